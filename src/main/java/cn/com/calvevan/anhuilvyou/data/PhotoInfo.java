package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

/**
 * "url" is registered both through addFallbackKey2 and as the status key.
 */
public class PhotoInfo extends Summary {

    public PhotoInfo() {
        super();

        setSecondaryKey("title");
        addFallbackKey("name");
        setLabelKey("photo");
        addFallbackKey2("path");
        addFallbackKey2("url");
        setUnitKey("time");
        setStatusKey("url");
    }
}

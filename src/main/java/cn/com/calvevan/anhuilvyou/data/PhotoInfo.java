package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

/**
 * "url" is registered both through addLabelFallbackKey and as the status key.
 */
public class PhotoInfo extends Summary {

    public PhotoInfo() {
        super();

        setSecondaryKey("title");
        addFallbackKey("name");
        setLabelKey("photo");
        addLabelFallbackKey("path");
        addLabelFallbackKey("url");
        setUnitKey("time");
        setStatusKey("url");
    }
}

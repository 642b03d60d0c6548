/*
 * Maps an impression item's infoid, name, intro, photo and url keys onto Summary's slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class ImpressionSummary extends Summary {

    public ImpressionSummary() {
        super();

        setPrimaryKey("infoid");
        setSecondaryKey("name");
        setMainKey("intro");
        setLabelKey("photo");
        setStatusKey("url");
    }
}

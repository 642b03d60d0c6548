/*
 * Maps a news item's nid, name, photo, time and url keys onto Summary's slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class NewsSummary extends Summary {

    public NewsSummary() {
        super();

        setPrimaryKey("nid");
        setSecondaryKey("name");
        setLabelKey("photo");
        setUnitKey("time");
        setStatusKey("url");
    }
}

/*
 * Maps a news category's typeid, name and photo keys onto Summary's slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class NewsType extends Summary {

    public NewsType() {
        super();

        setPrimaryKey("typeid");
        setSecondaryKey("name");
        setLabelKey("photo");
    }
}

/*
 * Maps a collected item's bid, name, intro, photo and type keys onto Summary's slots, with bid as
 * the id.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class Collection extends Summary {

    public Collection() {
        super();

        setPrimaryKey("bid");
        setSecondaryKey("name");
        setMainKey("intro");
        setLabelKey("photo");
        setCategoryKey("type");
    }
}

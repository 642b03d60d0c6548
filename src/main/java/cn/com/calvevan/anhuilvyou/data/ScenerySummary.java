/*
 * Maps a scenery list item's bid, name, intro, photo, price and type keys onto Summary's slots,
 * with price as the count.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class ScenerySummary extends Summary {

    public ScenerySummary() {
        super();

        setPrimaryKey("bid");
        setSecondaryKey("name");
        setMainKey("intro");
        setLabelKey("photo");
        setCountKey("price");
        setCategoryKey("type");
    }
}

/*
 * Maps a navigation entry's navid, name and image keys onto Summary's slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class Navigation extends Summary {

    public Navigation() {
        super();

        setPrimaryKey("navid");
        setSecondaryKey("name");
        setLabelKey("image");
    }
}

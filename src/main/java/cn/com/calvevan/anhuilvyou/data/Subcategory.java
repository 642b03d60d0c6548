/*
 * Maps a subcategory's typeid and name keys to its id and label.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Title;

public class Subcategory extends Title {

    public Subcategory() {
        super();

        setPrimaryKey("typeid");
        setSecondaryKey("name");
    }
}

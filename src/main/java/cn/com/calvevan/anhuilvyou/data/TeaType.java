/*
 * Maps a tea category's typeid and name keys to its id and label.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Title;

public class TeaType extends Title {

    public TeaType() {
        super();

        setPrimaryKey("typeid");
        setSecondaryKey("name");
    }
}

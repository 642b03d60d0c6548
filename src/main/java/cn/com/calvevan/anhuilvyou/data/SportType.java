/*
 * Maps a sport category's typeid and name keys to its id and label.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Title;

public class SportType extends Title {

    public SportType() {
        super();

        setPrimaryKey("typeid");
        setSecondaryKey("name");
    }
}

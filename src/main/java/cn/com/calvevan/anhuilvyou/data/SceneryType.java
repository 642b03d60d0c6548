/*
 * Maps a scenery category's typeid and name keys to its id and label.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Title;

public class SceneryType extends Title {

    public SceneryType() {
        super();

        setPrimaryKey("typeid");
        setSecondaryKey("name");
    }
}

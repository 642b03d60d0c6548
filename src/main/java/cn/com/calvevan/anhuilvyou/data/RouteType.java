/*
 * Maps a route category's typeid and name keys to its id and label.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Title;

public class RouteType extends Title {

    public RouteType() {
        super();

        setPrimaryKey("typeid");
        setSecondaryKey("name");
    }
}

/*
 * Maps a district's cityid and name keys to its id and label.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Title;

public class District extends Title {

    public District() {
        super();

        setPrimaryKey("cityid");
        setSecondaryKey("name");
    }
}

/*
 * Maps an impression category's typeid, name and photo keys onto Summary's slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class ImpressionType extends Summary {
    public ImpressionType() {
        super();

        setPrimaryKey("typeid");
        setSecondaryKey("name");
        setLabelKey("photo");
    }
}

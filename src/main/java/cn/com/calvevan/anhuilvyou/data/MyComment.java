/*
 * Maps one of the user's own comments onto Summary's slots: the item's bid and name, plus content,
 * photo, score, time and username.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class MyComment extends Summary {

    public MyComment() {
        super();

        setPrimaryKey("bid");
        setSecondaryKey("name");
        setMainKey("content");
        setLabelKey("photo");
        setRankKey("score");
        setUnitKey("time");
        setNoteKey("username");
    }
}

/*
 * Maps a comment's content, score, time and author name onto Summary's slots; no primary key is
 * assigned here.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class Comment extends Summary {

    public Comment() {
        super();

        setMainKey("content");
        setRankKey("score");
        setUnitKey("time");
        setNoteKey("name");
    }
}

/*
 * Maps a topic's tid, title, photo and url keys onto Summary's slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class TopicSummary extends Summary {

    public TopicSummary() {
        super();

        setPrimaryKey("tid");
        setSecondaryKey("title");
        setLabelKey("photo");
        setStatusKey("url");
    }
}

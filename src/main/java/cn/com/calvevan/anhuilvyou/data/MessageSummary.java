/*
 * Maps a message's mid, title, time and url keys onto Summary's slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class MessageSummary extends Summary {

    public MessageSummary() {
        super();

        setPrimaryKey("mid");
        setSecondaryKey("title");
        setUnitKey("time");
        setStatusKey("url");
    }
}

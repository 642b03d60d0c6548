/*
 * Maps a video item's name, length, photo and url keys onto Summary's generic slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class VideoInfo extends Summary {

    public VideoInfo() {
        super();

        setSecondaryKey("name");
        setSubKey("length");
        setLabelKey("photo");
        setStatusKey("url");
    }
}

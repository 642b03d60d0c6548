/*
 * Maps an audio item's name, length, photo and url keys onto Summary's generic slots.
 */
package cn.com.calvevan.anhuilvyou.data;

import cn.com.calvevan.anhuilvyou.data.base.Summary;

public class AudioInfo extends Summary {

    public AudioInfo() {
        super();

        setSecondaryKey("name");
        setSubKey("length");
        setLabelKey("photo");
        setStatusKey("url");
    }
}

/*
 * Event carrying one integer count, set by the constructor and read through getCount.
 */
package com.brirovio.sina.libcommon.event;

public class EventNewMsgNotify {


    private int count;

    public EventNewMsgNotify(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }


}

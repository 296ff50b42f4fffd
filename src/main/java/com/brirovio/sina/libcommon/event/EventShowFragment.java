/*
 * Event carrying one integer fragment id, set by the constructor and read by getFragmentId.
 */
package com.brirovio.sina.libcommon.event;

public class EventShowFragment {

    public int getFragmentId() {
        return fragmentId;
    }

    int fragmentId;

    public EventShowFragment(int fragmentId) {
        this.fragmentId = fragmentId;
    }



}

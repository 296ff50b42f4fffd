/*
 * Exit event; exitFlag is sent to the kernel as 1 or 0.
 */
package com.brirovio.sina.libcommon.internatianal;

public class EventExit {

    boolean exitFlag;
    public EventExit(boolean flag){
        this.exitFlag = flag;
    }
}

/*
 * Field-less marker event; posting it is the whole signal.
 */
package com.brirovio.sina.libcommon.event;

/**
 * 余额不足事件
 */

public class EventShowBlanceDialog {

    public EventShowBlanceDialog() {
    }
}

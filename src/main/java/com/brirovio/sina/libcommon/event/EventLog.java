/*
 * Constructing this event logs the message through NetLoggerUtil at once; nothing is stored.
 */
package com.brirovio.sina.libcommon.event;

import com.brirovio.sina.libcommon.utils.NetLoggerUtil;

public class EventLog {
    public EventLog(String message, boolean isConnectedRoom) {
        NetLoggerUtil.log(message);
    }
}

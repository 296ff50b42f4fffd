/*
 * Empty event; the proxy service drops its connection on receipt.
 */
package com.brirovio.sina.libcommon.internatianal;

public class EventLeaveRoom {

    public EventLeaveRoom() {
    }
}

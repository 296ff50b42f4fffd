/*
 * Event type that accepts a time string but keeps no fields.
 */
package com.brirovio.sina.libcommon.event;

public class UpdateUserAcount {
    public UpdateUserAcount(String time) {
    }
}

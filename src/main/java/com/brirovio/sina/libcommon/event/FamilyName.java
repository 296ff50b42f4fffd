/*
 * Event type whose constructor accepts a name but stores nothing, so instances carry no data.
 */
package com.brirovio.sina.libcommon.event;

/**
 *
 * 更改家族名称事件
 */

public class FamilyName {
    public FamilyName(String familyName) {
    }
}

/*
 * Avatar upload reply holder with a string code and a message.
 */
package com.brirovio.sina.libcommon.zhiboentity;

/**
 * Reply of the avatar upload: code "1" is success.
 */
public class TouImageInfo {
    public String code;
    public String msg;
}

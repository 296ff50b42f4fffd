/*
 * Compile-time product values, plus three mutable static fields that stay null or false until code
 * elsewhere assigns them. Nothing here synchronizes those writes.
 */
package com.brirovio.sina.libcommon.info;

/**
 * Product constants and a few process-wide values set at start-up.
 */
public class Constant {
    /** 产品ID **/
    public static final int PID = 201;
    /** 客户端版本号，登录房间时上报 **/
    public static final int clientVirsionCode = 1;

    /** 最高段位，用专用的文字颜色 **/
    public static final int SERVER_DUANWEI = 8;
    /**
     * These tier values sit next to SERVER_DUANWEI; the eighth is numerically equal to it.
     */
    public static final int BASE_LEVEL_RED_SIX = 6;
    public static final int BASE_LEVEL_BLACK_GOLD_SEVEN = 7;
    public static final int BASE_LEVEL_XUKONG_EIGHT = 8;

    public static String androidVersion;
    public static String packagePath;
    public static boolean isBackFromRoom;
}

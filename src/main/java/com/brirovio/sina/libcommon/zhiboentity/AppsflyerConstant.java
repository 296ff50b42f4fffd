/*
 * Fixed event-name strings kept in one class so every caller uses the same spelling for each
 * event.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class AppsflyerConstant {
    /**
     * Values mix upper-case and lower-case styles, so they must be passed exactly as written
     * wherever they are matched.
     */
    public static final String AF_COMPLETED_REGISTR="COMPLETED_REGISTR";
    public static final String AF_FOLLOW="follow";
    public static final String AF_LOGIN="login";
    public static final String AF_PRIVATE_CHAT="private_chat";
    public static final String AF_PULL_STREAM="pull_stream";
    public static final String AF_PUSH_STREAM="push_stream";
    public static final String AF_SHARE_ROOM="share_room";
    public static final String AF_SEND_GIFT="send_gift";
    public static final String AF_PURCHASED="PURCHASED";
    public static final String AF_ACHIEVED_LEVEL="ACHIEVED_LEVEL";
    public static final String AF_ACTIVATED_APP="ACTIVATED_APP";

}

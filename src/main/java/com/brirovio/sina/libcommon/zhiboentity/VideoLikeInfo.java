/*
 * Serializable like-operation record on a video, with result code and message.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import java.io.Serializable;

public class VideoLikeInfo implements Serializable {
    public long videoId;
    public int opType;
    public long uid;

    public int code;
    public String msg;
}

package com.brirovio.sina.libcommon.info;

/**
 * Review status flags for profile fields, kept as raw ints.
 */
public class Examine {
    // 审核状态
    public int intro;

    public int nk;//昵称审核状态
    public int photo;//头像审核状态

}

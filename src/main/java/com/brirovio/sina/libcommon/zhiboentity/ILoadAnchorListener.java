/*
 * Two callbacks: onData takes a ZhuboInfo.AnchorInfo and onError takes an error string.
 */
package com.brirovio.sina.libcommon.zhiboentity;

/**
 * 获取主播信息的回调接口
 */
public interface ILoadAnchorListener {
    void onData(ZhuboInfo.AnchorInfo zhuboInfo);
    void onError(String err);
}

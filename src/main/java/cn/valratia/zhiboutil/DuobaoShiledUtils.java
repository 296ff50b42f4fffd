/*
 * Answers from the shared MsgShieldInfo instance whether system messages, and with them these
 * broadcasts, are shielded.
 */
package cn.valratia.zhiboutil;

import android.content.Context;

import com.brirovio.sina.libcommon.zhiboentity.MsgShieldInfo;

/**
 * The treasure-hunt broadcasts are room system messages: they are hidden while the viewer
 * shields system messages.
 */
public class DuobaoShiledUtils {

    public static boolean isShielded(Context context) {
        return MsgShieldInfo.getInstance().isShieldSystemMsg();
    }
}

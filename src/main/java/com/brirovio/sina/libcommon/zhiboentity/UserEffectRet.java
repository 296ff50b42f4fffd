/*
 * Reply holder for the user effect check: a result flag, the effect id and the expiry as a long,
 * exposed through getters only.
 */
package com.brirovio.sina.libcommon.zhiboentity;

/**
 * Reply of check_user_effect: the effect the user has on and when it expires (seconds).
 */
public class UserEffectRet {
    private boolean result;
    private int effect_id;
    private long expirt_ts;

    public boolean isResult() {
        return result;
    }

    public int getEffect_id() {
        return effect_id;
    }

    public long getExpirt_ts() {
        return expirt_ts;
    }
}

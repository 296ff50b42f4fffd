/*
 * Callback pair for a user effect check: result or failure.
 */
package com.brirovio.sina.libcommon.beibao;

import com.brirovio.sina.libcommon.zhiboentity.UserEffectRet;

public interface IUserSelfEffectListner {

    void onEffectResult(UserEffectRet result);
    void onError();
}

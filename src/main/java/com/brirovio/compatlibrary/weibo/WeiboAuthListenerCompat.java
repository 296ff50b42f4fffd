package com.brirovio.compatlibrary.weibo;

import android.os.Bundle;

/**
 * The answer of a Weibo sign-in; onSuccess2 gets access_token, expires_in, uid.
 */
public interface WeiboAuthListenerCompat {
    void onSuccess2(Bundle values);

    void onFailure(String message);

    void onCancel();
}

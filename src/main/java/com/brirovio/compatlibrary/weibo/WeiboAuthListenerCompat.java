/*
 * Callback contract a sign-in handler uses to report one of three outcomes to its caller.
 */
package com.brirovio.compatlibrary.weibo;

import android.os.Bundle;

/**
 * The answer of a Weibo sign-in; onSuccess gets access_token, expires_in, uid.
 */
public interface WeiboAuthListenerCompat {
    void onSuccess(Bundle values);

    void onFailure(String message);

    void onCancel();
}

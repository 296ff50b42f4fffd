/*
 * check() must run before isSafe means anything, because until then the flag is false, the same
 * answer as a mismatch.
 */
package com.brirovio.sina.libcommon.utils;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.util.SignCheckUtil;

/**
 * Checks at start that the package is signed with the app's own certificate (SignCheckUtil's
 * SHA1 fingerprint). The result is kept in isSafe(); a mismatch is logged as a repackaged app.
 */
public class SafeCheck {

    private static SafeCheck instance;
    private boolean safe;

    public static synchronized SafeCheck getInstance() {
        if (instance == null) {
            instance = new SafeCheck();
        }
        return instance;
    }

    public void check() {
        // The answer comes entirely from SignCheckUtil, asked for a "SHA1" fingerprint. Each new
        // call replaces the earlier result.
        safe = new SignCheckUtil(MyApplication.application, "SHA1").verifySignature();
        if (!safe) {
            UtilLog.logError("SafeCheck", "signature does not match the app's certificate");
        }
    }

    public boolean isSafe() {
        return safe;
    }
}

// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: no Twitter sign-in is reachable from
// here, so a click reports failure to the callback.
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context) {
        super(context);
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        // Without a callback the click does nothing more; Twitter Kit's button logs or throws
        // IllegalStateException in that case.
        if (callback != null) {
            callback.failure(new TwitterException("Twitter sign-in is not reachable"));
        }
        return handled;
    }

    /** No sign-in activity is ever started, so there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

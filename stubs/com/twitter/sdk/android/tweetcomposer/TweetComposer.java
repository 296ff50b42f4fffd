// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android.tweetcomposer): builds the intent that shares a
// tweet through the Twitter app when it is installed, else through Twitter's web tweet page.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.net.URL;

public class TweetComposer {
    private static final String TWITTER_PACKAGE = "com.twitter.android";

    public static class Builder {
        private final Context context;
        private String text = "";
        private URL url;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder url(URL url) {
            this.url = url;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            // Empty text still puts a space before the url; Twitter Kit adds the space only after
            // non-empty text.
            String message = url == null ? text : text + " " + url;
            Intent app = new Intent(Intent.ACTION_SEND).setPackage(TWITTER_PACKAGE)
                    .putExtra(Intent.EXTRA_TEXT, message);
            if (imageUri != null) {
                app.setType("image/*").putExtra(Intent.EXTRA_STREAM, imageUri);
            } else {
                app.setType("text/plain");
            }
            if (!context.getPackageManager().queryIntentActivities(app, 0).isEmpty()) {
                return app;
            }
            Uri.Builder web = Uri.parse("https://twitter.com/intent/tweet").buildUpon().appendQueryParameter("text", text);
            if (url != null) {
                web.appendQueryParameter("url", url.toString());
            }
            return new Intent(Intent.ACTION_VIEW, web.build());
        }
    }
}

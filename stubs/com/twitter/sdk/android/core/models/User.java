// Stand-in for Twitter Kit (com.twitter.sdk.android), a sign-in and share service: a Twitter user.
package com.twitter.sdk.android.core.models;

public class User {
    public String idStr;
    public String name;
    public String profileImageUrl;
}

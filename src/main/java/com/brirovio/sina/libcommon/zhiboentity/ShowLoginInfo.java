/*
 * Login reply holder; data.info reuses UserInfo.Result, pwd_init is the only boolean field, and
 * is_give stays a string.
 */
package com.brirovio.sina.libcommon.zhiboentity;

/**
 * Reply of the login pages: code, message and the session (token) with the user's profile.
 */
public class ShowLoginInfo {
    public String code;
    public String msg;
    public Data data;

    public static class Data {
        public String token;
        public boolean pwd_init;
        public String is_give;
        public UserInfo.Result info;
    }
}

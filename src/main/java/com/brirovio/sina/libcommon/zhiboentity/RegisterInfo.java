/*
 * Register reply holder: string code and msg, and in data the new session token, user id and
 * mobile number.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class RegisterInfo {
    public String code;
    public String msg;
    public Data data;

    public static class Data {
        public String token;
        public String user_id;
        public String mobile;
    }
}

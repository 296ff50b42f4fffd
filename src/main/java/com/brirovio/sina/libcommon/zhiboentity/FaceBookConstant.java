/*
 * Fixed strings naming login modes and registration channels: login values are snake_case tokens,
 * registration values are capitalized provider names.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class FaceBookConstant {
    public static final String FB_LOGIN_PHONE="phone_login";
    public static final String FB_LOGIN_SHOW="show_login";
    public static final String FB_REGISTRATION_FACEBOOK="Facebook";
    public static final String FB_REGISTRATION_GOOGLE="Google";
    public static final String FB_REGISTRATION_TWITTER="Twitter";
    public static final String FB_REGISTRATION_WECHAT="Wechat";
    public static final String FB_REGISTRATION_PHONE="phone_registration";
}

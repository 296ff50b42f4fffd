/*
 * Groups shared constants: request codes 100 to 110, result codes 500 to 506, string keys for
 * passing values, review-state codes 3 to 5 and one switch value. Request and result codes sit in
 * separate ranges, so a new code should stay inside its own range to avoid a clash with the other
 * group. Within the request range, 104 is not used.
 */
package com.brirovio.sina.libcommon.zhiboentity;

public class JumpCode {
    /**
     * Each request code has a distinct value; an added code must not repeat one already used here.
     */
    public static final int FLAG_REQ = 100;//发送请求数据
    public static final int FLAG_REQ_LOGIN_AUTHORIZATION = 101;//发送登录授权
    public static final int FLAG_REQ_LOGIN_GUEST = 102;//发送游客登录
    public static final int FLAG_REQ_BANNER_TO_WEBVIEW = 103;//从banner跳转到网页
    public static final int FLAG_REQ_VIDEO_PERMISSION_REQUEST = 105;//发送视频权限请求
    public static final int FLAG_REQ_LOGIN = 106;//发送账号密码方式登录
    public static final int FLAG_REQ_EXIT = 107;//发送退出请求
    public static final int FLAG_REQ_CHAT_BEANS_EXCHANGE = 108;//发送聊币兑换请求
    public static final int FLAG_REQ_SELECT_REGION = 109;//选择区域
    public static final int FLAG_REQ_GOOGLE_RECHARGE = 110;//谷歌充值

    //返回结果
    public static final int FLAG_RES_RETURN = 500;//返回
    public static final int FLAG_RES_AUTHORIZATION = 501;//登录授权结果
    public static final int FLAG_RES_AUTHORIZATION_FAIL = 502;//登录授权失败
    public static final int FLAG_RES_AUTHORIZATION_NONE = 503;//登录授权失败，无有效参数
    public static final int FLAG_RES_CHAT_BEANS_EXCHANGE = 504;//聊币兑换完成
    public static final int FLAG_RES_SELECT_REGION = 505;//选择区域结果
    public static final int FLAG_RES_GOOGLE_RECHARGE_SUCESS = 506;//谷歌充值成功


    /**
     * String keys for passing values, kept apart from the int codes above.
     */
    public static final String PARAMS_APP_ICON = "PARAMS_APP_ICON";//发送登录的app，透传icon
    public static final String PARAMS_APP_NAME = "PARAMS_APP_NAME";//发送登录的app，透传name
    public static final String PARAMS_APP_PACKAGE = "PARAMS_APP_PACKAGE";//发送登录的app，透传包名
    public static final String PARAMS_AUTHORIZATION_PUBLICKEY = "YOUR_AUTHORIZATION_KEY";//发送登录授权，登录的加密密钥
    public static final String PARAMS_AUTHORIZATION_TIME = "PARAMS_AUTHORIZATION_TIME";//防伪登录所传时间
    public static final String PARAMS_AUTHORIZATION_SIGN = "PARAMS_AUTHORIZATION_SIGN";//防伪登录所传加密字符串

    // 审核状态的常量。

    public static final int AUTH_STATE_CHECK = 3;//待审核
    public static final int AUTH_STATE_CHECKING = 4; //审核中
    public static final int AUTH_STATE_PASSED = 5; //审核通过

    /**
     * Only the off value 1 is defined; no on value exists in this class.
     */
    public static final int SWITCH_OFF = 1;//开关关闭
}

package com.brirovio.sina.libcommon.callback;

/**
 * Callbacks for login results and user data on the base process.
 */
public interface OBaseProcessCallback {
    /**
     * 发送登录响应
     *
     * @param nRet         返回，0成功
     * @param uid          uid
     * @param nick         用户名
     * @param utype        游客 or 注册用户
     * @param sid          sid
     */
    void onLoginRet(byte nRet, long uid, String nick, byte utype,
                    String sid);

    /**
     * 接收房间内的用户信息更改后的消息
     *
     * @param type  type
     * @param value value
     * @param uid   uid
     */
    void onChgUserInfo(byte type, byte value, long uid);

    /**
     * 用户信息响应
     *
     * @param uid      用户ID
     * @param nick     用户名称
     * @param status   用户游戏状态
     * @param charm    魅力等级
     * @param wealth   富豪等级
     * @param sysidx   系统等级
     * @param sblack   贵族等级
     * @param sgender  用户性别
     * @param icon     用户头像地址
     * @param comment  用户签名
     * @param province 用户所在省
     * @param city     用户所在城市
     * @param area 地区
     */
    void onUserInfo(long uid, String nick, int status, boolean sblack,
                    int charm, int wealth, byte sgender, byte sysidx, byte horseIndex,
                    String icon, String comment, String province, String city, String area);

    /**
     * 处理Process Event
     */
    void onProcessEvent();

    /**
     * 房间内用的用户值
     *
     * @param item   item
     * @param nValue nValue
     * @param id     id
     * @param unionId unionID
     * */
    void onUserValue(long item, int nValue, Object[] id, int unionId);
}

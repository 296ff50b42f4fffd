/*
 * Room-info response, message code 5373. It holds the state, a list of message beans, sign,
 * timestamp, agent id and switch, tip, anchor id, code, total, count, room id and game state. Each
 * field has a plain getter and setter, and getMsg returns CRS_MSG.
 */
package com.brirovio.sina.libcommon.crs;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CrsLiveExRoomInfo extends CRSBase {
    public final static int CRS_MSG = 5373;
    private int state;
    private List<MsgBean> msg;
    private String sign;
    private long timestamp;
    private long agentId;
    private String tip;
    private long anchorid;
    private int code;
    /**
     * atotal is kept as a String, not a number, and is never parsed here.
     */
    private String atotal;
    private int count;
    private int roomid;
    /**
     * switch is a Java keyword, so Gson's SerializedName reads that JSON key into agentSwitch. The
     * field can be renamed without touching the key, but changing the annotation value stops the
     * key from being read.
     */
    @SerializedName("switch")
    private int agentSwitch;
    private int gameState;


    /**
     * state
     * msg : [{"content":"检测到你的帐号存在异常，该帐号被屏蔽，系统判定你可能是在盗用他人帐号，请前往向开发者举报，如有异议请联系开发"}]
     * sign
     * timestamp
     * agentId
     * tip
     * anchorid
     * code
     * atotal
     * count
     * roomid
     * switch
     * gameState:0  0关闭 非0开启
     */
    public int getAgentSwitch() {

        return agentSwitch;
    }

    public int getState() {
        return state;
    }

    /**
     * Named getMsgContent because getMsg is already the override that returns the int message
     * code. It returns the msg list, which Gson leaves null when the JSON has no msg key.
     */
    public List<MsgBean> getMsgContent() {
        return msg;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getAgentId() {
        return agentId;
    }

    public String getTip() {
        return tip;
    }

    public long getAnchorid() {
        return anchorid;
    }

    public int getCode() {
        return code;
    }

    public String getAtotal() {
        return atotal;
    }

    public int getCount() {
        return count;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getGameState() {
        return gameState;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The setter keeps the field's name msg, unlike the getter, since an overload taking a List
     * does not clash with getMsg.
     */
    public void setMsg(List<MsgBean> msg) {
        this.msg = msg;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setAgentId(long agentId) {
        this.agentId = agentId;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setAnchorid(long anchorid) {
        this.anchorid = anchorid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAtotal(String atotal) {
        this.atotal = atotal;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setAgentSwitch(int agentSwitch) {
        this.agentSwitch = agentSwitch;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    /**
     * One entry of the msg list, holding a single content string as in the example above.
     */
    public static class MsgBean {
        /**
         * content : 检测到你的帐号存在异常，该帐号被屏蔽，系统判定你可能是在盗用他人帐号，请前往向开发者举报，如有异议请联系开发
         */

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}

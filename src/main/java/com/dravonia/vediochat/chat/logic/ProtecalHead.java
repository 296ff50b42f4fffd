/*
 * Mutable header carried with each protocol body. ChatLogic builds one from every received frame
 * and for each login request, and send passes its eight fields to the kernel in the order nId,
 * scmd, stype, mtype, uid, sid, rid, reserve. No field is validated, so stype accepts any int
 * besides the named routing constants.
 */
package com.dravonia.vediochat.chat.logic;

/**
 * 基本数据头
 */
public class ProtecalHead {
    public static final int STYPE_THROUGH = 0;// 直接透传
    public static final int STYPE_MATCH = 1;// 匹配
    public static final int STYPE_CHAT = 2; //聊天
    public static final int STYPE_AUDIO = 3; //语音
    public static final int STYPE_GAME = 100;// 游戏

    int nId;
    int scmd;
    int stype;
    /**
     * Received frames supply mtype as a byte widened to int, so those values lie in -128..127.
     */
    int mtype;
    long uid;
    String sid;
    /**
     * For received frames, ChatLogic stores the callback's notice id here.
     */
    int rid;
    /**
     * For received frames, this holds the callback's lnmtable value.
     */
    long reserve;

    /**
     * 基本数据头
     *
     * @param nId     消息id
     * @param scmd    命令值
     * @param stype   分发服务器类型, 见 STYPE_*
     * @param mtype   类型
     * @param uid     用户id
     * @param sid     sessionid
     * @param rid     房间id
     * @param reserve 保留值
     */
    public ProtecalHead(int nId, int scmd, int stype, int mtype, long uid,
                        String sid, int rid, long reserve) {
        this.nId = nId;
        this.scmd = scmd;
        this.stype = stype;
        this.mtype = mtype;
        this.uid = uid;
        this.sid = sid;
        this.rid = rid;
        this.reserve = reserve;
    }

    public int getMtype() {
        return mtype;
    }

    public long getReserve() {
        return reserve;
    }

    public int getRid() {
        return rid;
    }

    public int getScmd() {
        return scmd;
    }

    public String getSid() {
        return sid;
    }

    public int getStype() {
        return stype;
    }

    public long getUid() {
        return uid;
    }

    public int getnId() {
        return nId;
    }

    public void setMtype(int mtype) {
        this.mtype = mtype;
    }

    public void setReserve(long reserve) {
        this.reserve = reserve;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public void setScmd(int scmd) {
        this.scmd = scmd;
    }

    public void setSid(String sessionid) {
        this.sid = sessionid;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setnId(int nId) {
        this.nId = nId;
    }

    @Override
    public String toString() {
        // Debug text covering every field except reserve.
        return "nid" + nId + " scmd" + scmd + " stype" + stype + " sessionid mtype:" + mtype + " uid:" + uid + " sid:" + sid
                + " rid:" + rid;
    }

}

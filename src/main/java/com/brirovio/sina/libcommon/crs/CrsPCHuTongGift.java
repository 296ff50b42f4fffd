/*
 * Gift message, code 5671, with sender and receiver ids, names and photos, the prop id and name,
 * use and receive counts, pack counts and mark, the secret flag, and room, source and anchor
 * details. Every field has a plain getter and setter. toGiftNotify copies a subset into a new
 * InfoGiftNotify, URL-decoding the names and looking the receiver up in the shared
 * AppKernelManager.localUser room map.
 */
package com.brirovio.sina.libcommon.crs;

import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.net.URLDecoder;

import norvitec.info.UserLiveInRoom;

public class CrsPCHuTongGift extends CRSBase {
    public final static int CRS_MSG = 5671;

    /**
     * "anchorid":"接收者主播uid",
     * "name": "昵称",
     * "dest_exp": "接收者经验值",
     * "destuid":"主播或人物ID",
     * "propid": "礼物ID",
     * "ucount":"玲效次数",
     * "rcount":"收到数量",
     * "propname": "礼物名",
     * "destname": "主播或人物昵称",
     * "photo": "人物头像",
     * "destphoto": "主播或人物头像",
     * "greeting":"打招呼文字"
     */

    private String name;
    /**
     * dest_exp is a String that is never parsed. It, greeting, both photos, anchorid, roomid,
     * destAnchor, anchorname and source are held here but not copied by toGiftNotify.
     */
    private String dest_exp;
    private String propname;
    private String destname;
    private String greeting;
    /**
     * Kept as a byte; toGiftNotify turns it into a boolean.
     */
    private byte secret;
    private long uid;
    private long anchorid;
    private int ucount;
    private int rcount;
    private long destuid;
    private int propid;
    private int photo;
    private long destAnchor;
    private String anchorname;

    private int destphoto;

    private int source;
    private int roomid;
    /**
     * 当前背包剩余数量
     */
    private int packBeginNum;
    /**
     * packUseNum and packmark are copied as-is into the notify's pack fields.
     */
    private int packUseNum;
    private int packmark;

    public int getPackBeginNum() {
        return packBeginNum;
    }

    public void setPackBeginNum(int packBeginNum) {
        this.packBeginNum = packBeginNum;
    }

    public int getPackUseNum() {
        return packUseNum;
    }

    public void setPackUseNum(int packUseNum) {
        this.packUseNum = packUseNum;
    }

    public int getPackmark() {
        return packmark;
    }

    public void setPackmark(int packmark) {
        this.packmark = packmark;
    }

    public long getAnchorid() {
        return anchorid;
    }

    public void setAnchorid(long anchorid) {
        this.anchorid = anchorid;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public long getDestAnchor() {
        return destAnchor;
    }

    public void setDestAnchor(long destAnchor) {
        this.destAnchor = destAnchor;
    }

    public String getAnchorname() {
        return anchorname;
    }

    public void setAnchorname(String anchorname) {
        this.anchorname = anchorname;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public byte getSecret() {
        return secret;
    }

    public void setSecret(byte secret) {
        this.secret = secret;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDest_exp() {
        return dest_exp;
    }

    public void setDest_exp(String dest_exp) {
        this.dest_exp = dest_exp;
    }

    public String getPropname() {
        return propname;
    }

    public void setPropname(String propname) {
        this.propname = propname;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getUcount() {
        return ucount;
    }

    public void setUcount(int ucount) {
        this.ucount = ucount;
    }

    public int getRcount() {
        return rcount;
    }

    public void setRcount(int rcount) {
        this.rcount = rcount;
    }

    public long getDestuid() {
        return destuid;
    }

    public void setDestuid(long destuid) {
        this.destuid = destuid;
    }

    public int getPropid() {
        return propid;
    }

    public void setPropid(int propid) {
        this.propid = propid;
    }

    public int getPhoto() {
        return photo;
    }

    public void setPhoto(int photo) {
        this.photo = photo;
    }

    public int getDestphoto() {
        return destphoto;
    }

    public void setDestphoto(int destphoto) {
        this.destphoto = destphoto;
    }

    /** The gift as the room's gifts show (262): the receiver named as the room knows it, else by the message's name. */
    public InfoGiftNotify toGiftNotify() {
        InfoGiftNotify notify = new InfoGiftNotify();
        notify.setAi64UserFrom(getUid());
        notify.setAi64UserTo(getDestuid());
        notify.setAiGiftID(getPropid());
        notify.setApszGiftName(getPropname());
        notify.setAiUseCount(getUcount());
        notify.setAiPackMark(getPackmark());
        notify.setAiPackBeginNum(getPackBeginNum());
        notify.setAiPackUseNum(getPackUseNum());
        notify.setAiRecvCount(getRcount());
        // Only the value 1 counts as secret; 0, 2, -1 and every other byte give false.
        notify.setSecret(getSecret() == 1);
        // getName must be non-null, since URLDecoder.decode reads it directly. Using the platform
        // default charset, decode turns + into a space and %XX into bytes, so a+b%21 becomes a b!.
        // A % not followed by two hex digits throws IllegalArgumentException and aborts the whole
        // conversion.
        notify.setAszFromName(URLDecoder.decode(getName()));
        // Looks the receiver up by destuid in the local user's current room, so the result depends
        // on who is in that room at call time. The same message can yield different names at
        // different times.
        UserLiveInRoom room = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(getDestuid());
        // destname is decoded only when the lookup misses, so a null or malformed destname fails
        // only for receivers not in the room. A found user's nickname is used undecoded.
        notify.setAszDestName(room != null ? room.getUserNickName() : URLDecoder.decode(getDestname()));
        return notify;
    }
}

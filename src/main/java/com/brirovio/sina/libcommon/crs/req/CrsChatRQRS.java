/*
 * Chat message under message code 5555, carrying the sender's uid, name, photo and two level
 * values, the receiver uid and the mood, control and chat text. Fields are filled by the full
 * constructor or by setters, and toInfoMsg then copies most of them into an InfoMsg for the rest
 * of the program. The identity list and lnobility are held here but are not copied into that
 * InfoMsg.
 */
package com.brirovio.sina.libcommon.crs.req;

import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.InfoMsg;

import java.util.List;

import norvitec.info.UserManagerInfo;

public class CrsChatRQRS extends CRSBase {
    public static final int CRS_MSG = 5555;

    private long srcUid;
    private int srcPhoto;
    private String srcName;
    private int srcPl1;
    private int srcPl2;
    private List<IdentityInfo> identity;
    private long destUid;
    private String mood;
    private String control;
    private String chatmsg;
    private int type;

    private int lnobility;
    private List<UserManagerInfo> fmanage;

    /**
     * @return InfoMsg
     */
    public InfoMsg toInfoMsg()
    {
        // type is narrowed to byte and srcPhoto to short, so out-of-range values wrap: type 300
        // becomes 44 and srcPhoto 70000 becomes 4464. srcPl2 is passed before srcPl1, and an empty
        // string and zeros fill the remaining slots, so this call must stay in step with InfoMsg's
        // argument order.
        return new InfoMsg((byte)type, srcUid, destUid, mood, control, chatmsg, (short)srcPhoto, srcName, "",
          0, 0, srcPl2, 0, srcPl1);
    }

    public CrsChatRQRS()
    {

    }

    /**
     * Stores each argument as given; the identity list is kept by reference, not copied.
     */
    public CrsChatRQRS(long srcUid, int srcPhoto, String srcName, int srcPl1,
                       int srcPl2, List<IdentityInfo> identity, long destUid,
                       String mood, String control, String chatmsg, int type,
                       int lnobility) {
        this.srcUid = srcUid;
        this.srcPhoto = srcPhoto;
        this.srcName = srcName;
        this.srcPl1 = srcPl1;
        this.srcPl2 = srcPl2;
        this.identity = identity;
        this.destUid = destUid;
        this.mood = mood;
        this.control = control;
        this.chatmsg = chatmsg;
        this.type = type;
        this.lnobility = lnobility;
    }

    /**
     * Overrides CRSBase to report code 5555 for this message.
     */
    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    /**
     * @return 消息
     */
    public String getChatmsg() {
        return chatmsg;
    }

    /**
     * 设置消息
     *
     * @param chatmsg 消息
     */
    public void setChatmsg(String chatmsg) {
        this.chatmsg = chatmsg;
    }

    /**
     * @return 控制标签
     */
    public String getControl()
    {
        return control;
    }

    public void setControl(String control)
    {
        this.control = control;
    }

    /**
     * @return 目标用户
     */
    public long getDestUid() {
        return destUid;
    }

    /**
     * 设置目标用户
     */
    public void setDestUid(long destUid) {
        this.destUid = destUid;
    }

    public List<IdentityInfo> getIdentity() {
        return identity;
    }

    public void setIdentity(List<IdentityInfo> identity) {
        this.identity = identity;
    }

    public int getLnobility() {
        return lnobility;
    }

    public void setLnobility(int lnobility) {
        this.lnobility = lnobility;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getSrcName() {
        return srcName;
    }

    public void setSrcName(String srcName) {
        this.srcName = srcName;
    }

    public int getSrcPhoto() {
        return srcPhoto;
    }

    public void setSrcPhoto(int srcPhoto) {
        this.srcPhoto = srcPhoto;
    }

    public int getSrcPl1() {
        return srcPl1;
    }

    public void setSrcPl1(int srcPl1) {
        this.srcPl1 = srcPl1;
    }

    public int getSrcPl2() {
        return srcPl2;
    }

    public void setSrcPl2(int srcPl2) {
        this.srcPl2 = srcPl2;
    }

    public long getSrcUid() {
        return srcUid;
    }

    public void setSrcUid(long srcUid) {
        this.srcUid = srcUid;
    }

    /**
     * type is an int here but reaches InfoMsg as a byte.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds one user's profile as plain fields: a 64-bit id, nickname, photo count, power and state
 * codes, VIP level, and voice and login-source bytes. It also carries boolean flags, a last-chat
 * time and a peer level. Instances are Serializable, and they compare and hash by the user id
 * alone. The eight-argument constructor fills the core fields, and the flags are set afterwards
 * through their setters. obtainH8 is a standalone bit helper that reads no field.
 */
package norvitec.info;

import java.io.Serializable;

public class UserInfo2 implements Serializable {

    /**
     * This is the only input to equals and hashCode. Changing it while the object sits in a
     * hash-based collection leaves the object filed under its old hash.
     */
    private long m_i64UserID;     //用户id

    private String mpszNickName;                  //用户昵称

    private short mwPhotoNum;               //照片数量

    private byte mbyPower;                  //权限
    private int mlUserState;               //用户状态

    private int miVipLevel;                  // vip 等级

    private byte mbyVoiceState;
    private byte mbyLoginSource;		//登录来源

    /**
     * 是否为表决团成员
     **/
    private boolean isPeer;
    /**
     * These flags, lastChat and peerLevel start false or zero. Only their setters change them;
     * neither constructor nor toString touches them.
     */
    private boolean isPrivateChat;
    private boolean isPublicChat;
    private boolean isSeller;
    private boolean isGad;
    private long lastChat;
    private boolean isHaveVideo;
    private boolean isLeave;


    private boolean isHide;
    private boolean isHideChange;

    private int peerLevel;

    public long getLastChat() {
        return lastChat;
    }

    public void setLastChat(long lastChat) {
        this.lastChat = lastChat;
    }

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }


    public int getPeerLevel() {
        return peerLevel;
    }

    public void setPeerLevel(int peerLevel) {
        this.peerLevel = peerLevel;
    }


    public boolean isGad() {
        return isGad;
    }

    public void setGad(boolean gad) {
        isGad = gad;
    }

    /**
     * 是否是商家
     **/
    public boolean isSeller() {
        return isSeller;
    }

    public void setSeller(boolean seller) {
        isSeller = seller;
    }

    public boolean isPublicChat() {
        return isPublicChat;
    }

    public void setPublicChat(boolean publicChat) {
        isPublicChat = publicChat;
    }

    public boolean isPeer() {
        return isPeer;
    }

    public void setPeer(boolean peer) {
        isPeer = peer;
    }

    public boolean isPrivateChat() {
        return isPrivateChat;
    }

    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public boolean isHaveVideo() {
        return isHaveVideo;
    }

    public void setHaveVideo(boolean isHaveVedio) {
        this.isHaveVideo = isHaveVedio;
    }

    public boolean isLeave() {
        return isLeave;
    }

    public void setLeave(boolean isLeave) {
        this.isLeave = isLeave;
    }

    public boolean isHideChange() {
        return isHideChange;
    }

    public void setHideChange(boolean hideChange) {
        isHideChange = hideChange;
    }

    public UserInfo2() {
    }

    /**
     * Copies the eight arguments straight into the core fields with no checks, so a null nickname
     * stays null.
     */
    public UserInfo2(long i64userid, String nickname, short photoNum, byte power, int state, int vlevel, byte byvoice, byte byLoginresource) {
        m_i64UserID = i64userid;
        mpszNickName = nickname;
        mwPhotoNum = photoNum;
        mbyPower = power;
        mlUserState = state;
        miVipLevel = vlevel;
        mbyVoiceState = byvoice;
        mbyLoginSource = byLoginresource;
    }

    @Override
    public boolean equals(Object object) {
        // A null argument is never equal; otherwise only the two user ids are compared, so
        // differing nicknames or flags don't matter.
        if (object == null)
            return false;

        return m_i64UserID == ((UserInfo2) object).m_i64UserID;
    }

    @Override
    public int hashCode() {
        // XORs the high 32 bits of the id onto the low 32, so ids that differ only above bit 31
        // still get different hashes. For example, id 0x100000002 gives 1 ^ 2 = 3.
        return (int) (m_i64UserID ^ (m_i64UserID >>> 32));
    }

    public long getM_i64UserID() {
        return m_i64UserID;
    }

    public void setM_i64UserID(long m_i64UserID) {
        this.m_i64UserID = m_i64UserID;
    }

    public String getMpszNickName() {
        return mpszNickName;
    }

    public void setMpszNickName(String mpszNickName) {
        this.mpszNickName = mpszNickName;
    }

    public short getMwPhotoNum() {
        return mwPhotoNum;
    }

    public void setMwPhotoNum(short mwPhotoNum) {
        this.mwPhotoNum = mwPhotoNum;
    }

    public byte getMbyPower() {
        return mbyPower;
    }

    // 取字节的高4位
    public byte obtainH8(byte front8and16) {
        // The byte is sign-extended to int before the shift, which is why the mask on the next
        // line is needed to clear the copied sign bits. Example: 0xA5 (-91) becomes 0xFFFFFFA5;
        // >>> 4 gives 0x0FFFFFFA; the cast keeps 0xFA; and & 0xf leaves 0x0A = 10.
        byte m8To1 = (byte) (front8and16 >>> 4);
        m8To1 = (byte) (m8To1 & 0xf);
        return m8To1;
    }

    public void setMbyPower(byte mbyPower) {
        this.mbyPower = mbyPower;
    }

    public int getMlUserState() {
        return mlUserState;
    }

    public void setMlUserState(int mlUserState) {
        this.mlUserState = mlUserState;
    }

    public int getMiVipLevel() {
        return miVipLevel;
    }

    public void setMiVipLevel(int miVipLevel) {
        this.miVipLevel = miVipLevel;
    }

    public byte getMbyVoiceState() {
        return mbyVoiceState;
    }

    public void setMbyVoiceState(byte mbyVoiceState) {
        this.mbyVoiceState = mbyVoiceState;
    }

    public byte getMbyLoginSource() {
        return mbyLoginSource;
    }

    public void setMbyLoginSource(byte mbyLoginSource) {
        this.mbyLoginSource = mbyLoginSource;
    }

    @Override
    public String toString() {
        // Prints only the eight core fields; the flags, lastChat and peerLevel are left out. The
        // label reads UserInfo, not the class name.
        return "UserInfo [m_i64UserID=" + m_i64UserID + ", mbyLoginSource="
                + mbyLoginSource + ", mbyPower=" + mbyPower
                + ", mbyVoiceState=" + mbyVoiceState
                + ", miVipLevel=" + miVipLevel + ", mlUserState="
                + mlUserState + ", mpszNickName=" + mpszNickName
                + ", mwPhotoNum=" + mwPhotoNum + "]";
    }


}

/*
 * Describes one user in a room as a Serializable record. It holds the ID, nickname, photo number,
 * power, state, VIP level, voice state and login source, then gift counters, profession, flags for
 * authentication, video, guest status, chat rights, leaving, seller and password entry, and two
 * timestamps. equals and hashCode read only the user ID, so a changed nickname or any other field
 * leaves two records equal. Apart from obtainH8, the other methods only get, set or print fields,
 * with no validation.
 */
package norvitec.info;

import java.io.Serializable;

public class UserInfo implements Serializable
{


    private long m_i64UserID;       // 用户ID

    private String mpszNickName;    // 昵称

    private int mwPhotoNum;

    private short mbyPower;         // Guester 普通用户 Normal 音视频用户，二者区别服务端无法使用

    private long mlUserState;

    private int miVipLevel;         // VIP类型 高4位赠送，低4位消费
   
    //用户当前在麦还是静麦
    private short      mbyVoiceState; 
    //登录平台
    private byte mbyLoginSource;

    //累计通天塔个数
    private long applaudCount;
    //累计宝刀个数
    private long babyCount;
    //累计大师吊坠个数
    private long masterCount;
    //累计财神
    private long wealthGodCount;
    
    /**
    * 用户类型
    */
    private UserProfessionInfo userProfession;
    /**
     * 是否认证用户
     */
    private boolean isPeer;

    /**
     * 认证等级
     */
    private int peerLevel;
    /**
     * 是否有视频无视频此处控制做显示
     */
    private boolean isHaveVideo;


    /**
     * 是否是游客
     */
    private boolean isHide;

    /**
     * 是否从游客转成登陆人 true 是
     */
    private boolean isHideChange;
    /**
     * 最后一次发公聊或者私聊的时间
     */
    private long lastChat;
    
    /**
     * 是否敢聊
     */
    private boolean isGad;
    /**
     * 是否可以公聊
     */
    private boolean isPublicChat;
    /**
     * 是否可以私聊
     */
    private boolean isPrivateChat;
    
     /**
     * 是否是离开用户
     */
    private boolean isLeave;


    /**
     * 是否是商家
     */
    private boolean isSeller;

    /**
     * 是否是密码进入
     */
    private boolean isPrivate;

    /**
     * 最后展示时间
     */
    private long lastShowTime;
    /**
     * Flags start false, counters and times zero, and the nickname and profession null.
     */
    public UserInfo() {
        super();
    }

    /**
     * Several parameters are narrower than their fields: short photo number into int, byte power
     * and voice state into short, and int state into long. The widening keeps each value, sign
     * included, so a power byte of 0xF0 is stored as -16. Fields not listed here keep their
     * defaults.
     */
    public UserInfo(long m_i64UserID, String mpszNickName, short mwPhotoNum,
            byte mbyPower, int mlUserState, int miVipLevel,
            byte mbyVoiceState, byte mbyLoginSource) {
        super();
        this.m_i64UserID = m_i64UserID;
        this.mpszNickName = mpszNickName;
        this.mwPhotoNum = mwPhotoNum;
        this.mbyPower = mbyPower;
        this.mlUserState = mlUserState;
        this.miVipLevel = miVipLevel;
        this.mbyVoiceState = mbyVoiceState;
        this.mbyLoginSource = mbyLoginSource;
    }
    
    /**
     * The byte is promoted to int with sign extension before the shift, so the 0xF mask is needed.
     * For example, vip 0x35 gives 3, and vip (byte) 0xA7 becomes 0xFFFFFFA7, shifts to 0x0FFFFFFA,
     * and masks to 10. Without the mask it would come out as -6. The result is always 0 to 15.
     */
    public byte obtainH8(byte vip)
    {//高4位赠送，低4位消费
        return (byte)(vip >>> 4 & 0xF);
    }
    /**
     * 用户ID相同视为同一个用户
     */
    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }
        if(this == o){
            return true;
        }
        // The argument is cast without a type check, so an object of another type throws
        // ClassCastException.
        UserInfo user = (UserInfo)o;
        
        if(this.m_i64UserID == user.m_i64UserID){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID by XOR of its halves, as Long.hashCode does. For example, ID 5
        // hashes to 5 and ID -1 hashes to 0, because its two halves cancel.
        return (int)(m_i64UserID ^ (m_i64UserID >>> 32));
    }

    public long getApplaudCount() {
        return applaudCount;
    }

    public long getBabyCount() {
        return babyCount;
    }

    public long getLastChat() {
        return lastChat;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }
    public long getM_i64UserID() {
        return m_i64UserID;
    }
    public long getMasterCount() {
        return masterCount;
    }
    public byte getMbyLoginSource() {
        return mbyLoginSource;
    }
    public short getMbyPower() {
        return mbyPower;
    }
    public short getMbyVoiceState() {
        return mbyVoiceState;
    }

    public int getMiVipLevel() {
        return miVipLevel;
    }

    public long getMlUserState() {
        return mlUserState;
    }

    public String getMpszNickName() {
        return mpszNickName;
    }

    public int getMwPhotoNum() {
        return mwPhotoNum;
    }

    public int getPeerLevel() {
        return peerLevel;
    }

    public UserProfessionInfo getUserProfession() {
        return userProfession;
    }

    public long getWealthGodCount() {
        return wealthGodCount;
    }

    public boolean isGad() {
        return isGad;
    }

    public boolean isHaveVideo() {
        return isHaveVideo;
    }
    public boolean isHide() {
        return isHide;
    }
    public boolean isHideChange() {
        return isHideChange;
    }
    public boolean isLeave() {
        return isLeave;
    }
    public boolean isPeer() {
        return isPeer;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean isPrivateChat() {
        return isPrivateChat;
    }

    public boolean isPublicChat() {
        return isPublicChat;
    }

    public boolean isSeller() {
        return isSeller;
    }

    public void setApplaudCount(long applaudCount) {
        this.applaudCount = applaudCount;
    }
    public void setBabyCount(long babyCount) {
        this.babyCount = babyCount;
    }

    public void setGad(boolean isGad) {
        this.isGad = isGad;
    }

    public void setHaveVideo(boolean isHaveVideo) {
        this.isHaveVideo = isHaveVideo;
    }
    public void setHide(boolean isHide) {
        this.isHide = isHide;
    }

    public void setHideChange(boolean isHideChange) {
        this.isHideChange = isHideChange;
    }

    public void setLastChat(long lastChat) {
        this.lastChat = lastChat;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
    }
    public void setLeave(boolean isLeave) {
        this.isLeave = isLeave;
    }

    /**
     * The ID decides equals and hashCode. Changing it on an object already stored in a HashSet or
     * used as a HashMap key leaves that entry unreachable by lookup.
     */
    public void setM_i64UserID(long m_i64UserID) {
        this.m_i64UserID = m_i64UserID;
    }

    public void setMasterCount(long masterCount) {
        this.masterCount = masterCount;
    }

    public void setMbyLoginSource(byte mbyLoginSource) {
        this.mbyLoginSource = mbyLoginSource;
    }
    /**
     * Takes a short, while the constructor takes a byte, so values outside the byte range can only
     * be set here.
     */
    public void setMbyPower(short mbyPower) {
        this.mbyPower = mbyPower;
    }
    public void setMbyVoiceState(short mbyVoiceState) {
        this.mbyVoiceState = mbyVoiceState;
    }

    /**
     * The packed value is stored as given. obtainH8 reads its high nibble only after the caller
     * narrows it to a byte.
     */
    public void setMiVipLevel(int miVipLevel) {
        this.miVipLevel = miVipLevel;
    }
    public void setMlUserState(long mlUserState) {
        this.mlUserState = mlUserState;
    }
    public void setMpszNickName(String mpszNickName) {
        this.mpszNickName = mpszNickName;
    }
    public void setMwPhotoNum(int mwPhotoNum) {
        this.mwPhotoNum = mwPhotoNum;
    }

    public void setPeer(boolean isPeer) {
        this.isPeer = isPeer;
    }
    public void setPeerLevel(int peerLevel) {
        this.peerLevel = peerLevel;
    }
    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public void setPrivateChat(boolean isPrivateChat) {
        this.isPrivateChat = isPrivateChat;
    }

    public void setPublicChat(boolean isPublicChat) {
        this.isPublicChat = isPublicChat;
    }

    public void setSeller(boolean isSeller) {
        this.isSeller = isSeller;
    }

    public void setUserProfession(UserProfessionInfo userProfession) {
        this.userProfession = userProfession;
    }

    public void setWealthGodCount(long wealthGodCount) {
        this.wealthGodCount = wealthGodCount;
    }



    /**
     * Prints every field, including userProfession through its own toString, unlike
     * SpeakerInfo.toString, which leaves its user out.
     */
    @Override
    public String toString() {
        return "UserInfo [m_i64UserID=" + m_i64UserID + ", mpszNickName="
                + mpszNickName + ", mwPhotoNum=" + mwPhotoNum + ", mbyPower="
                + mbyPower + ", mlUserState=" + mlUserState + ", miVipLevel="
                + miVipLevel + ", mbyVoiceState=" + mbyVoiceState
                + ", mbyLoginSource=" + mbyLoginSource + ", applaudCount="
                + applaudCount + ", babyCount=" + babyCount + ", masterCount="
                + masterCount + ", wealthGodCount=" + wealthGodCount
                + ", userProfession=" + userProfession + ", isPeer=" + isPeer
                + ", peerLevel=" + peerLevel + ", isHaveVideo=" + isHaveVideo
                + ", isHide=" + isHide + ", isHideChange=" + isHideChange
                + ", lastChat=" + lastChat + ", isGad=" + isGad
                + ", isPublicChat=" + isPublicChat + ", isPrivateChat="
                + isPrivateChat + ", isLeave=" + isLeave + ", isSeller="
                + isSeller + ", isPrivate=" + isPrivate + ", lastShowTime="
                + lastShowTime + "]";
    }

    
}

/*
 * Describes one speaker on a mic slot: the speaker and destination user IDs, the mic index, flags
 * saying whether audio and video settings are present, the SpeakerAudioInfo and SpeakerVideoInfo,
 * the UserInfo on the mic, and one RTMP address with a flag telling push from pull. Identity rests
 * on the speaker user ID alone, because equals and hashCode read nothing else, so hash collections
 * hold one entry per speaker ID. merge overwrites the stream fields from another record but keeps
 * the user, the address and the push flag. The two address setters are the only code that changes
 * the push flag.
 */
package norvitec.info;

public class SpeakerInfo {
    /**
     * 是否含有音频配置信息
     */
    private boolean mbContainAudioInfo;
    
    /**
     * 是否含有视频配置信息
     */
    private boolean mbContainVideoInfo;
    
    /**
     * 麦位号
     */
    private byte mbyMicIndex;
    
    /**
     * 主播推流的目的用户ID
    */
    private long mi64DstUserID;
    
    /**
     * 主播用户ID
    */
    private long mi64SpeakerUserID;
    
    
    /**
     * Kept apart from mbContainAudioInfo: the constructor and merge set the flag and the reference
     * from the caller without checking one against the other, so the flag and this reference can
     * disagree.
     */
    private SpeakerAudioInfo mstrAudioInfo;
    
    private SpeakerVideoInfo mstrVideoInfo;
    
    /**
     * 麦上用户信息
     */
    private UserInfo mUser;
    
    /**
     * 是推流地址还是拉流地址
     */
    private boolean isPush;
    
    /**
     * One slot serves both push and pull, so each setter replaces the other's address. isPush
     * tells which kind is stored.
     */
    private String rtmpUrl;
    
    /**
     * Leaves isPush false and rtmpUrl, mUser and both stream infos null until set.
     */
    public SpeakerInfo() {
        super();
    }

    public SpeakerInfo(long mi64DstUserID, long mi64SpeakerUserID,
            byte mbyMicIndex, boolean mbContainAudioInfo,
            boolean mbContainVideoInfo, SpeakerAudioInfo mstrAudioInfo,
            SpeakerVideoInfo mstrVideoInfo) {
        super();
        this.mi64DstUserID = mi64DstUserID;
        this.mi64SpeakerUserID = mi64SpeakerUserID;
        this.mbyMicIndex = mbyMicIndex;
        this.mbContainAudioInfo = mbContainAudioInfo;
        this.mbContainVideoInfo = mbContainVideoInfo;
        this.mstrAudioInfo = mstrAudioInfo;
        this.mstrVideoInfo = mstrVideoInfo;
    }
    
    @Override
    public boolean equals(Object o) {
        if(o == null){
            return false;
        }
        if(this == o){
            return true;
        }
        // The argument is cast without a type check, so an object of another type makes this throw
        // ClassCastException.
        SpeakerInfo speaker = (SpeakerInfo)o;
        
        // Mic index, destination and stream settings are ignored, so two records for the same
        // speaker on different mics compare equal.
        if(this.mi64SpeakerUserID == speaker.mi64SpeakerUserID){
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit ID into 32 bits by XOR of its halves, the same way Long.hashCode does.
        // For example, ID 0x100000002 gives 1 ^ 2 = 3. This matches equals because both read only
        // the speaker ID.
        return (int)(mi64SpeakerUserID ^ (mi64SpeakerUserID >>> 32));
    }

    /**
     * @return the mbyMicIndex
     */
    public byte getMbyMicIndex() {
        return mbyMicIndex;
    }

    /**
     * @return the mi64DstUserID
     */
    public long getMi64DstUserID() {
        return mi64DstUserID;
    }

    /**
     * @return the mi64SpeakerUserID
     */
    public long getMi64SpeakerUserID() {
        return mi64SpeakerUserID;
    }

    /**
     * @return the mstrAudioInfo
     */
    public SpeakerAudioInfo getMstrAudioInfo() {
        return mstrAudioInfo;
    }

    /**
     * @return the mstrVideoInfo
     */
    public SpeakerVideoInfo getMstrVideoInfo() {
        return mstrVideoInfo;
    }

    /**
     * @return the mbContainAudioInfo
     */
    public boolean isMbContainAudioInfo() {
        return mbContainAudioInfo;
    }

    /**
     * @return the mbContainVideoInfo
     */
    public boolean isMbContainVideoInfo() {
        return mbContainVideoInfo;
    }
    
    public boolean isPush(){
        return this.isPush;
    }
    
    /**
     * Copies seven fields from the argument. The audio and video info are taken by reference, so
     * later changes through either record show in both. A null argument throws
     * NullPointerException.
     */
    public void merge(SpeakerInfo speakerInfo){
        this.mi64DstUserID = speakerInfo.mi64DstUserID;
        this.mi64SpeakerUserID = speakerInfo.mi64SpeakerUserID;
        this.mbyMicIndex = speakerInfo.mbyMicIndex;
        this.mbContainAudioInfo = speakerInfo.mbContainAudioInfo;
        
        this.mbContainVideoInfo = speakerInfo.mbContainVideoInfo;
        this.mstrAudioInfo = speakerInfo.mstrAudioInfo;
        // mUser, rtmpUrl and isPush are left as they were, so a merged record keeps its address
        // and user.
        this.mstrVideoInfo = speakerInfo.mstrVideoInfo;
    }

    /**
     * @param mbContainAudioInfo the mbContainAudioInfo to set
     */
    public void setMbContainAudioInfo(boolean mbContainAudioInfo) {
        this.mbContainAudioInfo = mbContainAudioInfo;
    }

    /**
     * @param mbContainVideoInfo the mbContainVideoInfo to set
     */
    public void setMbContainVideoInfo(boolean mbContainVideoInfo) {
        this.mbContainVideoInfo = mbContainVideoInfo;
    }

    /**
     * @param mbyMicIndex the mbyMicIndex to set
     */
    public void setMbyMicIndex(byte mbyMicIndex) {
        this.mbyMicIndex = mbyMicIndex;
    }

    /**
     * @param mi64DstUserID the mi64DstUserID to set
     */
    public void setMi64DstUserID(long mi64DstUserID) {
        this.mi64DstUserID = mi64DstUserID;
    }

    /**
     * @param mi64SpeakerUserID the mi64SpeakerUserID to set
     */
    public void setMi64SpeakerUserID(long mi64SpeakerUserID) {
        this.mi64SpeakerUserID = mi64SpeakerUserID;
    }

    /**
     * @param mstrAudioInfo the mstrAudioInfo to set
     */
    public void setMstrAudioInfo(SpeakerAudioInfo mstrAudioInfo) {
        this.mstrAudioInfo = mstrAudioInfo;
    }

    /**
     * @param mstrVideoInfo the mstrVideoInfo to set
     */
    public void setMstrVideoInfo(SpeakerVideoInfo mstrVideoInfo) {
        this.mstrVideoInfo = mstrVideoInfo;
    }
    
    /**
     * 设置拉流地址
     * @param rtmpUrl
     */
    public void setPullRtmpUrl(String rtmpUrl){
        this.rtmpUrl = rtmpUrl;
        // Marks the stored address as a pull address.
        isPush = false;
    }
    
    /**
     * 设置推流地址
     * @param rtmpUrl
     */
    public void setPushRtmpUrl(String rtmpUrl){
        this.rtmpUrl = rtmpUrl;
        // Marks the stored address as a push address.
        isPush = true;
    }
    
    /**
     * rtmp推拉流的地址
     * @return
     */
    public String getRtmpUrl(){
        return this.rtmpUrl;
    }

    /**
     * @return the mUser
     */
    public UserInfo getmUser() {
        return mUser;
    }

    /**
     * @param mUser the UserInfo to set
     */
    public void setmUser(UserInfo mUser) {
        this.mUser = mUser;
    }

    /**
     * Leaves out mUser, rtmpUrl and isPush.
     */
    @Override
    public String toString() {
        return "SpeakerInfo [mbContainAudioInfo=" + mbContainAudioInfo
                + ", mbContainVideoInfo=" + mbContainVideoInfo
                + ", mbyMicIndex=" + mbyMicIndex + ", mi64DstUserID="
                + mi64DstUserID + ", mi64SpeakerUserID=" + mi64SpeakerUserID
                + ", mstrAudioInfo=" + mstrAudioInfo + ", mstrVideoInfo="
                + mstrVideoInfo + "]";
    }
    
    
    
}

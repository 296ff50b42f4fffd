/*
 * Describes one mic slot: its index, its audio and video configuration, its status and timing
 * values, and two speaker references. Two state codes, mState and mPushState, are read and written
 * only through synchronized methods, and isOpen checks them by numeric order. Equality and hashing
 * use only the mic index, so two MicInfo objects with the same index count as the same mic in sets
 * and maps, whatever their other fields hold.
 */
package norvitec.info;

public class MicInfo {
	
	/**
	 * The numeric order carries meaning: isOpen treats every value from STATE_OPEN upward as open,
	 * and every push value from STATE_PUSH upward as open.
	 */
	public static final int STATE_CLOSE = 0;
	public static final int STATE_PULL_SET = 1;//在服务器端设置拉取
	public static final int STATE_PUSH_SET = 2;
	public static final int STATE_NEAD_PUSH_SET = 3; //客户端在拉取了传过来的流后，查看是否有推流的权限
	public static final int STATE_OPEN = 4;
	public static final int STATE_PULL = 5;//在客户端设置拉取
	public static final int STATE_PUSH = 6;//在客户端设置推流
	public static final int STATE_OPEN_NOVIDEO = 7;
	public static final int STATE_OPEN_NOAUDIO = 8;
	
	private byte mbyMicIndex;
	private boolean mbSupportVideo;
	private AudioConfigInfo mstruAudioConfig;
	private VideoConfigInfo mstruVideoConfig;
	private short mwMicStatue;
	private byte  mwMicTimeLen;
	private long mi64ManagerID;
	private int  mlDeltaSpeakTime;
	
	private SpeakerInfo mSpeaker;
	private SpeakerInfo NewSpeakmSpeaker;
	private int mState;
	private int mPushState;
	
	public MicInfo() {}
	/**
	 * The speaker references and both state codes are not set here, so they start as null and 0
	 * (STATE_CLOSE).
	 */
	public MicInfo(byte mbyMicIndex, boolean mbSupportVideo,
			AudioConfigInfo mstruAudioConfig, VideoConfigInfo mstruVideoConfig,
			short mwMicStatue, byte mwMicTimeLen, long mi64ManagerID,
			int mlDeltaSpeakTime) {
		this.mbyMicIndex = mbyMicIndex;
		this.mbSupportVideo = mbSupportVideo;
		this.mstruAudioConfig = mstruAudioConfig;
		this.mstruVideoConfig = mstruVideoConfig;
		this.mwMicStatue = mwMicStatue;
		this.mwMicTimeLen = mwMicTimeLen;
		this.mi64ManagerID = mi64ManagerID;
		this.mlDeltaSpeakTime = mlDeltaSpeakTime;
	}
	
	public byte getMbyMicIndex() {
		return mbyMicIndex;
	}
	public boolean isMbSupportVideo() {
		return mbSupportVideo;
	}
	public AudioConfigInfo getMstruAudioConfig() {
		return mstruAudioConfig;
	}
	public VideoConfigInfo getMstruVideoConfig() {
		return mstruVideoConfig;
	}
	public short getMwMicStatue() {
		return mwMicStatue;
	}
	public byte getMwMicTimeLen() {
		return mwMicTimeLen;
	}
	public long getMi64ManagerID() {
		return mi64ManagerID;
	}
	public int getMlDeltaSpeakTime() {
		return mlDeltaSpeakTime;
	}
	public void setMbyMicIndex(byte mbyMicIndex) {
		this.mbyMicIndex = mbyMicIndex;
	}
	public void setMbSupportVideo(boolean mbSupportVideo) {
		this.mbSupportVideo = mbSupportVideo;
	}
	public void setMstruAudioConfig(AudioConfigInfo mstruAudioConfig) {
		this.mstruAudioConfig = mstruAudioConfig;
	}
	public void setMstruVideoConfig(VideoConfigInfo mstruVideoConfig) {
		this.mstruVideoConfig = mstruVideoConfig;
	}
	public void setMwMicStatue(short mwMicStatue) {
		this.mwMicStatue = mwMicStatue;
	}
	public void setMwMicTimeLen(byte mwMicTimeLen) {
		this.mwMicTimeLen = mwMicTimeLen;
	}
	public void setMi64ManagerID(long mi64ManagerID) {
		this.mi64ManagerID = mi64ManagerID;
	}
	public void setMlDeltaSpeakTime(int mlDeltaSpeakTime) {
		this.mlDeltaSpeakTime = mlDeltaSpeakTime;
	}
	@Override
	public String toString() {
		return "MicInfo [mbSupportVideo=" + mbSupportVideo + ", mbyMicIndex="
				+ mbyMicIndex + ", mi64ManagerID=" + mi64ManagerID
				+ ", mlDeltaSpeakTime=" + mlDeltaSpeakTime
				+ ", mstruAudioConfig=" + mstruAudioConfig
				+ ", mstruVideoConfig=" + mstruVideoConfig + ", mwMicStatue="
				+ mwMicStatue + ", mwMicTimeLen=" + mwMicTimeLen + "]";
	}
	@Override
	public boolean equals(Object o) {
		if(o == null) return false;
		// Two mics are equal when their indexes match; a non-MicInfo argument throws
		// ClassCastException. hashCode follows the index, so hash-based collections follow this rule.
		return this.getMbyMicIndex() == ((MicInfo)o).getMbyMicIndex()?true:false;
	}
	@Override
	public int hashCode() {
		// The byte index widens to int, so a negative index gives a negative hash.
		return mbyMicIndex;
	}
	public SpeakerInfo getmSpeaker() {
		return mSpeaker;
	}
	
	public SpeakerInfo getNewSpeakmSpeaker() {
		return NewSpeakmSpeaker;
	}
	
	public void setNewSpeakmSpeaker(SpeakerInfo newSpeakmSpeaker) {
		NewSpeakmSpeaker = newSpeakmSpeaker;
	}
	
	public void setmSpeaker(SpeakerInfo mSpeaker) {
		this.mSpeaker = mSpeaker;
	}
	
	public synchronized int getPushState() {
		return mPushState;
	}
	
	public synchronized int getState() {
		return mState;
	}
	
	public synchronized void setPushState(int pushState) {
		mPushState = pushState;
	}
	
	public synchronized void setState(int state) {
		mState = state;
	}
	
	/**
	 * True when mState is 4 or more (OPEN, PULL, PUSH, OPEN_NOVIDEO, OPEN_NOAUDIO) or mPushState
	 * is 6 or more. For example, mState = 1 (STATE_PULL_SET) with mPushState = 6 gives true, while
	 * 3 and 5 give false.
	 */
	public synchronized boolean isOpen(){
		return mState>=STATE_OPEN||mPushState>=STATE_PUSH;
	}
	
	/**
	 * False when no new speaker is set; otherwise true when that speaker does not push.
	 */
	public synchronized boolean isVistor(){
		return NewSpeakmSpeaker!=null && !NewSpeakmSpeaker.isPush();
	}

}

/*
 * Holds the video settings of one speaker channel: codec, frame rate, frame size, bit count and
 * channel ID. Three constructors fill it: one takes every value, one takes codec and frame rate
 * from a VideoConfigInfo plus an explicit size, and one takes a VideoConfigInfo and uses a fixed
 * 376 by 308 frame, with the bit count taken from the config's bandwidth. SpeakerInfo keeps one of
 * these as its video part.
 */
package norvitec.info;

public class SpeakerVideoInfo{
    /**
     * 编码ID
     */
    private byte mbyCodecType;
    
    /**
     * 帧率
     */
    private byte mbyFramePerSecond;
    
    /** 
     * 画面高度(视频高度)
     */
    private short mwFrameHeight;
    
    /**
     * 画面宽度(视频宽度)
     */
    private short mwFrameWidth;
    
    /**
     * 每点占的位数
     */
    private short mwBitCount;
    
    /**
     * 通道ID：唯一标识，同一个主播的通道ID和订阅用户没有关系
     */
    private long mulChannelID;
    
    /**
     * All fields stay zero until the setters fill them.
     */
    public SpeakerVideoInfo() {
        super();
    }

    /**
     * Width comes before height here, while the fields declare height first. Callers must pass
     * them in this parameter order.
     */
    public SpeakerVideoInfo(byte mbyCodecType, byte mbyFramePerSecond,
            short mwFrameWidth, short mwFrameHeight, short mwBitCount,
            long mulChannelID) {
        super();
        this.mbyCodecType = mbyCodecType;
        this.mbyFramePerSecond = mbyFramePerSecond;
        this.mwFrameWidth = mwFrameWidth;
        this.mwFrameHeight = mwFrameHeight;
        this.mwBitCount = mwBitCount;
        this.mulChannelID = mulChannelID;
    }
    
    /**
     * Codec and frame rate are narrowed to byte, keeping the low 8 bits. A frame rate of 130 is
     * stored as -126 and reads back as 130 only when masked with 0xFF. Width, height, bit count
     * and channel ID come from the caller.
     */
    public SpeakerVideoInfo(VideoConfigInfo videoConfigInfo, short mwFrameWidth,
            short mwFrameHeight, short mwBitCount, long mulChannelID) {
        super();
        this.mbyCodecType = (byte) videoConfigInfo.getMbyCodecType();
        this.mbyFramePerSecond = (byte) videoConfigInfo.getMbyFramePerSecond();
        this.mwFrameHeight = mwFrameHeight;
        this.mwFrameWidth = mwFrameWidth;
        this.mwBitCount = mwBitCount;
        this.mulChannelID = mulChannelID;
    }
    
    /**
     * Frame size is fixed at width 376 and height 308, whatever the config holds.
     */
    public SpeakerVideoInfo(VideoConfigInfo videoConfigInfo, long mulChannelID) {
        super();
        this.mbyCodecType = (byte) videoConfigInfo.getMbyCodecType();
        this.mbyFramePerSecond = (byte) videoConfigInfo.getMbyFramePerSecond();
        this.mwFrameWidth = 376;
        this.mwFrameHeight = 308;
        // The config's bandwidth fills the bit-count field and is narrowed to short, keeping the
        // low 16 bits. For example, 70000 becomes 4464, which is 70000 - 65536.
        this.mwBitCount = (short) videoConfigInfo.getMulBandWidth();
        this.mulChannelID = mulChannelID;
    }

    /**
     * @return the mbyCodecType
     */
    public byte getMbyCodecType() {
        return mbyCodecType;
    }

    /**
     * @return the mbyFramePerSecond
     */
    public byte getMbyFramePerSecond() {
        return mbyFramePerSecond;
    }

    /**
     * @return the mulChannelID
     */
    public long getMulChannelID() {
        return mulChannelID;
    }

    /**
     * @return the mwBitCount
     */
    public short getMwBitCount() {
        return mwBitCount;
    }

    /**
     * @return the mwFrameHeight
     */
    public short getMwFrameHeight() {
        return mwFrameHeight;
    }

    /**
     * @return the mwFrameWidth
     */
    public short getMwFrameWidth() {
        return mwFrameWidth;
    }

    /**
     * @param mbyCodecType the mbyCodecType to set
     */
    public void setMbyCodecType(byte mbyCodecType) {
        this.mbyCodecType = mbyCodecType;
    }

    /**
     * @param mbyFramePerSecond the mbyFramePerSecond to set
     */
    public void setMbyFramePerSecond(byte mbyFramePerSecond) {
        this.mbyFramePerSecond = mbyFramePerSecond;
    }

    /**
     * @param mulChannelID the mulChannelID to set
     */
    public void setMulChannelID(long mulChannelID) {
        this.mulChannelID = mulChannelID;
    }

    /**
     * @param mwBitCount the mwBitCount to set
     */
    public void setMwBitCount(short mwBitCount) {
        this.mwBitCount = mwBitCount;
    }

    /**
     * @param mwFrameHeight the mwFrameHeight to set
     */
    public void setMwFrameHeight(short mwFrameHeight) {
        this.mwFrameHeight = mwFrameHeight;
    }

    /**
     * @param mwFrameWidth the mwFrameWidth to set
     */
    public void setMwFrameWidth(short mwFrameWidth) {
        this.mwFrameWidth = mwFrameWidth;
    }

    /**
     * Fields are listed alphabetically, and SpeakerInfo.toString embeds this text for its video
     * part.
     */
    @Override
    public String toString() {
        return "SpeakerVideoInfo [mbyCodecType=" + mbyCodecType
                + ", mbyFramePerSecond=" + mbyFramePerSecond
                + ", mulChannelID=" + mulChannelID + ", mwBitCount="
                + mwBitCount + ", mwFrameHeight=" + mwFrameHeight
                + ", mwFrameWidth=" + mwFrameWidth + "]";
    }
    
    
}

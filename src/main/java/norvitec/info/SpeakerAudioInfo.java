/*
 * Holds the audio settings of one speaker channel: codec, sample rate, bit rate, channel count,
 * sample precision and channel ID. It is filled either field by field or from an AudioConfigInfo
 * plus a channel ID, which narrows the config values with casts. Values are stored as given, with
 * no range checks, and SpeakerInfo keeps one of these as its audio part.
 */
package norvitec.info;

public class SpeakerAudioInfo {
    
    /**
    * 编码ID
    */
    private byte    mbyCodecType;
    
    /**
     * 采样率
     */
    private int     mlSamplesPerSec;
    
    /**
     * 数据码率
     */
    private short   mwKBitsPerSec;
    
    //---------------------------------------------------------------
    // PCM Parameters
    //---------------------------------------------------------------
    /**
     * 音频声道(1-2)
     */
    private short   mbyChannels;
    
    /**
     * 量化精度(8、16或24 bits)
     */
    private byte    mbyBitsPerSample;
    
    /**
     * 通道ID：唯一标识，同一个主播的通道ID和订阅用户没有关系
     */
    private long    mulChannelID;
    
    /**
     * Every field starts at zero until the setters fill it.
     */
    public SpeakerAudioInfo() {
        super();
    }
    
    /**
     * Arguments are copied straight into the fields in this order, with no checks on the
     * documented ranges.
     */
    public SpeakerAudioInfo(byte mbyCodecType, int mlSamplesPerSec,
            short mwKBitsPerSec, short mbyChannels, byte mbyBitsPerSample,
            long mulChannelID) {
        super();
        this.mbyCodecType = mbyCodecType;
        this.mlSamplesPerSec = mlSamplesPerSec;
        this.mwKBitsPerSec = mwKBitsPerSec;
        this.mbyChannels = mbyChannels;
        this.mbyBitsPerSample = mbyBitsPerSample;
        this.mulChannelID = mulChannelID;
    }

    /**
     * Where a config getter returns a wider type, the cast keeps only its low bits. For example,
     * (byte) 300 is 44 and (short) 40000 is -25536, so a value outside the target range comes back
     * changed. The channel count is assigned without a cast, and the channel ID comes from the
     * caller rather than from the config.
     */
    public SpeakerAudioInfo(AudioConfigInfo audioConfigInfo, long mulChannelID) {
        super();
        this.mbyCodecType = (byte) audioConfigInfo.getMbyCodecType();
        this.mlSamplesPerSec = (int) audioConfigInfo.getMlSamplesPerSec();
        this.mwKBitsPerSec = (short) audioConfigInfo.getMusKBitsPerSec();
        this.mbyChannels = audioConfigInfo.getMbyChannels();
        this.mbyBitsPerSample = (byte) audioConfigInfo.getMbyBitsPerSample();
        this.mulChannelID = mulChannelID;
    }

    /**
     * @return the mbyBitsPerSample
     */
    public byte getMbyBitsPerSample() {
        return mbyBitsPerSample;
    }

    /**
     * @return the mbyChannels
     */
    public short getMbyChannels() {
        return mbyChannels;
    }

    /**
     * @return the mbyCodecType
     */
    public byte getMbyCodecType() {
        return mbyCodecType;
    }

    /**
     * @return the mlSamplesPerSec
     */
    public int getMlSamplesPerSec() {
        return mlSamplesPerSec;
    }

    /**
     * @return the mulChannelID
     */
    public long getMulChannelID() {
        return mulChannelID;
    }

    /**
     * @return the mwKBitsPerSec
     */
    public short getMwKBitsPerSec() {
        return mwKBitsPerSec;
    }

    /**
     * @param mbyBitsPerSample the mbyBitsPerSample to set
     */
    public void setMbyBitsPerSample(byte mbyBitsPerSample) {
        this.mbyBitsPerSample = mbyBitsPerSample;
    }

    /**
     * @param mbyChannels the mbyChannels to set
     */
    public void setMbyChannels(short mbyChannels) {
        this.mbyChannels = mbyChannels;
    }

    /**
     * @param mbyCodecType the mbyCodecType to set
     */
    public void setMbyCodecType(byte mbyCodecType) {
        this.mbyCodecType = mbyCodecType;
    }

    /**
     * @param mlSamplesPerSec the mlSamplesPerSec to set
     */
    public void setMlSamplesPerSec(int mlSamplesPerSec) {
        this.mlSamplesPerSec = mlSamplesPerSec;
    }

    /**
     * @param mulChannelID the mulChannelID to set
     */
    public void setMulChannelID(long mulChannelID) {
        this.mulChannelID = mulChannelID;
    }

    /**
     * @param mwKBitsPerSec the mwKBitsPerSec to set
     */
    public void setMwKBitsPerSec(short mwKBitsPerSec) {
        this.mwKBitsPerSec = mwKBitsPerSec;
    }

    /**
     * Lists the fields in alphabetical order, not declaration order. SpeakerInfo.toString embeds
     * this text for its audio part.
     */
    @Override
    public String toString() {
        return "SpeakerAudioInfo [mbyBitsPerSample=" + mbyBitsPerSample
                + ", mbyChannels=" + mbyChannels + ", mbyCodecType="
                + mbyCodecType + ", mlSamplesPerSec=" + mlSamplesPerSec
                + ", mulChannelID=" + mulChannelID + ", mwKBitsPerSec="
                + mwKBitsPerSec + "]";
    }

    
    
}

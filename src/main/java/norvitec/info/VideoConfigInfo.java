/*
 * Holds a video configuration of codec type, frame rate, size type and bandwidth in one mutable
 * object. It is built empty and then set, or filled all at once through the four-argument
 * constructor, and toString lists every field.
 */
package norvitec.info;

/**
 * 
 *         视频配置信息类
 */
public class VideoConfigInfo {
	private short mbyCodecType;
	private short mbyFramePerSecond;
	private short mbySizeType;
	private long mulBandWidth;

	public VideoConfigInfo() {
	}

	/**
	 * Arguments arrive as codec, size, bandwidth, then frame rate, not in field order, so passing
	 * the frame rate second still compiles but fills the wrong field.
	 */
	public VideoConfigInfo(short mbyCodecType, short mbySizeType,
			long mulBandWidth, short mbyFramePerSecond) {
		super();
		this.mbyCodecType = mbyCodecType;
		this.mbySizeType = mbySizeType;
		this.mulBandWidth = mulBandWidth;
		this.mbyFramePerSecond = mbyFramePerSecond;
	}

	public short getMbyCodecType() {
		return mbyCodecType;
	}

	public short getMbyFramePerSecond() {
		return mbyFramePerSecond;
	}

	public short getMbySizeType() {
		return mbySizeType;
	}

	public long getMulBandWidth() {
		return mulBandWidth;
	}

	public void setMbyCodecType(short mbyCodecType) {
		this.mbyCodecType = mbyCodecType;
	}

	public void setMbyFramePerSecond(short mbyFramePerSecond) {
		this.mbyFramePerSecond = mbyFramePerSecond;
	}

	public void setMbySizeType(short mbySizeType) {
		this.mbySizeType = mbySizeType;
	}

	public void setMulBandWidth(long mulBandWidth) {
		this.mulBandWidth = mulBandWidth;
	}

	@Override
	public String toString() {
		return "VideoConfigInfo [mbyCodecType=" + mbyCodecType
				+ ", mbyFramePerSecond=" + mbyFramePerSecond + ", mbySizeType="
				+ mbySizeType + ", mulBandWidth=" + mulBandWidth + "]";
	}

}

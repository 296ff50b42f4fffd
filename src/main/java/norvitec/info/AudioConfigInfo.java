/*
 * Mutable holder for one audio configuration: codec type, sample rate, bitrate, channel count and
 * bits per sample.
 */
package norvitec.info;

public class AudioConfigInfo {
	private short mbyBitsPerSample;
	private short mbyChannels;
	private short mbyCodecType;
	private long mlSamplesPerSec;
	private int musKBitsPerSec;
	
	public AudioConfigInfo(){}
	/**
	 * The parameter order differs from the field order: codec type, sample rate, kilobits per
	 * second, channels, then bits per sample.
	 */
	public AudioConfigInfo(short mbyCodecType, long mlSamplesPerSec,
			int musKBitsPerSec, short mbyChannels, short mbyBitsPerSample) {
		this.mbyCodecType = mbyCodecType;
		this.mlSamplesPerSec = mlSamplesPerSec;
		this.musKBitsPerSec = musKBitsPerSec;
		this.mbyChannels = mbyChannels;
		this.mbyBitsPerSample = mbyBitsPerSample;
	}
	public short getMbyBitsPerSample() {
		return mbyBitsPerSample;
	}
	public short getMbyChannels() {
		return mbyChannels;
	}
	public short getMbyCodecType() {
		return mbyCodecType;
	}
	public long getMlSamplesPerSec() {
		return mlSamplesPerSec;
	}
	public int getMusKBitsPerSec() {
		return musKBitsPerSec;
	}
	public void setMbyBitsPerSample(short mbyBitsPerSample) {
		this.mbyBitsPerSample = mbyBitsPerSample;
	}
	public void setMbyChannels(short mbyChannels) {
		this.mbyChannels = mbyChannels;
	}
	public void setMbyCodecType(short mbyCodecType) {
		this.mbyCodecType = mbyCodecType;
	}
	public void setMlSamplesPerSec(long mlSamplesPerSec) {
		this.mlSamplesPerSec = mlSamplesPerSec;
	}
	public void setMusKBitsPerSec(int musKBitsPerSec) {
		this.musKBitsPerSec = musKBitsPerSec;
	}
	/**
	 * Fields appear in their declaration order, not in the constructor's order.
	 */
	@Override
	public String toString() {
		return "AudioConfigInfo [mbyBitsPerSample=" + mbyBitsPerSample
				+ ", mbyChannels=" + mbyChannels + ", mbyCodecType="
				+ mbyCodecType + ", mlSamplesPerSec=" + mlSamplesPerSec
				+ ", musKBitsPerSec=" + musKBitsPerSec + "]";
	}
	
	
}

/*
 * Extends MicInfo with an operate type and a second time-length byte. Equality and hashing still
 * come from the mic index alone.
 */
package norvitec.info;

public class MicInfoJson extends MicInfo {
	private byte mbyOperateType;
	private byte mwMicTimeLenM;
	public byte getMbyOperateType() {
		return mbyOperateType;
	}
	public byte getMwMicTimeLenM() {
		return mwMicTimeLenM;
	}
	public void setMbyOperateType(byte mbyOperateType) {
		this.mbyOperateType = mbyOperateType;
	}
	public void setMwMicTimeLenM(byte mwMicTimeLenM) {
		this.mwMicTimeLenM = mwMicTimeLenM;
	}
}

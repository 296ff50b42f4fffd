/*
 * Overrides every accessor of MicInfoJson to use its own private fields with the same names.
 * Through these methods the values never reach the superclass's fields, which stay at 0.
 */
package norvitec.info;

public class MicInfoJson2015 extends MicInfoJson {

	@Override
	public byte getMbyOperateType() {
		return mbyOperateType;
	}

	@Override
	public byte getMwMicTimeLenM() {
		return mwMicTimeLenM;
	}

	@Override
	public void setMbyOperateType(byte mbyOperateType) {
		this.mbyOperateType = mbyOperateType;
	}

	@Override
	public void setMwMicTimeLenM(byte mwMicTimeLenM) {
		this.mwMicTimeLenM = mwMicTimeLenM;
	}

	private byte mbyOperateType;
	private byte mwMicTimeLenM;

}

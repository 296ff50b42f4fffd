/*
 * Holds a user's service type, level and growth value as one mutable record: the no-argument
 * constructor leaves all three at zero for the setters to fill, and toString prints them under the
 * label UserValue.
 */
package norvitec.info;

/**
 * 
 *         UserValue
 */
public class UserValueInfo {
	// 服务类型
	private byte mbyServiceType;
	// 用户等级
	private byte mbyUserLevel;
	// 成长值
	private int miGrowValue;

	public UserValueInfo() {
	}

	public UserValueInfo(byte mbyServiceType, byte mbyUserLevel, int miGrowValue) {
		this.mbyServiceType = mbyServiceType;
		this.mbyUserLevel = mbyUserLevel;
		this.miGrowValue = miGrowValue;
	}

	/**
	 * Returns the byte field widened to int with its sign kept, so a stored (byte) 200 comes back
	 * as -56.
	 */
	public int getMbyServiceType() {
		return mbyServiceType;
	}

	public byte getMbyUserLevel() {
		return mbyUserLevel;
	}

	public int getMiGrowValue() {
		return miGrowValue;
	}

	public void setMbyServiceType(byte mbyServiceType) {
		this.mbyServiceType = mbyServiceType;
	}

	public void setMbyUserLevel(byte mbyUserLevel) {
		this.mbyUserLevel = mbyUserLevel;
	}

	public void setMiGrowValue(int miGrowValue) {
		this.miGrowValue = miGrowValue;
	}

	@Override
	public String toString() {
		return "UserValue [mbyServiceType=" + mbyServiceType
				+ ", mbyUserLevel=" + mbyUserLevel + ", miGrowValue="
				+ miGrowValue + "]";
	}

}

/*
 * Mutable record for a blacklisted user: the user ID, a limitation mode and a remaining time.
 */
package norvitec.info;

/**
 * 黑用户信息
 */
public class BlackUserInfo {
	public BlackUserInfo(){}
	/**
	 * The limitation mode comes before the remaining time, while the fields below are declared in
	 * the reverse order.
	 */
	public BlackUserInfo(long mi64UserID, int mlLimitedTime, int mlResidualTime) {
		this.mi64UserID = mi64UserID;
		this.mlLimitedTime = mlLimitedTime;
		this.mlResidualTime = mlResidualTime;
	}
	
	public long getMi64UserID() {
		return mi64UserID;
	}
	public int getMlLimitedTime() {
		return mlLimitedTime;
	}
	public int getMlResidualTime() {
		return mlResidualTime;
	}
	public void setMi64UserID(long mi64UserID) {
		this.mi64UserID = mi64UserID;
	}
	public void setMlLimitedTime(int mlLimitedTime) {
		this.mlLimitedTime = mlLimitedTime;
	}
	public void setMlResidualTime(int mlResidualTime) {
		this.mlResidualTime = mlResidualTime;
	}
	
	private long mi64UserID;
	
	private int mlResidualTime;//剩余时间
	
	private int mlLimitedTime;//限制方式
	@Override
	public String toString() {
		return "BlackUserInfo [mi64UserID=" + mi64UserID + ", mlLimitedTime="
				+ mlLimitedTime + ", mlResidualTime=" + mlResidualTime + "]";
	}
	
}

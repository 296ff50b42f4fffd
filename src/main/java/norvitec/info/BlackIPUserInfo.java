/*
 * Record for a blacklisted user that adds an IP to the user ID and the two time values; it has no
 * getters, so toString is its only output.
 */
package norvitec.info;

/**
 * 黑用户IP信息
 */
public class BlackIPUserInfo {
	private long mi64UserID;
	private int mlResidualTime;
	private int mlLimitedTime;
	private int mulIP;
	public BlackIPUserInfo(){}
	/**
	 * The arguments go in the order user ID, IP, limited time, residual time.
	 */
	public BlackIPUserInfo(long mi64UserID, int mulIP, int mlLimitedTime,
			int mlResidualTime) {
		this.mi64UserID = mi64UserID;
		this.mulIP = mulIP;
		this.mlLimitedTime = mlLimitedTime;
		this.mlResidualTime = mlResidualTime;
	}

	@Override
	public String toString() {
		return "BlackIPUserInfo [mi64UserID=" + mi64UserID
				+ ", mlLimitedTime=" + mlLimitedTime + ", mlResidualTime="
				+ mlResidualTime + ", mulIP=" + mulIP + "]";
	}
	
	
}

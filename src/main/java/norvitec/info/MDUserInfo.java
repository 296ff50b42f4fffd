/*
 * Mutable holder for a user ID, an item count and an item reference.
 */
package norvitec.info;

public class MDUserInfo {
	private long mi64UserID;
	private byte mbyItemCount;
	/**
	 * A single MDUserItemInfo reference. mbyItemCount is stored separately and is not checked
	 * against it.
	 */
	private MDUserItemInfo mpItemList;
	public MDUserInfo() {}
	/**
	 * The arguments go in the order user ID, item count, item.
	 */
	public MDUserInfo(long mi64UserID, byte mbyItemCount,MDUserItemInfo mpItemList) {
		this.mi64UserID = mi64UserID;
		this.mbyItemCount = mbyItemCount;
		this.mpItemList = mpItemList;
	}
	public byte getMbyItemCount() {
		return mbyItemCount;
	}
	public long getMi64UserID() {
		return mi64UserID;
	}
	public MDUserItemInfo getMpItemList() {
		return mpItemList;
	}
	public void setMbyItemCount(byte mbyItemCount) {
		this.mbyItemCount = mbyItemCount;
	}
	public void setMi64UserID(long mi64UserID) {
		this.mi64UserID = mi64UserID;
	}
	public void setMpItemList(MDUserItemInfo mpItemList) {
		this.mpItemList = mpItemList;
	}
	@Override
	public String toString() {
		return "MDUserInfo [mbyItemCount=" + mbyItemCount + ", mi64UserID="
				+ mi64UserID + ", mpItemList=" + mpItemList + "]";
	}
	
	
	
}

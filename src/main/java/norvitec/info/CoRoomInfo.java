/*
 * Mutable pair of a room ID and a room name.
 */
package norvitec.info;

/**
 * 连麦房间
 */
public class CoRoomInfo {
	private int mlRoomID;
	private String macRoomName;
	
	public CoRoomInfo() {}

	/**
	 * The ID comes first, then the name.
	 */
	public CoRoomInfo(int mlRoomID, String macRoomName) {
		this.mlRoomID = mlRoomID;
		this.macRoomName = macRoomName;
	}

	public String getMacRoomName() {
		return macRoomName;
	}

	public int getMlRoomID() {
		return mlRoomID;
	}

	public void setMacRoomName(String macRoomName) {
		this.macRoomName = macRoomName;
	}

	public void setMlRoomID(int mlRoomID) {
		this.mlRoomID = mlRoomID;
	}
	
}

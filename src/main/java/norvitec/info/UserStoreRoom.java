/*
 * Pairs a room id with a room name in a mutable holder. It has no equality override, so instances
 * compare by reference.
 */
package norvitec.info;

public class UserStoreRoom {

	private int		mlRoomID;
	private String		macRoomName;

	public UserStoreRoom()
	{}

	public UserStoreRoom(int mlRoomID, String macRoomName)
	{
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

	@Override
	public String toString() {
		// Prints the name before the id.
		return "UserStoreRoom [macRoomName=" + macRoomName + ", mlRoomID="
				+ mlRoomID + "]";
	}


}

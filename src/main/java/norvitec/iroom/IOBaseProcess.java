/*
 * Declares callbacks for site service events: login result, status change, room list, stored room,
 * user info changes, user value lists and full user info.
 */
package norvitec.iroom;

/**
 * 站点服务
 * 
 * 
 */

public interface IOBaseProcess {
	void onLoginRet(byte reason, long channel_id, String number,
			byte user_type, String cache_folder_depot_not_lcd);

	void onStatusChg(long userid, byte result_code);

	void onRoomlist(Object[] roomlist, int nRoom);

	void onStoreRoom(long i64UserID, int room_id, byte cache_folder, String dispatch_roomid);

	void onChgUserInfo(byte bigshow_online_num, byte level, long user_id);

	/**
	 * The value array comes with its length as a separate int, MyValueLen.
	 */
	void onUserValue(long user_id, int comment_userid, Object[] MyValue,
			int MyValueLen);

	void onUserInfo(long user_id, String name, int level, boolean sex,
			int face, int session, byte hobby, byte userCloseState,
			byte userLVListState, String desc, String strPhotoUrl,
			String strFilePath, String reserved, String addition);
}

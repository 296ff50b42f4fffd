/*
 * Declares the callbacks an implementer receives for a room session: login success, failure and
 * timeout, and connection start, end and abort. Others cover user lists and user arrivals, changes
 * and departures, chat, broadcasts and flowers, black lists, and management results. Live show
 * data also arrives here, such as room properties and video push and pull URLs. User and list
 * payloads come as Object or Object[], so each implementation casts them to the concrete types the
 * caller sends. List counts come as separate arguments beside the arrays.
 */
package norvitec.iroom;

public interface IBaseProcess {
	void onLoginSucc(int room_id, int room_state, long uid, String nickname,
			String sTicket, String rtmp);

	void onLoginFailed(int ret, Object data);

	void onLoginTimeOut(int time_val_ms);

	void onConnetEnd();

	/**
	 * The count is a short, so it cannot describe more than 32767 entries; onLiveShowUserList
	 * takes an int count instead.
	 */
	void onUserList(Object[] user_info_list, short count);

	void onUserEnter(Object user_info);
	 /**
     * 用户信息改变
     * @param user_info_list	用户信息对象
     */
	void onUserInfoChanged(Object user_info_list);

	void onUserLeave(long user_id, byte user_type, String desc);

	void onUserListEx(Object[] user_info_list, short count, byte flag);

	void onUserHermitStateChanged(long user_id, boolean is_hermit);

	void onChatMessage(byte chat_type, long user_id, long dest_user_id,
			String content, String desc, Object reserved, String rtmp);

	void onBroadCast(long time_val, String content);

	void onFlower(long user_id, long user_beflower_id, int count);

	void onRoomBackGroundBmp(String bmp);

	void onConnetAborted();

	void onSellerNotify(long user_id, boolean is_vip);

	void onVisitorUserInfo(long time_val, String user_name,
			short bigshow_online_num);

	void onBlackList(int personNum, Object[] obj);

	void onBlackIPList(int ipnum, Object[] obj);

	/**
	 * Begins with an upper-case O, unlike onConnetEnd and onConnetAborted, so an override must use
	 * this exact spelling to bind.
	 */
	void OnConnetSuc();

	void onWeekStarNotify(long userid, int num, int rank, boolean is_siwu,
			boolean issirenwu);

	void onLostRateRs(long time_val, int rate);

	/**
	 * Unlike onBroadCast, time_val here is an int, and an extra int reserved value follows the
	 * content.
	 */
	void onBroadCastNewID(int time_val, String content, int reserved);

	void onPeerNotify(long local_uid, int peer_uid, boolean is_disconnect);

	void onUserGeneralInfo(long uid, int age);

	void onLiveShowUserEnter(Object user);

	void onChangeUserLeaveState(long user_id, int state);

	void onChatVerifyCode(String verify_code);

	void onLiveShowRoomBroadcast(Object[] broadcast_list, int count);

	void onManageUserResult(long user_id, byte type, byte result, String desc);

	/**
	 * 通知live show房间属性改变
	 * 
	 * @param u_room_id
	 *            房间id
	 * @param room_name
	 *            房间名
	 * @param sz_note
	 *            房间公告
	 * @param pass_word
	 * 
	 * @param is_public
	 * @param is_lock
	 */
	void onRoomPropertyChangedNotify(long u_room_id, String room_name,
			String sz_note, String pass_word, boolean is_public,
			boolean is_lock);

	/**
	 * 通知管理员状态改变
	 * 
	 * @param local_userid
	 * @param roomid
	 * @param is_manager
	 */
	void onRoomStateChangedNotify(long local_userid, int roomid,
			boolean is_manager);

	void onLiveShowIntimacyNotify(long user_id);

	void onLiveShowUserList(Object[] viewerlis, int roomuserCount);

	void onLiveShowCommonMsgJson(int msg_id, Object desc);

	void onUserBeOperatedNotify(long operator_userid, long room_id, byte type,
			String user_state);

	void onGetLiveShowData(String new_search_anonymus, String extra_string,
			String sz_bigshow_room_folder, String showtime_or_toplimit,
			int nviever) ;

	/**
	 * Deprecated yet still abstract, so every implementer must still provide a body, even an empty
	 * one.
	 */
	@Deprecated
	void OnLiveShowOwnerLogin(long presently_predestinate_itype,
			int receivealready_deplete_goods, int strange_mworkstyle,
			Object lmswf_persondata);

	/**
	 * 获取到微视频的推流地址时
	 * 
	 * @param videoaddr
	 *            微视频地址
	 * @param type
	 *            编解码类型
	 */
	void onLiveShowGetVideoPushURL(String videoaddr, byte type);

	/**
	 * 观看微视频的拉流地址时
	 * 
	 * @param videoaddr
	 *            微视频地址
	 * @param type
	 *            编解码类型
	 */
	void onLiveShowGetVideoPullURL(String videoaddr, byte type);

	/**
	 * 获取语聊微视频的拉流地址列表时
	 * 
	 * @param url_list
	 *            微视频地址，用Object数组封装
	 * @param llen
	 *            地址数量
	 */
	void onLiveShowGetVideoPullURLList(Object[] url_list, int llen);

	void onUserDataExList(Object[] user_info_list, short count, byte desc);
}

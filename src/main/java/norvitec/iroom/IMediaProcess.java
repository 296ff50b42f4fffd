/*
 * Declares callbacks for microphone and voice events: mic time and state changes, apply and give
 * mic results, and mic, speaker and order lists. It also covers voice chat request, reply and
 * stop, and watch requests. List payloads come as Object[] or long[] with a separate count.
 */
package norvitec.iroom;

/***
 * 媒体相关通知接口
 * 
 * 
 */

public interface IMediaProcess {

	void onUserStateRS(long time_val, int state);

	void onMicTimeChanged(long time_val, byte state, byte unittest);

	void onViewerApplyWatchRQ(long time_val, long user_id);

	void onManageMicStateNotify(long time_val, byte state, byte unittest,
			boolean opensdk_getextern);

	void onBeginSpeak(byte unittest);

	void onMicList(Object[] user_info_list, int count);

	void onSpeakerList(Object[] user_info_list, int count);

	void onMicOrderList(long[] user_id_list, int count);

	void onGiveMic(long time_val, long user_id);

	void onVoiceChatRQ(long time_val);

	void onVoiceChatRS(byte result, long time_val, long userid);

	void onVipActorOperateID(long time_val, byte style, byte departmant);

	void onVoiceChatStop(long time_val);

	void onUserVocieStateChanged(long time_val, byte state);

	void onVipCancleWatching(long time_val, long user_id);

	/**
	 * Takes time_val and user_id as int, whereas the other callbacks here take them as long.
	 */
	void onAVSChanged(int time_val, int user_id, Object[] mic_info_list);

	void onApplyMicRs(byte result_code);

	void onInsertMicNotify(long time_val, long userid, byte reserved);

	void onApplyWatchVipRS(long before_chg_userid, long time_val,
			byte result_code, byte time_add);

	void onMicListJson(Object[] user_info_list, int count, int period,
			int room_id, int userid);

	void onMicListJson2015(Object[] user_info_list, int count, int currentpage,
			int unittests, int total_count);
}

/*
 * Declares callbacks for value-added events: gift notices in plain, extended and JSON forms, big
 * gifts, likes, and loudspeaker messages and results. It also covers send-gift results, balance
 * and money changes, fireworks, award props, live show super chat and level experience changes.
 * Several events arrive as a single Object that an implementation must cast to the concrete type
 * the caller sends.
 */
package norvitec.iroom;

public interface IValueAddedProcess {

    void onGiftNotify(long speakerid, long voice_limit_begintime, int time_add,
                      String remarks, int voice_limit_length, int sessionid, int period,
                      int currentpage, int unittests);

    void onSendLikeNotify(long time_val);

    void onBigGiftNotify(Object giftNotify);

    void onLoudSpeakerNotify(Object loudSpeakerInfo);

    void onSendGiftResult(byte result_code, long userid,
                          int error_code, String dispatch_remarks, int best_cnt_composition);

    void onLoudSpeakerResult(byte valcat, String custmobliveshow_highsnatch_path);

    /**
     * The balance arrives as a long, while onLiveShowMoneyChangeNotify delivers its total as a
     * String.
     */
    void onBalanceNotify(long balance);

    void onFireWorksNotify(long time_val, String dispatch_remarks, int period,
                           int person_num, long i64UserID_nLS);

    void onGiftNotifyEx(long friendly, long from_userid, int voice_limit_length,
                        String sz_store_roomid, int bigshow_room_benchpress_feebacktype,
                        int videocontentbase_reportmatter, int period, int currentpage,
                        int unittests, String dispatch_remarks, String videocontentbase_reportmatter_a,
                        byte userlevel, String attach_path);

    /**
     * Matches onGiftNotifyEx type for type in its first thirteen parameters and adds a trailing
     * int extra.
     */
    void onGiftNotifyJson(long friendly, long from_userid, int voice_limit_length,
                          String sz_store_roomid, int bigshow_room_benchpress_feebacktype,
                          int sessionid, int period, int currentpage,
                          int unittests, String dispatch_remarks, String remarks_ex,
                          byte userlevel, String attach_path, int extra);

    void onBigGiftNotifyEx(Object giftNotify);

    void onLoudSpeakerNotify_2011(Object loudSpeakerInfo);

    /**
     * Same as onFireWorksNotify with a trailing String time_add appended.
     */
    void onFireWorksNotifyEx(long time_val, String dispatch_remarks, int period,
                             int person_num, long i64UserID_nLS, String time_add);

    void onAwardPropNotify(int time_add, long from_userid, String remarks,
                           int i64UserID, int nCount, int period, Object[] items);

    /**
     * Unlike onAwardPropNotify, no item count accompanies the items array, so its length is the
     * only size given.
     */
    void onAwardPropInfo(int reserved, long time_val, String remarks, int period,
                         int i32SrcRoomLSID, int currentpage, Object[] items);

    void onAwardPropNotifyJson(long time_val, String username, long userid,
                               String src_roomid_name, int i32srcroomlsid, String propname,
                               int i32propid, String description, String video_files,
                               int currentpage);

    void onLiveShowSuperChatMessage(Object obj);

    void onLiveShowBigGiftNotify(Object obj);

    void onLiveShowLevelExpChangeNotify(short currentpage, long user_id,
                                        String dispatch_remarks, int objecttypedata, int i32Level, long i64UserID,
                                        short whichaudio);

    void onLiveShowMoneyChangeNotify(String total_money);
}

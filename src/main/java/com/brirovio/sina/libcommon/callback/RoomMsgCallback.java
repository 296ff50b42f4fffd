/*
 * Room event contract with one method per event. An implementer receives ids, counts, strings and
 * untyped Object values, and must cast the Object payloads to types agreed with whoever calls it.
 * Only message_cb, audio_data_cb and video_data_cb return a value, an int handed back to the
 * caller; all the others return void.
 */
package com.brirovio.sina.libcommon.callback;

public interface RoomMsgCallback {
    void onVipCancleWatching(long nLiveId, long nAnchorId);
    void onApplyWatchVipRS(long nAnchorUid, long nAnchorLiveId, byte nErrCode, byte AddRemove);
    void onViewerApplyWatchRQ(long nViewerId, long nAnchorId);
    void onSendLikeNotify(long nUid);
    /**
     * avsLists elements are untyped; their concrete class is decided by the caller.
     */
    void onAVSChanged(int nChannelid, int nStat, Object avsLists[]);
    void onSendGiftResult(byte isResult, long nTargetId, int nGiftId, String szNick, int nValidNum);
    void onGiveMic(long GiverId, long nTargetId);
    void onFlower(long FlowerId, long nTargetId, int nFlowerNum);
    /**
     * Gets a raw byte payload with two separate length values, nSegLen and nDataLen; the int
     * result goes back to the caller.
     */
    int message_cb(short nMsgId, short nSegLen, byte[] bData, int nDataLen);
    void onUserLeave(long nId, byte mode, String nick);
    void onUserBeOperatedNotify(long nTargetUserId,long nOperatorId,byte operate,String szNick);
    /**
     * Same parameter list as onUserDataExList; the page index is a byte, so it ranges from -128 to
     * 127.
     */
    void onUserListEx(Object user[], short gmode, byte nPageIdx);
    void onUserDataExList(Object user[], short gmode, byte nPageIdx);
    void onUserGeneralInfo(long flags, int page);
    void onUserHermitStateChanged(long uid, boolean bHermit);
    /**
     * Takes a primitive long array, whereas onMicList and onSpeakerList take Object arrays.
     */
    void onMicOrderList(long micUidArray[], int nRes);
    void onMicList(Object micUidArray[], int nRes);
    void onSpeakerList(Object sUidArray[], int nRes);
    void onApplyMicRs(byte nRet);
    void onBigGiftNotifyEx(Object obj);
    void onLoudSpeakerNotify_2011(Object onLood2011Incom);
    void onBeginSpeak(byte nVoiceMin);
    void onSellerNotify(long merchantId, boolean bHasSeller);
    void onRoomStateChangedNotify(long displayId, int state, boolean bClekaEnabed);
    void onChangeUserLeaveState(long userId, int leaveState);
    /**
     * chatText alone is an Object, while the other text arrives as String.
     */
    void onChatMessage(byte chatType, long senderId, long targetId, String senderIcon, String szSenderNick, Object chatText, String szContentExt);
    void onAwardPropNotifyJson(long nSenderId, String szSenderNick, long nTargetId, String szTargetNick,int nTaskId, String szTaskName, int nPrice, String szNewPrice, String szPropID, int nDrmID);
    /**
     * Shares its parameter list exactly with onAwardPropInfo, so only the method called tells the
     * two apart.
     */
    void onAwardPropNotify(int nTaskId, long nTargetId, String szTargetNick, int nPrice, int nValid, int nPropID, Object obj[]);
    void onAwardPropInfo(int nTaskId, long nTargetId, String szTargetNick, int nPrice, int nValid, int nPropID, Object obj[]);
    void onLiveShowMoneyChangeNotify(String usrExtInfo);
    /**
     * The length comes as its own argument beside the byte array.
     */
    int audio_data_cb(short nSvrIdx, byte bSecData[], int nLen);
    void onMicTimeChanged(long nUid, byte nMicIndex, byte nMicTotleTime);
    /**
     * Receives video data for server nSvrId; buffer and the three ints are passed through without
     * interpretation.
     */
    int video_data_cb(short nSvrId, Object buffer, int len, int width, int height);
    void onConnetAborted();
    /**
     * Adds total page, page index and mic index ints to the Object array and result code.
     */
    void onMicListJson(Object micUidArray[],  int nRes, int nTotlePage, int nPageIdx, int nMicIdx);
    void onStoreRoom(long nRoomID, int resultcode, byte reason, String szReason);
    void onLiveShowUserList( Object objcEnterInfo[], int nOnline);
    void onLiveShowUserEnter( Object objcEnterInfo);
    void onLiveShowBigGiftNotify(Object mSendGiftNotify);
    void onLiveShowIntimacyNotify(long levelexp);
    void onLiveShowLevelExpChangeNotify(short rescode,long uuid,String NewLevelIcon,int ExpChange,int ExpTotle,long NextLvlID,short Reason);
    /**
     * The array arrives with an explicit size argument; onLiveShowRoomBroadcast follows the same
     * pattern.
     */
    void onLiveShowGetVideoPullURLList(Object mSuperResRate[], int nSuperResRateSize);
    void onLiveShowGetVideoPushURL(String szVideoPushUrl, byte bResult);
    void onLiveShowGetVideoPullURL(String szVideoPullUrl, byte bResult);
    void onLiveShowRoomBroadcast(Object mBroadcastContext[], int nSize);
    /**
     * Marked deprecated, so compilers warn where it is used.
     */
    @Deprecated
    void OnLiveShowOwnerLogin(long nSessionID, int nSessionToken, int nRecommendLiveID, Object owner);
    void onLiveShowSuperChatMessage(Object mSuperChatMsg);
    void onBalanceNotify(long banlance);
    /**
     * Same parameters as onGiftNotifyEx, plus a trailing int nFlag.
     */
    void onGiftNotifyJson(long nGiveId,long nTargetId,int nGiftId, String szGiftName, int nPrice, int nSendGifTime, int nTxLevel, int nTotleCount, int nGiftDrmID,
                          String szGiver,String szTarget,byte bIsFlutter, String strExt, int nFlag);
    void onBroadCast(long nUid, String szMessage);
    void onBroadCastNewID(int nBrocastID, String szMessage, int nType);
    void onGiftNotifyEx(long nGiveId,long nTargetId,int nGiftId, String szGiftName, int nPrice, int nSendGifTime, int nTxLevel, int nTotleCount, int nGiftDrmID,
                        String szGiver,String szTarget,byte bIsFlutter, String strExt);
    void onGetLiveShowData(String szKickReason, String szTitle, String szLiveShowIndex,String szExtChat,int nLiveFlag);
    void onFireWorksNotifyEx(long nGiveId,String giveName,int nThreeCount,int nOneCount,long nOldOne,String destName);
    /**
     * pJsonValue is untyped; its class depends on the caller.
     */
    void onLiveShowCommonMsgJson(int nResult, Object pJsonValue);
    void onManageUserResult(long muid,byte muidlevel,byte mtype,String mNoteLevelChg);
}

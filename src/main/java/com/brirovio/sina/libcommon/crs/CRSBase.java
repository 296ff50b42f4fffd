/*
 * Base type for messages identified by an int code, with a static factory that turns a code and a
 * JSON string into the matching subclass instance. A static table, filled once during class
 * initialization, maps each code to its class through that class's CRS_MSG constant. parse gives
 * three codes their own parsing routines and otherwise falls back to Gson reflection over the
 * table's class. It returns null for codes with no entry. Subclasses report their code through
 * getMsg.
 */
package com.brirovio.sina.libcommon.crs;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorUpdateLiveBGNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroStartAudioConMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOffMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOnMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserPropexpNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserSortConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopConMic;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopSortMic;
import com.brirovio.sina.libcommon.crs.audiomic.SortMicNewUserNotify;
import com.brirovio.sina.libcommon.crs.audiomic.UserLoginProxyRS;
import com.brirovio.sina.libcommon.crs.connectmic.AnchorStartPKModeRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorMicMuteStateNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserConnectMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserOpMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserStopMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsApplyListNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicClose;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicEndNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicStartNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOffMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsRemoveSortListNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortListNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsStopMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsUserApplyMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsUserApplyMicRS;
import com.brirovio.sina.libcommon.crs.game.CrsGameState;
import com.brirovio.sina.libcommon.crs.game.CrsUserChat;
import com.brirovio.sina.libcommon.crs.game.CrsUserInfo;
import com.brirovio.sina.libcommon.crs.game.CrsUserList;
import com.brirovio.sina.libcommon.crs.game.CrsUserState;
import com.brirovio.sina.libcommon.crs.hourlist.CrsCurPos;
import com.brirovio.sina.libcommon.crs.hourlist.CrsNo1Anchor;
import com.brirovio.sina.libcommon.crs.hourlist.CrsRankUpdate;
import com.brirovio.sina.libcommon.crs.internatianal.CrsProxyNetWorkError;
import com.brirovio.sina.libcommon.crs.req.CrsChatRQRS;

import java.util.HashMap;
import java.util.Map;

/**
 * Declares only static fields, and Gson skips static fields by default, so deserialization fills
 * only fields that subclasses declare.
 */
abstract public class CRSBase {
	/**
	 * Raw Class values keyed by message code. The map is private and written only in the static
	 * block, so after class initialization it is only read. The JVM's class-initialization
	 * ordering makes the full table visible to every thread that calls parse.
	 */
	private static Map<Integer, Class> mapObj = new HashMap<Integer, Class>();
	static {
		// Each key comes from the class's own CRS_MSG. If two classes shared a value, the later
		// put would replace the earlier entry, so ordering matters only for such clashes.
		mapObj.put(CrsPCHuTongMsgBroadcast.CRS_MSG, CrsPCHuTongMsgBroadcast.class);
		mapObj.put(CrsSuperDanmuBroadcast.CRS_MSG, CrsSuperDanmuBroadcast.class);
		mapObj.put(CrsUserState.CRS_MSG, CrsUserState.class);
		mapObj.put(CrsUserInfo.CRS_MSG, CrsUserInfo.class);
		mapObj.put(CrsUserList.CRS_MSG, CrsUserList.class);
		mapObj.put(CrsUserChat.CRS_MSG, CrsUserChat.class);
		mapObj.put(CrsGameState.CRS_MSG, CrsGameState.class);
		mapObj.put(CrsUserCount.CRS_MSG, CrsUserCount.class);
		mapObj.put(CrsPCHuTongGift.CRS_MSG, CrsPCHuTongGift.class);
		mapObj.put(CrsSystemNote.CRS_MSG, CrsSystemNote.class);
		mapObj.put(CrsSystemNoteNew.CRS_MSG, CrsSystemNoteNew.class);
		mapObj.put(CrsBigGiftAndNo1.CRS_MSG, CrsBigGiftAndNo1.class);
		mapObj.put(CrsRedPacketRS.CRS_MSG, CrsRedPacketRS.class);
		mapObj.put(CrsRedPacketResultRS.CRS_MSG, CrsRedPacketResultRS.class);
		mapObj.put(CrsRedPacketEndRS.CRS_MSG, CrsRedPacketEndRS.class);
		mapObj.put(CrsTime.CRS_MSG, CrsTime.class);
		mapObj.put(CrsAnchorLiveData.CRS_MSG, CrsAnchorLiveData.class);
		mapObj.put(CrsAwardPropNotify.CRS_MSG, CrsAwardPropNotify.class);
		mapObj.put(CrsGiftBeibaoNewResult.CRS_MSG, CrsGiftBeibaoNewResult.class);
		mapObj.put(SuperUtilRS.CRS_MSG, SuperUtilRS.class);
		mapObj.put(CrsChatRQRS.CRS_MSG, CrsChatRQRS.class);
		mapObj.put(CrsAnchorReciveCoin.CRS_MSG, CrsAnchorReciveCoin.class);
		mapObj.put(CrsPkStart.CRS_MSG, CrsPkStart.class);
		mapObj.put(CrsRoomCloseMicStop.CRS_MSG, CrsRoomCloseMicStop.class);
		mapObj.put(CrsOthAnchorCoin.CRS_MSG, CrsOthAnchorCoin.class);
		mapObj.put(CrsVideoPushUrl.CRS_MSG, CrsVideoPushUrl.class);
		mapObj.put(CrsAuchorLogin.CRS_MSG, CrsAuchorLogin.class);
		mapObj.put(CrsConnectPullUrl.CRS_MSG, CrsConnectPullUrl.class);
		mapObj.put(CrsLiveAnchorInfo.CRS_MSG, CrsLiveAnchorInfo.class);
		mapObj.put(CrsPKEnd.CRS_MSG, CrsPKEnd.class);
		mapObj.put(CrsSecurtyPullUrl.CRS_MSG, CrsSecurtyPullUrl.class);
		mapObj.put(CrsLucktimeMicEnd.CRS_MSG, CrsLucktimeMicEnd.class);
		mapObj.put(CrsLucktimeMicStart.CRS_MSG, CrsLucktimeMicStart.class);
		mapObj.put(CrsLoginConnecMicNotify.CRS_MSG, CrsLoginConnecMicNotify.class);
		
		// Entries from here on come mostly from the connectmic and audiomic packages, mixed with
		// classes from this package; this grouping has no effect on lookup.
		mapObj.put(CrsConnectMicClose.CRS_MSG, CrsConnectMicClose.class);
		mapObj.put(CrsConnectMicEndNotify.CRS_MSG, CrsConnectMicEndNotify.class);
		mapObj.put(CrsConnectMicInfoNotify.CRS_MSG, CrsConnectMicInfoNotify.class);
		mapObj.put(CrsConnectMicStartNotify.CRS_MSG, CrsConnectMicStartNotify.class);
		mapObj.put(CrsMuteMicRS.CRS_MSG, CrsMuteMicRS.class);
		mapObj.put(CrsSortMicRS.CRS_MSG, CrsSortMicRS.class);
		mapObj.put(CrsOnMicNotify.CRS_MSG, CrsOnMicNotify.class);
		mapObj.put(CrsOffMicNotify.CRS_MSG, CrsOffMicNotify.class);
		mapObj.put(CrsStopMicRQ.CRS_MSG, CrsStopMicRQ.class);
		mapObj.put(CrsConnectMicPropexpNotify.CRS_MSG, CrsConnectMicPropexpNotify.class);
		
		mapObj.put(AnchroAudioConMicRS.CRS_MSG, AnchroAudioConMicRS.class);
		mapObj.put(SortMicNewUserNotify.CRS_MSG, SortMicNewUserNotify.class);
		mapObj.put(AudioUserOnMicNotify.CRS_MSG, AudioUserOnMicNotify.class);
		mapObj.put(AudioUserOffMicNotify.CRS_MSG, AudioUserOffMicNotify.class);
		mapObj.put(AudioCloseUserMicRS.CRS_MSG, AudioCloseUserMicRS.class);
		mapObj.put(AnchroAudioStopConMicRS.CRS_MSG, AnchroAudioStopConMicRS.class);
		mapObj.put(AudioUserStopSortMic.CRS_MSG, AudioUserStopSortMic.class);
		mapObj.put(AudioUserPropexpNotify.CRS_MSG, AudioUserPropexpNotify.class);
		mapObj.put(AudioConMicInfo.CRS_MSG, AudioConMicInfo.class);
		mapObj.put(AnchroStartAudioConMicNotify.CRS_MSG, AnchroStartAudioConMicNotify.class);
		mapObj.put(AnchorOperatorConMicRS.CRS_MSG, AnchorOperatorConMicRS.class);
		mapObj.put(AnchorUpdateLiveBGNotify.CRS_MSG, AnchorUpdateLiveBGNotify.class);
		mapObj.put(AudioUserStopConMic.CRS_MSG, AudioUserStopConMic.class);
		mapObj.put(CrsUserLiveNotify.CRS_MSG, CrsUserLiveNotify.class);
		mapObj.put(UserLoginProxyRS.CRS_MSG, UserLoginProxyRS.class);
		mapObj.put(AnchroAudioStopConMicRQ.CRS_MSG, AnchroAudioStopConMicRQ.class);
		mapObj.put(AudioUserSortConMicRS.CRS_MSG, AudioUserSortConMicRS.class);
		mapObj.put(CrsLoadPwdRS.CRS_MSG, CrsLoadPwdRS.class);
		mapObj.put(CrsNo1Anchor.CRS_MSG, CrsNo1Anchor.class);
		mapObj.put(CrsCurPos.CRS_MSG, CrsCurPos.class);
		mapObj.put(CrsRankUpdate.CRS_MSG, CrsRankUpdate.class);
		mapObj.put(CrsProxyNetWorkError.CRS_MSG, CrsProxyNetWorkError.class);
		mapObj.put(CrsGiftOtherRoomRS.CRS_MSG, CrsGiftOtherRoomRS.class);
		mapObj.put(CrsUserPropNotify.CRS_MSG, CrsUserPropNotify.class);
		mapObj.put(CrsUserFreepropTime.CRS_MSG, CrsUserFreepropTime.class);
		mapObj.put(CrsAddFreepropResult.CRS_MSG, CrsAddFreepropResult.class);
		mapObj.put(CrsAnchorConnectMicRQ.CRS_MSG, CrsAnchorConnectMicRQ.class);
		mapObj.put(CrsAnchorConnectMicRS.CRS_MSG, CrsAnchorConnectMicRS.class);
		mapObj.put(AnchorStartPKModeRQ.CRS_MSG, AnchorStartPKModeRQ.class);
		mapObj.put(CrsKeepLiveingCheckingRQ.CRS_MSG, CrsKeepLiveingCheckingRQ.class);
		mapObj.put(CrsKeepLiveingCheckingRS.CRS_MSG, CrsKeepLiveingCheckingRS.class);
		mapObj.put(CrsAnchorUserConnectMicRQ.CRS_MSG, CrsAnchorUserConnectMicRQ.class);
		mapObj.put(CrsAnchorUserOpMicRS.CRS_MSG, CrsAnchorUserOpMicRS.class);
		mapObj.put(CrsAnchorUserStopMicRS.CRS_MSG, CrsAnchorUserStopMicRS.class);
		
		mapObj.put(CrsAnchorSetNobilityRoom.CRS_MSG, CrsAnchorSetNobilityRoom.class);
		mapObj.put(CrsSet9MicModeRQNotify.CRS_MSG, CrsSet9MicModeRQNotify.class);
		
		mapObj.put(CrsAllMicCloseNotify.CRS_MSG, CrsAllMicCloseNotify.class);
		mapObj.put(CrsUserApplyMicRQ.CRS_MSG, CrsUserApplyMicRQ.class);
		mapObj.put(CrsUserApplyMicRS.CRS_MSG, CrsUserApplyMicRS.class);
		mapObj.put(CrsSortListNotify.CRS_MSG, CrsSortListNotify.class);
		
		mapObj.put(CrsLockMicRQ.CRS_MSG, CrsLockMicRQ.class);
		mapObj.put(CrsLockMicRS.CRS_MSG, CrsLockMicRS.class);
		
		mapObj.put(CrsRemoveSortListNotify.CRS_MSG, CrsRemoveSortListNotify.class);
		mapObj.put(CrsAnchorMicMuteStateNotify.CRS_MSG, CrsAnchorMicMuteStateNotify.class);
		mapObj.put(CrsApplyListNotify.CRS_MSG, CrsApplyListNotify.class);
		mapObj.put(CrsMsgNotify.CRS_MSG, CrsMsgNotify.class);
		mapObj.put(CrsMicChangeRQNotify.CRS_MSG, CrsMicChangeRQNotify.class);
		mapObj.put(CrsUserVipCardNotify.CRS_MSG, CrsUserVipCardNotify.class);
		mapObj.put(CrsLikeNotify.CRS_MSG, CrsLikeNotify.class);
		mapObj.put(CrsLevelChangeNotify.CRS_MSG, CrsLevelChangeNotify.class);
	}

	/**
	 * Static initializers run in textual order, so gson is assigned after the table is filled; the
	 * block above never uses gson, so it never sees it unassigned.
	 */
	private static Gson gson = new Gson();

	/**
	 * Each subclass returns its own fixed code, as AnchorStopPKRQ returns its CRS_MSG.
	 */
	public abstract int getMsg();

	/**
	 * Returns a new message object for msg, or null when msg has neither a special case nor a
	 * table entry. Malformed JSON for a Gson-built class makes Gson throw JsonSyntaxException,
	 * which is not caught here.
	 */
	public static CRSBase parse(int msg, String json) {
		// Looked up before the special cases, so cls is ready for the Gson fallback; an
		// unregistered code gives null.
		Class cls = mapObj.get(msg);
		CRSBase base = null;
		// CrsSystemNoteNew and SuperUtilRS use their own static parse. Both are also in the table,
		// so a null from either falls through to Gson at the check below.
		if (msg == CrsSystemNoteNew.CRS_MSG) {
			base = CrsSystemNoteNew.parse(json);
		} else if (msg == SuperUtilRS.CRS_MSG) {
			base = SuperUtilRS.parse(json);
		} else if (msg == CrsRankUpdate.CRS_MSG) {
			// CrsRankUpdate is built empty and fills itself from the JSON. Its return value is
			// ignored and base is already non-null, so Gson never runs for this code. For example,
			// parse(CrsRankUpdate.CRS_MSG, json) yields that instance whatever the instance parse
			// returned.
			base = new CrsRankUpdate();
			((CrsRankUpdate)base).parse(json);
		}
		// Reached for every other registered code, and for the two static-parse codes when they
		// yield null. For example, CrsTime.CRS_MSG finds CrsTime.class, matches no special case,
		// and is built by Gson here. Gson returns null for a null json string.
		if (base == null && cls != null) {
			// Gson builds the subclass by reflection from the raw Class. A registered class that
			// is not a CRSBase subclass would make this cast throw ClassCastException.
			base = (CRSBase) gson.fromJson(json, cls);
		}
		// Null when msg matched nothing, or when Gson produced null.
		return base;
	}
}

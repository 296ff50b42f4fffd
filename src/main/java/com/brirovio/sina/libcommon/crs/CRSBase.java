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
 * Base for CRS messages; each subclass reports its message id through getMsg.
 */
abstract public class CRSBase {
	/**
	 * Maps message id to the class Gson builds in parse; each id may appear only once, since a
	 * second put replaces the first.
	 */
	private static Map<Integer, Class> mapObj = new HashMap<Integer, Class>();
	static {
		// Ids that are not in this table make parse return null unless they are one of the special
		// cases.
		mapObj.put(5670, CrsPCHuTongMsgBroadcast.class);
		mapObj.put(5661, CrsSuperDanmuBroadcast.class);
		mapObj.put(5676, CrsUserState.class);
		mapObj.put(5673, CrsUserInfo.class);
		mapObj.put(5674, CrsUserList.class);
		mapObj.put(5675, CrsUserChat.class);
		mapObj.put(5677, CrsGameState.class);
		mapObj.put(5668, CrsUserCount.class);
		mapObj.put(5671, CrsPCHuTongGift.class);
		mapObj.put(5667, CrsSystemNote.class);
		mapObj.put(5669, CrsSystemNoteNew.class);
		mapObj.put(5589, CrsBigGiftAndNo1.class);
		mapObj.put(5682, CrsRedPacketRS.class);
		mapObj.put(5684, CrsRedPacketResultRS.class);
		mapObj.put(5686, CrsRedPacketEndRS.class);
		mapObj.put(5692, CrsTime.class);
		mapObj.put(5644, CrsAnchorLiveData.class);
		mapObj.put(5662, CrsAwardPropNotify.class);
		mapObj.put(5691, CrsGiftBeibaoNewResult.class);
		mapObj.put(5695, SuperUtilRS.class);
		mapObj.put(5555, CrsChatRQRS.class);
		mapObj.put(5648, CrsAnchorReciveCoin.class);
		mapObj.put(5679, CrsPkStart.class);
		mapObj.put(5659, CrsRoomCloseMicStop.class);
		mapObj.put(5612, CrsOthAnchorCoin.class);
		mapObj.put(5649, CrsVideoPushUrl.class);
		mapObj.put(5376, CrsAuchorLogin.class);
		mapObj.put(5663, CrsConnectPullUrl.class);
		mapObj.put(5380, CrsLiveAnchorInfo.class);
		mapObj.put(5666, CrsPKEnd.class);
		mapObj.put(5650, CrsSecurtyPullUrl.class);
		mapObj.put(5688, CrsLucktimeMicEnd.class);
		mapObj.put(5687, CrsLucktimeMicStart.class);
		mapObj.put(5611, CrsLoginConnecMicNotify.class);
		
		mapObj.put(5476, CrsConnectMicClose.class);
		mapObj.put(5472, CrsConnectMicEndNotify.class);
		mapObj.put(5489, CrsConnectMicInfoNotify.class);
		mapObj.put(5464, CrsConnectMicStartNotify.class);
		mapObj.put(5471, CrsMuteMicRS.class);
		mapObj.put(5462, CrsSortMicRS.class);
		mapObj.put(5468, CrsOnMicNotify.class);
		mapObj.put(5469, CrsOffMicNotify.class);
		mapObj.put(5474, CrsStopMicRQ.class);
		mapObj.put(5477, CrsConnectMicPropexpNotify.class);
		
		mapObj.put(6001, AnchroAudioConMicRS.class);
		mapObj.put(6005, SortMicNewUserNotify.class);
		mapObj.put(6008, AudioUserOnMicNotify.class);
		mapObj.put(6009, AudioUserOffMicNotify.class);
		mapObj.put(6011, AudioCloseUserMicRS.class);
		mapObj.put(6013, AnchroAudioStopConMicRS.class);
		mapObj.put(6015, AudioUserStopSortMic.class);
		mapObj.put(6016, AudioUserPropexpNotify.class);
		mapObj.put(6017, AudioConMicInfo.class);
		mapObj.put(6002, AnchroStartAudioConMicNotify.class);
		mapObj.put(6007, AnchorOperatorConMicRS.class);
		mapObj.put(6018, AnchorUpdateLiveBGNotify.class);
		mapObj.put(6014, AudioUserStopConMic.class);
		mapObj.put(5526, CrsUserLiveNotify.class);
		mapObj.put(5423, UserLoginProxyRS.class);
		mapObj.put(6012, AnchroAudioStopConMicRQ.class);
		mapObj.put(6004, AudioUserSortConMicRS.class);
		mapObj.put(5482, CrsLoadPwdRS.class);
		mapObj.put(5641, CrsNo1Anchor.class);
		mapObj.put(5685, CrsCurPos.class);
		mapObj.put(5696, CrsRankUpdate.class);
		mapObj.put(7001, CrsProxyNetWorkError.class);
		mapObj.put(5533, CrsGiftOtherRoomRS.class);
		mapObj.put(5532, CrsUserPropNotify.class);
		mapObj.put(5446, CrsUserFreepropTime.class);
		mapObj.put(5454, CrsAddFreepropResult.class);
		mapObj.put(5656, CrsAnchorConnectMicRQ.class);
		mapObj.put(5657, CrsAnchorConnectMicRS.class);
		mapObj.put(5678, AnchorStartPKModeRQ.class);
		mapObj.put(5425, CrsKeepLiveingCheckingRQ.class);
		mapObj.put(5426, CrsKeepLiveingCheckingRS.class);
		mapObj.put(5463, CrsAnchorUserConnectMicRQ.class);
		mapObj.put(5467, CrsAnchorUserOpMicRS.class);
		mapObj.put(5473, CrsAnchorUserStopMicRS.class);
		
		mapObj.put(5490, CrsAnchorSetNobilityRoom.class);
		mapObj.put(5483, CrsSet9MicModeRQNotify.class);
		
		mapObj.put(5466, CrsAllMicCloseNotify.class);
		mapObj.put(5484, CrsUserApplyMicRQ.class);
		mapObj.put(5485, CrsUserApplyMicRS.class);
		mapObj.put(5486, CrsSortListNotify.class);
		
		mapObj.put(5478, CrsLockMicRQ.class);
		mapObj.put(5479, CrsLockMicRS.class);
		
		mapObj.put(5488, CrsRemoveSortListNotify.class);
		mapObj.put(5499, CrsAnchorMicMuteStateNotify.class);
		mapObj.put(5487, CrsApplyListNotify.class);
		mapObj.put(5689, CrsMsgNotify.class);
		mapObj.put(5600, CrsMicChangeRQNotify.class);
		mapObj.put(5545, CrsUserVipCardNotify.class);
		mapObj.put(5645, CrsLikeNotify.class);
		mapObj.put(5655, CrsLevelChangeNotify.class);
	}

	/**
	 * A single shared Gson instance is used for every message.
	 */
	private static Gson gson = new Gson();

	public abstract int getMsg();

	/**
	 * Returns null when the id is unknown or a custom parser returns null for an id that has no
	 * table entry.
	 */
	public static CRSBase parse(int msg, String str) {
		Class cls = mapObj.get(msg);
		CRSBase base = null;
		// Ids 5669, 5695 and 5696 use their own parsers; when 5669 or 5695 yields null, parse
		// falls back to Gson using the table entry for that id.
		if (msg == 5669) {
			base = CrsSystemNoteNew.parse(str);
		} else if (msg == 5695) {
			base = SuperUtilRS.parse(str);
		} else if (msg == 5696) {
			// The instance is built before parsing, so 5696 never reaches the Gson fallback, even
			// when its parse fails.
			base = new CrsRankUpdate();
			((CrsRankUpdate)base).parse(str);
		}
		// Gson handles every other mapped id; invalid JSON makes Gson throw, and that is not
		// caught here.
		if (base == null && cls != null) {
			base = (CRSBase) gson.fromJson(str, cls);
		}
		return base;
	}
}

/*
 * Keeps one process-wide cache of live-room lists, a hot list and a followed list, each held both
 * as anchors only and as anchors mixed with ads, and fills them page by page from a server.
 * requesetNextRoomList allows at most one request per 500 ms for each list. getAnchorByLoop then
 * builds the paged URL, signed with an MD5 for non-custom themes, cancels the previous request of
 * the same kind and hands the reply to ListLisnter. ListLisnter parses the JSON twice, drops
 * non-whitelisted anchors, merges into the cached lists and messages the Handler with what 0 on
 * success or 1 on failure. Callers position nCurIndex with loadNextAndPreImage before calling
 * getPre or getNext.
 */
package com.brirovio.sina.libcommon.zhiboentity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.logic.AllocRoomBin;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.YYBControlUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 全局的直播列表, 包括所有的直播间
 * 
 */
public class AnchorListInfo {

	private final static boolean USERNGB = false;

	private static final String TAG = "AnchorListInfo";

	/**
	 * Shared by the static parsers for room ip entries, levelInfo and ad objects.
	 */
	static Gson gson = new Gson();

	private AllocRoomBin.alloc_room_rs mCurRoom;
	private static AnchorListInfo s_Info;
	/**
	 * Remembered by each reset request in getAnchorByLoop and reused for later pages by getNext
	 * and filterWhiteList; a page number is appended directly to them, so they must end where that
	 * number belongs.
	 */
	private static String mHotUrl, mFlollowUrl;

	/**
	 * Next hot page to fetch. A reset sets it to 1 or 2, and each successful hot reply increments
	 * it. Non-custom-theme URLs and the sign always carry this value, even for followed-list
	 * requests.
	 */
	private int page = 1;

	/**
	 * Next followed page; only custom-theme URLs use it.
	 */
	private int npageGuanzhu = 1;

	/**
	 * Set by successful replies and by remove; isUpdate() returns it and clears it.
	 */
	private boolean isUpdate = false;
	/**
	 * Guards the reset of page counters and URLs and the clearing of lists on a refresh reply;
	 * other reads and writes of these fields are not locked.
	 */
	private final Object mLock = new Object();
	/**
	 * Millisecond times of the last accepted request for each list, compared against the 500 ms
	 * throttle in requesetNextRoomList.
	 */
	private long nTimeLastGet = 0, nTimeLastGuanzhu = 0;

	/**
	 * Anchor ids kept by filterWhiteList when filtering is switched on; created on first access.
	 */
	private List<Long> mWhiteList;

	public List<Long> getWhiteList() {
		if (mWhiteList == null) {
			mWhiteList = new ArrayList<Long>();
		}
		return mWhiteList;
	}

	/**
	 * Orders anchors by audience count, largest first; aud values 30, 10, 20 sort to 30, 20, 10.
	 */
	Comparator<ZhuboInfo.AnchorInfo> mComparator = new Comparator<ZhuboInfo.AnchorInfo>() {

		@Override
		public int compare(ZhuboInfo.AnchorInfo info1, ZhuboInfo.AnchorInfo info2) {
			int nAud1 = info1.aud;
			int nAud2 = info2.aud;

			if (nAud1 < nAud2)
				return 1;
			if (nAud1 == nAud2)
				return 0;
			if (nAud1 > nAud2)
				return -1;
			return 0;
		}

	};

	public final static int COUNT_LEFT_TO_LOAD = 3;

	private final List<ZhuboInfo.AnchorInfo> mlstAllAnchorInfo = new ArrayList<ZhuboInfo.AnchorInfo>();

	public List<ZhuboInfo.AnchorInfo> getLstAllAnchorInfo() {
		return mlstAllAnchorInfo;
	}

	private final List<ZhuboInfo.AnchorInfo> mlstGuanzhu = new ArrayList<ZhuboInfo.AnchorInfo>();

	/**
	 * Ids added by addToForbbit. Both merge methods skip these ids on insert, and
	 * removeForbbitToShow strips them from a given list.
	 */
	private final List<Long> mCannotShow = new ArrayList<Long>();

	// 当前列表中的位置
	private int nCurIndex = 0;

	private AnchorListInfo() {

	}

	/**
	 * Returns the entry just before nCurIndex, or null when nCurIndex is 0 or not below the list
	 * size; nCurIndex 3 gives element 2. nCurIndex is shared by both lists, so it must have been
	 * set for the same list.
	 */
	public ZhuboInfo.AnchorInfo getPre(boolean bGuanZhu) {
		try {
			List<ZhuboInfo.AnchorInfo> lstList;
			if (bGuanZhu)
				lstList = mlstGuanzhu;
			else
				lstList = mlstAllAnchorInfo;

			if (nCurIndex < 1 || nCurIndex >= lstList.size())
				return null;

			return lstList.get(nCurIndex - 1);

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 取得当前直播间的下一个，需要的的picurl和id基本信息
	 * 
	 * @param context
	 * @param bGuanZhu
	 * @param isThemeSelf
	 * @param entityConfig
	 * @return
	 */
	public ZhuboInfo.AnchorInfo getNext(Context context, boolean bGuanZhu,
			boolean isThemeSelf, PageTabEntityConfig entityConfig) {

		// Returns element nCurIndex+1 without advancing nCurIndex, or null when none exists or on
		// any exception. For non-custom themes the config URL gets "?page=" so that
		// getAnchorByLoop can append the page number.
		try {
			List<ZhuboInfo.AnchorInfo> lstList;
			if (bGuanZhu)
				lstList = mlstGuanzhu;
			else
				lstList = mlstAllAnchorInfo;

			//取请求url
			String strUrl = isThemeSelf ? (bGuanZhu ? mFlollowUrl : mHotUrl)
					: (entityConfig.getUrl() + "?page=");

			if (nCurIndex + 1 < lstList.size()) {
				ZhuboInfo.AnchorInfo rs = lstList.get(nCurIndex + 1);

				// Prefetches when few entries remain. With 10 entries, nCurIndex 8 gives 8 > 7 and
				// requests the next page with no Handler and no reset; nCurIndex 7 does not. The
				// 500 ms throttle still applies.
				if (nCurIndex > lstList.size() - COUNT_LEFT_TO_LOAD)
					requesetNextRoomList(context, null, false, strUrl,
							bGuanZhu, isThemeSelf);

				return rs;
			}
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * Looks only at the hot anchor-only list.
	 */
	public boolean isEmpty() {
		if (mlstAllAnchorInfo == null || mlstAllAnchorInfo.size() <= 0)
			return true;
		else
			return false;
	}

	/**
	 * Existing objects stay in place and are updated, new entries go to the end, and entries
	 * absent from the new list are dropped. For example, old [A,B] and new [B,C] give removed [A],
	 * then [A,B',C], then [B',C].
	 */
	private void MergeAnchorList(List<ZhuboInfo.AnchorInfo> lstOld,
			List<ZhuboInfo.AnchorInfo> lstNew) {
		if (lstOld.size() <= 0) {
			lstOld.addAll(lstNew);
		} else {
			// 旧列表中不在新列表里的项，合并后移除
			List<ZhuboInfo.AnchorInfo> lstRemoved = new ArrayList<ZhuboInfo.AnchorInfo>(lstOld);
			lstRemoved.removeAll(lstNew);
			addNoDuplicate(lstOld, lstNew, false);
			// Removing only after the add step means matched objects are updated in place rather
			// than replaced, so outside references to them stay current.
			lstOld.removeAll(lstRemoved);
		}
	}

	/**
	 * Matching uses AnchorInfo.equals. A match copies the new fields into the existing object, so
	 * references held elsewhere see the update. Null entries and ids in mCannotShow are never added.
	 */
	private void addNoDuplicate(List<ZhuboInfo.AnchorInfo> lstUpdate,
			List<ZhuboInfo.AnchorInfo> lstInsert, boolean bUserSet) {
		// Each insert is compared against every existing entry, so the cost grows with the product
		// of both sizes.
		for (ZhuboInfo.AnchorInfo a2 : lstInsert) {
			if (a2 == null || mCannotShow.contains(a2.id))
				continue;

			boolean bFind = false;
			for (int i = 0; i < lstUpdate.size(); i++) {
				ZhuboInfo.AnchorInfo a1 = lstUpdate.get(i);

				if (a2.equals(a1)) {
					a1.set(a2);
					bFind = true;
					break;
				}

			}

			if (bFind == false) {
				lstUpdate.add(a2);
			}
		}
	}

	/**
	 * Ads are always appended, with no duplicate check. Anchors are matched only against anchor
	 * entries and are updated in place on a match.
	 */
	private void addNoDuplicateWithAd(List<AbsInfo> lstUpdate,
			List<AbsInfo> lstInsert, boolean bUserSet) {
		for (AbsInfo a2 : lstInsert) {
			boolean bFind = false;

			// 广告直接加入，主播去重
			if (a2 instanceof ZhuboInfo.AnchorInfo) {
				// A forbidden anchor is skipped even when an older copy is already in the list;
				// that copy stays until remove is called.
				if (mCannotShow.contains(((ZhuboInfo.AnchorInfo) a2).id))
					continue;

				for (int i = 0; i < lstUpdate.size(); i++) {
					AbsInfo a1 = lstUpdate.get(i);

					if (a1 instanceof ZhuboInfo.AnchorInfo) {
						if (a2.equals(a1)) {
							((ZhuboInfo.AnchorInfo) a1)
									.set((ZhuboInfo.AnchorInfo) a2);
							bFind = true;
							break;
						}
					}

				}
			}

			if (bFind == false) {
				lstUpdate.add(a2);
			}
		}
	}

	private void updateUserSet() {
	}

	/**
	 * Does nothing unless the switch is on, the whitelist and the list are non-empty, and
	 * isThemeSelf is true. Anchors whose id is not whitelisted are removed; ads are kept.
	 */
	public static void filterWhiteList(List list, Context context,
			boolean isHot, Handler handler, boolean isThemeSelf) {
		List<Long> mWhiteList = AnchorListInfo.getInstance().getWhiteList();
		if (!UtilSwitch.getInstance().isFilterWhiteList()
				|| mWhiteList == null || mWhiteList.size() == 0 || list == null
				|| list.size() == 0) {
			return;
		}

		if (isThemeSelf == false) {
			return;
		}

		// Iterating from the end lets remove(i) shift only entries already visited.
		for (int i = list.size() - 1; i >= 0; i--) {
			Object object = list.get(i);

			// 广告保留
			if(!(object instanceof ZhuboInfo.AnchorInfo)){
				continue;
			}

			ZhuboInfo.AnchorInfo mInfo = (ZhuboInfo.AnchorInfo) object;
			if (!mWhiteList.contains(Long.valueOf(mInfo.id))) {
				list.remove(i);
				continue;
			} else {
				UtilLog.logInfo("baimingdan", "" + mInfo.id);
			}
		}

		// 移除之后，没有了数据，就请求
		if (list.size() == 0) {
			// ListLisnter always passes isHot true, so an emptied reply re-requests the hot list
			// from mHotUrl without reset. Otherwise AnchorNewList reloads its own data.
			if (isHot) {
				AnchorListInfo.getInstance().getAnchorByLoop(context, mHotUrl,
						false, handler, false, true);
			} else {
				AnchorNewList.getInstance(context).initData(context, false, handler, true, null);
			}
		}
	}

	/**
	 * 获取首页直播间列表
	 * 
	 * @param context
	 * @param listUrl
	 * @param isReset
	 * @param handler
	 * @param bGuanzhu
	 * @param isThemeSelf 是否自定义主题
	 */
	private void getAnchorByLoop(final Context context, String listUrl,
			final boolean isReset, final Handler handler, boolean bGuanzhu, boolean isThemeSelf) {

		// Sends one page request for the chosen list. On reset, it records listUrl and rewinds the
		// page counter before the URL is built from it.
		String qid = UtilManager.getInstance().getPhone(context).getQid();

		synchronized (mLock) {
			if (isReset) {
				if (bGuanzhu) {
					npageGuanzhu = 1;
					mFlollowUrl = listUrl;
				} else {
					mHotUrl = listUrl;
					// The first hot page after a reset is 1 when YYBControlUtil.isYybBlocked
					// returns true, and 2 otherwise.
					if (YYBControlUtil.isYybBlocked(context)) {
						page = 1;
					}else{
						page = 2;
					}
				}
			}
		}

		// Time in seconds. The same string goes into the URL's time parameter and into the sign,
		// so the server can recompute the sign.
		final String szTime = System.currentTimeMillis() / 1000 + "";

		String szSign = getGameSign(context, szTime, page);

		// 非自定义主题的列表附带时间戳和签名
		String url = isThemeSelf ? listUrl + (bGuanzhu ? npageGuanzhu : page)
				+ "&qid="	+ qid + "&reg_mac="	+ ZhiboContext.getMac() + "&token="
				+ AppKernelManager.localUser.getToken() + "&user_id="
				+ AppKernelManager.localUser.getAiUserId() + "&version="
				+ ZhiboContext.getVersion(context)
				: listUrl + page + "&qid="+ qid + "&reg_mac="
				+ ZhiboContext.getMac()+"&token="
				+ AppKernelManager.localUser.getToken() + "&user_id="
				+ AppKernelManager.localUser.getAiUserId() + "&time="
				+ szTime+ "&version="
				+ ZhiboContext.getVersion(context)+"&sign="
				+ szSign+"&pid="+ ZhiboContext.PID;

		String oldRequest = null;

		if (bGuanzhu) {
			oldRequest = guanzhuRequest;
		} else {
			oldRequest = hotRequest;
		}

		// Only one request per list is in flight; a newer call cancels the older one so a late
		// reply cannot merge over fresher data.
		if (oldRequest != null)
			IHttpClient.create().cancel(oldRequest);

		// The listener receives the reset and list flags because the reply arrives later and must
		// know which lists to clear and fill; it holds this instance only weakly.
		String request = ZhiboContext.request(context, url, null,
				false, new ListLisnter(new WeakReference<AnchorListInfo>(this),
						handler, isReset, bGuanzhu, context, isThemeSelf));

		if (bGuanzhu)
			guanzhuRequest = request;
		else
			hotRequest = request;
	}

	/**
	 * 获取md5加密
	 * 
	 * @param context
	 * @param date
	 * @param page
	 * @return
	 */
	private String getGameSign(Context context, String date, int page) {

		// The digest covers user id, app sign parameter, time, token, a fixed string, page and
		// MAC, in that order. Changing any of them or their order changes the lower-case hex
		// result.
		String localUser = "" + AppKernelManager.localUser.getAiUserId();

		String szGameSign = localUser + AppUtils.getAppSignParam(context) + date
				+ AppKernelManager.localUser.getToken() + "YOUR_SIGN_SALT"
				+ page + ZhiboContext.getMac();
		szGameSign = MD5.getMD5String(szGameSign.getBytes());
		return szGameSign.toLowerCase();
	}

	 /**
	  * Only adds an id; bAdd false does nothing, and repeated calls store duplicates.
	  */
	 public void addToForbbit(long lAnchorId, boolean bAdd)
	 {
	 if (bAdd)
	 {
	 try{
		 mCannotShow.add(lAnchorId);
	 }
	 catch (Exception e)
	 {
		 UtilLog.logError("anchor", e.toString());
		 
	 }
	 }
	 }

	/**
	 * Handles returned by ZhiboContext.request, kept so the next request of the same kind can
	 * cancel them.
	 */
	private String guanzhuRequest;

	private String hotRequest;

	/**
	 * Receives the HTTP reply for one request. It reads and writes the owner's lists through the
	 * weak reference, and any exception, including a cleared reference, ends the callback with no
	 * message.
	 */
	private static class ListLisnter implements ZhiboContext.IUrlLisnter {

		WeakReference<AnchorListInfo> weakReference;
		Handler handler;
		boolean bGuanzhu, isRefresh;
		Context context;
		
		// 是否自定义主题
		boolean isThemeSelf;

		public ListLisnter(WeakReference<AnchorListInfo> weakReference,
				Handler handler, boolean isReset, boolean bGuanzhu,
				Context context, boolean isThemeSelf ) {
			this.weakReference = weakReference;
			this.handler = handler;
			this.isRefresh = isReset;
			this.bGuanzhu = bGuanzhu;
			this.context = context;
			this.isThemeSelf = isThemeSelf;
		}

		@Override
		public void onFailed(String error) {
			// Failure is reported as what 1; the lists are left untouched.
			try {
				UtilLog.logInfo(TAG, error);
				if (handler == null)
					return;
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);

			} catch (Exception e) {

			}
		}

		@Override
		public void onSuc(boolean bflag, String data, String url) {
			try {
				// A reset request clears the anchor list and its combined list only when its reply
				// arrives, so the old data stays visible until then.
				synchronized (weakReference.get().mLock) {
					if (isRefresh) {
						List<AbsInfo> lst;

						if (bGuanzhu) {
							weakReference.get().mlstGuanzhu.clear();
							lst = weakReference.get().mlstGuanzhuAndAds;
						} else {
							weakReference.get().mlstAllAnchorInfo.clear();
							lst = weakReference.get().mlstAllAnchorAndAds;
						}
						lst.clear();
					}
				}

				List<ZhuboInfo.AnchorInfo> lstTarget = null;

				if (bGuanzhu)
					lstTarget = weakReference.get().mlstGuanzhu;
				else
					lstTarget = weakReference.get().mlstAllAnchorInfo;

				List<AbsInfo> lstAds;

				if (bGuanzhu) {
					lstAds = weakReference.get().mlstGuanzhuAndAds;
				} else {
					lstAds = weakReference.get().mlstAllAnchorAndAds;
				}

				// The page counter advances only after a successful reply, so a failed page is
				// fetched again next time.
				if (bflag) {
					
					weakReference.get().setUpdate(true);
					if (bGuanzhu) {
						weakReference.get().npageGuanzhu++;
					} else {
						weakReference.get().page++;
					}
					// The same JSON is parsed twice: once into the anchor-only list and once into
					// the anchors-with-ads list, each filtered and merged separately.
					List<ZhuboInfo.AnchorInfo> mlstTrueForAdd = AnchorListInfo
							.parseAnchorList(data);
					filterWhiteList(mlstTrueForAdd, context, true, handler,
							isThemeSelf);
					if (mlstTrueForAdd != null)
						weakReference.get().addNoDuplicate(lstTarget,
								mlstTrueForAdd, false);

					// 合并广告
					List<AbsInfo> listAnchorAds = AnchorListInfo
							.parseAnchorAndAdsList(data);
					filterWhiteList(listAnchorAds, context, true, handler,
							isThemeSelf);
					UtilLog.logInfo("MyXRemenAdapter", "listAnchorAds1="
							+ listAnchorAds.size());
					weakReference.get()
							.addNoDuplicateWithAd(lstAds, listAnchorAds,
									false);
					UtilLog.logInfo("MyXRemenAdapter", "listAnchorAds2="
							+ lstAds.size());

					// Without a Handler, the lists are still updated but no message is sent.
					if (handler == null)
						return;
					Message msg = new Message();
					msg.what = 0;
					handler.sendMessage(msg);

					weakReference.get().updateUserSet();
				} else {
					if (handler == null)
						return;
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);

					weakReference.get().updateUserSet();
				}

			} catch (Exception e) {

			}
		}
	}

	/**
	 * 设置请求回来的主播的大头针地址
	 * 
	 * @param anchorInfo
	 *            主播信息Tmp
	 */
	private void getNgbUrl(final ZhuboInfo.AnchorInfo anchorInfo) {
		String fullUrl = "http://sdkoptedge.pridelix.com?"
				+ anchorInfo.id;
		IHttpClient client = IHttpClient.create();
		client.setUrl(fullUrl);
		client.addParam("WS_URL", anchorInfo.url);
		client.addParam("WS_RETIP_NUM", "1");
		client.addParam("WS_URL_TYPE", "2");
		client.setListener(new URLListner<String>() {

			@Override
			public void onData(String resulta) {
				anchorInfo.url = resulta;
			}

			@Override
			public String parse(String str) {
				return str;
			}
		});
		client.execute();
	}

	/**
	 * Creates the single instance on first call and returns it afterwards.
	 */
	public static AnchorListInfo getInstance() {
		if (s_Info == null)
			s_Info = new AnchorListInfo();

		return s_Info;
	}

	/**
	 * 数据转换 将json转位对应的对象 将主播信息转换成ZhuboInfo.AnchorInfo对象
	 * 
	 * @param obj
	 * @return
	 */
	public static ZhuboInfo.AnchorInfo paresAnchor(JSONObject obj) {
		// id and name are required; if either is missing, the JSONException makes this return
		// null. Other fields fall back to the opt defaults.
		ZhuboInfo.AnchorInfo anchorInfo = new ZhuboInfo.AnchorInfo();
		try {

			anchorInfo.familyid = obj.optInt("familyid", 0);
			anchorInfo.familyname = obj.optString("familyname", "");
			anchorInfo.ret = obj.optInt("ret", 1);
			anchorInfo.id = obj.getLong("id");
			anchorInfo.name = obj.getString("name");
			// The name arrives URL-encoded and is stored decoded.
			anchorInfo.name = URLDecoder.decode(anchorInfo.name);
			anchorInfo.title = obj.optString("title");
			anchorInfo.aud = obj.optInt("aud");
			anchorInfo.phid = obj.optInt("phid");
			anchorInfo.roomid = obj.optInt("roomid");
			anchorInfo.stype = obj.optInt("stype", 1);

			anchorInfo.pos = obj.optString("pos");
			anchorInfo.anchorState = obj.optInt("anchorstate", -1);
			// Reads "anchorstate" first and falls back to "anchorState" when the first key is
			// absent.
			if (anchorInfo.anchorState == -1)// 获取anchorState
				anchorInfo.anchorState = obj.optInt("anchorState");
			anchorInfo.nobility = obj.optInt("nobility");
			anchorInfo.index = obj.optInt("index");
			// Data type 0 marks an anchor; parseAD sets 1 for ads, and the sort in
			// parseAnchorAndAdsList relies on isAD to pick the index field.
			anchorInfo.setDataType(0);

			anchorInfo.screenType = obj.optInt("screenType");
			anchorInfo.micstate = obj.optInt("micstate");
			anchorInfo.micType = obj.optInt("micType");
			anchorInfo.gameName = obj.optString("gameName");
			anchorInfo.gameState = obj.optInt("gameState");
			anchorInfo.coverid = obj.optString("coverid");
			anchorInfo.troopid = obj.optInt("troopid");
			anchorInfo.troopname = obj.optString("troopname");

			anchorInfo.url = obj.optString("url");
			anchorInfo.link_url = obj.optString("link_url");
			anchorInfo.link_mic = obj.optInt("link_mic");
			anchorInfo.link_state = obj.optInt("link_state");
			anchorInfo.link_micstate = obj.optInt("link_micstate");
			anchorInfo.security_url = obj.optString("security_url");
			anchorInfo.anchorVer = obj.optInt("anchorVer");
			anchorInfo.anchorCountry = obj.optString("anchorCountry");
			anchorInfo.anchorLanguage = obj.optString("anchorLanguage");

		}  catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		try
		{
			// A missing "ip" key leaves ip as constructed. A malformed element is logged and
			// skipped, so ip can be shorter than the array.
			JSONArray array = obj.getJSONArray("ip");
			anchorInfo.ip = new ArrayList<>(array.length());
			for (int i = 0; i < array.length(); i++) {
				try {
					JSONObject ip = array.getJSONObject(i);
					ZhuboInfo.AnchorInfo.RoomIp roomIp = gson.fromJson(ip.toString(),
							ZhuboInfo.AnchorInfo.RoomIp.class);
					anchorInfo.ip.add(roomIp);
				} catch (JsonSyntaxException e) {
					UtilLog.logError("URL_data_error", e.getMessage());
				}catch (Exception e){
					UtilLog.logError(TAG, e.toString());
				}

			}
		}
		catch (Exception e)
		{
		}

		try {
			// levelInfo is stored as a JSON string and parsed with Gson; a failure is logged and
			// leaves the field as it was.
			anchorInfo.levelInfo = gson.fromJson(obj.getString("levelInfo"),
					UserLevelInfo.class);
		} catch (JsonSyntaxException e) {
			UtilLog.logError("URL_data_error", e.getMessage());
		}catch (Exception e){
			UtilLog.logError(TAG, e.toString());
		}

		return anchorInfo;
	}

	/**
	 * Returns null if Gson fails to map the object.
	 */
	public static ADSplassEntity.ADBean parseAD(JSONObject obj) {
		ADSplassEntity.ADBean adBean = null;

		try {
			adBean = gson.fromJson(obj.toString(), ADSplassEntity.ADBean.class);
			adBean.setDataType(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adBean;
	}

	public static List<AbsInfo> parseAnchorAndAdsList(String json) {
		List<AbsInfo> lstAnchor = null;
		try {
			JSONObject obj = new JSONObject(json);
			// The reply is rejected only when code is not 1 and ret is negative; a missing ret
			// reads as 0, so it passes.
			int nResult = obj.optInt("code");
			if (nResult != 1)
			{
				if (obj.optInt("ret") < 0)
					return null;
			}
			lstAnchor = new ArrayList<AbsInfo>();
			if (obj.has("info")) {
				JSONArray anchorArr = obj.getJSONArray("info");// 获取主播信息
				if (anchorArr.length() > 0)// 判断数组的长度
				{
					// 循环所有的主播信息，并一一解析
					for (int i = 0; i < anchorArr.length(); i++) {
						JSONObject anchor = anchorArr.getJSONObject(i);
						ZhuboInfo.AnchorInfo anchorInfo = paresAnchor(anchor);
						lstAnchor.add(anchorInfo);
					}
				}
			}
			if (obj.has("advertise")) {
				JSONArray anchorArr = obj.getJSONArray("advertise");// 获取广告信息
				if (anchorArr.length() > 0)// 判断数组的长度
				{
					// 循环所有的广告信息，并一一解析
					for (int i = 0; i < anchorArr.length(); i++) {
						JSONObject anchor = anchorArr.getJSONObject(i);
						// Only ads whose client field is "2" are kept.
						ADSplassEntity.ADBean anchorInfo = parseAD(anchor);
						// 只加入client为2的广告
						if (anchorInfo.getClient().equals("2"))
							lstAnchor.add(anchorInfo);
					}
				}
			}

			// Sorts anchors and ads together by their index, ascending. Collections.sort is
			// stable, so on equal indexes anchors stay ahead of ads. For example, anchors 0 and 2
			// with ad 1 give anchor0, ad, anchor2.
			Collections.sort(lstAnchor, new Comparator<AbsInfo>() {
				@Override
				public int compare(AbsInfo anchorInfo1, AbsInfo anchorInfo2) {
					int index1 = !anchorInfo1.isAD() ? ((ZhuboInfo.AnchorInfo) anchorInfo1).index
							: ((ADSplassEntity.ADBean) anchorInfo1).getIndex();
					int index2 = !anchorInfo2.isAD() ? ((ZhuboInfo.AnchorInfo) anchorInfo2).index
							: ((ADSplassEntity.ADBean) anchorInfo2).getIndex();
					return index1-index2;
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return lstAnchor;
	}

	/**
	 * json解析， 将json对象转换为ZhuboInfo.AnchorInfo对象
	 * 
	 * @param json
	 * @return
	 */
	public static List<ZhuboInfo.AnchorInfo> parseAnchorList(String json) {
		List<ZhuboInfo.AnchorInfo> lstAnchor = null;
		try {
			JSONObject obj = new JSONObject(json);

			int nResult = obj.optInt("code");
			if (nResult != 1)
			{
				if (obj.optInt("ret") < 0)
					return null;
			}

			// "info" is required here; without it, the JSONException makes this return null.
			JSONArray anchorArr = obj.getJSONArray("info");
			// An empty info array returns null rather than an empty list.
			if (anchorArr.length() > 0)// 判断数组的长度
			{
				lstAnchor = new ArrayList<ZhuboInfo.AnchorInfo>(
						anchorArr.length());// 初始化lstAnchor
				// 循环所有的主播信息，并一一解析
				for (int i = 0; i < anchorArr.length(); i++) {
					JSONObject anchor = anchorArr.getJSONObject(i);
					ZhuboInfo.AnchorInfo anchorInfo = paresAnchor(anchor);
					// Entries that paresAnchor rejected are added as null; addNoDuplicate skips
					// them.
					lstAnchor.add(anchorInfo);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return lstAnchor;
	}

	/**
	 * Searches only the hot anchor-only list.
	 */
	public ZhuboInfo.AnchorInfo getAnchorByAnchorId(long mLiveId) {
		for (ZhuboInfo.AnchorInfo anchorInfo : mlstAllAnchorInfo) {
			if (anchorInfo.id == mLiveId) {
				return anchorInfo;
			}
		}
		return null;

	}

	public void requesetNextRoomList(Context context, Handler handler,
			boolean reset, String url, boolean bGuanzhu, boolean isThemeSelf) {
		requesetNextRoomList(context, handler, reset, url, bGuanzhu, false, isThemeSelf);
	}

	public void requesetNextRoomList(Context context, Handler handler,
			boolean reset, String url, boolean bGuanzhu, boolean reserved, boolean isThemeSelf) {
		
		// Requests within 500 ms of the last accepted one for the same list are dropped and
		// answered with what 0. For example, last at 1000 and now 1300 gives 300 < 500, so nothing
		// is sent.
		long cutTime= 500;//点击刷新时间
		long currentTime = System.currentTimeMillis();
		boolean bCanGet = (bGuanzhu ?(currentTime - nTimeLastGuanzhu) < cutTime : (currentTime - nTimeLastGet) < cutTime);
		if (bCanGet) {
			if (handler != null) {
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}

			return;
		}

		// The time is recorded before the request goes out, so the throttle counts from the
		// attempt, whatever its outcome.
		if (bGuanzhu)
			nTimeLastGuanzhu = currentTime;
		else
			nTimeLastGet = currentTime;

		getAnchorByLoop(context, url, reset, handler, bGuanzhu, isThemeSelf);
	}

	/**
	 * Removes the first entry with this id from each of the four lists and sets isUpdate if any
	 * was removed; ads are never removed here.
	 */
	public void remove(long liveId) {
		Iterator<ZhuboInfo.AnchorInfo> iter = mlstAllAnchorInfo.iterator();
		while (iter.hasNext()) {
			ZhuboInfo.AnchorInfo a = iter.next();
			if (a.id == liveId) {
				iter.remove();
				isUpdate = true;
				break;
			}
		}

		// --------
		Iterator<ZhuboInfo.AnchorInfo> iter2 = mlstGuanzhu.iterator();
		while (iter2.hasNext()) {
			ZhuboInfo.AnchorInfo a = iter2.next();
			if (a.id == liveId) {
				iter2.remove();
				isUpdate = true;
				break;
			}
		}

		// --------
		Iterator<AbsInfo> iter3 = mlstAllAnchorAndAds.iterator();
		while (iter3.hasNext()) {
			AbsInfo a = iter3.next();
			if (a instanceof ZhuboInfo.AnchorInfo
					&& ((ZhuboInfo.AnchorInfo) a).id == liveId) {
				iter3.remove();
				isUpdate = true;
				break;
			}

		}

		// ----------
		Iterator<AbsInfo> iter4 = mlstGuanzhuAndAds.iterator();
		while (iter4.hasNext()) {
			AbsInfo a = iter4.next();
			if (a instanceof ZhuboInfo.AnchorInfo
					&& ((ZhuboInfo.AnchorInfo) a).id == liveId) {
				iter4.remove();
				isUpdate = true;
				break;
			}
		}

		// --------------------------
	}

	public void setNpageGuanzhu(int npageGuanzhu) {
		this.npageGuanzhu = npageGuanzhu;
	}

	public int getNpageGuanzhu() {
		return npageGuanzhu;
	}

	/**
	 * Reads and clears the flag, so of two calls after one change, only the first returns true.
	 */
	public boolean isUpdate() {
		boolean bRet = isUpdate;
		isUpdate = false;
		return bRet;
	}

	public void setUpdate(boolean isUpdate) {
		this.isUpdate = isUpdate;
	}

	/**
	 * Sets nCurIndex to the position of the given id in the chosen list; if the id is not found,
	 * nCurIndex keeps its old value.
	 */
	public void loadNextAndPreImage(long lAnchorId, boolean bGuanZhu) {
		List<ZhuboInfo.AnchorInfo> lstList;
		if (bGuanZhu)
			lstList = mlstGuanzhu;
		else
			lstList = mlstAllAnchorInfo;

		try {
			for (int i = 0; i < lstList.size(); i++) {
				if (lstList.get(i).id == lAnchorId) {
					
					nCurIndex = i;
					break;
				}
			}
		} catch (Exception e) {
		}

	}

	public AllocRoomBin.alloc_room_rs getCurRoom() {
		return mCurRoom;
	}

	public void onSaveInstanceState(Bundle outState) {
		List<ZhuboInfo.AnchorInfo> lstList = mlstAllAnchorInfo;
		if (lstList != null) {
			lstList.size();
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public List<ZhuboInfo.AnchorInfo> getLstGuanZhu() {
		return mlstGuanzhu;
	}

	// 所有主播和广告的List
	private final List<AbsInfo> mlstAllAnchorAndAds = new ArrayList<AbsInfo>();

	// 关注的主播和广告的List
	private final List<AbsInfo> mlstGuanzhuAndAds = new ArrayList<AbsInfo>();

	public List<AbsInfo> getMlstAllAnchorAndAds() {
		return mlstAllAnchorAndAds;
	}

	public List<AbsInfo> getMlstGuanzhuAndAds() {
		return mlstGuanzhuAndAds;
	}

	/**
	 * Removes entries whose id has been added through addToForbbit and returns true if any were
	 * removed.
	 */
	public boolean removeForbbitToShow(List<ZhuboInfo.AnchorInfo> mLst) {
		if (mLst == null)
			return false;

		boolean bChanged = false;

		Iterator<ZhuboInfo.AnchorInfo> iter = mLst.iterator();
		try {

			while (iter.hasNext()) {
				ZhuboInfo.AnchorInfo anchor = iter.next();
				if (AnchorListInfo.getInstance().isFobbitToShow(anchor.id)) {
					bChanged = true;
					iter.remove();
				}
			}
		} catch (Exception e) {
		}

		return bChanged;
	}

	/**
	 * Linear search of mCannotShow, unboxing each stored id.
	 */
	public boolean isFobbitToShow(long anchorId) {
		Iterator<Long> iter = mCannotShow.iterator();
		while (iter.hasNext()) {
			long id = iter.next();
			if (anchorId == id)
				return true;
		}

		return false;
	}

}

/*
 * Exposes methods that a WebView page can call through @JavascriptInterface, each returning a
 * string built from app state. Anchor data comes from LogicCenter's room and user info as JSON.
 * User data comes from AppKernelManager.localUser as comma-joined fields, with values encoded
 * through UtilSina and URLEncoder. The only action method opens a URL in an outside browser.
 */
package com.brirovio.sina.libcommon.info;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.UtilSina;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 网页调用Android 原生的函数
 *
 */
public class JSExternalInvoke {
	/**
	 * Stored as the application context, so the bridge never keeps the passed Activity alive.
	 */
	private final Context context;
	public JSExternalInvoke(Context context){
		this.context=context.getApplicationContext();
	}
	
	/**
	 * 网页调取anchorInfo信息
	 */
	@JavascriptInterface
	public String getAnchorInfo() {
		try {
			JSONObject object=new JSONObject();
			object.put("anchor_id",LogicCenter.getInstance().getRoomId());
			String photoUrl = LogicCenter.getInstance().getRoomKey();
			object.put("anchor_photo",TextUtils.isEmpty(photoUrl)?photoUrl:photoUrl.substring(photoUrl.indexOf("://")+3));
			UserInfo infoUser= LogicCenter.getInstance().getUserInfo();
			// Name is added only when user data exists, and title and level only when last-week
			// title data is also present; otherwise the JSON carries just the id and photo.
			if(infoUser!=null&&infoUser.data!=null){
				object.put("anchor_name",LogicCenter.getInstance().getUserInfo().data.nick_nm);
				if(infoUser.data.getAnchor_title()!=null&&infoUser.data.getAnchor_title().getLast_week()!=null) {
					object.put("anchar_title", LogicCenter.getInstance().getUserInfo().data.getAnchor_title().getLast_week().getTitle_id());
					object.put("anchor_level", LogicCenter.getInstance().getUserInfo().data.getAnchor_title().getLast_week().getLevel_id());
				}
			}
			return object.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any exception while building the JSON yields "".
		return "";
	}
	/***
	 *网页获取userinfo信息
	 */
	@JavascriptInterface
	public String getUserInfo() {
		// Loads the stored user on demand; if it is still null after that, the page gets "".
		if (AppKernelManager.localUser == null)
			LogicCenter.getInstance().loadLocalUser(context);
		InfoLocalUser info = AppKernelManager.localUser;

		if (info == null)
			return "";
		long userID = info.getAiUserId();
		String strToken = info.getToken();
		String platformID = ZhiboContext.getMac();
		strToken = URLEncoder.encode(UtilSina.encodeToken(context, strToken));


		// Format is userId,token,platformId,PID,versionName, and only the token is encoded.
		return userID+","+strToken+","+platformID+","+ZhiboContext.PID+","+AppUtils.getVersionName(context);
	}

	/***
	 *网页获取userinfo信息
	 */
	@JavascriptInterface
	public String getUserInfo_new()
	{
		// Unlike getUserInfo, this does not try to load the stored user.
		if (AppKernelManager.localUser == null)
			return "";
		String userID = "" + AppKernelManager.localUser.getAiUserId();
		String strToken = AppKernelManager.localUser.getToken();
		String platformID = ZhiboContext.getMac();
		userID = UtilSina.encodeValue(context, userID);
		strToken = UtilSina.encodeValue(context, strToken);
		platformID = UtilSina.encodeValue(context, platformID);
		String strPID = ZhiboContext.PID;
		strPID = UtilSina.encodeValue(context, strPID);
		String version = AppUtils.getVersionName(context);
		version = UtilSina.encodeValue(context, version);
		// Each field is encoded by UtilSina and then URL-encoded, and this fixed key string goes
		// first.
		String strKey = "fengbo";
		return strKey + "," + URLEncoder.encode(userID) + "," + URLEncoder.encode(strToken) + "," + URLEncoder.encode(platformID) + ","
				+ URLEncoder.encode(strPID) + "," + URLEncoder.encode(version);
	}
	/***
	 *网页获取getanchorinfo
	 */
	@JavascriptInterface
	public String getanchorinfo()
	{
		// Comma-joined fixed key, room id and room type, with no encoding.
		return "fengbo,"+LogicCenter.getInstance().getRoomId()+","+LogicCenter.getInstance().getRoomType();
	}

	/**
	 * 在浏览中跳出
	 */
	@JavascriptInterface
	public void jumpOutBrowser(String url) {
		// Hands the URL to AppUtils.openBrowser unchanged.
		AppUtils.openBrowser(context, url);
	}

}

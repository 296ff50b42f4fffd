/*
 * Combines the search hit with values that arrive later. Fans count and follow state come through
 * setters and the profile through setUserInfo, while nLeftGet counts how many of the two requests
 * are still out.
 */
package cn.valratia.info;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

/**
 * A search result row: the found user, its fan count and follow state (two requests, counted
 * down by realeasGet) and, once loaded, the full profile.
 */
public class UserInfoSearch {
	private final SearchInfo.UserInfo info;
	private int fansCount;
	private boolean guanzhu;
	private UserInfo userInfo;
	/**
	 * Starts at 2 and drops by one per realeasGet, so 0 means both answers are in; a third call
	 * takes it to -1.
	 */
	private int nLeftGet = 2;

	public UserInfoSearch(SearchInfo.UserInfo info, int fansCount, boolean guanzhu) {
		this.info = info;
		this.fansCount = fansCount;
		this.guanzhu = guanzhu;
	}

	public SearchInfo.UserInfo getInfo() {
		return info;
	}

	public int getFansCount() {
		return fansCount;
	}

	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}

	public boolean isGuanzhu() {
		return guanzhu;
	}

	public void setGuanzhu(boolean guanzhu) {
		this.guanzhu = guanzhu;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void realeasGet() {
		nLeftGet--;
	}

	public int getnLeftGet() {
		return nLeftGet;
	}

	/** The user's top rank badge, null until the profile is loaded or without a rank. */
	public Drawable getRankDrawable(Context context) {
		// Both the profile and its data part must be present before the identity list is read.
		if (userInfo == null || userInfo.data == null) {
			return null;
		}
		return GuizuUtil.getInstance(context).getGuizuTopDrawableFromList(userInfo.data.identity);
	}
}

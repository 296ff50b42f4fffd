/*
 * Models one gift-sending notification: who sent which gift to whom, in which room, with pack and
 * count figures, optional custom-drawn gift data, and a secret flag. Values come in through one of
 * the two constructors or the setters and are read back through getters. The only logic is
 * isNoNeadHidePro, which combines the secret flag with the logged-in user from AppKernelManager,
 * the current room id from LogicCenter and a management level from GuizuUtil to decide whether the
 * gift may be shown unhidden.
 */
package com.brirovio.sina.libcommon.info;

import android.content.Context;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GuizuUtil;

import java.io.Serializable;

public class InfoGiftNotify extends InfoMsgBase implements Serializable {
	/**
	 * Set only by setDIYGiftInfo, together with the canvas fields, or by setType; neither
	 * constructor touches it, so it stays 0 otherwise.
	 */
	private int type;
	/**
	 * 房间id
	 */
	private int photoId;
	/**
	 * 用户ID
	 */
	private long ai64UserFrom;
	/**
	 * 拥有者用户ID
	 */
	private long ai64UserTo;
	/**
	 * 礼物ID
	 */
	private int aiGiftID;
	/**
	 * 礼物名称
	 */
	private String apszGiftName;
	/**
	 * 礼物单价（背包中当前积累礼物数量，此字段无意义）
	 */
	private int aiUseCount;
	/**
	 * 0：礼物不在背包中 1：礼物在背包中(1000)
	 */
	private int aiPackMark;
	/**
	 * 1（已有礼物时有意义，0：替换背包（或增加）1，表示：累加）
	 */
	private int aiPackBeginNum;
	/**
	 * 数量（如果是背包礼物，此字段表示本次使用数量，如果是非背包礼物，此字段表示单价）
	 */
	private int aiPackUseNum;
	/**
	 * 礼物总数
	 */
	private int aiRecvCount;
	/**
	 * 源用户昵称
	 */
	private String aszFromName;
	/**
	 * 目标用户昵称
	 */
	private String aszDestName;

	/**
	 * 自定义画图总宽度
	 */
	private int canvasWidth;
	/**
	 * 自定义画图总高度
	 */
	private int canvasHeight;
	/**
	 * 自定义礼物画图点坐标
	 */
	private String drawPoints;
	/**
	 * No constructor assigns it; it changes only through setState.
	 */
	private int mState;
	/**
	 * 加入隐身字段
	 */
	private boolean isSecret;

	public InfoGiftNotify() {

	}

	/**
	 * Parameters map to fields by position, not by name: singlePrice goes to aiUseCount, giftStore
	 * to aiPackMark, useNum to aiPackBeginNum, giftNum to aiPackUseNum and count to aiRecvCount.
	 * The secret flag stays false here, so isNoNeadHidePro returns true unless setSecret is
	 * called.
	 */
	public InfoGiftNotify(long from, int roomid, long to, int giftid,
			String giftName, int singlePrice, int giftStore, int useNum,
			int giftNum, int count) {
		this.photoId = roomid;
		this.ai64UserFrom = from;
		this.ai64UserTo = to;
		this.aiGiftID = giftid;
		this.apszGiftName = giftName;
		this.aiUseCount = singlePrice;
		this.aiPackMark = giftStore;
		this.aiPackBeginNum = useNum;
		this.aiPackUseNum = giftNum;
		this.aiRecvCount = count;

	}

	/**
	 * Leaves photoId and all three aiPack fields at 0, and singlePrice lands in aiUseCount.
	 */
	public InfoGiftNotify(long from, long to, int giftid, String giftName,
			int singlePrice, int count, boolean isSecret) {
		this.ai64UserFrom = from;
		this.ai64UserTo = to;
		this.aiGiftID = giftid;
		this.apszGiftName = giftName;
		this.aiUseCount = singlePrice;
		this.aiRecvCount = count;
		this.isSecret = isSecret;
	}

	public long getAi64UserFrom() {
		return ai64UserFrom;
	}

	public long getAi64UserTo() {
		return ai64UserTo;
	}

	public int getAiGiftID() {
		return aiGiftID;
	}

	public int getAiPackBeginNum() {
		return aiPackBeginNum;
	}

	public int getAiPackMark() {
		return aiPackMark;
	}

	public int getAiPackUseNum() {
		return aiPackUseNum;
	}

	public int getAiRecvCount() {
		return aiRecvCount;
	}

	public int getAiUseCount() {
		return aiUseCount;
	}

	public String getApszGiftName() {
		return apszGiftName;
	}

	public String getAszDestName() {
		return aszDestName;
	}

	public String getAszFromName() {
		return aszFromName;
	}

	public int getCanvasHeight() {
		return canvasHeight;
	}

	public int getCanvasWidth() {
		return canvasWidth;
	}

	public String getDrawPoints() {
		return drawPoints;
	}

	public int getPhotoId() {
		return photoId;
	}

	public int getState() {
		return mState;
	}

	public int getType() {
		return type;
	}

	/**
	 * @param context
	 * @return true 防止数据刷新或其他，隐身用户，任意操作不影响返回true 可执行操作，false 隐身非赠送发非接受方，可查看气泡礼物观察
	 */
	public boolean isNoNeadHidePro(Context context) {
		// A gift that is not secret needs no further checks, so the user, room and level lookups
		// below run only for secret gifts.
		if (!isSecret) {
			return true;
		}
		// Reads the logged-in user from a static field, so that field must already be set before
		// this method runs on a secret gift.
		long aiUserId = AppKernelManager.localUser.getAiUserId();
		boolean isFrom = aiUserId == ai64UserFrom;
		boolean isTo = aiUserId == ai64UserTo;
		// 在6登陆，收到9的隐身送礼，此时localuser为6，需要多取的角标判定
		boolean isInTheRoom = LogicCenter.getInstance().getRoomId() == aiUserId;
		// The level comes from the local user's manage list; only exactly 240 counts as a match
		// below.
		int manageLevel = GuizuUtil.getInstance(context).getMaxManageLevel(
				AppKernelManager.localUser.getManage());
		boolean isRoomMa = (manageLevel == 240);
		// Any one match is enough. For example, local user 6 in room id 6 gets true for a secret
		// gift from 9 to 12, while user 6 in room 7 with another level gets false.
		if (isFrom || isTo || isInTheRoom || isRoomMa) {
			return true;
		} else {
			return false;
		}

	}

	public boolean isSecret() {
		return isSecret;
	}

	public void setAi64UserFrom(long ai64UserFrom) {
		this.ai64UserFrom = ai64UserFrom;
	}

	public void setAi64UserTo(long ai64UserTo) {
		this.ai64UserTo = ai64UserTo;
	}

	public void setAiGiftID(int aiGiftID) {
		this.aiGiftID = aiGiftID;
	}

	public void setAiPackBeginNum(int aiPackBeginNum) {
		this.aiPackBeginNum = aiPackBeginNum;
	}

	public void setAiPackMark(int aiPackMark) {
		this.aiPackMark = aiPackMark;
	}

	public void setAiPackUseNum(int aiPackUseNum) {
		this.aiPackUseNum = aiPackUseNum;
	}

	public void setAiRecvCount(int aiRecvCount) {
		this.aiRecvCount = aiRecvCount;
	}

	public void setAiUseCount(int aiUseCount) {
		this.aiUseCount = aiUseCount;
	}

	public void setApszGiftName(String apszGiftName) {
		this.apszGiftName = apszGiftName;
	}

	public void setAszDestName(String aszDestName) {
		this.aszDestName = aszDestName;
	}

	public void setAszFromName(String aszFromName) {
		this.aszFromName = aszFromName;
	}

	public void setCanvasHeight(int canvasHeight) {
		this.canvasHeight = canvasHeight;
	}

	public void setCanvasWidth(int canvasWidth) {
		this.canvasWidth = canvasWidth;
	}

	/**
	 * Width comes before height in the parameter list, though the body assigns height first.
	 */
	public void setDIYGiftInfo(int type, int width, int height, String points) {
		this.type = type;
		this.canvasHeight = height;
		this.canvasWidth = width;
		this.drawPoints = points;
	}

	public void setDrawPoints(String drawPoints) {
		this.drawPoints = drawPoints;
	}

	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public void setSecret(boolean isSecret) {
		this.isSecret = isSecret;
	}

	public void setState(int mState) {
		this.mState = mState;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public String toString() {
		// Only the user, gift, pack and count fields appear; the names, room, drawing data, state
		// and secret flag are left out.
		return "GiftNotify [ai64UserFrom=" + ai64UserFrom + ", ai64UserTo="
				+ ai64UserTo + ", aiGiftID=" + aiGiftID + ", aiPackBeginNum="
				+ aiPackBeginNum + ", aiPackMark=" + aiPackMark
				+ ", aiPackUseNum=" + aiPackUseNum + ", aiRecvCount="
				+ aiRecvCount + ", aiUseCount=" + aiUseCount
				+ ", apszGiftName=" + apszGiftName + "]";
	}

}

/*
 * Models one chat or room-notice message shown as a row in a multi-item list. The constructors
 * copy the sender, receiver, mood, control and content fields, and pass the content through
 * replaceCode. The nickname setter also passes through replaceCode and falls back to the sender
 * id. getViewType folds the message type into one of three view kinds, which getItemType hands to
 * the adapter to choose a row layout. The rest are plain accessors, plus a cached SpannableString
 * and a free userData slot that callers fill themselves.
 */
package com.brirovio.sina.libcommon.info;

import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import norvitec.info.UserLiveInRoom;

public class InfoMsg extends InfoMsgBase implements Serializable,MultiItemEntity {
    /**
     * Message kind read by getViewType, so the default 0 renders as a chat row unless setType
     * changes it.
     */
    public int  type = 0;
	/**
	 * Filled from the constructor's nLevel argument, while level below takes nLevelNum; the two
	 * hold separate values.
	 */
	int nLevelRes=0;
	/**
	 * View kinds returned by getViewType: 0 chat, 1 red, 2 tips.
	 */
	public static final int TYPE_VIEW_CHAT = 0;
	public static final int TYPE_VIEW_RED = TYPE_VIEW_CHAT + 1;
	public static final int TYPE_VIEW_TIPS = TYPE_VIEW_RED + 1;

	/**
	 * These four message types all map to the tips view. They run from 2 to 5, so
	 * TYPE_TOOM_TIP_FOLLOW shares the value 2 with TYPE_VIEW_TIPS.
	 */
	public static final int TYPE_TOOM_TIP_FOLLOW = 2;
	public static final int TYPE_TOOM_TIP_GIFT = TYPE_TOOM_TIP_FOLLOW+1;
	public static final int TYPE_TOOM_TIP_SHARE = TYPE_TOOM_TIP_GIFT+1;
	public static final int TYPE_TOOM_TIP_CHAT = TYPE_TOOM_TIP_SHARE+1;
	int level=0;
	public static final byte TYPE_CHAT_OPEN = 0;
	/**
	 * Private chat is 2, not 1, so these constants never produce the value 1.
	 */
	public static final byte TYPE_CHAT_PRIVATE = TYPE_CHAT_OPEN+2;
	private short photoId;
	private long ai64From;
	private long ai64To;
	private String apszContent;
	private String apszContrl;
	private String apszMood;
	private byte byChatType;
	private String strNickName;
	private int levelIconType;
	private String strNickNameTo;
	private int giftId;
	private int nColor;
	private int baseLevel;
	private boolean isIfEnterRoom = false;
	private int source;
	private boolean playedAnim;
	private List<IdentityInfo> tidentity;
	private List<IdentityInfo> fidentity;
	private String translationContent;
	private UserLiveInRoom userLiveInRoom;
	private boolean isSecret;

	/**
	 * Prepared display text; nothing here builds it, and callers store it through setShowContent.
	 */
	SpannableString showContent;
	public Object userData;
	public InfoMsg() {
		super();
	}

	/**
	 * Short form for a raw chat message; the nickname, level, gift and colour fields keep their
	 * defaults.
	 */
	public InfoMsg(byte byChatType, long ai64From, long ai64To,
				   String apszMood, String apszContrl, String apszContent) {
		super();
		this.byChatType = byChatType;
		this.ai64From = ai64From;
		this.ai64To = ai64To;
		this.apszMood = apszMood;
		this.apszContrl = apszContrl;
		this.apszContent = replaceCode(apszContent);
	}

	/**
	 * Full form: nLevel goes to nLevelRes, nLevelNum goes to level, and content is run through
	 * replaceCode.
	 */
	public InfoMsg(byte byChatType, long ai64From, long ai64To,
				   String apszMood, String apszContrl, String apszContent,
				   short photo, String strNickname, String strNickNameTo,
				   int nGiftId, int nLevel, int nLevelNum, int nColor,
				   int baseLevel) {
		super();
		this.byChatType = byChatType;
		this.ai64From = ai64From;
		this.ai64To = ai64To;
		this.apszMood = apszMood;
		this.apszContrl = apszContrl;
		this.apszContent = replaceCode(apszContent);
		this.photoId = photo;
		this.strNickName = strNickname;
		this.strNickNameTo = strNickNameTo;
		this.giftId = nGiftId;
		this.nLevelRes = nLevel;
		this.level = nLevelNum;
		this.nColor = nColor;
		this.baseLevel = baseLevel;
	}

	/**
	 * Returns "" for null or empty input. Otherwise it checks each char against the Arabic blocks
	 * (U+0600–06FF, U+0750–077F, U+FB50–FDFF, U+FE70–FEFF) and Hebrew U+0590–05FE. If any char
	 * matches, the text comes back as "l" + content + "l"; if none does, it is returned unchanged.
	 * Example: "abc" stays "abc", while a string holding one Arabic letter comes back two chars
	 * longer.
	 */
	private String replaceCode(String content) {
		if (TextUtils.isEmpty(content))
			return "";

		// Only the number of matches is used; the stored indices are never read.
		List<Integer> indexs = new ArrayList<Integer>(content.length());
		for (int i = 0; i < content.length(); i++) {
			char c = content.charAt(i);
			if (c >= 0x0600 && c <= 0x06FF)
				indexs.add(i);
			if (c >= 0x0750 && c <= 0x077F)
				indexs.add(i);
			if (c >= 0xFB50 && c <= 0xFDFF)
				indexs.add(i);
			if (c >= 0xFE70 && c <= 0xFEFF)
				indexs.add(i);
			if (c >= 0x0590 && c < 0x05FF)
				indexs.add(i);
		}

		return indexs.size() > 0 ? "l" + content + "l" : content;
	}
	public long getAi64From() {
		return ai64From;
	}
	public long getAi64To() {
		return ai64To;
	}
	public String getApszContent() {
		return apszContent;
	}
	public String getApszContrl() {
		return apszContrl;
	}

	public String getApszMood() {
		return apszMood;
	}
	public int getBaseLevel() {
		return baseLevel;
	}
	public byte getByChatType() {
		return byChatType;
	}
	public List<IdentityInfo> getFidentity() {
		return fidentity;
	}

	public int getGiftId() {
		return giftId;
	}
    /**
     * Lets the multi-item adapter choose a row layout through getViewType.
     */
    @Override
    public int getItemType() {
        return getViewType();
    }

    public int getLevel() {
		return level;
	}
	public int getLevelIconType() {
		return levelIconType;
	}

	public short getPhotoId() {
		return photoId;
	}

	public SpannableString getShowContent() {
		return showContent;
	}
	public int getSource() {
		return source;
	}
	public String getStrNickName() {
		return strNickName;
	}
	public String getStrNickNameTo() {
		return strNickNameTo;
	}
	public List<IdentityInfo> getTidentity() {
		return tidentity;
	}
	public String getTranslationContent() {
		return translationContent;
	}
	public int getType() {
		return type;
	}

	public Object getUserData() {
		return userData;
	}

	public UserLiveInRoom getUserLiveInRoom() {
		return userLiveInRoom;
	}
	/**
	 * Types 2 to 5 give TYPE_VIEW_TIPS, type 1 gives TYPE_VIEW_RED, and anything else gives
	 * TYPE_VIEW_CHAT. Example: type 4 (share tip) yields 2, and type 7 yields 0.
	 */
	public int getViewType() {
		int nResultType = TYPE_VIEW_CHAT;
		if (getType() == TYPE_TOOM_TIP_FOLLOW
                || getType() == TYPE_TOOM_TIP_GIFT
				|| getType() == TYPE_TOOM_TIP_SHARE
				|| getType() == TYPE_TOOM_TIP_CHAT) {
            nResultType = TYPE_VIEW_TIPS;
		} else if (getType() == TYPE_VIEW_RED) {
			nResultType = TYPE_VIEW_RED;
		}
		return nResultType;
	}

	public int getnColor() {
		return nColor;
	}
	public int getnLevelRes() {
		return nLevelRes;
	}
	public boolean isIfEnterRoom() {
		return isIfEnterRoom;
	}
	public boolean isPlayedAnim() {
		return playedAnim;
	}
	public boolean isSecret() {
		return isSecret;
	}

	public void setAi64From(long ai64From) {
		this.ai64From = ai64From;
	}

	public void setAi64To(long ai64To) {
		this.ai64To = ai64To;
	}
	/**
	 * Stores the text as given, without the replaceCode wrapping that the constructors apply.
	 */
	public void setApszContent(String apszContent) {
		this.apszContent = apszContent;
	}
	public void setApszContrl(String apszContrl) {
		this.apszContrl = apszContrl;
	}

	public void setApszMood(String apszMood) {
		this.apszMood = apszMood;
	}
	public void setBaseLevel(int baseLevel) {
		this.baseLevel = baseLevel;
	}
	public void setByChatType(byte byChatType) {
		this.byChatType = byChatType;
	}

	public void setFidentity(List<IdentityInfo> fidentity) {
		this.fidentity = fidentity;
	}

	public void setGiftId(int giftId) {
		this.giftId = giftId;
	}

	public void setIsIfEnterRoom(boolean isIfEnterRoom) {
		this.isIfEnterRoom = isIfEnterRoom;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setLevelIconType(int levelIconType) {
		this.levelIconType = levelIconType;
	}
	public void setPhotoId(short photoId) {
		this.photoId = photoId;
	}
	public void setPlayedAnim(boolean playedAnim) {
		this.playedAnim = playedAnim;
	}

	public void setSecret(boolean isSecret) {
		this.isSecret = isSecret;
	}

	public void setShowContent(SpannableString showContent) {
		this.showContent = showContent;
	}

	public void setSource(int source) {
		this.source = source;
	}

	/**
	 * Applies replaceCode, then falls back to the sender id when the result is blank after
	 * trimming, so set ai64From first. Example: ai64From 12345 with nickname "  " gives "12345";
	 * null also gives "12345", since replaceCode returns "".
	 */
	public void setStrNickName(String nickName) {
		strNickName = replaceCode(nickName);
		if (strNickName.trim().length() <= 0) {
			strNickName = "" + this.ai64From;
		}
	}

	/**
	 * Unlike setStrNickName, stores the target nickname with no wrapping and no fallback.
	 */
	public void setStrNickNameTo(String strNickNameTo) {
		this.strNickNameTo = strNickNameTo;
	}

	public void setTidentity(List<IdentityInfo> tidentity) {
		this.tidentity = tidentity;
	}
	public void setTranslationContent(String translationContent) {
		this.translationContent = translationContent;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUserData(Object userData) {
		this.userData = userData;
	}

	public void setUserLiveInRoom(UserLiveInRoom userLiveInRoom) {
		this.userLiveInRoom = userLiveInRoom;
	}
	public void setnColor(int nColor) {
		this.nColor = nColor;
	}

	public void setnLevelRes(int nLevelRes) {
		this.nLevelRes = nLevelRes;
	}

	/**
	 * Prints only the routing and text fields, not names, levels or gift data.
	 */
	@Override
	public String toString() {
		return "InfoMsg [ai64From=" + ai64From + ", ai64To=" + ai64To
				+ ", apszContent=" + apszContent + ", apszContrl=" + apszContrl
				+ ", apszMood=" + apszMood + ", byChatType=" + byChatType + "]";
	}
}

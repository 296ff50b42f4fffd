/*
 * Extends a room with the state kept while the user is inside it: token, password, chat and gift
 * permissions, user tables, mic order, speaker photos, agreed VIP anchors, unread count and the
 * gift-message flag. The getters hand out the live collections, so callers change them in place.
 * clear() resets the whole session. clearReconnected() empties only the user tables and mic order,
 * keeping the password and permissions.
 */
package com.brirovio.sina.libcommon.info;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import norvitec.info.UserInfo;
import norvitec.info.UserLiveInRoom;

public class InfoRoomLocal extends InfoRoom {
    private int ulToken;
    private String password;// 当前房间的密码
    private boolean isRoomCanChat;//当前房间用户(userId)是否可以聊天
    private boolean isRoomCanFlower;//当前房间用户(userId)是否可以送花
    /**
     * Final tables: getUserMap and getUserLiveMap always return these same objects, and Hashtable
     * locks each single call.
     */
    private final Hashtable<String, UserInfo> userMap = new Hashtable<>();// 当前房间的所有用户
    private final Hashtable<Long, UserLiveInRoom> userLiveMap = new Hashtable<>();
    /**
     * Replaceable through setMicOrderList, and clear() then empties whichever list was last set,
     * including one the caller still holds.
     */
    private ArrayList<UserLiveInRoom> micOrderList = new ArrayList<>(6);//麦序
    /**
     * Reset by neither clear method; only setOnMicSpeakersPhoto swaps it.
     */
    private HashMap<Long, String> uid_pic = new HashMap<>();
    /**
     * Also left untouched by both clear methods.
     */
    private final HashMap<Long, Integer> vipAnchorAgreed = new HashMap<>();//已经同意vip上麦的主播
    private int mNoReadCount = 0;//房间未读消息数
    private boolean isShowGiftMsg = true;
    /**
     * Does not reset ulToken, the speaker photos or the agreed VIP anchors.
     */
    public void clear() {
        password = "";
        isRoomCanChat = false;
        isRoomCanFlower = false;
        userMap.clear();
        userLiveMap.clear();
        micOrderList.clear();
        mNoReadCount = 0;
        isShowGiftMsg = true;
    }

    /**
     * Keeps the password, permissions, unread count and gift flag as they were.
     */
    public void clearReconnected() {
        userMap.clear();
        userLiveMap.clear();
        micOrderList.clear();
    }

    public ArrayList<UserLiveInRoom> getMicOrderList() {
        return micOrderList;
    }

    public HashMap<Long, String> getOnMicSpeakersPhoto() {
        return uid_pic;
    }

    public String getPassword() {
        return password;
    }

    public int getUlToken() {
        return ulToken;
    }

    public Hashtable<Long, UserLiveInRoom> getUserLiveMap() {
        return userLiveMap;
    }

    public Hashtable<String, UserInfo> getUserMap() {
        return userMap;
    }

    public HashMap<Long, Integer> getVipMicAgreedAnchor() {
        return vipAnchorAgreed;
    }

    public int getmNoReadCount() {
        return mNoReadCount;
    }

    public boolean isRoomCanChat() {
        return isRoomCanChat;
    }

    public boolean isRoomCanFlower() {
        return isRoomCanFlower;
    }

    public boolean isShowGiftMsg() {
        return isShowGiftMsg;
    }

    public void setMicOrderList(ArrayList<UserLiveInRoom> micOrderList) {
        this.micOrderList = micOrderList;
    }

    public void setOnMicSpeakersPhoto(HashMap<Long, String> uid_pic) {
        this.uid_pic = uid_pic;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoomCanChat(boolean isRoomCanChat) {
        this.isRoomCanChat = isRoomCanChat;
    }

    public void setRoomCanFlower(boolean isRoomCanFlower) {
        this.isRoomCanFlower = isRoomCanFlower;
    }

    public void setShowGiftMsg(boolean isShowGiftMsg) {
        this.isShowGiftMsg = isShowGiftMsg;
    }

    public void setUlToken(int ulToken) {
        this.ulToken = ulToken;
    }

    public void setmNoReadCount(int mNoReadCount) {
        this.mNoReadCount = mNoReadCount;
    }

}

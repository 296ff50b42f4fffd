/*
 * Snapshot under code 5489 of a room's connect-mic state. It holds the overall state and mode, the
 * anchor's speak flag, the push URL, commonId, mic type, the seat list (MicInfo) and the applicant
 * queue (SortInfo). MicInfo combines server-given seat fields with client-side playback flags that
 * have setters and defaults, and resetMicInfo copies one seat's state onto another. getMicInfo
 * sorts the seat list by index in place on each call. The MicInfo user getters handle a null
 * userInfo by returning 0, "0" or an empty string.
 */
package com.brirovio.sina.libcommon.crs.connectmic;

import com.brirovio.sina.libcommon.crs.CRSBase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * #define CRS_JOIN_ROOM_NOTIFY                 5489 //接收进入直播间通知 (由CRS server 主动下发)
 */

public class CrsConnectMicInfoNotify extends CRSBase {

    public static final int CRS_MSG = 5489;

    int conMicState;    //1申请中 2申请成功 3关闭中
    boolean anSpeakState;    //是否开麦
    int micMode;
    String conPushUrl;
    String commonId;

    List<MicInfo> micInfo;
    List<SortInfo> sortList;
    int micType;// 麦的类型 1-正常麦 2-1v1 3-1v3

    public String getCommonId() {
        return commonId;
    }

    public String getConPushUrl() {
        return conPushUrl;
    }

    /**
     * Sorts the stored list in place before returning it, so the object itself is reordered:
     * indices 2, 0, 1 come back as 0, 1, 2. A null list is returned as null without sorting.
     * Collections.sort is stable, so equal indices keep their previous relative order.
     */
    public List<MicInfo> getMicInfo() {
        if (micInfo != null)
            Collections.sort(micInfo, new Comparator<MicInfo>() {
                @Override
                public int compare(MicInfo micInfo1, MicInfo micInfo2) {
                    return micInfo1.getIndex() - micInfo2.getIndex();
                }
            });
        return micInfo;
    }

    public int getMicMode() {
        return micMode;
    }

    public int getMicType() {
        return micType;
    }

    @Override
    public int getMsg() {
        return CRS_MSG;
    }

    public List<SortInfo> getSortList() {
        return sortList;
    }

    public boolean isAnSpeakState() {
        return anSpeakState;
    }

    /**
     * The inverse of anSpeakState: anSpeakState false makes this return true.
     */
    public boolean isAnchorMute() {
        return !anSpeakState;
    }

    /**
     * True only when conMicState equals 3; the states 1 and 2 give false.
     */
    public boolean isConnectMic() {
        return conMicState == 3;
    }

    /**
     * Queue entry for one applicant, with getters only and no setters.
     */
    public static class SortInfo {

        long sortTime;
        long uid;
        int photo;
        String nickName;

        public String getNickName() {
            return nickName;
        }

        public int getPhoto() {
            return photo;
        }

        public long getSortTime() {
            return sortTime;
        }

        public long getUid() {
            return uid;
        }
    }

    public static class MicInfo {
        int index; //位置
        boolean bCloseMic; //当前是否已被封麦 (主播操作)
        boolean bLockMic; //当前是否已锁麦   (主播操作)
        long opUser; //该用户锁麦主播ID（为0时 任意主播操作都可以开麦，为某一主播ID时，只有该主播可以开麦）（主播操作）
        MicUser userInfo;       //（此下为用户操作）

        /**
         * Client-side flags the constructor does not touch; they start as false, false and true,
         * as initialised here, and change only through their setters.
         */
        boolean isSpeaking = false;       //当前麦上用户是否有音频输出
        boolean firstFrameShow = false;   //当前的视频是否有第一帧,默认没有
        boolean isMuteSelf = true;        //当前麦上用户是否自己mute了自己的音频,默认打开

        /**
         * Starts false, the Java default, until setMuteVideo changes it.
         */
        private boolean muteVideo;  // 是否闭屏

        /**
         * Sets only index; every other seat field starts at its default, with userInfo null, so
         * the user getters below fall back to 0 or empty values.
         */
        public MicInfo(int index) {
            this.index = index;
        }

        /**
         * Returns false for every seat regardless of bCloseMic; isbCloseMic, with a lower-case b,
         * is the method that returns the field.
         */
        public boolean isBCloseMic() {
            return false;
        }

        /**
         * Always returns false; no field backs this value.
         */
        public boolean isBCloseSpeak() {
            return false;
        }

        public int getIndex() {
            return index;
        }

        public long getOpUser() {
            return opUser;
        }

        public int getPhoto() {
            return userInfo == null ? 0 : userInfo.getPhoto();
        }

        /**
         * Returns "0" when userInfo is null; otherwise propExp as decimal text, so 1500 becomes
         * "1500".
         */
        public String getPropExp() {
            return userInfo == null ? "0" : userInfo.getPropExp() + "";
        }

        public long getUserId() {
            return userInfo == null ? 0 : userInfo.getUid();
        }

        public MicUser getUserInfo() {
            return userInfo;
        }

        /**
         * Returns an empty string when the seat has no user; with a user it returns nickName,
         * which can itself be null.
         */
        public String getUserName() {
            return userInfo == null ? "" : userInfo.getNickName();
        }

        public boolean isFirstFrameShow() {
            return firstFrameShow;
        }

        public boolean isMuteSelf() {
            return isMuteSelf;
        }

        public boolean isMuteVideo() {
            return muteVideo;
        }

        public boolean isSpeaking() {
            return isSpeaking;
        }

        public boolean isbCloseMic() {
            return bCloseMic;
        }

        public boolean isbLockMic() {
            return bLockMic;
        }

        /**
         * Copies every field except index and bLockMic from info, so this seat keeps its own
         * position and lock flag. userInfo is shared by reference, not copied, and info must not
         * be null.
         */
        public void resetMicInfo(MicInfo info) {
            bCloseMic = info.bCloseMic;
            opUser = info.opUser;
            userInfo = info.userInfo;
            isSpeaking = info.isSpeaking;
            firstFrameShow = info.firstFrameShow;
            isMuteSelf = info.isMuteSelf;
            muteVideo = info.muteVideo;
        }

        public void setFirstFrameShow(boolean firstFrameShow) {
            this.firstFrameShow = firstFrameShow;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setMuteSelf(boolean muteSelf) {
            isMuteSelf = muteSelf;
        }

        public void setMuteVideo(boolean muteVideo) {
            this.muteVideo = muteVideo;
        }

        public void setSpeaking(boolean speaking) {
            isSpeaking = speaking;
        }

        public void setUserInfo(MicUser userInfo) {
            this.userInfo = userInfo;
        }

        public void setbCloseMic(boolean bCloseMic) {
            this.bCloseMic = bCloseMic;
        }

        public void setbLockMic(boolean bLockMic) {
            this.bLockMic = bLockMic;
        }

        /**
         * The user sitting on a seat; plain getters and setters with no checks.
         */
        public static class MicUser {

            long uid;
            String nickName;
            int photo;
            long propExp;

            public String getNickName() {
                return nickName;
            }

            public int getPhoto() {
                return photo;
            }

            public long getPropExp() {
                return propExp;
            }

            public long getUid() {
                return uid;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setPhoto(int photo) {
                this.photo = photo;
            }

            public void setPropExp(long propExp) {
                this.propExp = propExp;
            }

            public void setUid(long uid) {
                this.uid = uid;
            }
        }
    }
}

/*
 * Keeps the app-wide table of mic seats for a connect-mic room. It is a list of MicUser slots,
 * each keyed by a 1-based mic index and holding the seated uid (0 when empty), the uid that last
 * operated it, and its muted and closed flags. initMicSlots or addUser build the slots, and server
 * notifications are then applied to them: whole-room lock states, seat swaps, per-user mute
 * updates and seat clears. Lookups go by mic index or by uid and scan the list in order, so the
 * first match wins. One shared instance is reached through getInstance, and release empties the
 * list and drops that instance.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.logic;

import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;

import java.util.ArrayList;
import java.util.List;

public class AudioMicUserList {
    /**
     * One seat: uid 0 marks it empty, and a seat with micClosed set is never counted as free.
     */
    public static class MicUser {
        private long uid;
        private long opUid;
        private boolean muted;
        private int micIndex;
        private boolean micClosed;
        private String nickname;
        private int userFlag;

        /**
         * Copies uid, opUid, muted, micIndex and micClosed; nickname and userFlag keep their
         * current values.
         */
        public void copyFrom(MicUser user) {
            uid = user.uid;
            opUid = user.opUid;
            muted = user.muted;
            micIndex = user.micIndex;
            micClosed = user.micClosed;
        }

        /**
         * Snapshot constructor over the same five fields as copyFrom; nickname and userFlag start
         * unset.
         */
        public MicUser(MicUser user) {
            uid = user.uid;
            opUid = user.opUid;
            muted = user.muted;
            micIndex = user.micIndex;
            micClosed = user.micClosed;
        }

        public MicUser(long uid, long opUid, boolean muted, int micIndex) {
            this.uid = uid;
            this.opUid = opUid;
            this.muted = muted;
            this.micIndex = micIndex;
        }

        public long getUid() {
            return uid;
        }

        public long getOpUid() {
            return opUid;
        }

        public int getMicIndex() {
            return micIndex;
        }

        public boolean isMicClosed() {
            return micClosed;
        }
    }

    /**
     * Filled by initMicSlots and addUser; each initMicSlots call appends slots, so calling it twice
     * without clear or release duplicates every index.
     */
    List<MicUser> micUsers = new ArrayList<>(8);

    private AudioMicUserList() {
    }

    /**
     * Counts seats that are both open and empty; e.g. three slots with one closed, one holding uid
     * 7 and one at uid 0 give 1.
     */
    public int countFreeMics() {
        int count = 0;
        for (MicUser micUser : micUsers) {
            if (micUser.micClosed)
                continue;
            if (micUser.uid == 0)
                count += 1;
        }
        return count;
    }

    /**
     * Reads the lock flag of the first MicInfo with this index; an index absent from the notify
     * counts as unlocked.
     */
    private boolean isMicLocked(CrsAllMicCloseNotify allMicCloseNotify, int index) {
        for (CrsAllMicCloseNotify.MicInfo micInfo : allMicCloseNotify.getMicInfo()) {
            if (micInfo.getIndex() == index)
                return micInfo.isbLockMic();
        }

        return false;
    }

    private static AudioMicUserList instance;

    /**
     * Created lazily on the first call, and again after release() has set it back to null.
     */
    public static AudioMicUserList getInstance() {
        if (instance == null) {
            instance = new AudioMicUserList();
        }
        return instance;
    }

    /**
     * Returns 0 both for an empty seat and for an index that has no slot.
     */
    public long getUidByMicIndex(int index) {
        for (MicUser micUser : micUsers) {
            if (index == micUser.micIndex) {
                return micUser.uid;
            }
        }
        return 0;
    }
    /**
     * A uid of 0 matches the first empty slot, not a user.
     */
    public MicUser getMicUserByUid(long uid) {
        for (MicUser micUser : micUsers) {
            if (uid == micUser.uid) {
                return micUser;
            }
        }
        return null;
    }

    /**
     * Only the first slot with this index changes, and its uid is cleared whether the seat is
     * being closed or opened.
     */
    public void setMicClosed(int micIndex, boolean micClosed) {
        for (MicUser micUser : micUsers) {
            if (micUser.micIndex == micIndex) {
                micUser.micClosed = micClosed;
                micUser.uid = 0;
                break;
            }
        }
    }

    /**
     * Changes only the first seat holding this uid; nothing happens when the uid is not seated.
     */
    public void updateMicByUid(long uid, long opUid, boolean mute) {
        for (MicUser micUser : micUsers) {
            if (uid == micUser.uid) {
                micUser.muted = mute;
                micUser.opUid = opUid;
                break;
            }
        }
    }

    /**
     * Overwrites every slot with this index, since the loop does not stop at the first; an index
     * with no slot changes nothing.
     */
    public void updateMic(long uid, long opUid, boolean mute, boolean closeMic, int micIndex,String nickName,int userFlag) {
        for (MicUser micUser : micUsers) {
            if (micUser.micIndex == micIndex) {
                micUser.uid = uid;
                micUser.opUid = opUid;
                micUser.muted = mute;
                micUser.micClosed = closeMic;
                micUser.nickname=nickName;
                micUser.userFlag=userFlag;

            }
        }

    }


    /**
     * Resets every seat's closed flag from the notify: seats it marks locked are closed and
     * emptied, and all others, including indexes it leaves out, become open and keep their uid.
     */
    public void applyAllMicClose(CrsAllMicCloseNotify allMicCloseNotify) {
        for (MicUser micUser : micUsers) {
            micUser.micClosed = isMicLocked(allMicCloseNotify, micUser.getMicIndex());
            if (micUser.micClosed)
                micUser.uid = 0;
        }
    }

    private MicUser findUserByMicIndex(int index) {
        for (MicUser micUser : micUsers) {
            if (micUser != null && micUser.micIndex == index)
                return micUser;
        }
        return null;
    }

    public void swapMicUsers(CrsMicChangeRQNotify notify) {
        // Both slots are snapshotted before the loop writes, so overwriting the source seat does
        // not change what moves to the destination. E.g. src 1 holding uid 5 and dest 3 holding
        // uid 9: slot 1 takes uid 9's data with index 1, and slot 3 takes uid 5's with index 3.
        MicUser srcUser = new MicUser(findUserByMicIndex(notify.getSrcIndex()));
        MicUser destUser = new MicUser(findUserByMicIndex(notify.getDestIndex()));
        for (MicUser micUser : micUsers) {
            if (micUser.micIndex == notify.getSrcIndex()) {
                destUser.micIndex = notify.getSrcIndex();
                micUser.copyFrom(destUser);
            } else if (micUser.micIndex == notify.getDestIndex()) {
                srcUser.micIndex = notify.getDestIndex();
                micUser.copyFrom(srcUser);
            }
        }
    }

    /**
     * The list is new but holds the live MicUser objects, so changes made through them reach this
     * table.
     */
    public List<MicUser> copyMicUsers() {
        List<MicUser> result = new ArrayList<>();
        if (micUsers != null) {
            for (MicUser micUser : micUsers) {
                if (micUser != null) {
                    result.add(micUser);
                }
            }
        }
        return result;
    }

    public void initMicSlots(int matchType) {
        int micSize = 1;
        // matchType 3 gives 3 seats, 4 gives 8, and 2 or any other value gives 1.
        if (matchType == 2) {
            micSize = 1;
        } else if (matchType == 3) {
            micSize = 3;
        } else if (matchType == 4) {
            micSize = 8;
        }
        int micIndex = 0;
        while (micIndex < micSize) {
            // Pre-increment makes indexes start at 1: three seats get indexes 1, 2 and 3, all
            // empty and open.
            micUsers.add(new MicUser(0,0,false, ++micIndex));
        }
    }

    /** Seats the user at the index: its slot, or a new one where there is none (an audio room's link makes no slots). */
    public void addUser(long uid, long opUid, boolean mute, boolean closeMic, int micIndex, String nickName, int userFlag) {
        if (findUserByMicIndex(micIndex) == null) {
            micUsers.add(new MicUser(0, 0, false, micIndex));
        }
        // Every slot with this index is then filled, including one just added.
        updateMic(uid, opUid, mute, closeMic, micIndex, nickName, userFlag);
    }

    /** Empties the list before it is rebuilt (initMicSlots or addUser), so no earlier link's seats stay. */
    public void clear() {
        micUsers.clear();
    }

    public boolean isMutedByUid(long uid) {
        for (MicUser micUser : micUsers) {
            if (uid == micUser.uid)
                return micUser.muted;
        }
        // An unseated uid reads as not muted.
        return false;
    }

    /**
     * An empty list counts as all closed.
     */
    public boolean isAllMicClosed() {
        for (MicUser micUser: micUsers) {
            if (!micUser.micClosed)
                return false;
        }
        return true;
    }

    public boolean isUserOnMic(long uid) {
        // A positive uid equal to the current room id counts as on mic even without a seat.
        long liveRoomId = LogicCenter.getInstance().getRoomId();
        if(uid > 0 && liveRoomId == uid){
            return true;
        }
        for (MicUser micUser : micUsers) {
            if (uid == micUser.uid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the list before dropping the instance; when instance is already null, nothing is
     * cleared.
     */
    public void release() {
        if (instance != null) {
            micUsers.clear();
            instance = null;
        }
    }

    /**
     * True only when the user's seat was last operated by the local user's getAiUserId value; an
     * unseated uid gives false.
     */
    public boolean isOperatedByAi(long uid) {
        for (MicUser micUser: micUsers) {
            if (uid == micUser.uid) {
                return (micUser.opUid == AppKernelManager.localUser.getAiUserId());
            }
        }

        return false;
    }

    //清除对应麦序uid
    public void clearMicByUid(long uid){
        // Empties every seat holding this uid and resets its muted flag; micClosed and opUid stay
        // as they are.
        if (micUsers != null && micUsers.size() > 0) {
            for (MicUser micUser: micUsers) {
                if (micUser.getUid() == uid) {
                    micUser.uid = 0;
                    micUser.muted = false;
                }
            }
        }
    }

}

// Stand-in for the room server's side of a live room (norvitec jroom JNI), the requests LiveRoom hands on: the room's
// password (5480, 5481 → 5482) and VIP switch (5490), kept in the servers' stand-in's room (Rooms.Room: the home
// lists show them, the room login checks them); the backpack's free gift (5446, 5453 → 5454); the mic and video states
// of a video link (5499, 5470 → 5471, 5658, 5665 → 5649, 5476); the audio room's link (6000 → 6001 and 6002, 6012 →
// 6013 and 6012, 6010 → 6011, 6015, 6018), told to the sender and the room as the app's listeners read them.
package norvitec.jroom;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import example.server.Accounts;
import example.server.RoomHandler;
import example.server.Rooms;

public final class RoomRequests {
    /** Seconds from a user's first ask, or last free gift, to the next one (a test may make it short). */
    public static int freeGiftSeconds = 300;
    /** The most free gifts a backpack holds. */
    static final int FREE_GIFT_MAX = 10;
    /** When each user's next free gift is due (ms). */
    private static final Map<Long, Long> freeGiftDue = new HashMap<>();
    /** The audio link the anchor runs (its mic type and mode, -1 when none) and the room's background. */
    private static int audioMicType = -1;
    private static int audioMicMode;
    private static int bkgType;
    private static String bkgUrl = "";

    private RoomRequests() {
    }

    /** A new room: no audio link, no background. */
    static void reset() {
        audioMicType = -1;
        bkgType = 0;
        bkgUrl = "";
    }

    /**
     * The room login: a locked room refuses a wrong password, a VIP room a viewer the app lets in none of (manage
     * level 240, as a super manager has); the room's anchor always enters. False when refused (onLoginFailed).
     */
    static boolean admits(int roomId, String password) {
        for (Rooms.Room room : Rooms.live()) {
            if (room.roomId != roomId || room.anchor.id == JRoomKernel.userId) {
                continue;
            }
            Accounts.User user = Accounts.byId(JRoomKernel.userId);
            String refusal = !room.password.isEmpty() && !room.password.equals(password) ? "房间密码错误"
                    : room.vip && (user == null || !user.superManager) ? "贵族房间，等级不足" : null;
            if (refusal != null) {
                byte[] reason = refusal.getBytes(StandardCharsets.UTF_8);
                JRoomKernel.post(() -> JRoomKernel.baseProcess.onLoginFailed(5, reason));
                return false;
            }
        }
        return true;
    }

    /** The owner login's password locks the anchor's room (an empty one leaves it open). */
    static void ownerLogin(long anchor, String password) {
        Rooms.Room room = Rooms.byAnchor(anchor);
        if (room != null) {
            room.password = password == null ? "" : password;
        }
    }

    /** A request of a user of the room; false when the room doesn't take it from that user. */
    static boolean request(long uid, int msgId, JSONObject rq) throws Exception {
        long anchorId = LiveRoom.anchorId;
        Rooms.Room room = Rooms.byAnchor(anchorId);
        boolean anchor = uid == anchorId && room != null;
        switch (msgId) {
            case 5481:
                return anchor && tell(uid, 5482, new JSONObject().put("uid", uid)
                        .put("isLock", room.password.isEmpty() ? 0 : 1).put("roomPwd", room.password));
            case 5480:
                if (anchor) {
                    room.password = rq.optInt("isLock") == 1 ? rq.optString("roomPwd") : "";
                }
                return anchor;
            case 5490:
                if (anchor) {
                    room.vip = rq.optInt("isNobility") == 1;
                }
                return anchor && tell(uid, 5490, rq.put("res", 0));
            case 5446:
                return freeGiftTime(uid);
            case 5453:
                return claimFreeGift(uid);
            case 5499:
                return anchor && others(5499, rq.put("uid", uid));
            case 5470:
            case 6010:
                return muteMic(uid, msgId, rq);
            case 5658:
                if (anchor) {
                    room.micOpen = rq.optInt("state") == 1;
                }
                return anchor;
            case 5665:
                return anchor && tell(uid, 5649, new JSONObject().put("url", "rtmp://push.live.example/live/" + uid + "_"
                        + room.roomId).put("url2", ""));
            case 5476:
                return closeLink(uid, rq.optLong("bOpUid"));
            case 6000:
                return anchor && startAudioLink(uid, rq);
            case 6012:
                return anchor && stopAudioLink(uid);
            case 6015:
                return leaveAudioQueue(uid, rq.optLong("bOpUid"));
            case 6018:
                if (anchor) {
                    bkgType = rq.optInt("type");
                    bkgUrl = rq.optString("url");
                }
                return anchor && others(6018, rq.put("anchor", uid));
            default:
                return false;
        }
    }

    /** 5446: the seconds until the user's next free gift (its clock starts at the first ask); full at the most. */
    private static boolean freeGiftTime(long uid) throws Exception {
        long now = System.currentTimeMillis();
        long due = freeGiftDue.computeIfAbsent(uid, id -> now + freeGiftSeconds * 1000L);
        return tell(uid, 5446, new JSONObject().put("uid", uid).put("coutDownTime", Math.max(0, (due - now + 999) / 1000))
                .put("propFull", RoomHandler.held(uid, freeGift()) >= FREE_GIFT_MAX));
    }

    /** 5453: once due, the free gift goes into the user's backpack and the clock starts again; -1 before, -3 full. */
    private static boolean claimFreeGift(long uid) throws Exception {
        long now = System.currentTimeMillis();
        int gift = freeGift();
        int held = RoomHandler.held(uid, gift);
        int code = held >= FREE_GIFT_MAX ? -3 : freeGiftDue.getOrDefault(uid, Long.MAX_VALUE) > now ? -1 : 0;
        if (code == 0) {
            RoomHandler.grantGift(uid, gift, 1);
            freeGiftDue.put(uid, now + freeGiftSeconds * 1000L);
            held++;
        }
        return tell(uid, 5454, new JSONObject().put("add", code == 0 ? 1 : 0).put("remain", held).put("code", code)
                .put("max_num", FREE_GIFT_MAX).put("expire_ts", now / 1000 + 86400).put("is_first", held == 1 ? 1 : 0));
    }

    /** The catalogue's free gift (gift_property 63). */
    private static int freeGift() throws Exception {
        return RoomHandler.gift("gift_property", 63).getInt("gift_id");
    }

    /**
     * 5470 (video) or 6010 (audio): the anchor, or a user on a seat itself, closes or opens the seat's mic; the room
     * hears it (5471, 6011). -1 when the user holds no seat, -2 when the sender may not.
     */
    private static boolean muteMic(long uid, int msgId, JSONObject rq) throws Exception {
        long target = rq.optLong("bOpedUid");
        Integer seat = target == LiveRoom.anchorId ? Integer.valueOf(0) : LiveRoom.seats.get(target);
        int res = seat == null ? -1 : uid != LiveRoom.anchorId && uid != target ? -2 : 0;
        JSONObject rs = new JSONObject().put("res", res).put("opUid", uid).put("bOpedUid", target)
                .put("bState", rq.optBoolean("bState")).put("index", seat == null ? rq.optInt("index") : seat);
        if (res != 0) {
            return tell(uid, msgId + 1, rs);
        }
        LiveRoom.broadcast(msgId + 1, rs);
        return true;
    }

    /** 5476: a viewer closes its own link (or the anchor a viewer's): out of the queue and off its seat; the room hears it. */
    private static boolean closeLink(long uid, long target) throws Exception {
        if (uid != target && uid != LiveRoom.anchorId) {
            return false;
        }
        boolean queued = LiveRoom.micApplicants.remove(target);
        boolean seated = LiveRoom.seats.containsKey(target)
                && LiveRoom.request(target, 5474, new JSONObject().put("uid", target).toString());
        if (queued || seated) {
            LiveRoom.broadcast(5476, new JSONObject().put("anchor", LiveRoom.anchorId).put("opUid", uid).put("bOpUid", target));
        }
        return queued || seated;
    }

    /**
     * 6000: the anchor starts its audio link, or changes its mic type or mode; the viewers hear it (6002), which
     * drops their places in the queue.
     */
    private static boolean startAudioLink(long uid, JSONObject rq) throws Exception {
        LiveRoom.audioSortList.clear();
        audioMicType = rq.optInt("micType");
        audioMicMode = rq.optInt("onMicMode");
        String channel = String.valueOf(LiveRoom.roomId);
        tell(uid, 6001, new JSONObject().put("anchor", uid).put("micType", audioMicType).put("res", 1)
                .put("pushUrl", "").put("commonId", channel).put("onMicMode", audioMicMode));
        return others(6002, new JSONObject().put("anchor", uid).put("micType", audioMicType).put("res", 1)
                .put("pushUrl", "").put("commonId", channel));
    }

    /** 6012: the anchor stops its audio link: the queue and the seats are emptied; the viewers hear it (6012). */
    private static boolean stopAudioLink(long uid) throws Exception {
        audioMicType = -1;
        LiveRoom.audioSortList.clear();
        LiveRoom.seats.clear();
        tell(uid, 6013, new JSONObject().put("anchor", uid).put("pushUrl", ""));
        return others(6012, new JSONObject().put("anchor", uid));
    }

    /** 6015: a viewer leaves the audio queue (or the anchor drops one from it); the room hears it. */
    private static boolean leaveAudioQueue(long uid, long target) throws Exception {
        if (uid != target && uid != LiveRoom.anchorId || !LiveRoom.audioSortList.remove(target)) {
            return false;
        }
        LiveRoom.broadcast(6015, new JSONObject().put("opUid", uid).put("bOpUid", target).put("anchor", LiveRoom.anchorId));
        return true;
    }

    /** The audio link's state (6017) with the link's mic type and mode and the room's background, once set. */
    static JSONObject audioState(JSONObject info) throws Exception {
        if (audioMicType >= 0) {
            info.put("micType", audioMicType).put("onMicMode", audioMicMode);
        }
        return bkgUrl.isEmpty() ? info : info.put("bkgType", bkgType).put("bkgUrl", bkgUrl);
    }

    /** The audio room's state as an entering viewer gets it: no link (one seat) until the anchor starts one. */
    static JSONObject entryState(JSONObject info) throws Exception {
        return audioMicType >= 0 ? info : info.put("micType", 0).put("conMicState", 0);
    }

    private static boolean tell(long uid, int msgId, JSONObject json) {
        LiveRoom.tell(uid, msgId, json);
        return true;
    }

    /** A notice to the room's viewers (the anchor's own room hears its own change already). */
    private static boolean others(int msgId, JSONObject json) {
        if (JRoomKernel.userId != LiveRoom.anchorId) {
            LiveRoom.broadcast(msgId, json);
        }
        return true;
    }
}

// Stand-in for the room server's handling of a room's users (norvitec jroom JNI; the server can't be had): a manager's
// request (the kernel's manageUser) to appoint or revoke a room manager (10, 11: level 80), mute or unmute (12, 13),
// or kick (15, 14, 16, 30; 36 and 38 for a chosen time, 38 with its seconds; 29 bans the user's address), allowed
// by the manager's level in the room or refused; on success the room's members hear the 5601 notice, appointed and
// muted users keep their mark on later entries (LiveRoom.entry), a muted user's chat is dropped, a kicked user is
// refused re-entry until its time is over. Each anchor's room keeps its own managers, muted and kicked users.
package norvitec.jroom;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import example.server.Accounts;

public final class RoomManage {
    /** The seconds a kick without a chosen time keeps the user out (a setting; tests may shorten it). */
    public static int kickSeconds = 600;
    private static final Map<Long, Set<Long>> managers = new HashMap<>();
    private static final Map<Long, Set<Long>> muted = new HashMap<>();
    /** Each room's kicked users and until when (ms) they stay out. */
    private static final Map<Long, Map<Long, Long>> kicked = new HashMap<>();

    private RoomManage() {
    }

    /**
     * The request of a manager of the room the app's user is in (the app's user, or another user such as the anchor);
     * false when the room refuses it. The app's user hears the result as the kernel's onManageUserResult.
     */
    public static synchronized boolean manage(long manager, long target, int type, int seconds, String reason) {
        Accounts.User user = Accounts.byId(target);
        long anchor = LiveRoom.anchorId;
        int level = level(manager);
        int kick = type == 36 || type == 38 ? 16 : type;
        boolean isKick = kick == 14 || kick == 15 || kick == 16 || kick == 29 || kick == 30;
        boolean allowed = user != null && (isKick || type >= 10 && type <= 13)
                && level >= (type == 10 || type == 11 ? 230 : type == 29 ? 240 : 80) && level > level(target);
        if (allowed && type == 10) {
            allowed = rooms(managers, anchor).add(target);
        } else if (allowed && type == 11) {
            allowed = rooms(managers, anchor).remove(target);
        } else if (allowed && type == 12) {
            allowed = rooms(muted, anchor).add(target);
        } else if (allowed && type == 13) {
            allowed = rooms(muted, anchor).remove(target);
        } else if (allowed) {
            long until = System.currentTimeMillis() + 1000L * (type == 38 && seconds > 0 ? seconds : kickSeconds);
            kicked.computeIfAbsent(anchor, a -> new HashMap<>()).put(target, until);
        }
        String name = user != null ? user.nick : String.valueOf(target);
        final boolean done = allowed;
        if (manager == JRoomKernel.userId) {
            // kicks answer 14 (done) or 15 (refused), a mute only when refused; appointments and bans always
            byte resultType = (byte) (isKick && type != 29 ? (allowed ? 14 : 15) : type);
            String desc = !isKick || type == 29 ? name : name + (allowed ? " 已被踢出房间" : " 不能被你踢出");
            if (!allowed || type != 12 && type != 13) {
                JRoomKernel.post(() -> JRoomKernel.baseProcess.onManageUserResult(target, resultType,
                        (byte) (done ? 1 : 0), desc));
            }
        }
        if (allowed) {
            notice(manager, user, isKick ? kick : type, reason);
        }
        return allowed;
    }

    /** 5601: the room's members hear who was managed, how, by whom and why. */
    private static void notice(long manager, Accounts.User user, int type, String reason) {
        Accounts.User by = Accounts.byId(manager);
        try {
            JSONObject json = mark(user.id, new JSONObject().put("mType", type).put("managerId", manager)
                    .put("managerName", by != null ? by.nick : "").put("uid", user.id).put("describe", reason == null ? "" : reason)
                    .put("name", user.nick).put("photo", user.photoNum).put("pl1", 1).put("pl2", 0));
            LiveRoom.broadcast(5601, json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A user as the room names one (entry, notice): an appointed manager with level 80, a muted one marked (state bit 0). */
    static synchronized JSONObject mark(long uid, JSONObject json) throws Exception {
        if (rooms(managers, LiveRoom.anchorId).contains(uid)) {
            JSONArray manage = json.optJSONArray("manage");
            json.put("manage", (manage != null ? manage : new JSONArray()).put(new JSONObject().put("miLevel", 80)));
        }
        return rooms(muted, LiveRoom.anchorId).contains(uid) ? json.put("state", 1) : json;
    }

    /** A user's level in the room: the anchor above everyone in its room, a super manager 240, a room manager 80. */
    private static int level(long uid) {
        Accounts.User user = Accounts.byId(uid);
        return uid == LiveRoom.anchorId ? 255 : user != null && user.superManager ? 240
                : rooms(managers, LiveRoom.anchorId).contains(uid) ? 80 : 0;
    }

    /** The room's chat of a muted or kicked user is dropped. */
    static synchronized boolean silenced(long uid) {
        return rooms(muted, LiveRoom.anchorId).contains(uid) || out(LiveRoom.anchorId, uid) > 0;
    }

    /** The seconds a kicked user still stays out of the anchor's room, 0 when it may enter. */
    static synchronized long out(long anchor, long uid) {
        Long until = kicked.getOrDefault(anchor, new HashMap<>()).get(uid);
        return until == null ? 0 : Math.max(0, (until - System.currentTimeMillis() + 999) / 1000);
    }

    /** The app's user logging in to a room it was kicked from is refused, with the seconds it still has to wait. */
    static boolean refuseLogin(long anchor) {
        long left = out(anchor, JRoomKernel.userId);
        if (left > 0) {
            final byte[] text = ("你已被踢出该房间，" + left + "秒后可再进入").getBytes(StandardCharsets.UTF_8);
            JRoomKernel.post(() -> JRoomKernel.baseProcess.onLoginFailed(7, text));
        }
        return left > 0;
    }

    private static Set<Long> rooms(Map<Long, Set<Long>> sets, long anchor) {
        return sets.computeIfAbsent(anchor, a -> new HashSet<>());
    }
}

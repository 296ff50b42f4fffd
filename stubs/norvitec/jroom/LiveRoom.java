// Stand-in for the room server's side of a live room (norvitec jroom JNI; the server can't be had): gifts, red
// packets, mic seats (video and audio rooms), in-room games and PK, answered from the room's state here and from the
// servers' stand-in's state (example.server: coins, gift list), as the room tells the app through IBaseProcess and
// IValueAddedProcess. A request comes from the app's own user, or from another user of the room (a test acting as
// the anchor or a viewer: request(uid, ...), join(uid)); the room's answers to another user have nobody to reach here,
// its notices to the app's user (the anchor in the anchor's own room) reach the app.
// After a gift the room also plays a big gift (5589) or tells a lucky gift's award (5662); end(uid) is the anchor
// ending its live, which the room's members hear (5644). Its managers' requests are RoomManage's: a kicked user's
// entry and a muted one's chat go nowhere.
package norvitec.jroom;

import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import example.server.Accounts;
import example.server.RoomHandler;
import example.server.Rooms;
import example.server.StandIn;

public final class LiveRoom {
    /** The room the app's user is in: its id and its anchor. */
    static int roomId;
    static long anchorId;
    static final Set<Long> micApplicants = new LinkedHashSet<>();
    static final Set<Long> audioSortList = new LinkedHashSet<>();
    /** The viewers on a mic seat (video or audio) and their seat. */
    static final Map<Long, Integer> seats = new LinkedHashMap<>();
    private static boolean micSession;
    /** The game the anchor runs (its type), 0 when none. */
    private static int gameType;
    private static long nextPacketId = 1;
    private static long packetId;
    private static long packetSender;
    private static long packetSum;
    private static int packetNum;
    private static final List<Long> packetShares = new ArrayList<>();
    private static final Set<Long> packetGrabbers = new LinkedHashSet<>();
    /** Each user's lucky gifts so far: the luck table's turn. */
    private static final Map<Long, Integer> luckyGifts = new HashMap<>();

    private LiveRoom() {
    }

    /** The app's user entered the room: the room tells its coin balance, and a viewer of an audio room its state (6017). */
    static synchronized void enter(int room, long anchor) {
        if (room != roomId || anchor != anchorId) {
            micApplicants.clear();
            audioSortList.clear();
            seats.clear();
            micSession = false;
            gameType = 0;
            packetId = 0;
            RoomRequests.reset();
        }
        roomId = room;
        anchorId = anchor;
        final Accounts.User user = Accounts.byId(JRoomKernel.userId);
        if (user != null && JRoomKernel.valueAddedProcess != null) {
            final long coins = user.coins;
            JRoomKernel.post(() -> JRoomKernel.valueAddedProcess.onBalanceNotify(coins));
        }
        if (user != null && user.id != anchor) {
            join(user.id);
            Rooms.Room live = Rooms.byAnchor(anchor);
            if (live != null && live.audio) {
                try {
                    JSONObject state = RoomRequests.entryState(audioMicInfo());
                    // told once the app has taken its login (the room's listeners are set up then), as a server's answer comes
                    new Handler(Looper.getMainLooper()).post(() -> tell(user.id, 6017, state));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A user enters the room: the live counts the viewer, and everyone in the room hears who (5653). */
    public static synchronized void join(long uid) {
        if (RoomManage.out(anchorId, uid) > 0) {
            return;
        }
        Rooms.Room room = Rooms.byAnchor(anchorId);
        if (room != null) {
            room.join(uid);
        }
        broadcast(5653, entry(Accounts.byId(uid)));
    }

    /** A user's like (the kernel's SendLike): the live counts it, and the room hears who (5645). */
    public static synchronized void like(long uid) {
        Rooms.Room room = Rooms.byAnchor(anchorId);
        if (room != null) {
            room.likes++;
        }
        broadcast(5645, entry(Accounts.byId(uid)));
    }

    /** A user as the room names one on entry and like; a super manager with its manage level (240). */
    private static JSONObject entry(Accounts.User user) {
        try {
            JSONObject json = new JSONObject().put("uid", user.id).put("name", user.nick).put("pnum", user.photoNum)
                    .put("pl1", 1).put("pl2", 0).put("hl1", 1).put("hl2", 0)
                    .put("sex", user.sex.matches("\\d+") ? Integer.parseInt(user.sex) : 0);
            return RoomManage.mark(user.id,
                    user.superManager ? json.put("manage", new JSONArray().put(new JSONObject().put("miLevel", 240))) : json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A request of the app's own user; false when the room server here doesn't answer it. */
    static boolean answer(int msgId, byte[] json) {
        return request(JRoomKernel.userId, msgId, new String(json, StandardCharsets.UTF_8));
    }

    /** A request of a user of the room (the app's user, or another one such as the anchor). */
    public static synchronized boolean request(long uid, int msgId, String json) {
        try {
            JSONObject rq = new JSONObject(json);
            switch (msgId) {
                case 5690:
                    sendGift(uid, rq);
                    return true;
                case 5681:
                    sendRedPacket(uid, rq);
                    return true;
                case 5683:
                    grabRedPacket(uid, rq);
                    return true;
                case 5484:
                case 5461:
                    applyMic(uid, msgId, rq);
                    return true;
                case 5465:
                    return uid == anchorId && opMic(rq);
                case 5474:
                case 6014:
                    return stopMic(uid, msgId);
                case 6003:
                    sortAudioMic(uid);
                    return true;
                case 5472:
                    return uid == anchorId && endLink();
                case 6006:
                    if (uid == anchorId && rq.optInt("opType") == 7) {
                        return removeAudioSort(rq.optLong("bOpUid"));
                    }
                    if (uid == anchorId && rq.optInt("opType") == 1) {
                        return clearAudioSort();
                    }
                    return uid == anchorId && rq.optInt("opType") == 2 && putOnAudioMic(rq.optLong("bOpUid"), rq.optInt("micIndex"));
                case 5555:
                    if (!RoomManage.silenced(uid)) {
                        chat(uid, rq);
                    }
                    return true;
                case 5299:
                    agentOffer(uid, rq);
                    return true;
                case 5677:
                case 5679:
                case 5612:
                case 5666:
                    // the anchor's game state and PK notices go to everyone in the room
                    if (uid != anchorId) {
                        return false;
                    }
                    if (msgId == 5677) {
                        gameType = rq.optInt("state") != 0 ? rq.optInt("gtype") : 0;
                    }
                    pkRelay(msgId, rq);
                    broadcast(msgId, msgId == 5677 ? rq.put("anchorid", anchorId) : rq);
                    return true;
                case 5480: case 5481: case 5490: case 5446: case 5453: case 5499: case 5470: case 5658: case 5665:
                case 5476: case 6000: case 6012: case 6010: case 6015: case 6018:
                    return RoomRequests.request(uid, msgId, rq);
                default:
                    return false;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 5690: the gift spends the sender's coins or backpack (the servers' stand-in), then the room sees it. */
    private static void sendGift(long uid, JSONObject rq) throws Exception {
        int count = rq.optInt("useCount");
        JSONObject result = RoomHandler.sendGift(uid, rq.optLong("destUid"), rq.optInt("propid"), count,
                rq.optInt("usePacket") == 1);
        if (result.getInt("ret") == 1) {
            Accounts.User sender = Accounts.byId(uid);
            Accounts.User receiver = Accounts.byId(rq.optLong("destUid"));
            broadcast(5610, new JSONObject().put("srcUid", uid).put("srcName", sender.nick).put("srcPhoto", sender.photoNum)
                    .put("destUid", rq.optLong("destUid")).put("destName", receiver != null ? receiver.nick : "")
                    .put("propID", rq.optInt("propid")).put("propName", result.getString("propname"))
                    .put("useCount", count).put("recvCount", count).put("useNum", count).put("beginNum", 1)
                    .put("packMark", rq.optInt("usePacket")).put("type", rq.optInt("type")));
            if (receiver != null && receiver.id == anchorId) {
                // the anchor's takings for the room: its points, and what it took since its PK began (exp)
                broadcast(5648, new JSONObject().put("atotal", String.valueOf(receiver.points))
                        .put("exp", PkRound.takings(receiver)).put("srcUser", uid));
            }
            bigGiftOrAward(sender, rq.optLong("destUid"), receiver, rq.optInt("propid"), count);
            balance(uid);
        }
        tell(uid, 5691, result);
    }

    /**
     * After a gift: a big or No.1 gift (gift_property 2, 50) plays for the whole room (5589); a lucky one (3) wins its
     * sender the luck table's next multiple (data/luck.json) of what it cost, told to the room (5662).
     */
    private static void bigGiftOrAward(Accounts.User sender, long destUid, Accounts.User receiver, int giftId, int count)
            throws Exception {
        JSONObject gift = RoomHandler.giftById(giftId);
        int property = gift.optInt("gift_property");
        String destName = receiver != null ? receiver.nick : "";
        int destPhoto = receiver != null ? receiver.photoNum : 0;
        if (property == 2 || property == 50) {
            broadcast(5589, new JSONObject().put("gid", giftId).put("gname", gift.getString("gift_name"))
                    .put("gcount", count).put("useCount", count).put("roomId", roomId).put("aid", anchorId)
                    .put("fid", sender.id).put("fname", sender.nick).put("fpnum", sender.photoNum)
                    .put("srcUid", sender.id).put("srcName", sender.nick).put("srcPhoto", sender.photoNum)
                    .put("tid", destUid).put("tname", destName).put("tpnum", destPhoto)
                    .put("destUid", destUid).put("destName", destName).put("destPhoto", destPhoto));
        } else if (property == 3) {
            JSONArray table = new JSONObject(StandIn.data("luck.json")).getJSONArray("times");
            int times = table.getInt((luckyGifts.merge(sender.id, 1, Integer::sum) - 1) % table.length());
            if (times > 0) {
                long prize = gift.getLong("gift_price") * count * times;
                sender.coins += prize;
                broadcast(5662, new JSONObject().put("srcuid", sender.id).put("nickname", sender.nick)
                        .put("fpnum", sender.photoNum).put("destuid", destUid).put("destnickname", destName)
                        .put("tpnum", destPhoto).put("propid", giftId).put("propname", gift.getString("gift_name"))
                        .put("times", times).put("prizeval", String.valueOf(prize))
                        .put("totalBalance", String.valueOf(sender.coins)));
            }
        }
    }

    /**
     * The anchor ends its live (its kernel's GetLiveShowData): the room's members hear the live's figures (5644) and
     * the room closes; false when the anchor has no live room.
     */
    public static synchronized boolean end(long uid) {
        Rooms.Room room = Rooms.byAnchor(uid);
        if (room == null) {
            return false;
        }
        if (uid == anchorId) {
            broadcast(5644, OwnerRoom.liveData(room));
        }
        Rooms.close(uid);
        return true;
    }

    /** 5681: a red packet of the sender's coins, split into shares that anyone in the room may grab once. */
    private static void sendRedPacket(long uid, JSONObject rq) throws Exception {
        Accounts.User sender = Accounts.byId(uid);
        long sum = rq.optLong("redPacketSumMoney");
        int num = rq.optInt("redPacketNum");
        JSONObject rs = new JSONObject().put("redPacketSenderId", uid).put("redPacketNum", num)
                .put("redPacketSumMoney", sum).put("redPacketSplitMethod", rq.optInt("redPacketSplitMethod"));
        if (sender == null || num <= 0 || sum < num) {
            tell(uid, 5682, rs.put("err_code", -1).put("msg", "红包金额或个数不对"));
            return;
        }
        if (sender.coins < sum) {
            tell(uid, 5682, rs.put("err_code", -2).put("msg", "余额不足"));
            return;
        }
        sender.coins -= sum;
        packetId = nextPacketId++;
        packetSender = uid;
        packetSum = sum;
        packetNum = num;
        packetShares.clear();
        packetGrabbers.clear();
        for (int i = 0; i < num; i++) {
            // equal shares, the rest to the first
            packetShares.add(sum / num + (i == 0 ? sum % num : 0));
        }
        balance(uid);
        broadcast(5682, rs.put("err_code", 0).put("msg", "").put("bigRedPacketId", packetId));
    }

    /** 5683: one share to a user who hasn't grabbed this packet yet; none once they have or all are gone. */
    private static void grabRedPacket(long uid, JSONObject rq) throws Exception {
        long point = 0;
        if (rq.optLong("bigRedPacketId") == packetId && packetId != 0 && !packetShares.isEmpty()
                && packetGrabbers.add(uid)) {
            point = packetShares.remove(0);
            Accounts.User user = Accounts.byId(uid);
            if (user != null) {
                user.coins += point;
            }
            balance(uid);
        }
        Accounts.User sender = Accounts.byId(rq.optLong("redPacketSenderId"));
        tell(uid, 5684, new JSONObject().put("bigRedPacketId", rq.optLong("bigRedPacketId"))
                .put("redPacketSenderId", rq.optLong("redPacketSenderId"))
                .put("redPacketSenderName", sender != null ? sender.nick : "").put("robRedPacketId", uid)
                .put("senderHeaderImage", String.valueOf(sender != null ? sender.photoNum : 0))
                .put("robpoint", point).put("err_code", point > 0 ? 0 : -1).put("msg", point > 0 ? "" : "手慢了"));
        if (point > 0 && packetShares.isEmpty()) {
            broadcast(5686, new JSONObject().put("redPacketSenderId", packetSender).put("redPacketNum", packetNum)
                    .put("redPacketSumMoney", packetSum).put("alreadyRobNum", packetGrabbers.size())
                    .put("alreadyRobMoney", packetSum).put("redPacketResidueNum", 0).put("redPacketResidueSumMoney", 0));
        }
    }

    /**
     * 5484 (no link running) or 5461 (the link's queue): a viewer asks the anchor for a video mic seat; once asked or
     * seated, again is refused (-5, -2). The anchor hears the request (5484) and the queue (5463, 5486).
     */
    private static void applyMic(long uid, int msgId, JSONObject rq) throws Exception {
        boolean added = uid != anchorId && !seats.containsKey(uid) && micApplicants.add(uid);
        if (msgId == 5484) {
            tell(uid, 5485, new JSONObject().put("uid", uid).put("anchor", anchorId).put("res", added ? 0 : -5));
        } else {
            tell(uid, 5462, new JSONObject().put("uid", uid).put("res", added ? 0 : -2));
        }
        if (!added) {
            return;
        }
        if (msgId == 5484) {
            tell(anchorId, 5484, new JSONObject().put("uid", uid).put("anchor", anchorId).put("micIndex", rq.optInt("micIndex")));
        }
        tell(anchorId, 5463, member(uid));
        tellQueue();
    }

    /** The anchor hears the mic queue as the room holds it (5486): on each request, and when its audience link starts. */
    static synchronized void tellQueue() {
        try {
            JSONArray queue = new JSONArray();
            for (long queued : micApplicants) {
                queue.put(member(queued));
            }
            tell(anchorId, 5486, new JSONObject().put("sortList", queue));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 5472: the anchor ends its audience link: the seats and the queue empty, the anchor hears it ended with its own push
     * address again (5473), and the room that the link ended (5472).
     */
    private static boolean endLink() throws Exception {
        micApplicants.clear();
        seats.clear();
        micSession = false;
        tell(anchorId, 5473, new JSONObject().put("anchor", anchorId)
                .put("pushUrl", "rtmp://push.live.example/live/" + anchorId + "_" + roomId));
        broadcast(5472, new JSONObject().put("anchor", anchorId));
        return true;
    }

    /**
     * 6006 opType 7: the anchor takes a viewer out of the audio room's queue; the anchor hears it done (6007, the
     * removed user as its list reads it, opUid) and both sides the queue (6017).
     */
    private static boolean removeAudioSort(long uid) throws Exception {
        if (!audioSortList.remove(uid)) {
            return false;
        }
        Accounts.User user = Accounts.byId(uid);
        tell(anchorId, 6007, new JSONObject().put("opType", 7).put("anchor", anchorId).put("uid", anchorId)
                .put("opUid", uid).put("nickName", user != null ? user.nick : "").put("photo", user != null ? user.photoNum : 0)
                .put("micIndex", 0).put("res", 0));
        broadcast(6017, audioMicInfo());
        return true;
    }

    /**
     * 6006 opType 1: the anchor clears the audio room's queue; each queued viewer hears it was taken out (6015), the
     * anchor that it is done (6007, its list empties), and both sides the queue (6017).
     */
    private static boolean clearAudioSort() throws Exception {
        for (long uid : new ArrayList<>(audioSortList)) {
            audioSortList.remove(uid);
            broadcast(6015, new JSONObject().put("opUid", anchorId).put("bOpUid", uid).put("anchor", anchorId));
        }
        tell(anchorId, 6007, new JSONObject().put("opType", 1).put("anchor", anchorId).put("uid", anchorId)
                .put("opUid", anchorId).put("micIndex", 0).put("res", 0));
        broadcast(6017, audioMicInfo());
        return true;
    }

    /**
     * The anchor's PK notices: a PK taken (5679) begins the room server's PK of the two (PkRound), of the length it
     * gives; the anchor's result (5666) ends it.
     */
    private static void pkRelay(int msgId, JSONObject rq) throws Exception {
        if (msgId == 5679 && rq.optInt("res") == 1 && PkRound.start(anchorId, rq.optLong("destAnchor"))) {
            rq.put("pkTime", PkRound.seconds);
        } else if (msgId == 5666) {
            PkRound.stop(anchorId);
        }
    }

    /**
     * 5465: the anchor puts an applicant on a seat (2) or drops one from the queue (7); the viewer hears the drop
     * (5488) and the anchor the result (5467).
     */
    private static boolean opMic(JSONObject rq) throws Exception {
        long uid = rq.optLong("bOpUid");
        int opType = rq.optInt("opType");
        boolean done = false;
        if (opType == 2) {
            done = putOnMic(uid, rq.optInt("micIndex"));
        } else if (opType == 7 && micApplicants.remove(uid)) {
            tell(uid, 5488, new JSONObject().put("anchor", anchorId).put("opUid", anchorId).put("opType", 7));
            done = true;
        }
        if (done) {
            tell(anchorId, 5467, new JSONObject().put("opType", opType).put("anchor", anchorId).put("bOpUid", uid)
                    .put("uid", uid).put("opUid", anchorId).put("res", 0).put("micIndex", seats.getOrDefault(uid, 0)));
        }
        return done;
    }

    /** 5474 (video) or 6014 (audio): a viewer on a seat hangs up; the seat is freed and the room hears it. */
    private static boolean stopMic(long uid, int msgId) throws Exception {
        Integer seat = seats.remove(uid);
        if (seat == null) {
            return false;
        }
        broadcast(msgId, new JSONObject().put("uid", uid).put("anchor", anchorId).put("micIndex", seat));
        return true;
    }

    /** The seat asked for when it is free, else the first free one of the count (seat 0 is the anchor's); -1 when none. */
    private static int freeSeat(int asked, int count) {
        if (asked > 0 && asked <= count && !seats.containsValue(asked)) {
            return asked;
        }
        for (int seat = 1; seat <= count; seat++) {
            if (!seats.containsValue(seat)) {
                return seat;
            }
        }
        return -1;
    }

    /** The anchor puts an applicant on a seat: the link starts (video, 9 seats) and the room sees the seat taken. */
    private static boolean putOnMic(long uid, int asked) throws Exception {
        int micIndex = freeSeat(asked, 8);
        if (micIndex < 0 || !micApplicants.remove(uid)) {
            return false;
        }
        seats.put(uid, micIndex);
        String channel = String.valueOf(roomId);
        if (!micSession) {
            micSession = true;
            broadcast(5464, new JSONObject().put("anchor", anchorId).put("res", 1).put("micType", 4)
                    .put("pushUrl", "").put("commonId", channel));
        }
        Accounts.User user = Accounts.byId(uid);
        broadcast(5468, new JSONObject().put("micIndex", micIndex).put("opType", 2).put("uid", uid)
                .put("name", user != null ? user.nick : "").put("pnum", user != null ? user.photoNum : 0)
                .put("commonId", channel).put("pushUrl", ""));
        return true;
    }

    /** 6003: a viewer of an audio room joins the mic queue; once in it or seated, again is refused (-2). The anchor hears it (6005, 6017). */
    private static void sortAudioMic(long uid) throws Exception {
        boolean added = uid != anchorId && !seats.containsKey(uid) && audioSortList.add(uid);
        tell(uid, 6004, new JSONObject().put("uid", uid).put("res", added ? 0 : -2));
        if (added) {
            tell(anchorId, 6005, member(uid));
            tell(anchorId, 6017, audioMicInfo());
        }
    }

    /** The anchor puts a queued viewer on an audio seat (3 seats): the room sees the seat taken and the link's state. */
    private static boolean putOnAudioMic(long uid, int asked) throws Exception {
        int micIndex = freeSeat(asked, 3);
        if (micIndex < 0 || !audioSortList.remove(uid)) {
            return false;
        }
        seats.put(uid, micIndex);
        broadcast(6008, new JSONObject().put("uid", uid).put("opType", 2).put("micIndex", micIndex)
                .put("commonId", String.valueOf(roomId)).put("pushUrl", ""));
        broadcast(6017, audioMicInfo());
        return true;
    }

    /** The audio link's state (6017): its queue and its seats. */
    private static JSONObject audioMicInfo() throws Exception {
        JSONArray sorted = new JSONArray();
        for (long queued : audioSortList) {
            sorted.put(member(queued));
        }
        JSONArray micInfo = new JSONArray();
        for (Map.Entry<Long, Integer> seat : seats.entrySet()) {
            micInfo.put(new JSONObject().put("index", seat.getValue()).put("userInfo", member(seat.getKey())));
        }
        return RoomRequests.audioState(new JSONObject().put("micType", 11).put("conMicState", 3).put("commonId", String.valueOf(roomId))
                .put("conPushUrl", "").put("sortList", sorted).put("micInfo", micInfo));
    }

    /** A user as the mic queues and seats name one: uid, nickName, photo. */
    private static JSONObject member(long uid) throws Exception {
        Accounts.User user = Accounts.byId(uid);
        return new JSONObject().put("uid", uid).put("nickName", user != null ? user.nick : "")
                .put("photo", user != null ? user.photoNum : 0);
    }

    /** 5555: room chat goes to everyone in the room under its sender; the anchor's own room hears it as chat (257). */
    private static void chat(long uid, JSONObject rq) throws Exception {
        Accounts.User user = Accounts.byId(uid);
        if (user != null) {
            rq.put("srcUid", uid).put("srcName", user.nick).put("srcPhoto", user.photoNum);
        }
        OwnerRoom owner = OwnerRoom.current;
        if (owner != null) {
            owner.request(5555, rq.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            broadcast(5555, rq);
        }
    }

    /**
     * 5299: an agent's recharge offer (CrsAgentRecharge, the agent its sender) reaches the room's other users in the
     * room's extended info (5373), with the anchor's takings, the time and the game running.
     */
    private static void agentOffer(long uid, JSONObject rq) throws Exception {
        if (uid == JRoomKernel.userId) {
            return;
        }
        Accounts.User anchor = Accounts.byId(anchorId);
        broadcast(5373, new JSONObject().put("anchorid", anchorId).put("roomid", roomId)
                .put("timestamp", System.currentTimeMillis() / 1000)
                .put("atotal", String.valueOf(anchor != null ? anchor.points : 0)).put("agentId", uid)
                .put("sign", rq.optString("sign")).put("switch", rq.optInt("agentSwitch")).put("gameState", gameType));
    }

    /** The user's coins as the room tells them after a change. */
    private static void balance(long uid) {
        Accounts.User user = Accounts.byId(uid);
        if (uid == JRoomKernel.userId && user != null) {
            final long coins = user.coins;
            JRoomKernel.post(() -> JRoomKernel.valueAddedProcess.onBalanceNotify(coins));
        }
    }

    /** An answer to one user; only the app's own user is here to hear it. */
    static void tell(long uid, int msgId, JSONObject json) {
        if (uid == JRoomKernel.userId) {
            broadcast(msgId, json);
        }
    }

    /** A notice to everyone in the room. */
    static void broadcast(int msgId, JSONObject json) {
        final byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        JRoomKernel.post(() -> JRoomKernel.baseProcess.onLiveShowCommonMsgJson(msgId, bytes));
    }
}

// Stand-in for the native room kernel (norvitec jroom JNI), anchor's side: the room server's answers in an anchor's own
// room (owner login 5376, push URL 5649, room time 5692), the room chat as the anchor's code listens for it (257),
// mic and PK answers (5657, 5679, 5666) and the live data at the end (5644); the room is the one the servers'
// stand-in allocated (example.server.Rooms), which closes when the live ends.
package norvitec.jroom;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import example.server.Rooms;

final class OwnerRoom {
    /** The anchor's room while its owner is logged in on this kernel; null in a viewer's session. */
    static volatile OwnerRoom current;

    private final Rooms.Room room;

    private OwnerRoom(Rooms.Room room) {
        this.room = room;
    }

    /** The owner login: accepted only for the room allocated to this anchor. */
    static void login(int roomId, int videoMode) {
        final long uid = JRoomKernel.userId;
        final Rooms.Room room = Rooms.byAnchor(uid);
        if (room == null || room.roomId != roomId) {
            current = null;
            send(5376, json("uid", uid, "res", -1, "reason", "room " + roomId + " is not allocated to " + uid));
            return;
        }
        current = new OwnerRoom(room);
        JRoomKernel.post(() -> {
            JRoomKernel.baseProcess.OnConnetSuc();
            JRoomKernel.baseProcess.onLoginSucc(roomId, 0x3, roomId, "", "", "");
        });
        // The room's users as the room tells them: the anchor first.
        send(5653, json("uid", uid, "name", room.anchor.nick, "pnum", room.anchor.photoNum, "pl1", 1, "pl2", 0,
                "hl1", 1, "hl2", 0, "sex", room.anchor.sex.matches("\\d+") ? Integer.parseInt(room.anchor.sex) : 0));
        send(5376, json("uid", uid, "res", 0, "reason", "", "bAllowMic", true, "anchorCountry", "CN",
                "anchorLanguage", "zh", "avstoken", roomId, "sign", "", "agentId", 0, "switch", 0, "inAbroadWL", 0,
                "gameState", 0, "commonId", room.audio ? "audio_" + uid + "_" + roomId : ""));
        if (videoMode == 1) {
            send(5649, json("url", "rtmp://push.live.example/live/" + uid + "_" + roomId, "url2", ""));
        }
        send(5692, json("anchorid", uid, "timestamp", System.currentTimeMillis() / 1000));
    }

    /** Answers a CRS request of the owner's session; false when the owner's room has nothing to say to it. */
    boolean request(int msgId, byte[] body) {
        JSONObject rq;
        try {
            rq = new JSONObject(new String(body, StandardCharsets.UTF_8));
        } catch (Exception e) {
            return false;
        }
        long uid = room.anchor.id;
        switch (msgId) {
            case 5555: {
                // The anchor's room hears room chat as chat messages (257), not as the CRS echo a viewer's room hears.
                final byte type = (byte) rq.optInt("type");
                final long src = rq.optLong("srcUid");
                final long dest = rq.optLong("destUid");
                final String name = rq.optString("srcName");
                final byte[] text = rq.optString("chatmsg").getBytes(StandardCharsets.UTF_8);
                JRoomKernel.post(() -> JRoomKernel.baseProcess.onChatMessage(type, src, dest, name, "", text, ""));
                return true;
            }
            case 5656: {
                // The anchor asks for a mic link: to the audience (no other anchor) or to another live anchor.
                long destId = rq.optLong("destAnchor");
                int micType = rq.optInt("micType");
                String common = "mic_" + uid + "_" + room.roomId;
                if (destId == 0 && room.audio) {
                    return false; // a voice room's audience link is its audio link (6000): the server starts no video link
                }
                if (destId == 0) {
                    send(5657, json("anchor", uid, "res", 1, "micType", micType, "commonId", common,
                            "pushUrl", "rtmp://push.live.example/mic/" + common, "pullUrl", "rtmp://play.live.example/mic/" + common));
                    LiveRoom.tellQueue();
                    return true;
                }
                Rooms.Room dest = Rooms.byAnchor(destId);
                int res = dest == null || !dest.micOpen ? 0 : dest.linkedAnchor != 0 || room.linkedAnchor != 0 ? -2 : 1;
                if (res == 1) {
                    link(dest);
                }
                send(5657, json("anchor", destId, "res", res, "micType", micType, "commonId", common,
                        "name", dest == null ? "" : dest.anchor.nick, "photo", dest == null ? 0 : dest.anchor.photoNum,
                        "pushUrl", "rtmp://push.live.example/mic/" + common, "pullUrl", "rtmp://play.live.example/mic/" + common));
                return true;
            }
            case 5657: {
                // The anchor's answer to a mic link asked of it: 1 links the two rooms.
                if (rq.optInt("res") == 1) {
                    Rooms.Room other = Rooms.byAnchor(rq.optLong("anchor"));
                    if (other != null) {
                        link(other);
                    } else {
                        room.linkedAnchor = rq.optLong("anchor");
                    }
                }
                return true;
            }
            case 5678:
                // A PK asked of the linked anchor, who takes it while the rooms are linked.
                startPk(true);
                send(5679, json("anchor", uid, "destAnchor", room.linkedAnchor, "res", room.linkedAnchor != 0 ? 1 : 0,
                        "pkTime", PkRound.seconds));
                return true;
            case 5679:
                // The anchor's answer to a PK asked of it: the server starts the PK for both rooms when it is taken.
                startPk(rq.optInt("res") == 1);
                send(5679, json("anchor", uid, "destAnchor", room.linkedAnchor,
                        "res", rq.optInt("res") == 1 && room.linkedAnchor != 0 ? 1 : 0, "pkTime", PkRound.seconds));
                return true;
            case 5680:
                endPk();
                return true;
            case 5659:
                unlink();
                return true;
            default:
                return false;
        }
    }

    /** A PK taken while the rooms are linked starts (PkRound: both anchors' points now, its time). */
    private void startPk(boolean taken) {
        if (taken) {
            PkRound.start(room.anchor.id, room.linkedAnchor);
        }
    }

    /** The PK ends (5666): each side's takings since it began decide it (PkRound). */
    private void endPk() {
        PkRound.end(room.anchor.id);
    }

    /** The live ends: its data (5644) is reported and the room closes. */
    void end() {
        send(5644, liveData(room));
        close();
    }

    /** The live's figures (5644) as the room server tells them when the room's live ends. */
    static JSONObject liveData(Rooms.Room room) {
        long seconds = (System.currentTimeMillis() - room.since) / 1000;
        int rank = Rooms.live().indexOf(room) + 1;
        return json("audience", String.valueOf(room.audience), "newfans", String.valueOf(room.newFans()),
                "liketimes", String.valueOf(room.likes),
                "showtimes", String.valueOf(Math.max(rank, 1)), "activetime", seconds,
                "m", String.valueOf(room.anchor.points - room.points));
    }

    void close() {
        unlink();
        Rooms.close(room.anchor.id);
        if (current == this) {
            current = null;
        }
    }

    private void link(Rooms.Room other) {
        room.linkedAnchor = other.anchor.id;
        other.linkedAnchor = room.anchor.id;
    }

    private void unlink() {
        Rooms.Room other = room.linkedAnchor == 0 ? null : Rooms.byAnchor(room.linkedAnchor);
        if (other != null && other.linkedAnchor == room.anchor.id) {
            other.linkedAnchor = 0;
        }
        room.linkedAnchor = 0;
    }

    static void send(int msgId, JSONObject json) {
        final byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        JRoomKernel.post(() -> JRoomKernel.baseProcess.onLiveShowCommonMsgJson(msgId, body));
    }

    static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                json.put((String) pairs[i], pairs[i + 1]);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}

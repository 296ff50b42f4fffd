// Stand-in support: the live rooms that the app's servers' stand-in knows. An anchor's allocation opens one; the
// home lists and anchor cards show the open ones; the room kernel's stand-in is the room server they name.
package example.server;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Rooms {
    private static final Map<Long, Room> rooms = new LinkedHashMap<>();
    private static int nextRoomId = 8001;

    private Rooms() {
    }

    /** A live room: its anchor, the room id and the room server's address the app joins. */
    public static final class Room {
        public final Accounts.User anchor;
        public final int roomId;
        public String title = "";
        public boolean audio;
        public String ip = "room.live.example";
        public int port = 7001;
        public int audience;
        /** The viewers who joined during the live (audience counts them) and the likes they sent. */
        private final Set<Long> viewers = new LinkedHashSet<>();
        public int likes;
        /** The anchor's fans when the room opened: the others who follow it at the end are the live's new fans. */
        private final Set<Long> fans;
        /** Whether the anchor takes connect-mic requests (anchor_property.fcgi). */
        public boolean micOpen = true;
        /** The anchor this room is linked with by mic (the room server sets it), 0 when none. */
        public long linkedAnchor;
        /** The room's password (the room server keeps it; empty when the room is open) and whether it is a VIP room. */
        public String password = "";
        public boolean vip;

        /** When the live began, and the anchor's points then (what it took since is the live's intimacy). */
        public final long since = System.currentTimeMillis();
        public final long points;

        Room(Accounts.User anchor, int roomId) {
            this.anchor = anchor;
            this.roomId = roomId;
            this.points = anchor.points;
            this.fans = HomeHandler.fansOf(anchor.id);
        }

        /** A viewer joins: counted once however often it comes back. */
        public synchronized void join(long uid) {
            if (uid != anchor.id && viewers.add(uid)) {
                audience = viewers.size();
            }
        }

        /** The users who followed the anchor since the room opened and still follow it. */
        public int newFans() {
            Set<Long> now = HomeHandler.fansOf(anchor.id);
            now.removeAll(fans);
            return now.size();
        }

        /** The room's play address. */
        public String url() {
            return "rtmp://play.live.example/live/" + anchor.id + "_" + roomId;
        }

        /** The room's server addresses ([{ip,port,isp,property}]). */
        public JSONArray ips() throws Exception {
            return new JSONArray().put(new JSONObject().put("ip", ip).put("port", port).put("isp", 0).put("property", 0));
        }

        /** The room as a list entry (AnchorListInfo.paresAnchor reads it). */
        public JSONObject ai() throws Exception {
            return new JSONObject().put("id", anchor.id).put("name", URLEncoder.encode(anchor.nick, "UTF-8"))
                    .put("title", title).put("roomid", roomId).put("phid", anchor.photoNum).put("aud", audience)
                    .put("familyid", anchor.familyId).put("stype", audio ? 2 : 1).put("screenType", audio ? 1 : 0)
                    .put("anchorState", 1 | (password.isEmpty() ? 0 : 1 << 15) | (vip ? 1 << 16 : 0)).put("url", url()).put("security_url", url()).put("ip", ips())
                    .put("micstate", linkedAnchor != 0 ? 3 : 0);
        }
    }

    /** Opens (or reopens) the anchor's room. */
    public static synchronized Room open(Accounts.User anchor) {
        Room room = rooms.get(anchor.id);
        if (room == null) {
            room = new Room(anchor, nextRoomId++);
            rooms.put(anchor.id, room);
        }
        return room;
    }

    public static synchronized void close(long anchorId) {
        rooms.remove(anchorId);
    }

    public static synchronized Room byAnchor(long anchorId) {
        return rooms.get(anchorId);
    }

    public static synchronized List<Room> live() {
        return new ArrayList<>(rooms.values());
    }
}

// Stand-in for the anchor's side of the admin tool's queries (SuperUtilRQ, CRS 5695) that the native room server relays: no anchor's app is here, so the room kernel answers for the room's anchor from the live rooms the servers' stand-in keeps.
package norvitec.jroom;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

import example.server.Rooms;

final class SuperUtilPeer {

    private SuperUtilPeer() {
    }

    /** The anchor's answer to a query (type 1 pull url, 3 device, 6 push nodes), or null when there is none. */
    static byte[] answer(byte[] query) {
        try {
            JSONObject rq = new JSONObject(new String(query, StandardCharsets.UTF_8));
            Rooms.Room room = null;
            for (Rooms.Room live : Rooms.live()) {
                if (live.roomId == rq.optLong("duid") || live.anchor.id == rq.optLong("duid")) {
                    room = live;
                }
            }
            if (room == null) {
                return null;
            }
            String push = room.url().replace("://play.", "://push.") + "?uid=" + room.anchor.id;
            JSONObject rs = new JSONObject().put("suid", rq.optLong("suid"));
            switch (rq.optInt("type")) {
                case 1:
                    rs.put("url", push).put("type", 2);
                    break;
                case 3:
                    rs.put("duid", rq.optLong("duid")).put("tuid", rq.optLong("tuid")).put("type", 4)
                            .put("data", new JSONObject().put("roomip", room.ip + ":" + room.port).put("nettype", "Wifi")
                                    .put("appinfo", "Android").put("ngburl", push));
                    break;
                case 6:
                    rs.put("duid", rq.optLong("duid")).put("tuid", rq.optLong("suid")).put("type", 7)
                            .put("data", new JSONArray().put(room.ip));
                    break;
                default:
                    return null;
            }
            return rs.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}

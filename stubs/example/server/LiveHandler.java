// Stand-in for the app's servers: going live as an anchor: allocation, real-name state, anchor tools (group C).
package example.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class LiveHandler implements StandIn.Handler {
    /** Real-name status per user: "5" passed; a user not in it has not authenticated yet. */
    private static final Map<Long, String> realName = new ConcurrentHashMap<>();
    /** Whether an anchor takes connect-mic requests (anchor_property.fcgi optype 1/0), per anchor. */
    private static final Map<Long, Boolean> micProperty = new ConcurrentHashMap<>();
    /** Each user's own voice-room backgrounds ({photo_id, user_id, photo_url, photo_type, photo_weights}). */
    private static final Map<Long, List<JSONObject>> backgrounds = new ConcurrentHashMap<>();
    private static final int MAX_BACKGROUNDS = 6;
    private static int nextPhotoId = 1;

    @Override
    public void routes(StandIn server) {
        server.on("/cgi-bin/allocate_room.fcgi", req -> allocate(new JSONObject(req.param("info")), false));
        server.on("/cgi-bin/audio_allocate_room.fcgi", req -> allocate(new JSONObject(req.params), true));
        server.on("/userinfo/zmop/user.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", "-1").put("status", "0"));
            }
            boolean passed = "5".equals(realName.get(user.id));
            return StandIn.Reply.json(new JSONObject().put("code", passed ? "100" : "-101")
                    .put("status", passed ? "5" : "0"));
        });
        // The real-name service's return: the user came back from the authentication, which passed.
        server.on("/userinfo/zmop/return.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", "-1"));
            }
            realName.put(user.id, "5");
            return StandIn.Reply.json(new JSONObject().put("code", "100"));
        });
        server.on("/cgi-bin/recommendAnchor.fcgi", req -> {
            if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("ret", -2));
            }
            long family = req.longParam("family_id");
            for (Rooms.Room room : Rooms.live()) {
                if (family != 0 && room.anchor.familyId == family && room.anchor.id != req.longParam("user_id")) {
                    return StandIn.Reply.json(new JSONObject().put("ret", 0).put("familyid", family)
                            .put("anchorid", room.anchor.id));
                }
            }
            return StandIn.Reply.json(new JSONObject().put("ret", -3));
        });
        server.on("/cgi-bin/get_anchor_list.fcgi", req -> {
            long family = req.longParam("familyid");
            int limit = (int) Math.max(1, req.longParam("limit"));
            int page = (int) Math.max(1, req.longParam("page"));
            JSONArray info = new JSONArray();
            int index = 0;
            for (Rooms.Room room : Rooms.live()) {
                if (family != 0 && room.anchor.familyId == family && index++ >= (page - 1) * limit
                        && info.length() < limit) {
                    info.put(room.ai());
                }
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("info", info));
        });
        server.on("/cgi-bin/anchor_property.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("uid"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1));
            }
            boolean open = req.longParam("optype") == 1;
            micProperty.put(user.id, open);
            Rooms.Room room = Rooms.byAnchor(user.id);
            if (room != null) {
                room.micOpen = open;
            }
            return StandIn.Reply.json(new JSONObject().put("code", 0));
        });
        server.on("/userinfo/speech-bg/list.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1).put("msg", "token error"));
            }
            List<JSONObject> list = backgroundsOf(user.id);
            synchronized (list) {
                return StandIn.Reply.json(new JSONObject().put("code", 0).put("msg", "").put("data", new JSONArray(list)));
            }
        });
        server.on("/userinfo/speech-bg/add.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null || !req.files.containsKey("file")) {
                return StandIn.Reply.json(new JSONObject().put("code", -1).put("msg", "bad request"));
            }
            int type = (int) req.longParam("type");
            if (type != 1 && !req.files.containsKey("file_ext_1")) {
                return StandIn.Reply.json(new JSONObject().put("code", -201).put("msg", "no cover"));
            }
            List<JSONObject> list = backgroundsOf(user.id);
            synchronized (list) {
                if (list.size() >= MAX_BACKGROUNDS) {
                    return StandIn.Reply.json(new JSONObject().put("code", 1004).put("msg", "too many"));
                }
                int id;
                synchronized (LiveHandler.class) {
                    id = nextPhotoId++;
                }
                list.add(new JSONObject().put("photo_id", id).put("user_id", user.id)
                        .put("photo_url", "speech/" + user.id + "_" + id).put("photo_type", type == 1 ? 1 : 2)
                        .put("photo_weights", list.size()));
            }
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("msg", ""));
        });
        server.on("/userinfo/speech-bg/delete.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1));
            }
            List<JSONObject> list = backgroundsOf(user.id);
            synchronized (list) {
                for (JSONObject photo : list) {
                    if (photo.getLong("photo_id") == req.longParam("photo_id")) {
                        list.remove(photo);
                        return StandIn.Reply.json(new JSONObject().put("code", 0));
                    }
                }
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("msg", "no such photo"));
        });
        server.on("/list/json/speech_recommend_bg.json", req ->
                StandIn.Reply.text(StandIn.data("speech_recommend_bg.json"), "application/json"));
        // The anchor's sticker lists (C08) and the packages they name: plain files of the folder data/effect.
        server.prefix("/list/effect/", req -> {
            String name = "effect/" + req.path.substring("/list/effect/".length());
            if (StandIn.class.getResource("data/" + name) == null) {
                return StandIn.Reply.status(404, "no such file");
            }
            return StandIn.Reply.text(StandIn.data(name), name.endsWith(".json") ? "application/json" : "text/plain");
        });
    }

    /**
     * allocate_room.fcgi / audio_allocate_room.fcgi: the anchor's session opens (or reopens) the anchor's room with
     * its title; the answer names the room and the room server.
     */
    private static StandIn.Reply allocate(JSONObject rq, boolean audio) throws Exception {
        String anchorId = rq.optString("anchorid");
        if (anchorId.isEmpty()) {
            return StandIn.Reply.json(new JSONObject().put("ret", -1));
        }
        Accounts.User anchor = Accounts.session(anchorId, rq.optString("token"));
        if (anchor == null) {
            return StandIn.Reply.json(new JSONObject().put("ret", -2));
        }
        Rooms.Room room = Rooms.open(anchor);
        room.title = rq.optString("anchortitle");
        room.audio = audio;
        room.micOpen = micProperty.getOrDefault(anchor.id, true);
        return StandIn.Reply.json(new JSONObject().put("ret", 0).put("anchorid", anchor.id).put("roomid", room.roomId)
                .put("ip", room.ips()));
    }

    private static List<JSONObject> backgroundsOf(long userId) {
        return backgrounds.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /** The user passed the real-name review (the examine form's submit). */
    static void passRealName(long userId) {
        realName.put(userId, "5");
    }
}

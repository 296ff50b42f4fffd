// Stand-in for the app's servers: Home lists, pinned anchors, the start ad, search, follows, profile, messages and push
// (group B).
package example.server;

import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HomeHandler implements StandIn.Handler {
    /** Who follows whom: follower id to the ids they follow. */
    private static final Map<Long, Set<Long>> follows = new LinkedHashMap<>();
    /** Favourite rooms: user id to (room id to anchor id). */
    private static final Map<Long, Map<Integer, Long>> favourites = new LinkedHashMap<>();
    /** The start-page ads the server hands out (data/start_ads.json), as the configuration stands now. */
    public static JSONArray startAds;

    @Override
    public void routes(StandIn server) {
        pages(server);
        try {
            startAds = new JSONArray(StandIn.data("start_ads.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.on("/userinfo/tab/index.html", req -> {
            if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -100).put("msg", "token error"));
            }
            JSONObject data = new JSONObject().put(req.param("pid").isEmpty() ? "201" : req.param("pid"),
                    new JSONArray(StandIn.data("home_tabs.json")));
            return StandIn.Reply.json(new JSONObject().put("code", 200).put("data", data));
        });
        server.on("/frontend/web/index.php", HomeHandler::webIndex);
        server.on("/cgi-bin/follow_list.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("uid"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1).put("ret", -1));
            }
            return anchorList(followsOf(user.id), req.longParam("page"));
        });
        server.on("/cgi-bin/get_new_anchor_list.fcgi", req -> anchorList(null, req.longParam("page")));
        server.on("/cgi-bin/get_gamelive_list.fcgi", req -> anchorList(null, req.longParam("page")));
        server.on("/cgi-bin/search_user.fcgi", HomeHandler::search);
        server.on("/cgi-bin/is_follow.fcgi", req -> {
            if (Accounts.session(req.param("a"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("ret", -1).put("con", 0));
            }
            boolean following = followsOf(Long.parseLong(req.param("a"))).contains(req.longParam("b"));
            return StandIn.Reply.json(new JSONObject().put("ret", 0).put("con", following ? 1 : 0));
        });
        server.on("/cgi-bin/add_follow.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            Accounts.User other = Accounts.byId(req.param("uid"));
            if (user == null || other == null || other.id == user.id) {
                return StandIn.Reply.json(new JSONObject().put("ret", -1));
            }
            synchronized (follows) {
                Set<Long> set = follows.computeIfAbsent(user.id, k -> new LinkedHashSet<>());
                if ("f".equals(req.param("type"))) {
                    set.add(other.id);
                } else {
                    set.remove(other.id);
                }
            }
            return StandIn.Reply.json(new JSONObject().put("ret", 0));
        });
        server.on("/cgi-bin/get_fans_nums.fcgi", req -> count(req, fansOf(req.longParam("to_user_id")).size()));
        server.on("/cgi-bin/get_focus_on_nums.fcgi", req -> count(req, followsOf(req.longParam("to_user_id")).size()));
        server.on("/cgi-bin/get_follow_list.fcgi", req -> idList(req, followsOf(req.longParam("to_user_id"))));
        server.on("/cgi-bin/get_fans_list.fcgi", req -> idList(req, fansOf(req.longParam("to_user_id"))));
        server.on("/userinfo/getuserinfo/info.html", req -> {
            if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1).put("msg", "token error"));
            }
            JSONObject data = new JSONObject();
            for (String id : req.param("uid").split(",")) {
                Accounts.User user = Accounts.byId(id);
                if (user != null) {
                    data.put(String.valueOf(user.id), user.info());
                }
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("data", data));
        });
        server.on("/userinfo/getinfo.html", req -> {
            Accounts.User user = Accounts.byId(req.param("uid"));
            if (Accounts.session(req.param("user_id"), req.param("token")) == null || user == null) {
                return StandIn.Reply.status(404, "no such user");
            }
            // UserSet.getUserInfo stores user_intro as it comes, as the edit path does: it comes plain here too
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("data", user.info().put("user_intro", user.intro)));
        });
        server.on("/userinfo/getuserinfo/getlevle.html", req -> {
            Accounts.User user = Accounts.byId(req.param("uid"));
            if (Accounts.session(req.param("user_id"), req.param("token")) == null || user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1));
            }
            int consume = user.consumeLevel();
            int income = user.incomeLevel();
            JSONObject data = new JSONObject().put("consumelevle", consume).put("consumebase", 1 + consume / 10)
                    .put("incomelevle", income).put("incomebase", 1 + income / 10);
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("data", data));
        });
        server.on("/userinfo/editinfo.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -100).put("msg", "token error"));
            }
            String nick = URLDecoder.decode(req.param("nick_nm"), "UTF-8").trim();
            if (nick.isEmpty()) {
                return StandIn.Reply.json(new JSONObject().put("code", -2).put("msg", "昵称不能为空"));
            }
            user.nick = nick;
            user.sex = req.param("user_sex");
            java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US);
            day.setLenient(false);
            if (day.parse(req.param("user_birth"), new java.text.ParsePosition(0)) != null) {
                user.birth = req.param("user_birth"); // one that is no date (the sign-up's profile step sends "0") keeps the held one
            }
            user.intro = URLDecoder.decode(req.param("user_intro"), "UTF-8");
            // the edit path stores user_intro as it comes (UserSet.editUserInfo), unlike the logins that decode it
            JSONObject data = new JSONObject().put("token", user.token).put("info", user.info().put("user_intro", user.intro));
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("msg", "ok").put("data", data));
        });
        server.on("/cgi-bin/get_fav_room_list.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1));
            }
            JSONArray info = new JSONArray();
            for (Map.Entry<Integer, Long> fav : favouritesOf(user.id).entrySet()) {
                Accounts.User anchor = Accounts.byId(fav.getValue());
                Rooms.Room room = Rooms.byAnchor(anchor.id);
                String topic = room != null && room.roomId == fav.getKey() ? room.title : "";
                info.put(new JSONObject().put("id", anchor.id).put("name", anchor.nick).put("roomid", fav.getKey())
                        .put("phid", anchor.photoNum).put("dpic", anchor.id + "_" + anchor.photoNum + ".jpg")
                        .put("stype", room != null ? 1 : 0).put("topic", URLEncoder.encode(topic, "GBK")));
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("info", info));
        });
        server.on("/cgi-bin/del_fav_room.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1));
            }
            Map<Integer, Long> rooms = favouritesOf(user.id);
            boolean removed;
            synchronized (favourites) {
                removed = rooms.remove((int) req.longParam("room_id")) != null;
            }
            return StandIn.Reply.json(new JSONObject().put("code", removed ? 1 : 0).put("count", rooms.size()));
        });
        server.on("/cgi-bin/get_special_anchor_live_info.fcgi", req -> {
            if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1).put("ret", -1));
            }
            return anchorList(null, 1);
        });
        server.on("/userinfo/advert/startpage.html", req -> StandIn.Reply.json(startAds.length() == 0
                ? new JSONObject().put("code", -200).put("msg", "no ad")
                : new JSONObject().put("code", 200).put("data", startAds)));
        server.prefix("/pic/ad/", req -> {
            try (InputStream in = StandIn.class.getResourceAsStream("data/" + req.path.substring(5))) {
                return in == null ? StandIn.Reply.status(404, "no such picture") : StandIn.Reply.bytes(in.readAllBytes(), "image/png");
            }
        });
        server.on("/weeklist/index.html", req -> page("week list"));
        PushServer.routes(server);
    }

    /** The user keeps the anchor's room among their favourite rooms (the room does this; tests call it). */
    public static void favourite(Accounts.User user, Rooms.Room room) {
        synchronized (favourites) {
            favourites.computeIfAbsent(user.id, k -> new LinkedHashMap<>()).put(room.roomId, room.anchor.id);
        }
    }

    private static Map<Integer, Long> favouritesOf(long userId) {
        synchronized (favourites) {
            return favourites.computeIfAbsent(userId, k -> new LinkedHashMap<>());
        }
    }

    private static Set<Long> followsOf(long userId) {
        synchronized (follows) {
            Set<Long> set = follows.get(userId);
            return set == null ? new LinkedHashSet<>() : new LinkedHashSet<>(set);
        }
    }

    static Set<Long> fansOf(long userId) {
        Set<Long> fans = new LinkedHashSet<>();
        synchronized (follows) {
            for (Map.Entry<Long, Set<Long>> entry : follows.entrySet()) {
                if (entry.getValue().contains(userId)) {
                    fans.add(entry.getKey());
                }
            }
        }
        return fans;
    }

    private static StandIn.Reply count(StandIn.Req req, int count) throws Exception {
        if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
            return StandIn.Reply.json(new JSONObject().put("ret", -1));
        }
        return StandIn.Reply.json(new JSONObject().put("ret", 0).put("con", count));
    }

    private static StandIn.Reply idList(StandIn.Req req, Set<Long> ids) throws Exception {
        if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
            return StandIn.Reply.json(new JSONObject().put("ret", -1));
        }
        JSONArray con = new JSONArray();
        for (long id : ids) {
            con.put(String.valueOf(id));
        }
        return StandIn.Reply.json(new JSONObject().put("ret", 0).put("con", con));
    }

    /** The live rooms (of the given anchors only, when given), twenty a page. */
    private static StandIn.Reply anchorList(Set<Long> anchors, long page) throws Exception {
        List<Rooms.Room> rooms = new ArrayList<>();
        for (Rooms.Room room : Rooms.live()) {
            if (anchors == null || anchors.contains(room.anchor.id)) {
                rooms.add(room);
            }
        }
        JSONArray info = new JSONArray();
        int from = (int) Math.max(0, (Math.max(page, 1) - 1) * 20);
        for (int i = from; i < rooms.size() && i < from + 20; i++) {
            info.put(rooms.get(i).ai().put("index", i));
        }
        return StandIn.Reply.json(new JSONObject().put("code", 1).put("info", info));
    }

    /** app.*&#47;frontend/web/index.php: the home list and banners by "r", else the web page it names. */
    private static StandIn.Reply webIndex(StandIn.Req req) throws Exception {
        String r = req.param("r");
        if ("site/indexlist".equals(r)) {
            if (!req.param("token").isEmpty() && Accounts.session(req.param("user_id"), req.param("token")) == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1).put("ret", -1));
            }
            return anchorList(null, req.longParam("page"));
        }
        if ("site/bannerlist".equals(r)) {
            JSONArray all = new JSONArray(StandIn.data("banners.json"));
            JSONArray banners = new JSONArray();
            for (int i = 0; i < all.length(); i++) {
                if (all.getJSONObject(i).optString("tab").equals(req.param("tab"))) {
                    banners.put(all.getJSONObject(i));
                }
            }
            return StandIn.Reply.json(banners);
        }
        if (r.startsWith("examine/") || r.startsWith("phonebind/")) {
            return MeHandler.webPage(req);
        }
        return page(r);
    }

    private static StandIn.Reply page(String title) {
        return StandIn.Reply.html("<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>");
    }

    /** search_user.fcgi: type 1 by exact id, else by a part of the nick; skip and max page the matches. */
    private static StandIn.Reply search(StandIn.Req req) throws Exception {
        String key = req.param("key").trim();
        List<Accounts.User> found = new ArrayList<>();
        for (Accounts.User user : Accounts.all()) {
            if (user.guest || key.isEmpty()) {
                continue;
            }
            if ("1".equals(req.param("type")) ? String.valueOf(user.id).equals(key)
                    : user.nick.toLowerCase().contains(key.toLowerCase())) {
                found.add(user);
            }
        }
        JSONArray list = new JSONArray();
        long max = req.longParam("max") > 0 ? req.longParam("max") : 10;
        for (long i = req.longParam("skip"); i < found.size() && list.length() < max; i++) {
            Accounts.User user = found.get((int) i);
            list.put(new JSONObject().put("user_id", String.valueOf(user.id)).put("nick_nm", user.nick)
                    .put("photo_num", String.valueOf(user.photoNum)));
        }
        return StandIn.Reply.json(new JSONObject().put("ret", 0).put("list", list));
    }

    /**
     * Web pages: a home banner's page (/activity/…, the banner of data/banners.json that names it), and the About
     * page's live convention and qualification (the app's name and which qualification, license or culture).
     */
    private static void pages(StandIn server) {
        server.prefix("/activity/", req -> {
            JSONArray banners = new JSONArray(StandIn.data("banners.json"));
            for (int i = 0; i < banners.length(); i++) {
                JSONObject banner = banners.getJSONObject(i);
                if (banner.optString("href").replaceFirst("^https?://", "").equals(req.host + req.path)) {
                    return StandIn.Reply.html("<html><head><title>Banner " + banner.optString("id") + "</title></head><body>"
                            + "<img id=\"banner\" src=\"" + banner.optString("url") + "\"></body></html>");
                }
            }
            return StandIn.Reply.status(404, "no such banner page");
        });
        server.on("/Convention.html", req -> page("Live convention"));
        server.on("/qualification.html", req -> {
            if (!req.param("qualific").matches("license|culture")) {
                return StandIn.Reply.status(404, "no such qualification");
            }
            return page(req.param("name").replace("<", "&lt;") + " " + req.param("qualific") + " qualification");
        });
    }
}

// Stand-in for the app's servers: One-to-one video chat web API and cgi paths (group D), the video-chat proxy that
// carries the call signalling (JGameKernel's socket) and the media channels the Agora engine's stand-in joins.
package example.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

final class VideoChatHandler implements StandIn.Handler {
    /** The media channel server's port (the Agora engine's stand-in connects to it). */
    static final int AGORA_PORT = 9700;
    private static final int PAGE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stand-in video chat minutes");
        thread.setDaemon(true);
        return thread;
    });

    /** The video-chat side of an Accounts user: session, profile, price, beans, media and ratings. */
    static final class Chat {
        final Accounts.User user;
        String token = "";
        String signature = "";
        String height = "165";
        String weight = "50";
        int marriage = 1;
        String place = "";
        String interest = "";
        String userLabel = "";
        int vprice;
        int aprice;
        int online = 7;
        long beans;
        long cash;
        final List<JSONObject> photos = new ArrayList<>();
        /** The uploaded pictures of the photos, by p_id. */
        final Map<Integer, byte[]> pictures = new LinkedHashMap<>();
        final List<JSONObject> videos = new ArrayList<>();
        final Set<Long> follows = new LinkedHashSet<>();
        final List<JSONObject> ratings = new ArrayList<>();
        Call call;

        Chat(Accounts.User user, int price) {
            this.user = user;
            this.vprice = price;
            this.aprice = price;
        }

        boolean anchor() {
            return user.anchor != 0;
        }
    }

    /** A call from a user to an anchor, from the invite until the hang-up; answered once both sides are told its channel. */
    static final class Call {
        final String sesid;
        final Chat caller;
        final Chat anchor;
        final String channel;
        final long begin = System.currentTimeMillis() / 1000;
        long total;
        boolean answered;
        ScheduledFuture<?> minutes;

        Call(String sesid, Chat caller, Chat anchor) {
            this.sesid = sesid;
            this.caller = caller;
            this.anchor = anchor;
            this.channel = "vc_" + sesid;
        }
    }

    private static final Map<Long, Chat> chats = new LinkedHashMap<>();
    private static final List<JSONObject> history = new ArrayList<>();
    /** Media channels: channel name to the uids in it, and the engines listening to it. */
    private static final Map<String, Set<Integer>> channels = new LinkedHashMap<>();
    private static final Map<String, List<OutputStream>> listeners = new LinkedHashMap<>();
    private static int nextSession = 1;
    private static int nextPhoto = 1;
    private static int nextVideo = 1;
    private static JSONObject config;

    @Override
    public void routes(StandIn server) {
        String chatapp = "webapi.chatapp.example";
        String videochat = "webapi.videochat.example";
        server.on(chatapp, "/user/login/thr.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return StandIn.Reply.json(new JSONObject().put("code", -1000));
            }
            Chat chat = chat(user);
            byte[] bytes = new byte[16];
            RANDOM.nextBytes(bytes);
            StringBuilder token = new StringBuilder("vc");
            for (byte b : bytes) {
                token.append(String.format("%02x", b));
            }
            synchronized (VideoChatHandler.class) {
                chat.token = token.toString();
            }
            return ok(userEx(chat, true));
        });
        server.on(chatapp, "/user/info/get.html", req -> {
            if (session(req) == null) {
                return code(-1000);
            }
            Accounts.User other = Accounts.byId(req.param("obj_id"));
            return other == null ? code(4004) : ok(userEx(chat(other), false));
        });
        server.on(chatapp, "/user/info/update.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(-1000);
            }
            JSONObject changes = new JSONObject(req.param("update_list"));
            synchronized (VideoChatHandler.class) {
                self.height = changes.optString("height", self.height);
                self.weight = changes.optString("weight", self.weight);
                self.marriage = changes.has("marriage") ? changes.getInt("marriage") : self.marriage;
                self.place = changes.optString("place", self.place);
                self.interest = changes.optString("interest", self.interest);
                self.userLabel = changes.optString("user_label", self.userLabel);
            }
            return code(0);
        });
        server.on("webapi.service.example", "/user/info/list.html", req -> {
            if (session(req) == null) {
                return code(-1000);
            }
            JSONArray list = new JSONArray();
            for (String id : req.param("obj_ids").split(",")) {
                Accounts.User user = Accounts.byId(id);
                if (user != null) {
                    list.put(new JSONObject().put("user_id", user.id).put("nick_name", user.nick)
                            .put("sex", Integer.parseInt(user.sex)).put("photo_num", user.photoNum)
                            .put("level", new JSONObject().put("incomelevle", 1).put("incomebase", 0)
                                    .put("consumelevle", 1).put("consumebase", 0)));
                }
            }
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("data", list));
        });
        server.on(chatapp, "/user/photo/add.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(-1000);
            }
            if (req.files.isEmpty()) {
                return code(1001);
            }
            JSONObject photo;
            synchronized (VideoChatHandler.class) {
                int id = nextPhoto++;
                photo = new JSONObject().put("p_id", id).put("user_id", self.user.id).put("sort_index", self.photos.size())
                        .put("status", 0).put("url", "http://media.chatapp.example/pic/photo/user/" + self.user.id + "_" + id + ".jpg");
                self.photos.add(photo);
                self.pictures.put(id, req.files.values().iterator().next());
            }
            return ok(photo);
        });
        server.on(chatapp, "/user/photo/delete.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(-1000);
            }
            synchronized (VideoChatHandler.class) {
                for (JSONObject photo : self.photos) {
                    if (photo.getLong("p_id") == req.longParam("p_id")) {
                        self.photos.remove(photo);
                        self.pictures.remove(photo.getInt("p_id"));
                        return ok(new JSONObject(photo.toString()).put("status", 3));
                    }
                }
            }
            return code(4004);
        });
        // A photo's picture as uploaded, at the address its upload answered, while the user has the photo.
        server.prefix("/pic/photo/user/", req -> {
            Matcher photo = Pattern.compile("/pic/photo/user/(\\d+)_(\\d+)\\.jpg").matcher(req.path);
            Accounts.User user = photo.matches() ? Accounts.byId(photo.group(1)) : null;
            byte[] picture = null;
            if (user != null) {
                synchronized (VideoChatHandler.class) {
                    picture = chat(user).pictures.get(Integer.parseInt(photo.group(2)));
                }
            }
            return picture == null ? StandIn.Reply.status(404, "no such photo") : StandIn.Reply.bytes(picture, "image/jpeg");
        });
        server.on(chatapp, "/user/photo/sort.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(-1000);
            }
            JSONArray order = new JSONArray(req.param("sort_list"));
            synchronized (VideoChatHandler.class) {
                for (int i = 0; i < order.length(); i++) {
                    JSONObject item = order.getJSONObject(i);
                    for (JSONObject photo : self.photos) {
                        if (photo.getLong("p_id") == item.optLong("p_id")) {
                            photo.put("sort_index", item.optInt("sort_index", i));
                        }
                    }
                }
                self.photos.sort((a, b) -> Integer.compare(a.optInt("sort_index"), b.optInt("sort_index")));
            }
            return code(0);
        });
        server.on(chatapp, "/user/video/get.html", req -> {
            if (session(req) == null) {
                return code(-1000);
            }
            Accounts.User other = Accounts.byId(req.param("obj_id"));
            if (other == null) {
                return code(4004);
            }
            synchronized (VideoChatHandler.class) {
                return StandIn.Reply.json(new JSONObject().put("code", 0).put("data", new JSONArray(chat(other).videos)));
            }
        });
        server.on(videochat, "/user/video/add.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(-1000);
            }
            JSONObject video;
            synchronized (VideoChatHandler.class) {
                if (self.videos.size() >= 6) {
                    return code(1003);
                }
                video = new JSONObject().put("v_id", nextVideo++).put("user_id", self.user.id)
                        .put("fileseed", System.currentTimeMillis()).put("sort_index", self.videos.size()).put("status", 0)
                        .put("video_name", req.param("video_name")).put("ccount", 0).put("ok_count", 0);
                self.videos.add(video);
            }
            String wsToken = "ws" + video.getInt("v_id") + "_" + self.token;
            // the file goes to the file server with the token (D07); once it is there the video is a normal one (11)
            ShortVideoHandler.expectFile(wsToken, file -> {
                synchronized (VideoChatHandler.class) {
                    try {
                        video.put("status", 11);
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
            return ok(new JSONObject().put("ws_token", wsToken).put("video_info", video));
        });
        server.on(videochat, "/user/video/delete.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(-1000);
            }
            synchronized (VideoChatHandler.class) {
                for (JSONObject video : self.videos) {
                    if (video.getLong("v_id") == req.longParam("v_id")) {
                        self.videos.remove(video);
                        return ok(new JSONObject().put("v_id", video.getLong("v_id")));
                    }
                }
            }
            return code(4004);
        });
        server.on(videochat, "/user/anchor/getprice.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(101);
            }
            if (!self.anchor()) {
                return code(103);
            }
            JSONObject price = config().getJSONObject("price");
            return StandIn.Reply.json(new JSONObject().put("code", 1).put("data", new JSONObject()
                    .put("minPrice", price.getInt("minPrice")).put("maxPrice", price.getInt("maxPrice"))));
        });
        server.on(videochat, "/user/anchor/setprice.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(101);
            }
            if (!self.anchor()) {
                return code(103);
            }
            JSONObject range = config().getJSONObject("price");
            long price = req.longParam("set_price");
            if (price < range.getInt("minPrice") || price > range.getInt("maxPrice")) {
                return code(102);
            }
            synchronized (VideoChatHandler.class) {
                if ("1".equals(req.param("settype"))) {
                    self.aprice = (int) price;
                } else {
                    self.vprice = (int) price;
                }
            }
            return StandIn.Reply.json(new JSONObject().put("code", 1));
        });
        server.on(chatapp, "/user/assessment/get.html", req -> {
            if (session(req) == null) {
                return code(-1000);
            }
            Accounts.User other = Accounts.byId(req.param("obj_id"));
            if (other == null) {
                return code(4004);
            }
            int yes = 0;
            int no = 0;
            JSONArray list = new JSONArray();
            synchronized (VideoChatHandler.class) {
                List<JSONObject> ratings = new ArrayList<>(chat(other).ratings);
                Collections.reverse(ratings);
                String before = req.param("datetime");
                for (JSONObject rating : ratings) {
                    if (rating.getInt("evaluate") == 1) {
                        yes++;
                    } else {
                        no++;
                    }
                    if ((before.isEmpty() || rating.getString("evtime").compareTo(before) < 0) && list.length() < 7) {
                        list.put(rating);
                    }
                }
            }
            return ok(new JSONObject().put("stat", new JSONObject().put("yes_count", yes).put("no_count", no))
                    .put("list", list));
        });
        server.on(chatapp, "/basics/system/service.html", req -> session(req) == null ? code(-1000)
                : ok(new JSONObject().put("virtues", config().getJSONArray("virtues")).put("flaws", config().getJSONArray("flaws"))));
        server.on("webapi.example", "/basics/system/evaluate.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(-1000);
            }
            Accounts.User anchor = Accounts.byId(req.param("anchor_id"));
            synchronized (VideoChatHandler.class) {
                JSONObject call = null;
                for (JSONObject past : history) {
                    if (past.getString("sesid").equals(req.param("sesid")) && past.getLong("sendUid") == self.user.id
                            && anchor != null && past.getLong("reciveUid") == anchor.id) {
                        call = past;
                    }
                }
                if (call == null || call.optBoolean("rated")) {
                    return code(4003);
                }
                call.put("rated", true);
                JSONObject marks = new JSONObject(req.param("merits_and_faults"));
                chat(anchor).ratings.add(new JSONObject().put("nick_name", self.user.nick)
                        .put("evaluate", req.longParam("evaluate") == 2 ? 2 : 1)
                        .put("virtues", marks.optJSONArray("virtues")).put("flaws", marks.optJSONArray("flaws"))
                        .put("evtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date())));
            }
            return code(0);
        });
        server.on(chatapp, "/basics/system/label.html", req -> StandIn.Reply.json(new JSONObject().put("code", 0)
                .put("data", config().getJSONArray("labels"))));
        server.on(chatapp, "/basics/system/interest.html", req -> StandIn.Reply.json(new JSONObject().put("code", 0)
                .put("data", config().getJSONArray("interests"))));
        server.on(chatapp, "/basics/system/proxy.html", req -> {
            if (session(req) == null) {
                return code(-1000);
            }
            JSONObject proxy = config().getJSONObject("proxy");
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("message", "")
                    .put("serverIp", proxy.getString("serverIp")).put("serverPort", proxy.getInt("serverPort")));
        });
        server.on(chatapp, "/user/setting/status.html", req -> {
            Accounts.User user = Accounts.byId(req.param("user_id"));
            Chat self = user == null ? null : chat(user);
            if (self == null || !self.token.equals(req.param("token"))) {
                return code(-1000);
            }
            if (!self.anchor()) {
                return code(4003);
            }
            synchronized (VideoChatHandler.class) {
                self.online = "7".equals(req.param("operation")) ? 7 : 1;
            }
            return code(0);
        });
        server.on(videochat, "/coin/default/index.html", req -> {
            Chat self = session(req);
            return self == null ? code(-1000) : StandIn.Reply.json(new JSONObject().put("code", 1).put("data", balance(self)));
        });
        server.on(videochat, "/coin/default/exchange.html", req -> {
            Chat self = session(req);
            if (self == null) {
                return code(-1000);
            }
            long beans = req.longParam("coin");
            JSONArray ratios = config().getJSONArray("u_bean_ratio");
            for (int i = 0; i < ratios.length(); i++) {
                if (ratios.getJSONObject(i).getLong("bean") == beans) {
                    long u = ratios.getJSONObject(i).getLong("u");
                    synchronized (VideoChatHandler.class) {
                        if (self.user.coins < u) {
                            return code(1004);
                        }
                        self.user.coins -= u;
                        self.beans += beans;
                        return ok(new JSONObject().put("coin", self.beans));
                    }
                }
            }
            return code(1001);
        });
        server.on("static.videochat.example", "/list/json/u_bean_ratio.json",
                req -> StandIn.Reply.json(config().getJSONArray("u_bean_ratio")));

        String cgi = "external.chatapp.example";
        server.on(cgi, "/cgi-bin/get_pairchat_hotlist.fcgi", req -> {
            Chat self = chatSession(req.param("uid"), req.param("token"));
            if (self == null) {
                return code(-1000);
            }
            List<Chat> anchors = anchors(self);
            anchors.sort((a, b) -> Long.compare(b.cash, a.cash));
            return authors(anchors, (int) req.longParam("page"), 1);
        });
        server.on(cgi, "/cgi-bin/get_novelty_anchor_list.fcgi", req -> {
            Chat self = chatSession(req.param("ask_user_id"), req.param("token"));
            if (self == null) {
                return code(-1000);
            }
            List<Chat> anchors = anchors(self);
            anchors.sort((a, b) -> Long.compare(b.user.id, a.user.id));
            return authors(anchors, (int) req.longParam("page"), 0);
        });
        server.on(cgi, "/cgi-bin/follow_list.fcgi", req -> {
            Chat self = chatSession(req.param("uid"), req.param("token"));
            if (self == null) {
                return code(-1000);
            }
            List<Chat> followed = new ArrayList<>();
            synchronized (VideoChatHandler.class) {
                for (long id : self.follows) {
                    followed.add(chats.get(id));
                }
            }
            return authors(followed, (int) req.longParam("page"), 1);
        });
        for (String host : new String[]{cgi, "external.videochat.example"}) {
            server.on(host, "/cgi-bin/is_follow.fcgi", req -> {
                Chat self = chatSession(req.param("user_id"), req.param("token"));
                if (self == null) {
                    return code(-1000);
                }
                synchronized (VideoChatHandler.class) {
                    return code(self.follows.contains(req.longParam("follow_uid")) ? 1 : 0);
                }
            });
            server.on(host, "/cgi-bin/add_follow.fcgi", req -> {
                Chat self = chatSession(req.param("user_id"), req.param("token"));
                if (self == null) {
                    return code(-1000);
                }
                Accounts.User other = Accounts.byId(req.param("follow_uid"));
                if (other == null || other.id == self.user.id) {
                    return code(-4);
                }
                synchronized (VideoChatHandler.class) {
                    chat(other);
                    if ("1".equals(req.param("op_type"))) {
                        self.follows.add(other.id);
                    } else {
                        self.follows.remove(other.id);
                    }
                }
                return StandIn.Reply.json(new JSONObject().put("code", 0).put("op_type", req.longParam("op_type")));
            });
        }
        server.on("external.service.example", "/cgi-bin/get_chat_history.fcgi", req -> {
            Chat self = chatSession(req.param("uid"), req.param("token"));
            if (self == null) {
                return code(-1000);
            }
            long with = req.longParam("to_user_id");
            List<JSONObject> mine = new ArrayList<>();
            synchronized (VideoChatHandler.class) {
                for (JSONObject call : history) {
                    boolean own = call.getLong("sendUid") == self.user.id || call.getLong("reciveUid") == self.user.id;
                    boolean other = with == 0 || call.getLong("sendUid") == with || call.getLong("reciveUid") == with;
                    if (own && other && !call.getJSONArray("deleted").toString().contains("\"" + self.user.id + "\"")) {
                        mine.add(call);
                    }
                }
            }
            Collections.reverse(mine);
            JSONArray page = new JSONArray();
            int from = (int) req.longParam("page") * PAGE;
            for (int i = from; i < mine.size() && i < from + PAGE; i++) {
                JSONObject call = new JSONObject(mine.get(i).toString());
                call.remove("deleted");
                call.remove("rated");
                page.put(call);
            }
            return StandIn.Reply.json(new JSONObject().put("code", 0).put("chatHistory", page));
        });
        server.on("external.service.example", "/cgi-bin/delete_chat_history.fcgi", req -> {
            Chat self = chatSession(req.param("uid"), req.param("token"));
            if (self == null) {
                return code(-1000);
            }
            JSONArray sesids = new JSONArray(req.param("sesid"));
            synchronized (VideoChatHandler.class) {
                for (JSONObject call : history) {
                    for (int i = 0; i < sesids.length(); i++) {
                        if (call.getString("sesid").equals(sesids.getString(i))) {
                            call.getJSONArray("deleted").put(String.valueOf(self.user.id));
                        }
                    }
                }
            }
            return code(0);
        });

        int proxyPort;
        try {
            proxyPort = config().getJSONObject("proxy").getInt("serverPort");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.raw(proxyPort, (host, in, out) -> new Proxy(out).serve(in));
        server.raw(AGORA_PORT, VideoChatHandler::channel);
    }

    /** The data file: proxy address, price range, labels, rating marks, bean ratios. */
    static synchronized JSONObject config() throws Exception {
        if (config == null) {
            config = new JSONObject(StandIn.data("videochat.json"));
        }
        return config;
    }

    static synchronized Chat chat(Accounts.User user) throws Exception {
        Chat chat = chats.get(user.id);
        if (chat == null) {
            chat = new Chat(user, config().getJSONObject("price").getInt("default"));
            chats.put(user.id, chat);
        }
        return chat;
    }

    /** The caller of a RequestUtil request: the app's user id and login token. */
    private static Chat session(StandIn.Req req) throws Exception {
        Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
        return user == null ? null : chat(user);
    }

    /** The caller of a cgi request: the app's user id and the video-chat session token. */
    private static synchronized Chat chatSession(String userId, String token) {
        Accounts.User user = Accounts.byId(userId);
        Chat chat = user == null ? null : chats.get(user.id);
        return chat != null && !chat.token.isEmpty() && chat.token.equals(token) ? chat : null;
    }

    /** A profile video by its id, as its upload put it; null when there is none. */
    static synchronized JSONObject video(String id) {
        for (Chat chat : chats.values()) {
            for (JSONObject video : chat.videos) {
                if (String.valueOf(video.optLong("v_id")).equals(id.trim())) {
                    return video;
                }
            }
        }
        return null;
    }

    /** The chat anchors other than the asking user. */
    private static List<Chat> anchors(Chat self) throws Exception {
        List<Chat> anchors = new ArrayList<>();
        for (Accounts.User user : Accounts.all()) {
            if (user.anchor != 0 && user.id != self.user.id) {
                anchors.add(chat(user));
            }
        }
        return anchors;
    }

    private static StandIn.Reply authors(List<Chat> anchors, int page, int code) throws Exception {
        JSONArray info = new JSONArray();
        int from = Math.max(page - 1, 0) * PAGE;
        synchronized (VideoChatHandler.class) {
            for (int i = from; i < anchors.size() && i < from + PAGE; i++) {
                Chat anchor = anchors.get(i);
                info.put(new JSONObject().put("a_id", anchor.user.id).put("anchor_id", anchor.user.id)
                        .put("u_name", anchor.user.nick).put("nick_name", anchor.user.nick)
                        .put("photo_num", anchor.user.photoNum).put("sex", Integer.parseInt(anchor.user.sex))
                        .put("signature", URLEncoder.encode(anchor.signature, "UTF-8")).put("place", anchor.place)
                        .put("price", anchor.vprice).put("vprice", anchor.vprice).put("aprice", anchor.aprice)
                        .put("status", anchor.online));
            }
        }
        return StandIn.Reply.json(new JSONObject().put("code", code).put("num", anchors.size())
                .put("page_sum", (anchors.size() + PAGE - 1) / PAGE).put("info", info));
    }

    /** The UserEx the app reads: profile, anchor details with photos and videos, balance; the token for oneself. */
    private static synchronized JSONObject userEx(Chat chat, boolean self) throws Exception {
        Accounts.User user = chat.user;
        long birthday = 0;
        try {
            birthday = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(user.birth).getTime() / 1000;
        } catch (Exception e) {
            // no birth date stored
        }
        JSONObject ex = new JSONObject().put("user_id", user.id).put("nick_name", user.nick)
                .put("photo_num", String.valueOf(user.photoNum)).put("sex", Integer.parseInt(user.sex))
                .put("birthday", birthday).put("signature", chat.signature.isEmpty() ? user.intro : chat.signature)
                .put("height", chat.height).put("weight", chat.weight).put("marriage", chat.marriage)
                .put("place", chat.place).put("interest", chat.interest).put("user_label", chat.userLabel)
                .put("consumebase", 0).put("consumelevle", 1).put("anchor_status", chat.anchor() ? 0 : -1)
                .put("mUserBalance", balance(chat));
        if (self) {
            ex.put("token", chat.token);
        }
        if (chat.anchor()) {
            int calls = 0;
            for (JSONObject call : history) {
                if (call.getLong("reciveUid") == user.id) {
                    calls++;
                }
            }
            ex.put("anchor_info", new JSONObject().put("incomebase", chat.cash).put("incomelevle", 1)
                    .put("cons_rate", "100").put("cons", String.valueOf(calls)).put("vprice", String.valueOf(chat.vprice))
                    .put("aprice", String.valueOf(chat.aprice)).put("online_status", chat.online)
                    .put("photo_list", new JSONArray(chat.photos)).put("video_list", new JSONArray(chat.videos)));
        }
        return ex;
    }

    private static synchronized JSONObject balance(Chat chat) throws Exception {
        return new JSONObject().put("full_value", chat.beans).put("unfull_value", 0).put("cash_value", chat.cash)
                .put("locked_value", 0).put("balance", chat.beans);
    }

    private static StandIn.Reply ok(JSONObject data) throws Exception {
        return StandIn.Reply.json(new JSONObject().put("code", 0).put("data", data));
    }

    private static StandIn.Reply code(int code) throws Exception {
        return StandIn.Reply.json(new JSONObject().put("code", code));
    }

    /**
     * One connection to the video-chat proxy: a JSON line per message each way ({nId, scmd, stype, mtype, uid, sid,
     * rid, reserve, body}). It logs a user (1001) or an anchor (1003) in with the session token. A call (1009) to an
     * anchor logged in here rings there, and the anchor's answer (1010) connects both (1006 to the caller, 1008 to the
     * anchor); an anchor not logged in here is answered for by the stand-in, and joins the call's media channel itself.
     * Each started minute costs the caller the anchor's price (1022), and a gift (1202) its price in beans; a cancel
     * (1012) or logout (1024) ends the call into the history and is passed on to the other side.
     */
    static final class Proxy {
        private static final Map<Long, Proxy> lines = new LinkedHashMap<>();
        private final OutputStream out;
        private Chat self;
        private boolean anchorLogin;
        private int room;

        Proxy(OutputStream out) {
            this.out = out;
        }

        void serve(java.io.InputStream in) throws Exception {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            try {
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    JSONObject message = new JSONObject(line);
                    StandIn.log("proxy <- " + line);
                    // a pass-through (1016) is handled as the message it carries (scmd)
                    handle(message.getInt(message.getInt("nId") == 1016 ? "scmd" : "nId"), message.getLong("uid"), message.optString("sid"),
                            new JSONObject(message.optString("body", "{}")));
                }
            } finally {
                if (self != null) {
                    synchronized (VideoChatHandler.class) {
                        lines.remove(self.user.id, this);
                    }
                    end(self, 1024);
                }
            }
        }

        /** The connection the user is logged in on, if any. */
        private static Proxy line(Chat chat) {
            synchronized (VideoChatHandler.class) {
                return chat == null ? null : lines.get(chat.user.id);
            }
        }

        private void handle(int id, long uid, String sid, JSONObject body) throws Exception {
            switch (id) {
                case 1001:
                case 1003: {
                    Accounts.User user = Accounts.byId(uid);
                    Chat chat = user == null ? null : chatSession(String.valueOf(uid), body.optString("token"));
                    if (chat != null && (id == 1001 || chat.anchor())) {
                        synchronized (VideoChatHandler.class) {
                            self = chat;
                            anchorLogin = id == 1003;
                            room = nextSession++;
                            lines.put(chat.user.id, this);
                        }
                        send(id + 1, uid, "", new JSONObject().put("res", 0).put("reason", ""));
                    } else {
                        send(id + 1, uid, "", new JSONObject().put("res", -1000).put("reason", "token"));
                    }
                    break;
                }
                case 1009:
                    invite(body.optLong("aid"));
                    break;
                case 1010:
                    answer(sid, body.optInt("inviteState") == 1);
                    break;
                case 1012:
                case 1024:
                    if (self != null) {
                        end(self, id);
                    }
                    break;
                case 1202:
                    gift(body);
                    break;
                default:
                    break;
            }
        }

        private void invite(long anchorId) throws Exception {
            if (self == null) {
                return;
            }
            Accounts.User user = Accounts.byId(anchorId);
            Chat anchor = user == null ? null : chat(user);
            Proxy anchorLine = line(anchor);
            boolean rings = anchorLine != null && anchorLine.anchorLogin;
            Call call = null;
            int res;
            synchronized (VideoChatHandler.class) {
                if (anchor == null || !anchor.anchor() || (!rings && anchor.online != 7)) {
                    res = -6;
                } else if (anchor.call != null || self.call != null) {
                    res = -5;
                } else if (self.beans < anchor.vprice) {
                    res = -7;
                } else {
                    res = 0;
                    call = new Call("s" + (nextSession++), self, anchor);
                    self.call = call;
                    anchor.call = call;
                }
            }
            if (call == null) {
                send(1010, self.user.id, "", new JSONObject().put("res", res).put("reason", "")
                        .put("inviteUid", anchorId).put("inviteState", 2));
            } else if (rings) {
                anchorLine.send(1009, self.user.id, call.sesid, new JSONObject().put("aid", anchorId)
                        .put("nick", self.user.nick).put("pnum", self.user.photoNum));
            } else {
                join(call.channel, (int) anchor.user.id);
                connect(call);
            }
        }

        /** The anchor's answer to the ringing call of that session. */
        private void answer(String sesid, boolean accept) throws Exception {
            Call call;
            synchronized (VideoChatHandler.class) {
                call = self == null ? null : self.call;
                if (call == null || call.anchor != self || !call.sesid.equals(sesid) || call.answered) {
                    return;
                }
                if (!accept) {
                    call.caller.call = null;
                    call.anchor.call = null;
                }
            }
            if (accept) {
                connect(call);
            } else {
                Proxy callerLine = line(call.caller);
                if (callerLine != null) {
                    callerLine.send(1010, call.caller.user.id, call.sesid, new JSONObject().put("res", 0).put("reason", "")
                            .put("inviteUid", call.anchor.user.id).put("inviteState", 2));
                }
            }
        }

        /** Both sides are told the call's media channel; the first minute is charged at once. */
        private static void connect(final Call call) throws Exception {
            synchronized (VideoChatHandler.class) {
                call.answered = true;
            }
            Proxy callerLine = line(call.caller);
            Proxy anchorLine = line(call.anchor);
            if (callerLine != null) {
                callerLine.send(1010, call.caller.user.id, call.sesid, new JSONObject().put("res", 0).put("reason", "")
                        .put("inviteUid", call.anchor.user.id).put("inviteState", 1));
            }
            minute(call);
            JSONObject channel = new JSONObject().put("res", 0).put("reason", "").put("agoraid", call.channel);
            if (callerLine != null) {
                callerLine.send(1006, call.caller.user.id, call.sesid, channel);
            }
            if (anchorLine != null && anchorLine.anchorLogin) {
                anchorLine.send(1008, call.anchor.user.id, call.sesid, channel);
            }
            call.minutes = TIMER.scheduleAtFixedRate(() -> {
                try {
                    minute(call);
                } catch (Exception e) {
                    StandIn.log("proxy minute: " + e);
                }
            }, 60, 60, TimeUnit.SECONDS);
        }

        /** Charges a started minute; a caller who can't pay is told so (res -1) and the call ends. */
        private static void minute(Call call) throws Exception {
            JSONObject notice;
            synchronized (VideoChatHandler.class) {
                if (call.caller.call != call) {
                    return;
                }
                int price = call.anchor.vprice;
                boolean paid = call.caller.beans >= price;
                if (paid) {
                    call.caller.beans -= price;
                    call.anchor.cash += price;
                    call.total += price;
                }
                notice = new JSONObject().put("uid", call.caller.user.id).put("anchorId", call.anchor.user.id)
                        .put("coin", paid ? price : 0).put("res", paid ? 0 : -1).put("destCoin", call.anchor.cash)
                        .put("srcFullValue", call.caller.beans).put("dest_div", 0);
            }
            toBoth(call, 1022, notice);
        }

        /**
         * A gift in the connected call (1202): the caller pays its price in beans for each (the catalogue's gift_price),
         * credited to the anchor as a minute is, and hears the new balance (1203; ret -1 when the beans don't cover it);
         * both sides hear the gift (1205).
         */
        private void gift(JSONObject body) throws Exception {
            if (self == null) {
                return;
            }
            JSONObject gift = RoomHandler.giftById(body.optInt("propid"));
            int count = body.optInt("useCount");
            Call call;
            boolean paid;
            JSONObject notice;
            synchronized (VideoChatHandler.class) {
                call = self.call;
                long price = gift == null ? 0 : gift.getLong("gift_price") * count;
                paid = call != null && call.answered && call.caller == self && gift != null && self.beans >= price;
                if (paid) {
                    self.beans -= price;
                    call.anchor.cash += price;
                }
                notice = !paid ? null : new JSONObject().put("srcUid", self.user.id).put("destUid", call.anchor.user.id)
                        .put("propID", gift.getInt("gift_id")).put("propName", gift.getString("gift_name")).put("useCount", count)
                        .put("destCoin", call.anchor.cash).put("dest_div", 0).put("srcName", self.user.nick)
                        .put("destName", call.anchor.user.nick).put("srcPhoto", self.user.photoNum)
                        .put("destPhoto", call.anchor.user.photoNum).put("gbase", 0).put("glevel", 1).put("gexp", 0)
                        .put("destRbase", 0).put("destRlevel", 1).put("destRexp", 0);
            }
            send(1203, self.user.id, call == null ? "" : call.sesid, new JSONObject().put("ret", paid ? 0 : -1)
                    .put("uid", self.user.id).put("destuid", body.optLong("destUid")).put("propid", body.optInt("propid"))
                    .put("propname", body.optString("propName")).put("useCount", count)
                    .put("chatBeans", self.beans).put("giveChatBeans", 0));
            if (paid) {
                toBoth(call, 1205, notice);
            }
        }

        /** Sends the message to both sides of the call that have a line here. */
        private static void toBoth(Call call, int nId, JSONObject body) throws Exception {
            for (Chat side : new Chat[]{call.caller, call.anchor}) {
                Proxy line = line(side);
                if (line != null) {
                    line.send(nId, side.user.id, call.sesid, body);
                }
            }
        }

        /** Ends the user's call; the other side hears the cancel (1012) or the logout (1024). */
        private static void end(Chat chat, int reason) throws Exception {
            Call call;
            synchronized (VideoChatHandler.class) {
                call = chat.call;
                if (call == null) {
                    return;
                }
                call.caller.call = null;
                call.anchor.call = null;
                if (call.answered) {
                    long end = System.currentTimeMillis() / 1000;
                    history.add(new JSONObject().put("reciveUid", call.anchor.user.id).put("sendUid", call.caller.user.id)
                            .put("sesid", call.sesid).put("totalPrice", call.total).put("beginTime", call.begin)
                            .put("endTime", end).put("onlineTime", end - call.begin).put("deleted", new JSONArray()));
                }
            }
            if (call.minutes != null) {
                call.minutes.cancel(false);
            }
            Chat other = chat == call.caller ? call.anchor : call.caller;
            Proxy otherLine = line(other);
            if (otherLine != null) {
                otherLine.send(reason, chat.user.id, call.sesid, reason == 1012
                        ? new JSONObject().put("uid", chat.user.id).put("aid", call.anchor.user.id).put("type", 0)
                        : new JSONObject().put("uid", chat.user.id).put("type", 0));
            } else {
                leave(call.channel, (int) other.user.id);
            }
            StandIn.log("proxy: call " + call.sesid + " ended by " + reason);
        }

        private void send(int id, long uid, String sid, JSONObject body) throws Exception {
            JSONObject message = new JSONObject().put("nId", id).put("scmd", 1).put("stype", 2).put("mtype", 3)
                    .put("uid", uid).put("sid", sid).put("rid", room).put("reserve", 5).put("body", body.toString());
            StandIn.log("proxy -> " + message);
            synchronized (out) {
                out.write((message + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        }
    }

    /**
     * One engine in a media channel: it sends "JOIN channel uid" and hears "JOINED uid" for each other member, now and
     * later, and "LEFT uid"; the connection's end is its leave.
     */
    private static void channel(String host, java.io.InputStream in, OutputStream out) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String[] join = String.valueOf(reader.readLine()).split(" ");
        if (join.length != 3 || !"JOIN".equals(join[0])) {
            return;
        }
        String name = join[1];
        int uid = Integer.parseInt(join[2]);
        synchronized (VideoChatHandler.class) {
            for (int member : channels.getOrDefault(name, Collections.emptySet())) {
                out.write(("JOINED " + member + "\n").getBytes(StandardCharsets.UTF_8));
            }
            out.flush();
            join(name, uid);
            listeners.computeIfAbsent(name, k -> new ArrayList<>()).add(out);
        }
        try {
            while (reader.readLine() != null) {
                // the engine sends nothing more; its end is its leave
            }
        } finally {
            synchronized (VideoChatHandler.class) {
                listeners.getOrDefault(name, new ArrayList<>()).remove(out);
            }
            leave(name, uid);
        }
    }

    private static void join(String channel, int uid) {
        notifyChannel(channel, uid, true);
    }

    private static void leave(String channel, int uid) {
        notifyChannel(channel, uid, false);
    }

    private static synchronized void notifyChannel(String channel, int uid, boolean joined) {
        Set<Integer> members = channels.computeIfAbsent(channel, k -> new LinkedHashSet<>());
        if (joined ? !members.add(uid) : !members.remove(uid)) {
            return;
        }
        for (OutputStream listener : listeners.getOrDefault(channel, new ArrayList<>())) {
            try {
                listener.write(((joined ? "JOINED " : "LEFT ") + uid + "\n").getBytes(StandardCharsets.UTF_8));
                listener.flush();
            } catch (Exception e) {
                StandIn.log("channel " + channel + ": " + e);
            }
        }
    }
}

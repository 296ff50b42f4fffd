// Stand-in for the app's servers: Kid mode, game hot update, diagnostics (group D).
package example.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

final class ToolsHandler implements StandIn.Handler {
    /** The game files the hot update offers (C12): a plain folder of data files. */
    private static final String GAME_FILES = "sgame";

    /** Kid mode of one user (D25): the guardian's password and the last lock status (1 on, 2 off, 4 unlocked). */
    private static final class Kid {
        String password = "";
        int status = 2;
    }

    private static final Map<Long, Kid> kids = new ConcurrentHashMap<>();

    @Override
    public void routes(StandIn server) {
        server.on("/kid/updateLockStatus", req -> {
            Accounts.User user = Accounts.byId(req.param("userId"));
            if (user == null) {
                return kidAnswer(1, "用户不存在");
            }
            Kid kid = kids.computeIfAbsent(user.id, id -> new Kid());
            String password = req.param("password");
            synchronized (kid) {
                switch (req.param("status")) {
                    case "1":
                        if (kid.status != 2) {
                            return kidAnswer(3, "青少年模式已开启");
                        }
                        if (!password.matches("\\d{4}")) {
                            return kidAnswer(4, "请输入四位密码");
                        }
                        kid.password = password;
                        kid.status = 1;
                        return kidAnswer(0, "ok");
                    case "2":
                    case "4":
                        if (kid.status == 2) {
                            return kidAnswer(5, "青少年模式未开启");
                        }
                        if (!kid.password.equals(password)) {
                            return kidAnswer(2, "密码错误");
                        }
                        kid.status = Integer.parseInt(req.param("status"));
                        return kidAnswer(0, "ok");
                    default:
                        return kidAnswer(6, "状态错误");
                }
            }
        });
        server.on("/kid/checkPassword", req -> {
            Kid kid = kid(req);
            if (kid == null) {
                return kidAnswer(5, "青少年模式未开启");
            }
            return kid.password.equals(req.param("password")) ? kidAnswer(0, "ok") : kidAnswer(2, "密码错误");
        });
        server.on("/kid/updatePassword", req -> {
            Kid kid = kid(req);
            if (kid == null) {
                return kidAnswer(5, "青少年模式未开启");
            }
            synchronized (kid) {
                if (!kid.password.equals(req.param("oldPassword"))) {
                    return kidAnswer(2, "原密码错误");
                }
                if (!req.param("newPassword").matches("\\d{4}")) {
                    return kidAnswer(4, "请输入四位密码");
                }
                kid.password = req.param("newPassword");
                return kidAnswer(0, "ok");
            }
        });

        // C12: the game files' list (name, md5, size) and the files themselves.
        server.on("gamesite.live-platform.example", "/files.json", req -> {
            JSONArray files = new JSONArray();
            for (String name : gameFiles()) {
                byte[] bytes = gameFile(name);
                files.put(new JSONObject().put("n", name).put("md5", md5(bytes)).put("s", bytes.length));
            }
            return StandIn.Reply.json(files);
        });
        try {
            for (String name : gameFiles()) {
                server.on("gamesite.live-platform.example", "/" + name, req -> StandIn.Reply.bytes(gameFile(name),
                        name.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream"));
            }
        } catch (Exception e) {
            throw new IllegalStateException("game files", e);
        }

        // The H5 lobby (XyxGameWebviewActivity) and the page it opens in ThirdWebviewActivity.
        server.on("h5lobby.example", "/lobby/index.html", req -> {
            JSONObject data = new JSONObject(req.param("data"));
            String uid = data.optString("user_id");
            String token = data.optString("token");
            Accounts.User user = Accounts.session(uid, token);
            if (user == null) {
                JSONObject reason = new JSONObject().put("code", 3).put("msg", "token");
                return StandIn.Reply.html("<html><body><a id=\"close\" href=\"ufonative://" + URLEncoder.encode(new JSONObject()
                        .put("foo", "closeH5Lobby").put("reason", reason.toString()).toString(), "UTF-8")
                        + "\">close</a></body></html>");
            }
            String rules = "https://h5lobby.example/lobby/rules.html?user_id=" + user.id;
            return StandIn.Reply.html("<html><body><h1>" + user.nick + "</h1>"
                    + "<a id=\"rules\" href=\"ufonative://" + URLEncoder.encode(new JSONObject().put("foo", "openWebview")
                    .put("title", "规则").put("url", rules).put("callJsFoo", "onRulesClosed").toString(), "UTF-8")
                    + "\">rules</a><a id=\"birthday\" href=\"ufonative://" + URLEncoder.encode(new JSONObject()
                    .put("foo", "datePicker").put("callJsFoo", "onBirthday").toString(), "UTF-8")
                    + "\">birthday</a></body></html>");
        });
        server.on("h5lobby.example", "/lobby/rules.html", req -> {
            Accounts.User user = Accounts.byId(req.param("user_id"));
            return user == null ? StandIn.Reply.status(404, "no such user")
                    : StandIn.Reply.html("<html><body>" + user.nick + "</body></html>");
        });
        // The game tab's game center page (ZhiboGameFragment, GameCenterDF): key = URL-safe base64 of the user's data.
        server.on("/center/index.html", req -> {
            JSONObject key = new JSONObject(new String(Base64.getUrlDecoder().decode(req.param("key")),
                    StandardCharsets.UTF_8));
            Accounts.User user = Accounts.session(String.valueOf(key.optLong("useridx")), req.param("fbtoken"));
            if (user == null) {
                return StandIn.Reply.status(403, "token error");
            }
            return StandIn.Reply.html("<html><body><h1>" + key.optString("myname") + "</h1>" + gameLinks() + "</body></html>");
        });
        // A game of the center (data/games.json): its page, by game id.
        server.on("/center/game.html", req -> {
            JSONArray games = new JSONArray(StandIn.data("games.json"));
            for (int i = 0; i < games.length(); i++) {
                if (games.getJSONObject(i).getInt("game_id") == req.longParam("game_id")) {
                    return StandIn.Reply.html("<html><body><h1>" + games.getJSONObject(i).getJSONObject("game_name")
                            .optString("en-US") + "</h1></body></html>");
                }
            }
            return StandIn.Reply.status(404, "no such game");
        });

        // D26: the hosts the network test pings.
        server.on("/test/network.json", req -> StandIn.Reply.text(StandIn.data("network.json"), "application/json"));

        // SuperUtilDialog: the push statistics of a live stream (channel = push host/app/stream) ...
        server.on("qualiter.wscdns.com", "/api/streamStatusStatistic.jsp", req -> {
            JSONArray values = new JSONArray();
            String channel = req.param("channel");
            for (Rooms.Room room : Rooms.live()) {
                if (channel.endsWith("/" + room.anchor.id + "_" + room.roomId)) {
                    values.put(new JSONObject().put("deployaddress", req.param("u")).put("streamname", channel)
                            .put("inbandwidth", room.audio ? "64kbps" : "1200kbps").put("inaddress", room.ip)
                            .put("delay", "120").put("lfr", "25").put("resolution", room.audio ? "" : "720x1280")
                            .put("ofr", "25"));
                }
            }
            return StandIn.Reply.json(new JSONObject().put("dataValue", values));
        });
        // ... and D27: where an address is (the locations a data file holds); an unknown one is refused.
        server.on("/cgi-bin/query_isp.fcgi", req -> {
            JSONObject place = new JSONObject(StandIn.data("isp.json")).optJSONObject(req.param("ip"));
            if (place == null) {
                return StandIn.Reply.json(new JSONObject().put("code", "-1").put("ip", req.param("ip")));
            }
            return StandIn.Reply.json(new JSONObject(place.toString()).put("code", "0").put("ip", req.param("ip")));
        });
        // ZhiboPingActivity: the caller's address, in the script text whose first {...} holds "cip"
        server.on("pv.sohu.com", "/cityjson", req -> StandIn.Reply.text("var returnCitySN = "
                + new JSONObject().put("cip", req.caller) + ";", "application/javascript; charset=utf-8"));
    }

    private static Kid kid(StandIn.Req req) {
        Accounts.User user = Accounts.byId(req.param("userId"));
        Kid kid = user == null ? null : kids.get(user.id);
        return kid == null || kid.status == 2 ? null : kid;
    }

    private static StandIn.Reply kidAnswer(int code, String msg) throws Exception {
        return StandIn.Reply.json(new JSONObject().put("code", code).put("msg", msg));
    }

    /** The names of the game files, as paths under the folder. */
    private static List<String> gameFiles() throws Exception {
        URL url = StandIn.class.getResource("data/" + GAME_FILES);
        List<String> names = new ArrayList<>();
        if (url != null) {
            list(new File(url.toURI()), "", names);
        }
        return names;
    }

    private static void list(File dir, String prefix, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                list(file, prefix + file.getName() + "/", names);
            } else {
                names.add(prefix + file.getName());
            }
        }
    }

    private static byte[] gameFile(String name) throws IOException {
        try (InputStream in = StandIn.class.getResourceAsStream("data/" + GAME_FILES + "/" + name)) {
            if (in == null) {
                throw new IOException("no game file " + name);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    private static String md5(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The games of data/games.json as the game center's links (their addresses say how they open: island=1 landscape). */
    private static String gameLinks() throws Exception {
        StringBuilder links = new StringBuilder();
        JSONArray games = new JSONArray(StandIn.data("games.json"));
        for (int i = 0; i < games.length(); i++) {
            JSONObject g = games.getJSONObject(i);
            links.append("<a id=\"game").append(g.getInt("game_id")).append("\" href=\"").append(g.getString("game_url"))
                    .append("\">").append(g.getJSONObject("game_name").optString("en-US")).append("</a>");
        }
        return links.toString();
    }
}

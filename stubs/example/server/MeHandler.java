// Stand-in for the app's servers: the web pages of the "me" tab, its game entrance, the real-name form with its ID photo
// upload, and the phone binding form (group B).
package example.server;

import static example.server.PayHandler.escape;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MeHandler implements StandIn.Handler {
    /** Who sees the game entrance of "me" (data/entrance.json): the builds by channel_s, as the operator sets it. */
    public static JSONObject entrance;
    /** Each user's ID photos uploaded for the real-name review, in order (photo_num n is the n-th). */
    private static final Map<Long, List<byte[]>> examinePhotos = new ConcurrentHashMap<>();

    @Override
    public void routes(StandIn server) {
        try {
            entrance = new JSONObject(StandIn.data("entrance.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.on("/userinfo/control/entrance.html", MeHandler::entrance);
        server.on("/userinfo/upload/examine.html", MeHandler::examineUpload);
        server.on("web.showhost.example", "/exchange/index.html", req -> userPage(req, "Exchange"));
        server.on("web.showhost.example", "/grade/index.html", req -> userPage(req, "Levels"));
        server.on("web.showhost.example", "/safeBox/index.html", req -> userPage(req, "Safe box"));
        server.on("live.example", "/mall/index.html", req -> userPage(req, "Mall"));
        server.on("web.showhost.example", "/authentication/index.html", req -> anchorsPage("Become an anchor",
                "<p>Bind a phone and pass the real-name check in your profile, then go live.</p>"));
        server.on("web.showhost.example", "/user/anchor/index.html", req -> anchorsPage("Anchors", ""));
        server.on("web.showhost.example", "/user/family/index.html", req -> familyPage());
        server.on("game.showhost.example", "/index.php", req -> gamesPage());
    }

    /** entrance.html: code 1 opens the game entrance to the session's build (channel_s), 0 keeps it shut. */
    private static StandIn.Reply entrance(StandIn.Req req) throws Exception {
        if (Accounts.session(req.param("user_id"), req.param("token")) == null) {
            return StandIn.Reply.json(new JSONObject().put("code", -100).put("msg", "token error"));
        }
        JSONArray channels = entrance.getJSONArray("channels");
        for (int i = 0; i < channels.length(); i++) {
            if (String.valueOf(channels.get(i)).equals(req.param("channel_s"))) {
                return StandIn.Reply.json(new JSONObject().put("code", 1));
            }
        }
        return StandIn.Reply.json(new JSONObject().put("code", 0));
    }

    /** A page about the session's user: its points, levels, coins, or the shop's effects it can buy with them. */
    private static StandIn.Reply userPage(StandIn.Req req, String title) throws Exception {
        Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
        if (user == null) {
            return page(title, "<p id=\"error\">token error</p>");
        }
        StringBuilder body = new StringBuilder("<p id=\"nick\">").append(escape(user.nick)).append("</p>");
        if ("Exchange".equals(title)) {
            body.append("<p>Points to exchange: <span id=\"points\">").append(user.points).append("</span></p>");
        } else if ("Levels".equals(title)) {
            body.append("<p>Spending level <span id=\"consume\">").append(user.consumeLevel()).append("</span>, ")
                    .append(1000 - user.points % 1000).append(" points to the next</p><p>Income level <span id=\"income\">")
                    .append(user.incomeLevel()).append("</span></p>");
        } else {
            body.append("<p>Coins: <span id=\"coins\">").append(user.coins).append("</span></p>");
        }
        if ("Mall".equals(title)) {
            JSONArray effects = new JSONArray(StandIn.data("effects.json"));
            for (int i = 0; i < effects.length(); i++) {
                JSONObject effect = effects.getJSONObject(i);
                JSONObject price = effect.getJSONArray("price_list").getJSONObject(0);
                body.append("<p>").append(escape(effect.optString("en_name"))).append(": ").append(price.getLong("price"))
                        .append(" coins for ").append(price.getInt("duration")).append(" days")
                        .append(user.coins < price.getLong("price") ? " (not enough coins)" : "").append("</p>");
            }
        }
        return page(title, body.toString());
    }

    /** The anchors live now, each linked to its room. */
    private static StandIn.Reply anchorsPage(String title, String text) {
        StringBuilder body = new StringBuilder(text);
        for (Rooms.Room room : Rooms.live()) {
            body.append(roomLink(room.anchor));
        }
        return page(title, body.toString());
    }

    /** The families by id, with their members; a live member links to its room. */
    private static StandIn.Reply familyPage() {
        Map<Long, StringBuilder> families = new TreeMap<>();
        for (Accounts.User user : Accounts.all()) {
            if (user.familyId != 0) {
                StringBuilder family = families.computeIfAbsent(user.familyId,
                        id -> new StringBuilder("<h2>Family ").append(id).append("</h2>"));
                family.append(Rooms.byAnchor(user.id) != null ? roomLink(user)
                        : "<p>" + escape(user.nick) + (user.leader ? " (leader)" : "") + "</p>");
            }
        }
        StringBuilder body = new StringBuilder();
        for (StringBuilder family : families.values()) {
            body.append(family);
        }
        return page("Families", body.toString());
    }

    /** The games of data/games.json, each linked to its page. */
    private static StandIn.Reply gamesPage() throws Exception {
        JSONArray games = new JSONArray(StandIn.data("games.json"));
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < games.length(); i++) {
            JSONObject game = games.getJSONObject(i);
            body.append("<p><a href=\"").append(escape(game.getString("game_url"))).append("\">")
                    .append(escape(game.getJSONObject("game_name").optString("en-US"))).append("</a></p>");
        }
        return page("Games", body.toString());
    }

    private static String roomLink(Accounts.User anchor) {
        return "<p><a href=\"liveroom://id=" + anchor.id + "\">" + escape(anchor.nick) + " (live)</a></p>";
    }

    /** upload/examine.html: the ID photo (the raw picture) kept for the session's user; photo_num names it. */
    private static StandIn.Reply examineUpload(StandIn.Req req) throws Exception {
        Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
        if (user == null || req.body.length == 0) {
            return StandIn.Reply.json(new JSONObject().put("code", "-1").put("msg", user == null ? "token error" : "no picture")
                    .put("data", ""));
        }
        List<byte[]> photos = examinePhotos.computeIfAbsent(user.id, id -> new ArrayList<>());
        int number;
        synchronized (photos) {
            photos.add(req.body);
            number = photos.size();
        }
        return StandIn.Reply.json(new JSONObject().put("code", "1").put("msg", "ok")
                .put("data", new JSONObject().put("photo_num", String.valueOf(number))));
    }

    /** frontend/web/index.php's real-name and phone-binding pages (r=examine/… and r=phonebind/…). */
    static StandIn.Reply webPage(StandIn.Req req) throws Exception {
        Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
        String r = req.param("r");
        if (user == null) {
            return page(r, "<p id=\"error\">token error</p>");
        }
        switch (r) {
            case "examine/submit":
                return examineSubmit(req, user);
            case "phonebind/sms":
                return phoneSms(req, user);
            case "phonebind/bind":
                return phoneBind(req, user);
            case "phonebind/index":
                return phoneForm(user, "", "");
            case "examine/index":
                return examineForm(user, "");
            default:
                return page(r, "");
        }
    }

    private static StandIn.Reply examineForm(Accounts.User user, String error) {
        return page("Real-name verification", (error.isEmpty() ? "" : "<p id=\"error\">" + escape(error) + "</p>")
                + "<form method=\"post\" action=\"/frontend/web/index.php\">" + hidden("r", "examine/submit")
                + hidden("user_id", String.valueOf(user.id)) + hidden("token", user.token)
                + "<p>Name <input name=\"name\"></p><p>ID number <input name=\"id_number\"></p>"
                + "<p><a href=\"photo://\">ID photo</a> <input type=\"hidden\" name=\"photo\" id=\"photo\"></p>"
                + "<button type=\"submit\">Submit</button></form>"
                + "<script>function onPhotoSuc(ok, num) { document.getElementById('photo').value = num; }</script>");
    }

    /** The real-name form's submit: name, ID number and an uploaded ID photo of the user pass it, and it ends on onauthsuc://. */
    private static StandIn.Reply examineSubmit(StandIn.Req req, Accounts.User user) throws Exception {
        String name = req.param("name").trim();
        String number = req.param("id_number").trim();
        List<byte[]> photos = examinePhotos.get(user.id);
        int photo = (int) req.longParam("photo");
        if (name.isEmpty() || number.isEmpty()) {
            return examineForm(user, "请填写姓名和身份证号");
        }
        if (photos == null || photo < 1 || photo > photos.size()) {
            return examineForm(user, "请上传身份证照片");
        }
        LiveHandler.passRealName(user.id);
        return goTo("onauthsuc://");
    }

    private static StandIn.Reply phoneForm(Accounts.User user, String phone, String note) {
        String fields = hidden("user_id", String.valueOf(user.id)) + hidden("token", user.token);
        return page("Bind a phone", (note.isEmpty() ? "" : "<p id=\"note\">" + escape(note) + "</p>")
                + "<form method=\"post\" action=\"/frontend/web/index.php\">" + hidden("r", "phonebind/sms") + fields
                + "<p>Phone <input name=\"phone\" value=\"" + escape(phone) + "\"></p>"
                + "<button type=\"submit\">Send code</button></form>"
                + "<form method=\"post\" action=\"/frontend/web/index.php\">" + hidden("r", "phonebind/bind") + fields
                + hidden("phone", phone) + "<p>SMS code <input name=\"code\"></p><button type=\"submit\">Bind</button></form>");
    }

    /** Sends an SMS code to a phone no other account holds. */
    private static StandIn.Reply phoneSms(StandIn.Req req, Accounts.User user) throws Exception {
        String phone = req.param("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return phoneForm(user, phone, "手机号格式不正确");
        }
        Accounts.User holder = Accounts.byPhone(phone);
        if (holder != null && holder != user) {
            return phoneForm(user, phone, "该手机号已绑定");
        }
        LoginHandler.sendSmsCode(phone);
        return phoneForm(user, phone, "验证码已发送");
    }

    /** Binds the phone whose SMS code this is; the answer ends on gouserinfo with the outcome. */
    private static StandIn.Reply phoneBind(StandIn.Req req, Accounts.User user) throws Exception {
        String phone = req.param("phone").trim();
        Accounts.User holder = Accounts.byPhone(phone);
        if (holder != null && holder != user) {
            return bound(-2, "该手机号已绑定", "");
        }
        if (!LoginHandler.takeSmsCode(phone, req.param("code").trim())) {
            return bound(-1, "短信验证码错误", "");
        }
        user.phone = phone;
        return bound(100, "绑定成功", phone);
    }

    private static StandIn.Reply bound(int code, String msg, String phone) throws Exception {
        return goTo("http://gouserinfo/?param=" + URLEncoder.encode(new JSONObject().put("code", code).put("msg", msg)
                .put("phone", phone).toString(), "UTF-8"));
    }

    /** An answer that sends the page on to the link (a redirect, and the link for a page that stays). */
    private static StandIn.Reply goTo(String link) {
        return new StandIn.Reply(302, "text/html; charset=utf-8", ("<html><body><a id=\"next\" href=\"" + escape(link)
                + "\">Continue</a></body></html>").getBytes(StandardCharsets.UTF_8)).header("Location", link);
    }

    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + escape(value) + "\">";
    }

    private static StandIn.Reply page(String title, String body) {
        return StandIn.Reply.html("<html><head><title>" + escape(title) + "</title></head><body><h1>" + escape(title)
                + "</h1>" + body + "</body></html>");
    }
}

// Stand-in for the app's servers: start, domain, switches, captcha and SMS, login, register, guest, profile and avatar paths (group A).
package example.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoginHandler implements StandIn.Handler {
    /** The domain the domain check names (DomainCheck swaps primary.example for it). */
    static volatile String domain = "primary.example";
    /** The switch file the server serves (data/switch.json), as its configuration stands now. */
    public static JSONObject switches;

    /** Image captchas by device (reg_mac), SMS codes by phone, one-time login tokens of verified phones. */
    private static final Map<String, String> captchas = new HashMap<>();
    private static final Map<String, String> smsCodes = new HashMap<>();
    private static final Map<String, String> loginTokens = new HashMap<>();
    /** Uploaded avatars by "<uid>_<photo_num>" (big image). */
    private static final Map<String, byte[]> avatars = new HashMap<>();
    /** Digits 0-9 in a 3x5 pixel font, row by row. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    @Override
    public void routes(StandIn server) {
        guestOfferAndVerifier(server);
        try {
            switches = new JSONObject(StandIn.data("switch.json"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.on("/domain/control.json", req -> StandIn.Reply.json(new JSONObject().put("domain", domain)));
        server.on("/list/json/switch.json", req -> StandIn.Reply.text(switches.toString(), "application/json"));
        server.on("/list/json/white_list.json", req -> StandIn.Reply.json(new JSONObject().put("code", 200)
                .put("list", new JSONArray())));
        server.on("/userinfo/login.html", req -> {
            Accounts.User user = Accounts.byPhone(req.param("mobile"));
            if (user == null) {
                return refusal(-500, "该手机号未注册");
            }
            if (user.password.isEmpty() || !user.password.equals(req.param("password"))) {
                return refusal(-280, "密码错误");
            }
            return login(user);
        });
        server.on("/userinfo/loginauto/login.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            return user == null ? refusal(-100, "token error") : session(user, user.token);
        });
        server.on("/userinfo/loginguest/login.html", req -> {
            Accounts.User user = Accounts.guestByMac(req.param("reg_mac"));
            if (user == null) {
                user = Accounts.create();
                user.guest = true;
                user.regMac = req.param("reg_mac");
                user.nick = "游客" + user.id;
            }
            return login(user);
        });
        server.on("/userinfo/captcha.html", req -> {
            String code;
            synchronized (captchas) {
                do {
                    code = String.valueOf(Accounts.randomCode(4));
                } while (code.equals(captchas.get(req.param("reg_mac"))));
                captchas.put(req.param("reg_mac"), code);
            }
            StandIn.log("captcha for device " + req.param("reg_mac") + ": " + code);
            return StandIn.Reply.bytes(captchaImage(code), "image/png");
        });
        server.on("/userinfo/captcha/sms.html", req -> {
            String phone = req.param("mobile");
            if (!phone.matches("1\\d{10}")) {
                return refusal(-1, "手机号格式不正确");
            }
            if (flag("imageVerifyOpen") || flag("imageVerifyEnabled")) {
                String captcha;
                synchronized (captchas) {
                    captcha = captchas.remove(req.param("reg_mac"));
                }
                if (captcha == null || !captcha.equals(req.param("cpcode").trim())) {
                    return refusal(-3, "图片验证码错误");
                }
            }
            String code = String.valueOf(Accounts.randomCode(6));
            synchronized (smsCodes) {
                smsCodes.put(phone, code);
            }
            StandIn.log("SMS to " + phone + ": code " + code);
            return StandIn.Reply.json(new JSONObject().put("code", "200").put("msg", "ok"));
        });
        server.on("/userinfo/captcha/verify.html", req -> {
            JSONObject data = new JSONObject(req.param("data"));
            String phone = data.optString("phone");
            if (!takeSmsCode(phone, data.optString("s_phone_code"))) {
                return refusal(-1, "短信验证码错误");
            }
            String token = UUID.randomUUID().toString();
            synchronized (loginTokens) {
                loginTokens.put(token, phone);
            }
            return StandIn.Reply.json(new JSONObject().put("code", "200").put("data", new JSONObject()
                    .put("action", Accounts.byPhone(phone) != null ? "login" : "reg").put("login_token", token)));
        });
        server.on("/userinfo/onelogin/token.html", req -> {
            String phone = takeLoginToken(req.param("token"));
            Accounts.User user = phone.isEmpty() ? null : Accounts.byPhone(phone);
            return user == null ? refusal(-101, "登录已失效，请重新验证") : login(user);
        });
        server.on("/userinfo/onelogin/reg.html", req -> {
            String phone = takeLoginToken(req.param("token"));
            if (phone.isEmpty()) {
                return refusal(-101, "登录已失效，请重新验证");
            }
            if (Accounts.byPhone(phone) != null) {
                return refusal(-2, "该手机号已注册");
            }
            return registered(phone, "");
        });
        server.on("/userinfo/reg.html", req -> {
            String phone = req.param("mobile");
            if (Accounts.byPhone(phone) != null) {
                return refusal(-2, "该手机号已注册");
            }
            if (!takeSmsCode(phone, req.param("code"))) {
                return refusal(-1, "短信验证码错误");
            }
            return registered(phone, req.param("password"));
        });
        server.on("/userinfo/loginauto/time.html", req -> StandIn.Reply.json(new JSONObject().put("code", 1)
                .put("data", new JSONObject().put("time", String.valueOf(System.currentTimeMillis() / 1000)))));
        server.on("/userinfo/loginshow/login.html", req -> {
            Accounts.User user = Accounts.byId(req.param("user_id"));
            if (user == null) {
                return refusal(-500, "账号不存在");
            }
            // pwd = base64(time + password): a time of the last minute, then the password
            String pwd = new String(Base64.getUrlDecoder().decode(req.param("pwd")), StandardCharsets.UTF_8);
            long now = System.currentTimeMillis() / 1000;
            int digits = String.valueOf(now).length();
            if (!pwd.matches("\\d{" + digits + "}.*") || Math.abs(now - Long.parseLong(pwd.substring(0, digits))) > 60) {
                return refusal(-1000, "登录超时");
            }
            if (user.password.isEmpty() || !user.password.equals(md5(pwd.substring(digits)))) {
                return refusal(-280, "密码错误");
            }
            return login(user);
        });
        server.on("/userinfo/editinfo/repass.html", req -> {
            Accounts.User user = Accounts.byPhone(req.param("mobile"));
            if (user == null) {
                return refusal(-500, "该手机号未注册");
            }
            if (!takeSmsCode(user.phone, req.param("code"))) {
                return refusal(-1, "短信验证码错误");
            }
            user.password = req.param("password");
            return StandIn.Reply.json(new JSONObject().put("code", "200").put("msg", "ok"));
        });
        server.on("/userinfo/upload/avatar.html", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            if (user == null) {
                return refusal(-100, "token error");
            }
            byte[] big = req.files.get("big");
            if (big == null || big.length == 0 || req.files.get("small") == null) {
                return refusal(-1, "没有图片");
            }
            user.photoNum++;
            synchronized (avatars) {
                avatars.put(user.id + "_" + user.photoNum, big);
            }
            return StandIn.Reply.json(new JSONObject().put("code", "1").put("msg", "ok")
                    .put("data", new JSONObject().put("photo_num", user.photoNum)));
        });
        server.prefix("/pic/", req -> {
            // the images' path of users' pictures (pic/avatar/<uid>_<n>_200*200.jpg in video chat and gift effects):
            // the avatar as uploaded, or the default one of a user without it
            Matcher photo = Pattern.compile("/pic/(?:avatar/)?(\\d+)_(\\d+)(_[sb]|_200(?:\\*|%2A)200)?\\.jpg")
                    .matcher(req.path);
            Accounts.User user = photo.matches() ? Accounts.byId(Long.parseLong(photo.group(1))) : null;
            if (user == null) {
                return StandIn.Reply.status(404, "no such picture");
            }
            byte[] uploaded = avatar(user.id, Integer.parseInt(photo.group(2)));
            return uploaded != null ? StandIn.Reply.bytes(uploaded, "image/jpeg")
                    : StandIn.Reply.bytes(StandIn.class.getResourceAsStream("data/avatar.png").readAllBytes(), "image/png");
        });
    }

    /** The SMS code the stand-in last sent to the phone (what its user reads on the phone), or null. */
    public static String smsCode(String phone) {
        synchronized (smsCodes) {
            return smsCodes.get(phone);
        }
    }

    /** An uploaded avatar (the big image), for the images' path img.primary/pic/<uid>_<photo_num>.jpg; or null. */
    public static byte[] avatar(long userId, int photoNum) {
        synchronized (avatars) {
            return avatars.get(userId + "_" + photoNum);
        }
    }

    /** The code in the captcha image the device was last shown, or null. */
    public static String captcha(String regMac) {
        synchronized (captchas) {
            return captchas.get(regMac);
        }
    }

    /** A login answer (ShowLoginInfo) with a new session token. */
    static StandIn.Reply login(Accounts.User user) throws Exception {
        return session(user, Accounts.newToken(user));
    }

    /** A login answer (ShowLoginInfo) for the session token (the token login keeps the one it checked). */
    private static StandIn.Reply session(Accounts.User user, String token) throws Exception {
        JSONObject data = new JSONObject().put("token", token).put("pwd_init", user.password.isEmpty())
                .put("is_give", "0").put("info", user.info());
        return StandIn.Reply.json(new JSONObject().put("code", "200").put("msg", "ok").put("data", data));
    }

    static StandIn.Reply refusal(int code, String msg) throws Exception {
        return StandIn.Reply.json(new JSONObject().put("code", String.valueOf(code)).put("msg", msg));
    }

    /** A new account for the phone (RegisterInfo), its profile still to be completed. */
    private static StandIn.Reply registered(String phone, String password) throws Exception {
        Accounts.User user = Accounts.create();
        user.phone = phone;
        user.password = password;
        user.nick = "";
        return StandIn.Reply.json(new JSONObject().put("code", "200").put("msg", "ok").put("data", new JSONObject()
                .put("token", Accounts.newToken(user)).put("user_id", String.valueOf(user.id)).put("mobile", phone)));
    }

    static boolean takeSmsCode(String phone, String code) {
        synchronized (smsCodes) {
            if (code.isEmpty() || !code.equals(smsCodes.get(phone))) {
                return false;
            }
            smsCodes.remove(phone);
            return true;
        }
    }

    private static String takeLoginToken(String token) {
        synchronized (loginTokens) {
            String phone = loginTokens.remove(token);
            return phone == null ? "" : phone;
        }
    }

    private static boolean flag(String name) {
        String value = switches.optString(name);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** The code drawn in dark digits on a light PNG, 4 pixels a font dot. */
    private static byte[] captchaImage(String code) throws Exception {
        int scale = 4;
        BufferedImage image = new BufferedImage((code.length() * 4 + 1) * scale, 7 * scale, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xEEEEEE);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            for (int dot = 0; dot < glyph.length(); dot++) {
                if (glyph.charAt(dot) == '1') {
                    int left = (1 + i * 4 + dot % 3) * scale;
                    int top = (1 + dot / 3) * scale;
                    for (int x = 0; x < scale; x++) {
                        for (int y = 0; y < scale; y++) {
                            image.setRGB(left + x, top + y, 0x222266);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    /** Sends the phone a new SMS code (the stand-in logs it, as it can send no SMS). */
    static void sendSmsCode(String phone) {
        String code = String.valueOf(Accounts.randomCode(6));
        synchronized (smsCodes) {
            smsCodes.put(phone, code);
        }
        StandIn.log("SMS to " + phone + ": code " + code);
    }

    /** Coins left in the pool the guests' coin offer gives from (an operator fills it). */
    public static long guestCoinPool = 1000;
    /** The site's id at the human-check service (its configuration). */
    public static String geetestId = "5f4c1e0b8a9d2c3e7b6a5d4c3b2a1908";

    /**
     * A20, the guests' coin offer: open (code 1) to a guest's session while the pool has coins; A14, the human
     * check's start: a new challenge for the verifier each time.
     */
    private static void guestOfferAndVerifier(StandIn server) {
        server.on("/cgi-bin/query_ucoin_pool_status.fcgi", req -> {
            Accounts.User user = Accounts.session(req.param("user_id"), req.param("token"));
            return StandIn.Reply.json(new JSONObject().put("code", user != null && user.guest && guestCoinPool > 0 ? 1 : 0)
                    .put("pool", guestCoinPool));
        });
        // The challenge is a random UUID made locally on every call, and the human-check service
        // is never asked. Geetest's server SDKs instead register with that service to obtain each
        // challenge.
        server.on("/userinfo/geetest/init.html", req -> StandIn.Reply.json(new JSONObject().put("code", 200)
                .put("data", new JSONObject().put("success", 1).put("gtserver", 1).put("new_captcha", true)
                        .put("gt", geetestId).put("challenge", UUID.randomUUID().toString().replace("-", "")))));
    }
}

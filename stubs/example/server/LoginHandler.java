// Stand-in for the app's servers: start, domain, switches, login, register and guest paths (group A).
package example.server;

import org.json.JSONArray;
import org.json.JSONObject;

final class LoginHandler implements StandIn.Handler {
    /** The domain the domain check names (DomainCheck swaps primary.example for it). */
    static volatile String domain = "primary.example";

    @Override
    public void routes(StandIn server) {
        server.on("/domain/control.json", req -> StandIn.Reply.json(new JSONObject().put("domain", domain)));
        server.on("/list/json/switch.json", req -> StandIn.Reply.text(StandIn.data("switch.json"), "application/json"));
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
            return user == null ? refusal(-100, "token error") : login(user);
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
    }

    /** A login answer (ShowLoginInfo) with a new session token. */
    static StandIn.Reply login(Accounts.User user) throws Exception {
        String token = Accounts.newToken(user);
        JSONObject data = new JSONObject().put("token", token).put("pwd_init", user.password.isEmpty())
                .put("is_give", "0").put("info", user.info());
        return StandIn.Reply.json(new JSONObject().put("code", "200").put("msg", "ok").put("data", data));
    }

    static StandIn.Reply refusal(int code, String msg) throws Exception {
        return StandIn.Reply.json(new JSONObject().put("code", String.valueOf(code)).put("msg", msg));
    }
}

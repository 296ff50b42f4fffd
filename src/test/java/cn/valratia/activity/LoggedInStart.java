/*
 * Puts the app in the state a previous successful login leaves, then starts it, so tests can begin
 * on the main screen. account() registers a user on the test server. start() seeds the agreement
 * flags, a saved login and a sign type, and clears the in-memory user. It then launches and waits
 * for the splash to start MainActivity, which it builds after one second of looper time.
 */
package cn.valratia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;

import java.time.Duration;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.valratia.main.MainActivity;
import example.server.Accounts;

/**
 * A logged-in start: an account the servers' stand-in knows, stored in the app as an earlier run's login leaves it
 * (agreement accepted, user and token saved); the app then starts from its launcher and the splash's token login
 * on the stand-in takes it to MainActivity.
 */
public final class LoggedInStart {

    private LoggedInStart() {
    }

    /** An account with a phone number and password on the stand-in, as one registered earlier. */
    public static Accounts.User account(String phone, String password, String nick) {
        Accounts.User user = Accounts.create();
        user.phone = phone;
        // The server account keeps the password's MD5 hash rather than the plain text.
        user.password = MD5.getMD5(password);
        user.nick = nick;
        return user;
    }

    /** Stores the user's login in the app, starts the app and returns the main screen it reaches. */
    public static MainActivity start(Accounts.User user) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ACache.get(app).put("AGREEMENT_SHOWED", "true");
        ACache.get(app).put("AGREEMENT_USER_AGREE", "true");
        SharedPreferencedUtils.putBoolean(app, "is_first_open", false);
        // The login is written as a server login answer in JSON and parsed with the app's Gson
        // helper, so it has the shape a real answer gives. A user with no token yet gets a fresh
        // one from Accounts.newToken; one that has a token keeps it.
        ShowLoginInfo info = GsonTools.fromJson(new JSONObject().put("code", "200").put("data", new JSONObject()
                .put("token", user.token.isEmpty() ? Accounts.newToken(user) : user.token).put("info", user.info()))
                .toString(), ShowLoginInfo.class);
        LogicCenter.saveLoginInfo(app, "", info, false, 0);
        SignInOut.getInstance().saveSignType(app, 0);
        // Clearing the in-memory user makes the splash read the login just saved instead of a user
        // a former test left.
        AppKernelManager.localUser = null;

        Activity splash = AppStartTest.launch();
        Intent next = AppStartTest.runUntilNextActivity(splash, 60000);
        // Any other target fails, and so does no start within 60 s. The failure message carries
        // the intent reached, so the wrong branch shows.
        if (next == null || !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("the start reached " + next);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // the kid-mode tip opens a second after the main screen: up now, it can't turn up over a later screen's dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }
}

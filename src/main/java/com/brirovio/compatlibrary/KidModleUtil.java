/*
 * Configures the KidUtil singleton once in the private constructor (container, web and api
 * addresses, lock listener). After that it keeps one piece of state, the current user id, from
 * which isKidMode reads the per-user flag. Every login form funnels into bind, which compares the
 * mode before and after the switch, restarts KidService when the new user is in kid mode, and
 * notifies the listener of a change. showKidModeTip and openKidModeSetting refresh the host
 * reference that the lock listener uses, so a lock page can only appear after one of them has run
 * on a FragmentActivity.
 */
package com.brirovio.compatlibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.brirovio.sina.libcommon.utils.AppUtils;
import com.zalveren.kid.KidService;
import com.zalveren.kid.KidUtil;
import com.zalveren.kid.view.EnterKidFragment;
import com.zalveren.kid.view.KidAntiAddictionFragment;
import com.zalveren.kid.view.KidFragment;
import com.zalveren.kid.view.KidIsProtectedFragment;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cn.valratia.activity.custom.MyApplication;
import kotlin.Unit;

/**
 * Kid mode of the logged-in user. The state is kept per user in the preferences file "kid_modle"
 * under "kid_mode_<user id>"; the kid pages set it. In kid mode the home and game tabs show the
 * kid page (KidFragment) and paying is shut. Every login form below binds the new user and tells
 * the listener (the main screen) when that changes the mode.
 */
public class KidModleUtil {

    public interface KidModeListener {
        void onKidModeChanged(boolean enabled);
    }

    /**
     * Holds both the per-user mode flags and the tip_date of the daily dialog.
     */
    public static final String PREFS = "kid_modle";
    /** Where a guardian asks for a password reset (shown by KidFindPwdFragment). */
    private static final String KID_EMAIL = "kid@web.example";

    private static KidModleUtil instance;
    /**
     * Empty means no user, and isKidMode is then false whatever the preferences hold.
     */
    private String userId = "";
    private KidModeListener listener;
    /**
     * Created lazily by getKidFragment and reused by every later switch that passes no kid
     * fragment.
     */
    private Fragment kidFragment;
    /** The screen the kid pages and the lock page go over. */
    private WeakReference<FragmentActivity> host = new WeakReference<>(null);

    /** Kid pages go over the whole screen; KidService's lock shows the lock page there. */
    private KidModleUtil() {
        // android.R.id.content puts kid pages over the activity's whole content area;
        // openKidModeSetting and showLockPage both read it back through getContainerId.
        KidUtil.INSTANCE.setContainerId(android.R.id.content);
        KidUtil.INSTANCE.setWebUrl("https://web.example/kid/index.html");
        KidUtil.INSTANCE.setBaseUrl("https://api.example/kid");
        // The Kotlin lambda must return Unit, hence the explicit Unit.INSTANCE.
        KidUtil.INSTANCE.setLockListener(timeInterval -> {
            showLockPage(timeInterval);
            return Unit.INSTANCE;
        });
    }

    /**
     * Synchronized so that two threads cannot build two instances and configure KidUtil twice.
     */
    public static synchronized KidModleUtil getInstance() {
        if (instance == null) {
            instance = new KidModleUtil();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return MyApplication.application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean isKidMode() {
        // User 42 reads kid_mode_42; the application check keeps this false before the application
        // object exists.
        return MyApplication.application != null && !userId.isEmpty()
                && prefs().getBoolean("kid_mode_" + userId, false);
    }

    /** Binds the user; the login forms also hand the app's name, id or version, unused here. */
    private void bind(String uid) {
        // before is read under the old user id and after under the new one, so switching from a
        // kid-mode user to a normal one fires onKidModeChanged(false), while rebinding the same
        // user fires nothing.
        boolean before = isKidMode();
        // A null uid binds as empty, the same as onLogout.
        this.userId = uid == null ? "" : uid;
        // The app name from AppUtils labels both the kid user and the current user handed to
        // KidUtil.
        String appName = AppUtils.getAppInfo(MyApplication.application);
        KidUtil.INSTANCE.setKidUser(new KidUtil.KidUser(appName, KID_EMAIL));
        KidUtil.INSTANCE.setCurrentUser(new KidUtil.CurrentUser(userId, appName));
        boolean after = isKidMode();
        if (after) {
            // a start in kid mode counts the day's use again, so the time lock holds
            KidService.Companion.openService(MyApplication.application);
        }
        if (before != after && listener != null) {
            listener.onKidModeChanged(after);
        }
    }

    public void setUserId(String uid) {
        bind(uid);
    }

    public void onUserLogin(String appInfo, String uid) {
        bind(uid);
    }

    public void onLogin(String deviceId, String uid) {
        bind(uid);
    }

    public void setUid(String appId, String uid) {
        bind(uid);
    }

    public void setUser(String appId, String uid) {
        bind(uid);
    }

    public void bindUser(String appInfo, String uid) {
        bind(uid);
    }

    public void checkKidModel(String version, String uid) {
        bind(uid);
    }

    /**
     * Logout binds the empty id, which turns kid mode off and notifies the listener when the old
     * user was in it.
     */
    public void onLogout(Context context) {
        bind("");
    }

    public void setKidListener(KidModeListener listener) {
        this.listener = listener;
    }

    public Fragment getKidFragment() {
        if (kidFragment == null) {
            kidFragment = new KidFragment();
        }
        return kidFragment;
    }

    /** Shows the kid page in kid mode, else the main fragment under its tag. */
    public void switchKidFragment(boolean enabled, FragmentManager fm, Fragment current, int containerId,
                                  Fragment kid, Fragment main, String tag) {
        // A null kid falls back to the cached KidFragment; a null main, or a target that is
        // already the current fragment, does nothing.
        Fragment target = enabled ? (kid != null ? kid : getKidFragment()) : main;
        if (target == null || target == current) {
            return;
        }
        // The kid page is tagged KID and the main fragment keeps the caller's tag;
        // commitAllowingStateLoss lets the switch run even after the activity has saved its state.
        fm.beginTransaction().replace(containerId, target, enabled ? "KID" : tag).commitAllowingStateLoss();
    }

    /** KidFragment answers false while its web page can still go back. */
    public boolean handleBackPressed(Fragment fragment) {
        return !(fragment instanceof KidFragment) || ((KidFragment) fragment).handleBackPress();
    }

    /** Once a day, a dialog offers kid mode to a user not in it. */
    public void showKidModeTip(final Activity activity, FragmentManager fm) {
        // The host is updated before the early returns, so a lock page will target this activity
        // even on a day with no dialog.
        if (activity instanceof FragmentActivity) {
            host = new WeakReference<>((FragmentActivity) activity);
        }
        if (activity == null || activity.isFinishing() || isKidMode()) {
            return;
        }
        // yyyyMMdd with Locale.US gives eight ASCII digits whatever the device locale, so the
        // stored day compares reliably.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        if (today.equals(prefs().getString("tip_date", ""))) {
            return;
        }
        // The day is stored before the dialog shows, so dismissing it or leaving the screen still
        // uses up today's tip.
        prefs().edit().putString("tip_date", today).apply();
        new AlertDialog.Builder(activity)
                .setTitle("青少年模式")
                .setMessage("为呵护未成年人健康成长，我们推出了青少年模式。")
                .setPositiveButton("进入青少年模式", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openKidModeSetting(activity);
                    }
                })
                .setNegativeButton("我知道了", null)
                .show();
    }

    /** The kid-mode pages over the current screen: the intro, or the protected page in kid mode. */
    public void openKidModeSetting(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        host = new WeakReference<>((FragmentActivity) context);
        // The mode is read at call time: a kid-mode user gets KidIsProtectedFragment and others
        // get EnterKidFragment; the back stack entry lets Back return to the screen below.
        Fragment page = isKidMode() ? new KidIsProtectedFragment() : new EnterKidFragment();
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .replace(KidUtil.INSTANCE.getContainerId(), page).addToBackStack(null).commitAllowingStateLoss();
    }

    /** The lock page (1 night window, 0 daily limit), once, over the host screen. */
    private void showLockPage(int timeInterval) {
        FragmentActivity activity = host.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        String tag = KidAntiAddictionFragment.class.getSimpleName();
        // The tag check keeps repeated lock callbacks from stacking lock pages; the page is not
        // put on the back stack.
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().replace(KidUtil.INSTANCE.getContainerId(),
                    KidAntiAddictionFragment.Companion.newInstance(timeInterval), tag).commitAllowingStateLoss();
        }
    }
}

/*
 * Sets the app up in stages. onCreate prepares the HTTP client, cache folders and both image
 * loaders; init adds the parts that need the agreement, and agreePrivateInit adds the
 * device-reading SDK, each guarded to run once per process. reStoreGloble repeats whatever a
 * restarted process lacks. The static application field is the context that the static restart
 * helpers use, so it is set first in onCreate.
 */
package cn.valratia.activity.custom;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.brirovio.compatlibrary.SmAntiFraud.SmAntiFraudUtil;
import com.brirovio.compatlibrary.messaging.FirebaseMessagingUtil;
import com.brirovio.sina.libcommon.bin.InitBin;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.Settings;
import com.brirovio.sina.libcommon.utils.UtilWeixin;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zhifu.live.R;

import java.io.File;

import cn.valratia.activity.SplashScreenActivity;

/**
 * The app's Application: network, image loaders and paths are set up here, before the first
 * screen; SDKs that read device data wait for the user's consent (agreePrivateInit).
 */
public class MyApplication extends Application {

    /**
     * Set in onCreate; tokenErrorRestart passes it on, so the static helpers only work once the
     * Application exists.
     */
    public static MyApplication application;
    /** Set when a setting changed what the home page shows, so it reloads on return. */
    public static boolean isRefreshHome = false;

    /**
     * Guard for init, held in memory only, so each new process runs init once again.
     */
    private boolean inited = false;
    private boolean privateInited = false;
    private DisplayImageOptions displayOptionsNoFade;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        IHttpClient.init(this);
        // mkdirs leaves a folder that already exists as it is, so calling this again changes
        // nothing.
        initSdCardFile();
        initImageLoader();
        FrescoUtil.init(this, R.string.app_name);
    }

    /**
     * Runs once the agreement and switches are loaded: databases, device info, WeChat and push.
     */
    public void init() {
        if (inited) {
            return;
        }
        inited = true;
        InitBin.initApp(this);
        UtilWeixin.getApi(this);
        UtilWeixin.registerApp(this);
        FirebaseMessagingUtil.initialize();
    }

    /**
     * Only after the user agreed to the privacy terms (ZhiboContext.isCanGetMac).
     */
    public void agreePrivateInit() {
        if (privateInited) {
            return;
        }
        privateInited = true;
        SmAntiFraudUtil.init(this, ChannelUtil.getChannel(this));
    }

    /**
     * Rebuilds the globals lost when the process was restarted under an open screen.
     */
    public void reStoreGloble() {
        // Only builds the loader when it has no configuration yet, so a running one is kept.
        if (!ImageLoader.getInstance().isInited()) {
            initImageLoader();
        }
        // init returns at once if it already ran in this process.
        init();
        if (AppKernelManager.localUser == null) {
            LogicCenter.getInstance().loadLocalUser(this);
        }
    }

    public void initImageLoader() {
        // Default for every image: cached in memory and on disk, fading in over 300 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
        // Decoding runs two steps below normal priority to stay behind the UI. LIFO loads the
        // newest request first, so rows just scrolled into view come before old ones. Only one
        // size of an image is held in memory, and disk files are named by the MD5 of the URL.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * Built on first use and reused. Unlike the default it has no fade and shows zhibo_default
     * while loading and on failure.
     */
    public DisplayImageOptions getDisplayOptionsNoFade() {
        if (displayOptionsNoFade == null) {
            displayOptionsNoFade = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.zhibo_default)
                    .showImageOnFail(R.drawable.zhibo_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return displayOptionsNoFade;
    }

    /**
     * Creates the folders for gifts, level icons and user heads (Settings names them).
     */
    public void initSdCardFile() {
        new File(Settings.giftCacheDir).mkdirs();
        new File(Settings.levelIconDir).mkdirs();
        new File(Settings.userHeadCacheDir).mkdirs();
    }

    /** The welcome video packaged with the app. */
    public String getWelcomeMov() {
        // A resource URI from the package name and the raw resource id, which a video view can
        // play.
        return "android.resource://" + getPackageName() + "/" + R.raw.welcome_video;
    }

    /**
     * The server refused the token: the user is logged out and the app starts again at login.
     */
    public static void tokenErrorRestart() {
        // Logout only when someone is logged in; the restart happens either way.
        if (AppKernelManager.localUser != null) {
            LogicCenter.getInstance().logout(application);
        }
        restartApplication(application);
    }

    /**
     * Schedules the launch screen and ends this process once the caller has returned.
     */
    public static void restartApplication(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // NEW_TASK allows a start from a non-activity context, and CLEAR_TASK drops the old back
        // stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Fires 500 ms later in wall-clock time from the system's alarm service, outside this
        // process, so the launch still happens after the kill below.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pi);
        // Posted to the main looper so the current call returns first; then every registered
        // screen is finished and the process ends.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ActivityManagerEx.finishAll();
                Process.killProcess(Process.myPid());
            }
        });
    }
}

/*
 * Resets process-wide state before the app's own onCreate runs. It starts the test server, puts
 * SoLoader in test mode and nulls the static singletons a previous test could have left. It then
 * calls super.onCreate, which therefore runs on fresh state. Order matters: everything here
 * precedes super.onCreate.
 */
package cn.valratia.activity.custom;

import com.brirovio.sina.libcommon.dao.DaoManager;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.facebook.soloader.SoLoader;

import example.server.StandIn;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app's Application under Robolectric, which picks it up by name. Fresco's SoLoader has no native library
 * folder on a JVM, so it runs in test mode. Each test gets a new Application as a new process would, so the
 * app-wide singletons a former test left (user, database handle, switches, video-chat user, event bus) go first.
 * The servers' stand-in starts first, once per JVM, and the JVM's connections go to it.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        StandIn.start();
        SoLoader.setInTestMode();
        AppKernelManager.localUser = null;
        DaoManager.getInstance().daoUser = null;
        clear(EventBus.class, "defaultInstance");
        clear(UtilSwitch.class, "instance");
        clear(VideoChatUserExS.class, "instance");
        try {
            // DbHelper is reached by name through Class.forName. A missing class stops the start
            // with IllegalStateException.
            clear(Class.forName("com.brirovio.sina.libcommon.dao.DbHelper"), "instance");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }

    /**
     * Nulls a static field, private or not. getDeclaredField only sees fields declared on that
     * exact class. Any reflective failure becomes IllegalStateException, so a renamed field fails
     * the start instead of leaving state behind.
     */
    private static void clear(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

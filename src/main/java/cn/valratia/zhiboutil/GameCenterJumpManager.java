/*
 * Reads the tab address that the splash screen cached, removes it so the jump runs only once, and
 * broadcasts it with action game.center.jump and extra "jump" set to "jumpto=" plus the address.
 */
package cn.valratia.zhiboutil;

import android.content.Intent;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.utils.ACache;

import cn.valratia.activity.SplashScreenActivity;
import cn.valratia.activity.custom.MyApplication;

/**
 * Carries out a tab jump that the splash ad left (ad type 6) once the home tabs are loaded.
 */
public class GameCenterJumpManager {
    /**
     * Created lazily on the first getInstance call; it holds no state of its own, since the
     * pending jump lives in ACache.
     */
    private static GameCenterJumpManager instance;

    public static GameCenterJumpManager getInstance() {
        if (instance == null) {
            instance = new GameCenterJumpManager();
        }
        return instance;
    }

    public void jump() {
        ACache cache = ACache.get(MyApplication.application);
        String address = cache.getAsString(SplashScreenActivity.JUMP_TAB_CACHE);
        if (TextUtils.isEmpty(address)) {
            return;
        }
        cache.remove(SplashScreenActivity.JUMP_TAB_CACHE);
        Intent intent = new Intent();
        intent.setAction("game.center.jump");
        intent.putExtra("jump", "jumpto=" + address);
        MyApplication.application.sendBroadcast(intent);
    }
}

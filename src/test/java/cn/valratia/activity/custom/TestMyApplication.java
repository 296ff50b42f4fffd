package cn.valratia.activity.custom;

import com.facebook.soloader.SoLoader;

/**
 * The app's Application under Robolectric, which picks it up by name: Fresco's SoLoader has no native library
 * folder on a JVM, so it runs in test mode.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}

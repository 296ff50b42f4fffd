/*
 * Keeps one instance per process, built with the application context so no activity is held. On
 * creation it copies the city saved by saveCity from the "location" preferences into
 * ActivityManagerEx, so room logins have a city before any new fix. start posts a null result to
 * the listener on the main thread. setCity and saveCity put a known city into the shared fields,
 * and only saveCity stores it.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;

/**
 * The app's wrapper around the Baidu location SDK. That SDK isn't in this build, so start()
 * answers "no fix" (a null location) and the screens keep their default city; a city found
 * earlier is kept and handed to the room logins through ActivityManagerEx.
 */
public class BaiduLocationUtils {

    public interface IMyBdLocationListener {
        void locationResult(BDLocation location);

        void updateLocation();
    }

    private static BaiduLocationUtils instance;
    private final SharedPreferences prefs;
    private IMyBdLocationListener listener;
    /**
     * True after setCity or setLocationSuccess(true); start never sets it.
     */
    private boolean located;

    private BaiduLocationUtils(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("location", Context.MODE_PRIVATE);
        String city = prefs.getString("city", "");
        if (!city.isEmpty()) {
            ActivityManagerEx.bCity = city;
            ActivityManagerEx.cityName = city;
        }
    }

    public static synchronized BaiduLocationUtils getInstance(Context context) {
        if (instance == null) {
            instance = new BaiduLocationUtils(context);
        }
        return instance;
    }

    public void setListener(IMyBdLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Posting delivers the result later, on the main thread. The listener is read when the
        // task runs, so a stop() before then means no callback.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.locationResult(null);
                }
            }
        });
    }

    public void stop() {
        // Clearing the listener is all stop does; a later start without a new listener calls
        // nothing.
        listener = null;
    }

    public boolean hasLocated() {
        return located;
    }

    public void setLocationSuccess(boolean success) {
        located = success;
    }

    public void setCity(String city) {
        located = true;
        ActivityManagerEx.bCity = city;
        ActivityManagerEx.cityName = city;
    }

    public void saveCity(String city) {
        setCity(city);
        // apply writes in the background; setCity has already updated the in-memory fields.
        prefs.edit().putString("city", city).apply();
    }
}

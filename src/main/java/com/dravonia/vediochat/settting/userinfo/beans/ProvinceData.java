/*
 * Keeps one static list of provinces and their cities, parsed with Gson from the province.json
 * asset. init() warms the cache on a new thread, and get() parses lazily if needed. Both paths
 * share one lock, so the file is parsed at most once per cache fill. release() empties the cache,
 * and the next get() reads the asset again.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.List;

/**
 * Provinces and their cities for the city picker, read once from the asset province.json
 * ([{"name":..., "city":[{"name":...}]}]) and kept until release().
 */
public class ProvinceData {
    /**
     * This is shared by every caller. It is null until the first successful read and again after
     * release().
     */
    private static List<ProvinceData> provinces;

    private String name;
    private List<City> city;

    /**
     * Reads the list on a background thread so the picker finds it ready.
     */
    public static void init(Context context) {
        // The application context is taken, so the background thread holds no activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                get(appContext);
            }
        }).start();
    }

    /**
     * The provinces, or null when the asset can't be read.
     */
    public static synchronized List<ProvinceData> get(Context context) {
        // Because get() is synchronized, a picker calling get() while init's thread is parsing
        // waits for that parse instead of starting a second one.
        if (provinces == null) {
            try (Reader reader = new InputStreamReader(context.getAssets().open("province.json"), "UTF-8")) {
                provinces = new Gson().fromJson(reader, new TypeToken<List<ProvinceData>>() {
                }.getType());
            } catch (Exception e) {
                // On failure provinces stays null, so every later get() tries the asset again.
                e.printStackTrace();
            }
        }
        return provinces;
    }

    /**
     * Synchronized with get(), so a parse in progress finishes before the cache is cleared.
     */
    public static synchronized void release() {
        provinces = null;
    }

    public String getProvince() {
        return name;
    }

    public String getPickerViewText() {
        return name;
    }

    public List<City> getCitys() {
        return city;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class City {
        private String name;

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

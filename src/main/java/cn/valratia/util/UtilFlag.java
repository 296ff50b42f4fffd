/*
 * Loads a country's flag image from the app assets by country code.
 */
package cn.valratia.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import cn.valratia.activity.custom.MyApplication;

/**
 * Country flags shipped in the assets (flag/&lt;code&gt;.png); null for a country without one.
 */
public class UtilFlag {

    public static Bitmap getFlagBitmap(String countryCode) {
        // Lowercasing with Locale.ROOT maps "US" to flag/us.png whatever the device language. A
        // missing asset throws IOException and yields null, and the stream is closed either way. A
        // null code throws a NullPointerException, which is not caught.
        try (InputStream in = MyApplication.application.getAssets().open("flag/" + countryCode.toLowerCase(Locale.ROOT) + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}

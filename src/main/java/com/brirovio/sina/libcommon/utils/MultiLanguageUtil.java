/*
 * getLocale re-reads the stored choice on every call and maps it to a Locale, and every other
 * query derives from it. A new choice therefore shows at once in strings such as getLanguageId,
 * while screens need updateLanguage or attachBaseContext to reload their resources. The country
 * code from the network address is kept in memory only and takes precedence over the locale's
 * country.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import cn.valratia.activity.custom.MyApplication;

/**
 * The language the user picked in the settings (UtilSharedP language select: 0 follows the
 * system, 1 simplified Chinese, 2 traditional Chinese, 3 English, 4 Indonesian) and the region the
 * servers are asked for.
 */
public class MultiLanguageUtil {

    private static MultiLanguageUtil instance;
    private String countryCode;

    public static synchronized MultiLanguageUtil getInstance() {
        if (instance == null) {
            instance = new MultiLanguageUtil();
        }
        return instance;
    }

    public Locale getLocale() {
        // Before the application object exists there is no preference to read, so the choice
        // counts as 0 and the system language is used.
        int select = MyApplication.application == null ? 0 : new UtilSharedP(MyApplication.application).getLanguageSelect();
        switch (select) {
            case 1:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.TRADITIONAL_CHINESE;
            case 3:
                return Locale.ENGLISH;
            case 4:
                // Java keeps "in" as the language code for Indonesian, so getLanguage returns "in"
                // for this locale.
                return new Locale("in");
            default:
                // Resources.getSystem reports the device's own setting, not the app's resources,
                // which updateLanguage may have changed.
                return Resources.getSystem().getConfiguration().locale;
        }
    }

    public String getLanguage() {
        return getLocale().getLanguage();
    }

    public String getCountry() {
        return getLocale().getCountry();
    }

    /** "zh-CN", "zh-TW", "zh-HK", or the bare language ("en", "in"). */
    public String getLanguageId() {
        Locale locale = getLocale();
        if ("zh".equals(locale.getLanguage())) {
            String country = locale.getCountry();
            // A Chinese locale without a country counts as simplified, so a bare "zh" gives
            // "zh-CN", while TRADITIONAL_CHINESE gives "zh-TW".
            return TextUtils.isEmpty(country) ? "zh-CN" : "zh-" + country;
        }
        return locale.getLanguage();
    }

    public String getLanguageCode() {
        return getLanguageId();
    }

    /** The country found from the network address, else the locale's. */
    public String getCountryCode() {
        // A null or empty stored code falls back to the locale's country.
        return TextUtils.isEmpty(countryCode) ? getCountry() : countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRegionCode() {
        return getCountryCode();
    }

    public boolean isChinese() {
        return "zh".equals(getLanguage());
    }

    public boolean isChineseLanguage() {
        return isChinese();
    }

    public boolean isChineseEnabled() {
        return isChinese();
    }

    public boolean isSimplifiedChinese() {
        return "zh-CN".equals(getLanguageId()) || "zh-SG".equals(getLanguageId());
    }

    public boolean isDefaultLanguage() {
        return isSimplifiedChinese();
    }

    public boolean isEnglish() {
        return "en".equals(getLanguage());
    }

    public boolean isForeignLanguage() {
        return !isChinese();
    }

    public boolean isAgreementHidden() {
        return !isChinese();
    }

    public boolean needTranslate(Context context) {
        return !isChinese();
    }

    /** Applies the chosen language to the app's resources. */
    public void updateLanguage(Context context) {
        Resources res = context.getApplicationContext().getResources();
        Configuration config = res.getConfiguration();
        // Changes the application's shared configuration in place; screens already drawn keep
        // their old text until they are recreated.
        config.setLocale(getLocale());
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    public Context attachBaseContext(Context base) {
        // Works on a copy, so the base context's configuration is left unchanged; only the
        // returned context sees the chosen locale.
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(getLocale());
        return base.createConfigurationContext(config);
    }

    public Context wrapContext(Context base) {
        return attachBaseContext(base);
    }
}

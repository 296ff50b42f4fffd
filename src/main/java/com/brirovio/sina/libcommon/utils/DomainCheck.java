/*
 * Keeps the current server host in static state and rewrites URLs to it. init first restores a
 * host cached in ACache. It then asks the hosts in domains, in order, for control.json. The
 * "domain" value of the first answer becomes currentDomain and is cached, and domainChanged is set
 * when it differs from the first entry. Results are posted on EventBus as EventDomainCheck, with
 * null when every host fails, and replaceDomain reads the resulting state.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brirovio.sina.libcommon.event.EventDomainCheck;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DomainCheck {
    public final static String agreementUrl;
    /**
     * Order matters: index 0 is the default host and the baseline for domainChanged, and later
     * entries are tried only after an error.
     */
    static String[] domains = {"primary.example", "backup.example"};

    static {
        agreementUrl = domains[0];
        currentDomain = domains[0];
    }

    public static String getCurrentDomain() {
        return currentDomain;
    }

    /**
     * There is no initializer here, so the value assigned in the static block above is kept.
     * Static initializers run in textual order, so adding one would overwrite it.
     */
    public static String currentDomain;

    public static boolean domainChanged = false;

    public static String replaceDomain(String original) {
        original = original.replace("http://", "https://").replace(":2080", "");
        if (isDomainChanged()) {
            original = original.replace("primary.example", getCurrentDomain());
        }
        return original;
    }

    public static void init(Context context) {
        ACache aCache = ACache.get(context);
        String target = aCache.getAsString("demo_check_save_info");
        if (!TextUtils.isEmpty(target)) {
            domainChanged = target.compareToIgnoreCase(domains[0]) != 0;
            currentDomain = target;
            // The cached host is posted at once. The network check below runs anyway and may post
            // again.
            EventBus.getDefault().post(new EventDomainCheck(currentDomain));
        }

        requestDomain(0, context.getApplicationContext());
    }

    private static void requestDomain(final int index, final Context context) {
        if (index >= domains.length) {
            EventBus.getDefault().post(new EventDomainCheck(null));
            return;
        }

        // The t parameter, in seconds, makes the URL differ from one second to the next.
        String url = "https://live." + domains[index] + "/domain/control.json?t=" + (System.currentTimeMillis() / 1000);
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);
        client.setListener(new URLListner<String>() {
            @Override
            public String parse(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // optString gives "" for a missing key, and a parse failure gives null. Both
                    // skip the update in onData.
                    return jsonObject.optString("domain");
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // ignore
                }
                return null;
            }

            @Override
            public void onData(String data) {
                if (!TextUtils.isEmpty(data)) {
                    domainChanged = data.compareToIgnoreCase(domains[0]) != 0;
                    ACache aCache = ACache.get(context);
                    aCache.put("demo_check_save_info", data);
                    currentDomain = data;
                }
                // Posted even when empty, and the next host is not tried. Only onError moves down
                // the list.
                EventBus.getDefault().post(new EventDomainCheck(data));
            }

            @Override
            public void onError(String reason) {
                // Moves to the next host. Once the index passes the end, null is posted.
                requestDomain(index + 1, context);
            }
        });
        client.execute();
    }

    public static boolean isDomainChanged() {
        return domainChanged;
    }
}

/*
 * Parses one price-list product from a JSON string and keeps its title and shown price as final
 * strings. A missing key gives an empty string through optString, while malformed JSON throws
 * JSONException from the constructor.
 */
package com.brirovio.sina.libcommon.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product of the app store's price list (title such as "12000U coin", and the shown price).
 */
public class SkuDetails {

    private final String title;
    private final String price;

    public SkuDetails(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        title = o.optString("title");
        price = o.optString("price");
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}

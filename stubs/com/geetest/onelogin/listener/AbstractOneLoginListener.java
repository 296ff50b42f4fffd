// Stand-in for Geetest OneLogin (com.geetest.onelogin), a carrier sign-in service: the token result callback.
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);
}

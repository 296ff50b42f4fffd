// Stand-in for Geetest OneLogin (com.geetest.onelogin), a carrier sign-in service: click callback of a custom view on its page.
package com.geetest.onelogin.listener;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}

/*
 * Inflates the ViewStub lazily on the first show and adds a single-line white TextView to the
 * inflated root. Later shows reuse that TextView and only update its colour, text and visibility.
 * hide does nothing until show has run once.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.brirovio.sina.libcommon.info.InfoMsg;
import com.brirovio.sina.libcommon.info.ZhiboGift;

/**
 * The banner over the room while a No.1 gift plays: "sender → receiver: gift".
 */
public class GiftNo1Util {
    private final ViewStub stub;
    private TextView banner;

    public GiftNo1Util(ViewStub stub) {
        this.stub = stub;
    }

    public void show(InfoMsg msg, ZhiboGift gift, Activity activity) {
        // ViewStub.inflate works only once, so the banner's existence guards against a second
        // inflate.
        if (banner == null) {
            ViewGroup root = (ViewGroup) stub.inflate();
            banner = new TextView(activity);
            banner.setTextColor(Color.WHITE);
            banner.setSingleLine(true);
            root.addView(banner);
        }
        // The background colour is taken from each message, so every gift can recolour the shared
        // banner.
        banner.setBackgroundColor(msg.getnColor());
        banner.setText(msg.getStrNickName() + " → " + msg.getStrNickNameTo() + ": " + gift.getGift_name());
        banner.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (banner != null) {
            banner.setVisibility(View.GONE);
        }
    }
}

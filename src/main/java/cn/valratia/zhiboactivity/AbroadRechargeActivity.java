/*
 * Shows an empty product list and, when opened with product data, at once answers that payment
 * failed. There are two entry points. startActivity passes a pay type and user id, for a result
 * when the caller is an Activity. startPayActivity passes the product data and room id. Only the
 * product data changes what onCreate does.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.billing.SkuDetails;
import com.zhifu.live.R;

import java.util.ArrayList;

import cn.valratia.zhiboadapter.I18NRechargeAdapter;

/**
 * Recharge through Google Play (overseas). Google Play billing is not part of this build: the
 * store lists no products and every purchase answers unpaid.
 */
public class AbroadRechargeActivity extends FragmentActivityEx {
    private static final String EXTRA_PAY_TYPE = "payType";
    private static final String EXTRA_USER_ID = "userId";
    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_ROOM_ID = "roomId";

    public static void startActivity(Context context, String payType, long userId, int requestCode) {
        Intent intent = new Intent(context, AbroadRechargeActivity.class);
        intent.putExtra(EXTRA_PAY_TYPE, payType);
        intent.putExtra(EXTRA_USER_ID, userId);
        // An Activity gets the result back under requestCode; any other context needs
        // FLAG_ACTIVITY_NEW_TASK and gets no result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /** Buys the product that a room's web page chose (data). */
    public static void startPayActivity(Context context, String data, long roomId) {
        Intent intent = new Intent(context, AbroadRechargeActivity.class);
        intent.putExtra(EXTRA_DATA, data);
        intent.putExtra(EXTRA_ROOM_ID, roomId);
        // No new-task flag is added here, so the context has to be an Activity.
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets an empty list, so no products are shown.
        list.setAdapter(new I18NRechargeAdapter(new ArrayList<SkuDetails>()));
        setContentView(list);
        // Without product data the screen just stays open on the empty list.
        if (getIntent().hasExtra(EXTRA_DATA)) {
            purchase(getIntent().getStringExtra(EXTRA_DATA));
        }
    }

    private void purchase(String product) {
        // The product is not read: every purchase shows the pay_lose message, sets RESULT_CANCELED
        // and closes.
        ZhiboUIUtils.showShortToast(this, getString(R.string.pay_lose));
        setResult(RESULT_CANCELED);
        finish();
    }
}

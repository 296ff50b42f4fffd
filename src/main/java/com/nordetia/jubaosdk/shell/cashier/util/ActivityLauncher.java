/*
 * Starts a pay activity and passes these extras under fixed keys: the pay and success urls, the
 * order, and the channel's count, time and history settings. The target must read each extra back
 * under the same key.
 */
package com.nordetia.jubaosdk.shell.cashier.util;

import android.app.Activity;
import android.content.Intent;

import com.nordetia.jubaosdk.common.entity.OrderEntity;
import com.nordetia.jubaosdk.common.entity.SDKChannel;

/**
 * Opens a pay page with the extras WapPayActivity reads.
 */
public class ActivityLauncher {

    public static void start(Activity activity, Class<? extends Activity> target, String payUrl, String successUrl,
                             OrderEntity orderEntity, SDKChannel channel) {
        Intent intent = new Intent(activity, target);
        intent.putExtra("payurl", payUrl);
        intent.putExtra("successurl", successUrl);
        // Passing orderEntity through putExtra requires its type to be Serializable or Parcelable.
        intent.putExtra("payparam", orderEntity);
        intent.putExtra("countparam", channel.getCount());
        intent.putExtra("timeparam", channel.getTime());
        intent.putExtra("usehistoryparam", channel.getUseHistory());
        activity.startActivity(intent);
    }
}

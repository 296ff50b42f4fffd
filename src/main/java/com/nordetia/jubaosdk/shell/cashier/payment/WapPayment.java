/*
 * Submits an order for a wap or app-client channel and, on a success code, opens the returned pay
 * address either through the hosting activity or in WapPayActivity. The channel's hideWebView flag
 * picks the route. Error codes and network failures show a message and finish the activity.
 */
package com.nordetia.jubaosdk.shell.cashier.payment;

import android.app.Activity;
import android.widget.Toast;

import com.nordetia.jubaosdk.common.core.Dispatcher;
import com.nordetia.jubaosdk.common.entity.OrderEntity;
import com.nordetia.jubaosdk.common.entity.SDKChannel;
import com.nordetia.jubaosdk.common.http.JSONApi;
import com.nordetia.jubaosdk.common.http.JSONCall;
import com.nordetia.jubaosdk.common.util.DialogUtil;
import com.nordetia.jubaosdk.common.util.ToastUtil;
import com.nordetia.jubaosdk.shell.WapPayActivity;
import com.nordetia.jubaosdk.shell.cashier.config.UrlBuilder;
import com.nordetia.jubaosdk.shell.cashier.entity.WapPayBean;
import com.nordetia.jubaosdk.shell.cashier.util.ActivityLauncher;

/***
 * 描　　述：WAP支付
 ***/
public class WapPayment implements OrderSubmitter {
    private Activity activity;
    private SDKChannel channel;
    private Dispatcher dispatcher = new Dispatcher();

    public WapPayment(Activity activity, SDKChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public void submit(final OrderEntity orderEntity) {

        // The order carries the channel's pay channel to the server, as in the direct-pay
        // submitter.
        orderEntity.setPayMethodChannel(channel.getPayChannel());

        JSONCall jsonCall = JSONApi.newPostHttpCall(
                dispatcher,
                UrlBuilder.buildUrl("sdk.paygateway.example/api/submitOrder.htm"),
                orderEntity);

        // Asks for UI-thread callbacks, which the toast, dialog and activity calls below need.
        jsonCall.setCallbackOnUi(true);

        jsonCall.enqueue(new JSONCall.JSONCallback<WapPayBean>() {

            @Override
            public Class<WapPayBean> responseClassType() {
                return WapPayBean.class;
            }

            public void handleResult(WapPayBean result) {
                if (UrlBuilder.ResultCode.SUCCESS.equals(result.getCode())) {
                    // With the view hidden, the progress dialog stays open and the early return
                    // skips finish, leaving the activity running for launch; if the activity is
                    // not a PaymentLauncher, nothing else happens.
                    if (channel.getHideWebView()==1) {//0显示，1不显示
                        if (activity instanceof PaymentLauncher) {
                            ((PaymentLauncher) activity).launch(result.getPayUrl(), channel.getSuccessUrl(), orderEntity,channel);
                        }
                        return;
                    } else {
                        DialogUtil.dismissProgress();
                        // The dialog is closed before WapPayActivity starts with the pay and
                        // success addresses, the order and the channel.
                        ActivityLauncher.start(activity, WapPayActivity.class, result.getPayUrl(), channel.getSuccessUrl(), orderEntity,channel);
                    }
                } else {
                    DialogUtil.dismissProgress();
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
                // Reached after the visible-view launch and after an error code, so this activity
                // closes in both cases.
                activity.finish();
            }

            @Override
            public void onSuccess(WapPayBean response) {
                handleResult(response);
            }

            @Override
            public void onFailed(Throwable error) {
                DialogUtil.dismissProgress();
                ToastUtil.showToast(activity, "网络错误", Toast.LENGTH_SHORT);
                activity.finish();
            }

        });
    }
}

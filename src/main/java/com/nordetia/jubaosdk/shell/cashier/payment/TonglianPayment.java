/*
 * Submits an order for an SDK-direct channel by posting it to the order endpoint and handing the
 * returned pay info to the hosting activity. On a success code it calls launch only when the
 * activity implements PaymentLauncher, and it leaves the activity open. An error code or a network
 * failure shows a message and finishes the activity.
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
import com.nordetia.jubaosdk.shell.cashier.config.UrlBuilder;
import com.nordetia.jubaosdk.shell.cashier.entity.TonglianSDKPayResult;

/***
 * 描　　述：通联支付
 ***/
public class TonglianPayment implements OrderSubmitter {
    private Activity activity;
    private SDKChannel channel;
    /**
     * Each submitter owns its own Dispatcher, which is passed to the HTTP call it builds.
     */
    private Dispatcher dispatcher = new Dispatcher();

    public TonglianPayment(Activity activity, SDKChannel channel) {
        this.activity = activity;
        this.channel = channel;
    }

    /**
     * 提交订单（直连支付）
     */
    @Override
    public void submit(final OrderEntity orderEntity) {

        // Stamps the channel's pay channel on the order before the order is sent as the request
        // body.
        orderEntity.setPayMethodChannel(channel.getPayChannel());

        JSONCall jsonCall = JSONApi.newPostHttpCall(dispatcher,
                UrlBuilder.buildUrl("sdk.paygateway.example/api/submitOrder.htm"),
                orderEntity);
        // Asks for callbacks on the UI thread, which the toast, dialog and finish calls in them
        // rely on.
        jsonCall.setCallbackOnUi(true);

        jsonCall.enqueue(new JSONCall.JSONCallback<TonglianSDKPayResult>() {

            @Override
            public Class<TonglianSDKPayResult> responseClassType() {
                return TonglianSDKPayResult.class;
            }

            public void handleResult(TonglianSDKPayResult result) {
                // The progress dialog is dismissed before the code check, so it is closed on both
                // outcomes.
                DialogUtil.dismissProgress();
                // equals is called on the constant, so a code other than 0, or a missing one,
                // takes the error branch.
                if (UrlBuilder.ResultCode.SUCCESS.equals(result.getCode())) {
                    TonglianSDKPayResult.PayDataBean data = result.getPayData();
                    // The hosting activity opens the direct pay's info itself, as for a hidden wap page.
                    if (activity instanceof PaymentLauncher) {
                        ((PaymentLauncher) activity).launch(data.getPayInfo(), channel.getSuccessUrl(), orderEntity, channel);
                    }
                } else {
                    Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                    activity.finish();
                }

            }

            @Override
            public void onSuccess(TonglianSDKPayResult response) {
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

// Stand-in for the jubaopay SDK's WeChat upstream payment (a billing service): it never pays, it answers unpaid.
package com.nordetia.jubaosdk.upstream.wechat.payment;

import android.app.Activity;
import android.widget.Toast;

import com.nordetia.jubaosdk.common.entity.OrderEntity;
import com.nordetia.jubaosdk.common.entity.SDKChannel;
import com.nordetia.jubaosdk.common.util.DialogUtil;
import com.nordetia.jubaosdk.common.util.ToastUtil;
import com.nordetia.jubaosdk.shell.cashier.payment.OrderSubmitter;

public class UpstreamPaymentHandler implements OrderSubmitter {
    private final Activity activity;

    public UpstreamPaymentHandler(Activity activity, SDKChannel channel) {
        this.activity = activity;
    }

    @Override
    public void submit(OrderEntity orderEntity) {
        DialogUtil.dismissProgress();
        ToastUtil.showToast(activity, "微信支付不可用，订单未支付", Toast.LENGTH_SHORT);
        activity.finish();
    }
}

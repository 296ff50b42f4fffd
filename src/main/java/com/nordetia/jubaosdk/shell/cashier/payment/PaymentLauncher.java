/*
 * Implemented by a hosting activity that opens a payment address itself, given the success
 * address, order and channel.
 */
package com.nordetia.jubaosdk.shell.cashier.payment;

import com.nordetia.jubaosdk.common.entity.OrderEntity;
import com.nordetia.jubaosdk.common.entity.SDKChannel;

public interface PaymentLauncher {
    void launch(String url, String successUrl, OrderEntity orderEntity, SDKChannel channel);
}

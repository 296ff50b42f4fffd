/*
 * A single-method contract for sending an order to the payment server.
 */
package com.nordetia.jubaosdk.shell.cashier.payment;

import com.nordetia.jubaosdk.common.entity.OrderEntity;

public interface OrderSubmitter {
    void submit(OrderEntity orderEntity);
}

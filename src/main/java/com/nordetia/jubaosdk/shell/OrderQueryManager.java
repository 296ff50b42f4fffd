/*
 * Polls the order-query endpoint for one order through a retrying JSON call. startQuery turns the
 * string count and time settings into a number of tries and a wait. The callback asks for another
 * try whenever the answer is missing or its code isn't the success code. The outcome is only
 * logged; nothing reaches the caller. One shared instance owns the Dispatcher all these calls run
 * on.
 */
package com.nordetia.jubaosdk.shell;

import com.nordetia.jubaosdk.common.core.Dispatcher;
import com.nordetia.jubaosdk.common.http.JSONApi;
import com.nordetia.jubaosdk.common.http.JSONRetryCall;
import com.nordetia.jubaosdk.common.util.LogUtil;
import com.nordetia.jubaosdk.shell.cashier.config.UrlBuilder;
import com.nordetia.jubaosdk.shell.cashier.entity.QueryOrderParam;

/**
 * Asks the payment server for an order's state after the pay page was left: up to count times,
 * time seconds apart, until the server reports it paid.
 */
public class OrderQueryManager {
    private static OrderQueryManager instance;
    private final Dispatcher dispatcher = new Dispatcher();

    /**
     * Created lazily under the class lock, so concurrent first calls share one instance and one
     * Dispatcher.
     */
    public static synchronized OrderQueryManager getInstance() {
        if (instance == null) {
            instance = new OrderQueryManager();
        }
        return instance;
    }

    public void startQuery(final QueryOrderParam param, String count, String time) {
        // A count of "4" gives 4 tries in all, and "0" gives 1 because parse clamps to at least 1.
        // A missing or unparsable value gives 3.
        final int tries = parse(count, 3);
        // Converts seconds to milliseconds: "2" waits 2000 ms, and an unparsable value waits 5000
        // ms.
        final int waitMs = parse(time, 5) * 1000;
        JSONRetryCall<QueryResult> call = JSONApi.retryPostHttpCall(dispatcher,
                UrlBuilder.buildUrl("sdk.jubaopay.com/api/queryOrder.do"), param);
        call.enqueue(new JSONRetryCall.JSONRetryCallback<QueryResult>() {
            @Override
            public void onSuccess(QueryResult result) {
                boolean paid = result != null && UrlBuilder.ResultCode.SUCCESS.equals(result.code);
                LogUtil.i("order " + param.getPayId() + (paid ? " paid" : " not paid"));
            }

            @Override
            public void onFailed(Throwable error) {
                LogUtil.i("order " + param.getPayId() + " not paid: " + error.getMessage());
            }

            @Override
            protected int retryCount() {
                // tries counts the first request, so one less is returned as the number of
                // retries.
                return tries - 1;
            }

            @Override
            protected int retryWaitMS() {
                return waitMs;
            }

            @Override
            protected boolean retryCallWhen(QueryResult result) {
                // Asks again while the order isn't reported paid; a success code ends the polling
                // early.
                return result == null || !UrlBuilder.ResultCode.SUCCESS.equals(result.code);
            }

            @Override
            public Class<QueryResult> responseClassType() {
                return QueryResult.class;
            }
        });
    }

    /**
     * Any parse failure, null included, returns the fallback. A parsed value below 1 becomes 1, so
     * "-2" gives 1.
     */
    private static int parse(String value, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(value));
        } catch (Exception e) {
            return fallback;
        }
    }

    static class QueryResult {
        Integer code;
    }
}

/*
 * Repeats the post on the same pool thread, sleeping between tries, as often as its callback
 * allows.
 */
package com.nordetia.jubaosdk.common.http;

import com.nordetia.jubaosdk.common.core.Dispatcher;

/**
 * A JSON call that is repeated while it fails or its answer is not usable.
 */
public class JSONRetryCall<T> extends JSONCall<T> {
    private JSONRetryCallback<T> retryCallback;

    public JSONRetryCall(Dispatcher dispatcher, String url, Object body) {
        super(dispatcher, url, body);
    }

    @Override
    protected T execute() throws Exception {
        int tries = 0;
        while (true) {
            try {
                T result = super.execute();
                // Once retries run out, the last result is returned as it is, even if
                // retryCallWhen still asks for another try.
                if (!retryCallback.retryCallWhen(result) || tries >= retryCallback.retryCount()) {
                    return result;
                }
            } catch (Exception e) {
                if (tries >= retryCallback.retryCount()) {
                    throw e;
                }
            }
            // With retryCount 2 and retryWaitMS 500, a call that keeps failing runs three times
            // and sleeps 500 ms twice, then throws the last exception.
            tries++;
            Thread.sleep(retryCallback.retryWaitMS());
        }
    }

    public void enqueue(JSONRetryCallback<T> callback) {
        retryCallback = callback;
        super.enqueue(callback);
    }

    public abstract static class JSONRetryCallback<T> extends JSONCallback<T> {
        /**
         * With the defaults there is one attempt and no retry.
         */
        protected int retryCount() {
            return 0;
        }

        protected int retryWaitMS() {
            return 0;
        }

        protected boolean retryCallWhen(T t) {
            return false;
        }
    }
}

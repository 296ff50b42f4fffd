/*
 * Binds a JSON post to AbstractCall: enqueue takes the response class from the callback, and
 * execute, on the pool thread, posts through JSONApi.post.
 */
package com.nordetia.jubaosdk.common.http;

import com.nordetia.jubaosdk.common.core.AbstractCall;
import com.nordetia.jubaosdk.common.core.Dispatcher;

/**
 * Posts a body as JSON to a url and parses the answer into the callback's class.
 */
public class JSONCall<T> extends AbstractCall<T> {
    private final String url;
    private final Object body;
    private Class<T> responseType;

    public JSONCall(Dispatcher dispatcher, String url, Object body) {
        super(dispatcher);
        this.url = url;
        this.body = body;
    }

    @Override
    protected T execute() throws Exception {
        return JSONApi.post(url, body, responseType);
    }

    public void enqueue(JSONCallback<T> callback) {
        // Set before the base enqueue, so execute finds it when the pool runs the call.
        responseType = callback.responseClassType();
        super.enqueue(callback);
    }

    public abstract static class JSONCallback<T> extends AbstractCall.Callback<T> {
        public abstract Class<T> responseClassType();
    }
}

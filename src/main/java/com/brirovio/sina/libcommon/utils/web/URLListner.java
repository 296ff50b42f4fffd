/*
 * Adapts OkGo's callback to a typed listener: convertResponse measures the exchange time, exposes
 * the headers, reads the body as text and hands it to the subclass's parse, whose result is then
 * delivered to onData. Failures are reduced to one text message passed to onError(String).
 */
package com.brirovio.sina.libcommon.utils.web;

import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Response;

public abstract class URLListner<T> extends AbsCallback<T> {
    String error;
    private String json;
    private long mCostTime;


    @Override
    public T convertResponse(Response response) {
        try {
            // Cost time is receive time minus send time, for example 1000 and 1250 give 250 ms;
            // onGetHeader runs before the body is read. json is cleared whether parse returns or
            // throws, so it holds the body only while parse runs.
            mCostTime = response.receivedResponseAtMillis() - response.sentRequestAtMillis();
            onGetHeader(response.headers());
            json = response.body().string();
            T result = parse(json);
            json = null;
            return result;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            json = null;
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        this.onData(response.body());
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // The message is the exception's toString, or a fixed placeholder when no exception is
        // present.
        this.onError(response.getException() != null ? response.getException().toString() : "unkonw");
    }

    public void onError(String message) {
    }

    public abstract void onData(T data);

    public abstract T parse(String json);

    public void onGetHeader(Headers headers)
    {
    }

    protected void setError(String error) {
        this.error = error;
    }

    protected String getError() {
        return error;
    }

    public long getCostTime() {
        return mCostTime;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }


}

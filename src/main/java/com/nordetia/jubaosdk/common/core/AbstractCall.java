/*
 * enqueue runs execute() on the Dispatcher's thread pool, then hands the result or the thrown
 * error to the callback. The callback runs directly on that pool thread, or is posted to the main
 * thread after setCallbackOnUi(true).
 */
package com.nordetia.jubaosdk.common.core;

/**
 * A background job whose result goes to a callback, on the main thread when asked.
 */
public abstract class AbstractCall<T> {
    protected final Dispatcher dispatcher;
    private boolean callbackOnUi;

    public AbstractCall(Dispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public void setCallbackOnUi(boolean callbackOnUi) {
        this.callbackOnUi = callbackOnUi;
    }

    protected abstract T execute() throws Exception;

    public void enqueue(final Callback<T> callback) {
        dispatcher.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliverSuccess(callback, execute());
                } catch (Throwable t) {
                    deliverFailure(callback, t);
                }
            }
        });
    }

    protected void deliverSuccess(final Callback<T> callback, final T result) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }

    protected void deliverFailure(final Callback<T> callback, final Throwable error) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(error);
            }
        });
    }

    private void deliver(Runnable runnable) {
        // Read when the result is ready, not when enqueue is called.
        if (callbackOnUi) {
            dispatcher.postToUi(runnable);
        } else {
            runnable.run();
        }
    }

    public abstract static class Callback<T> {
        public abstract void onSuccess(T entity);

        public abstract void onFailed(Throwable t);
    }
}

// Stand-in for xUtils 2 (com.lidroid.xutils, not on Maven Central): only the members this app calls.
package com.lidroid.xutils.http;

/** Handle of a pending xUtils request; the app only ever cancels it. */
public class HttpHandler<T> {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }
}

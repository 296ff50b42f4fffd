/*
 * Helper that runs a callback's call() on an RxJava io thread and delivers the result back to the
 * same object, as an Observer, on the main thread.
 */
package com.dravonia.myshortvideo.util.async;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * Runs a callback's call() on an io thread and hands its result to the callback on the main
 * thread.
 */
public class AsyncUtils {

    public static <T> void execute(final AsyncCallBack<T> callBack) {
        // A value goes to onNext and then to onComplete, and an exception from call() goes to
        // onError. RxJava 2 also sends a null result to onError.
        Observable.fromCallable(callBack)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callBack);
    }

    /**
     * Subclasses supply call, onSubscribe, onNext and onError, and the completion callback does
     * nothing by default.
     */
    public abstract static class AsyncCallBack<T> implements Callable<T>, Observer<T> {

        @Override
        public abstract T call();

        @Override
        public void onComplete() {
        }
    }
}

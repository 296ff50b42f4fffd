/*
 * Connects an RxJava stream to a SubscriberListener. onSubscribe registers the subscription with
 * the presenter and may show the dialog, and the first onNext, onError or onComplete hides it
 * again.
 */
package com.brirovio.sina.dr.retrofit2.subscriber;

import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.brirovio.sina.dr.mvpbase.baseImpl.MvpBasePresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands each result to the listener. A presenter, when given, keeps the subscription until it
 * detaches; with showDialog its view shows the progress dialog while the request runs.
 */
public class CommonSubscriber<T> implements Observer<T> {
    private final SubscriberListener<T> listener;
    private final MvpBasePresenter presenter;
    private final boolean showDialog;

    public CommonSubscriber(SubscriberListener<T> listener, MvpBasePresenter presenter) {
        this(listener, presenter, false);
    }

    public CommonSubscriber(SubscriberListener<T> listener, MvpBasePresenter presenter, boolean showDialog) {
        this.listener = listener;
        this.presenter = presenter;
        this.showDialog = showDialog;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (presenter != null) {
            presenter.addDisposable(d);
        }
        // The dialog is used only when showDialog is true and a presenter is given; a null view
        // from that presenter also skips it.
        BasePresenterView view = getDialogView();
        if (view != null) {
            view.showDialog();
        }
    }

    @Override
    public void onNext(T t) {
        // Dismissed before the listener runs, so on a stream with several items the dialog goes
        // away at the first one.
        dismissDialog();
        try {
            listener.onNext(t);
        } catch (Exception e) {
            // A failure inside the listener's onNext, such as a parse error, reaches the
            // listener's onError instead of the stream, and the stream itself carries on.
            listener.onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissDialog();
        listener.onError(e);
    }

    @Override
    public void onComplete() {
        dismissDialog();
    }

    private void dismissDialog() {
        BasePresenterView view = getDialogView();
        if (view != null) {
            view.dismissDialog();
        }
    }

    private BasePresenterView getDialogView() {
        return showDialog && presenter != null ? presenter.getView() : null;
    }
}

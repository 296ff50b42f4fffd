/*
 * Keeps the view in both view and mView and collects subscriptions in one CompositeDisposable.
 * detach clears only the subscriptions; the view reference stays set afterwards.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Holds the view and the subscriptions started for it; detach drops both.
 */
public abstract class MvpBasePresenter<V extends BasePresenterView> implements BasePresenter {
    protected V view;
    protected V mView;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public MvpBasePresenter(V view) {
        this.view = view;
        this.mView = view;
    }

    public V getView() {
        return view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Nothing to start by default; presenters that set things up when their screen starts override it.
     */
    @Override
    public void start() {
    }

    @Override
    public void detach() {
        // clear disposes every held subscription but leaves the container usable, so subscriptions
        // added after detach are still tracked.
        disposables.clear();
    }
}

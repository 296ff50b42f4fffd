/*
 * Base dialog fragment that creates its presenter on attach and answers the presenter view's
 * progress calls with one lazily built LiveProgressDialog. An optional DialogFragmentStateListener
 * is told before either show overload and before dismiss reach the superclass, so the listener
 * sees each event before the fragment's own state changes.
 */
package com.dravonia.myshortvideo.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatDialogFragment;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;

/**
 * 带presenter的DialogFragment
 * 统一处理fragment展示与关闭时候的事宜
 */
public abstract class BasePresenterDialogFragment<P extends BasePresenter> extends AppCompatDialogFragment implements BasePresenterView {
    protected P presenter;
    protected Activity activity;
    protected Context context;
    private LiveProgressDialog progressDialog;

    protected abstract P createPresenter();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        // Runs on every attach, so a fragment that is attached again gets a new presenter.
        presenter = createPresenter();
    }

    @Override
    public void showDialog() {
        // The progress dialog raised for the presenter can be cancelled by the user.
        showProgress(true);
    }

    @Override
    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showProgress(boolean isCancel) {
        // Built once with the activity captured in onAttach and then reused, so showProgress needs
        // the fragment attached first.
        if (progressDialog == null) {
            progressDialog = new LiveProgressDialog(activity);
        }
        progressDialog.setCancelable(isCancel);
        // Skipping show when the dialog is already visible keeps repeated calls from stacking;
        // only its cancelability is updated.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (stateListener != null) {
            stateListener.dismiss();
        }
        super.dismiss();
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        if (stateListener != null) {
            stateListener.show();
        }
        return super.show(transaction, tag);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (stateListener != null) {
            stateListener.show();
        }
        super.show(manager, tag);
    }

    private DialogFragmentStateListener stateListener;

    public void setStateListener(DialogFragmentStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface DialogFragmentStateListener {
        void show();

        void dismiss();
    }
}

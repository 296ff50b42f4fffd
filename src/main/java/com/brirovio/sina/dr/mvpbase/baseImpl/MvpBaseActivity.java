/*
 * Pairs an activity with its presenter. onCreate sets up the bar helper and then asks the subclass
 * for the presenter; showDialog and dismissDialog share one progress dialog; onDestroy takes these
 * down before the framework does. mPresenter and presenter are set to the same object.
 */
package com.brirovio.sina.dr.mvpbase.baseImpl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

public abstract class MvpBaseActivity<P extends BasePresenter> extends AppCompatActivity implements BasePresenterView {
    protected P mPresenter;
    protected P presenter;
    protected Activity mActivity;
    protected LiveProgressDialog mProgressDialog;
    protected ImmersionBar statusBarHelper;

    public abstract P initPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        statusBarHelper = ImmersionBar.with(this);
        // A subclass that returns true has set up statusBarHelper here and wants it applied now;
        // otherwise it calls init() itself when its bars are configured.
        if (useCustomNavigationBar()) {
            statusBarHelper.init();
        }
        // Runs after super.onCreate and the bar setup, so a subclass can use mPresenter only after
        // its call to super.onCreate has returned.
        mPresenter = initPresenter();
        presenter = mPresenter;
    }

    protected boolean useCustomNavigationBar() {
        return false;
    }

    /**
     * Registers this screen with EventBus (true) or unregisters it (false); onDestroy unregisters.
     */
    public void enableEventBus(boolean enable) {
        // Checking first makes repeated calls with the same value do nothing.
        boolean registered = EventBus.getDefault().isRegistered(this);
        if (enable && !registered) {
            EventBus.getDefault().register(this);
        } else if (!enable && registered) {
            EventBus.getDefault().unregister(this);
        }
    }

    public <T extends View> T $(int id) {
        // The return type is inferred at the call site, so asking for the wrong view type fails
        // there with a ClassCastException.
        return findViewById(id);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showDialog() {
        // The interface form always shows a cancelable dialog.
        showDialog(true);
    }

    /**
     * A single progress dialog is reused; cancelability is updated on every call.
     */
    public void showDialog(boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new LiveProgressDialog(this);
        }
        mProgressDialog.setCancelable(cancelable);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Subclasses override this to run cleanup first in onDestroy; an override should call super to
     * keep the dialog dismissal.
     */
    public void beforeDestroy() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        // Order: the dialog is dismissed while the window still exists, the screen leaves
        // EventBus, and the presenter detaches, all before super.onDestroy.
        beforeDestroy();
        enableEventBus(false);
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}

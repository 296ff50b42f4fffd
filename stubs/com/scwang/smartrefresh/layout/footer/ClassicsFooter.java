// Stand-in for SmartRefreshLayout 1.0.x (not on Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_REFRESHING = "正在刷新...";
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    public static String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    protected TextView mTitleText;
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    protected int mFinishDuration = 500;
    protected boolean mLoadmoreFinished;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Only a title is built here. The real footer also shows an arrow and a spinning progress
        // image beside it.
        mTitleText = new TextView(context);
        mTitleText.setText(REFRESH_FOOTER_PULLUP);
        addView(mTitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    public ClassicsFooter setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        return this;
    }

    public ClassicsFooter setTextSizeTitle(int unit, float size) {
        mTitleText.setTextSize(unit, size);
        return this;
    }

    public ClassicsFooter setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    /**
     * Nothing in this stub reads the stored style. The real layout uses it to decide how the
     * footer moves as content is pulled.
     */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        mSpinnerStyle = style;
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        if (!mLoadmoreFinished) {
            mTitleText.setText(REFRESH_FOOTER_LOADING);
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if (!mLoadmoreFinished) {
            mTitleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
            return mFinishDuration;
        }
        return 0;
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        mLoadmoreFinished = finished;
        mTitleText.setText(finished ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
        return true;
    }
}

/*
 * Moves views below the status bar, either by top padding or by a top margin on a fixed-height
 * title bar, using the height UtilPhone reports.
 */
package com.brirovio.sina.libcommon.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏适配工具类
 *
 */
public class FitStatusBar {
    /**
     * 添加状态栏内边距
     *
     * @param view
     * @param mContext
     */
    public static void applyStatusBarPadding(final View view, Context mContext) {
        if (view == null)
            return;
        UtilPhone mUtilPhone = new UtilPhone(mContext);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.setLayoutParams(params);
        // Replaces all four paddings, leaving only the status bar height on top. Missing layout
        // params are first filled with full width and wrap-content height.
        view.setPadding(0, mUtilPhone.getStatusBarHeight(), 0, 0);
    }

    /**
     * 设置Title高度（包含状态栏高度）
     *
     * @param view
     * @param mContext
     * @param titleColor
     */
    public static void applyTitleBarLayout(final View view, Context mContext, int titleColor) {
        if (view == null) {
            return;
        }
        UtilPhone mUtilPhone = new UtilPhone(mContext);
        // The view's layout params must be FrameLayout.LayoutParams or null, or this cast throws.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        params.width = FrameLayout.LayoutParams.MATCH_PARENT;//注意单位，都要转成物理坐标的px
        // The height is 44 dp when titleColor is 0 and 49 dp otherwise, converted to pixels. The
        // top margin then pushes the bar below the status bar.
        params.height = ZhiboUIUtils.dpToPx(mContext, titleColor == 0 ? 44.0F : 49.0F);
        params.topMargin = mUtilPhone.getStatusBarHeight();
        view.setLayoutParams(params);

    }
}

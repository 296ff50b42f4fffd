/*
 * Base for dialog fragments shown as a bottom sheet. Subclasses supply the content view, which
 * onCreateView places inside the sheet container of dialog_bottom_sheet, and a BottomSheetBehavior
 * drives dragging. When the behavior reports the sheet hidden, the fragment dismisses itself, so
 * the parent class's dismiss listener is told. Cancelability and sheet height can be set before or
 * after the view exists, because both are kept in fields and applied when onCreateView runs. The
 * window is stretched to full width, anchored to the bottom and given a transparent background.
 */
package com.dravonia.myshortvideo.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.dravonia.myshortvideo.R;

/**
 * BasePresenterDialogFragment 带presenter的fragment,可将其继承以使用，实现抽象的 createPresenter 方法
 * 1. 目前默认 展示从底部升起
 * 2. 动画都不能自定义
 */
public abstract class BasePresenterBottomSheetDialogFragment<P extends BasePresenter> extends BasePresenterDialogFragment<P> {
    protected abstract View createContentView(LayoutInflater inflater, ViewGroup parent);

    private View contentView;
    private ViewGroup root;
    private FrameLayout bottomSheet;
    private BottomSheetBehavior behavior;
    /**
     * -1 means no height was requested, so the sheet keeps its layout height; the value becomes
     * the sheet's layout height, not the behavior's peek height.
     */
    private int peekHeight = -1;
    /**
     * Mirrors setCancelable and decides whether dragging the sheet down can hide it.
     */
    boolean mCancelable = true;

    public void setSheetHeight(int peekHeight) {
        this.peekHeight = peekHeight;
        // Before onCreateView the sheet is null, so the value is only stored and applied there.
        if (bottomSheet != null) {
            ViewGroup.LayoutParams mLayoutParams = bottomSheet.getLayoutParams();
            mLayoutParams.height = peekHeight;
            bottomSheet.setLayoutParams(mLayoutParams);
        }
    }

    /*设置返回键*/
    protected boolean onBackKeyPressed() {
        // Returning true consumes the back key release; the default false leaves back handling to
        // the dialog.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = (ViewGroup) inflater.inflate(R.layout.dialog_bottom_sheet, container);
        bottomSheet = (FrameLayout) root.findViewById(R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(sheetCallback);
        // Applies a setCancelable call made before the view existed.
        behavior.setHideable(mCancelable);
        contentView = createContentView(inflater, root);
        bottomSheet.addView(contentView);
        if (peekHeight != -1) {
            setSheetHeight(peekHeight);
        }
        setupWindow();
        applyScreenHeight();
        setupKeyListener();
        return root;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        if (mCancelable != cancelable) {
            mCancelable = cancelable;
            if (behavior != null) {
                behavior.setHideable(cancelable);
            }
        }
    }

    private void setupKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key release reaches onBackKeyPressed; the key press always returns
                    // false.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return onBackKeyPressed();
                    }
                }
                return false;
            }
        });
    }

    private void setupWindow() {
        Window win = getDialog().getWindow();
        if (null != win) {
            win.setBackgroundDrawableResource(R.drawable.transparent);
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            win.setAttributes(lp);

            win.setGravity(Gravity.BOTTOM);
            win.setWindowAnimations(R.style.Animation_Bottom2);
        }
    }

    private void applyScreenHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // A peek height equal to the full screen height makes the sheet open fully shown instead
        // of partly collapsed.
        behavior.setPeekHeight(screenHeight);
    }

    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
            if (userCallback != null) {
                userCallback.onSlide(bottomSheet, slideOffset);
            }
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss();
            }
            if (userCallback != null) {
                userCallback.onStateChanged(bottomSheet, newState);
            }
        }
    };
    private BottomSheetBehavior.BottomSheetCallback userCallback;
}

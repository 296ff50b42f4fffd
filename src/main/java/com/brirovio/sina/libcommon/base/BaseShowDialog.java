/*
 * onCreate builds the dialog from the subclass hooks in a fixed order: no title, the layout, a
 * transparent window placed by getGravity and (unless customized) full width with wrapped height,
 * then cancelability, then initView and initViews.
 */
package com.brirovio.sina.libcommon.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the small app dialogs: a subclass gives its layout and gravity and binds its views in
 * initView (or initViews).
 */
public abstract class BaseShowDialog extends Dialog {

    public BaseShowDialog(Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    protected void initViews() {
    }

    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public boolean isCancelable() {
        return true;
    }

    /**
     * A customized dialog keeps the window as its layout gives it; the others fill the width.
     */
    public boolean isCustomized() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features can't be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Window window = getWindow();
        if (window != null) {
            // Transparent so that only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(getGravity());
            if (!isCustomized()) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        setCancelable(isCancelable());
        // One flag controls both the back key and outside touches.
        setCanceledOnTouchOutside(isCancelable());
        // Both hooks run after the layout is set, so findViewById works inside them.
        initView();
        initViews();
    }
}

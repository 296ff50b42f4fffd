/*
 * Shows and hides a loading overlay: a container frame and its child view R.id.loading, whose
 * background is animated. show makes the frame visible and then starts the animation; hide stops
 * the animation and then hides the frame. A null container leaves both calls doing nothing.
 */
package cn.valratia.sgame;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.zhifu.live.R;

public class Loading {
    FrameLayout container;
    View loadingView;

    public Loading(FrameLayout container) {
        this.container = container;
        if (container != null) {
            loadingView = container.findViewById(R.id.loading);
        }
    }

    public void hide() {
        if (loadingView != null) {
            // The cast requires the loading view's background to be an AnimationDrawable; any
            // other background throws ClassCastException here and in show.
            AnimationDrawable mLoadingAnimationDrawable = (AnimationDrawable) (loadingView.getBackground());
            mLoadingAnimationDrawable.stop();
        }
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            AnimationDrawable mLoadingAnimationDrawable = (AnimationDrawable) (loadingView.getBackground());
            mLoadingAnimationDrawable.start();
        }
    }
}

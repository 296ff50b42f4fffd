/*
 * Package-private contract for the publish screen. The presenter declares nothing beyond
 * BasePresenter, and it reports cover, frames and publishing state back to the view.
 */
package com.dravonia.myshortvideo.ui.videopublish;

import android.graphics.Bitmap;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;
import com.dravonia.myshortvideo.items.StyleEntity;

import java.util.List;

interface VideoPublishContract {

    interface Presenter extends BasePresenter {
    }

    /**
     * Calls the presenter makes back into the publish screen; they may come from worker threads.
     */
    interface PresenterView extends BasePresenterView {
        void setVideoCover(Bitmap bitmap);
        /**
         * Each frame arrives as a StyleEntity whose bitmap and index describe it.
         */
        void setVideoFrame(List<StyleEntity> frames);
        void showPublishing();
    }
}

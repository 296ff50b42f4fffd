/*
 * Declares the callbacks through which the crop presenter reports extracted frame paths, the crop
 * outcome and playback restarts to the view.
 */
package com.dravonia.myshortvideo.ui.cropvideo.contract;

import com.brirovio.sina.dr.mvpbase.BasePresenter;
import com.brirovio.sina.dr.mvpbase.BasePresenterView;

public interface CropVideoContract {

    interface Presenter extends BasePresenter {
    }

    interface PresenterView extends BasePresenterView {

        void getArrayFrameResult(String framePath, int index);

        void cropResult(boolean result);

        void startVideo();
    }
}

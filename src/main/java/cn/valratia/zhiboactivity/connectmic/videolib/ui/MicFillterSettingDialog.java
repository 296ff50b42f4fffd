/*
 * Shows three seek bars for beauty levels. Their starting positions come from FaceUnitySetting,
 * which is initialised with the application context first. Moving a bar passes its value, on a
 * scale of 100, to the matching setFirstBeauty, setSecondBeauty or setThirdBeauty of cameraView.
 * Nothing is applied while cameraView is null.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import cn.valratia.activity.custom.MyApplication;

import com.repo.BubbleSeekBar;
import com.brirovio.sina.libcommon.videohelper.FaceUnitySetting;
import com.seu.magicfilter.widget.MagicCameraViewEx;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.zhifu.live.R;

public class MicFillterSettingDialog extends BaseShowDialog implements BubbleSeekBar.OnProgressChangedListener {
    MagicCameraViewEx cameraView;
    @Override
    protected int getLayoutId() {
        return R.layout.camera_filter_setting;
    }

    @Override
    public void initView() {
        BubbleSeekBar bar1 = (BubbleSeekBar)findViewById(R.id.bsb_firt_bar);
        BubbleSeekBar bar2 = (BubbleSeekBar)findViewById(R.id.bsb_firt_bar1);
        BubbleSeekBar bar3 = (BubbleSeekBar)findViewById(R.id.bsb_firt_bar2);
        // Must run before the three getters below so that they return the stored progress values.
        FaceUnitySetting.init(MyApplication.application);
        bar1.setProgress(FaceUnitySetting.getFirstBeautyProgress());
        bar2.setProgress(FaceUnitySetting.getSecondBeautyProgress());
        bar3.setProgress(FaceUnitySetting.getThirdBeautyProgress());
        bar1.setOnProgressChangedListener(this);
        bar2.setOnProgressChangedListener(this);
        bar3.setOnProgressChangedListener(this);
    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {

    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v, boolean b) {
        if(cameraView == null){
            return;
        }
        switch (bubbleSeekBar.getId()){
            case R.id.bsb_firt_bar:
                cameraView.setFirstBeauty(i,100);
                break;
            case R.id.bsb_firt_bar1:
                cameraView.setSecondBeauty(i,100);
                break;
            case R.id.bsb_firt_bar2:
                cameraView.setThirdBeauty(i,100);
                break;
        }
    }

    /**
     * Passes a null context to the base dialog.
     */
    protected MicFillterSettingDialog() {
        super(null);
    }
    @Override
    public boolean isCustomized() {
        return true;
    }

}

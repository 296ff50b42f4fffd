/*
 * Shows a full-height bottom dialog with a camera preview and a sticker panel, used before joining
 * or leaving the mic sort queue. Showing the dialog opens the camera. In queue mode a weakly
 * referenced MicHandler then checks, after 2 s and again shortly after the camera reports an open
 * result, whether the camera opened. Once it has, ensureCameraReady enables the start button.
 * Dismissing closes the camera and drops the handler and its pending messages. The start button
 * posts an EventMicOp carrying position.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.videolib.EventMicOp;

import com.seu.magicfilter.widget.MagicCameraViewEx;
import com.seu.magicfilter.widget.ShangTangWrap;
import com.seu.magicfilter.widget.ThirdBeautyWrap;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

import sensetime.senseme.com.effects.StikerFilterManager;

public class MicSettingDialog extends Dialog implements DialogInterface.OnDismissListener, View.OnClickListener, DialogInterface.OnShowListener {
    boolean inSortQueue;
    public MicSettingDialog(Context context, boolean inSortQueue, int position) {
        super(context, R.style.MicSetDialog);
        this.inSortQueue = inSortQueue;
        this.position = position;
    }

    private void setupViews() {
        // The cast assumes ThirdBeautyWrap.getInstance returns a ShangTangWrap, because the
        // sticker manager needs its sticker handle.
        ShangTangWrap wrap = (ShangTangWrap) ThirdBeautyWrap.getInstance(getContext());
        stikerManager = new StikerFilterManager(wrap.getStickerHandle());
        stikerManager.init(getContext(),findViewById(R.id.stiker_root),false);
        findViewById(R.id.tv_start_sort).setOnClickListener(this);
        findViewById(R.id.iv_switch_camera).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        TextView tv = (TextView)findViewById(R.id.tv_start_sort);
        // In queue mode the button shows start_sort_mic and starts disabled. Otherwise it shows
        // cancel_sort_mic and is enabled.
        tv.setText(inSortQueue?R.string.start_sort_mic:R.string.cancel_sort_mic);
        tv.setEnabled(!inSortQueue);
        cameraView = (MagicCameraViewEx)findViewById(R.id.cameraView);
        // The dialog listens to its own show and dismiss, which is what ties the camera's lifetime
        // to the dialog's visibility.
        setOnDismissListener(this);
        setOnShowListener(this);
    }

    /**
     * Returns true only when cameraView is null and false otherwise. Callers in this class ignore
     * the result. When the camera is open it enables the start button, and if not it shows the
     * no-permission toast.
     */
    public boolean ensureCameraReady(){
        if(cameraView == null){
            return true;
        }else {
            boolean needHandle = cameraView.isCameraOpened();
            if(needHandle) {
                TextView tv = (TextView) findViewById(R.id.tv_start_sort);
                tv.setEnabled(true);
            }else {
                ZhiboUIUtils.showShortToastRes(getContext(), R.string.no_camear_permission);
            }
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_start_sort){
            // The event code is 0 while in the queue and 1 otherwise. The operation field carries
            // the position passed to the constructor.
            EventMicOp op = new EventMicOp(inSortQueue?0:1);
            op.setOperation(position);
            EventBus.getDefault().post(op);
            dismiss();
        }else if(id == R.id.iv_switch_camera){
            if(cameraView != null) {
                cameraView.switchCamera();
            }
        }else if(id == R.id.iv_close){
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mic_setting);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.mystyle);
        window.setAttributes(lp);
        setupViews();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if(cameraView != null) {
            cameraView.closeCamera();
            cameraView = null;
        }
        if(handler !=null){
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    MagicCameraViewEx cameraView;
    private MicHandler handler;
    int position;

    @Override
    public void onShow(DialogInterface dialogInterface) {
        try {
            cameraView.openCamera();
            stikerManager.showPanel(null);
            cameraView.setOnOpenRet(new Runnable() {
                @Override
                public void run() {
                    MicHandler micHandler = handler;
                    // the handler only exists while waiting in the sort queue
                    if (micHandler == null) {
                        return;
                    }
                    if (micHandler.hasMessages(1)) {
                        micHandler.removeMessages(1);
                    }
                    // Replaces any pending check with one that runs 2 ms later, so the button
                    // updates as soon as the camera reports a result rather than waiting out the 2
                    // s.
                    micHandler.sendEmptyMessageDelayed(1, 2);
                }
            });
            if (inSortQueue) {
                handler = new MicHandler(new WeakReference<MicSettingDialog>(this));
                // The fallback check runs 2000 ms after showing, in case the open callback comes
                // late or never comes.
                handler.sendEmptyMessageDelayed(1, 2000);
            }
        }catch (Exception e){
            ZhiboUIUtils.showShortToastRes(getContext(), R.string.no_camear_permission);
        }
    }

    private StikerFilterManager stikerManager;

    /**
     * Static, with only a weak reference to the dialog, so queued messages do not keep a dismissed
     * dialog in memory. Message 1 is the only one handled, and errors while handling it are
     * swallowed.
     */
    private static class MicHandler extends Handler {
        WeakReference<MicSettingDialog> dialogRef;

        public MicHandler(WeakReference<MicSettingDialog> dialogRef) {
            this.dialogRef = dialogRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try{
                if (msg.what == 1) {
                    if (dialogRef.get() != null) {
                        dialogRef.get().ensureCameraReady();
                    }
                }
            }catch (Exception e){}
        }
    }
}

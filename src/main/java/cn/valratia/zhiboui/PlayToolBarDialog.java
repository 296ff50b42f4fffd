/*
 * Presents the broadcaster's room tool menu as a full-width bottom dialog and routes each tapped
 * item to the PlayRoomActivity that showAt registers. The constructor inflates the layout and
 * sizes the window, but showAt must run before any click or VIP update. It keeps weak references
 * to the activity and toolbar, hides the toolbar until dismissal, fetches the views and sets every
 * label from the activity's camera, mic and filter state. onClick then calls into the activity and
 * refreshes the matching icon and text. For the VIP room switch, the text shown in vipRoomText is
 * itself the record of the current state, which updateVipRoom reads and flips.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.PlayRoom.StreamLiveWrap;
import cn.valratia.zhiboactivity.PlayRoomActivity;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioConnectLogic;

import com.brirovio.sina.libcommon.crs.CrsAnchorSetNobilityRoom;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRQ;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;

public class PlayToolBarDialog extends Dialog implements View.OnClickListener
{
    private ImageView cameraIcon;
    private ImageView vipRoomIcon;
    private TextView cameraText;
    private TextView vipRoomText;
    /**
     * Whether camera preview is on; it starts true, but showAt overwrites it from the publisher
     * and the camera-switch click toggles it before passing it to the publisher.
     */
    private boolean cameraOn = true;
    /**
     * Set only by the three-argument constructor: audioMode hides the video bar and camera switch
     * and takes mute state from AudioConnectLogic, while vipRoom picks the initial VIP icon and
     * label.
     */
    private boolean audioMode;
    private boolean vipRoom;
    /**
     * Weak references, so the dialog does not keep the activity or toolbar alive; both stay null
     * until showAt runs.
     */
    WeakReference<LinearLayout> toolBarLayout;
    WeakReference<PlayRoomActivity> playRoomRef;

    /**
     * The content view is set here, so findViewById works before show; the context must be an
     * Activity because setupWindow casts it.
     */
    public PlayToolBarDialog(Context context, int theme) {
        super(context, theme);
        setupWindow(context);
    }

    /**
     * The flags are stored after the chained constructor has already built the window, which does
     * not read them; they only take effect in showAt.
     */
    public PlayToolBarDialog(Context context, boolean audioMode, boolean vipRoom) {
        this(context, R.style.TransDialog);
        this.audioMode = audioMode;
        this.vipRoom = vipRoom;
    }

    private void setupWindow(Context context) {
        setContentView(R.layout.play_toolbar_dialog);
        // Tapping outside cancels the dialog, which runs the dismiss listener that restores the
        // toolbar.
        this.setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // The width is the full display width so the bottom-anchored panel spans the screen, and
        // alpha 1 keeps it fully opaque.
        p.width = d.getWidth();
        p.alpha = 1.0f;
        window.setAttributes(p);
    }


    private void requestPassword() {
        // Builds a request for the local user's id and sends it as JSON under command code 5481
        // through the JNI adapter; no response is handled here.
        CrsLoadPwdRQ crsLoadPwdRQ = new CrsLoadPwdRQ(AppKernelManager.localUser.getAiUserId());
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5481, GsonTools.toJson(crsLoadPwdRQ, CrsLoadPwdRQ.class));
    }



    /**
     * A muted mic shows the closed icon with a label offering to open it, and the reverse when
     * unmuted.
     */
    private void updateMicState(boolean isMuted)
    {
        ((ImageView) findViewById(R.id.iv_mic)).setImageResource(isMuted?
                R.mipmap.icon_mic_is_close:R.mipmap.icon_mic_is_open);
        ((TextView) findViewById(R.id.tv_mic_text)).setText(isMuted?
                R.string.open_mic:R.string.close_mic);
    }

    /**
     * Reads cameraOn; the views it touches are assigned only inside showAt's camera-switch branch,
     * so it must not run before that.
     */
    private void updateCameraState()
    {
        cameraIcon.setImageResource(cameraOn ?
                R.mipmap.icon_camera_siwtch_c:R.mipmap.icon_camera_siwtch_o);
        cameraText.setText(cameraOn ?
                R.string.close_camera:R.string.open_camera);

    }


    public void showVipRoomConfirm()
    {
        // The current state is recovered from the label: a label equal to the 'turn on' string
        // means the room is off now, so the opening tip is chosen.
        boolean room_on = getContext().getString(R.string.room_set_vip_room_on).equals(vipRoomText.getText().toString());
        String tip = getContext().getString(room_on ? R.string.guizu_room_tip_open : R.string.guizu_room_tip_close);
        String content =getContext().getString(R.string.guizu_room_tip_content);
        CustomDialogUtil.showDialog(getContext(), tip, content,getContext().getString(R.string.confirm), getContext().getString(R.string.cancel),
                new CustomDialogUtil.CustomDlgOnClick() {
                    @Override
                    public void OnClick(boolean blRet)
                    {
                        // The label flip and server request happen only when the callback reports
                        // false; updateVipRoom(false) both flips the label and sends the request.
                        if(!blRet)
                        {
                            updateVipRoom(false);
                        }
                    }
                },true);
    }

    public void showAt(LinearLayout toolbar, PlayRoomActivity activity, boolean cameraAllowed)
    {
        toolBarLayout = new WeakReference<LinearLayout>(toolbar);
        playRoomRef = new WeakReference<PlayRoomActivity>(activity);
        // show comes before hiding the toolbar so the panel takes its place on screen; the
        // listener set next makes the toolbar visible again, and skips that if the toolbar has
        // already been collected.
        this.show();
        toolBarLayout.get().setVisibility(View.INVISIBLE);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if(toolBarLayout.get()!=null) {
                    toolBarLayout.get().setVisibility(View.VISIBLE);
                }
            }
        });
        vipRoomIcon =(ImageView)(findViewById(R.id.iv_set_vip_room));
        vipRoomText = (TextView)(findViewById(R.id.tv_set_vip_room));
        findViewById(R.id.item_ligth).setOnClickListener(this);
        findViewById(R.id.item_beauty).setOnClickListener(this);
        findViewById(R.id.item_mengyan).setOnClickListener(this);
        findViewById(R.id.item_tiezhi).setOnClickListener(this);
        findViewById(R.id.item_camera).setOnClickListener(this);
        findViewById(R.id.item_mirror).setOnClickListener(this);
        // The password item is hidden and gets no listener here, while the VIP room switch is
        // shown and wired instead.
        findViewById(R.id.item_password).setVisibility(View.INVISIBLE);
        findViewById(R.id.item_vip_room_switch).setVisibility(View.VISIBLE);
        findViewById(R.id.item_vip_room_switch).setOnClickListener(this);
        // The label shows the action a tap will take: an open room shows the 'turn off' text,
        // which updateVipRoom and showVipRoomConfirm later compare against.
        vipRoomIcon.setImageResource(vipRoom ?
                R.drawable.ic_vip_room_open:R.drawable.ic_vip_room_close);
        vipRoomText.setText(vipRoom ?
                R.string.room_set_vip_room_off:R.string.room_set_vip_room_on);
        findViewById(R.id.item_audio).setOnClickListener(this);
        View cameraSiwtch = findViewById(R.id.item_camera_switch);
        // The camera switch row is optional in the layout; cameraIcon and cameraText stay null
        // when it is missing.
        if(cameraSiwtch!=null) {
            // Shown only when the caller allows the camera and the room is not audio-only; for
            // example, cameraAllowed true with audioMode true gives GONE.
            cameraSiwtch.setVisibility(cameraAllowed&&!audioMode?View.VISIBLE:View.GONE);
            cameraSiwtch.setOnClickListener(this);
            cameraIcon = (ImageView) findViewById(R.id.iv_camera);
            cameraText = (TextView) findViewById(R.id.tv_camera_text);
            StreamLiveWrap streamLiveWrap = playRoomRef.get().getPublisher();
            // Without a publisher the camera counts as off.
            cameraOn = streamLiveWrap!=null&& streamLiveWrap.isCameraPreviewEnabled();
            updateCameraState();
        }
        boolean isMuted;
        // Audio-only rooms replace the video bar with the mic item and take mute state from the
        // audio connect logic; otherwise the activity's silence flag is used.
        if(audioMode){
            AudioConnectLogic audioConnectLogic = playRoomRef.get().getAudioConnectLogic();
            findViewById(R.id.item_audio).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_video_bar).setVisibility(View.GONE);
            isMuted = audioConnectLogic.isMuted();

        }else{
            isMuted = playRoomRef.get().isSilence();
        }
        updateMicState(isMuted);
        // 隐藏部分按钮
        if(playRoomRef.get().mIsNewFilter){
            findViewById(R.id.item_mengyan).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.item_mengyan).setVisibility(View.GONE);
        }

        if(!playRoomRef.get().mIsNewFilter){
            findViewById(R.id.item_tiezhi).setVisibility(View.GONE);
        }else{
            findViewById(R.id.item_tiezhi).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Flips the VIP state as recorded in vipRoomText, and does nothing before showAt has fetched
     * the views. For example, if the label reads the 'turn on' string, room_on is true: the icon
     * becomes open, the label switches to 'turn off' and, unless localOnly is set, command 5490 is
     * sent with 1; the opposite label sends 0.
     */
    public void updateVipRoom(boolean localOnly) {
        if(vipRoomIcon == null || vipRoomText == null) {
            return;
        }
        String string = getContext().getString(R.string.room_set_vip_room_on);
        boolean room_on = string.equals(vipRoomText.getText().toString());
        vipRoomIcon.setImageResource(room_on ?
                R.drawable.ic_vip_room_open : R.drawable.ic_vip_room_close);
        vipRoomText.setText(room_on ?
                R.string.room_set_vip_room_off : R.string.room_set_vip_room_on);
        if(localOnly)
            return;
        CrsAnchorSetNobilityRoom crsAnchorSetNobilityRoom = new CrsAnchorSetNobilityRoom(AppKernelManager.localUser.getAiUserId(), room_on? 1:0);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5490, crsAnchorSetNobilityRoom);
    }

    @Override
    public void onClick(View view)
    {
        // All handling sits in one try, so any exception, such as from a collected activity
        // reference, is swallowed and the dialog stays up. Most cases return and keep the panel
        // open; only beauty and password break out to the dismiss call at the end.
        try {
            // Fetched for every click but used only by the camera-switch case.
            StreamLiveWrap publisher = playRoomRef.get().getPublisher();
            switch (view.getId()) {
                case R.id.item_mirror:
                    boolean isMirror = playRoomRef.get().swichMirror();
                    ImageView iv_mirror = (ImageView) findViewById(R.id.iv_icon_mirror);
                    iv_mirror.setImageResource(isMirror?R.drawable.mirror_open:R.drawable.mirror_close);
                    TextView tv_mirror = (TextView) findViewById(R.id.tv_zhibo_mirror);
                    tv_mirror.setText(isMirror?R.string.room_set_mirror_off:R.string.room_set_mirror_open);
                    ZhiboUIUtils.showShortToastRes(getContext(),!isMirror ? R.string.room_set_mirror_off_tip : R.string.room_set_mirror_open_tip);
                    return;
                case R.id.item_audio:
                    // The activity toggles its volume and returns the new mute state, which the
                    // mic row then shows.
                    boolean isMuted = playRoomRef.get().swichtVolumn();
                    updateMicState(isMuted);
                    return;
                case R.id.item_camera_switch:
                    // Local state is flipped and the UI updated before the publisher is told.
                    cameraOn = !cameraOn;
                    updateCameraState();
                    publisher.setCameraPreviewEnabled(cameraOn);
                    return;
                case R.id.item_tiezhi:
                    playRoomRef.get().showTiezhi();
                    return;
                case R.id.item_ligth:
                    // The flash toggle applies only to the rear camera; on the front camera a
                    // toast is shown through the application context and nothing else changes.
                    if(!playRoomRef.get().isFontCamera()) {
                        boolean isOpening = playRoomRef.get().switchLight();
                        ImageView iv_flash = (ImageView) findViewById(R.id.iv_set_flash);
                        iv_flash.setImageResource(isOpening?R.drawable.room_set_flash_on:R.drawable.room_set_flash_off);
                        TextView tv_flash = (TextView) findViewById(R.id.tv_zhibo_flash);
                        tv_flash.setText(isOpening?R.string.room_set_flash_off:R.string.room_set_flash_on);
                    }
                    else {
                        ZhiboUIUtils.showShortToastRes(MyApplication.application,R.string.room_set_flash_invalid);
                    }
                    return;
                case R.id.item_beauty:
                    playRoomRef.get().switchFilter();
                    break;
                case R.id.item_camera:
                    // Switching camera resets the flash row to its off icon and 'turn on' label
                    // without reading the flash state back from the activity.
                    playRoomRef.get().switchCamera();
                    TextView tv_flash = (TextView) findViewById(R.id.tv_zhibo_flash);
                    ImageView iv_flash = (ImageView) findViewById(R.id.iv_set_flash);
                    iv_flash.setImageResource(R.drawable.room_set_flash_off);
                    tv_flash.setText(R.string.room_set_flash_on);
                    return;
                case R.id.item_mengyan:
                    playRoomRef.get().showMengYan();
                    return;
                case R.id.item_password:
                    requestPassword();
                    break;
                case R.id.item_vip_room_switch:
                    showVipRoomConfirm();
                    return;
                default:
                    return;
            }
            // Reached only by the cases that break.
            dismiss();
        }catch (Exception ignored){}
    }
}

/*
 * Drives the viewer side of a live room's mic seats: it registers one native callback listener per
 * server notification or reply code, turns each reply into local state (micState, micType,
 * micIndex, mute flags) and pushes that state into VideoConnectWrap, MicInfoWrap and the
 * AudioMicUserList singleton. User actions arrive through EventBus (EventMicOp, EventAudioMic) or
 * seat clicks, pass through permission and level checks, and are sent as JSON requests through the
 * JNI adapter. onAnchorClick must run first, since it stores the root view, anchor id and activity
 * that the listeners rely on, and then registers the listeners. releaseAll removes every listener
 * again by code.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.logic;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventConnectMic;
import cn.valratia.eventbus.EventUserOnMic;
import cn.valratia.eventbus.RoomUserLeaveEvent;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.connectmic.BaseLookConnectMicLogic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.videolib.EventMicClick;
import cn.valratia.zhiboactivity.connectmic.videolib.EventMicOp;
import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoState;
import cn.valratia.zhiboactivity.connectmic.videolib.MicInfoWrap;
import cn.valratia.zhiboactivity.connectmic.videolib.VideoConnectWrap;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.MicOffDialog;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.MicSettingDialog;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.VUserInfo;
import cn.valratia.zhiboui.UserPopupWnd;
import cn.valratia.zhiboui.ZhiboChatView;

import com.gyf.immersionbar.ImmersionBar;
import com.seu.magicfilter.widget.ShangTangWrap;
import com.seu.magicfilter.widget.ThirdBeautyWrap;
import com.brirovio.sina.libcommon.crs.CRSBase;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorMicMuteStateNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserOpMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicClose;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicStartNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOffMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsRemoveSortListNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsStopMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsUserApplyMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsUserApplyMicRS;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.FastInvokeCheck;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import sensetime.senseme.com.effects.StikerFilterManager;

import norvitec.info.UserLiveInRoom;

/**
 * Description: 观看端连麦的控制类，处理排麦、上下麦、闭麦以及视频连麦的麦位切换。
 */
public class ConnectMicLogic extends BaseLookConnectMicLogic {

    /**
     * Root view of the room, set in onAnchorClick; its context is used for dialogs, toasts,
     * permission requests and the seat views.
     */
    private View rootView;
    /**
     * Created lazily in onPageChanged with a 1000 ms window, so repeated seat taps within a second
     * are dropped.
     */
    private FastInvokeCheck fastInvokeCheck;
    /**
     * Anchor id, passed as an int to VideoConnectWrap.startConnect and used as the operator id
     * when seat 0's mute state is restored.
     */
    private long anchorId;

    /**
     * Video seat session; with micType 4 it lives for the whole connect session and holds seat
     * state, otherwise it exists only while the local user is on a seat.
     */
    private VideoConnectWrap videoWrap;
    /**
     * Sticker panel manager, built on first use by initStickerFilter and given a fresh sticker
     * handle on each later call.
     */
    private StikerFilterManager stickerFilter;

    /**
     * Held weakly so this logic object does not keep the activity alive; set in onAnchorClick and
     * read by dialog and chat-message code that assumes it is still present.
     */
    private WeakReference<Activity> activityRef;

    /**
     * 0 = not queued or on a seat, 1 = in the sort queue, 2 = on a seat, 3 = sort request sent and
     * reply pending; only 2 makes updateMicState mark the local user as on mic.
     */
    int micState;
    /**
     * True while the room has an active connect session, from the start notification or the info
     * notification; it picks the sort path over the apply path in applyOrSortMic.
     */
    private boolean connectMic;
    /**
     * Seat mode from the server; the value 4 routes seat updates to videoWrap, any other value
     * routes them to micInfoWrap.
     */
    private int micType;
    /**
     * -1 after any reset; listenOnMic sets it and listenMicChange moves it to the destination seat
     * on success.
     */
    private int micIndex;  //自己的麦位下标
    /**
     * Own mute state and whether the local user set it; both come from the mute reply and are
     * cleared whenever the local user leaves a seat.
     */
    private boolean micMuted;
    private boolean muteByMe;
    /**
     * Last connect-info notification, kept as received by listenConnectInfo.
     */
    private CrsConnectMicInfoNotify micInfoNotify;

    /**
     * 是否正在换麦位中（换麦位的结果是异步通知的）。
     */
    private boolean changingMic;

    private UserPopupWnd userPopup;

    /**
     * Reused between openings; updateSwitches refreshes its toggles instead of building a new
     * dialog.
     */
    private MicOffDialog micOffDialog;
    /**
     * Nulled on dismiss so openMicDialog builds a fresh dialog next time.
     */
    private MicSettingDialog micSettingDialog;

    /**
     * Seat list view for non-4 mic types, built on the first updateMicList call and then only
     * switched to new modes.
     */
    private MicInfoWrap micInfoWrap;

    /**
     * Holds exactly the 16 codes that registerListeners puts listeners on, so releaseAll can
     * remove each of them; a new listen method needs its code added here.
     */
    int[] micCallbackCodes = {5464, 5476, 5474, 5472, 5489, 5469, 5468, 5471, 5462, 5477, 5600, 5488, 5499, 5466, 5485, 5479};

    /**
     * Names for the "base" value of the level JSON, indexed by base - 1; a base outside 1..7
     * throws inside the callers' try blocks.
     */
    private final int[] levelNameIds = {
            R.string.color_1,
            R.string.color_2,
            R.string.color_3,
            R.string.color_4,
            R.string.color_5,
            R.string.color_6,
            R.string.color_7
    };

    /**
     * Left empty: every dependency arrives later through onAnchorClick.
     */
    public ConnectMicLogic() {

    }


    /**
     * Also fed by onTimeUpdate, which passes its value straight through.
     */
    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    /**
     * Returns the object to its idle state when the connect session ends or restarts: the video
     * session is released and dropped, the seat view is cleared and hidden, the shared audio seat
     * list is emptied, and own seat, mute and state fields are reset, with the local user marked
     * as off mic through updateMicState.
     */
    @Override
    public void onDisconnected() {
        if (videoWrap != null) {
            videoWrap.release();
            videoWrap = null;
        }
        micSettingDialog = null;
        micState = 0;
        updateMicState();
        if (micInfoWrap != null)
            micInfoWrap.clearAndHide();
        AudioMicUserList.getInstance().release();
        connectMic = false;
        micIndex = -1;
        micMuted = false;
        muteByMe = false;
    }

    public MicInfoWrap getMicInfoWrap() {
        return micInfoWrap;
    }

    /**
     * Always closes the setting dialog; passing true also tears down every listener and wrapper
     * through releaseAll.
     */
    @Override
    public void setMicEnabled(boolean enabled) {
        dismissMicSettingDialog();
        if (enabled)
            releaseAll();
    }

    /**
     * Same value as getMicStateValue; both return the raw micState code.
     */
    public int getMicState() {
        return micState;
    }

    public int getMicStateValue() {
        return micState;
    }


    /**
     * When the server says the local user was taken off the sort queue, drops back to state 0 so
     * the seat dialog offers queueing again.
     */
    private void listenRemoveSort() {
        LogicCenter.getInstance().getCallbackManager().putListener(5488, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsRemoveSortListNotify crsRemoveSortListNotify = (CrsRemoveSortListNotify) result;
                if (crsRemoveSortListNotify.isRemoveSort()) {
                    micState = 0;
                    updateMicState();
                }

            }
        });
    }


    /**
     * Handles the reply to a sort request sent by applyOrSortMic, moving micState out of the
     * pending 3 into 1 on success or 0 on failure, with a toast in either case.
     */
    private void listenSortMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5462, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsSortMicRS crsSortMicRS = (CrsSortMicRS) result;
                String errorTip = null;
                if (crsSortMicRS.isSuc()) {
                    micState = 1; //排麦中
                    updateMicState();
                    errorTip = rootView.getContext().getResources().getString(R.string.sort_mic_suc);
                } else {
                    micState = 0;
                    // Each known failure code maps to a message; any other code returns before the
                    // toast, so the user sees nothing.
                    switch (crsSortMicRS.getRes()) {
                        case -1:
                            errorTip = rootView.getContext().getResources().getString(R.string.mic_connect_err_max);
                            break;
                        case -2:
                            errorTip = rootView.getContext().getResources().getString(R.string.mic_connect_err_sorting);
                            break;
                        case -3:
                            // The required level is a JSON string with "base" and "level", each
                            // defaulting to 1: base 3 and level 2 read as the third level name
                            // followed by "2". A missing string, bad JSON or an out-of-range base
                            // falls back to the generic upload-level tip.
                            String levelStr = UtilSwitch.getInstance().getConnectMicLevel();
                            if (TextUtils.isEmpty(levelStr)) {
                                errorTip = MyApplication.application.getString(R.string.nead_to_upload_level);
                            } else {
                                try {
                                    JSONObject jsonObject = new JSONObject(levelStr);
                                    int colorIndex = jsonObject.optInt("base", 1);
                                    int colorLev = jsonObject.optInt("level", 1);
                                    String className = MyApplication.application.getString(levelNameIds[colorIndex - 1]) + colorLev;
                                    errorTip = String.format(MyApplication.application.getString(R.string.mic_connect_err_level), className);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    errorTip = MyApplication.application.getString(R.string.nead_to_upload_level);
                                }
                            }
                            break;
                        case -4:
                            errorTip = MyApplication.application.getString(R.string.user_is_hide_connect_mic_tip);
                            break;

                        default:
                            return;
                    }
                }
                ZhiboUIUtils.showShortToast(MyApplication.application, errorTip);

            }
        });
    }


    /**
     * Only a close sent by the local user (bOpUid equal to the local id) resets the local state; a
     * clear flag is rebroadcast as EventMicOp(9) for other subscribers.
     */
    private void listenConnectMicClose() {
        LogicCenter.getInstance().getCallbackManager().putListener(5476, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsConnectMicClose crsConnectMicClose = (CrsConnectMicClose) result;
                if (crsConnectMicClose.getbOpUid() == AppKernelManager.localUser.getAiUserId()) {
                    micState = 0;
                    updateMicState();
                }
                if (crsConnectMicClose.isClear()) {
                    EventBus.getDefault().post(new EventMicOp(9));
                }
            }
        });
    }

    /**
     * Forwards a prop or experience update to whichever seat views exist; both can be present at
     * once, so neither branch excludes the other.
     */
    private void listenPropExp() {
        LogicCenter.getInstance().getCallbackManager().putListener(5477, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsConnectMicPropexpNotify crsConnectMicPropexpNotify = (CrsConnectMicPropexpNotify) result;
                if (crsConnectMicPropexpNotify != null) {
                    if (micInfoWrap != null)
                        micInfoWrap.onPropExpChanged(crsConnectMicPropexpNotify);
                    // The video session is only updated when one exists.
                    if (videoWrap != null)
                        videoWrap.onPropExpChanged(crsConnectMicPropexpNotify);
                }
            }
        });
    }

    /**
     * Reply to the apply request that applyOrSortMic sends when no connect session is active; the
     * result code selects the toast text and any code not listed keeps the success text it starts
     * with.
     */
    private void listenApplyMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5485, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                if (result instanceof CrsUserApplyMicRS) {
                    CrsUserApplyMicRS resultRs = (CrsUserApplyMicRS) result;

                    String errorTip = MyApplication.application.getString(R.string.apply_mic_suc);
                    switch (resultRs.getRes()) {
                        case -1:
                            errorTip = MyApplication.application.getString(R.string.apply_mic_max_limit);
                            break;
                        case -2:
                            errorTip = MyApplication.application.getString(R.string.apply_mic_opened);
                            break;
                        case -3:
                            errorTip = MyApplication.application.getString(R.string.apply_mic_level_low);
                            break;
                        case -4:
                            errorTip = MyApplication.application.getString(R.string.apply_mic_user_hide);
                            break;
                        case -5:
                            errorTip = MyApplication.application.getString(R.string.apply_mic_add_error);
                            break;
                        case 0:
                            errorTip = MyApplication.application.getString(R.string.apply_mic_suc);
                            break;
                    }
                    ZhiboUIUtils.showShortToast(MyApplication.application, errorTip);
                }

            }
        });
    }

    /**
     * Handles someone being taken off a seat and picks the chat line by who was removed and who
     * acted.
     */
    private void listenOffMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5469, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsOffMicNotify crsOffMicNotify = (CrsOffMicNotify) result;

                // For the local user, an operator id equal to the room id gives the
                // removed-by-room message, any other operator the plain off-mic line with the
                // local nickname, and then all local seat state is reset.
                if (crsOffMicNotify.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    if (crsOffMicNotify.getOpUid() == LogicCenter.getInstance().getRoomId()) {
                        ZhiboChatView.postSystemMsgRes(R.string.self_be_off_mic);
                    } else {
                        UserLiveInRoom userLive = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(crsOffMicNotify.getUid());
                        if (userLive != null)
                            ZhiboChatView.postSystemMsg(String.format(MyApplication.application.getString(R.string.someone_off_mic), userLive.getUserNickName()));
                    }
                    resetMicState();
                } else {
                    // For another user a message is posted only if they are still in the room's
                    // user map; the wording changes when the local user was the operator.
                    UserLiveInRoom userLive = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(crsOffMicNotify.getUid());
                    if (userLive != null) {
                        String msgStr = String.format(MyApplication.application.getString(R.string.someone_off_mic), userLive.getUserNickName());
                        if (crsOffMicNotify.getOpUid() == AppKernelManager.localUser.getAiUserId()) {
                            msgStr = String.format(MyApplication.application.getString(R.string.someone_be_off_mic), userLive.getUserNickName());
                        }
                        ZhiboChatView.postSystemMsg(msgStr);
                    }
                }
                // Seat contents are cleared in every case, for the local user as well as others,
                // in both the seat view and the shared audio seat list.
                if (micInfoWrap != null) {
                    micInfoWrap.clearUserMic(crsOffMicNotify.getUid()); //下麦，要清除信息.
                }
                AudioMicUserList.getInstance().clearMicByUid(crsOffMicNotify.getUid());
            }
        });
    }

    /**
     * Handles someone taking a seat; for the local user this is where micState becomes 2 and the
     * own seat index is stored.
     */
    private void listenOnMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5468, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsOnMicNotify crsOnMicNotify = (CrsOnMicNotify) result;
                //确认它是我的上麦通知
                if (crsOnMicNotify.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    micIndex = crsOnMicNotify.getMicIndex();
                    //开始连麦
                    micState = 2;
                    updateMicState();

                    EventBus.getDefault().post(new EventUserOnMic(true));

                    // With micType 4 the session made at connect start is reused and only told
                    // which seat is ours; other types open a per-seat video session at the seat
                    // index here, which resetMicState later releases.
                    if (micType == 4) {
                        videoWrap.onSelfOnMic(micIndex);
                    } else {
                        if (videoWrap == null) {
                            videoWrap = new VideoConnectWrap();
                        }
                        videoWrap.startConnect(rootView, micType, crsOnMicNotify.getCommonId(),
                                "", (int) anchorId, crsOnMicNotify.getMicIndex());
                        EventBus.getDefault().post(new EventVideoState(false, false));
                    }
                } else {
                    // Other users' seats are only drawn in the video session when one exists.
                    if (videoWrap != null) {
                        videoWrap.onUserOnMic(crsOnMicNotify.getMicIndex(), crsOnMicNotify.getUid(),
                                crsOnMicNotify.getName(), crsOnMicNotify.getPnum());
                    }
                }
                if (crsOnMicNotify != null && micInfoWrap != null) {
                    micInfoWrap.onMicOn(crsOnMicNotify);
                }
                // The shared audio list gets the seat as a fresh entry: operator 0, not closed,
                // not locked.
                AudioMicUserList.getInstance().updateMic(
                        crsOnMicNotify.getUid(),
                        0,
                        false,
                        false,
                        crsOnMicNotify.getMicIndex(),
                        crsOnMicNotify.getName(),
                        crsOnMicNotify.getPnum());
            }
        });
    }

    /**
     * Reply to a stop request: for the local user the full reset runs, for others only the video
     * seat is vacated, and the seat info is cleared for both.
     */
    private void listenStopMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5474, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsStopMicRQ crsStopMicRQ = (CrsStopMicRQ) result;
                if (crsStopMicRQ.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    resetMicState();
                } else {
                    if (videoWrap != null)
                        videoWrap.onUserOffMic(crsStopMicRQ.getUid());
                }
                if (micInfoWrap != null) {
                    micInfoWrap.clearUserMic(crsStopMicRQ.getUid());
                }
                AudioMicUserList.getInstance().clearMicByUid(crsStopMicRQ.getUid());
            }
        });
    }

    /**
     * Asks to close the connect session, naming the local user as both operator and target in the
     * current room.
     */
    private void sendCloseConnectMic() {
        CrsConnectMicClose closeConnectMic = new CrsConnectMicClose(AppKernelManager.localUser.getAiUserId(),
                AppKernelManager.localUser.getAiUserId(), LogicCenter.getInstance().getRoomId());
        String requestStr = GsonTools.toJson(closeConnectMic, CrsConnectMicClose.class);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5476, requestStr);
    }

    /**
     * Maps micState onto the local user's boolean on-mic flag; the queued (1) and pending (3)
     * states both count as off mic.
     */
    private void updateMicState() {

        if (micState == 2) {
            AppKernelManager.localUser.setMicState(true);
        } else {
            AppKernelManager.localUser.setMicState(false);
        }

    }

    /**
     * Resolves the Activity behind a view; when the view's context is the platform's DecorContext,
     * its private mPhoneWindow field is read by reflection and that window's getContext result is
     * used. Any reflection failure returns null, and any other context is cast directly, which
     * throws if it is not an Activity.
     */
    public static Activity getActivityFromView(View view) {
        Activity context;
        if (view.getContext().getClass().getName().contains("com.android.internal.policy.DecorContext")) {
            try {
                Field field = view.getContext().getClass().getDeclaredField("mPhoneWindow");
                field.setAccessible(true);
                Object obj = field.get(view.getContext());
                Method method = obj.getClass().getMethod("getContext");
                context = (Activity) method.invoke(obj);
            } catch (Exception e) {
                context = null;
                e.printStackTrace();
            }
        } else {
            context = (Activity) view.getContext();
        }
        return context;
    }

    /**
     * Rebuilds the shared audio seat list from scratch for the given mode, filling slots from the
     * list, then refreshes the view that owns seats for that mode.
     */
    private void updateMicList(int type, List<CrsConnectMicInfoNotify.MicInfo> micInfoList) {
        AudioMicUserList.getInstance().release();
        AudioMicUserList.getInstance().initMicSlots(type);
        if (micInfoList != null) {
            for (CrsConnectMicInfoNotify.MicInfo item : micInfoList) {
                AudioMicUserList.getInstance().updateMic(
                        item.getUserId(),
                        item.getOpUser(),
                        item.isbCloseMic(),
                        item.isbLockMic(),
                        item.getIndex(),
                        item.getUserName(),
                        item.getPhoto());
            }
        }

        // For mode 4 every seat is added to the video session, so videoWrap must already exist;
        // the connect-start and info listeners create it before calling here.
        if (type == 4) {
            try {
                for (CrsConnectMicInfoNotify.MicInfo item : micInfoList) {
                    VUserInfo vuserInfo = new VUserInfo(
                            item.getIndex(), item.getUserName(), item.getUserId(), item.getPhoto(),
                            item.isbCloseMic(), item.isbLockMic());
                    vuserInfo.setRemark(item.getPropExp());
                    videoWrap.addUserInfo(vuserInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // For other modes the seat view is built on first use and afterwards only switched to
            // the new mode and list.
            if (micInfoWrap == null) {
                micInfoWrap = new MicInfoWrap();
                micInfoWrap.attachView(rootView, type, micInfoList);
            } else {
                micInfoWrap.updateMicMode(type, micInfoList);
            }
            if (micInfoWrap.getAdapter() != null)
                micInfoWrap.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Gets the sticker handle from the beauty wrapper, cast to ShangTangWrap, and either builds
     * the panel manager with an inflated tool_interaction layout or swaps the handle into the
     * existing one.
     */
    private void initStickerFilter(Context context) {
        if (stickerFilter == null) {
            ShangTangWrap shangTangWrap = (ShangTangWrap) ThirdBeautyWrap.getInstance(context);
            stickerFilter = new StikerFilterManager(shangTangWrap.getStickerHandle());
            View view = LayoutInflater.from(context).inflate(R.layout.tool_interaction, null);
            stickerFilter.init(context, view, true);
        } else {
            ShangTangWrap shangTangWrap = (ShangTangWrap) ThirdBeautyWrap.getInstance(context);
            stickerFilter.setStickerHandle(shangTangWrap.getStickerHandle());
        }

    }

    /**
     * Turns a seat-management event into a request: type 3 sends a mute request (command 5470) for
     * the event's user and seat, type 1 an operator request with op type 3 (command 5465) acting
     * on that user; other types send nothing.
     */
    private void sendMicOp(EventAudioMic event) {
        CRSBase requestObj = null;
        int command = 0;

        switch (event.getType()) {
            case 3: //禁麦
                requestObj = new CrsMuteMicRQ(AppKernelManager.localUser.getAiUserId(),
                        event.getUserId(), event.isVideoEnabled(), event.getPosition());
                command = 5470;
                break;
            case 1: { //踢人下麦
                int type = 3;
                requestObj = new CrsAnchorUserOpMicRQ(type, AppKernelManager.localUser.getAiUserId(),
                        event.getPosition(), event.getUserId(),
                        AppKernelManager.localUser.getAiUserId());
                command = 5465;
                break;
            }
        }
        if (requestObj != null)
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(command, GsonTools.toJson(requestObj, requestObj.getClass()));
    }

    /**
     * True when the entry for the local seat index in the notification is marked locked; an absent
     * entry counts as unlocked.
     */
    private boolean isSelfMicLocked(CrsAllMicCloseNotify crsAllMicCloseNotify) {
        for (CrsAllMicCloseNotify.MicInfo item : crsAllMicCloseNotify.getMicInfo()) {
            if (item.getIndex() == micIndex && item.isbLockMic())
                return true;
        }
        return false;
    }

    /**
     * Mutes or unmutes the local user's own seat, so it depends on micIndex holding the current
     * seat.
     */
    private void sendMuteMic(boolean mute) {
        CrsMuteMicRQ mutePropertity = new CrsMuteMicRQ(AppKernelManager.localUser.getAiUserId(),
                AppKernelManager.localUser.getAiUserId(), mute, micIndex);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(
                5470,
                GsonTools.toJson(mutePropertity, CrsMuteMicRQ.class));
    }

    /**
     * The connected event is sticky so subscribers registered later still receive it; the video
     * state event is posted only for types below 4.
     */
    private void postConnectMicState(int micType) {
        EventBus.getDefault().postSticky(new EventConnectMic(true));
        if (micType < 4)
            EventBus.getDefault().post(new EventVideoState(true, false, micType));
    }

    /**
     * Leaves the local seat but keeps the session: with micType 4 only our own seat in the shared
     * video session stops, otherwise the per-seat session is released and a video-state event is
     * posted. Seat index and mute flags are cleared in both cases.
     */
    private void resetMicState() {
        micState = 0;
        updateMicState();
        if (videoWrap != null) {
            EventBus.getDefault().post(new EventUserOnMic(false));
            if (micType == 4) {
                videoWrap.stopSelfMic();
            } else {
                videoWrap.release();
                videoWrap = null;
                EventBus.getDefault().post(new EventVideoState(true, false));
            }
        }
        micIndex = -1;
        micMuted = false;
        muteByMe = false;
    }

    /**
     * Reports the video seat mode rather than the session flag; isConnected2 returns connectMic.
     */
    @Override
    public boolean isConnected() {
        return micType == 4;
    }

    /**
     * Each call registers one listener by code; every code used here appears in micCallbackCodes.
     */
    private void registerListeners() {
        listenConnectStart();
        listenSortMic();
        listenConnectMicClose();
        listenOnMic();
        listenOffMic();
        listenStopMic();
        listenConnectEnd();
        listenMuteResult();
        listenMuteState();
        listenConnectInfo();
        listenPropExp();
        listenAllMicClose();
        listenApplyMic();
        listenLockMic();
        listenRemoveSort();
        listenMicChange();
    }

    /**
     * Asks the room to take the local user off their current seat, micIndex.
     */
    private void sendStopMic() {
        CrsStopMicRQ stopMicRQ = new CrsStopMicRQ(AppKernelManager.localUser.getAiUserId(),
                LogicCenter.getInstance().getRoomId(), micIndex);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(
                5474,
                GsonTools.toJson(stopMicRQ, CrsStopMicRQ.class));
    }

    /**
     * On a session start, any running session is first torn down with onDisconnected so old seats
     * and video do not leak into the new one.
     */
    private void listenConnectStart() {
        LogicCenter.getInstance().getCallbackManager().putListener(5464, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsConnectMicStartNotify crsConnectMicStartNotify = (CrsConnectMicStartNotify) result;
                if (connectMic) {
                    onDisconnected();
                }
                connectMic = crsConnectMicStartNotify.isSuc();
                if (connectMic) {
                    micType = crsConnectMicStartNotify.getMicType();
                    // Mode 4 opens the shared video session with seat index -1, since the local
                    // user holds no seat yet.
                    if (micType == 4) {
                        if (videoWrap == null) {
                            videoWrap = new VideoConnectWrap();
                        }
                        videoWrap.startConnect(rootView, micType, crsConnectMicStartNotify.getCommonId(),
                                "", (int) anchorId, -1);
                        EventBus.getDefault().post(new EventVideoState(false, false, micType));
                    }
                    // The start notification carries no seats, so the list is rebuilt empty for
                    // the new mode.
                    updateMicList(crsConnectMicStartNotify.getMicType(), null);
                    postConnectMicState(crsConnectMicStartNotify.getMicType());
                }
            }
        });
    }

    /**
     * 监听连麦信息通知，恢复排麦和连麦状态
     */
    private void listenConnectInfo() {
        // Can arrive for a session that is already running, so queue state is recovered by
        // scanning the sort list for the local user id.
        LogicCenter.getInstance().getCallbackManager().putListener(5489, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                micInfoNotify = (CrsConnectMicInfoNotify) result;
                connectMic = micInfoNotify.isConnectMic();
                if (micInfoNotify.getSortList() != null) {
                    for (CrsConnectMicInfoNotify.SortInfo sortInfo : micInfoNotify.getSortList()) {
                        if (sortInfo.getUid() == AppKernelManager.localUser.getAiUserId()) {
                            micState = 1;
                            updateMicState();
                        }
                    }
                }
                if (connectMic) {
                    micType = micInfoNotify.getMicType();
                    if (micType == 4) {
                        // A new session is created without checking for an old one; the anchor's
                        // mute state is then applied to seat 0.
                        videoWrap = new VideoConnectWrap();
                        videoWrap.startConnect(rootView, micType,
                                micInfoNotify.getCommonId(), "", (int) anchorId, -1);
                        EventBus.getDefault().post(new EventVideoState(false, false, micType));
                        videoWrap.updateMicMute(0, micInfoNotify.isAnchorMute(), anchorId);
                    }
                    // The seat list is built after videoWrap is created because mode 4 adds seats
                    // to it.
                    postConnectMicState(micInfoNotify.getMicType());
                    updateMicList(micInfoNotify.getMicType(), micInfoNotify.getMicInfo());
                }
            }
        });
    }

    /**
     * 监听连麦结束
     */
    private void listenConnectEnd() {
        // Resets through onDisconnected, then posts a sticky not-connected event and a video-state
        // event with type -1.
        LogicCenter.getInstance().getCallbackManager().putListener(5472, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                onDisconnected();
                EventBus.getDefault().postSticky(new EventConnectMic(false));
                EventBus.getDefault().post(new EventVideoState(true, true, -1));
                if (micInfoWrap != null && micInfoWrap.getAdapter() != null) {
                    micInfoWrap.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 监听闭麦结果
     */
    private void listenMuteResult() {
        // Own mute fields change only on a successful reply whose target is the local user;
        // muteByMe records whether the local user was also the operator.
        LogicCenter.getInstance().getCallbackManager().putListener(5471, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsMuteMicRS muteMicRS = (CrsMuteMicRS) result;
                if (muteMicRS.isSuc() && muteMicRS.getbOpedUidb() == AppKernelManager.localUser.getAiUserId()) {
                    micMuted = muteMicRS.isbState();
                    muteByMe = muteMicRS.getOpUid() == AppKernelManager.localUser.getAiUserId();
                    // The open off-mic dialog is refreshed only when someone else changed the
                    // state, because the local user's own toggle already shows it.
                    if (!muteByMe && micOffDialog != null && micOffDialog.isShowing()) {
                        micOffDialog.updateSwitches(micMuted, muteByMe);
                    }
                    if (videoWrap != null)
                        videoWrap.setSelfMute(muteMicRS.isbState(), muteMicRS.getIndex());
                }
                // Seat-level mute display is updated for every reply, whether or not it succeeded
                // or targets the local user.
                if (videoWrap != null)
                    videoWrap.updateMicMute(muteMicRS.getIndex(), muteMicRS.isbState(), muteMicRS.getOpUid());
                if (micInfoWrap != null) {
                    micInfoWrap.setMicClosed(muteMicRS.isbState(), muteMicRS.getIndex());
                }
                AudioMicUserList.getInstance().updateMicByUid(muteMicRS.getbOpedUidb(), muteMicRS.getOpUid(), muteMicRS.isbState());
            }
        });
    }

    @Override
    public void handleMicClick(EventMicClick event) {
        if (event == null) {
            return;
        }
        //主要是区分开视频连麦和语音连麦的代码
        int micIndex = event.getMicIndex();
        long uid = 0;
        // In mode 4 the seat occupant's uid is carried in the event's timestamp value; other modes
        // look it up in the seat view, and a missing entry leaves uid as 0, which counts as empty.
        if (micType == 4) {
            uid = event.getTimestamp();
        } else {
            CrsConnectMicInfoNotify.MicInfo info = getMicInfo(micIndex);
            if (info != null && info.getUserInfo() != null) {
                uid = info.getUserInfo().getUid();
            }
        }
        if (uid == 0) {
            // While on a seat, taps on empty seats never reach onPageChanged; only a different
            // seat in mode 4 sends a move request.
            if (getMicStateValue() == 2) {
                //正在换麦位，就不要动了。
                if (this.micIndex != event.getMicIndex() && micType == 4) {
                    // The move reply is asynchronous, so changingMic blocks a second request until
                    // listenMicChange clears it.
                    if (changingMic) {
                        return;
                    }
                    changingMic = true;
                    //连麦下只允许换麦
                    CrsMicChangeRQNotify crsMicChangeRQNotify =
                            new CrsMicChangeRQNotify(AppKernelManager.localUser.getAiUserId(), this.micIndex, event.getMicIndex());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(crsMicChangeRQNotify);
                }
                return;
            }
        } else if (uid != AppKernelManager.localUser.getAiUserId()) {
            // A user missing from the room map is passed to the popup as null.
            UserLiveInRoom userLive = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(uid);
            if (userPopup == null)
                userPopup = UserPopupWnd.create(getActivityFromView(rootView));
            userPopup.showRoomUser(getActivityFromView(rootView), userLive, true, null,false);
            return;
        }

        onPageChanged(event.getMicIndex());
    }

    /**
     * 点击麦位时
     *
     * @param position 麦位下标
     */
    @Override
    public void onPageChanged(int position) {
        //全员闭麦时不允许上麦
        if (isConnected2() && AudioMicUserList.getInstance().isAllMicClosed()
                ) {
            ZhiboUIUtils.showShortToastRes(MyApplication.application, R.string.mic_info_close_all_mic);
            return;
        }
        if (fastInvokeCheck == null)
            fastInvokeCheck = new FastInvokeCheck(1000L);
        if (fastInvokeCheck.isTooFrequent())
            return;
        String[] permissions = new String[]{
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO"};
        Request request = AndPermission.with(rootView.getContext());
        request.permission(permissions);
        request.requestCode(1003);
        request.rationale(new RationaleListener() {
            @Override
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                AndPermission.rationaleDialog(rootView.getContext(), rationale).setMessage(rootView.getContext().getString(R.string.permission_camera_mic)).show();
            }
        });
        request.callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                if (requestCode == 1003) {
                    openMicDialog(position);
                }

            }

            @Override
            public void onFailed(int requestCode, List<String> grantPermissions) {
                ZhiboUIUtils.showShortToast(MyApplication.application,
                        MyApplication.application.getResources().getString(R.string.no_camear_permission));
            }
        });
        request.start();
    }

    public boolean isConnected2() {
        return connectMic;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public boolean isMutedByMe() {
        return muteByMe;
    }


    /**
     * Only op type 5 is handled; any other op type is ignored.
     */
    public void listenAllMicClose() {
        LogicCenter.getInstance().getCallbackManager().putListener(5466, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                if (result instanceof CrsAllMicCloseNotify) {
                    CrsAllMicCloseNotify crsAllMicCloseNotify = (CrsAllMicCloseNotify) result;
                    if (crsAllMicCloseNotify.getOpType() == 5) {

                        // A local user on a seat whose own seat is now locked is taken off locally
                        // and told why.
                        if (micIndex > 0 && isSelfMicLocked(crsAllMicCloseNotify)) {
                            ZhiboUIUtils.showShortToastRes(MyApplication.application, R.string.anchor_close_mic);
                            resetMicState();
                        }
                        //主播关闭连麦
                        ZhiboChatView.postSystemMsg(activityRef.get().getString(
                                crsAllMicCloseNotify.isbState() ? R.string.mic_info_close_all_mic : R.string.mic_info_unclose_all_mic));
                        EventBus.getDefault().post(crsAllMicCloseNotify);
                        //视频要处理
                        if (videoWrap != null)
                            videoWrap.onAllMicClose(crsAllMicCloseNotify);
                        if (micInfoWrap != null)
                            micInfoWrap.onAllMicClose(crsAllMicCloseNotify);
                        AudioMicUserList.getInstance().applyAllMicClose(crsAllMicCloseNotify);
                    }
                }
            }
        });
    }

    /**
     * 监听主播的闭麦状态
     */
    private void listenMuteState() {
        // Seat 0 holds the anchor, so the anchor's mute flag is drawn there in whichever seat
        // views exist.
        LogicCenter.getInstance().getCallbackManager().putListener(5499, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsAnchorMicMuteStateNotify crsAnchorMicMuteStateNotify = (CrsAnchorMicMuteStateNotify) result;
                // Index 0 is the anchor's seat. The video session is only updated when one
                // exists.
                if (videoWrap != null)
                    videoWrap.updateMicMute(0, crsAnchorMicMuteStateNotify.isMute(),
                            crsAnchorMicMuteStateNotify.getUid());
                if (micInfoWrap != null)
                    micInfoWrap.setMicClosed(crsAnchorMicMuteStateNotify.isMute(), 0);
            }
        });
    }


    /**
     * 监听换麦位的结果
     */
    private void listenMicChange() {
        // The seat views move the user only on success, but the pending flag is cleared for the
        // local user's reply either way so another move can be asked.
        LogicCenter.getInstance().getCallbackManager().putListener(5600, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsMicChangeRQNotify notify = (CrsMicChangeRQNotify) result;
                //更换麦位成功
                if (notify.isSuc()) {
                    // Relies on videoWrap existing, as moves are only requested in mode 4.
                    videoWrap.onMicChange(notify);
                }
                if (notify.getUid() == AppKernelManager.localUser.getAiUserId()) {
                    if (notify.isSuc()) {
                        micIndex = notify.getDestIndex();
                    }
                    changingMic = false;
                }
            }
        });
    }

    /**
     * A successful lock of the local user's seat while a session is active shows a toast and asks
     * to leave the seat; the stop reply then resets local state.
     */
    private void listenLockMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5479, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean isSuc, Object result) {
                CrsLockMicRS lockMicRS = (CrsLockMicRS) result;
                if (lockMicRS.isSuc()) {
                    if (isConnected2() && micIndex == lockMicRS.getIndex()) {
                        ZhiboUIUtils.showShortToastRes(MyApplication.application, R.string.anchor_close_mic);
                        sendStopMic();
                    }
                    // The lock is drawn in the video session for mode 4 and in the seat view
                    // otherwise, and mirrored in the shared list as a closed seat.
                    if (micType == 4) {
                        videoWrap.setMicLocked(lockMicRS.getIndex(), lockMicRS.isbState());
                    } else if (micInfoWrap != null)
                        micInfoWrap.setMicLocked(lockMicRS.getIndex(), lockMicRS.isbState());
                    AudioMicUserList.getInstance().setMicClosed(lockMicRS.getIndex(), lockMicRS.isbState());
                } else {
                    // -3 gets its own message; other failure codes are shown raw in the toast.
                    if (lockMicRS.getRes() == -3) {
                        ZhiboUIUtils.showShortToastRes(MyApplication.application, R.string.not_enough_power);
                    } else
                        ZhiboUIUtils.showShortToast(MyApplication.application, "close mic error:" + lockMicRS.getRes());
                }
            }
        });
    }

    /**
     * Null when no seat view exists, which is always the case in mode 4.
     */
    public CrsConnectMicInfoNotify.MicInfo getMicInfo(int position) {
        if (micInfoWrap == null)
            return null;
        return micInfoWrap.getMicInfo(position);
    }

    @Override
    public boolean isMicOn() {
        if (getMicState() == 1) {
            ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getString(R.string.tip_is_in_miclist));
        } else if (getMicState() == 2) {
            ZhiboUIUtils.showShortToast(MyApplication.application, MyApplication.application.getString(R.string.tip_is_connect_mic));
        }
        return getMicState() != 0;
    }

    /**
     * 弹出连麦控制的面板
     */
    public void openMicDialog(int position) {
        // Not queued or seated: check the required level, then show the join dialog; queued or
        // seated: show the leave dialog for that state. State 3 opens nothing.
        if (micState == 0) {
            String levelStr = UtilSwitch.getInstance().getConnectMicLevel();
            String errorTip = MyApplication.application.getString(R.string.nead_to_upload_level);
            if (!TextUtils.isEmpty(levelStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(levelStr);
                    int colorIndex = jsonObject.optInt("base", 1);
                    int colorLev = jsonObject.optInt("level", 1);
                    // Levels compare as base * 100 + level: a requirement of base 3, level 2 gives
                    // 302, and a user at base 2, level 9 has 209, so the toast is shown and the
                    // dialog is not opened.
                    int needLevel = colorIndex * 100 + colorLev;
                    int localLevel = AppKernelManager.localUser.getUserLevelInfo().consumebase * 100
                            + AppKernelManager.localUser.getUserLevelInfo().consumelevle;
                    if (needLevel > localLevel) {
                        String className = MyApplication.application.getString(levelNameIds[colorIndex - 1]) + colorLev;
                        errorTip = String.format(MyApplication.application.getString(R.string.mic_connect_err_level), className);
                        ZhiboUIUtils.showShortToast(MyApplication.application, errorTip);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A dialog already showing is left in place, so repeated taps do not stack dialogs.
            if (micSettingDialog == null || !micSettingDialog.isShowing()) {
                micSettingDialog = new MicSettingDialog(rootView.getContext(), true, position);
                ImmersionBar.with(activityRef.get(), micSettingDialog)
                        .statusBarDarkFont(false)
                        .statusBarColor(R.color.transparent)
                        .init();
                micSettingDialog.show();
            }
        } else if (micState == 1 || micState == 2) {
            if (micOffDialog == null) {
                micOffDialog = new MicOffDialog(rootView.getContext(), micMuted, muteByMe);
            } else {
                micOffDialog.updateSwitches(micMuted, muteByMe);
            }
            micOffDialog.showWithType(micState);
        }
    }

    @Override
    public void onConnected() {
        if (micState != 2)
            return;
        if (videoWrap != null)
            videoWrap.resumeVideo();
    }

    /**
     * 排麦，或者连麦。
     *
     * @param position 麦位的信息
     */
    public void applyOrSortMic(int position) {
        // With a session active the request is a sort into the queue and micState becomes pending
        // (3) until the sort reply; otherwise an apply request is sent and its reply only shows a
        // toast.
        if (connectMic) {
            //判断是否有连麦。
            micState = 3;
            CrsSortMicRQ sortMicRS = new CrsSortMicRQ(AppKernelManager.localUser.getAiUserId(), position);
            String jsonStr = GsonTools.toJson(sortMicRS, CrsSortMicRQ.class);
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5461, jsonStr);
        } else {
            CrsUserApplyMicRQ applyMicRQ = new CrsUserApplyMicRQ(AppKernelManager.localUser.getAiUserId(),
                    LogicCenter.getInstance().getRoomId(), position);
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5484,
                    GsonTools.toJson(applyMicRQ, CrsUserApplyMicRQ.class));
        }

    }


    /**
     * Only registers the listeners; callers must have set rootView and activityRef first, as
     * onAnchorClick does.
     */
    public void start() {
        registerListeners();
    }

    @Override
    public void onScroll(float dx, float dy) {
        if (videoWrap != null)
            videoWrap.onScroll(dx, dy);
    }

    @Override
    public void onTimeUpdate(long time) {
        setAnchorId(time);
    }

    /**
     * Entry point: stores the view, anchor id and activity before registering the listeners that
     * use them.
     */
    @Override
    public void onAnchorClick(Activity activity, View rootView, ZhuboInfo.AnchorInfo anchorInfo) {
        this.rootView = rootView;
        this.anchorId = anchorInfo.id;
        activityRef = new WeakReference<>(activity);
        start();
    }

    public void dismissMicSettingDialog(){
        // The immersion bar bound to the dialog is destroyed before dismissing it, and the field
        // is nulled so a fresh dialog is built next time.
        if (micSettingDialog != null && micSettingDialog.isShowing()) {
            ImmersionBar.destroy(activityRef.get(), micSettingDialog);
            micSettingDialog.dismiss();
            micSettingDialog = null;
        }
    }

    /**
     * Removes the listener for every code in micCallbackCodes and releases the views; the fields
     * keep their references afterwards.
     */
    public void releaseAll() {
        for (int i : micCallbackCodes)
            LogicCenter.getInstance().getCallbackManager().removeListener(i);
        if (videoWrap != null) {
            videoWrap.release();
        }
        if (micInfoWrap != null)
            micInfoWrap.release();
        if (micSettingDialog != null) {
            ImmersionBar.destroy(activityRef.get(), micSettingDialog);
            micSettingDialog.dismiss();
            micSettingDialog = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicOp(EventMicOp event) {
        switch (event.getMicIndex()) {
            case 0:
                applyOrSortMic(event.getOperation());
                break;
            case 1:
                sendCloseConnectMic();
                break;
            case 2:
                sendStopMic();
                break;
            case 3:
                sendMuteMic(false);
                break;
            case 4:
                sendMuteMic(true);
                break;
            case 5:
                releaseVideo();
                break;
            case 6:
                // Cases 6 and 7 call videoWrap directly, and outside mode 4 also micInfoWrap, so
                // both must exist when these are posted.
                videoWrap.setVideoMuted(false);
                if (micType != 4) {
                    micInfoWrap.setAiVideoMuted(false);
                }
                break;
            case 7:
                videoWrap.setVideoMuted(true);
                if (micType != 4) {
                    micInfoWrap.setAiVideoMuted(true);
                }
                break;
            case 8:
                // The panel is shown only inside LookRoomActivity's floating container; in other
                // activities the filter is still set up but not displayed.
                initStickerFilter(rootView.getContext());
                if (activityRef.get() instanceof LookRoomActivity) {
                    LookRoomActivity roomActivity = (LookRoomActivity) activityRef.get();
                    stickerFilter.showPanel(roomActivity.getLookFloat().getContainer());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicOp(EventAudioMic event) {
        // Only action 1 sends a request; other actions are ignored here.
        if (event.getAction() == 1) {
            sendMicOp(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveRoom(RoomUserLeaveEvent event) {
        try {
            if (videoWrap != null) {
                videoWrap.onUserOffMic(event.getUserId());
            }
            if (micInfoWrap != null) {
                micInfoWrap.clearUserMic(event.getUserId());
            }
            AudioMicUserList.getInstance().clearMicByUid(event.getUserId());
        } catch (Exception e) {

        }
    }
    /**
     * Delegates to the video session, which must exist when case 5 of onMicOp is posted.
     */
    public void releaseVideo() {
        videoWrap.releaseVideo();
    }

}

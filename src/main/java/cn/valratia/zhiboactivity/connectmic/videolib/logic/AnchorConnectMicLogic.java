/*
 * Runs the anchor's side of mic linking. It covers links with another anchor, where one video is
 * shown in videoView, and multi-seat links, where seats are drawn either by VideoConnectWrapEx
 * when micType is 4 or by MicInfoWrap for other types. Server replies and notifies arrive through
 * listeners keyed by numeric id in LogicCenter's callback manager. Local UI actions arrive as
 * EventBus events and leave as CRS requests through the JNI adapter. Listeners and subscribers
 * share the connected, acceptPending and micType fields. The constructor subscribes to EventBus,
 * start() adds the listeners, and release() removes both, so start() must run before any server
 * callback is handled.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.logic;

import android.view.View;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.RoomUserLeaveEvent;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAnchroOperatorRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioMuteRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventCancelSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOffMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserStopConMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventVideoFirst;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.videolib.EventMicClick;
import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoMic;
import cn.valratia.zhiboactivity.connectmic.videolib.EventVideoState;
import cn.valratia.zhiboactivity.connectmic.videolib.MicInfoWrap;
import cn.valratia.zhiboactivity.connectmic.videolib.VideoConnectWrapEx;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.ReciveConnectMicRQDialog;
import cn.valratia.zhiboactivity.connectmic.videolib.ui.VUserInfo;
import cn.valratia.zhiboui.UserPopupWnd;
import cn.valratia.zhiboui.ZhiboChatView;

import com.seu.magicfilter.camera.CameraEngine;
import com.brirovio.sina.libcommon.crs.CrsLoginConnecMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorConnectMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorMicMuteStateNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserConnectMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserOpMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserOpMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsAnchorUserStopMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicClose;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicEndNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsLockMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMicChangeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsMuteMicRS;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOffMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsReGetPushRQ;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSet9MicModeRQNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsSortListNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsStopMicRQ;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.AudioStateManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

/**
 * 主播连麦功能
 */

public class AnchorConnectMicLogic {

    /**
     * View in which anchor-to-anchor video is started and whose visibility shows or hides it; its
     * Context also serves the incoming-request dialog, toasts and user-info loading.
     */
    private final View videoView;
    /**
     * Container handed to videoWrap and MicInfoWrap for multi-seat links, and used in onClickMic
     * to find the hosting activity.
     */
    private final View parentView;
    /**
     * Final and built inline, so this wrapper exists for the object's whole life and is shared by
     * every start, stop, seat and mute path below.
     */
    private final VideoConnectWrapEx videoWrap = new VideoConnectWrapEx();
    /**
     * Set true on every start path and when an incoming request is first seen, set false on a stop
     * reply, a hang-up or a refusal. While true, new anchor requests get -2 and onSet9MicMode
     * sends its mode.
     */
    private boolean connected;
    /**
     * Decides how a 5657 reply is read: true sends it to onConnectResponse as an answer to an
     * anchor-to-anchor invite, false treats it as the result of a multi-seat start.
     */
    private boolean acceptPending;
    /**
     * Null until updateMicList first runs with a type other than 4, then reused; every use is
     * null-checked because video-only sessions never create it.
     */
    private MicInfoWrap micInfoWrap;
    /**
     * Last type given to startConnect. A value of 4 routes seat changes (on mic, stop mic, lock)
     * to videoWrap instead of micInfoWrap, and isInVideoConnect tests for it.
     */
    private int micType;
    /**
     * Last mute-mode notify received, kept so startConnect can resend it once a link is up even
     * when it arrived before connecting.
     */
    private CrsSet9MicModeRQNotify set9MicModeNotify;

    /**
     * 主播端连麦的逻辑
     */
    public AnchorConnectMicLogic(View videoView, View parentView) {
        this.videoView = videoView;
        this.parentView = parentView;
        // Subscribing here while the server listeners wait for start() means EventBus events can
        // be handled before any server reply is listened for; release() is the matching
        // unregister.
        EventBus.getDefault().register(this);
    }

    /**
     * 监听付费金额改变的回调
     */
    private void listenPropExp() {
        // Listener 5477 passes each prop-exp update to both seat views; micInfoWrap is skipped
        // while null, and a null payload is ignored.
        LogicCenter.getInstance().getCallbackManager().putListener(5477, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                CrsConnectMicPropexpNotify propexpNotify = (CrsConnectMicPropexpNotify) pObject;
                if (propexpNotify != null) {
                    if (micInfoWrap != null)
                        micInfoWrap.onPropExpChanged(propexpNotify);
                    videoWrap.onPropExpChanged(propexpNotify);
                }
            }
        });
    }

    private void listenStopMic() {
        // Listener 5474 announces that a user left a seat, then removes them from whichever seat
        // view the current micType uses.
        LogicCenter.getInstance().getCallbackManager().putListener(5474, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                CrsStopMicRQ rq = (CrsStopMicRQ) pObject;
                EventUserStopConMic event = new EventUserStopConMic(rq.getUid(), rq.getAnchor(), rq.getMicIndex());
                // Posted sticky so a subscriber that registers afterwards still receives the
                // latest stop.
                EventBus.getDefault().postSticky(event);
                // 观众或者竞价连上麦，用户列表里面移除
                if (micType == 4) {
                    videoWrap.removeUser(rq.getUid());
                } else {
                    if (micInfoWrap != null) {
                        micInfoWrap.clearUserMic(rq.getUid());
                    }
                }
            }
        });
    }

    /**
     * 开始连麦
     */
    private void startConnect(int type, String connectCommonId, String connectPushUrl, List<CrsConnectMicInfoNotify.MicInfo> micInfo, boolean bState) {
        // Stored before anything else so listeners that fire during or after this start route by
        // the new type.
        micType = type;
        // 挂断现有的连麦
        if (connected) {
            videoWrap.stop();
            if (micInfoWrap != null) {
                micInfoWrap.clearAndHide();
                if (micInfoWrap.getAdapter() != null) {
                    micInfoWrap.getAdapter().notifyDataSetChanged();
                }
            }
            // 通知播放器删除连麦
            EventBus.getDefault().post(new EventVideoState(true, true, -1));
        }
        // 通知音频模块开启连麦
        EventAudioConNotify eventConnect = new EventAudioConNotify(true, AppKernelManager.localUser.getAiUserId(), type, connectPushUrl, 3);
        EventBus.getDefault().post(eventConnect);
        // Must come before onSet9MicMode, which only sends the stored mode while connected; with
        // the order swapped, a mode received before linking would never reach the server.
        connected = true;
        // 同步静音模式
        onSet9MicMode(set9MicModeNotify);
        // 同步麦克风状态
        if (micInfo != null) {
            // Only a start carrying seat info applies bState to the local mic. For example,
            // listenConnectReply passes null and true, so the mic keeps its state and that state
            // is reported through sendMuteState at the end instead.
            AudioStateManager.setEnabled(bState);
        }
        // 开启视频连麦
        videoWrap.start(parentView, type, connectCommonId, connectPushUrl, (int) AppKernelManager.localUser.getAiUserId());
        // 更新麦序列表
        updateMicList(type, micInfo);


        // Tells the player a link of this type is active; onConnectMicInfo posts the same event
        // just before calling here, so that path emits it twice.
        EventBus.getDefault().post(new EventVideoState(true, false, type));
        // 没有麦序信息时同步静音状态
        if (micInfo == null) {
            // Passes the muted flag (the inverse of enabled) so the server learns the current
            // state when no seat list came with the start.
            sendMuteState(!AudioStateManager.isEnabled());
        }
    }

    /**
     * Rebuilds the shared AudioMicUserList from scratch (clear, slots for the type, then one
     * updateMic per entry) and then fills the seat view that matches the type.
     */
    private void updateMicList(int type, List<CrsConnectMicInfoNotify.MicInfo> micInfo) {
        // 移除所有连麦者
        AudioMicUserList.getInstance().clear();
        AudioMicUserList.getInstance().initMicSlots(type);
        // 添加麦上用户
        if (micInfo != null) {
            for (CrsConnectMicInfoNotify.MicInfo info : micInfo) {
                AudioMicUserList.getInstance().updateMic(info.getUserId(),
                        info.getOpUser(), info.isbCloseMic(), info.isbLockMic(), info.getIndex(),
                        info.getUserName(), info.getPhoto());
            }
        }

        if (type == 4) {
            try {
                // For type 4 each entry becomes a VUserInfo on videoWrap. A null micInfo makes
                // this loop throw, and the catch below absorbs it, so the video seats start empty.
                for (CrsConnectMicInfoNotify.MicInfo connectMicInfo : micInfo) {
                    VUserInfo user = new VUserInfo(connectMicInfo.getIndex(), connectMicInfo.getUserName(),
                            connectMicInfo.getUserId(), connectMicInfo.getPhoto(),
                            connectMicInfo.isbCloseMic(), connectMicInfo.isbLockMic());
                    // The remark carries the paid amount as text; a propExp of 120 becomes "120".
                    user.setRemark("" + connectMicInfo.getPropExp());
                    videoWrap.addUser(user);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The first non-video start builds and attaches the wrapper with the initial list;
            // later starts only switch its mode and data.
            if (micInfoWrap == null) {
                micInfoWrap = new MicInfoWrap();
                micInfoWrap.attachView(parentView, type, micInfo);
            } else {
                micInfoWrap.updateMicMode(type, micInfo);
            }
            if (micInfoWrap.getAdapter() != null) {
                micInfoWrap.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * 关闭或开启全部麦克风, 麦上有管理员时提示权限不足
     */
    private void handleMicOperation(EventAudioMic mic) {
        // Works on a copy of the seat users. When muting all, it warns once if any seated user has
        // manage level 240 in the room map. The warning does not block anything: the request below
        // is sent either way.
        final List<AudioMicUserList.MicUser> storageList = AudioMicUserList.getInstance().copyMicUsers();
        if (storageList != null && mic.isMicMuted() == true) {
            for (AudioMicUserList.MicUser user : storageList) {
                if (user != null && user.getUid() != 0) {
                    UserLiveInRoom userInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(user.getUid());
                    if (userInRoom != null && 240 == userInRoom.getMiManageLevel()) {
                        ZhiboUIUtils.toast(MyApplication.application, R.string.not_enough_power);
                        break;
                    }
                }
            }
        }

        // Op type 5 with the local id as both operator and anchor, position 0 and target 0; the
        // mute flag travels in bState.
        CrsAnchorUserOpMicRQ rq = new CrsAnchorUserOpMicRQ(5, AppKernelManager.localUser.getAiUserId(), 0, 0, AppKernelManager.localUser.getAiUserId());
        rq.setbState(mic.isMicMuted());
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5465, GsonTools.toJson(rq, CrsAnchorUserOpMicRQ.class));
    }

    /**
     * 处理回复的情况
     */
    private void onConnectResponse(CrsAnchorConnectMicRS rs) {
        // An accepted invite shows videoView and starts a type-1 link using this room's id as the
        // peer id, then records the remote anchor's id, name and photo for the rest of the app.
        if (rs.isAccept()) {
            EventBus.getDefault().post(new EventVideoMic(1));
            // 显示视频画面
            videoView.setVisibility(View.VISIBLE);
            connected = true;
            videoWrap.start(videoView, 1, rs.getCommonId(), rs.getPushUrl(), (int) LogicCenter.getInstance().getRoomId());
            // 异步请求用户信息
            UserSet.instatnce().loadUserInfo(videoView.getContext(), rs.getAnchor(), null);
            // 记录连麦来源
            ZhuboInfo.AnchorInfo cur = new ZhuboInfo.AnchorInfo();
            cur.id = rs.getAnchor();
            cur.name = rs.getName();
            cur.phid = rs.getPhoto();
            LogicCenter.getInstance().setRemoteAnchorInfo(cur);
        } else {
            // The invite marked the anchor connected (EventVideoMic 0); a refusal leaves it unconnected.
            connected = false;
            // -2 已经在连麦中
            EventVideoMic e = new EventVideoMic(5);
            // Only result -2 counts as busy; any other refusal code is posted with connected
            // false.
            e.setConnected(rs.getRes() == -2);                    // true：正在通话中
            EventBus.getDefault().post(e);
        }
    }

    /**
     * 通知多人连麦中心音频的静音状态
     */
    private void sendMuteState(boolean bEnabled) {
        // Both callers pass a muted flag: startConnect sends !AudioStateManager.isEnabled() and
        // syncMuteState sends the result of toggleMute.
        long aiuserid = AppKernelManager.localUser.getAiUserId();
        CrsAnchorMicMuteStateNotify notify = new CrsAnchorMicMuteStateNotify(aiuserid, bEnabled);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5499, GsonTools.toJson(notify, CrsAnchorMicMuteStateNotify.class));
    }

    /**
     * 注册所有服务接口的回调
     */
    private void registerListeners() {
        // Adds all sixteen server listeners, each keyed by its message id; callbackIds holds the
        // same ids so release() can remove them.
        listenConnectReply();
        listenVideoMicReady();
        listenConnectRequest();
        listenUserConnectMic();
        listenOnMic();
        listenUserOpMic();

        listenOffMic();
        listenConnectMicClose();
        // 多人连麦静音监听事件
        listenMuteMic();
        // 多人连麦停止事件
        listenUserStopMic();
        listenStopMic();
        // 监听付费的金额增加
        listenPropExp();
        // 监听全部闭麦或开麦的事件
        listenAllMicClose();
        // 抢麦列表的回调
        listenSortList();
        // 监听锁麦的回调
        listenLockMic();
        // 监听麦序的类型改变
        listenMicChange();
    }

    /**
     * 监听停止连麦的回复
     */
    private void listenUserStopMic() {
        // Listener 5473 ends a multi-seat link: it marks the anchor unlinked, stops video,
        // refreshes and hides the seat list, turns the audio link off for the current micType, and
        // tells the player to drop the link.
        LogicCenter.getInstance().getCallbackManager().putListener(5473, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                CrsAnchorUserStopMicRS rs = (CrsAnchorUserStopMicRS) pObject;
                connected = false;
                videoWrap.stop();
                if (micInfoWrap != null) {
                    if (micInfoWrap.getAdapter() != null) {
                        micInfoWrap.getAdapter().notifyDataSetChanged();
                    }
                    micInfoWrap.clearAndHide();
                }
                // The reply's anchor and push URL are used instead of local values, unlike the
                // start path which uses the local user id.
                EventAudioConNotify eventConnect = new EventAudioConNotify(false, rs.getAnchor(), micType, rs.getPushUrl(), 3);
                EventBus.getDefault().post(eventConnect);
                EventBus.getDefault().post(new EventVideoState(true, true, -1));
            }
        });
    }

    /**
     * 监听麦序类型的改变
     */
    private void listenMicChange() {
        // Listener 5600 applies a seat reorder to the video seats and to the shared user list,
        // then posts the notify sticky for other subscribers.
        LogicCenter.getInstance().getCallbackManager().putListener(5600,
                new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onResult(boolean bSucced, Object pObject) {
                        CrsMicChangeRQNotify rq = (CrsMicChangeRQNotify) pObject;
                        videoWrap.onMicChange(rq);
                        AudioMicUserList.getInstance().swapMicUsers(rq);
                        EventBus.getDefault().postSticky(rq);
                    }
                });
    }

    private void listenLockMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5479, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                // On success the lock state goes to the shared list and to the seat view for the
                // current micType. Result -3 shows the permission toast, and any other failure
                // shows the raw code, so -5 displays "close mic error:-5".
                CrsLockMicRS rs = (CrsLockMicRS) pObject;
                if (rs.isSuc()) {
                    EventBus.getDefault().postSticky(rs);
                    AudioMicUserList.getInstance().setMicClosed(rs.getIndex(), rs.isbState());
                    // 视频连麦
                    if (micType == 4) {
                        videoWrap.setMicLocked(rs.getIndex(), rs.isbState());
                    } else {
                        if (micInfoWrap != null) {
                            micInfoWrap.setMicLocked(rs.getIndex(), rs.isbState());
                        }
                    }
                } else if (rs.getRes() == -3) {
                    ZhiboUIUtils.showToast(MyApplication.application, R.string.not_enough_power);
                } else {
                    ZhiboUIUtils.showToastText(MyApplication.application,
                            "close mic error:" + rs.getRes());
                }

            }
        });
    }

    /**
     * Listener 5656 handles a link request from another anchor. If already linked it answers -2 at
     * once without asking the user.
     */
    private void listenConnectRequest() {
        // 监听其他主播的连麦请求
        LogicCenter.getInstance().getCallbackManager().putListener(5656, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                final CrsAnchorConnectMicRQ rq = (CrsAnchorConnectMicRQ) pObject;
                if (connected) {
                    // 正在通话中
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5657,
                            new CrsAnchorConnectMicRS(rq.getAnchor(), -2));

                } else {
                    // Marked linked before the dialog opens, so a second request arriving while
                    // the dialog is up is answered -2 instead of opening another dialog.
                    connected = true;
                    new ReciveConnectMicRQDialog(videoView.getContext(), rq.getName(), new ReciveConnectMicRQDialog.IOnMicReciveListner() {
                        @Override
                        public void onReceiveResult(int iResult) {
                            // The user's choice is returned as the result code as is; only 1
                            // starts the type-1 video with the request's destination anchor id as
                            // the peer, and any other value frees the anchor again.
                            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5657,
                                    new CrsAnchorConnectMicRS(rq.getAnchor(), iResult));

                            if (iResult == 1) {
                                videoView.setVisibility(View.VISIBLE);
                                EventBus.getDefault().post(new EventVideoMic(1));
                                videoWrap.start(videoView, 1, rq.getCommonId(), rq.getPushUrl(), (int) rq.getDestAnchor());
                                // 记录连麦来源
                                ZhuboInfo.AnchorInfo cur = new ZhuboInfo.AnchorInfo();
                                cur.id = rq.getAnchor(); // the asking anchor, whose name and photo these are
                                cur.name = rq.getName();
                                cur.phid = rq.getPhoto();
                                LogicCenter.getInstance().setRemoteAnchorInfo(cur);
                            } else {
                                connected = false;
                            }
                        }
                    }).show();
                }
            }
        });
    }

    /**
     * Listener 5657 receives replies to link requests; acceptPending decides between the
     * anchor-invite path and the multi-seat path.
     */
    private void listenConnectReply() {
        // 监听连麦请求的回复
        LogicCenter.getInstance().getCallbackManager().putListener(5657, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                final CrsAnchorConnectMicRS rs = (CrsAnchorConnectMicRS) pObject;
                if (acceptPending) {
                    onConnectResponse(rs);
                } else {
                    // Result 1 clears the pending-application list and starts a multi-seat link
                    // with no seat info and the mic enabled flag true; any other result only shows
                    // the start-failure toast.
                    if (rs.getRes() == 1) {
                        // 开始连麦
                        ApplySortMicListManager.getInstance().clear();
                        startConnect(rs.getMicType(), rs.getCommonId(), rs.getPushUrl(), null, true);
                    } else {
                        ZhiboUIUtils.showToastText(MyApplication.application, MyApplication.application.getString(R.string.audio_start_mic_failure));
                    }
                }
            }
        });
    }

    /**
     * 静音请求结果的监听
     */
    private void listenMuteMic() {
        // Listener 5471 handles the mute reply: result 0 updates both seat views, -1 and -2 show
        // their toasts, and any other code is ignored.
        LogicCenter.getInstance().getCallbackManager().putListener(5471, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                CrsMuteMicRS rs = (CrsMuteMicRS) pObject;
                if (rs.getRes() == 0) {
                    EventAudioMuteRS eventAudioMuteRS = new EventAudioMuteRS(rs.getOpUid(), rs.getbOpedUidb(), rs.isbState(), rs.getIndex());
                    EventBus.getDefault().postSticky(eventAudioMuteRS);
                    if (micInfoWrap != null) {
                        micInfoWrap.setMicClosed(rs.isbState(), rs.getIndex());
                    }
                    // Unlike the lock and on-mic paths, the video seats are updated here whatever
                    // the current micType is.
                    videoWrap.setMicClosed(rs.getIndex(), rs.isbState(), rs.getOpUid());
                } else if (rs.getRes() == -1) {
                    ZhiboUIUtils.showToastText(MyApplication.application, MyApplication.application.getString(R.string.audio_mute_mic_no));
                } else if (rs.getRes() == -2) {
                    ZhiboUIUtils.showToastText(MyApplication.application, MyApplication.application.getString(R.string.audio_mute_mic_error));
                }
            }
        });
    }

    private void listenUserOpMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5467, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                CrsAnchorUserOpMicRS rs = (CrsAnchorUserOpMicRS) pObject;
                // The target uid fills two slots, with an empty string and zeros for the rest. For
                // op type 7 (what case 6 of onAudioRtcEvent sends) the anchor slot is replaced by
                // the reply's bOpUid.
                EventAnchroOperatorRS e = new EventAnchroOperatorRS(rs.getAnchor(), rs.getUid(), rs.getOpType(), rs.getUid(), "", 0, 0);
                if (rs.getOpType() == 7) {
                    e.setAnchorId(rs.getBOpUid());
                }
                EventBus.getDefault().post(e);
            }
        });
    }

    private void listenSortList() {
        LogicCenter.getInstance().getCallbackManager().putListener(5486, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                // The payload type is checked here, so any other object is dropped instead of
                // being cast.
                if (pObject instanceof CrsSortListNotify) {
                    EventBus.getDefault().postSticky((CrsSortListNotify) pObject);
                }
            }
        });
    }

    private void listenUserConnectMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5463, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                // Listener 5463 turns a user's seat application into a sticky EventSortMicNotify
                // carrying uid, nickname and photo.
                CrsAnchorUserConnectMicRQ rq = (CrsAnchorUserConnectMicRQ) pObject;
                EventSortMicNotify e = new EventSortMicNotify(rq.getUid(), rq.getNickName(), rq.getPhoto());
                EventBus.getDefault().postSticky(e);
            }
        });
    }

    public String getPushUrl() {
        return videoWrap.getPushUrl();
    }

    public void setVideoSize(float videoWidth, float videoHeight) {
        videoWrap.setVideoSize(videoWidth, videoHeight);
    }

    /**
     * Restores an anchor-to-anchor link reported at login. When the anchor was the invited side,
     * the peer id becomes this room's id, matching what onConnectResponse uses.
     */
    public void onLoginConnectMic(CrsLoginConnecMicNotify micStat) {
        if (micStat.isConnectMic()) {
            // 是否连上麦
            int destId = (int) micStat.getDestAnchor();
            if (micStat.isInvite()) {
                // 是否为邀请，如果是，则重定位pkid为自己
                destId = (int) LogicCenter.getInstance().getRoomId();
            }
            EventBus.getDefault().post(new EventVideoMic(1));
            // 显示视频画面
            videoView.setVisibility(View.VISIBLE);
            connected = true;
            videoWrap.start(videoView, 1, micStat.getCommonId(), micStat.getConPushUrl(), destId);
        }
    }

    public void onConnectMicInfo(CrsConnectMicInfoNotify micInfoNotify) {
        // The flag is copied from the notify first, so when it is true startConnect always takes
        // its teardown branch before starting. When it is false nothing else changes except that
        // the anchor is marked unlinked.
        connected = micInfoNotify.isConnectMic();
        if (connected) {
            EventBus.getDefault().post(new EventVideoState(true, false, micInfoNotify.getMicType()));
            startConnect(micInfoNotify.getMicType(), micInfoNotify.getCommonId(), micInfoNotify.getConPushUrl(), micInfoNotify.getMicInfo(), micInfoNotify.isAnSpeakState());
            // Posted sticky after the start so late subscribers see the full seat info of the
            // current link.
            EventBus.getDefault().postSticky(micInfoNotify);
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Clears (or sets) the wait for the answer to this anchor's own link request.
     */
    public void setApplying(boolean applying) {
        this.acceptPending = applying;
    }

    /**
     * A tap on the room screen; a tap on a video seat is posted as EventMicClick.
     */
    public void onTouch(float x, float y) {
        videoWrap.onTouch(x, y);
    }

    public boolean isFrontCamera() {
        return videoWrap.isFrontCamera();
    }

    public void start() {
        registerListeners();
    }

    /**
     * True only while linked and the last start used type 4; anchor-to-anchor links never set
     * micType, so they count only if an earlier multi-seat start left it at 4.
     */
    public boolean isInVideoConnect() {
        return connected && micType == 4;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isVideoPlaying() {
        return videoWrap.isVideoPlaying();
    }

    public boolean isVideoStarted() {
        return videoWrap.isVideoStarted();
    }

    /**
     * 监听麦克风全部关闭的事件
     */
    public void listenAllMicClose() {
        // Listener 5466 acts only on op type 5. It posts a close-all or open-all system message
        // chosen by bState, then applies the change to both seat views and the shared user list.
        LogicCenter.getInstance().getCallbackManager().putListener(5466, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                if (pObject instanceof CrsAllMicCloseNotify) {
                    CrsAllMicCloseNotify notify = (CrsAllMicCloseNotify) pObject;
                    if (notify.getOpType() == 5) {
                        ZhiboChatView.postSystemMsg(MyApplication.application.getString(notify.isbState() ? R.string.mic_info_close_all_mic : R.string.mic_info_unclose_all_mic));
                        EventBus.getDefault().postSticky(notify);
                        if (micInfoWrap != null) {
                            micInfoWrap.onAllMicClose(notify);
                        }
                        videoWrap.onAllMicClose(notify);
                        AudioMicUserList.getInstance().applyAllMicClose(notify);
                    }
                }
            }
        });
    }

    /**
     * 监听连麦挂断的通知
     */
    public void listenVideoMicReady() {
        // Listener 5659 posts EventVideoMic(2), which onEventAnchorConnect in this class treats as
        // a hang-up.
        LogicCenter.getInstance().getCallbackManager().putListener(5659, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                EventBus.getDefault().post(new EventVideoMic(2));
            }
        });
    }

    /**
     * 监听多人连麦notify
     */
    public void listenConnectMicClose() {
        LogicCenter.getInstance().getCallbackManager().putListener(5476, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                // A multi-seat close becomes a sticky EventCancelSortMicNotify, with bOpUid used
                // for both user fields.
                CrsConnectMicClose rs = (CrsConnectMicClose) pObject;
                // 多人连麦
                EventCancelSortMicNotify notify = new EventCancelSortMicNotify(rs.getbOpUid(), rs.getbOpUid(), rs.getAnchor());
                EventBus.getDefault().postSticky(notify);
            }
        });
    }

    /**
     * 监听下麦
     */
    public void listenOffMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5469, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                CrsOffMicNotify offMicNotify = (CrsOffMicNotify) pObject;

                String str;
                // When the local user performed the removal, the "was taken off" message is shown
                // only if the user is still in the room and the local user is also the anchor.
                // Otherwise the plain "went off mic" message is shown for any user still in the
                // room.
                if (offMicNotify.getOpUid() == AppKernelManager.localUser.getAiUserId()) {
                    String retStr = MyApplication.application.getString(R.string.someone_be_off_mic);
                    UserLiveInRoom room = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(offMicNotify.getUid());
                    // 在线
                    if (room != null) {
                        if (offMicNotify.getAnchor() == AppKernelManager.localUser.getAiUserId()) {
                            str = String.format(retStr, room.getUserNickName());
                            ZhiboChatView.postSystemMsg(str);
                        }
                    }
                } else {
                    UserLiveInRoom room = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(offMicNotify.getUid());
                    String retStr = MyApplication.application.getString(R.string.someone_off_mic);
                    if (room != null) {
                        str = String.format(retStr, room.getUserNickName());
                        ZhiboChatView.postSystemMsg(str);
                    }
                }
                // The anchor id fills two slots. Both seat views then drop the user whatever
                // micType is, because removal is harmless where the user is absent.
                EventUserOffMicNotify eventUserOffMicNotify = new EventUserOffMicNotify(offMicNotify.getUid(), offMicNotify.getOpType(), offMicNotify.getAnchor(), offMicNotify.getAnchor());
                EventBus.getDefault().postSticky(eventUserOffMicNotify);
                if (micInfoWrap != null) {
                    micInfoWrap.clearUserMic(offMicNotify.getUid());
                }

                videoWrap.removeUser(offMicNotify.getUid());
            }
        });
    }

    /**
     * 监听上麦加入连麦人员
     */
    public void listenOnMic() {
        LogicCenter.getInstance().getCallbackManager().putListener(5468, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean bSucced, Object pObject) {
                CrsOnMicNotify rs = (CrsOnMicNotify) pObject;
                // The on-mic event is posted sticky before the seat view for the current micType
                // is filled, so type 4 goes to videoWrap and others to micInfoWrap when it exists.
                EventUserOnMicNotify eventUserOnMicNotify = new EventUserOnMicNotify(rs.getUid(), rs.getOpType(), rs.getPushUrl(), rs.getCommonId(), rs.getMicIndex(), rs.getName(), rs.getPnum());
                EventBus.getDefault().postSticky(eventUserOnMicNotify);
                // 视频连麦
                if (micType == 4) {
                    videoWrap.onMicOn(rs);
                } else {
                    if (micInfoWrap != null)
                        micInfoWrap.onMicOn(rs);
                }
            }
        });
    }

    /**
     * Undoes start() and the constructor: it removes the listeners, stops video, releases the seat
     * list, forgets the remote anchor and leaves EventBus. After this the object should not be
     * started again.
     */
    public void release() {
        // The ids in callbackIds cover every listener registered by registerListeners.
        for (int item : callbackIds) {
            LogicCenter.getInstance().getCallbackManager().removeListener(item);
        }
        if (videoWrap != null) {
            videoWrap.stop();
        }
        if (micInfoWrap != null) {
            micInfoWrap.release();
        }
        LogicCenter.getInstance().setRemoteAnchorInfo(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * These are the ids of all listeners registered by registerListeners, which release() unregisters.
     */
    int[] callbackIds = {
            5657,
            5659,
            5656,
            5463,
            5468,
            5467,
            5469,
            5476,
            5471,
            5473,
            5474,
            5477,
            5466,
            5486,
            5479,
            5600,
    };

    /**
     * Stops only the video part through videoWrap and leaves the link flags as they are.
     */
    public void stopVideo() {
        videoWrap.stopVideo();
    }

    public boolean isCameraReady() {
        // Readiness is read from CameraEngine's static state after calling checkCameraReady().
        CameraEngine.checkCameraReady();
        return CameraEngine.cameraReady;
    }

    public boolean hasVideoStream() {
        return videoWrap.hasVideoStream();
    }

    /**
     * 同步视频连麦的静音状态
     */
    public boolean syncMuteState() {
        // Flips the video link's mute and reports the new state to the server; the returned value
        // is the muted flag after the flip.
        if (videoWrap != null) {
            boolean muted = videoWrap.toggleMute();
            sendMuteState(muted);
            return muted;
        }
        return true;
    }

    /**
     * 处理连麦操作事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRtcEvent(EventAudioMic audioMic) {
        // Action 1 covers seat operations, chosen by type; action 2 covers the anchor's own link
        // start or end; other actions are ignored.
        if (audioMic == null) {
            return;
        }
        switch (audioMic.getAction()) {
            case 1:
                CrsAnchorUserOpMicRQ rq;
                switch (audioMic.getType()) {
                    case 0:
                        // Type 0 sends op 2 for the chosen user, with position 0.
                        rq = new CrsAnchorUserOpMicRQ(2, AppKernelManager.localUser.getAiUserId(), 0, audioMic.getUserId(), AppKernelManager.localUser.getAiUserId());
                        break;
                    case 1:
                        // Types 1 and 3 refuse targets whose room manage level is 220 or higher,
                        // showing the permission toast and sending nothing.
                        if (GuizuUtil.getInstance(videoView.getContext())
                                .getRoomManageLevelValue(audioMic.getUserId()) >= 220) {
                            ZhiboUIUtils.showToast(videoView.getContext(), R.string.not_enough_power);
                            return;
                        }
                        // Op 3 carries the seat position, unlike ops 1, 2 and 7, which send 0.
                        rq = new CrsAnchorUserOpMicRQ(3, AppKernelManager.localUser.getAiUserId(), audioMic.getPosition(), audioMic.getUserId(), AppKernelManager.localUser.getAiUserId());
                        break;
                    case 2:
                        // Type 2 sends op 1 with no target and returns here, skipping the shared
                        // send below.
                        rq = new CrsAnchorUserOpMicRQ(1, AppKernelManager.localUser.getAiUserId(), 0, 0, AppKernelManager.localUser.getAiUserId());
                        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5465, GsonTools.toJson(rq, CrsAnchorUserOpMicRQ.class));
                        return;
                    case 3:
                        if (GuizuUtil.getInstance(videoView.getContext()).getRoomManageLevelValue(audioMic.getUserId()) >= 220) {
                            ZhiboUIUtils.showToast(videoView.getContext(), R.string.not_enough_power);
                            return;
                        }
                        // Mute request 5470: the new state comes from isVideoEnabled and the seat
                        // from getPosition; the reply arrives at listener 5471.
                        CrsMuteMicRQ mutemic = new CrsMuteMicRQ(AppKernelManager.localUser.getAiUserId(), audioMic.getUserId(), audioMic.isVideoEnabled(), audioMic.getPosition());
                        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5470, GsonTools.toJson(mutemic, CrsMuteMicRQ.class));
                        return;
                    case 4:
                        // 锁麦或解锁
                        CrsLockMicRQ lockMicRQ = new CrsLockMicRQ(AppKernelManager.localUser.getAiUserId(), audioMic.isLocked(), audioMic.getPosition());
                        // Lock requests use the object overload of sendCrsRequest rather than a
                        // JSON string; the reply arrives at listener 5479.
                        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(lockMicRQ);
                        return;
                    case 5:
                        handleMicOperation(audioMic);
                        return;
                    case 6:
                        // Type 6 sends op 7, whose reply listenUserOpMic reports with the bOpUid
                        // as anchor.
                        rq = new CrsAnchorUserOpMicRQ(7, AppKernelManager.localUser.getAiUserId(), 0, audioMic.getUserId(), AppKernelManager.localUser.getAiUserId());
                        break;
                    default:
                        return;
                }
                // Shared send for types 0, 1 and 6; every other type has already returned.
                LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5465, GsonTools.toJson(rq, CrsAnchorUserOpMicRQ.class));
                break;
            case 2:
                // isEnded true sends request 5656 with the chosen mode and then clears
                // acceptPending. The reply therefore takes the multi-seat branch of
                // listenConnectReply unless an EventVideoMic(0) sets the flag again first.
                if (audioMic.isEnded()) {
                    // 主播申请连麦
                    final CrsAnchorConnectMicRQ msg = new CrsAnchorConnectMicRQ(AppKernelManager.localUser.getAiUserId(), audioMic.getMode());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5656, GsonTools.toJson(msg, CrsAnchorConnectMicRQ.class));
                    // 请求完成之后重置
                    acceptPending = false;
                } else {
                    // 结束连麦
                    CrsConnectMicEndNotify crsConnectMicEndNotify = new CrsConnectMicEndNotify(AppKernelManager.localUser.getAiUserId());
                    // Otherwise it sends end notify 5472 with the local user id; local state is
                    // reset only when a reply or notify comes back.
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5472, GsonTools.toJson(crsConnectMicEndNotify, CrsConnectMicEndNotify.class));
                }
                break;
        }
    }

    /**
     * 用户点击连麦列表中的用户，显示用户资料
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickMic(EventMicClick cd) {
        if (cd == null) {
            return;
        }
        // When the multi-seat list exists, the uid is read from the tapped seat, and an empty seat
        // leaves it at 0. Without that list the event's timestamp field is used as the uid. A uid
        // of 0 shows nothing.
        int micIndex = cd.getMicIndex();
        long sid = 0;
        // 存在多人麦序窗口时按麦位取用户
        if (micInfoWrap != null) {
            CrsConnectMicInfoNotify.MicInfo micInfo = micInfoWrap.getMicInfo(micIndex);
            if (micInfo != null) {
                sid = micInfo.getUserInfo().getUid();
            }
        } else {
            sid = cd.getTimestamp();
        }
        if (sid != 0) {
            UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(sid);
            // 显示用户资料
            UserPopupWnd.create(ConnectMicLogic.getActivityFromView(parentView)).
                    showRoomUser(ConnectMicLogic.getActivityFromView(videoView), userLiveInRoom, true, null, false);
        }
    }

    /*
    * 处理连麦状态事件
    * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAnchorConnect(EventVideoMic microphoneEven) {
        if (microphoneEven == null) {
            return;
        }
        // 挂断连麦
        if (microphoneEven.getMicIndex() == 2) {
            videoWrap.stop();
            CrsReGetPushRQ crsReGetPushRQ = new CrsReGetPushRQ(AppKernelManager.localUser.getAiUserId());
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5665, GsonTools.toJsonString(crsReGetPushRQ));
            videoView.setVisibility(View.GONE);
            LogicCenter.getInstance().setRemoteAnchorInfo(null);
            connected = false;
        } else if (microphoneEven.getMicIndex() == 0) {
            // 之后收到的回复按连麦应答处理
            acceptPending = true;
        }
    }

    /**
     * 刷新麦上人员的音量
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAudioVolume(EventAudioVolume eventAudioVolume) {
        if (eventAudioVolume == null) {
            return;
        }
        // Volume levels are drawn only by the multi-seat list, so they are dropped while it does
        // not exist.
        if (micInfoWrap != null)
            micInfoWrap.onAudioVolume(eventAudioVolume);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventVideoFirst(EventVideoFirst eventVideoFirst) {
        if (eventVideoFirst == null) {
            return;
        }
        // First-frame events go only to the multi-seat list, under the same null rule as volume.
        if (micInfoWrap != null)
            micInfoWrap.onVideoFirst(eventVideoFirst);
    }

    /**
     * 保存多人连麦静音模式，连麦中时发送
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSet9MicMode(CrsSet9MicModeRQNotify set9MicModeRQNotify) {
        // A null notify is ignored and the stored one kept, which lets startConnect pass the field
        // safely before any mode has arrived.
        if (set9MicModeRQNotify == null) {
            return;
        }
        this.set9MicModeNotify = set9MicModeRQNotify;
        // When not linked the mode is only stored; startConnect sends it once the link starts.
        if (connected) {
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(set9MicModeRQNotify);
        }

    }

    /**
     * 当用的离开房间之后,连麦列表中的用户也进行直接移除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLeaveRoom(RoomUserLeaveEvent event) {
        // A user who leaves the room is removed from both seat views and the shared list; any
        // exception from these calls is swallowed so the event does not fail.
        try {
            if (micInfoWrap != null) {
                micInfoWrap.clearUserMic(event.getUserId());
            }
            videoWrap.removeUser(event.getUserId());
            AudioMicUserList.getInstance().clearMicByUid(event.getUserId());
        } catch (Exception e) {
        }
    }
}

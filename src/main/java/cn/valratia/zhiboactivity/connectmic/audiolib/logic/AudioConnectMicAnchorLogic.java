/*
 * Bridges the native room-signalling callbacks and the app's EventBus for anchor-side audio mic
 * linking, in both directions. The constructor subscribes this object to EventBus and installs one
 * JNI listener per response or notification code. Each listener casts its payload to the matching
 * message type and reposts it as an app event. Some posts are sticky, so a subscriber that
 * registers later still receives the last value. Some listeners also show a toast for a failure or
 * a departing user. Going the other way, EventAudioMic and EventAudioBackground events from the UI
 * become JSON requests sent through the JNI adapter, and release undoes the constructor's
 * registrations and dismisses the settings dialog.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.logic;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.PlayRoomActivity;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAnchroOperatorRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConMicInfo;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioConNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventAudioMuteRS;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventCancelSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventPropexpNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventSortMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOffMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserOnMicNotify;
import cn.valratia.zhiboactivity.connectmic.audiolib.EventUserStopConMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioBackground;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioMic;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.MicAnchorSettingDialog;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground.MicAnchorBackgroundDialog;

import com.brirovio.sina.libcommon.crs.CrsUserLiveNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorOperatorConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchorUpdateLiveBGNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AnchroAudioStopConMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRQ;
import com.brirovio.sina.libcommon.crs.audiomic.AudioCloseUserMicRS;
import com.brirovio.sina.libcommon.crs.audiomic.AudioConMicInfo;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOffMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserOnMicNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserPropexpNotify;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopConMic;
import com.brirovio.sina.libcommon.crs.audiomic.AudioUserStopSortMic;
import com.brirovio.sina.libcommon.crs.audiomic.SortMicNewUserNotify;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import norvitec.info.UserLiveInRoom;

/*
 * 音频连接事件管理，全局
 *
 */

public class AudioConnectMicAnchorLogic {
    /**
     * Created on the first showSettingDialog call and reused after that; release dismisses it and
     * sets it back to null so the next show builds a fresh one.
     */
    private MicAnchorSettingDialog settingDialog;
    // 注册过的回调id，release时逐个移除
    int[] callbackIds = {6001, 6013, 6012,
            6005, 6008, 6009,
            6014, 6011, 6015,
            6016, 6017, 6007
            ,6018,5526};


    public AudioConnectMicAnchorLogic() {
        EventBus.getDefault().register(this);
        registerAllCallbacks();
    }

    /*
    回调：开始连接RS
    */
    private void registerStartMicCallback() {

        // Result handling here treats getRes() == 1 as success, while the operator and mute
        // listeners further down treat 0 as success. Keep each listener's own convention when
        // changing them.
        LogicCenter.getInstance().getCallbackManager().putListener(6001, new JNICallBackManager.IJNIListner() {


            @Override
            public void onResult(boolean bSucess, Object obj) {
                AnchroAudioConMicRS rs = (AnchroAudioConMicRS) obj;
                if (rs.getRes() == 1) {
                    // On success the anchor, mic type, push URL and on-mic mode from the response
                    // are forwarded with the flag true; any other result only shows the
                    // start-failure toast and posts nothing.
                    EventAudioConNotify event = new EventAudioConNotify(true, rs.getAnchor(),
                            rs.getMicType(), rs.getPushUrl(),rs.getOnMicMode());
                    EventBus.getDefault().post(event);
                } else {
                    ZhiboUIUtils.showToast(MyApplication.application,MyApplication.application.getString(R.string.audio_start_mic_failure));
                }
            }
        });
    }

    /*
        背景图片变更
     */
    private void registerBackgroundCallback() {

        LogicCenter.getInstance().getCallbackManager().putListener(6018, new JNICallBackManager.IJNIListner() {

            @Override
            public void onResult(boolean bSucess, Object obj) {
                AnchorUpdateLiveBGNotify rs = (AnchorUpdateLiveBGNotify) obj;
                // The event is posted with checked = false so that onAudioSelectBg, which only
                // sends a request when checked is true, does not send this incoming notification
                // back out as a new update.
                EventBus.getDefault().post(new EventAudioBackground(rs.getType(), rs.getUrl(), rs.getAnchor(), false));
            }
        });
    }


    /*
        注册排麦用户通知
     */
    private void registerSortMicCallback() {

        LogicCenter.getInstance().getCallbackManager().putListener(6005, new JNICallBackManager.IJNIListner() {

            @Override
            public void onResult(boolean success, Object obj) {
                SortMicNewUserNotify notify = (SortMicNewUserNotify) obj;
                EventSortMicNotify tempNotify = new EventSortMicNotify(
                        notify.getUid(), notify.getNickName(),notify.getPhoto());
                // Sticky, so a queue view opened after the notification arrives still gets the
                // most recent new-queue user.
                EventBus.getDefault().postSticky(tempNotify);
            }
        });
    }

    /*
        注册回调
     */
    public void registerAllCallbacks() {
        // Twelve helpers install thirteen listener ids, because registerOffMicCallbacks installs
        // two. Any new id added here must also be added to callbackIds, or release will leave it
        // registered.
        registerStartMicCallback();
        registerStopConMicCallback();
        registerSortMicCallback();
        registerOnMicCallback();
        registerOffMicCallbacks();
        registerMuteCallback();
        registerCancelSortMicCallback();
        registerPropexpCallback();
        registerMicInfoCallback();
        registerOperatorCallback();
        registerBackgroundCallback();
        registerUserLiveCallback();
    }

    public void showSettingDialog(FragmentActivity activity) {
        // Lazy creation keeps one dialog instance per logic object, so repeated calls reuse the
        // same fragment.
        if (settingDialog == null) {
            settingDialog = new MicAnchorSettingDialog();
        }
        settingDialog.showDialog(activity.getSupportFragmentManager());
    }

    public void showBackgroundDialog(PlayRoomActivity activity) {
        // A new background dialog is built on every call and shown under the fragment tag
        // "background".
        MicAnchorBackgroundDialog backgroundDialog = new MicAnchorBackgroundDialog();
        if (backgroundDialog.isAdded()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(backgroundDialog);
            transaction.commit();
        }
        backgroundDialog.show(activity.getSupportFragmentManager(), "background");
    }

    /**
     * 注册主播操作回调
     */
    public void registerOperatorCallback() {
        LogicCenter.getInstance().getCallbackManager().putListener(6007, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AnchorOperatorConMicRS rs = (AnchorOperatorConMicRS) obj;
                // Only a result of 0 is forwarded as an EventAnchroOperatorRS; any other result is
                // dropped silently, with no toast.
                if (rs.getRes() == 0){
                    EventAnchroOperatorRS event = new EventAnchroOperatorRS(
                            rs.getAnchor(),rs.getOpUid(), rs.getOpType(), rs.getUid(),
                            rs.getNickName(), rs.getPhoto(), rs.getMicIndex()
                    );
                    EventBus.getDefault().post(event);
                }
            }
        });
    }


    /**
     * 注册停止连接麦回调
     */
    public void registerStopConMicCallback() {
        LogicCenter.getInstance().getCallbackManager().putListener(6013, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AnchroAudioStopConMicRS rs = (AnchroAudioStopConMicRS) obj;
                // No result code is checked here. The stop event always carries false, mic type -1
                // and mode 0, and only the anchor and push URL are taken from the response.
                EventAudioConNotify event = new EventAudioConNotify(false,
                        rs.getAnchor(), -1, rs.getPushUrl(),0);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 注册禁止/开启连接麦回调
     */
    public void registerMuteCallback() {
        LogicCenter.getInstance().getCallbackManager().putListener(6011, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AudioCloseUserMicRS rs = (AudioCloseUserMicRS) obj;
                // Result 0 posts the mute state sticky with the operator, target uid, state and
                // seat index. Results -1 and -2 show two different toasts, and any other value
                // does nothing.
                if (rs.getRes() == 0){
                    EventAudioMuteRS event = new EventAudioMuteRS(
                            rs.getOpUid(),rs.getbOpedUid(), rs.isbState(),rs.getIndex());
                    EventBus.getDefault().postSticky(event);
                }else if (rs.getRes() == -1){
                    ZhiboUIUtils.showToast(MyApplication.application,MyApplication.application.getString(R.string.audio_mute_mic_no));
                }else if (rs.getRes() == -2){
                    ZhiboUIUtils.showToast(MyApplication.application,MyApplication.application.getString(R.string.audio_mute_mic_error));
                }
            }
        });
    }

    /**
     * 注册连接麦相关事件回调，下麦，停连麦
     */
    public void registerOffMicCallbacks() {
        //用户下麦通知
        LogicCenter.getInstance().getCallbackManager().putListener(6009, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AudioUserOffMicNotify notify = (AudioUserOffMicNotify) obj;
                // The nickname lookup happens before posting. It only decides whether a toast can
                // be shown; the event is posted even when the uid is not in the local room map.
                UserLiveInRoom userLive = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(notify.getUid());
                EventUserOffMicNotify event = new EventUserOffMicNotify(notify.getUid(), notify.getOpType(), notify.getAnchor(), notify.getOpUid());
                EventBus.getDefault().post(event);
                // The toast is skipped when the user is not in the room's user map, since there is
                // no nickname to format into the message.
                if (userLive != null) {
                    ZhiboUIUtils.showToast(MyApplication.application,String.format(MyApplication.application.getString(R.string.audio_off_mic_tip_anchor),userLive.getUserNickName()));
                }
            }
        });
        //用户停连麦通知
        LogicCenter.getInstance().getCallbackManager().putListener(6014, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AudioUserStopConMic notify = (AudioUserStopConMic) obj;
                // Same lookup-then-toast pattern as the off-mic listener, but this event carries
                // the mic index and is posted sticky.
                UserLiveInRoom userLive = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(notify.getUid());
                EventUserStopConMic event = new EventUserStopConMic(notify.getUid(), notify.getAnchor(), notify.getMicIndex());
                EventBus.getDefault().postSticky(event);
                if (userLive != null) {
                    ZhiboUIUtils.showToast(MyApplication.application,String.format(MyApplication.application.getString(R.string.audio_off_mic_tip_anchor),userLive.getUserNickName()));
                }
            }
        });
    }

    /**
     * 注册上麦的回调
     */
    public void registerOnMicCallback() {
        LogicCenter.getInstance().getCallbackManager().putListener(6008, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AudioUserOnMicNotify notify = (AudioUserOnMicNotify) obj;
                // The last two constructor arguments are fixed to an empty string and 0; the
                // notification supplies only uid, op type, push URL, common id and mic index.
                EventUserOnMicNotify event = new EventUserOnMicNotify(notify.getUid(),notify.getOpType(),
                        notify.getPushUrl(),notify.getCommonId(),notify.getMicIndex(),"",0);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 注册用户经验变化的回调
     */
    public void registerPropexpCallback() {
        LogicCenter.getInstance().getCallbackManager().putListener(6016, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AudioUserPropexpNotify notify = (AudioUserPropexpNotify) obj;
                EventPropexpNotify event = new EventPropexpNotify(notify.getUid(),notify.getExp());
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * 注册取消排麦的回调
     */
    public void registerCancelSortMicCallback() {
        LogicCenter.getInstance().getCallbackManager().putListener(6015, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AudioUserStopSortMic audioUserStopSortMic = (AudioUserStopSortMic) obj;
                EventCancelSortMicNotify notify = new EventCancelSortMicNotify(audioUserStopSortMic.getOpUid(),
                        audioUserStopSortMic.getbOpUid(),audioUserStopSortMic.getAnchor());
                EventBus.getDefault().postSticky(notify);
            }
        });
    }

    /**
     * 注册用户下麦回调
     */
    public void registerUserLiveCallback() {
        // A single user-live notification is turned into two sticky events for the source user, so
        // both the mic-seat view and the queue view drop that user.
        LogicCenter.getInstance().getCallbackManager().putListener(5526, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                CrsUserLiveNotify crsUserLiveNotify = (CrsUserLiveNotify) obj;
                // The op type is fixed at 3, and the current room id fills both the anchor and the
                // operator slots, because the notification supplies only the source uid.
                EventUserOffMicNotify event = new EventUserOffMicNotify(crsUserLiveNotify.getSrcUid(),
                        3, LogicCenter.getInstance().getRoomId(), LogicCenter.getInstance().getRoomId());
                EventBus.getDefault().postSticky(event);
                EventCancelSortMicNotify cancelNotify = new EventCancelSortMicNotify(crsUserLiveNotify.getSrcUid(),
                        crsUserLiveNotify.getSrcUid(),LogicCenter.getInstance().getRoomId());
                EventBus.getDefault().postSticky(cancelNotify);
            }
        });
    }

    /**
     * 注册mic_info回调
     */
    public void registerMicInfoCallback() {
        LogicCenter.getInstance().getCallbackManager().putListener(6017, new JNICallBackManager.IJNIListner() {
            @Override
            public void onResult(boolean success, Object obj) {
                AudioConMicInfo audioConMicInfo = (AudioConMicInfo) obj;
                // The full mic snapshot (mode, state, push URL, common id, queue list and seat
                // info) is posted sticky, so screens created later can rebuild from it.
                EventAudioConMicInfo micInfo = new EventAudioConMicInfo(
                        audioConMicInfo.getMicType(), audioConMicInfo.getOnMicMode(),audioConMicInfo.getConMicState(),
                        audioConMicInfo.getConPushUrl(),  audioConMicInfo.getCommonId(), audioConMicInfo.getSortList(),audioConMicInfo.getMicInfo());
                EventBus.getDefault().postSticky(micInfo);

                // The background from the same snapshot is posted non-sticky, with user id 0 and
                // checked = false, so onAudioSelectBg does not send it back out.
                EventAudioBackground background = new EventAudioBackground(audioConMicInfo.getBkgType(),
                        audioConMicInfo.getBkgUrl(), 0, false);
                EventBus.getDefault().post(background);
            }
        });
    }

    public void release(){
        // Each id in callbackIds is removed in turn, and that array includes every id registered
        // above. The callback manager itself is shared, so only the ids listed there are touched.
        for (int i = 0; i < callbackIds.length; i++) {
            LogicCenter.getInstance().getCallbackManager().removeListener(callbackIds[i]);
        }
        // Unregistering stops this object from handling further EventAudioMic or
        // EventAudioBackground posts once it is released.
        EventBus.getDefault().unregister(this);
        if (settingDialog != null) {
            // The dialog is dismissed and the reference cleared, so a released object does not
            // keep the fragment alive.
            settingDialog.dismissSafely();
            settingDialog = null;
        }
    }




    /**
     * 音频连接麦
     *
     * @param eventAudioMic
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioRtcEvent(EventAudioMic eventAudioMic) {
        // A null event is ignored, and so is any action value other than 1 to 4, because the
        // switch has no default branch.
        if (eventAudioMic == null) {
            return;
        }
        switch (eventAudioMic.getAction()) {
            case 2:                              //停止连接麦
                // With isEnded() true, action 2 sends request 6000 carrying the local user's id
                // plus the event's level and mode; otherwise it sends request 6012 carrying only
                // the local user's id.
                if (eventAudioMic.isEnded()) {
                    AnchroAudioConMicRQ anchroAudioConMicRQ = new AnchroAudioConMicRQ(AppKernelManager.localUser.getAiUserId(), eventAudioMic.getLevel(),
                            eventAudioMic.getMode());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6000,
                            GsonTools.toJson(anchroAudioConMicRQ, AnchroAudioConMicRQ.class));
                } else {
                    AnchroAudioStopConMicRQ anchroAudioStopConMicRQ = new AnchroAudioStopConMicRQ(AppKernelManager.localUser.getAiUserId());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6012,
                            GsonTools.toJson(anchroAudioStopConMicRQ, AnchroAudioStopConMicRQ.class));
                }
                break;

            // Actions 3 and 4 share one branch and send the same 6000 request built from level and
            // mode; the two actions are not told apart here.
            case 3:                              //设置麦状态
            case 4:                              //删除麦队列中用户
                AnchroAudioConMicRQ anchroAudioConMicRQ = new AnchroAudioConMicRQ(AppKernelManager.localUser.getAiUserId(), eventAudioMic.getLevel(),
                        eventAudioMic.getMode());
                LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6000,
                        GsonTools.toJson(anchroAudioConMicRQ, AnchroAudioConMicRQ.class));
                break;

            // Action 1 branches on getType(). Types 0, 1, 2 and 6 send request 6006 with the local
            // user as both anchor and operator, and type 3 sends a separate 6010 request.
            case 1:

                // Each operateType maps to a different request op code: 0 sends 2, 1 sends 3, 2
                // sends 1 and 6 (remove from the queue) sends 7. Only the kick (1) passes a real mic index.
                if (eventAudioMic.getType() == 0) { //禁麦
                    AnchorOperatorConMicRQ requestQuit = new AnchorOperatorConMicRQ(2, AppKernelManager.localUser.getAiUserId()
                            , AppKernelManager.localUser.getAiUserId(), 0, eventAudioMic.getUserId());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6006,
                            GsonTools.toJson(requestQuit, AnchorOperatorConMicRQ.class));
                } else if (eventAudioMic.getType() == 1) {//T下麦
                    AnchorOperatorConMicRQ requestQuit = new AnchorOperatorConMicRQ(3, AppKernelManager.localUser.getAiUserId()
                            , AppKernelManager.localUser.getAiUserId(), eventAudioMic.getPosition(), eventAudioMic.getUserId());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6006,
                            GsonTools.toJson(requestQuit, AnchorOperatorConMicRQ.class));
                } else if (eventAudioMic.getType() == 2) {//取消排麦
                    // Cancelling the queue passes 0L as the target user, so this request does not
                    // name a particular user, unlike the other operator requests.
                    AnchorOperatorConMicRQ requestQuit = new AnchorOperatorConMicRQ(1, AppKernelManager.localUser.getAiUserId(),
                            AppKernelManager.localUser.getAiUserId(), 0, 0L);
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6006,
                            GsonTools.toJson(requestQuit, AnchorOperatorConMicRQ.class));
                } else if (eventAudioMic.getType() == 3) {  //关闭用户麦
                    // Closing a user's mic uses its own request type: the target uid, the event's
                    // isVideoEnabled() flag as the state and the seat position are sent under code
                    // 6010.
                    AudioCloseUserMicRQ audioCloseUserMicRQ = new AudioCloseUserMicRQ(AppKernelManager.localUser.getAiUserId()
                            , eventAudioMic.getUserId(), eventAudioMic.isVideoEnabled(), eventAudioMic.getPosition());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6010,
                            GsonTools.toJson(audioCloseUserMicRQ, AudioCloseUserMicRQ.class));
                } else if (eventAudioMic.getType() == 6) {  //从麦队列中移除
                    // Removal from the queue uses the request class's OP_TYPE_REMOVE_MIC constant,
                    // not a literal, and sends seat index 0 with the target user id.
                    AnchorOperatorConMicRQ requestRemove = new AnchorOperatorConMicRQ(AnchorOperatorConMicRQ.OP_TYPE_REMOVE_MIC,
                            AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAiUserId(), 0, eventAudioMic.getUserId());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6006,
                            GsonTools.toJson(requestRemove, AnchorOperatorConMicRQ.class));
                }
                // Types 4, 5 and any value above 6 match no branch, so action 1 then sends
                // nothing.
                break;
        }
    }


    /**
     * 更新背景
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioSelectBg(EventAudioBackground event) {
        // Only events with checked = true are sent out as a 6018 update carrying type, message and
        // user id. The events this class posts from incoming notifications are all unchecked, so
        // they never trigger a send.
        if (event.isChecked()) {
            AnchorUpdateLiveBGNotify notify = new AnchorUpdateLiveBGNotify(event.getType(), event.getMessage(), event.getUserId());
            LogicCenter.getInstance().getJniAdapter().sendCrsRequest(6018, GsonTools.toJson(notify, AnchorUpdateLiveBGNotify.class));
        }
    }
}

/*
 * Drives a video call that the local user starts toward an anchor. init() wires the base class's
 * buttons, prepares two layout states and a gift dialog, then sends the invite. Server replies
 * arrive through handleReceiveData. It ends the call on a refused invite or a failed connection,
 * joins the channel on a successful one, and keeps the user's balance in step with charge and gift
 * replies. It also starts a countdown when the balance divided by the anchor's price is 2 or less.
 * Gifts go out through sendGift, which also lets a GiftCountDownTimer resend the chosen gift, and
 * releaseResources tears down the dialog and timers and may open the evaluation screen.
 */
package com.dravonia.vediochat.chat.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.transition.TransitionManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftCountDownTimer;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.event.EventReciveData;
import com.dravonia.vediochat.chat.logic.ChatLogic;
import com.dravonia.vediochat.chat.logic.ProtecalHead;
import com.dravonia.vediochat.chat.protecal.CLCrsConsumeCoinNotify;
import com.dravonia.vediochat.chat.protecal.ChatAnchorUsrPtpRS;
import com.dravonia.vediochat.chat.protecal.ChatProxyTransData;
import com.dravonia.vediochat.chat.protecal.ChatUserLoginPtpcrsRS;
import com.dravonia.vediochat.chat.protecal.ChatUsrAnchorPtpRQ;
import com.dravonia.vediochat.chat.protecal.UCCLCrsGiftPropUseRQJson;
import com.dravonia.vediochat.chat.protecal.UCCLCrsGiftPropUseRSJson;
import com.dravonia.vediochat.chat.protecal.UsrAnchorPtpCancelRQ;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.wallet.ui.ChatBeansExchangeActivity;
import com.dravonia.vediochat.util.VideoChatCountDownTimer;

/**
 * 本人端主动发起的视频聊天
 * <p>
 * 发送1009呼叫请求，处理1010呼叫回复、1006连接回复、1022扣费通知和1203礼物回复
 */
public class CallVideoChatWrap extends BaseVideoChatWrap {

    /**
     * Low-balance countdown, created at most once per call by the charge-notify handler and
     * cancelled in releaseResources.
     */
    private VideoChatCountDownTimer countDownTimer;
    /**
     * Layout states cloned from the call and gift layouts in init(). Applying one to rootLayout
     * switches the screen between the plain call view and the view with the gift dialog open.
     */
    private ConstraintSet callConstraints;
    private ConstraintSet giftConstraints;
    private GiftDialog giftDialog;
    private long anchorId;
    private String nickName;
    private int headType;
    private UserEx anchorUser;

    /**
     * Repeats the last chosen gift. It is created lazily on the first send that passes the balance
     * check, paused while the gift dialog is open and restarted when it closes.
     */
    private GiftCountDownTimer giftCountDownTimer;

    /**
     * Only stores the call target; no view or network work happens until init() runs.
     */
    public CallVideoChatWrap(long anchorId, String nickname, int custtype, UserEx anchorUser) {
        /**
         * 设置为发起方
         */
        setInitiator(true);

        this.anchorId = anchorId;
        this.nickName = nickname;
        this.headType = custtype;
        this.anchorUser = anchorUser;
    }

    /**
     * 发送"邀请取消"请求
     * <p>
     * 主动取消邀请
     */
    private void sendCancelInvite() {
        // Flagged before the request goes out, the same as on the refused-invite path in
        // handleReceiveData.
        logoutSent = true;

        UserEx userEx = VideoChatUserExS.getInstance().getSelfUserEx();
        ProtecalHead head = new ProtecalHead(UsrAnchorPtpCancelRQ.MSG, 1, ProtecalHead.STYPE_CHAT, 3, userEx.getUser_id(), "", 4, 5);

        UsrAnchorPtpCancelRQ requpon = new UsrAnchorPtpCancelRQ(userEx.getUser_id(), anchorId, 0);
        ChatLogic.instance().send(head, requpon);
    }

    /**
     * 发送呼叫请求
     */
    private void sendInvite() {
        /**
         * 包头参数为固定值
         */
        UserEx userEx = VideoChatUserExS.getInstance().getSelfUserEx();
        // The request carries the anchor id and the caller's own nickname and photo number.
        // getPhoto_num() must hold a string Integer.valueOf can parse, or a NumberFormatException
        // is thrown before anything is sent.
        ProtecalHead head = new ProtecalHead(ChatUsrAnchorPtpRQ.MSG, 1, ProtecalHead.STYPE_CHAT, 3, userEx.getUser_id(), "", 4, 5);
        /**
         * 呼叫参数
         */
        ChatUsrAnchorPtpRQ requpon = new ChatUsrAnchorPtpRQ(anchorId, userEx.getNick_name(), Integer.valueOf(userEx.getPhoto_num()));
        ChatLogic.instance().send(head, requpon);
    }

    /**
     * 余额不足弹出框
     */
    public void showInsufficientBeansDialog(final Context context) {
        CustomDialogUtil.showDialog(
                context,
                context.getString(R.string.tishi),
                context.getString(R.string.chat_beans_insufficient),
                context.getString(R.string.to_change),
                context.getString(R.string.cancel),
                new CustomDialogUtil.CustomDlgOnClick() {

                    @Override
                    public void OnClick(boolean cancel) {
                        // Only a callback with cancel false opens the bean exchange screen;
                        // otherwise the dialog just closes.
                        if (!cancel) {
                            ChatBeansExchangeActivity.startActivity(context);
                        }
                    }

                }, true);
    }


    @Override
    public void init(FragmentActivity fragmentActivity, ConstraintLayout constraintLayout) {
        // Runs the base setup before any listeners are attached to the inherited views such as
        // cancelButton and giftButton.
        super.init(fragmentActivity, constraintLayout);

        /**
         * 取消按钮点击
         */
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_cancel_tip));
                // The cancel request is sent first, then exitChannel() ends the local side of the
                // call.
                sendCancelInvite();
                exitChannel();
            }
        });

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onMuteClick(muteButton);
            }
        });


        /**
         * 打开礼物
         */
        giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded because giftDialog is only built further down in this method.
                if (giftDialog != null) {
                    giftDialog.show();
                }
            }
        });


        // Each set copies the constraints of a whole layout file, and applyTo later animates
        // rootLayout into that arrangement.
        callConstraints = new ConstraintSet();
        giftConstraints = new ConstraintSet();
        callConstraints.clone(activity, R.layout.activity_video_chat_call);
        giftConstraints.clone(activity, R.layout.activity_video_chat_gift);

        giftDialog = new GiftDialog(activity);

        // The anchor is the sole gift receiver for this call.
        giftDialog.setReceiver(anchorId, anchorUser.getNick_name(), 0);
        giftDialog.setScene(1, "");
        giftDialog.setOnGiftDialogListener(new GiftDialog.OnGiftDialogListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                TransitionManager.beginDelayedTransition(rootLayout);
                giftConstraints.applyTo(rootLayout);

                // Pauses any automatic gift repeat while the user is choosing a new gift.
                if (giftCountDownTimer != null) {
                    giftCountDownTimer.stopCount();
                }
            }

            @Override
            public void onDismiss(DialogInterface dialog, ZhiboGift gift) {
                TransitionManager.beginDelayedTransition(rootLayout);
                callConstraints.applyTo(rootLayout);

                /**
                 * 其他的情况均开始轮询
                 */
                if (gift != null && gift.getGift_property() != 61 && giftCountDownTimer != null) {
                    // Repeating resumes only for a non-null gift whose property is not 61. It also
                    // needs the timer to exist, which means at least one gift has already passed
                    // the balance check; isCounting() keeps a running timer from being started
                    // twice.
                    if (!giftCountDownTimer.isCounting()) {
                        giftCountDownTimer.startCount();
                    }

                }
            }

            @Override
            public void onSendGift(ZhiboGift gift, long gift_num, int gift_count) {
                sendGift(gift, gift_num, gift_count);
            }
        });

        /**
         * 设置用户信息
         */
        avatarView.setImageURI(Uri.parse(UserEx.getSmallHeadUrl(anchorId, headType)));
        nicknameText.setText(nickName);
        beansExchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatBeansExchangeActivity.startActivity(activity);
            }
        });

        // The invite goes out last, after the avatar, nickname and gift dialog are ready for the
        // replies.
        sendInvite();
    }

    /**
     * 发送赠送礼物信令，余额不足时弹出提示框
     */
    public void sendGift(ZhiboGift gift, long gift_num, int gift_count) {
        long balance = VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().getBalance();
        // The check uses the price times gift.getGiftNum(). For example, a price of 10 with a
        // count of 5 needs a balance of at least 50; otherwise the insufficient-beans dialog is
        // shown and nothing is sent.
        if (balance < gift.getGift_price() * gift.getGiftNum()) {
            showInsufficientBeansDialog(activity);
        } else {
            UserEx userEx = VideoChatUserExS.getInstance().getSelfUserEx();

            // Gift requests carry the current session id and room id from ChatLogic, unlike the
            // fixed head used for the invite and cancel requests.
            ProtecalHead head = new ProtecalHead(ChatProxyTransData.MSG, UCCLCrsGiftPropUseRQJson.MSG, 4, 3,
                    userEx.getUser_id(), ChatLogic.instance().getSessonid(), ChatLogic.instance().getRoomId(), 0);
            UCCLCrsGiftPropUseRQJson requpon = new UCCLCrsGiftPropUseRQJson(userEx.getUser_id(), anchorId, gift.getGift_id(), gift.getGift_name(), gift.getGiftNum());
            ChatLogic.instance().send(head, requpon);

            // The timer is created once, and its listener restarts the timer and calls sendGift
            // again, so each repeat passes the same balance check. After every send, setGift
            // replaces the gift the timer will repeat with the one just sent.
            if (giftCountDownTimer == null) {
                giftCountDownTimer = new GiftCountDownTimer(activity);
                giftCountDownTimer.setOnSendGiftListener(new GiftCountDownTimer.OnSendGiftListener() {
                    @Override
                    public void onSendGift(ZhiboGift gift, long gift_num, int gift_count) {
                        giftCountDownTimer.start();

                        sendGift(gift, gift_num, gift_count);
                    }
                });
            }


            /**
             * 设置用户选择的礼物数据
             */
            giftCountDownTimer.setGift(gift, gift_num, gift_count);
        }
    }

    @Override
    public void handleReceiveData(EventReciveData eventReciveData) {
        // Replies are dispatched on the head's message id; ids not listed here are ignored.
        int id = eventReciveData.getHead().getnId();
        switch (id) {
            /**
             * 呼叫回复，-6 表示对方不在线
             */
            case ChatAnchorUsrPtpRS.MSG:
                ChatAnchorUsrPtpRS anchorUsrPtpRS = (ChatAnchorUsrPtpRS) eventReciveData
                        .getProtecal();
                // Only an invite state of 1 lets the call continue; any other state ends it after
                // a toast.
                if (anchorUsrPtpRS.getInviteState() != 1) {
                    if (anchorUsrPtpRS.getRes() == -6) {
                        ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_goal_user_offline_tip));
                    } else {
                        ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_line_busy));
                    }
                    logoutSent = true;
                    exitChannel();
                }
                break;
            /**
             * 连接回复
             */
            case ChatUserLoginPtpcrsRS.MSG:
                ChatUserLoginPtpcrsRS ptpcrsRS = (ChatUserLoginPtpcrsRS) eventReciveData
                        .getProtecal();
                if (ptpcrsRS.getRes() == 0) {
                    tipText.setText(activity.getString(R.string.vc_connecting_tip));
                    // crsConnected is read in releaseResources to decide whether to offer an
                    // evaluation.
                    crsConnected = true;
                    /**
                     * 进入频道
                     */
                    joinChannel(ptpcrsRS.getAgoraid());

                } else {
                    exitChannel();
                    ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_connect_fail));
                }

                break;

            /**
             * 扣费提示，用来做余额提醒
             */
            case CLCrsConsumeCoinNotify.MSG: {
                CLCrsConsumeCoinNotify coinNotify = (CLCrsConsumeCoinNotify) eventReciveData.getProtecal();
                if (coinNotify.getRes() == 0) {

                    UserEx userEx = VideoChatUserExS.getInstance().getSelfUserEx();
                    // Notifications about other users are ignored, and the balance is only updated
                    // if the user object already holds one.
                    if (userEx.getUser_id() == coinNotify.getUid()) {
                        if (userEx.getUserBalance() != null) {
                            userEx.getUserBalance().setBalance(coinNotify.getSrcFullValue());
                            if (giftDialog != null) {
                                giftDialog.setBalance(coinNotify.getSrcFullValue());
                            }
                        }

                        if (anchorUser.getAnchor_info() != null) {
                            // getVprice() must parse as a non-zero int. minute is the balance
                            // divided by that price with integer division; for example, a balance
                            // of 250 at a price of 100 gives 2.
                            int second = Integer.valueOf(anchorUser.getAnchor_info().getVprice());
                            int minute = (int) (coinNotify.getSrcFullValue() / second);

                            // Only the first notify that finds minute at 2 or less acts, because
                            // once countDownTimer exists later notifies skip this block. At 0 the
                            // insufficient-beans dialog is shown and the method returns, so no
                            // timer is created and a later notify can still start one.
                            if (minute <= 2 && countDownTimer == null) {
                                if (minute == 0) {
                                    showInsufficientBeansDialog(activity);
                                    return;
                                }

                                // The timer length is minute minutes plus 900 ms, with one-second
                                // ticks; for minute 2 that is 120000 + 900 = 120900 ms.
                                long ms = minute * 60 * 1000;
                                ms = ms + 900;
                                countDownTimer = new VideoChatCountDownTimer(activity, ms, 1000L);
                                countDownTimer.start();
                            }
                        }
                    }
                } else if (coinNotify.getRes() == -1) {
                    // A result of -1 ends the call after a toast; other non-zero results change
                    // nothing.
                    ZhiboUIUtils.showToast(activity, activity.getString(R.string.chat_beans_insufficient));
                    exitChannel();
                }
                break;
            }
            case UCCLCrsGiftPropUseRSJson.MSG:
                UCCLCrsGiftPropUseRSJson mrs = (UCCLCrsGiftPropUseRSJson) eventReciveData.getProtecal();
                if (mrs.getRet() == 0) {
                    if (VideoChatUserExS.getInstance().getSelfUserEx().getUser_id() == mrs.getUid()) {
                        if (VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance() != null) {
                            // Full and unfull values come from the reply, and the dialog then
                            // shows whatever getBalance() yields after both are set.
                            VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().setFull_value(mrs.getChatBeans());
                            VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().setUnfull_value(mrs.getGiveChatBeans());
                            if (giftDialog != null) {
                                giftDialog.setBalance(VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().getBalance());
                            }
                        }
                    }
                } else {
                    ZhiboUIUtils.showToast(activity, activity.getString(R.string.chat_gift_send_fail));
                }

                break;
        }
    }


    @Override
    public void onVideoStarted() {
        TransitionManager.beginDelayedTransition(rootLayout);
        // Returns the screen to the call layout once video starts. It relabels the cancel button
        // as hang-up while keeping its cancel listener.
        callConstraints.applyTo(rootLayout);

        cancelText.setText(R.string.vc_hang_up);
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();

        // The null checks let teardown run even when the dialog was never created or no gift was
        // ever sent.
        if (giftDialog != null) {
            giftDialog.release();
        }

        if (giftCountDownTimer != null) {
            giftCountDownTimer.stopCount();
        }

        // The evaluation screen opens only when the connection reply succeeded and elapsedSeconds
        // is over 15.
        if (crsConnected && elapsedSeconds > 15) {
            ServiceEvaluateActivity.startActivity(activity, anchorId);
        }

        if (countDownTimer != null) {
            // onFinish() is called directly after cancel(), so the timer's finish handling runs
            // even though the countdown stopped early.
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }
}

/*
 * Drives the receiving side of a one-to-one video call: the base wrapper's mute and cancel widgets
 * first act as answer and refuse buttons, then become hang-up and mute once video starts. Both
 * click handlers decide what a tap means by reading the label text beside the button. The label
 * text set in init and onVideoStarted is therefore the state that switches between ringing and
 * in-call behaviour. Accepting or refusing sends one reply through ChatLogic, and incoming server
 * messages then join the channel, end the call or update the local coin balance.
 */
package com.dravonia.vediochat.chat.ui;

import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brirovio.sina.libcommon.event.EventClose;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.event.EventBusy;
import com.dravonia.vediochat.chat.event.EventReciveData;
import com.dravonia.vediochat.chat.logic.ChatLogic;
import com.dravonia.vediochat.chat.logic.ProtecalHead;
import com.dravonia.vediochat.chat.protecal.CLCrsConsumeCoinNotify;
import com.dravonia.vediochat.chat.protecal.ChatAnchorLoginPtpcrsRS;
import com.dravonia.vediochat.chat.protecal.ChatAnchorUsrPtpRS;
import com.dravonia.vediochat.chat.protecal.UsrAnchorPtpCancelRQ;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;

import org.greenrobot.eventbus.EventBus;

public class AnswerVideoChatWrap extends BaseVideoChatWrap {

    private long userId;
    private String nickname;
    private int gender;
    private UserEx caller;

    public AnswerVideoChatWrap(long userId, String nickname, int gender, UserEx caller) {
        // This side answers a call, so the initiator flag is cleared before the caller's details
        // are stored.
        setInitiator(false);
        this.userId = userId;
        this.nickname = nickname;
        this.gender = gender;
        this.caller = caller;
    }

    @Override
    public void init(FragmentActivity activity, ConstraintLayout rootLayout) {
        super.init(activity, rootLayout);
        // While ringing, cancelText under this button reads vc_answer, so a tap accepts. After
        // onVideoStarted changes that label to vc_cancel, the same tap shows a toast and leaves
        // the channel instead.
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (cancelText.getText().toString().equals(activity.getString(R.string.vc_answer))) {
                    EventBus.getDefault().post(new EventClose(0));
                    sendAnswerResult(true);
                } else {
                    ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_finish_tip));
                    exitChannel();
                }
            }
        });
        // Mirror of the handler above: muteText reads vc_cancel while ringing, so a tap refuses
        // and leaves. Once onVideoStarted sets it to vc_mute, taps are passed on to onMuteClick.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (muteText.getText().toString().equals(activity.getString(R.string.vc_cancel))) {
                    ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_refuse_tip));
                    sendAnswerResult(false);
                    exitChannel();
                } else {
                    onMuteClick(cancelButton);
                }
            }
        });
        // Hide these base-class views while ringing; the cancel button and its label are forced
        // visible because the ringing screen needs both action buttons.
        avatarFrame.setVisibility(View.GONE);
        durationText.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        moreView.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        muteText.setVisibility(View.VISIBLE);

        muteButton.setImageResource(R.mipmap.ic_vc_connect_answer);
        // Both action buttons are 65dp squares pinned to the bottom of remoteContainer, 44dp up.
        // This one sits 64dp in from the right edge and the refuse button 64dp in from the left,
        // giving a symmetric pair.
        ConstraintLayout.LayoutParams answerParam = new ConstraintLayout.LayoutParams(
                ZhiboUIUtils.dip2px(activity, 65.0F),
                ZhiboUIUtils.dip2px(activity, 65.0F));
        answerParam.bottomToBottom = remoteContainer.getId();
        answerParam.rightToRight = remoteContainer.getId();
        answerParam.rightMargin = ZhiboUIUtils.dip2px(activity, 64.0F);
        answerParam.bottomMargin = ZhiboUIUtils.dip2px(activity, 44.0F);
        muteButton.setLayoutParams(answerParam);

        // cancelText becomes the label under the answer button, and its text doubles as the state
        // checked by the muteButton handler.
        cancelText.setText(R.string.vc_answer);
        ConstraintLayout.LayoutParams labelParam =
                (ConstraintLayout.LayoutParams) cancelText.getLayoutParams();
        labelParam.topToBottom = muteButton.getId();
        // centre the label horizontally under the button
        labelParam.endToEnd = muteButton.getId();
        labelParam.startToStart = muteButton.getId();
        labelParam.topMargin = ZhiboUIUtils.dip2px(activity, 11.0F);
        cancelText.setLayoutParams(labelParam);

        cancelButton.setImageResource(R.mipmap.ic_vc_connect_cancel);
        ConstraintLayout.LayoutParams cancelParam = new ConstraintLayout.LayoutParams(
                ZhiboUIUtils.dip2px(activity, 65.0F),
                ZhiboUIUtils.dip2px(activity, 65.0F));
        cancelParam.bottomToBottom = remoteContainer.getId();
        cancelParam.leftToLeft = remoteContainer.getId();
        cancelParam.leftMargin = ZhiboUIUtils.dip2px(activity, 64.0F);
        cancelParam.bottomMargin = ZhiboUIUtils.dip2px(activity, 44.0F);
        cancelButton.setLayoutParams(cancelParam);

        // muteText labels the refuse button; the cancelButton handler compares against exactly
        // this string.
        muteText.setText(R.string.vc_cancel);
        ConstraintLayout.LayoutParams cancelLabelParam =
                (ConstraintLayout.LayoutParams) muteText.getLayoutParams();
        cancelLabelParam.topToBottom = cancelButton.getId();
        cancelLabelParam.endToEnd = cancelButton.getId();
        cancelLabelParam.startToStart = cancelButton.getId();
        cancelLabelParam.topMargin = ZhiboUIUtils.dip2px(activity, 11.0F);
        muteText.setLayoutParams(cancelLabelParam);


        // The avatar URL is built from the peer's id and gender passed to the constructor.
        avatarView.setImageURI(
                Uri.parse(UserEx.getSmallHeadUrl(userId, gender)));
        nicknameText.setText(nickname);
        tipText.setText(activity.getString(R.string.vc_answer_tip, nickname));
    }

    /**
     * Sends the callee's reply as a ChatAnchorUsrPtpRS that carries the peer's userId, with 1 for
     * accept or 2 for refuse.
     */
    private void sendAnswerResult(boolean isAccept) {
        if (isAccept) {
            tipText.setText(activity.getString(R.string.vc_connecting_tip));
        } else {
            // This branch runs only when isAccept is false, so logoutSent always becomes true
            // here; the accept path leaves it unchanged.
            logoutSent = !isAccept;
        }

        UserEx user = VideoChatUserExS.getInstance().getSelfUserEx();

        // The header carries this user's id plus the session and room ids currently held by
        // ChatLogic.
        ProtecalHead head = new ProtecalHead(ChatAnchorUsrPtpRS.MSG, 1,
                ProtecalHead.STYPE_CHAT, 3, user.getUser_id(), ChatLogic.instance().getSessonid(),
                ChatLogic.instance().getRoomId(), 5L);

        ChatAnchorUsrPtpRS chatAnchorUsrPtpRS;
        chatAnchorUsrPtpRS = new ChatAnchorUsrPtpRS(0,
                "", userId, isAccept ? 1 : 2);
        ChatLogic.instance().send(head, chatAnchorUsrPtpRS);
    }

    @Override
    protected void releaseResources() {
        // After the base cleanup, EventBusy(false) is posted on the default EventBus for any
        // subscriber tracking call state.
        super.releaseResources();
        EventBus.getDefault().post(new EventBusy(false));
    }

    @Override
    public void handleReceiveData(EventReciveData data) {
        // Dispatches on the header's message id and casts the payload to the matching protocol
        // class; ids not listed here are ignored.
        switch (data.getHead().getnId()) {
            case ChatAnchorLoginPtpcrsRS.MSG: {
                ChatAnchorLoginPtpcrsRS chatAnchorLoginPtpcrsRS = (ChatAnchorLoginPtpcrsRS) data.getProtecal();
                // Result 0 marks the connection as up and joins the channel with the id from the
                // response; any other result leaves and shows a failure toast.
                if (chatAnchorLoginPtpcrsRS.getRes() == 0) {
                    crsConnected = true;
                    joinChannel( chatAnchorLoginPtpcrsRS.getAgoraid());
                } else {
                    exitChannel();
                    ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_connect_fail));
                }
            }
            break;
            // The caller cancelled, so logoutSent is set before exitChannel, as on the refusal
            // path.
            case UsrAnchorPtpCancelRQ.MSG: {
                ZhiboUIUtils.showToast(activity, activity.getString(R.string.vc_hang_up_tip));
                logoutSent = true;
                exitChannel();
            }
            break;
            case CLCrsConsumeCoinNotify.MSG: {
                CLCrsConsumeCoinNotify crsConsumeNotify = (CLCrsConsumeCoinNotify) data.getProtecal();
                if (crsConsumeNotify.getRes() == 0) {
                    // 本人（1V1）
                    UserEx user = VideoChatUserExS.getInstance().getSelfUserEx();
                    // Applied only when the notice names this user as the anchor and a balance
                    // object exists; destCoin replaces the cash value rather than being subtracted
                    // from it.
                    if (user.getUser_id() == (crsConsumeNotify.getAnchorId())) {
                        if (user.getUserBalance() != null) {
                            user.getUserBalance().setCash_value(crsConsumeNotify.getDestCoin());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onVideoStarted() {
        // controlsView is centred across remoteContainer, 20dp above cancelButton, now that the
        // call is live.
        ConstraintLayout.LayoutParams controlsParam = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        controlsParam.leftToLeft = remoteContainer.getId();
        controlsParam.rightToRight = remoteContainer.getId();
        controlsParam.bottomToTop = cancelButton.getId();
        controlsParam.bottomMargin = ZhiboUIUtils.dip2px(activity, 20.0F);
        controlsView.setLayoutParams(controlsParam);

        // Now labelled vc_cancel, so the muteButton handler takes its hang-up branch.
        muteButton.setImageResource(R.mipmap.ic_vc_connect_cancel);
        cancelText.setText(R.string.vc_cancel);

        // Now labelled vc_mute, so the cancelButton handler forwards taps to onMuteClick.
        cancelButton.setImageResource(R.drawable.selector_video_chat_mute);
        muteText.setText(R.string.vc_mute);

        // The avatar, name and tip belong only to the ringing screen and are hidden once video
        // plays.
        avatarView.setVisibility(View.GONE);
        nicknameText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
    }
}

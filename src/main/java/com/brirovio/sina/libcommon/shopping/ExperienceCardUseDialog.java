/*
 * Dialog for using an experience card on a user id typed by the user. The id is checked with
 * UserSet.getUserInfo. On success an EventUseExperienceCard carrying the card and the numeric id
 * is posted and the dialog closes. Ride cards lock the field to the local user's id. The confirm
 * button's label changes depending on whether the field holds selfId.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.Event.EventUseExperienceCard;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class ExperienceCardUseDialog extends BaseShowDialog implements View.OnClickListener, UserSet.IUserlisnter {
    EditText input;
    TextView confirmButton;
    GiftCardBean card;
    /**
     * Starts as the local user's id. onClick replaces it with the entered id, which onSuc parses
     * and later text checks compare against.
     */
    String selfId;

    public ExperienceCardUseDialog(Context context, GiftCardBean cardBean) {
        super(context);
        card = cardBean;
        selfId = "" + AppKernelManager.localUser.getAiUserId();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_experiencecard_use;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_use_self_id).setOnClickListener(this);
        input = (EditText) findViewById(R.id.et_input_id);
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        findViewById(R.id.iv_close).setOnClickListener(this);
        if (card.isRide()) {
            //座驾卡：填入自己的ID并禁止修改
            input.setText(selfId);
            input.setEnabled(false);
        }

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A case-insensitive comparison with selfId picks the label: un_using when equal,
                // gift_send_btn otherwise.
                if (input.getText().toString().compareToIgnoreCase(selfId) == 0) {
                    confirmButton.setText(R.string.un_using);
                } else {
                    confirmButton.setText(R.string.gift_send_btn);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancle
                || R.id.iv_close == v.getId()) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            // Spaces are removed before the check, so "12 34" becomes "1234". An empty result
            // shows the error toast and stops here.
            selfId = input.getText().toString().replace(" ", "");
            if (TextUtils.isEmpty(selfId)) {
                ZhiboUIUtils.showShortToastRes(getContext(), R.string.input_id_error);
                return;
            }
            // This dialog is the listener, so the flow continues in onSuc or onStateError.
            UserSet.instatnce().getUserInfo(getContext(), selfId, false, this);
        } else if (v.getId() == R.id.tv_use_self_id) {
            input.setText("" + AppKernelManager.localUser.getAiUserId());
            // Setting beibao_use after setText overrides the label that afterTextChanged just
            // chose.
            confirmButton.setText(R.string.beibao_use);
        }

    }

    @Override
    public void onStateError(String error) {
        // A failed lookup keeps the dialog open so the id can be corrected.
        ZhiboUIUtils.showShortToastRes(getContext(), R.string.input_id_error);
    }

    @Override
    public void onSuc(UserInfo userInfo) {
        long id;
        try {
            // A non-numeric id throws here; no event is posted, but the dialog still closes.
            id = Long.parseLong(selfId);
            EventBus.getDefault().post(new EventUseExperienceCard(card, id));
        } catch (Exception ex) {

        }
        dismiss();
    }
}

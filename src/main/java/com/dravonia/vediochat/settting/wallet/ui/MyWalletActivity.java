/*
 * Shows the user's wallet: the avatar, a total balance in outText and the cash value in inText,
 * which are filled from UserBalance events after onCreate asks BalanceHelper to load. The exchange
 * button opens ChatBeansExchangeActivity with request code 108, and its 504 result replaces the
 * total with the balance text returned from there. The charge view opens a tip dialog, and both
 * opening and closing use custom slide animations.
 */
package com.dravonia.vediochat.settting.wallet.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.help.BalanceHelper;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.wallet.beans.UserBalance;
import com.dravonia.vediochat.settting.wallet.ui.dialog.WalletTipDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends FragmentActivityEx implements View.OnClickListener {
    private TextView outText;
    private TextView inText;

    private void initViews() {
        findViewById(R.id.v_charge_click).setOnClickListener(this);
        findViewById(R.id.tv_beans_exchange).setOnClickListener(this);
        findViewById(R.id.iv_user_back).setOnClickListener(this);
        SimpleDraweeView sdv = (SimpleDraweeView) findViewById(R.id.sdv_user_head);
        // Raises the avatar above sibling views that overlap it in the layout.
        sdv.bringToFront();
        sdv.setImageURI(Uri.parse(VideoChatUserExS.getInstance().getSelfUserEx().getSmallHeadUrl()));
        outText = (TextView) findViewById(R.id.tv_user_chat_out);
        inText = (TextView) findViewById(R.id.tv_user_chat_in);

    }

    public static void start(Activity activity){
        Intent it = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(it);
        // Called right after startActivity so the slide-in replaces the default opening animation.
        activity.overridePendingTransition(R.anim.zhibo_dialog_enter_r2l, R.anim.zhibo_dialog_exit_l2l);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the reverse slide replaces the default closing animation.
        overridePendingTransition(R.anim.zhibo_dialog_enter_l2r, R.anim.zhibo_dialog_exit_l2r);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 108 is the request code sent by onClick and 504 the code set in
        // ChatBeansExchangeActivity.finish; the returned text is shown exactly as it came back.
        if(requestCode == 108 && resultCode == 504) {
            if(data != null)
                outText.setText(data.getStringExtra("beans_balance"));
        }
    }

    @Override
    public void onClick(View view) {
        // Separate checks on distinct view ids, so each click runs at most one branch.
        if (view.getId() == R.id.v_charge_click) {
             new WalletTipDialog(this).show();
        }

        if(view.getId() == R.id.tv_beans_exchange){
            ChatBeansExchangeActivity.startActivityForResult(this, 108);
        }

        if (view.getId() == R.id.iv_user_back){
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_wallet);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        initViews();
        BalanceHelper.loadBalance(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReciveData(UserBalance balance) {
        if(balance == null) return;
        outText.setText(String.valueOf(balance.getBalance()));
        inText.setText(String.valueOf(balance.getCash_value()));
    }

}

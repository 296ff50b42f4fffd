/*
 * Anchor price screen that shows the anchor level, the current price and the allowed range. It
 * lets the price change at most once per calendar day. Data arrives through EventBus: PriceRange
 * from OpPrice.fetchPriceRange, EventUserExInfo with request code 1005 when the user record has to
 * be loaded, and PriceSetRet after a successful change. A change flows from PriceSetDialog to
 * onProceSet, which checks the stored range, then to OpPrice.setPrice, and finally to
 * onProceSetSuc. onProceSetSuc updates the view, the saved change time and the cached user record.
 */
package com.dravonia.vediochat.settting.price.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.util.UserLevelUtil;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.PriceRange;
import com.dravonia.vediochat.settting.userinfo.beans.PriceSetRet;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.event.EventUserExInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主播的价格设置页面
 */

public class PriceSettingActivity extends FragmentActivityEx implements View.OnClickListener, PriceSetDialog.IPriceSetListner {


    /**
     * Holds the last successful price-change time that the once-a-day check reads.
     */
    private UtilSharedP sharedP;
    private OpPrice opPrice;
    private TextView priceLevelView;
    private TextView priceValueView;
    /**
     * Stays null until the range event arrives. Until then every price entry is rejected.
     */
    private PriceRange priceRange;


    private void initClickListeners() {
        findViewById(R.id.iv_user_back).setOnClickListener(this);
        findViewById(R.id.tv_change_price).setOnClickListener(this);
    }


    /**
     * Saves the change time here, after server success, so a failed submit does not use up the
     * day's change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProceSetSuc(PriceSetRet ret) {
        priceValueView.setText(ret.getPrice() + getString(R.string.price_ext));
        sharedP.savePriceSetTime(System.currentTimeMillis());
        VideoChatUserExS.getInstance().getSelfUserEx().getAnchor_info().setVprice(ret.getPrice());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadPriceRang(PriceRange rang) {
        this.priceRange = rang;
        priceLevelView.setText(rang.getData().getMinPrice() + "-" + rang.getData().getMaxPrice() + getString(R.string.price_ext));
    }

    /**
     * Filters on 1005, the request code passed to loadUserEx in initViews, so user-info events
     * from other requests are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUser(EventUserExInfo infoEx) {
        if (infoEx.getCode() == 1005) {
            showUserInfo(infoEx.getUserEx());
        }
    }

    private void showUserInfo(UserEx info) {

        ImageView levelView = (ImageView) findViewById(R.id.iv_user_level);
        TextView levelValueView = (TextView) findViewById(R.id.tv_user_level);
        levelView.setImageResource(UserLevelUtil.getAnchorLevelIcon(info.getAnchor_info().getIncomebase()));
        levelValueView.setText(info.getAnchor_info().getIncomelevle() + "");
        priceValueView.setText(info.getAnchor_info().getVprice() + getString(R.string.price_ext));
    }


    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PriceSettingActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zhibo_dialog_enter_r2l, R.anim.zhibo_dialog_exit_l2l);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zhibo_dialog_enter_l2r, R.anim.zhibo_dialog_exit_l2r);
    }

    @Override
    public void onClick(View view) {

        if (R.id.iv_user_back == view.getId()) {
            finish();
        } else if (R.id.tv_change_price == view.getId()) {

            String priceSetTime = sharedP.getPriceSetTime();

            // Compares calendar days, not a 24-hour span: a change at 23:00 allows another just
            // after midnight.
            String preSetDays = DateTimeUtil.formatDay(priceSetTime);
            String nowDay = DateTimeUtil.formatDay(System.currentTimeMillis());
            if (preSetDays.equalsIgnoreCase(nowDay)) {
                // 同一天
                ZhiboUIUtils.showToast(this, getString(R.string.price_setting_tip));
                return;
            }

            new PriceSetDialog(this, this).show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_setting);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        // Registration comes before initViews starts the requests, so their events have a
        // subscriber.
        EventBus.getDefault().register(this);
        sharedP = new UtilSharedP(this);
        initViews();

    }

    private void initViews() {
        initClickListeners();
        opPrice = new OpPrice();

        // Started before the text views below are looked up. The range handler uses
        // priceLevelView, so the reply must come after these assignments.
        opPrice.fetchPriceRange(getApplicationContext());
        priceLevelView = (TextView) findViewById(R.id.tv_price_level);
        priceValueView = (TextView) findViewById(R.id.tv_price_value);

        UserEx userExInfo = VideoChatUserExS.getInstance().getSelfUserEx();


        if (userExInfo != null) {
            showUserInfo(userExInfo);
        } else {
            // When no user record is cached, it is fetched with request code 1005 and shown later
            // by onLoadUser.
            VideoChatUserExS.getInstance().loadUserEx(getApplicationContext(), AppKernelManager.localUser.getAiUserId(), 1005);
        }
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onProceSet(String price, Dialog dialog) {
        if (TextUtils.isEmpty(price)) {
            price = -1 + "";
        }

        // Empty input becomes "-1" above. Since -1 % 10 is -1 in Java, it rounds to 0 on the next
        // line.
        int iPrice = Integer.parseInt(price);

        // Rounds down to a multiple of ten, for example 137 - 7 = 130.
        int realValue = iPrice - iPrice % 10;

        // 需要满足区间。
        if (priceRange == null || realValue < priceRange.getData().getMinPrice() || realValue > priceRange.getData().getMaxPrice()) {
            // Bounds are inclusive. The dialog stays open so the user can enter another value.
            ZhiboUIUtils.showToast(this, getString(R.string.price_range_error));
            return;
        }

        dialog.dismiss();
        // The dialog closes before the reply comes back. Success is reported later through
        // PriceSetRet.
        opPrice.setPrice(getApplicationContext(), 2 + "", realValue + "");


    }
}

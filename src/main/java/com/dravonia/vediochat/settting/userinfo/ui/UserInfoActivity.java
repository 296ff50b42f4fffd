/*
 * Shows a user's profile page: a header with name and avatar, a banner of anchor photos, level and
 * online badges, follow and share buttons, and two tabs (detail and videos) that take turns in one
 * container. The user id and name come from the bundle built by start. onCreate decides whether
 * the profile is the local user's own and lays out the views, while onResume asks VideoChatUserExS
 * to load the profile, whose result arrives as an EventUserExInfo and fills the views. Follow
 * state, tab switches, video uploads and part of the video button's visibility are driven by
 * EventBus events delivered on the main thread, so the registration in onCreate and the
 * unregistration in onDestroy bracket these updates. On its own profile the user can add short
 * videos by recording or by picking a file; a picked file is checked for length and size before
 * cropping, and the upload reply refreshes the profile and the video list.
 */
package com.dravonia.vediochat.settting.userinfo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.brirovio.compatlibrary.qq.TencentCompat;
import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.event.EventClose;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;
import com.brirovio.sina.libcommon.utils.BannerImageLoader;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.dravonia.myshortvideo.event.EventUserGetVideoPathUpdate;
import com.dravonia.myshortvideo.ui.cropvideo.CropVideoActivity;
import com.dravonia.myshortvideo.ui.videorecord.VideoRecordActivity;
import com.dravonia.myshortvideo.user.LocalUserBean;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.chat.ui.VideoChatActivity;
import com.dravonia.vediochat.util.UserLevelUtil;
import com.dravonia.vediochat.settting.userinfo.OpUserInfo;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.FollowRes;
import com.dravonia.vediochat.settting.userinfo.beans.Photo;
import com.dravonia.vediochat.settting.userinfo.beans.ProvinceData;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.dravonia.vediochat.settting.userinfo.callback.TabSelectListner;
import com.dravonia.vediochat.settting.userinfo.edit.UserInfoEditActivity;
import com.dravonia.vediochat.settting.userinfo.edit.shortvideo.VideoLogic;
import com.dravonia.vediochat.settting.userinfo.entity.UseTabEntity;
import com.dravonia.vediochat.settting.userinfo.event.EventLittleVideoChange;
import com.dravonia.vediochat.settting.userinfo.event.EventTabSelected;
import com.dravonia.vediochat.settting.userinfo.event.EventUserExInfo;
import com.dravonia.vediochat.settting.userinfo.event.EventUserVideoOp;
import com.dravonia.vediochat.settting.wallet.ui.ChatBeansExchangeActivity;
import com.dravonia.vediochat.share.ShareDialog;
import com.youth.banner.Banner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户的个人中心页面
 */
public class UserInfoActivity extends FragmentActivityEx
        implements View.OnClickListener, CustomizedMenuDialog.MenuClickListener {

    /**
     * Profile owner's id, read from the launch bundle in onCreate; compared with the local user's
     * id to set isSelf, and used for loads, follow calls and fragment arguments.
     */
    private long userId;
    private String userName;
    /**
     * isSelf is fixed in onCreate and decides which buttons show; followed holds the last follow
     * state reported through FollowRes events and is what toggleFollow inverts.
     */
    private boolean isSelf, followed;
    private ImageButton videoBtn;

    /**
     * Photo count of the viewed user, parsed in onLoadUserInfo and forwarded to VideoChatActivity;
     * it stays 0 until the first profile event.
     */
    private int photoCount = 0;
    /**
     * Last profile delivered with code 1000; null before that.
     */
    private UserEx userEx;
    private Toolbar toolbar;
    private CommonTabLayout tabLayout;
    private OpUserInfo opUserInfo;
    private UserInfoDetailFragment detailFragment;
    /**
     * Created lazily by showVideoTab and handed each new userEx by onLoadUserInfo, so the video
     * list works with the current profile.
     */
    private UserInfoVideoFragment videoFragment;

    /**
     * Menu for adding a video; this activity is its click listener, and onMenuClick dismisses it.
     */
    private CustomizedMenuDialog dialog;
    private VideoLogic videoHelper;
    /**
     * Created on first need and shared: shown before an upload and dismissed when EventUserVideoOp
     * arrives or the activity is destroyed.
     */
    private LiveProgressDialog progressDialog;
    /**
     * Built on the first share tap with the userEx held at that moment, then reused for later taps
     * and for QQ share results in onActivityResult.
     */
    private ShareDialog shareDialog;

    /**
     * 获取在线状态的图标
     */
    private int getOnlineStateIcon(UserEx exUser) {
        // Index 0 is the offline icon, 1 the busy icon and 2 the online icon, matched to the
        // status codes in the switch below.
        int[] mOnlineIcons = new int[]{R.mipmap.icon_state_offline,
                R.mipmap.icon_state_busy,
                R.mipmap.icon_state_online};
        // The only caller runs this inside its isAnchor branch. Status 7 picks index 2, 1 picks 0
        // and 5 picks 1; any other value falls out of the switch and returns 0.
        int status = exUser.getAnchor_info().getOnline_status();
        switch (status) {
            case 7:
                return mOnlineIcons[2];
            case 1:
                return mOnlineIcons[0];
            case 5:
                return mOnlineIcons[1];
            default:
                break;
        }
        return 0;
    }

    private void bindClickListener(int viewId) {
        findViewById(viewId).setOnClickListener(this);
    }

    /**
     * 根据ID设置图片
     */
    private void setImageById(final int viewId, final int resId) {
        ((ImageView) findViewById(viewId)).setImageResource(resId);
    }

    /**
     * 根据ID设置文字
     */
    private void setTextById(final int viewId, final String text) {
        // Passing 0 as the color means the view keeps its current text color.
        setTextWithColor(viewId, text, 0);
    }

    private void setTextWithColor(final int viewId, final String text, final int color) {
        // Null or empty text leaves whatever the view already shows, so a missing signature keeps
        // the layout's default text.
        if (TextUtils.isEmpty(text))
            return;
        TextView textView = (TextView) findViewById(viewId);
        textView.setText(text);
        if (color != 0) {
            textView.setTextColor(color);
        }
    }

    /**
     * Turns the picker's content Uri into a file path, checks duration and size, and hands an
     * accepted file to CropVideoActivity as an Add operation.
     */
    private void handleVideoPicked(Intent mIntent) {
        if (progressDialog == null) {
            // Created here so it exists for the later upload step; it is not shown yet.
            progressDialog = new LiveProgressDialog(this);
        }
        Uri mUri = mIntent.getData();
        String path = GetKikatUtil.getPath(this, mUri);
        Log.d("TAG", "path=" + path);
        long time = 0;
        if (!TextUtils.isEmpty(path)) {
            // getPlayTime returns milliseconds: a 12 s clip gives 12000 and passes the length test
            // below, while a 3 s clip gives 3000 and is rejected.
            time = getPlayTime(path);
        }
        double size = FileUtils.getFileSize(path, 3);
        // Rejected when the duration is under 5000 ms (1 * 5 * 1000) or the size is over 5 in the
        // unit FileUtils.getFileSize returns for mode 3. A path that could not be resolved leaves
        // time at 0, so it is always rejected here.
        if (time < 1 * 5 * 1000 || size > 5) {
            ZhiboUIUtils.showToast(this, getString(R.string.chat_video_too_big_or_too_short));
            return;
        }
        //执行视频裁剪逻辑
        CropVideoActivity.launch(this, false, path, 0, LocalUserBean.VideoOperation.Add);
    }

    /**
     * 设置关注按钮的状态
     */
    private void updateFollowButton() {
        // Text and background both follow the field, so calling this after any change to followed
        // keeps the button consistent.
        final TextView tvFollow = (TextView) findViewById(R.id.tv_follow);
        tvFollow.setText(followed ? R.string.delete_follows : R.string.add_follows);
        tvFollow.setBackgroundResource(followed ? R.drawable.xml_draw_text_cancel_follow : R.drawable.xml_draw_text_follow);
    }

    /**
     * 初始化banner
     */
    private void initBanner(final UserEx user) {
        Banner banner = (Banner) findViewById(R.id.banner);
        banner.setImageLoader(new BannerImageLoader());
        List<String> bannerUrls = new ArrayList<String>();
        // Only anchors contribute photos; a non-anchor, or an anchor with an empty photo list,
        // falls through to the static background image.
        if (user.isAnchor()) {
            List<Photo> photos = user.getAnchor_info().getPhoto_list();
            for (Photo photo : photos) {
                bannerUrls.add(photo.getUrl());
            }
        }
        if (bannerUrls.size() > 0) {
            //背景图,默认
            findViewById(R.id.banner_view).setVisibility(View.INVISIBLE);
            banner.setVisibility(View.VISIBLE);
            banner.setImages(bannerUrls);
            banner.start();
        } else {
            ImageView bannerView = (ImageView) findViewById(R.id.banner_view);
            banner.setVisibility(View.INVISIBLE);
            bannerView.setImageResource(R.mipmap.icon_banner_bg);
        }
        // The follow listener is bound for other users, with photos or without.
        if (!isSelf) {
            findViewById(R.id.tv_follow).setOnClickListener(this);
        }
    }

    private void loadHeadImage(UserEx user) {
        SimpleDraweeView sdvHead = (SimpleDraweeView) findViewById(R.id.sdv_user_head);
        sdvHead.setImageURI(Uri.parse(user.getSmallHeadUrl()));
    }

    private void initClickListeners() {
        bindClickListener(R.id.iv_user_back);
        bindClickListener(R.id.iv_user_edit);
        findViewById(R.id.iv_user_share).setOnClickListener(this);
        // The app bar scroll listener is installed here, once, from onCreate.
        initAppBar();
    }

    /**
     * toolbar 渐隐渐现效果
     */
    private void initAppBar() {
        AppBarLayout appbar = (AppBarLayout) findViewById(R.id.app_bar_layout);
        toolbar = (Toolbar) findViewById(R.id.personal_center_toolbar);
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appbarLayout, int verticalOffset) {
                // scale is the collapse fraction: with a fade distance of 300 px and a
                // verticalOffset of -150 it is 0.5, giving alpha 127; offsets past the distance
                // are clamped to 1, so alpha tops out at 255.
                float scale = Math.abs(1.0f * verticalOffset / ZhiboUIUtils.getFadeDistance(UserInfoActivity.this));
                if (scale > 1.0f) {
                    scale = 1.0f;
                }
                GradientDrawable gd = null;
                // Channel type 4 gets its own gradient colors and every other channel uses the
                // second set. Only alpha changes with scroll, so the toolbar color fades in
                // without its hue shifting.
                if (ChannelUtil.getChannelType(UserInfoActivity.this) == 4) {
                    int alpha = (int) (scale * 255);
                    int startColor = Color.argb(alpha, 236, 73, 166);
                    int endColor = Color.argb(alpha, 241, 92, 124);
                    int endColor2 = Color.argb(alpha, 255, 136, 207);
                    gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{startColor, endColor, endColor2});

                } else {
                    int alpha = (int) (scale * 255);
                    int startColor = Color.argb(alpha, 206, 159, 252);
                    int endColor = Color.argb(alpha, 206, 159, 252);
                    int endColor2 = Color.argb(alpha, 115, 103, 240);
                    gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                            new int[]{startColor, endColor, endColor2});
                }
                toolbar.setBackground(gd);
                // The title uses the same scale, so it is fully transparent at offset 0 and fully
                // opaque once the header has collapsed by the fade distance.
                findViewById(R.id.tv_zhibo_me_name_title).setAlpha(scale);//改变透明度
            }
        });
    }

    private void initUserViews() {
        // userName comes from the launch bundle, so the header shows it before the profile loads;
        // a null or empty name leaves the layout's text.
        setTextById(R.id.tv_zhibo_me_name_title, userName);
        setTextById(R.id.tv_user_nick_name, userName);

        // On the own profile, edit is visible, follow is hidden but keeps its space and share is
        // removed; for other users it is the opposite.
        findViewById(R.id.iv_user_edit).setVisibility(isSelf ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_follow).setVisibility(isSelf ? View.INVISIBLE : View.VISIBLE);
        findViewById(R.id.iv_user_share).setVisibility(isSelf ? View.GONE : View.VISIBLE);

        videoBtn = (ImageButton) findViewById(R.id.video_button);
        videoBtn.setOnClickListener(this);
        // The call button is hidden when viewing oneself or when the local user is an anchor.
        if (isSelf || VideoChatUserExS.getInstance().getSelfUserEx().isAnchor()) {
            videoBtn.setVisibility(View.GONE);
        } else {
            videoBtn.setBackgroundResource(R.mipmap.talk_video_to);
        }
        videoBtn.setBackgroundResource(isSelf ? R.mipmap.add_video_me : R.mipmap.talk_video_to);
    }

    /**
     * Extras are nested in a Bundle stored under "bundle" with the keys "userid" and "name";
     * onCreate reads exactly these keys, so both sides must change together.
     */
    public static void start(Activity activity, long userId, String userName) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("userid", userId);
        bundle.putString("name", userName);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.zhibo_dialog_enter_r2l,
                R.anim.zhibo_dialog_exit_l2l);
    }

    @Override
    public void finish() {
        // Pairs with ProvinceData.init in onCreate.
        ProvinceData.release(); // 释放资源
        super.finish();
        overridePendingTransition(R.anim.zhibo_dialog_enter_l2r,
                R.anim.zhibo_dialog_exit_l2r);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 1 with result 1 reloads the profile tagged 1001; onLoadUserInfo renders only
        // code 1000, so this activity's handler does not draw that load.
        if (requestCode == 1 && resultCode == 1) {
            VideoChatUserExS.getInstance().loadUserEx(getApplicationContext(), userId, 1001, true);
        }
        // Request 4 is the video picker started in onclick. Its result intent, when there is one, is passed on as is.
        if (requestCode == 4 && intent != null) {
            handleVideoPicked(intent);
        }
        // QQ and Qzone shares report back here; the dialog is notified only on a successful result
        // and only if one has been created.
        if (requestCode == TencentCompat.REQUEST_QQ_SHARE || requestCode == TencentCompat.REQUEST_QZONE_SHARE) {
            if (resultCode == TencentCompat.RESULT_SHARE_OK) {
                //分享存在回调时回调方法
                if (shareDialog != null) {
                    TencentCompat.handleShareResult(intent, shareDialog);
                }
            }
        }
        // super runs last, after this activity's own handling, so the result still reaches the
        // default dispatch.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        ProvinceData.release();  //释放资源
        super.onBackPressed();
    }

    @Override
    public void onMenuCancel() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_user_back) {
            // Resets the call button's visibility before the activity closes.
            updateVideoButton();
            finish();
        } else if (v.getId() == R.id.iv_user_edit) {
            UserInfoEditActivity.start(this);
        } else if (v.getId() == R.id.video_button) {
            if (isSelf) {
                UserEx exUser = VideoChatUserExS.getInstance().getSelfUserEx();
                UserEx.AnchorInfoBean anchorInfo = exUser.getAnchor_info();
                if (anchorInfo != null) {
                    List<Video> videoList = anchorInfo.getVideo_list();
                    // Six or more videos blocks adding: with 6 in the list the toast shows and no
                    // menu opens. A null anchor_info opens nothing.
                    if (videoList != null && videoList.size() >= 6) {
                        ZhiboUIUtils.showToast(this, R.string.video_num_max);
                        return;
                    }
                    // A new dialog replaces the field on each tap, so onMenuClick dismisses the
                    // one currently on screen.
                    dialog = new CustomizedMenuDialog(this, this);
                    dialog.setScale(0.5f);
                    dialog.addItem(0, R.string.camera_shot);
                    dialog.addItem(1, R.string.photo1);
                    dialog.show();
                }
            } else {
                //视频通话
                if (userEx == null || userEx.getAnchor_info() == null) {
                    return;
                }
                // EventClose(0) is posted before the balance check, so it goes out even when the
                // call is then refused.
                EventBus.getDefault().post(new EventClose(0));
                // Integer.valueOf throws if the price string is not numeric. userEx is null until
                // the first info event arrives, so a tap before that does nothing.
                int price = Integer.valueOf(userEx.getAnchor_info().getVprice());
                // With a price of 20 and a balance of 15 the top-up dialog shows; a balance of 20
                // or more starts the call.
                if (VideoChatUserExS.getInstance().getSelfUserEx().getUserBalance().getBalance() < price) {
                    showLessBlanceDialog(this);
                    return;
                }
                // 跳转到视频通话界面
                VideoChatActivity.startActivity(this, true, userId, userName, photoCount,
                        userEx);
            }
        } else if (v.getId() == R.id.tv_follow) {
            toggleFollow();
        } else if (v.getId() == R.id.iv_user_share) {
            if (shareDialog == null) {
                shareDialog = ShareDialog.newInstance(userEx);
            }
            shareDialog.show(getSupportFragmentManager(), "ShareDialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);
        setContentView(R.layout.activity_video_chat_user_info);
        EventBus.getDefault().register(this);
        // Launch through start so that the "bundle" extra exists; both values are read from it.
        userId = getIntent().getBundleExtra("bundle").getLong("userid");
        userName = getIntent().getBundleExtra("bundle").getString("name");
        // Computed before initUserViews and the tab setup, which branch on isSelf.
        isSelf = userId == AppKernelManager.localUser.getAiUserId();

        tabLayout = (CommonTabLayout) findViewById(R.id.commonTabLayout);
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new UseTabEntity(getString(R.string.info_detail_title)));
        mTabEntities.add(new UseTabEntity(getString(R.string.info_video_title)));
        opUserInfo = new OpUserInfo();
        // followed starts false here; onOpUserFollow is what later updates it and redraws the
        // button.
        opUserInfo.loadFollowState(this.getApplicationContext(), userId);
        tabLayout.setTabData(mTabEntities);
        tabLayout.setOnTabSelectListener(new TabSelectListner());
        tabLayout.setCurrentTab(0);
        // Runs before initUserViews, so updateVideoButton inside it finds videoBtn null and skips;
        // initUserViews then sets the button's visibility itself.
        showDetailTab();
        initUserViews();
        // Released again in finish and onBackPressed.
        ProvinceData.init(this);

        initClickListeners();
        // The helper is attached after the views exist and is used by onGetVideoPathToUpload.
        videoHelper = new VideoLogic();
        videoHelper.attachActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // closed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVideoPathToUpload(EventUserGetVideoPathUpdate event) throws IOException {
        // Events with a null or empty path are ignored; otherwise the dialog stays up until
        // onUserVideoOperate receives the outcome.
        if (event != null && !TextUtils.isEmpty(event.path)) {
            if (progressDialog == null) {
                progressDialog = new LiveProgressDialog(this);
            }
            progressDialog.show();
            videoHelper.uploadVideo(event.path, event.operation);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadUserInfo(final EventUserExInfo event) {
        // Only results tagged 1000, the code onResume uses, are rendered; loads tagged 1001 or
        // 1003 are skipped here.
        if (event.getCode() != 1000) {
            return;
        }
        userEx = event.getUserEx();
        // The photo count arrives as a string; for example "4" becomes 4.
        photoCount = Integer.valueOf(userEx.getPhoto_num());
        loadHeadImage(userEx);
        setTextById(R.id.tv_user_tip, userEx.getSignature());

        // Anchor-only widgets: the group keeps its space when hidden, while the price line
        // collapses.
        findViewById(R.id.gp_anchor).setVisibility(userEx.isAnchor() ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.tv_user_price_value).setVisibility(userEx.isAnchor() ? View.VISIBLE : View.GONE);
        if (userEx.isAnchor()) {
            setTextById(R.id.tv_user_online_state,
                    userEx.getAnchor_info().getOnlineString(getApplicationContext()));
            ((ImageView) findViewById(R.id.v_useronline_bg)).setImageResource(getOnlineStateIcon(userEx));
            // Fills the format string with the anchor's cons value and video price, in that order.
            setTextById(R.id.tv_user_price_value,
                    String.format(getString(R.string.anchor_recive_call_times),
                            userEx.getAnchor_info().getCons(),
                            userEx.getAnchor_info().getVprice()));
        }
        // Non-anchors without anchor info fall back to an income base of 0 and the level text "0".
        int incomeBase = userEx.getAnchor_info() != null ? userEx.getAnchor_info().getIncomebase() : 0;
        setImageById(R.id.iv_anchor_level, UserLevelUtil.getAnchorLevelIcon(incomeBase));
        setTextById(R.id.tv_anchor_level, userEx.getAnchor_info() == null ? "0" : userEx.getAnchor_info().getIncomelevle() + "");
        setImageById(R.id.iv_user_level, UserLevelUtil.getUserLevelIcon(userEx.getConsumebase()));
        setTextById(R.id.tv_user_level, userEx.getConsumelevle() + "");
        setImageById(R.id.iv_user_sex, userEx.isMale() ? R.drawable.zhibo_men : R.drawable.zhibo_women);
        initBanner(userEx);
        // The video tab may not exist yet; showVideoTab passes userEx itself when it creates the
        // fragment.
        if (videoFragment != null) {
            videoFragment.setUserEx(userEx);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpUserFollow(FollowRes followRes) {
        // A loading reply sets the state directly, true only for code 1. An operation reply
        // changes it only on code 0, to added or removed according to isAdd; a failed operation
        // leaves followed as it was but still redraws the button.
        if (followRes.isLoading()) {
            followed = followRes.getCode() == 1;
        } else {
            if (followRes.getCode() == 0) {
                if (followRes.isAdd()) {
                    followed = true;
                } else {
                    followed = false;
                }
            }
        }
        updateFollowButton();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each resume, so changes made in UserInfoEditActivity show up when the user
        // returns.
        VideoChatUserExS.getInstance().loadUserEx(getApplicationContext(),
                userId, 1000, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTab(EventTabSelected event) {
        // Tab indices other than 0 and 1 are ignored.
        switch (event.getTabIndex()) {
            case 0:
                showDetailTab();
                break;
            case 1:
                showVideoTab();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVideoOperate(EventUserVideoOp event) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        //刷新user_ex检查变化
        VideoChatUserExS.getInstance().loadUserEx(getApplicationContext(), AppKernelManager.localUser.getAiUserId(), 1003, true);
        //刷新视频adapter
        if (videoFragment != null) {
            videoFragment.refreshVideoList();
        }
    }

    @Override
    public void onMenuClick(int position, String eClass) {
        // Position 1 opens the picker with request code 4, which onActivityResult handles;
        // position 0 opens the recorder; other positions do nothing.
        if (position == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/mp4");
            startActivityForResult(intent, 4);
            dialog.dismiss();
        } else if (position == 0) {
            dialog.dismiss();
            VideoRecordActivity.launch(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setImageButtonVasible(EventLittleVideoChange videoChange) {
        // Position 1 shows the button with the add or call image chosen by isEnabled, then hides
        // it again when it is disabled and the local user is an anchor. Position 2 only hides it
        // for the own profile or an anchor; other positions change nothing.
        if (videoChange.getPosition() == 1) {
            videoBtn.setVisibility(View.VISIBLE);
            videoBtn.setBackgroundResource(videoChange.isEnabled() ? R.mipmap.add_video_me : R.mipmap.talk_video_to);
            if (!videoChange.isEnabled()) {
                if (VideoChatUserExS.getInstance().getSelfUserEx().isAnchor()) {
                    videoBtn.setVisibility(View.GONE);
                }
            }
        } else if (videoChange.getPosition() == 2) {
            if (isSelf || VideoChatUserExS.getInstance().getSelfUserEx().isAnchor()) {
                videoBtn.setVisibility(View.GONE);
            }
        }
    }

    private void showDetailTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Reuses a fragment already registered under this tag; only a newly created one goes into
        // the container through replace, which swaps out whichever tab was there.
        detailFragment = (UserInfoDetailFragment) getSupportFragmentManager()
                .findFragmentByTag("video_chat_userinfo_detail");
        if (detailFragment == null) {
            detailFragment = new UserInfoDetailFragment();
            transaction.replace(R.id.user_info_frame_container, detailFragment, "video_chat_userinfo_detail");
            transaction.commit();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("userId", userId);
        detailFragment.setArguments(bundle);
        transaction.show(detailFragment);
        updateVideoButton();
    }

    private void updateVideoButton() {
        // videoBtn is still null when this runs from the first showDetailTab in onCreate; the
        // check skips that call.
        if (videoBtn != null) {
            videoBtn.setVisibility(isSelf || VideoChatUserExS.getInstance().getSelfUserEx().isAnchor() ?
                    View.GONE : View.VISIBLE);
        }
    }

    private void showVideoTab() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Looked up by its own tag, so a video fragment created earlier is reused instead of
        // rebuilt.
        videoFragment = (UserInfoVideoFragment) getSupportFragmentManager()
                .findFragmentByTag("video_chat_video_detail");
        if (videoFragment == null) {
            videoFragment = new UserInfoVideoFragment();
            // The flag and profile are set only on creation; later profiles reach the fragment
            // through onLoadUserInfo.
            videoFragment.setVideoFlag(isSelf);
            if (null != userEx)
                videoFragment.setUserEx(userEx);
            Bundle bundle = new Bundle();
            bundle.putLong("userId", userId);
            bundle.putString("userName", userName);
            videoFragment.setArguments(bundle);
            transaction.replace(R.id.user_info_frame_container, videoFragment, "video_chat_video_detail");
            transaction.commit();
        }
        transaction.show(videoFragment);
    }

    public void showLessBlanceDialog(final Context context) {
        CustomDialogUtil.showDialog(context,
                context.getString(R.string.tishi), context.getString(R.string.chat_beans_insufficient),
                context.getString(R.string.to_change),
                context.getString(R.string.cancel),
                new CustomDialogUtil.CustomDlgOnClick() {
                    @Override
                    public void OnClick(boolean flag) {
                        // The exchange page opens only when the callback receives false.
                        if (!flag)
                            ChatBeansExchangeActivity.startActivity(context);
                    }
                }
                , true);
    }

    //关注或者取消关注
    private void toggleFollow() {
        // Sends the inverse of the current state; followed itself changes only when the FollowRes
        // reply arrives.
        if (followed) {
            opUserInfo.setFollow(getApplicationContext(), userId, false);
        } else {
            opUserInfo.setFollow(getApplicationContext(), userId, true);
        }
    }

    /**
     * Returns the duration in milliseconds read from the file's metadata, or 0 when the source
     * cannot be opened or reports no duration.
     */
    public static long getPlayTime(String url) {
        String duration = "0";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(url);
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                duration = "0";
            }
        } catch (Exception ex) {
            Log.e("TAG", "MediaMetadataRetriever exception " + ex);
        } finally {
            // Release runs in finally, so the retriever is freed on both the success and the
            // exception path.
            try {
                retriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return Long.parseLong(duration);
    }
}

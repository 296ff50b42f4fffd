/*
 * Builds the signed-in user's profile screen. It picks a layout by channel type, binds that
 * layout's views and fills them from the local user record and from asynchronous user-info, level,
 * follow-count and entrance requests, then routes each tap to an activity or a web page. A refresh
 * runs from onCreateView, onResume and each time the fragment is shown again. Changing the avatar
 * goes through a photo dialog, then the camera or album, then a crop, then an upload in
 * onActivityResult. The header background bitmap is decoded while the screen is visible and
 * recycled ten seconds after pause or hide, unless it is shown again first.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.ZhiboExchangeActivity;
import cn.valratia.zhiboactivity.ZhiboFansActivity;
import cn.valratia.zhiboactivity.ZhiboGongxianbangActivity;
import cn.valratia.zhiboactivity.ZhiboGuanzhuActivity;
import cn.valratia.zhiboactivity.ZhiboMoneyActivity;
import cn.valratia.zhiboactivity.ZhiboMyGradeActivity;
import cn.valratia.zhiboactivity.ZhiboSetActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboui.SignDialog;
import cn.valratia.zhiboui.ToastTextDialog;
import cn.valratia.zhiboutil.AnchorTitleUtil;
import cn.valratia.zhiboutil.AvatarCheckTipUtil;
import cn.valratia.zhiboutil.ClipboardMgr;
import cn.valratia.zhiboutil.UserFollow;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.event.EventNewMsgNotify;
import com.brirovio.sina.libcommon.event.EventShowFragment;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.message.SystemMessageActivity;
import com.brirovio.sina.libcommon.shopping.ShoppingWrap;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilPhone;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.yalantis.ucrop.UCrop;
import com.zhifu.live.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的界面
 */
public class ZhiboMeFragment extends Fragment implements View.OnClickListener {

    /**
     * Receives the signature text that onResume URL-decodes twice; stays untouched when the
     * inflated layout has no such view.
     */
    private TextView signatureText;


    /**
     * Root of the inflated channel-specific layout. Every findViewById in this class goes through
     * it, so it must be set before bindViews runs.
     */
    private View rootView;

    /**
     * Avatar block in the collapsing title. The app bar offset listener in bindViews moves it
     * vertically.
     */
    private LinearLayout titleAvatarLayout;

    /**
     * Unread system-message badge. Only the sticky EventNewMsgNotify handler writes to it, and it
     * may be null in layouts without the badge.
     */
    private TextView systemMessageCount;


    /**
     * Second avatar view. refreshAvatar always handles it together with avatarView, and both load
     * paths return early when it is null.
     */
    private ImageView avatarImage;
    /**
     * Sign-in entry. It is shown only when both sign-in switches are on; otherwise it is made
     * INVISIBLE, so it keeps its layout space.
     */
    private View signView;

    /**
     * Small-game friends entry. It is null-checked wherever it is used because some layout
     * variants lack it.
     */
    private View gameFriendsView;
    // 头像
    private ImageView avatarView;
    // 修改资料按钮
    private View changeInfoView;
    // 昵称、id
    private TextView nameText;
    /**
     * Copy of the nickname shown in the collapsing title; optional, so refreshUserInfo null-checks
     * it.
     */
    private TextView nameTitleText;
    /**
     * Top-rank badge. loadUserInfo makes it visible only when an identity-based drawable exists.
     */
    private ImageView topRankIcon;
    /**
     * Container that AnchorTitleUtil fills from the anchor flag and anchor title in the user info.
     */
    private LinearLayout competitionLevelLayout;
    /**
     * Collapsing title bar. It is assigned only for channel types other than 3, 4, 5 and 9, and
     * only then is the offset listener that uses it attached.
     */
    private FrameLayout titleLayout;
    private AppBarLayout appBarLayout;

    private TextView idText;
    // 性别
    private ImageView sexIcon;
    private ImageView manageIcon; // 管理
    private ImageView guizuIcon; // 贵族
    private ImageView goodNumberIcon;// 靓号

    /**
     * Sales-identity badge. Its visibility follows whether an identity-based drawable is found.
     */
    private ImageView salesIcon;// 销售身份

    /**
     * Receive-side level number. updateLevels fills and recolours it.
     */
    private TextView receiveLevelText;
    private RelativeLayout receiveLevelLayout;
    /**
     * Send-side level badge. Its background comes from the consume base value in updateLevels.
     */
    private RelativeLayout sendLevelLayout;
    private TextView sendLevelText;
    /**
     * Anchor-application entry, shown when the matching switch is on. It opens a web page with
     * sharing enabled.
     */
    private RelativeLayout joinInLayout;
    /**
     * Family management entry. It is visible only when the family-admin switch is on and the local
     * user is a family leader.
     */
    private RelativeLayout familyManagerLayout;
    /**
     * Anchor info entry. It is visible only when the anchor-admin switch is on and the local user
     * is an anchor.
     */
    private RelativeLayout anchorInfoLayout;

    /**
     * Follow count text. A weakly referenced CountListner writes into it after the asynchronous
     * count request returns.
     */
    private TextView followCountText;
    private TextView fansCountText;


    /**
     * Shared Intent field that several click branches overwrite before each launch; it holds no
     * state between clicks.
     */
    Intent currentIntent;

    private View followView;
    private View fansView;

    // 充值图标
    private View rechargeView;
    private View exchangeView;
    // 等级图标
    private View gradeView;

    private View gameView, gameLine;
    private View memberView;

    // 贡献榜图标
    private View contributionView;
    // 系统设置图标
    private View settingsView;

    /**
     * Created lazily on the first sign-in tap and reused afterwards; each tap calls loadUserInfo
     * on it again.
     */
    SignDialog signDialog;

    /**
     * Latest user info from loadUserInfo. It is null until the first successful response, and
     * while null the avatar tap does nothing and refreshAvatar loads the normal avatar.
     */
    UserInfo userInfo;

    /**
     * Header container. applyBackground gives it the decoded bitmap, and releaseBackground clears
     * it back to null.
     */
    private RelativeLayout userInfoBg;
    /**
     * Shared between applyBackground, which decodes it only when null, and releaseBackground,
     * which recycles it and sets it to null, so the next apply decodes it again.
     */
    private Bitmap backgroundBitmap;

    /**
     * Runs deferred work on the thread that created it (onCreateView's thread): message 0 redraws
     * the avatar and message 1 releases the header background. The weak reference lets a pending
     * delayed message outlive the fragment without keeping it reachable.
     */
    private static class ImageSetHander extends Handler {

        WeakReference<ZhiboMeFragment> fragmentRef;

        public ImageSetHander(ZhiboMeFragment fragment) {
            fragmentRef = new WeakReference<ZhiboMeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once the fragment has been collected, queued messages are dropped here.
            if (fragmentRef.get() == null) {
                return;
            }
            // Message 0 is posted by loadUserInfo and message 1 by scheduleRelease, delayed by ten
            // seconds.
            switch (msg.what) {
            case 0:
                fragmentRef.get().refreshAvatar();
                break;
            case 1:
                fragmentRef.get().releaseBackground();
            }
        }
    }

    /**
     * Must exist before refreshUserInfo runs, because loadUserInfo posts to it straight away.
     */
    Handler handler;

    /**
     * The order matters: inflate, create the handler, bind the views, then refresh.
     * refreshUserInfo writes to views that bindViews looks up and posts to the handler.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Channel types 3, 4, 5, 6 and 9 each get their own layout; any other value keeps the
        // default layout.
        int currentChannel = ChannelUtil.getChannelType(getContext());
        int layoutId = R.layout.zhibo_me_fragment;
        if (currentChannel == 3) {
            layoutId = R.layout.zhibo_me_fragment_zhifu;
        } else if(currentChannel == 4){
            layoutId = R.layout.zhibo_me_fragment_chao;
        } else if(currentChannel == 5){
            layoutId = R.layout.zhibo_me_fragment_pink;
        } else if (currentChannel == 6){
            layoutId = R.layout.zhibo_me_fragment_spring;
        } else if (currentChannel == 9){
            layoutId = R.layout.zhibo_me_fm_suif;
        }
        rootView = inflater.inflate(layoutId, container, false);
        // Created here rather than at field initialisation, so a new view creation gets a new
        // handler bound to this fragment.
        handler = new ImageSetHander(this);
        bindViews();
        refreshUserInfo();
        loadEntranceStatus();

        // The sign-in entry appears only when both the "sign in on mine" switch and the signed-in
        // switch are true.
        boolean mSignInMine = UtilSwitch.getInstance().isSignInMine();
        boolean mSignInLogin = UtilSwitch.getInstance().isSignedIn();
        UtilLog.logInfo("zhibome", "isShowSignInMine=" + mSignInMine + "    isShowSignLogin=" + mSignInLogin);
        if (signView != null) {
            if (mSignInMine && mSignInLogin) {
                signView.setVisibility(View.VISIBLE);
            } else {
                signView.setVisibility(View.INVISIBLE);
            }
        }

        if (gameFriendsView != null) {
            // The small-game friends entry is shown only when small games are enabled and the
            // channel is not an overseas one.
            if (UtilSwitch.getInstance().isShowSmallGame() == true && ChannelUtil.isOverseasChannel(getContext()) == false) {
                gameFriendsView.setVisibility(View.VISIBLE);
            } else {
                gameFriendsView.setVisibility(View.GONE);
            }
        }
        // The returned country code is not used here.
        MultiLanguageUtil.getInstance().getCountryCode();

        // greenrobot EventBus throws if the same subscriber registers twice, and onCreateView can
        // run more than once for one fragment instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Unregisters from the event bus and queues the delayed background release. The handler's weak
     * reference lets that message arrive safely after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        scheduleRelease();
    }

    /**
     * Sticky delivery means a count posted before registration still arrives on registration.
     * Removing the sticky event stops it from being replayed to later registrations.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventNewMsgNotify(EventNewMsgNotify eventNewMsgNotify) {
        if (eventNewMsgNotify == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(eventNewMsgNotify);
        if (systemMessageCount != null) {
            // A count of zero or less hides the badge, but the number text is still written.
            systemMessageCount.setVisibility(eventNewMsgNotify.getCount() > 0 ? View.VISIBLE : View.GONE);
            systemMessageCount.setText(String.valueOf(eventNewMsgNotify.getCount()));
        }
    }

    /*
     * 游戏入口状态
     */
    private void loadEntranceStatus() {
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("https://api.showhost.example/userinfo/control/entrance.html");
        httpClient.addParam("user_id", AppKernelManager.localUser.getAiUserId());// 用户ID
        httpClient.addParam("token", AppKernelManager.localUser.getToken());// token
        	// Sends 1 when the extended game-show switch is on and 0 otherwise.
        	boolean isGoogleCid = (UtilSwitch.getInstance().isGameShowEx());
            httpClient.addParam("channel_s", isGoogleCid?1:0);
        httpClient.addParam("version", ZhiboContext.getVersion(MyApplication.application));// 输入参数
        httpClient.addParam("reg_mac", ZhiboContext.getMac());// 输入参数
        httpClient.addParam("qid", UtilManager.getInstance().getPhone(MyApplication.application).getQid());// 输入参数
        httpClient.addParam("pid", ZhiboContext.PID);// 产品ID
        httpClient.setListener(new URLListner<Integer>() {
            @Override
            public void onData(Integer codetype) {

                // Code 1 shows the game entry and hides its separator line when the layout has
                // one; an early return only skips the separator step.
                if (codetype == 1) {
                    gameView.setVisibility(View.VISIBLE);
                    if (gameLine == null) {
                        return;
                    }
                    gameLine.setVisibility(View.GONE);
                } else {
                    gameView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String data) {
                super.onError(data);
                gameView.setVisibility(View.GONE);
            }

            // A missing "code" key and unparsable JSON both become -1, which onData treats as
            // "hide".
            @Override
            public Integer parse(String data) {
                try {
                    return new JSONObject(data).optInt("code", -1);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return -1;
                }
            }

        });
        httpClient.execute();
    }

    /**
     * Writes an asynchronous count into a TextView through a weak reference. A callback that
     * arrives after the view has been collected is ignored.
     */
    public static class CountListner implements ZhiboContext.ICountListner {

        WeakReference<TextView> textRef;

        public CountListner(TextView textView) {
            this.textRef = new WeakReference<TextView>(textView);
        }

        @Override
        public void onCallBack(int count) {
            if (textRef.get() != null) {
                textRef.get().setText(count + "");
            }
        }
    }

    /**
     * When hidden, the header bitmap release is queued. When shown again, counts and user info are
     * reloaded and the background is reapplied, and applyBackground also cancels any release still
     * pending.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        UtilLog.logInfo("bmp", "onHiddenChanged" + hidden);

        if (hidden) {
            scheduleRelease();
        } else {
            refreshFollowCounts();
            refreshUserInfo();
            applyBackground();
        }
    }

    /**
     * 获取关注及粉丝数
     */
    private void refreshFollowCounts() {
        UserFollow.getFocusCount(getActivity(), AppKernelManager.localUser.getAiUserId(),
                (new CountListner(followCountText)));
        UserFollow.getFansCount(getActivity(), AppKernelManager.localUser.getAiUserId(), new CountListner(fansCountText));
    }


    /**
     * If the last user info says the avatar failed audit, both avatar views show the placeholder
     * and a tip is shown. Otherwise both load the real avatar URL.
     */
    private void refreshAvatar() {
        if (userInfo != null && userInfo.data != null && userInfo.data.isAvatarAuditFailed()) {
            showDefaultAvatar(avatarView);
            showDefaultAvatar(avatarImage);
            AvatarCheckTipUtil.showTip(getActivity(), userInfo);
            return;
        }
        loadAvatar(avatarView);
        loadAvatar(avatarImage);
    }

    /**
     * Fills name, id and gender from the local user, requests levels (passing true to the level
     * loader), recomputes the camera output path and starts a fresh user-info load. It runs on
     * create, on resume and whenever the fragment is shown again.
     */
    private void refreshUserInfo() {
        long userId = AppKernelManager.localUser.getAiUserId();
        AppKernelManager.localUser.getAusPhotoNumber();
        String name = AppKernelManager.localUser.getApszNickName();
        nameText.setText(name);
        if (nameTitleText != null) {
            nameTitleText.setText(name);
        }
        idText.setText(userId + "");

        // The level callback runs updateLevels; no error callback is given here.
        UserSet.instatnce().loadUserLevel(getActivity(), userId, new UserSet.IUserLevellisnter() {
            @Override
            public void onSuc(final UserLevelInfo userLevelInfo) {
                updateLevels(userLevelInfo);
            }
        }, true);

        // A true sex flag selects the women icon and false selects the men icon.
        boolean isFemale = AppKernelManager.localUser.isMbSex();
        int genderIconId = isFemale ? R.drawable.zhibo_women : R.drawable.zhibo_men;
        sexIcon.setImageResource(genderIconId);

        // Recomputed on every refresh. The camera intent and the camera branch of onActivityResult
        // both read this field, so they agree only if no refresh runs in between.
        cameraPhotoPath = FileUtils.createIconPath(getContext());

        loadUserInfo(AppKernelManager.localUser.getAiUserId() + "");
    }

    /**
     * Shows the bundled placeholder through the same circular image options used for real avatars;
     * a null view is ignored.
     */
    private void showDefaultAvatar(final ImageView imageView) {
        if(imageView == null){
            return;
        }
        DisplayImageOptions options = createAvatarOptions();
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.avatar_lose1, imageView,
                options);
    }

    /**
     * Posts message 0 straight away, so the avatar is redrawn using whatever user info is already
     * known. If that message is still queued when the response arrives, it is replaced so the
     * redraw sees the new data; if it has already run, no second redraw happens. Both steps are
     * skipped while photoPicking is set, which keeps a return from the camera or album (which
     * triggers onResume) from reloading the avatar.
     */
    private void loadUserInfo(String userId) {
        if (!photoPicking) {
            handler.sendEmptyMessage(0);
        }
        UserSet.instatnce().getUserInfo(getContext(), userId, true, new UserSet.IUserlisnter() {
            @Override
            public void onStateError(String errorCode) {
                Log.d("onStateError", "code=" + errorCode);
            }

            @Override
            public void onSuc(@android.support.annotation.Nullable UserInfo result) {
                userInfo = result;
                if (!photoPicking && handler.hasMessages(0)) {
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }
                if (userInfo != null) {
                    // Copies the manage level, identity, bound phone and country code into the
                    // shared local user. The badge lookups below read these values back from the
                    // local user.
                    AppKernelManager.localUser.setManage(userInfo.data.manage);
                    AppKernelManager.localUser.setIdentity(userInfo.data.identity);
                    AppKernelManager.localUser.setBindPhone(userInfo.data.phonenumber);
                    AppKernelManager.localUser.setCountryCode(userInfo.data.country_code);
                    // A resource id of 0 means the manage level has no icon, so the manage icon is
                    // hidden.
                    int resourceId = GuizuUtil.getInstance(getActivity()).getManageIconId(AppKernelManager.localUser.getManage());
                    if (resourceId != 0) {
                        manageIcon.setImageResource(resourceId);
                    }
                    manageIcon.setVisibility(resourceId != 0 ? View.VISIBLE : View.GONE);
                    // The noble, good-number and sales badges follow one pattern: each drawable is
                    // looked up from the identity, and the badge is shown with that drawable as
                    // its background, or hidden when none is found.
                    Drawable icon = GuizuUtil.getInstance(getActivity()).getGuizuVcIconDrawable(AppKernelManager.localUser.getIdentity());
                    if (icon != null) {
                        guizuIcon.setVisibility(View.VISIBLE);
                        guizuIcon.setBackground(icon);
                    } else {
                        guizuIcon.setVisibility(View.GONE);
                    }

                    icon = GuizuUtil.getInstance(getActivity()).getLiangHaoIconDrawable(AppKernelManager.localUser.getIdentity());
                    if (icon != null) {
                        goodNumberIcon.setVisibility(View.VISIBLE);
                        goodNumberIcon.setBackground(icon);
                    } else {
                        goodNumberIcon.setVisibility(View.GONE);
                    }

                    icon = GuizuUtil.getInstance(getActivity()).getXiaoShouIconFromList(AppKernelManager.localUser.getIdentity());

                    if (icon != null) {
                        salesIcon.setVisibility(View.VISIBLE);
                        salesIcon.setBackground(icon);
                    } else {
                        salesIcon.setVisibility(View.GONE);
                    }

                    final Drawable rankIconDrawable = GuizuUtil.getInstance(getActivity()).getGuizuTopDrawableFromList(AppKernelManager.localUser.getIdentity());
                    if(rankIconDrawable != null){
                        topRankIcon.setVisibility(View.VISIBLE);
                        topRankIcon.setImageDrawable(rankIconDrawable);
                    }

                    // Both role entries need the server switch and the local role flag; if either
                    // is false the entry is GONE.
                    anchorInfoLayout.setVisibility(UtilSwitch.getInstance().isAnchorAdminAndroid()
                            && AppKernelManager.localUser.isAnchor() ? View.VISIBLE : View.GONE);
                    familyManagerLayout.setVisibility(UtilSwitch.getInstance().isFamilyAdmin()
                            && AppKernelManager.localUser.isFamilyLeader() ? View.VISIBLE : View.GONE);

                    AnchorTitleUtil.showAnchorTitle(userInfo.data.is_anchor == 1, competitionLevelLayout, userInfo.data.getAnchor_title());
                }

            }
        });

    }

    /**
     * Base values select the badge backgrounds and level values fill the text. Levels 0 to 9 get a
     * leading space (5 gives " 5"), negative levels show " 0", and 10 or more print as-is (12
     * gives "12"). A base equal to Constant.SERVER_DUANWEI switches the text to the level-7
     * colour; any other base uses white.
     */
    private void updateLevels(final UserLevelInfo userLevelInfo) {
        int sendLevel = userLevelInfo.consumebase;

        int receiveLevel = userLevelInfo.incomebase;

        sendLevelLayout.setBackgroundResource(UtilUserLevel.getUserChatLevelIcon(sendLevel));

        if (userLevelInfo.consumelevle >= 0 && userLevelInfo.consumelevle <= 9) {
            sendLevelText.setText(" " + userLevelInfo.consumelevle);
        } else {
            if (userLevelInfo.consumelevle <= 9) {
                sendLevelText.setText(" 0");
            } else {
                sendLevelText.setText("" + userLevelInfo.consumelevle);
            }
        }

        if (sendLevel == Constant.SERVER_DUANWEI) {
            sendLevelText.setTextColor(getActivity().getResources().getColor(R.color.user_level_7_text));
        } else {
            sendLevelText.setTextColor(getActivity().getResources().getColor(R.color.white));
        }
        sendLevelText.setVisibility(View.VISIBLE);

        // Same rules as the send side, applied to the income base and income level.
        receiveLevelLayout.setBackgroundResource(UtilUserLevel.getNewAnchorIcon(receiveLevel));
        if (userLevelInfo.incomelevle >= 0 && userLevelInfo.incomelevle <= 9) {
            receiveLevelText.setText(" " + userLevelInfo.incomelevle);
        } else {
            if (userLevelInfo.incomelevle <= 9) {
                receiveLevelText.setText(" 0");
            } else {
                receiveLevelText.setText("" + userLevelInfo.incomelevle);
            }
        }

        if (receiveLevel == Constant.SERVER_DUANWEI) {
            receiveLevelText.setTextColor(getResources().getColor(R.color.user_level_7_text));
        } else {
            receiveLevelText.setTextColor(getResources().getColor(R.color.white));
        }
        receiveLevelText.setVisibility(View.VISIBLE);
    }


    /**
     * Builds the avatar URL from the user id and photo number. If loading fails, the view falls
     * back to the bundled default image drawn with the same circular options; the other callbacks
     * do nothing.
     */
    private void loadAvatar(final ImageView imageView) {

        if (imageView == null) {
            return;
        }
        String avatarPath = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(),
                AppKernelManager.localUser.getAusPhotoNumber());

        DisplayImageOptions options = createAvatarOptions();
        ImageLoader.getInstance().displayImage(avatarPath, imageView, options, new ImageLoadingListener() {

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }

            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                ImageLoader.getInstance().displayImage("drawable://" + R.drawable.zhibo_default, imageView,
                        createAvatarOptions());
            }
        });
    }

    /**
     * Builds new options on each call. Memory caching is off, so each display decodes the image
     * again. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and the circle displayer
     * crops the image round.
     */
    private DisplayImageOptions createAvatarOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(false);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        builder.delayBeforeLoading(0);
        builder.resetViewBeforeLoading(false);
        builder.displayer(new CircleBitmapDisplayer());
        return builder.build();
    }

    /**
     * Looks up views that differ by layout variant. Views that some variants lack are null-checked
     * or looked up inside try blocks; views dereferenced directly here, such as memberView,
     * gradeView and the level views, must exist in every layout chosen in onCreateView.
     */
    private void bindViews() {
        titleAvatarLayout = (LinearLayout) rootView.findViewById(R.id.lly_title_avatar);
        avatarImage = (ImageView) rootView.findViewById(R.id.riv_avatar);
        followView = rootView.findViewById(R.id.ll_zhibo_me_guanzhu);
        fansView = rootView.findViewById(R.id.ll_fans);
        // 充值图标
        rechargeView = rootView.findViewById(R.id.zhibo_rl_chong);

        // Makes the extra recharge entry visible and clickable when the layout has it.
        showViewById(R.id.zhibo_rl_chong_ex);
        // In a layout without this id, findViewById returns null and the resulting exception is
        // swallowed, so the entry simply does not exist there.
        try {
            rootView.findViewById(R.id.zhibo_rl_safe_box).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.zhibo_rl_safe_box).setOnClickListener(this);
        } catch (Exception e) {
        }
        try {
            rootView.findViewById(R.id.rl_shopping).setOnClickListener(this);
        } catch (Exception e) {
        }
        exchangeView = rootView.findViewById(R.id.zhibo_rl_ti);
        avatarView = (ImageView) rootView.findViewById(R.id.iv_zhibo_me_tou);
        idText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_id);
        nameText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_name);
        // 等级图标
        gradeView = rootView.findViewById(R.id.zhibo_rl_grade);
        gameView = rootView.findViewById(R.id.zhibo_rl_game);
        gameFriendsView = rootView.findViewById(R.id.zhibo_rl_game_friends);
        signView = rootView.findViewById(R.id.ll_sign);
        // 贡献榜图标
        contributionView = rootView.findViewById(R.id.zhibo_rl_gongxianbang);
        // 系统设置图标
        settingsView = rootView.findViewById(R.id.zhibo_rl_set);
        followCountText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_guanzhu);
        fansCountText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_fance);
        TextView memberAcacheText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_qinmidu);
        receiveLevelText = (TextView) rootView.findViewById(R.id.image_level_recive);
        receiveLevelLayout = (RelativeLayout) rootView.findViewById(R.id.rela_level_recive);
        sendLevelLayout = (RelativeLayout) rootView.findViewById(R.id.rela_level_send);
        sendLevelText = (TextView) rootView.findViewById(R.id.image_level_send);
        sexIcon = (ImageView) rootView.findViewById(R.id.zhibo_me_sex);
        changeInfoView = rootView.findViewById(R.id.iv_change_info);
        guizuIcon = (ImageView) rootView.findViewById(R.id.zhibo_me_guizu);
        manageIcon = (ImageView) rootView.findViewById(R.id.zhibo_guanli);
        goodNumberIcon = (ImageView) rootView.findViewById(R.id.zhibo_me_lianghao);
        salesIcon = (ImageView) rootView.findViewById(R.id.zhibo_me_xiaoshou);
        signatureText = (TextView) rootView.findViewById(R.id.tv_qianming);
        memberView = rootView.findViewById(R.id.zhibo_rl_huiyuan);


        // 渠道号 25016 去掉会员入口
        String cid = ChannelUtil.getChannelName(MyApplication.application);
        if (cid.contains("25016")) {
            memberView.setVisibility(View.GONE);
        }


        rootView.findViewById(R.id.chong_line);
        gameLine = rootView.findViewById(R.id.line_game);
        rootView.findViewById(R.id.line_game_friends);

        joinInLayout = (RelativeLayout) rootView.findViewById(R.id.rly_join_in);
        if (joinInLayout != null) {
            joinInLayout.setVisibility(UtilSwitch.getInstance().isShowZhuboShenqingEnabled() ? View.VISIBLE : View.GONE);
        }

        familyManagerLayout = (RelativeLayout) rootView.findViewById(R.id.rly_jiazu_manager);
        anchorInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rly_anchor_info);
        nameTitleText = (TextView) rootView.findViewById(R.id.tv_zhibo_me_name_title);
        topRankIcon = (ImageView) rootView.findViewById(R.id.iv_user_top_rank);
        competitionLevelLayout = (LinearLayout) rootView.findViewById(R.id.lly_competition_level);
        systemMessageCount = (TextView) rootView.findViewById(R.id.tv_system_message_count);

        // Only layouts outside channel types 3, 4, 5 and 9 get the custom collapsing title. Its
        // height is 44dp plus the status bar, with top padding so the content sits below the
        // status bar. For example, at density 2 with a 48px status bar the height is 88 + 48 =
        // 136px.
        if (ChannelUtil.getChannelType(getContext()) != 3 && ChannelUtil.getChannelType(getContext()) != 5 && ChannelUtil.getChannelType(getContext()) != 4 && ChannelUtil.getChannelType(getContext()) != 9) {
            titleLayout = (FrameLayout) rootView.findViewById(R.id.fly_title);
            Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) titleLayout.getLayoutParams();
            final int statusHeight = new UtilPhone(getContext()).getStatusBarHeight();
            layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
            layoutParams.height = ZhiboUIUtils.dpToPx(getContext(), 44) + statusHeight;
            titleLayout.setPadding(0, statusHeight, 0, 0);
            titleLayout.setLayoutParams(layoutParams);

            appBarLayout = (AppBarLayout) rootView.findViewById(R.id.appbarlayout);
            // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
            // collapses. height is the avatar's target shift: at density 2 with a 60px avatar
            // block, (108 - 60) / 2 + 60 = 84px. The shift starts once |offset| passes 165dp minus
            // the title height and is capped at height.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    int height = (ZhiboUIUtils.dpToPx(getContext(), 54) - titleAvatarLayout.getHeight()) / 2 + titleAvatarLayout.getHeight();
                    int currentTranslationY = Math.abs(verticalOffset) - (ZhiboUIUtils.dpToPx(getContext(), 170) - titleLayout.getHeight());

                    Log.i("zhibomefragment", "currentTranslationY = " + currentTranslationY);

                    if (currentTranslationY > height) {
                        currentTranslationY = height;
                    }

                    if (Math.abs(verticalOffset) > ZhiboUIUtils.dpToPx(getContext(), 165) - titleLayout.getHeight()) {
                        titleAvatarLayout.setTranslationY(-currentTranslationY);
                    }

                    // An offset equal to the total scroll range moves the avatar block down by
                    // height, and an offset of 0 returns it to rest.
                    if (verticalOffset == appBarLayout.getTotalScrollRange()) {
                        titleAvatarLayout.setTranslationY(height);
                    } else if (verticalOffset == 0) {
                        titleAvatarLayout.setTranslationY(0);
                    }

                    // Title opacity rises linearly over the first 20dp of scrolling and then holds
                    // at 1. For example, at density 2 an offset of -20px gives 20 / 40 = 0.5,
                    // which is alpha 127.
                    float alpha = Math.abs(verticalOffset * 1.0F / ZhiboUIUtils.dpToPx(getContext(), 20));
                    if (alpha > 1.0F) {
                        alpha = 1.0F;
                    }

                    // Channel type 4 uses a fixed three-colour gradient. Other channels blend the
                    // top_left and top_right colour resources; in both cases the computed alpha is
                    // applied and a new drawable is built on each offset change.
                    if (ChannelUtil.getChannelType(getContext()) == 4) {
                        int a = (int) (255 * alpha);
                        int start = Color.argb(a, 236, 73, 166);
                        int center = Color.argb(a, 241, 92, 124);
                        int end = Color.argb(a, 255, 136, 207);
                        GradientDrawable gradientTopDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, center, end});
                        titleLayout.setBackground(gradientTopDrawable);
                    } else {
                        int leftColor =  getActivity().getResources().getColor(R.color.top_left);
                        int rightColor =  getActivity().getResources().getColor(R.color.top_right);

                        int a = (int) (255 * alpha);
                        int start = Color.argb(a, Color.red(leftColor), Color.green(leftColor), Color.blue(leftColor));
                        int end = Color.argb(a, Color.red(rightColor), Color.green(rightColor), Color.blue(rightColor));
                        GradientDrawable gradientTopDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
                        titleLayout.setBackground(gradientTopDrawable);
                    }
                }
            });
        }

        // These listeners are set without null checks, so these views must exist in every layout
        // variant; the optional entries further down are guarded.
        userInfoBg = (RelativeLayout) rootView.findViewById(R.id.rl_user_info_bg);
        memberView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        changeInfoView.setOnClickListener(this);
        rechargeView.setOnClickListener(this);
        if (exchangeView != null) {
            exchangeView.setOnClickListener(this);
        }
        gradeView.setOnClickListener(this);
        contributionView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        receiveLevelText.setOnClickListener(this);
        receiveLevelLayout.setOnClickListener(this);
        sendLevelText.setOnClickListener(this);
        sendLevelLayout.setOnClickListener(this);
        followView.setOnClickListener(this);
        fansView.setOnClickListener(this);
        gameView.setOnClickListener(this);
        rootView.findViewById(R.id.rly_sys_msg).setOnClickListener(this);
        if (gameFriendsView != null) {
            gameFriendsView.setOnClickListener(this);
        }
        if (signView != null) {
            signView.setOnClickListener(this);
        }
        if (joinInLayout != null) {
            joinInLayout.setOnClickListener(this);
        }
        if (familyManagerLayout != null) {
            familyManagerLayout.setOnClickListener(this);
        }
        if (anchorInfoLayout != null) {
            anchorInfoLayout.setOnClickListener(this);
        }

        // Lets the user copy the displayed id text.
        ClipboardMgr.enableCopy(getActivity(), idText, "");
    }

    /**
     * Dialog from the most recent avatar tap. onActivityResult dismisses it and uploads the
     * cropped bitmap through it.
     */
    PhotoDialog photoDialog;
    /**
     * Set when a camera or album option is chosen and cleared when the photo dialog is dismissed.
     * While set, loadUserInfo skips avatar redraws.
     */
    private boolean photoPicking;
    private String cameraPhotoPath;
    private String signature;
    /**
     * Selects GetKikatUtil to resolve album URIs on API 19 and above.
     */
    boolean kitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Hands the URI to the shared crop flow. Its result comes back to onActivityResult under
     * UCrop.REQUEST_CROP, with the output location in PhotoDialog.cropUri.
     */
    private void startCrop(Uri uri) {
        PhotoDialog.startCrop(uri, this);
    }

    /**
     * Returns null when the URI cannot be opened; BitmapFactory also returns null for data it
     * cannot decode.
     */
    private Bitmap decodeBitmapFromUri(Uri uri) {
        try {
            ContentResolver resolver = getActivity().getContentResolver();
            InputStream in = resolver.openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Handles results in order: camera capture (request 1) is handled before the null-data check,
     * because a capture written to EXTRA_OUTPUT can return no data. Album picks (request 2)
     * follow, then the crop result. A cancelled result of any kind ends here without action.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // 拍照返回
        if (requestCode == 1) {
            // Rebuilds the capture URI from cameraPhotoPath: a FileProvider URI above API 22, a
            // file URI otherwise.
            File photo = new File(cameraPhotoPath);
            Uri imageUri = Build.VERSION.SDK_INT > 22 ? FileProvider.getUriForFile(getActivity(), AppUtils.getPackageName(getContext()) + ".fileprovider", photo) : Uri.fromFile(photo);
            startCrop(imageUri);
        }
        if (data == null) {
            return;
        }

        // 相册返回
        if (requestCode == 2) {
            Uri imageUri = kitKatOrLater ? GetKikatUtil.getKitKatUri(getActivity(), data.getData()) : data.getData();
            startCrop(imageUri);
        }

        // A successful crop is decoded from PhotoDialog.cropUri. If it decodes, the dialog is
        // dismissed, the room is marked not ready and the bitmap is uploaded for the local user
        // with their token; a bitmap that cannot be decoded stops the flow here.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = PhotoDialog.cropUri;
            if (resultUri != null) {
                Bitmap bitmap = decodeBitmapFromUri(resultUri);
                if (bitmap == null) {
                    return;
                }
                if (photoDialog != null) {
                    photoDialog.dismiss();
                    AppKernelManager.setRoomReady(false);
                    photoDialog.uploadAvatar(avatarView, bitmap, AppKernelManager.localUser.getAiUserId() + "", AppKernelManager.localUser.getToken());
                }
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            Log.e("curop", "errr", cropError);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Kid mode blocks every entry except system settings. The remaining ids each open one
     * activity, web page or dialog, and ids not listed fall through without action.
     */
    @Override
    public void onClick(View v) {
       /**
         * 启动青少年模式后，‘系统设置’页面可以点击进入，其他功能点击弹出toast， 提示“青少年模式暂不支持该功能”
         */
        if (KidModleUtil.getInstance().isKidMode() && v.getId() != R.id.zhibo_rl_set) {
            ZhiboUIUtils.showShortToast(getActivity(), "青少年模式暂不支持该功能哦");
            return;
        }

        switch (v.getId()) {
        case R.id.rly_join_in:
            Intent shareIntent = new Intent(getActivity(), ZhiboWebActivity.class);
            shareIntent.putExtra("showShare", true);
            shareIntent.putExtra("href", "http://web.showhost.example/authentication/index.html");
            shareIntent.putExtra("description", getString(R.string.share_anchor));
            getActivity().startActivity(shareIntent);
            break;
        case R.id.zhibo_rl_huiyuan:
            Intent huiyuanIntent = new Intent(getActivity(), ZhiboWebActivity.class);
            // The member page receives the user id, token, device MAC and product id as query
            // parameters.
            String url = "https://app.showhost.example/frontend/web/index.php?r=showmembers/index";
            String huiyuanurl = url + "&user_id=" + AppKernelManager.localUser.getAiUserId() + "&token=" + AppKernelManager.localUser.getToken()
                    + "&reg_mac=" + ZhiboContext.getMac() + "&pid=" + ZhiboContext.PID;

            huiyuanIntent.putExtra("href", huiyuanurl);
            getActivity().startActivity(huiyuanIntent);
            break;
        case R.id.rly_sys_msg:
            SystemMessageActivity.startActivity(getContext());
            break;
        case R.id.ll_sign:
            if (signDialog == null) {
                signDialog = new SignDialog(getActivity(), true);
            }
            signDialog.loadUserInfo();

            break;
        case R.id.rl_shopping:
            currentIntent = new Intent(getActivity(), ZhiboWebActivity.class);
            currentIntent.putExtra("href", ShoppingWrap.buildShopUrl(getContext()));
            getActivity().startActivity(currentIntent);
            break;
        case R.id.iv_zhibo_me_tou:
            // Nothing happens until user info has loaded. A status of 3, either from the user info
            // or from the local user's photo examine state, shows a notice dialog instead of the
            // photo dialog.
            if (userInfo != null && userInfo.data != null) {
                final int avatarStatus = userInfo.data.avatar;
                if (avatarStatus == 3 || AppKernelManager.localUser.getExamine().photo == 3) { // 如果总审核未通过
                    ToastTextDialog toastTextDialog = new ToastTextDialog(getActivity(), R.style.MyDialog2);
                    toastTextDialog.setMessage(getString(R.string.shenhe7));
                    toastTextDialog.show();
                } else {
                    photoDialog = new PhotoDialog(getActivity(), avatarStatus, new PhotoDialog.PhotoDialogListener() {
                        @Override
                        public void onPhotoClick(View v) {
                            // Set before either option is handled, so the avatar redraw stays
                            // suppressed until the dialog closes.
                            photoPicking = true;
                            switch (v.getId()) {
                            case R.id.ll_dia_camera:
                                File photo = new File(cameraPhotoPath);
                                Uri imageUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(getActivity(), AppUtils.getPackageName(getContext()) + ".fileprovider", photo) : Uri.fromFile(photo);
                                // Request codes 1 for camera and 2 for album must match the
                                // branches in onActivityResult.
                                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                startActivityForResult(getImageByCamera, 1);

                                break;
                            case R.id.ll_dia_album:
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                startActivityForResult(intent, 2);
                                break;
                            }
                        }
                    });
                    photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            photoPicking = false;
                        }
                    });
                    photoDialog.show();
                }

            }
            break;
        case R.id.iv_change_info:
            currentIntent = new Intent(getActivity(), ZhiboSetActivity.class);
            currentIntent.putExtra("setTpye", 0);
            startActivity(currentIntent);

            break;
        case R.id.zhibo_rl_chong:
            currentIntent = new Intent(getActivity(), ZhiboMoneyActivity.class);
            currentIntent.putExtra("door", 1);
            startActivity(currentIntent);

            break;
        case R.id.zhibo_rl_chong_ex:
            currentIntent = new Intent(getActivity(), ZhiboWebActivity.class);
            // The wallet page gets the user id, MAC, token, product id, country code and language
            // code as query parameters.
            String urlpay = "https://web.showhost.example/wallet/index.html?user_id=" + AppKernelManager.localUser.getAiUserId() + "&mac="
                    + ZhiboContext.getMac() + "&token=" + AppKernelManager.localUser.getToken() + "&pid=" + ZhiboContext.PID + "&country_code="
                    + MultiLanguageUtil.getInstance().getCountryCode() +
                    "&language_code=" + MultiLanguageUtil.getInstance().getLanguageCode();

            currentIntent.putExtra("href", urlpay);
            getActivity().startActivity(currentIntent);
            break;
        case R.id.zhibo_rl_safe_box:
            Intent boxIntent = new Intent(getActivity(), ZhiboWebActivity.class);
            // %d takes the numeric user id and %s the MAC and token strings.
            String safeBoxURL = String.format("https://web.showhost.example/safeBox/index.html?user_id=%d&reg_mac=%s&token=%s", AppKernelManager.localUser.getAiUserId(),
                    ZhiboContext.getMac(), AppKernelManager.localUser.getToken());
            boxIntent.putExtra("href", safeBoxURL);
            getActivity().startActivity(boxIntent);
            break;
        case R.id.zhibo_rl_ti:
            currentIntent = new Intent(getActivity(), ZhiboExchangeActivity.class);
            startActivity(currentIntent);

            break;
        case R.id.zhibo_rl_grade:
        // The grade entry, both level badges and both level numbers all open the same grade
        // activity.
        case R.id.rela_level_send:
        case R.id.image_level_send:
        case R.id.image_level_recive:
        case R.id.rela_level_recive:
            currentIntent = new Intent(getActivity(), ZhiboMyGradeActivity.class);

            startActivity(currentIntent);
            break;
        case R.id.zhibo_rl_game_friends:
            // Asks whichever host is subscribed to EventShowFragment to switch fragments instead
            // of starting an activity here.
            EventBus.getDefault().post(new EventShowFragment(13));
            break;
        case R.id.zhibo_rl_game:
            // The game page URL carries the app version as a query parameter.
            String gameUrl = "http://game.showhost.example/index.php" + "?version=" + AppUtils.getVersion(getActivity());
            Intent gameIntent = new Intent(getActivity(), ZhiboWebActivity.class);

            gameIntent.putExtra("href", gameUrl);
            getActivity().startActivity(gameIntent);
            break;
        case R.id.zhibo_rl_gongxianbang:
            currentIntent = new Intent(getActivity(), ZhiboGongxianbangActivity.class);
            startActivity(currentIntent);
            break;
        case R.id.zhibo_rl_set:
            currentIntent = new Intent(getActivity(), ZhiboSetActivity.class);
            currentIntent.putExtra("setTpye", 1);
            startActivity(currentIntent);

            break;
        case R.id.ll_zhibo_me_guanzhu:
            currentIntent = new Intent(getActivity(), ZhiboGuanzhuActivity.class);
            startActivity(currentIntent);
            break;
        case R.id.ll_fans:
            currentIntent = new Intent(getActivity(), ZhiboFansActivity.class);
            startActivity(currentIntent);
            break;
        case R.id.rly_jiazu_manager:
            Intent intent = new Intent(getActivity(), ZhiboWebActivity.class);
            String familyUrl = "http://web.showhost.example/user/family/index.html";
            intent.putExtra("href", familyUrl);
            getActivity().startActivity(intent);
            break;
        case R.id.rly_anchor_info:
            Intent anchorInfoIntent = new Intent(getActivity(), ZhiboWebActivity.class);
            String anchorInfoUrl = "http://web.showhost.example/user/anchor/index.html";
            anchorInfoIntent.putExtra("href", anchorInfoUrl);
            getActivity().startActivity(anchorInfoIntent);
            break;
        }
    }

    /**
     * Shows a view and makes it clickable when the layout has the id; in a layout without it, the
     * null lookup's exception is swallowed.
     */
    public void showViewById(int id) {
        try {
            rootView.findViewById(id).setVisibility(View.VISIBLE);
            rootView.findViewById(id).setOnClickListener(this);
        } catch (Exception e) {
        }
    }

    /**
     * Leaving the foreground queues the background release; onResume calls applyBackground, which
     * cancels it when the user returns within ten seconds.
     */
    @Override
    public void onPause() {
        super.onPause();
        scheduleRelease();
    }

    /**
     * Lite, mirror, overseas, partner and custom channels never use the decoded background, so
     * nothing is queued for them. Otherwise message 1 fires after 10000 ms. Repeated calls can
     * queue several messages, and the extra ones find nothing left to release.
     */
    public void scheduleRelease() {
        if (ChannelUtil.isLiteChannel(getContext())
                || ChannelUtil.isMirrorChannel(getContext())
                || ChannelUtil.isOverseasChannel(getContext())
                || ChannelUtil.isPartnerChannel(getContext())
                || ChannelUtil.isCustomChannel(getContext())) {
            return;
        }
        handler.sendEmptyMessageDelayed(1, 10000);
    }

    /**
     * Recycles the bitmap and detaches it from the header. The null and isRecycled guard makes
     * repeated calls do nothing.
     */
    private void releaseBackground() {
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
            if (userInfoBg != null) {
                userInfoBg.setBackground(null);
            }
        }
    }

    /**
     * Skipped for the same channel kinds as scheduleRelease. Otherwise it first cancels any
     * pending release, so the bitmap it is about to reuse is not recycled under it. It decodes
     * only when no bitmap is cached.
     */
    public void applyBackground() {
        if (ChannelUtil.isLiteChannel(getContext())
                || ChannelUtil.isMirrorChannel(getContext())
                || ChannelUtil.isOverseasChannel(getContext())
                || ChannelUtil.isPartnerChannel(getContext())
                || ChannelUtil.isCustomChannel(getContext())) {
            return;
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 4 shrinks each dimension by four, so a 1080x720 image becomes 270x180, a
        // sixteenth of the pixels.
        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (backgroundBitmap == null)
            backgroundBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.new_my_bg, options);
        if (userInfoBg != null)
            userInfoBg.setBackground(new BitmapDrawable(backgroundBitmap));

    }

    @Override
    public void onResume() {
        HMTAgentUtil.init(getContext());
        super.onResume();
        // The stored signature is URL-decoded twice. For example, "a%2520b" becomes "a%20b" and
        // then "a b". If decoding throws on a malformed escape, the text is shown as last
        // assigned, and a null signature shows the default string resource.
        signature = AppKernelManager.localUser.getQianMing();
        String decodedSignature = signature;
        if (decodedSignature != null) {
            try {
                decodedSignature = URLDecoder.decode(URLDecoder.decode(decodedSignature));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (signatureText != null) {
                signatureText.setText(decodedSignature);
            }

        } else {
            if (signatureText != null) {
                signatureText.setText(R.string.defualt_signature);
            }
        }
        refreshFollowCounts();
        UtilLog.logInfo("mac", ZhiboContext.getMac());
        // Clears the image loader's memory cache before refreshUserInfo reloads the avatars.
        ImageLoader.getInstance().clearMemoryCache();
        refreshUserInfo();
        applyBackground();
        UtilLog.logInfo("bmp", "onResume");
    }
}

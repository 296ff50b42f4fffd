/*
 * Shows a user's profile card as a dialog over an activity. Callers first pass the user's identity
 * through setUser, and optionally a signature through setSignature, then show the dialog. onCreate
 * wires the views, and every onDialogShown runs bindData. bindData fills in local text, then
 * starts separate asynchronous lookups for levels, follow state, follow and fan counts, the full
 * profile and anchor info; each callback writes into its own views. The follow button sends a
 * request through UserFollow and reports success to an optional listener. Tapping the avatar
 * enters the anchor's room, using anchorInfo and lastRequestTime, which the anchor-info load and
 * the room jump share.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboutil.AnchorTitleUtil;
import cn.valratia.zhiboutil.ClipboardMgr;
import cn.valratia.zhiboutil.UserFollow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.AnchorListInfo;
import com.brirovio.sina.libcommon.zhiboentity.ILoadAnchorListener;
import com.brirovio.sina.libcommon.zhiboentity.OpAnchorInfo;
import com.brirovio.sina.libcommon.zhiboentity.SearchInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Most handlers and callbacks read the activity field, so setUser has to run before the dialog is
 * shown.
 */
public class UserPopupWndOut extends UserDialog {

    /**
     * Called only after a follow or unfollow request returns status 0. It receives the position
     * that was stored by showWithCallback.
     */
    public interface UserFollowCallBack {
        void onFollowChanged(int position, boolean isFollow);
    }

    /**
     * Gets one entry each time the follow-state check in bindData returns.
     */
    private final List<Object> callbackResults = new ArrayList<Object>();
    private SimpleDraweeView avatarView;
    private TextView nicknameView;
    private TextView userIdView;
    private TextView introView;
    private ImageView sexView;
    private ImageView guizuView, liangHaoView, xiaoShouView;
    private LinearLayout competitionLevelLayout;
    private TextView followView;
    private TextView fansCountView;
    private TextView attentionView;
    private TextView giftView;
    private ImageView rankIcon;
    private LinearLayout identityLayout;
    private LinearLayout moreLayout;
    private TextView tvMore;

    private TextView talkView;

    private LinearLayout talkLayout;
    private Activity activity;
    private SearchInfo.UserInfo searchUser;

    private ImageView statusView;
    private String photoNum;
    private String userId;
    private String nickName;
    /**
     * Set in bindData and read by the follow click handler. It stays false until bindData has run.
     */
    boolean isSelf;

    private RelativeLayout receiveLayout;
    private TextView receiveLevelView;
    private RelativeLayout sendLayout;
    private TextView sendLevelView;
    private LinearLayout giftLayout;

    private LinearLayout roomPermissionLayout;
    private LinearLayout userLayout;
    /**
     * The clickable state the layout inflated with, captured in initViews. bindData disables the
     * layout for the viewer's own profile and restores this value for other users.
     */
    private boolean userLayoutClickable;
    private LinearLayout followLayout;

    private String signature;
    /**
     * Wall-clock milliseconds of the last accepted anchor-info response. setUser resets it to 0,
     * so the first avatar tap always reloads.
     */
    private long lastRequestTime;
    /**
     * Null until an anchor-info load succeeds, and cleared again when the anchor list forbids
     * showing that anchor. jumpToRoom does nothing while it is null.
     */
    private ZhuboInfo.AnchorInfo anchorInfo;
    private OpAnchorInfo opAnchorInfo;

    private int followPosition;
    private UserFollowCallBack followCallBack;
    private View roomLockedView;
    private UserInfo userInfo;

    public UserPopupWndOut(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Picks MyDialog2 for special channels and dimDialog otherwise.
     */
    public static UserPopupWndOut create(Activity activity) {
        return new UserPopupWndOut(activity,
                ChannelUtil.isSpecialChannel(activity) ? R.style.MyDialog2 : R.style.dimDialog);
    }

    public static UserPopupWndOut create (Activity activity, int themeResId) {
        return new UserPopupWndOut(activity, themeResId);
    }

    /**
     * Finds every view in the given root and attaches the click handlers. It must run before
     * bindData, because all binding writes into the fields set here. The talk, more and gift areas
     * start greyed out and non-clickable.
     */
    private void initViews(View root) {
        avatarView = (SimpleDraweeView) root.findViewById(R.id.ImageView_top_head);
        // An empty listener makes the content clickable, so taps on it are consumed here instead
        // of passing to the views beneath.
        root.findViewById(R.id.pop_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        nicknameView = (TextView) root.findViewById(R.id.tv_nickname);
        userIdView = (TextView) root.findViewById(R.id.geren_id);
        introView = (TextView) root.findViewById(R.id.tv_qianming_dia);
        guizuView = (ImageView) root.findViewById(R.id.zhibo_guizu);
        liangHaoView = (ImageView) root.findViewById(R.id.zhibo_lianghao);
        xiaoShouView = (ImageView) root.findViewById(R.id.zhibo_xiaoshou);

        talkLayout = (LinearLayout) root.findViewById(R.id.ll_talktohe);
        moreLayout = (LinearLayout) root.findViewById(R.id.ll_more);
        talkView = (TextView) root.findViewById(R.id.tv_talktohe);
        tvMore = (TextView) root.findViewById(R.id.tv_more);
	    tvMore.setClickable(false);
        tvMore.setTextColor(getContext().getResources().getColor(R.color.huise));
        talkView.setClickable(false);
        talkView.setTextColor(getContext().getResources().getColor(R.color.huise));
        talkLayout.setClickable(false);
        moreLayout.setClickable(false);
        receiveLayout = (RelativeLayout) root.findViewById(R.id.iv_receive);
        sendLayout = (RelativeLayout) root.findViewById(R.id.iv_send);
        sendLevelView = (TextView) root.findViewById(R.id.image_level_send);
        receiveLevelView = (TextView) root.findViewById(R.id.image_level_recive);

        attentionView = (TextView) root.findViewById(R.id.tv_attention);
        giftView = (TextView) root.findViewById(R.id.tv_liwu);
        followLayout = (LinearLayout) root.findViewById(R.id.ll_follow);
        sexView = (ImageView) root.findViewById(R.id.zhibo_sex);
        sexView.setVisibility(View.GONE);
        followView = (TextView) root.findViewById(R.id.tv_follow);
        fansCountView = (TextView) root.findViewById(R.id.tv_fensi);

        LinearLayout reportLayout = (LinearLayout) root.findViewById(R.id.ll_report);
        TextView tvIntimacy = (TextView) root.findViewById(R.id.tv_intimacy);
        roomPermissionLayout = (LinearLayout) root.findViewById(R.id.ll_room_quanxian);
        userLayout = (LinearLayout) root.findViewById(R.id.linear_user);
        // Captured before bindData changes it, so the original value can be restored for users
        // other than the viewer.
        userLayoutClickable = userLayout.isClickable();
        giftLayout = (LinearLayout) root.findViewById(R.id.ll_liwu);

        rankIcon = (ImageView) root.findViewById(R.id.iv_user_top_rank);
        identityLayout = (LinearLayout) root.findViewById(R.id.lly_user_tubiao);

        roomPermissionLayout.setVisibility(View.GONE);
        userLayout.setVisibility(View.VISIBLE);
        giftLayout.setVisibility(View.VISIBLE);
        giftLayout.setClickable(false);
        giftView.setTextColor(getContext().getResources().getColor(R.color.shen));
        statusView = (ImageView) root.findViewById(R.id.iv_anchor_status);
        roomLockedView = root.findViewById(R.id.iv_room_locked);
        root.findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() { // 关闭该popupwindow
            @Override
            public void onClick(View v) {
                // Guards dismiss so a second tap during closing does nothing.
                if (isVisibleNow()) {
                    dismiss();
                }
            }
        });

        root.findViewById(R.id.ll_follow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the viewer's own profile are ignored.
                if (!isSelf) {
                    // When notifications are off, a prompt appears. Its callback opens
                    // notification settings when it reports false, but the follow request below is
                    // sent whatever the choice.
                    if (!NotificationsUtils.isNotificationEnabled(activity)) {
                        CustomDialogUtil.showDialog(
                                activity,
                                activity.getString(R.string.tishi),
                                activity.getString(R.string.jiGuangToast),
                                activity.getString(R.string.goto_set),
                                activity.getString(R.string.cancel),
                                new CustomDialogUtil.CustomDlgOnClick() {
                                    @Override
                                    public void OnClick(boolean isBuy) {
                                        if(!isBuy) {
                                            NotificationsUtils.gotoNotificationSetting(activity, 0);
                                        }
                                    }
                                }, true);
                    }
                    // updateFollowState keeps the follow layout's selected flag equal to the
                    // current follow state, so the negation requests the opposite state.
                    followUser(!v.isSelected());
                }
            }
        });

        root.findViewById(R.id.ll_report).setOnClickListener(new View.OnClickListener() { // 举报
            @Override
            public void onClick(View v) {
                // Passes whatever userInfo holds, which is null until loadUserInfo has succeeded.
                ReportDialog reportDialog = new ReportDialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen, userInfo);
                ImmersionBar.with(activity, reportDialog).navigationBarColor(R.color.white).init();
                reportDialog.showDialog();
            }
        });
        // Layouts without a dedicated head click area fall back to the avatar view itself.
        View headClickArea = root.findViewById(R.id.v_head_click_area);
        if (headClickArea == null) {
            headClickArea = root.findViewById(R.id.ImageView_top_head);
        }
        headClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: anchor data accepted 3000 ms before the tap means a direct jump;
                // accepted 6000 ms before, or never (0), means a reload with isForVisit true,
                // which jumps once the data arrives.
                if (System.currentTimeMillis() - lastRequestTime >= 5000) {
                    loadAnchorInfo(userId, true);
                } else {
                    jumpToRoom();
                }
            }
        });
        ClipboardMgr.enableCopy(getContext(), userIdView, "");
        competitionLevelLayout = (LinearLayout) root.findViewById(R.id.lly_competition_level);
    }

    /**
     * Fills the consumption (send) and income (receive) badges: the background comes from the base
     * level and the text from the level number. Levels 0–9 get a leading space, negatives show "
     * 0", and 10 and above show as they are. Example: consumelevle 7 gives " 7", -1 gives " 0", 12
     * gives "12".
     */
    private void bindLevelInfo(UserLevelInfo userLevelInfo) {
        sendLayout.setVisibility(View.VISIBLE);
        receiveLayout.setVisibility(View.VISIBLE);
        int mineBaseLev = userLevelInfo.consumebase;
        int rechargeBaseLev = userLevelInfo.incomebase;

        sendLayout.setBackgroundResource(UtilUserLevel.getUserLevelUpIcon(mineBaseLev));
        if (userLevelInfo.consumelevle >= 0 && userLevelInfo.consumelevle <= 9) {
            sendLevelView.setText(" " + userLevelInfo.consumelevle);
        } else {
            // Only negative levels reach this branch with a value of 9 or less.
            if (userLevelInfo.consumelevle <= 9) {
                sendLevelView.setText(" 0");
            } else {
                sendLevelView.setText("" + userLevelInfo.consumelevle);
            }
        }
        // The text is drawn in user_level_7_text when the base equals Constant.SERVER_DUANWEI, and
        // white otherwise. The receive badge below follows the same rule.
        sendLevelView.setTextColor((mineBaseLev == Constant.SERVER_DUANWEI)
                ? activity.getResources().getColor(R.color.user_level_7_text)
                : activity.getResources().getColor(R.color.white));
        sendLevelView.setVisibility(View.VISIBLE);


        receiveLayout.setBackgroundResource(UtilUserLevel.getAuthorLevelIcon(rechargeBaseLev));
        if (userLevelInfo.incomelevle >= 0 && userLevelInfo.incomelevle <= 9) {
            receiveLevelView.setText(" " + userLevelInfo.incomelevle);
        } else {
            if (userLevelInfo.incomelevle <= 9) {
                receiveLevelView.setText(" 0");
            } else {
                receiveLevelView.setText("" + userLevelInfo.incomelevle);
            }
        }
        receiveLevelView.setTextColor((rechargeBaseLev == Constant.SERVER_DUANWEI)
                ? activity.getResources().getColor(R.color.user_level_7_text)
                : activity.getResources().getColor(R.color.white));
        receiveLevelView.setVisibility(View.VISIBLE);
    }


    /**
     * Reuses one OpAnchorInfo across calls, and errors are ignored. Valid data is stored and
     * time-stamped. With isForVisit it leads straight to jumpToRoom; otherwise it shows the lock
     * icon and starts the animated live-status background.
     */
    private void loadAnchorInfo(String userId, final boolean isForVisit) {
        if (opAnchorInfo == null) {
            opAnchorInfo = new OpAnchorInfo();
        }
        opAnchorInfo.loadFullInfo(userId, new ILoadAnchorListener() {
                    @Override
                    public void onError(String message) {
                    }

                    @Override
                    public void onData(ZhuboInfo.AnchorInfo tInfo) {
                        if (tInfo == null) {
                            return;
                        }
                        anchorInfo = tInfo;
                        // A forbidden anchor is dropped before the timestamp is set, so jumpToRoom
                        // returns early and the next tap asks again.
                        if (AnchorListInfo.getInstance().isFobbitToShow(anchorInfo.id)) {
                            anchorInfo = null;
                            return;
                        }
                        // Stamped only for accepted data, which opens the five-second direct-jump
                        // window used by the avatar handler.
                        lastRequestTime = System.currentTimeMillis();
                        if (isForVisit) {
                            jumpToRoom();
                        } else {
                            if (roomLockedView != null) {
                                roomLockedView.setVisibility(tInfo.isRoomLocked() ? View.VISIBLE : View.GONE);
                            }
                            if (statusView != null) {
                                statusView.setBackgroundResource(R.drawable.zhibo_anchor_status);
                            }
                            if (statusView != null) {
                                // The cast works because the background was just set to
                                // zhibo_anchor_status, which has to be an AnimationDrawable.
                                // refreshData later stops it.
                                AnimationDrawable animationDrawable = (AnimationDrawable) statusView.getBackground();
                                animationDrawable.start();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Loads the full profile and fills in sex, intro, identity icons, nickname width and anchor
     * title. All four icons are hidden first, so a profile without identities ends with none
     * shown.
     */
    private void loadUserInfo(final String userId) {
        UserSet.instatnce().getUserInfo(
                activity.getApplicationContext(),
                userId + "",
                false, new UserSet.IUserlisnter() {
                    @Override
                    public void onSuc(UserInfo info) {
                        userInfo = info;
                        sexView.setVisibility(View.VISIBLE);
                        // user_sex equal to "1" selects the women icon; any other value selects
                        // the men icon.
                        sexView.setImageResource((userInfo.data.user_sex.compareTo("1") == 0) ? R.drawable.zhibo_women : R.drawable.zhibo_men);
                        if (!TextUtils.isEmpty(userInfo.data.user_intro)) {
                            // Decoded twice, matching the double decoding of the signature in
                            // bindData.
                            introView.setText(URLDecoder.decode(URLDecoder.decode(userInfo.data.user_intro)));
                        }

                        rankIcon.setVisibility(View.INVISIBLE);
                        xiaoShouView.setVisibility(View.GONE);
                        liangHaoView.setVisibility(View.GONE);
                        guizuView.setVisibility(View.GONE);
                        // This early return also skips the nickname-width adjustment and the
                        // anchor title below.
                        if (userInfo.data.identity == null || userInfo.data.identity.size() == 0) {
                            return;
                        }
                        Drawable guizuDrawable = GuizuUtil.getInstance(activity).getGuizuIconDrawable(userInfo.data.identity);
                        if (guizuDrawable != null) {
                            guizuView.setVisibility(View.VISIBLE);
                            guizuView.setBackground(guizuDrawable);
                        }
                        Drawable lianghao = GuizuUtil.getInstance(activity).getLiangHaoIconDrawable(userInfo.data.identity);
                        if (lianghao != null) {
                            liangHaoView.setVisibility(View.VISIBLE);
                            liangHaoView.setBackground(lianghao);
                        }
                        Drawable xiaoshou = GuizuUtil.getInstance(activity).getXiaoShouIconFromList(userInfo.data.identity);
                        if (xiaoshou != null) {
                            xiaoShouView.setVisibility(View.VISIBLE);
                            xiaoShouView.setBackground(xiaoshou);
                        }
                        Drawable rankDrawable = GuizuUtil.getInstance(activity).getGuizuTopDrawableFromList(userInfo.data.identity);
                        if (rankDrawable != null) {
                            rankIcon.setVisibility(View.VISIBLE);
                            rankIcon.setImageDrawable(rankDrawable);
                        }
                        // shrink the nickname so it and the identity icons fit the dialog width
                        nicknameView.measure(0, 0);
                        identityLayout.measure(0, 0);
                        int nicknameWidth = nicknameView.getMeasuredWidth();
                        int identityWidth = identityLayout.getMeasuredWidth();
                        int maxWidth = activity.getResources().getDimensionPixelOffset(R.dimen.userinfo_dialog_width);
                        // Example: maxWidth 300 px, 4 dp = 8 px, identity icons 100 px, nickname
                        // 220 px. Then 320 > 292, so the nickname is narrowed to 192 px.
                        if (nicknameWidth + identityWidth > maxWidth
                                - ZhiboUIUtils.dip2px(activity, 4.0F)) {
                            RelativeLayout.LayoutParams nicknameLp = (RelativeLayout.LayoutParams) nicknameView
                                    .getLayoutParams();
                            nicknameLp.width = maxWidth - ZhiboUIUtils.dip2px(activity, 4.0F) - identityWidth;
                            nicknameLp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                            nicknameView.setLayoutParams(nicknameLp);
                        }

                        // Shown according to whether the profile has is_anchor equal to 1.
                        AnchorTitleUtil.showAnchorTitle(info.data.is_anchor == 1, competitionLevelLayout, info.data.getAnchor_title());

                    }

                    @Override
                    public void onStateError(String tipMsg) {

                    }
                });

    }

    /**
     * Besides the label and colour, the selected flag set here is what the follow click handler
     * reads to choose the next request.
     */
    private void updateFollowState(boolean isFollow) {
        followLayout.setSelected(isFollow);
        attentionView.setText(isFollow ? R.string.ZhiBo_User_Following : R.string.ZhiBo_User_Follow);
        attentionView.setTextColor(isFollow ? activity.getResources().getColor(R.color.shen) : activity.getResources().getColor(R.color.user_popup));
    }


    /**
     * Dismisses the card before starting LookRoomActivity. When the local user's highest manage
     * level is 240 or 220, the overload without a view is used; all others pass this dialog's
     * decor view.
     */
    private void jumpToRoom() {
        if (anchorInfo == null) {
            return;
        }

        if (isVisibleNow()) {
            dismiss();
        }
        int gz = GuizuUtil.getInstance(getContext()).getMaxManageLevel(AppKernelManager.localUser.getManage());
        boolean isTopGuizu = (gz == 240 || gz == 220);
        if (isTopGuizu) {
            LookRoomActivity.start(activity, anchorInfo, LookRoomActivity.SRC_OTHER, false, "");
        } else {
            LookRoomActivity.start(activity, getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_OTHER);
        }
    }

    private void checkCallbacks() {
        callbackResults.size();
    }

    /**
     * Ignored while already visible, so the listener and position cannot change during a display.
     */
    public void showWithCallback(int position, UserFollowCallBack callBack) {
        if (isVisibleNow()) {
            return;
        }
        followCallBack = callBack;
        followPosition = position;
        show();
    }

    /**
     * Copies the nickname, photo number and user id from a search result. bindData later parses
     * userId as a long and photoNum as an int, so both must hold numeric text.
     */
    public void setUser(Activity activity, SearchInfo.UserInfo userInfo) {
        this.activity = activity;
        searchUser = userInfo;
        // Resets the direct-jump window so data from the previous user is never reused for the
        // avatar tap.
        lastRequestTime = 0;
        nickName = searchUser.nick_nm;
        photoNum = searchUser.photo_num;
        userId = searchUser.user_id;
    }

    /**
     * Same as the search overload, but takes the fields from a full profile and leaves searchUser
     * unchanged.
     */
    public void setUser(Activity activity, UserInfo userInfo) {
        this.activity = activity;
        lastRequestTime = 0;
        nickName = userInfo.data.nick_nm;
        photoNum = userInfo.data.photo_num;
        userId = userInfo.data.user_id;
    }
    public void setSignature(String signature) {
        this.signature = signature;
    }


    /**
     * Sends a follow or unfollow request. On status 0 it updates the button, adjusts the shown fan
     * count by one and notifies followCallBack. Example: "41" becomes "42" after a follow. It
     * relies on fansCountView holding a plain integer, as written by getFansCount.
     */
    public void followUser(final boolean isFollow) {
        UserFollow.followUser(
                activity, Long.valueOf(userId),
                isFollow,
                new ZhiboContext.ICallBack() {
                    @Override
                    public void OnCallback(Object obj) {
                        Object[] result = (Object[]) obj;
                        if (((Integer) result[0]) == 0) {
                            updateFollowState(isFollow);
                            int followedCount = Integer.parseInt(fansCountView.getText().toString()) + (isFollow ? 1 : -1);
                            fansCountView.setText("" + followedCount);
                            if (followCallBack != null) {
                                followCallBack.onFollowChanged(followPosition, isFollow);
                            }
                        }
                    }
                });
    }

    /**
     * Stops the status animation started in loadAnchorInfo and clears the background. Any
     * exception, such as statusView not yet being found, is ignored.
     */
    @Override
    public void refreshData() {
        try {
            // setBackgroundResource returns early when the id equals the current one, so
            // getBackground still yields the running drawable and stop() acts on it.
            statusView.setBackgroundResource(R.drawable.zhibo_anchor_status);
            AnimationDrawable animationDrawable = (AnimationDrawable) statusView.getBackground();
            animationDrawable.stop();
            statusView.setBackground(null);
        } catch (Exception e) {

        }
    }

    /**
     * Rebinds every time the dialog is shown, so each show reflects the latest setUser call.
     */
    @Override
    public void onDialogShown() {
        bindData();
    }

    /**
     * Sets local text first, then parses the ids and decides isSelf and clickability, then shows
     * the avatar and starts the remote lookups. Their callbacks may arrive in any order. Each
     * writes its own views, except fansCountView, which followUser also updates.
     */
    public void bindData() {
        if (!TextUtils.isEmpty(signature)) {
            introView.setText(URLDecoder.decode(URLDecoder.decode(signature)));
        }
        userIdView.setText(userId);
        nicknameView.setText(nickName);

        long userIdLong = Long.valueOf(userId);
        int photoNumInt = Integer.valueOf(photoNum);

        // The viewer's own profile disables follow, gift and the user area and greys their labels.
        isSelf = userIdLong == AppKernelManager.localUser.getAiUserId();
        if (isSelf) {
            userLayout.setClickable(false);
            followLayout.setClickable(false);
            giftLayout.setClickable(false);
            attentionView.setTextColor(activity.getResources().getColor(R.color.shen));
            giftView.setTextColor(activity.getResources().getColor(R.color.shen));
        } else {
            userLayout.setClickable(userLayoutClickable);
            followLayout.setClickable(true);
        }


        final String photoUrl = BitmapUtil.getAvatarUrl(userIdLong, photoNumInt);
        // A photo number of 1 shows the bundled avatar_lose1 image instead of loading photoUrl.
        if (photoNumInt == 1) {
            FrescoUtil.setResourceImage(R.drawable.avatar_lose1, avatarView, false);
        } else {
            FrescoUtil.displayImage(photoUrl, avatarView);
        }
        long selfUserId = AppKernelManager.localUser.getAiUserId();
        UserSet.instatnce().loadUserLevel(
                activity,
                Long.valueOf(userId), new UserSet.IUserLevellisnter() {
                    @Override
                    public void onSuc(UserLevelInfo userLevelInfo) {
                        bindLevelInfo(userLevelInfo);
                    }
                }, true);
        UserFollow.checkFollowed(
                activity, Long.valueOf(userId),
                new ZhiboContext.ICallBack() {
                    @Override
                    public void OnCallback(Object obj) {
                        Object[] result = (Object[]) obj;
                        if (((Integer) result[0]) == 0) {
                            // result[1] equal to 1 means the viewer already follows this user;
                            // anything else shows the follow label.
                            boolean isFollowed = ((int) (Integer) result[1]) == 1;
                            updateFollowState(isFollowed);
                        }
                        callbackResults.add(1);
                        checkCallbacks();
                    }
                });
        UserFollow.getFocusCount(
                activity,
                Long.valueOf(userId),
                new ZhiboContext.ICountListner() {
                    @Override
                    public void onCallBack(int count) {
                        followView.setText(count + "");
                    }
                });
        UserFollow.getFansCount(
                activity, Long.valueOf(userId),
                new ZhiboContext.ICountListner() {
                    @Override
                    public void onCallBack(int count) {
                        fansCountView.setText(count + "");
                    }
                });

        loadUserInfo(userId);

        // Hidden before the load, so a lock shown for a previous user does not remain while this
        // one loads.
        roomLockedView.setVisibility(View.GONE);
        loadAnchorInfo(userId, false);

    }


    /**
     * Runs once per dialog instance, so the views found here are reused on every later show.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews(getWindow().getDecorView());

        Gson gson = new Gson();
    }

}

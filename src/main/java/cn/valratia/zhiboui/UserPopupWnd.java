/*
 * Shows a profile popup for one user in a live room and wires its buttons to follow, gift,
 * mention, report and room-management actions. A caller first stores the activity and user with
 * setPopupData or showRoomUser, then showUser shows the dialog. onCreate looks up the views and
 * attaches listeners. When the base dialog calls onDialogShown, the popup is filled from the held
 * UserInfo, then the full profile is fetched and bound again. Many values come from shared
 * singletons such as the local user's room map, LogicCenter and GuizuUtil, and several results
 * arrive in asynchronous callbacks that update the views later.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.eventbus.EventReceiver;
import cn.valratia.eventbus.GuestTipsEvent;
import cn.valratia.eventbus.TalkEvent;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.PlayRoomActivity;
import cn.valratia.zhiboactivity.connectmic.audiolib.logic.AudioMicUserList;
import cn.valratia.zhiboactivity.connectmic.audiolib.ui.circlegift.CircleGiftUtil;
import cn.valratia.zhibofragment.LookRoomFloatWnd;
import cn.valratia.zhiboutil.AnchorTitleUtil;
import cn.valratia.zhiboutil.ClipboardMgr;
import cn.valratia.zhiboutil.RedPacketUtil;
import cn.valratia.zhiboutil.UserFollow;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.compatlibrary.utils.ToastUtil;
import com.brirovio.sina.libcommon.crs.CrsLoadPwdRQ;
import com.brirovio.sina.libcommon.crs.req.CrsGiftBeibaoNewRQ;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.IdentityInfo;
import com.brirovio.sina.libcommon.info.UserLevelInfo;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.CustomDialogUtil;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.NotificationsUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import norvitec.info.UserLiveInRoom;

/**
 * One instance can show different users in turn: each bind clears callbackList and recomputes
 * isSelf, noPermission and the click and colour state of the follow and gift controls. Click
 * listeners read the fields when clicked, so they act on whichever user was bound last.
 */
public class UserPopupWnd extends UserDialog{

    /**
     * Replaced by setPopupData, showRoomUser, showUser and the loadUserInfo result. Every click
     * listener dereferences userInfo.data.user_id, so it must hold a numeric id by the time any
     * button is pressed.
     */
    private UserInfo userInfo;
    private TextView nicknameText;
    private TextView idText;
    private TextView attentionText;
    private TextView giftText;
    private LinearLayout followLayout;
    private ImageView manageIcon;
    private ImageView guizuIcon;
    private ImageView sexIcon;
    private RelativeLayout receiveLevelLayout;
    private RelativeLayout sendLevelLayout;
    private TextView sendLevelText;
    private TextView receiveLevelText;
    private TextView followCountText;
    private TextView fansCountText;
    private ImageView salesIcon;
    private LinearLayout reportLayout;
    private ImageView lianghaoIcon;
    private TextView reportText;
    private LinearLayout roomPermissionLayout;
    private LinearLayout userLayout;
    private LinearLayout moreLayout;
    private TextView moreText;
    private FrameLayout closeLayout;
    /**
     * Set only in setPopupData, which showRoomUser also calls. bindViews passes it to
     * ClipboardMgr, and bindUserInfo reads resources through it, so it must be set before the
     * dialog is created and shown.
     */
    private Activity activity;
    private UserFollowCallBack followCallBack;
    private GiftDialog giftDialog;
    private TextView signatureText;
    private LinearLayout giftLayout;
    private TextView followButton2;
    private TextView giftButton2;
    private ImageView reportIcon;
    /**
     * When false, bindUserInfo turns the report entry into a forbid or unforbid talk label, and
     * hides it when the shown user is the room owner.
     */
    private boolean showForbidOption;
    private AnimationDrawablePlay statusAnimation;
    /**
     * True when the shown user is the local user and the user has no identity accepted by
     * hasLiangIdentity. While it is set, followUser, onFollowClick and both gift listeners return
     * without doing anything.
     */
    private boolean isSelf;
    private TextView talkText;
    private LinearLayout talkLayout;
    private SimpleDraweeView avatarView;
    /**
     * Changed only through setManageable. When true and the target is on the mic, the gift buttons
     * click that mic seat instead of opening a gift dialog. The flag also goes to setSuppressMenu
     * and showGifts.
     */
    private boolean manageable;
    /**
     * Recomputed by each bind as the inverse of needGetTalkSign. While true, the more button shows
     * a toast and opens no menu.
     */
    private boolean noPermission;
    private ImageView anchorStatusIcon;
    /**
     * Result of hasLiangIdentity for the shown user. It keeps updateFollowState from recolouring
     * the follow label and forces isSelf to false.
     */
    private boolean isIdentityVip;
    private ImageView topRankIcon;
    private SimpleDraweeView rankAvatarView;
    private ImageView rankBgView;
    /**
     * Indexed by consume rank minus one, so only ranks 1 to 3 are valid indexes. showRankIcon
     * filters out every other rank before it indexes this array or rankBgIcons.
     */
    int[] rankBigIcons={R.mipmap.ranking_list_big_1,R.mipmap.ranking_list_big_2,R.mipmap.ranking_list_big_3};
    int[] rankBgIcons={R.mipmap.icon_bang_bg1,R.mipmap.icon_bang_bg2,R.mipmap.icon_bang_bg3};
    /**
     * Static fields, so all instances share them and the last showRoomUser call sets them.
     * bindUserInfo reads them only for a robot that has no usable room entry.
     */
    static int userLevel;
    static int anchorLevel;
    /**
     * Forwarded to EventReceiver and GiftDialog.setReceiver. A value of 1 keeps the more menu
     * disabled in bindUserInfo. showRoomUser passes the current value on unchanged.
     */
    private int popupType;
    /**
     * Defaults to true. When it is false, bindUserInfo greys out and disables the gift layout, and
     * showGiftDialog returns early outside the two room activities.
     */
    private boolean giftEnabled=true;
    /**
     * Created on the first click of the more button and reused after that, so the suppress flag
     * from that first click stays in place.
     */
    private UserManagerWrap managerWrap;
    /**
     * Used to build the robot avatar URL. It stays null until setAvatarKey is called.
     */
    private String robotAvatarKey;
    /**
     * When true, the self case and the three fixed system ids replace the room-permission section
     * with the user section.
     */
    private boolean isSpecialPopup;
    private LinearLayout competitionLayout;
    /**
     * Cleared at the start of each bind and appended to, under its own lock, when the follow-state
     * check returns.
     */
    private final List<Object> callbackList=new ArrayList<>();

    private LinearLayout badgeLayout;

    /**
     * Created in the constructor. The send-gift path recreates it if it is null before it
     * serializes the request.
     */
    Gson gson;

    public UserPopupWnd(Context context) {
        super(context);
        gson=new Gson();
    }


    /**
     * Factory that only calls the constructor. No activity or user is attached until setPopupData
     * or showRoomUser runs.
     */
    public static UserPopupWnd create(Context context){
        return new UserPopupWnd(context);
    }

    /**
     * Fills the two level badges. The background image comes from the base value and the number
     * from the level value: consumebase and consumelevle drive the send badge, incomebase and
     * incomelevle drive the receive badge. Both layouts and texts are made visible each time this
     * runs.
     */
    private void showUserLevel(UserLevelInfo userLevelInfo){
        sendLevelLayout.setVisibility(View.VISIBLE);
        receiveLevelLayout.setVisibility(View.VISIBLE);

        // The base values choose the badge background and the text colour. The level fields below
        // only supply the displayed number.
        int consumeLevel = userLevelInfo.consumebase;
        int incomeLevel = userLevelInfo.incomebase;

        sendLevelLayout.setBackgroundResource(UtilUserLevel.getUserLevelUpIcon(consumeLevel));
        // Levels 0 to 9 get a leading space and are shown as one digit. For example, 7 is shown as
        // " 7" and 12 falls through and is shown as "12".
        if(userLevelInfo.consumelevle>=0&&userLevelInfo.consumelevle<=9){
            sendLevelText.setText(" "+userLevelInfo.consumelevle);
        }else{
            // Only negative levels reach this branch, because 0 to 9 were handled above. So -3 is
            // shown as " 0".
            if(userLevelInfo.consumelevle<=9){
                sendLevelText.setText(" 0");
            }else{
                sendLevelText.setText(""+userLevelInfo.consumelevle);
            }
        }

        // The text colour depends only on whether the base equals Constant.SERVER_DUANWEI. Any
        // other base gets white text.
        if(consumeLevel==Constant.SERVER_DUANWEI){
            sendLevelText.setTextColor(activity.getResources().getColor(R.color.user_level_7_text));
        }else{
            sendLevelText.setTextColor(activity.getResources().getColor(R.color.white));
        }

        sendLevelText.setVisibility(View.VISIBLE);
        // The receive badge repeats the send-badge rules with the income fields. For example,
        // incomelevle 0 is shown as " 0" and incomelevle 15 is shown as "15".
        receiveLevelLayout.setBackgroundResource(UtilUserLevel.getAuthorLevelIcon(incomeLevel));
        if(userLevelInfo.incomelevle>=0&&userLevelInfo.incomelevle<=9){
            receiveLevelText.setText(" "+userLevelInfo.incomelevle);
        }else{
            if(userLevelInfo.incomelevle<=9){
                receiveLevelText.setText(" 0");
            }else{
                receiveLevelText.setText(""+userLevelInfo.incomelevle);
            }
        }

        if(incomeLevel==Constant.SERVER_DUANWEI){
            receiveLevelText.setTextColor(activity.getResources().getColor(R.color.user_level_7_text));
        }else{
            receiveLevelText.setTextColor(activity.getResources().getColor(R.color.white));
        }

        receiveLevelText.setVisibility(View.VISIBLE);
    }
    private void checkCallbackCount(UserInfo userInfo){
        if(isSystemUser(userInfo.data.user_id)){
            callbackList.size();
        }else{
            callbackList.size();
        }
    }
    /**
     * Shows a large rank image with a matching background for consume ranks 1 to 3. A null entry,
     * a rank of 0 or less, or a rank above 3 clears both views and returns. The URI string is
     * stored as the view's tag, so a later call for the same rank skips building a new controller.
     */
    private void showRankIcon(UserLiveInRoom userLiveInRoom){
        // Clearing the tag and controller here, and in dismiss, makes the next top-3 rank load its
        // image again.
        if(userLiveInRoom==null||userLiveInRoom.getConsumerank()<=0||userLiveInRoom.getConsumerank()>3){
            if(rankAvatarView!=null){
                rankAvatarView.setTag(null);
                rankAvatarView.setVisibility(View.GONE);
                rankAvatarView.setController(null);
            }
            if(rankBgView!=null){
                rankBgView.setVisibility(View.GONE);
                rankBgView.setImageResource(0);
            }
            return;
        }
        // In the clear path above, the views could be missing; here rankAvatarView is required
        // before anything is shown.
        if(rankAvatarView==null){
            return;
        }
        rankAvatarView.setVisibility(View.VISIBLE);
        String viewUrl="res://"+ AppUtils.getPackageName(getContext())+"/"+rankBigIcons[userLiveInRoom.getConsumerank()-1];
        Object tag=rankAvatarView.getTag();
        // The controller and the background are set only when the URI differs from the stored tag.
        // A repeat call with the same rank leaves the background as it was.
        if(!(tag!=null&&viewUrl.equals((String) tag))){
            Uri uri=Uri.parse(viewUrl);
            AbstractDraweeControllerBuilder draweeControllerBuilder= Fresco.newDraweeControllerBuilder().setUri(uri);
            draweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                }
            });
            // The cast relies on Fresco's default builder being a pipeline builder. That builder
            // is needed so that animated rank images play automatically.
            PipelineDraweeControllerBuilder pipelineDraweeControllerBuilder = (PipelineDraweeControllerBuilder) draweeControllerBuilder;
            pipelineDraweeControllerBuilder.setAutoPlayAnimations (true);
            AbstractDraweeController draweeController =  pipelineDraweeControllerBuilder.build ();

            if(rankAvatarView!=null){
                rankAvatarView.setController(draweeController);
                rankAvatarView.setTag(viewUrl);
            }
            if(rankBgView!=null) {
                rankBgView.setVisibility(View.VISIBLE);
                rankBgView.setImageResource(rankBgIcons[userLiveInRoom.getConsumerank() - 1]);
            }
        }
        // A top-3 rank hides the identity top-rank icon, which bindUserInfo may have made visible
        // just before it calls this method.
        topRankIcon.setVisibility(View.INVISIBLE);
    }
    /**
     * Fetches the full profile for the id, passing false as the third argument. On success it
     * replaces userInfo and binds again without reloading the avatar. Errors are ignored, so the
     * first bind stays on screen.
     */
    private void loadUserInfo(String userId){
        UserSet.instatnce().getUserInfo(activity.getApplicationContext(), userId, false, new UserSet.IUserlisnter() {
            @Override
            public void onStateError(String msg) {
            }

            @Override
            public void onSuc(UserInfo userInfo) {
                UserPopupWnd.this.userInfo =userInfo;
                bindUserInfo(UserPopupWnd.this.userInfo,false);
            }
        });
    }
    /**
     * Handler for the second follow button. Unlike onFollowClick, it skips the guest check, the
     * notification prompt and the chat notice after a follow.
     */
    private void followUser(){
        if(isSelf){
            return;
        }
        // The requested state is the opposite of the follow layout's selected state, so each press
        // toggles between follow and unfollow.
        final boolean follow=!followLayout.isSelected();
        // Follows of robots are never sent to the server. The state and the fan count change only
        // on screen; for example, the fan text "12" becomes "13" on follow.
        if(userInfo.data.isRobot()){
            updateFollowState(follow);
            int count = Integer.parseInt(fansCountText.getText().toString());
            count += (follow ? 1 : -1);
            fansCountText.setText(""+count);
        }else{
            UserFollow.followUser(activity, Long.valueOf(userInfo.data.user_id), follow, new ZhiboContext.ICallBack() {
                @Override
                public void OnCallback(Object val) {
                    // objs[0] holds the error code, and any non-zero code leaves the buttons and
                    // the count unchanged.
                    Object[] objs=(Object[]) val;
                    int error = (Integer) objs[0];
                    if(error!=0)return;
                    updateFollowState(follow);
                    int count = Integer.parseInt(fansCountText.getText().toString());
                    count += (follow ? 1 : -1);
                    fansCountText.setText(""+count);
                    // The callback fires only when isSelfUser holds, that is, when the shown
                    // user's id equals the current room id.
                    if(followCallBack!=null&&isSelfUser()){
                        followCallBack.onFollowChanged(follow);
                    }
                }
            });
        }

    }
    /**
     * Applies a follow state to followLayout, the follow label and the second follow button. Once
     * the state is "following", all three become unclickable, and nothing in this method makes
     * them clickable again.
     */
    private void updateFollowState(boolean follow){
        followLayout.setSelected(follow);
        // In the self case, both labels are greyed and the text of the follow buttons is left
        // unchanged.
        if(isSelf){
            attentionText.setTextColor(activity.getResources().getColor(R.color.shen));
            giftText.setTextColor(activity.getResources().getColor(R.color.shen));
        }else{
            attentionText.setText(follow ? R.string.ZhiBo_User_Following :R.string.ZhiBo_User_Follow);

            // Users with a VIP identity keep the label colour that bindUserInfo gave them. Other
            // users get grey text when followed and the popup colour when not followed.
            if(!isSelf&&!isIdentityVip){
                attentionText.setTextColor(follow ? activity.getResources().getColor(R.color.shen) :activity.getResources().getColor(R.color.user_popup));
            }
            followButton2.setText(follow?R.string.ZhiBo_User_Following:R.string.ZhiBo_User_Follow);
            followButton2.setSelected(follow);
        }

        if(follow){
            followLayout.setClickable(false);
            attentionText.setClickable(false);
            followButton2.setClickable(false);
        }

    }
    /**
     * Called once from onCreate. It looks up every view in the decor view and attaches the click
     * listeners. The listeners read userInfo, isSelf and manageable when they are clicked, not
     * when they are attached.
     */
    public void bindViews(View contentView){
        /**---------user-----------**/
        avatarView = (SimpleDraweeView) contentView.findViewById(R.id.ImageView_top_head);
        guizuIcon = (ImageView) contentView.findViewById(R.id.zhibo_guizu);
        ImageView coinLevelIcon = (ImageView) contentView.findViewById(R.id.zhibo_coin_level);
        manageIcon = (ImageView) contentView.findViewById(R.id.zhibo_guanli);
        salesIcon = (ImageView) contentView.findViewById(R.id.zhibo_xiaoshou);
        lianghaoIcon = (ImageView) contentView.findViewById(R.id.zhibo_lianghao);

        nicknameText = (TextView) contentView.findViewById(R.id.tv_nickname);
        idText = (TextView) contentView.findViewById(R.id.geren_id);
        attentionText = (TextView) contentView.findViewById(R.id.tv_attention);
        giftText = (TextView)contentView.findViewById(R.id.tv_liwu);

        followLayout = (LinearLayout) contentView.findViewById(R.id.ll_follow);
        sexIcon = (ImageView) contentView.findViewById(R.id.zhibo_sex);

        receiveLevelLayout = (RelativeLayout) contentView.findViewById(R.id.iv_receive);
        sendLevelLayout=(RelativeLayout)contentView.findViewById(R.id.iv_send);
        sendLevelText=(TextView)contentView.findViewById(R.id.image_level_send);
        receiveLevelText=(TextView)contentView.findViewById(R.id.image_level_recive);
        followCountText=(TextView)contentView.findViewById(R.id.tv_follow);
        fansCountText=(TextView)contentView.findViewById(R.id.tv_fensi);

        reportLayout=(LinearLayout)contentView.findViewById(R.id.ll_report);

        TextView tv_intimacy=(TextView)contentView.findViewById(R.id.tv_intimacy);
        reportText=(TextView)contentView.findViewById(R.id.tv_report);

        signatureText = (TextView) contentView.findViewById(R.id.tv_qianming_dia);
        /**----------room-----------**/
        TextView renmingText = (TextView) contentView.findViewById(R.id.renming);
        TextView tirenText = (TextView) contentView.findViewById(R.id.tiren);
        TextView baomaiText=(TextView)contentView.findViewById(R.id.baomai);
        TextView chamaiText=(TextView)contentView.findViewById(R.id.chamai);

        roomPermissionLayout= (LinearLayout) contentView.findViewById(R.id.ll_room_quanxian);
        userLayout = (LinearLayout) contentView.findViewById(R.id.linear_user);
        giftLayout=(LinearLayout)contentView.findViewById(R.id.ll_liwu);
        LinearLayout guanli= (LinearLayout) contentView.findViewById(R.id.ll_guan_li);

        View line1 = contentView.findViewById(R.id.view_renming);
        View line2 = contentView.findViewById(R.id.view_tiren);
        View line3 = contentView.findViewById(R.id.view_baomai);

        followButton2=(TextView)contentView.findViewById(R.id.tv_guanzhu2);
        talkLayout=(LinearLayout)contentView.findViewById(R.id.ll_talktohe);
        talkText=(TextView)contentView.findViewById(R.id.tv_talktohe);
        moreLayout=(LinearLayout)contentView.findViewById(R.id.ll_more);
        moreText=(TextView)contentView.findViewById(R.id.tv_more);
        giftButton2=(TextView)contentView.findViewById(R.id.tv_liwu2);


        reportIcon = (ImageView) contentView.findViewById(R.id.iv_report);
        // The report icon starts hidden. Only bindUserInfo's self branch touches it again, and it
        // hides it.
        reportIcon.setVisibility(View.GONE);
        topRankIcon = (ImageView) contentView.findViewById(R.id.iv_user_top_rank);
        badgeLayout=(LinearLayout)contentView.findViewById(R.id.lly_user_tubiao);
        anchorStatusIcon = (ImageView) contentView.findViewById(R.id.iv_anchor_status);

        giftButton2.setClickable(true);
        followButton2.setClickable(true);

        // The main follow layout goes through onFollowClick, with its guest and notification
        // checks. The second button calls followUser directly.
        followLayout.setOnClickListener(view -> {onFollowClick();});
        followButton2.setOnClickListener(view -> {followUser();});
        closeLayout = (FrameLayout) contentView.findViewById(R.id.image_close);
        // Dismisses only while the dialog is visible, so a second tap on close during dismissal
        // does nothing.
        closeLayout.setOnClickListener(v -> {
            if(isVisibleNow()) {
                dismiss();
            }
        });
        // A guest, whose sign type is unset, gets a GuestTipsEvent instead of the report dialog.
        contentView.findViewById(R.id.ll_report).setOnClickListener(view -> {
            if(SignInOut.getInstance().isSignTypeUnset()){
                EventBus.getDefault().post(new GuestTipsEvent(0));
                return;
            }
            ReportDialog reportDialog = new ReportDialog(activity,android.R.style.Theme_NoTitleBar_Fullscreen,userInfo);
            // The immersion bar for the report dialog is configured before showDialog, so the
            // white navigation bar applies when it opens.
            ImmersionBar.with(activity, reportDialog).navigationBarColor(R.color.white).init();
            reportDialog.showDialog();
        });
        // These four room actions send fixed byte codes for the shown user through the JNI
        // adapter. The code for this button is 10, with no reason text.
        contentView.findViewById(R.id.renming).setOnClickListener(view -> {
            LogicCenter.getInstance().getJniAdapter().manageUser(Long.valueOf(userInfo.data.user_id), (byte) 10,
                    0, null);
        });

        // Sends manageUser with code 15 and the beiti2 string as the reason text.
        contentView.findViewById(R.id.tiren).setOnClickListener(view -> {
            LogicCenter.getInstance().getJniAdapter().manageUser(Long.valueOf(userInfo.data.user_id),(byte) 15,
                    0,activity.getString(R.string.beiti2));
        });

        // Sends manageMic with codes 3 and 1 for the shown user.
        contentView.findViewById(R.id.baomai).setOnClickListener(view -> {
            LogicCenter.getInstance().getJniAdapter().manageMic(Long.valueOf(userInfo.data.user_id),(byte) 3,
                    (byte) 1);
        });

        // Sends insertMic with code 1 for the shown user.
        contentView.findViewById(R.id.chamai).setOnClickListener(view -> {
            LogicCenter.getInstance().getJniAdapter().insertMic(Long.valueOf(userInfo.data.user_id),
                    (byte) 1);
        });
        // The order matters here. The popup is dismissed first, then any RIGHTSHOW.DIALOG fragment
        // in a LookRoomActivity, and only then is a mic seat clicked or the gift dialog opened.
        contentView.findViewById(R.id.ll_liwu).setOnClickListener(view -> {
            if(!isSelf){
                if(SignInOut.getInstance().isSignTypeUnset()){
                    EventBus.getDefault().post(new GuestTipsEvent(0));
                    return;
                }
                if(isVisibleNow()) {
                    dismiss();
                }
                if(activity instanceof LookRoomActivity) {
                    Fragment fragment = ((LookRoomActivity) activity).getSupportFragmentManager()
                            .findFragmentByTag("RIGHTSHOW.DIALOG");
                    if (fragment != null && fragment instanceof RightShowDialog) {
                        ((RightShowDialog) fragment).dismiss();
                    }
                }
                // Gifting goes through the mic seat only when manageable is set and the target is
                // currently on the mic. Every other case opens the gift dialog.
                if(isManageable()&&
                    AudioMicUserList.getInstance().isUserOnMic(Long.valueOf
                        (userInfo.data.user_id))){
                    if(activity instanceof LookRoomActivity){
                        openLookRoomMic();
                    } else if(activity instanceof PlayRoomActivity){
                        openPlayRoomMic();
                    }
                }else {
                    showGiftDialog();
                }
            }
        });

        // Does the same as the gift layout, but without the guest check and without closing the
        // right-show fragment.
        contentView.findViewById(R.id.tv_liwu2).setOnClickListener(view -> {
            if(!isSelf){
                if(isVisibleNow()) {
                    dismiss();
                }
                if(isManageable()&&AudioMicUserList.getInstance().isUserOnMic(Long.valueOf(userInfo.data.user_id))){
                    if(activity instanceof LookRoomActivity){
                        openLookRoomMic();
                    } else if(activity instanceof PlayRoomActivity){
                        openPlayRoomMic();
                    }
                }else {
                    showGiftDialog();
                }
            }
        });

        // Lets the user copy the id text, passing an empty string as the third argument.
        ClipboardMgr.enableCopy(activity, idText, "");
        // These two views are looked up through the dialog's findViewById, not contentView.
        // showRankIcon and dismiss both check them for null.
        rankAvatarView=(SimpleDraweeView)findViewById(R.id.iv_user_rank);
        rankBgView=(ImageView) findViewById(R.id.iv_bang_bg);
        competitionLayout=(LinearLayout)contentView.findViewById(R.id.lly_competition_level);
    }

    /**
     * Handler for the main follow layout. A guest gets a tip event and nothing else happens. When
     * notifications are off, a dialog offers the app settings, but the follow request still goes
     * ahead without waiting for the user's choice.
     */
    private void onFollowClick(){
        if(isSelf){
            return;
        }
        if(SignInOut.getInstance().isSignTypeUnset()){
            EventBus.getDefault().post(new GuestTipsEvent(0));
            return;
        }
       if(!NotificationsUtils.areNotificationsEnabled(activity)){

           CustomDialogUtil.showDialog(activity, activity.getString(R.string.tishi), activity.getString(R.string.jiGuangToast), activity
                   .getString(R.string.goto_set), activity.getString(R.string.cancel), new
                   CustomDialogUtil.CustomDlgOnClick() {
                       @Override
                       public void OnClick(boolean ok) {
                           // App settings open only when the dialog callback reports ok as false.
                           if(ok==false){
                               NotificationsUtils.openAppSettings(activity,0);
                           }
                       }
                   }, true);
        }

        // This toggle and the robot and callback handling match followUser. The only extra step is
        // the chat notice after a successful follow.
        final boolean follow=!followLayout.isSelected();
        if(userInfo.data.isRobot()){
            updateFollowState(follow);
            int count = Integer.parseInt(fansCountText.getText().toString());
            count += (follow ? 1 : -1);
            fansCountText.setText(""+count);
        }else{
            UserFollow.followUser(activity, Long.valueOf(userInfo.data.user_id), follow, new ZhiboContext.ICallBack() {
                @Override
                public void OnCallback(Object val) {
                    Object[] objs=(Object[]) val;
                    int error = (Integer) objs[0];
                    if(error!=0)return;
                    updateFollowState(follow);
                    int count = Integer.parseInt(fansCountText.getText().toString());
                    count += (follow ? 1 : -1);
                    fansCountText.setText(""+count);

                    if(null!=followCallBack&&isSelfUser()){
                        followCallBack.onFollowChanged(follow);

                    }
                    // After a successful follow in a LookRoomActivity, if the target is in the
                    // local room's user map, followFromChat receives the float window's chat view
                    // and the target id.
                    if(follow&&activity instanceof LookRoomActivity
                            &&AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(Long.valueOf(userInfo.data.user_id))){
                        LookRoomFloatWnd lookRoomFloatWnd=(LookRoomFloatWnd) ((LookRoomActivity) activity).getLookFloat();
                        UserFollow.followFromChat(lookRoomFloatWnd.getChatView(),Long.valueOf( userInfo.data.user_id));
                    }
                }
            });
        }
    }
    /**
     * Serializes a CrsLoadPwdRQ for the local user with GsonTools and sends it as CRS request type
     * 5481. No reply is handled in this method.
     */
    private void sendLoadPwdRequest(){
        CrsLoadPwdRQ crsloadpwdrq = new CrsLoadPwdRQ(AppKernelManager.localUser.getAiUserId());
        String loadpwd = GsonTools.toJson(crsloadpwdrq, CrsLoadPwdRQ.class);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5481, loadpwd);
    }
    /**
     * Only stores the values. Nothing is drawn until the dialog is created and shown, and onCreate
     * already needs activity, so this must run first.
     */
    public void setPopupData(Activity activity,UserInfo userInfo,boolean showForbidOption,UserFollowCallBack followCallBack,boolean isSpecialPopup,int popupType){
        this.activity =activity;
        this.userInfo =userInfo;
        this.followCallBack =followCallBack;
        this.showForbidOption =showForbidOption;
        this.isSpecialPopup =isSpecialPopup;
        this.popupType=popupType;

    }

    /**
     * Builds a minimal UserInfo from a room entry and shows it. Only the id, nickname, photo
     * number, sex and the robot and forbid flags are copied. The remaining profile data comes from
     * loadUserInfo after the dialog appears.
     */
    public void showRoomUser(Activity activity,UserLiveInRoom userLiveInRoom,boolean showForbidOption,UserFollowCallBack followCallBack,boolean isSpecialPopup){
        // Stored in the static fields for the robot fallback in bindUserInfo.
        userLevel=userLiveInRoom.getUserLevel();
        anchorLevel=userLiveInRoom.getAnchorLevel();
        this.userInfo=new UserInfo();
        UserInfo info=this.userInfo;
        // Result is created through the UserInfo instance, the syntax Java requires for an inner
        // class.
        info.data=info.new Result();
        this.userInfo.data.user_id=""+userLiveInRoom.getUserId();
        this.userInfo.data.nick_nm=""+userLiveInRoom.getUserNickName();
        // Numeric values are stored as strings. bindUserInfo parses them back with Long.valueOf
        // and Integer.valueOf, so they must stay numeric.
        this.userInfo.data.photo_num=""+(int)userLiveInRoom.getPhotoNum();
        this.userInfo.data.user_sex=""+(int)userLiveInRoom.getSex();
        this.userInfo.data.isRobot=userLiveInRoom.isRobot();
        this.userInfo.data.isForbidTalk=userLiveInRoom.isForbit();
        // Passes the current popupType field, so any value set by an earlier setPopupData call is
        // kept.
        setPopupData(activity,this.userInfo,showForbidOption,followCallBack,isSpecialPopup,popupType);
        showUser(showForbidOption,this.userInfo);
    }

    /**
     * Opens the gift ring for the target's mic seat by performing a click on the avatar view of
     * that seat's RecyclerView item. The room owner uses position 0, and every other user uses the
     * mic index from AudioMicUserList. CircleGiftUtil.isShowing is set before the click.
     */
    private void openLookRoomMic() {
        LookRoomFloatWnd lookRoomFloatWnd=(LookRoomFloatWnd) ((LookRoomActivity) activity).getLookFloat();
        RecyclerView.LayoutManager layoutManager = lookRoomFloatWnd.getAudioLayoutManager();
        int position=0;
        if (Long.valueOf(userInfo.data.user_id) == LogicCenter.getInstance().getRoomId()) {
            //获取房主在麦序里的位置
            position = 0;
        } else {
            position = AudioMicUserList.getInstance().getMicUserByUid(Long.valueOf(userInfo.data.user_id)).getMicIndex() ;
        }

        if (layoutManager != null) {
            CircleGiftUtil.isShowing = true;
            ((ViewGroup)layoutManager.findViewByPosition(position)).findViewById(R.id.iv_audio_tou)
                    .performClick();
        }
    }
    /**
     * Does the same as openLookRoomMic, but reads the layout manager from the PlayRoomActivity's
     * play room. For example, a target at mic index 3 leads to a click on the item at position 3.
     */
    private void openPlayRoomMic() {
        PlayRoomActivity playRoomActivity=(PlayRoomActivity) activity;
        RecyclerView.LayoutManager layoutManager = playRoomActivity.getmPlayRoom().getAudioLayoutManager();
        int position=0;
        if (Long.valueOf(userInfo.data.user_id) == LogicCenter.getInstance().getRoomId()) {
            //获取房主在麦序里的位置
            position = 0;
        } else {
            position = AudioMicUserList.getInstance().getMicUserByUid(Long.valueOf(userInfo.data.user_id)).getMicIndex() ;
        }

        if (layoutManager != null) {
            CircleGiftUtil.isShowing = true;
            ((ViewGroup)layoutManager.findViewByPosition(position)).findViewById(R.id.iv_audio_tou)
                    .performClick();
        }
    }
    /**
     * 绑定信息
     */
    public void bindUserInfo(UserInfo userInfo,boolean withPhoto){
        // Steps run in a fixed order, and later steps override earlier ones: badges and levels,
        // then talk and more buttons, nickname and signature, owner, VIP and self states, avatar,
        // async follow and count queries, gift disabling, identity icons, manage icon, nickname
        // width, owner animation and rank. The method returns early for a null user or null data.
        if(userInfo==null||userInfo.data==null){
            return;
        }
        // user_id and photo_num must be numeric strings, because these parses throw otherwise.
        final long userId = Long.valueOf(userInfo.data.user_id);
        final int photoNum = Integer.valueOf(userInfo.data.photo_num);
        UtilLog.logInfo("photonum","photoNum="+photoNum);
        callbackList.clear();
        // For the three fixed system ids, the gift layout is marked selected and disabled.
        if(isSystemUser(userInfo.data.user_id)){
            giftLayout.setSelected(true);
            giftLayout.setEnabled(false);
        }
        // A sex value of "1" shows the women icon; every other value, including "0", shows the men
        // icon.
        if(userInfo.data.user_sex.compareTo("1")==0) {
            sexIcon.setImageResource(R.drawable.zhibo_women);
        }
        else{
            sexIcon.setImageResource(R.drawable.zhibo_men);
        }
        idText.setText(userInfo.data.user_id);
        UserLiveInRoom curRoomUserInfo=null;
        // Any exception during this lookup is swallowed. curRoomUserInfo then stays null and the
        // levels are taken from one of the other sources below.
        try {
            curRoomUserInfo = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(Long.valueOf(userInfo.data.user_id));
        }catch (Exception e){

        }

        // There are three sources for the levels. A room entry is used when one exists and is not
        // the room owner. Otherwise non-robots are loaded from the server. Robots fall back to the
        // static values, with the base values left at UserLevelInfo's defaults.
        if(curRoomUserInfo!=null&&curRoomUserInfo.getUserId()!= LogicCenter.getInstance().getRoomId()){
            UserLevelInfo userLevelInfo=new UserLevelInfo();
            userLevelInfo.consumelevle= curRoomUserInfo.getUserLevel();
            userLevelInfo.consumebase= curRoomUserInfo.getUserBaseLevel();
            userLevelInfo.incomelevle= curRoomUserInfo.getAnchorLevel();
            userLevelInfo.incomebase= curRoomUserInfo.getAnchorBaseLevel();
            showUserLevel(userLevelInfo);
        }else if(!userInfo.data.isRobot()){
            UserSet.instatnce().loadUserLevel(activity, Long.valueOf(userInfo.data.user_id), new UserSet.IUserLevellisnter() {
                @Override
                public void onSuc(UserLevelInfo userLevelInfo) {
                    showUserLevel(userLevelInfo);
                }
            },true);
        }else{
            UserLevelInfo userLevelInfo=new UserLevelInfo();
            userLevelInfo.consumelevle=userLevel;
            userLevelInfo.incomelevle=anchorLevel;
            showUserLevel(userLevelInfo);
        }
        // Dismisses the popup and then posts a TalkEvent with the id and an "@nick:" prefix. Both
        // values are read from the field when the button is clicked.
        talkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new TalkEvent(Long.valueOf(UserPopupWnd.this.userInfo.data.user_id),"@"+UserPopupWnd.this.userInfo.data.nick_nm+":"));
            }
        });
        long aiUserId = Long.valueOf(this.userInfo.data.user_id);
        // The local user cannot mention themselves, so the talk entry is greyed out and made
        // unclickable.
        if(aiUserId== AppKernelManager.localUser.getAiUserId()){
            talkLayout.setClickable(false);
            talkText.setTextColor(activity.getResources().getColor(R.color.huise));
        }else{
            talkLayout.setClickable(true);
            talkText.setTextColor(activity.getResources().getColor(R.color.user_popup));
        }

        long triggerId= AppKernelManager.localUser.getAiUserId();//当前用户ID
        long targetId=Long.valueOf(userInfo.data.user_id);//要禁言的用户ID
        long roomId= LogicCenter.getInstance().getRoomId();//房间号
        // The viewer's level is read once here to decide permission. The more listener reads both
        // levels again when clicked, so the menu uses current values.
        int triggerLevel=GuizuUtil.getInstance(activity).getRoomManageLevelValue(triggerId);//当前用户权限
        GuizuUtil.getInstance(activity).getRoomManageLevelValue(targetId);
        // This is the local viewer's own room entry, not the target's. Its isShow flag is checked
        // near the end of this method.
        UserLiveInRoom userInfoInRoom= AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(triggerId);

        moreLayout.setOnClickListener(view -> {
            if(noPermission){
                ToastUtil.show(activity, "权限不够，无法操作");
                return;
            }

            // The wrap is anchored to closeLayout, and its suppress flag is fixed on the first
            // click only.
            if(managerWrap==null){
                managerWrap=new UserManagerWrap(activity,closeLayout);
                managerWrap.setSuppressMenu(isManageable());

            }
            int triggerLevel1=GuizuUtil.getInstance(activity).getRoomManageLevelValue(triggerId);//当前用户权限
            int targetLevel1=GuizuUtil.getInstance(activity).getRoomManageLevelValue(targetId);//禁言目标用户权限
            managerWrap.populateMenu(activity,triggerLevel1,targetLevel1, targetId, roomId);
            managerWrap.showMenuDialog();
        });

        // In a LookRoomActivity, only viewers at level 80 or above qualify, and only for non-robot
        // targets. In a PlayRoomActivity, any non-robot target qualifies. The level checks below
        // then narrow this down further.
        boolean needGetTalkSign=false;

        if(activity instanceof LookRoomActivity){
            needGetTalkSign=!userInfo.data.isRobot()&&triggerLevel>=80;
        }else if(activity instanceof PlayRoomActivity){
            needGetTalkSign=!userInfo.data.isRobot();
        }

        if(needGetTalkSign){


            // Level 80 excludes the viewer's own popup and the case where the viewer is the room
            // owner. Level 90 excludes only the viewer's own popup. Other levels keep the earlier
            // result. For example, a level-80 viewer who is not the owner, looking at someone
            // else, qualifies.
            if(triggerLevel==80){
                if(triggerId==targetId||triggerId==roomId){
                    needGetTalkSign=false;
                }else{
                    needGetTalkSign=true;
                }
            }else if(triggerLevel==90){
                if(triggerId==targetId){
                    needGetTalkSign=false;
                }else{
                    needGetTalkSign=true;
                }
            }
        }

        // With popupType 1, the menu always stays disabled. When the menu is enabled, the load
        // request is still not sent if the viewer is the room owner.
        if(needGetTalkSign&&popupType!=1){
            long aiId = AppKernelManager.localUser.getAiUserId();
            if(aiId!= LogicCenter.getInstance().getRoomId()) {
                sendLoadPwdRequest();
            }
            moreText.setTextColor(activity.getResources().getColor(R.color.user_popup));
        }else{
            moreText.setTextColor(activity.getResources().getColor(R.color.huise));
            needGetTalkSign=false;
        }

        noPermission=!needGetTalkSign;
        if (userInfo.data.nick_nm.length() >6)
        {
            userInfo.data.nick_nm.substring(0, 6);
        }

        nicknameText.setText(userInfo.data.nick_nm);

        // The intro is URL-decoded twice, and a decode failure keeps the raw text. An empty intro
        // gets the default text only on the bind from loadUserInfo, where withPhoto is false.
        if(!TextUtils.isEmpty(userInfo.data.user_intro)){
            String sign= userInfo.data.user_intro;
            try{
                sign= URLDecoder.decode(URLDecoder.decode(sign));
            }catch (Exception e){
                e.printStackTrace();
            }
            signatureText.setText(sign);
        }else if(!withPhoto){
            signatureText.setText(R.string.defualt_signature);
        }
        boolean isRoomOwner=userId==LogicCenter.getInstance().getRoomId();

        // For the room owner, this branch hides the report entry, shows the follow layout greyed
        // and makes it unclickable.
        if(!showForbidOption){
            reportText.setText(userInfo.data.isForbidTalk?R.string.userpop_unforbid:R.string.userpop_forbid);
            if(isRoomOwner){
                reportLayout.setVisibility(View.INVISIBLE);
                reportText.setVisibility(View.INVISIBLE);

                followLayout.setVisibility(View.VISIBLE);
                attentionText.setTextColor(activity.getResources().getColor(R.color.shen));
                followLayout.setClickable(false);
            }
        }

        // For a VIP identity, isSelf is forced to false. So even when the local user views their
        // own VIP popup, the else branch below runs and makes follow and gift clickable again.
        isIdentityVip=GuizuUtil.getInstance(activity).hasLiangIdentity(userInfo.data.identity);
        if(isIdentityVip) {
            isSelf=false;
            if(userId== AppKernelManager.localUser.getAiUserId()){
                attentionText.setTextColor(activity.getResources().getColor(R.color.shen));
                followLayout.setClickable(false);
                giftLayout.setClickable(true);
                giftText.setTextColor(activity.getResources().getColor(R.color.user_popup));
            }

        }else{
            isSelf=userId== AppKernelManager.localUser.getAiUserId();
        }

        // In the self case, report is hidden and follow and gift are greyed and unclickable. A
        // special popup also swaps the room-permission section for the user section.
        if(isSelf){
            if(isSpecialPopup) {
                roomPermissionLayout.setVisibility(View.GONE);
                userLayout.setVisibility(View.VISIBLE);
            }
            reportText.setVisibility(View.INVISIBLE);
            reportIcon.setVisibility(View.GONE);
            reportLayout.setVisibility(View.INVISIBLE);
            followLayout.setVisibility(View.VISIBLE);
            followLayout.setClickable(false);

            attentionText.setTextColor(activity.getResources().getColor(R.color.shen));

            giftLayout.setClickable(false);
            giftText.setTextColor(activity.getResources().getColor(R.color.shen));
        }else{
            followLayout.setClickable(true);
            giftLayout.setClickable(true);
            reportText.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.VISIBLE);
            giftText.setTextColor(activity.getResources().getColor(R.color.user_popup));
        }

        // The avatar loads only when withPhoto is true, so the later bind from loadUserInfo keeps
        // the image. A robot URL joins the key-based prefix, the id and "&sex=0". An avatar that
        // failed audit shows a local placeholder.
        if(withPhoto){
            String photoUrl=null;
            if(userInfo.data.isRobot()){
                photoUrl=ZhiboContext.URL_REBOTAVATOR_IMAGE(getContext(),robotAvatarKey)+userInfo.data.user_id+"&sex=0";
                FrescoUtil.displayImage(photoUrl, avatarView);
            }else{
                photoUrl= BitmapUtil.getAvatarUrl(userId, photoNum);
                if(userInfo.data.isAvatarAuditFailed()){
                    FrescoUtil.setResourceImage(R.drawable.avatar_lose1, avatarView, false);
                }else{
                    FrescoUtil.displayImage(photoUrl, avatarView);
                }
            }
        }

            // In a special popup, the three fixed ids get follow, gift and report fully disabled,
            // and the server follow check is skipped.
            boolean systemUser=false;
            if(isSpecialPopup) {
                if (userId == 8001 || userId == 8002 || userId == 8003) {
                    userLayout.setVisibility(View.VISIBLE);
                    roomPermissionLayout.setVisibility(View.GONE);
                    followLayout.setSelected(true);
                    giftLayout.setSelected(true);
                    followLayout.setEnabled(false);
                    giftLayout.setEnabled(false);
                    reportText.setVisibility(View.INVISIBLE);
                    reportText.setEnabled(false);
                    reportLayout.setEnabled(false);
                    followLayout.setClickable(false);
                    giftLayout.setClickable(false);
                    attentionText.setTextColor(activity.getResources().getColor(R.color.shen));
                    giftText.setTextColor(activity.getResources().getColor(R.color.shen));
                    systemUser = true;
                }
            }
            if(!systemUser){
                // When the call succeeds, objs[1] equal to 1 means the user is already followed.
                // The result arrives later and can make the follow controls unclickable after the
                // steps below.
                UserFollow.checkFollowed(activity, Long.valueOf(userInfo.data.user_id), new ZhiboContext.ICallBack() {
                    @Override
                    public void OnCallback(Object val) {
                        Object[] objs=(Object[]) val;
                        int error = (Integer) objs[0];
                        if(error==0){
                            int follow = (Integer) objs[1];
                            updateFollowState(follow==1);
                        }

                        // Access to the list is synchronized on the list itself.
                        synchronized (callbackList){
                            callbackList.add(1);
                            checkCallbackCount(userInfo);
                        }

                    }
                });
            }

            // The counts arrive asynchronously. The fan text set here is what the follow toggles
            // parse and adjust.
            UserFollow.getFocusCount(activity, Long
                    .valueOf(userInfo.data.user_id), new ZhiboContext.ICountListner() {
                @Override
                public void onCallBack(int count) {
                    followCountText.setText(""+count);
                }
            });
            UserFollow.getFansCount(activity, Long.valueOf(userInfo.data.user_id), new ZhiboContext.ICountListner() {
                @Override
                public void onCallBack(int count) {
                    fansCountText.setText(""+count);
                }
            });

            // Comes after the self and VIP branches, so a disabled gift setting overrides the
            // clickable state they set.
            if(!isGiftEnabled()){
                giftText.setTextColor(activity.getResources().getColor(R.color.shen));
                giftLayout.setSelected(true);
                giftLayout.setEnabled(false);
                giftLayout.setClickable(false);

            }
            // Every identity icon is hidden first, so a reused dialog does not keep icons from the
            // previous user. Each one is shown again only if GuizuUtil returns a drawable for it.
            topRankIcon.setVisibility(View.INVISIBLE);
            salesIcon.setVisibility(View.GONE);
            guizuIcon.setVisibility(View.GONE);
            lianghaoIcon.setVisibility(View.GONE);
            List<IdentityInfo> identityInfos=userInfo.data.identity;
            if (identityInfos!=null&&identityInfos.size()!=0) {

                Drawable guizuIconDraw = GuizuUtil.getInstance(activity).getGuizuIconDrawable(userInfo.data.identity);
                if(guizuIconDraw!=null){
                    guizuIcon.setVisibility(View.VISIBLE);
                    guizuIcon.setBackground(guizuIconDraw);
                }
                Drawable lianghaoIconDraw = GuizuUtil.getInstance(activity).getLiangHaoIconDrawable(userInfo.data.identity);
                if(lianghaoIconDraw!=null){
                    lianghaoIcon.setVisibility(View.VISIBLE);
                    lianghaoIcon.setBackground(lianghaoIconDraw);
                }
                Drawable salesIconDraw=GuizuUtil.getInstance(activity).getXiaoShouIconFromList(userInfo.data.identity);
                if(salesIconDraw!=null) {
                    salesIcon.setVisibility(View.VISIBLE);
                    salesIcon.setBackground(salesIconDraw);
                }
                Drawable topRankIconDraw= GuizuUtil.getInstance(activity).getGuizuTopDrawableFromList(userInfo.data.identity);
                // The channel setting can suppress the top-rank icon even when a drawable exists
                // for it.
                if(!ChannelUtil.isTopRankHidden(MyApplication.application)){
                    if(topRankIconDraw!=null) {
                        topRankIcon.setVisibility(View.VISIBLE);
                        topRankIcon.setImageDrawable(topRankIconDraw);

                    }
                }


            }
            // When the viewer's own room entry reports isShow as false, follow and gift are greyed
            // and disabled whoever the target is.
            if(userInfoInRoom!=null&&!userInfoInRoom.isShow())
            {
                attentionText.setTextColor(activity.getResources().getColor(R.color.shen));
                giftText.setTextColor(activity.getResources().getColor(R.color.shen));
                giftLayout.setEnabled(false);
                followLayout.setEnabled(false);
            }

            showManageIcon(curRoomUserInfo);

            // Measured with unspecified sizes. If the nickname plus the badges is wider than the
            // dialog width minus 4dp, the nickname width is capped. For example, a dialog of
            // 300px, 4dp as 12px, badges of 80px and a nickname of 250px give 330 > 288, so the
            // width becomes 208. A height of -2 means WRAP_CONTENT.
            nicknameText.measure(0, 0);
            badgeLayout.measure(0,0);
            int width= nicknameText.getMeasuredWidth();
            int badgeWidth=badgeLayout.getMeasuredWidth();
            int dialogWidth=activity.getResources().getDimensionPixelOffset(R.dimen.userinfo_dialog_width);
            if(width+badgeWidth>dialogWidth- ZhiboUIUtils.dpToPx(activity,4.0F)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nicknameText.getLayoutParams();
                layoutParams.width = dialogWidth - ZhiboUIUtils.dpToPx(activity, 4.0F) - badgeWidth;
                layoutParams.height = -2;
                nicknameText.setLayoutParams(layoutParams);
            }

            // Only the room owner gets the status animation. It starts once and is not restarted
            // until stopStatusAnimation clears it.
            if (this.userInfo.data.user_id.equals(String.valueOf(LogicCenter.getInstance().getRoomId()))) {
                if (statusAnimation == null) {
                    AnimationDrawablePlay animation = AnimationDrawablePlay.newInstance();
                    animation.bindImageView(anchorStatusIcon);
                    int resId = R.drawable.zhibo_anchor_status;
                    statusAnimation = animation.startFromResource(resId);
                }
            }

            showRankIcon(curRoomUserInfo);
            // The anchor title is shown when is_anchor equals 1, using the title from the user
            // data.
            AnchorTitleUtil.showAnchorTitle(userInfo.data.is_anchor==1,competitionLayout,userInfo.data.getAnchor_title());



    }
    /**
     * Hides the icon first, then shows it only for manage levels 80, 220, 230 and 240. Any other
     * level, or a null entry, leaves it hidden.
     */
    public void showManageIcon(UserLiveInRoom userLiveInRoom){
        manageIcon.setVisibility(View.GONE);
        int manageLevel=0;
        if(userLiveInRoom!=null){
            manageLevel=userLiveInRoom.getMiManageLevel();
            int res=0;
            switch (manageLevel){
                case 80:
                    res= R.mipmap.icon_kong;
                    break;
                case 220:
                    res= R.mipmap.icon_xun;
                    break;
                case 230:
                    res=R.mipmap.icon_guan;
                    break;
                case 240:
                    res=R.mipmap.icon_chaoji;
                    break;
            }
            if(res!=0){
                manageIcon.setVisibility(View.VISIBLE);
                manageIcon.setBackgroundResource(res);
            }
        }
    }

    public void setManageable(boolean manageable) {
        this.manageable = manageable;
    }
    /**
     * Synchronized; while the dialog is visible, the call is ignored, so a second user cannot
     * replace the one being shown. The video-chat info section is hidden before the dialog is
     * shown.
     */
    public synchronized void showUser(boolean showForbidOption, UserInfo userInfo){
        if(isVisibleNow()){
            return;
        }
        this.userInfo=userInfo;
        this.showForbidOption=showForbidOption;
        View view_anchor_seatlist = findViewById(R.id.cl_video_chat_info);
        if (view_anchor_seatlist != null) {
            view_anchor_seatlist.setVisibility(View.GONE);
        }
        this.show();
    }
    /**
     * Returns true only for the three fixed id strings 8001, 8002 and 8003.
     */
    public boolean isSystemUser(String userId){
        if(userId.equals("8001")||userId.equals("8002")||userId.equals("8003")){
            return true;
        }
        LogicCenter.getInstance().getRoomId();
        return false;
    }
    @Override
    public void refreshData() {
        stopStatusAnimation();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Must be set before a robot is bound, because the robot avatar URL is built from it.
     */
    public void setAvatarKey(String key) {
        this.robotAvatarKey=key;
    }
    public void setGiftEnabled(boolean giftEnabled) {
        this.giftEnabled = giftEnabled;
    }


    public interface UserFollowCallBack{
        public void onFollowChanged(boolean isFollow);
    }

    /**
     * Binds with the avatar first, then fetches the full profile. The second bind updates the text
     * but leaves the avatar alone.
     */
    @Override
    public void onDialogShown() {
        bindUserInfo(userInfo, true);
        if(userInfo!=null&&userInfo.data!=null){
            loadUserInfo(""+userInfo.data.user_id);
        }
    }

    /**
     * Compares the shown user's id with the current room id. It does not compare it with the local
     * user's id.
     */
    public boolean isSelfUser() {
        return LogicCenter.getInstance().getRoomId()== Long.valueOf(userInfo.data.user_id);
    }
    private void stopStatusAnimation() {
        if (statusAnimation != null) {
            statusAnimation.release();
            statusAnimation = null;
        }
    }
    @Override
    public void dismiss() {
        if(rankAvatarView!=null){
            rankAvatarView.setTag(null);
            rankAvatarView.setVisibility(View.GONE);
            rankAvatarView.setController(null);
        }
        if(rankBgView!=null){
            rankBgView.setVisibility(View.GONE);
            rankBgView.setImageResource(0);
        }
        stopStatusAnimation();
        super.dismiss();
    }
    public boolean isManageable() {
        return manageable;
    }
    public boolean isGiftEnabled() {
        return giftEnabled;
    }
    /**
     * In the two room activities, an EventReceiver with the target and popupType is posted and the
     * method returns before the gift-enabled check. Elsewhere it uses a GiftDialog that is created
     * once and reused.
     */
    public void showGiftDialog() {
        //如果是在演播室显示
        if (activity instanceof LookRoomActivity || activity instanceof PlayRoomActivity) {
            EventBus.getDefault().post(new EventReceiver(Long.valueOf(userInfo.data.user_id),
                    userInfo.data.nick_nm, popupType));
            return;
        }
        if (!isGiftEnabled()) {
            return;
        }
        if (giftDialog == null) {
            giftDialog = new GiftDialog(activity);
            giftDialog.setOnGiftDialogListener(new GiftDialog.OnGiftDialogListener() {
                @Override
                public void onGiftClick(DialogInterface dialog, ZhiboGift gift) {

                }

                @Override
                public void onSendGift(ZhiboGift gift, long roomId, int type) {
                    // The coin balance is read before any checks, and it must parse as a long in
                    // the price comparison below.
                    String coins = UserSet.instatnce().getCurUserAcount()
                            .getTotalVitualRemain(activity, null, false);
                    long aiId = AppKernelManager.localUser.getAiUserId();

                    if (gift == null) {
                        return;
                    }
                    // A room id of 0 or less shows a toast and sends nothing.
                    if (roomId <= 0) {
                        String liwui = activity.getString(R.string.liwu_p);
                        ZhiboUIUtils.showShortToast(activity, liwui);
                        return;
                    }

                    // The room must be in the local room map, unless the type is 1.
                    if (!AppKernelManager.localUser.getInfoRoom().getUserLiveMap().containsKey(roomId) && type != 1) {
                        ZhiboUIUtils.showShortToast(activity, activity.getString(R.string.liwu_p1));
                        return;

                    }

                    // A gift with property 61 opens the red-packet dialog and closes the gift
                    // dialog instead of sending anything.
                    if (gift.getGift_property() == 61) {
                        RedPacketUtil.showPacketDialog(activity);
                        giftDialog.dismiss();
                        return;
                    }

                    // A gift with identity 1 is blocked for a sender whose room entry is not
                    // marked as guizu. A sender with no room entry passes this check.
                    if (gift.getIdentity() == 1) {
                        UserLiveInRoom userLiveInRoom = AppKernelManager.localUser.getInfoRoom().getUserLiveMap()
                                .get(aiId);

                        if (userLiveInRoom != null && !(userLiveInRoom.isGuiZu())) {//非贵族不能送身份礼物
                            ZhiboUIUtils.showShortToast(activity, activity.getString(R.string.liwu_p2));
                            return;
                        }
                    }

                    // Backpack gifts and property-63 gifts need enough stock. For example, sending
                    // 5 while beibaoNum is 3 shows the insufficiency toast.
                    if (
                            ((gift.isProperty63() && gift.getGiftNum() > gift.getBeibaoNum()) || (gift.isBeibao() && gift.getGiftNum() > gift.getBeibaoNum()))
                                    ) {
                        ZhiboUIUtils.showShortToast(activity, activity.getString(R.string.free_gift_insufficiency));
                        return;
                    }
                    // Only non-backpack gifts are charged. For example, a price of 100 times 10
                    // gifts needs 1000 coins, so a balance of "800" shows the recharge tip
                    // instead.
                    if (!gift.isBeibao() && Long.parseLong(coins) < gift.getGift_price() * gift.getGiftNum()) {
                        GiftDialog.showRechargeTip(activity);
                    } else {
                        if (UserPopupWnd.this.gson == null) {
                            UserPopupWnd.this.gson = new Gson();
                        }

                        // The backpack flag is 1 or 0. The kind is 2 for property-63 gifts, 1 for
                        // gesture gifts and 0 otherwise. The request is sent as CRS type 5690.
                        CrsGiftBeibaoNewRQ request = new CrsGiftBeibaoNewRQ(
                                aiId,
                                roomId
                                , gift.getGift_id(),
                                gift.getGift_name(),  // 礼物名字 - gift name
                                gift.getGiftNum(), // 送的礼物数量 - number
                                (gift.isBeibao() ? 1 : 0),
                                (gift.isProperty63()?2:gift.isGestureGift()?1:0),
                                gift.getExpire_ts()  //礼物过期时间  - time of expiry
                        );
                        UtilLog.logInfo("rqString",gson.toJson(request));
                        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(5690, gson.toJson(request));
                    }
                }

                @Override
                public void onDialogDismiss(DialogInterface dialog) {

                }
            });
        }
        // The receiver is set on every call, so the reused dialog always targets the user
        // currently shown.
        giftDialog.setReceiver(Long.valueOf(userInfo.data.user_id), userInfo.data.nick_nm,popupType);
        giftDialog.showGifts(0,userInfo.data.country_code,isManageable());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are looked up in the decor view after super.onCreate, which is why activity
        // must already be set before this runs.
        super.onCreate(savedInstanceState);
        View contentView=getWindow().getDecorView();
        bindViews(contentView);
    }
}

/*
 * Shows the end-of-broadcast screen: the viewer count and a background image from the launching
 * Intent's extras, the host's profile, and a follow toggle. onCreate sets the layout, binds views
 * in installViewFactory, then calls init, which sends two asynchronous requests keyed on the
 * current room id: a follow-status check and a user-info load. The follow check sets followStatus,
 * isFollowed and the button text. The user-info result passes through setOverUserInfo, which fills
 * in the name, avatar, sex icon and rank badge and replaces overUserId with the profile's user_id.
 * onClick closes the screen or sends a follow or unfollow request for overUserId, and its callback
 * rewrites the same follow fields.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboutil.UserFollow;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

public class ZhiboOverActivity extends ActivityEx implements View.OnClickListener {
    /**
     * Starts as the room id in init and is replaced by the parsed user_id once the profile loads;
     * the follow request and the avatar URL both read it.
     */
    private long overUserId;//主播Id
    private Activity activity;
    private TextView overRenshuTv;//观看人数
    private ImageView sexView;//性别、
    private ImageView overTouxiang;//主播头像
    private TextView overMe;//主播名字
    private RelativeLayout over_rela_lin;//返回
    private ImageView overBgIV;//主播关播图片

    private ImageView userTopRankImageview;

    private RelativeLayout overRelaAddguanzhu;

    private TextView guanzhuStateTv;
    /**
     * Holds 0 for not followed and 1 for followed; it only drives the button's selected state.
     */
    private int followStatus = 0;
    /**
     * Flipped in onClick before the request is sent, so the callback reads the requested state
     * rather than the previous one.
     */
    private boolean isFollowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(AppKernelManager.localUser == null) {
            MyApplication.restartApplication(this);
        }
        UtilWindow.setupWindow(this);

        activity = this;

        // The layout must be set before installViewFactory, because findViewById returns views
        // only from the inflated content, and init writes to those views.
        setContentView(R.layout.zhibo_show_over2);
        installViewFactory();
        init();
    }

    private void installViewFactory() {
        overTouxiang = (ImageView) findViewById(R.id.riv_head_over);
        sexView = (ImageView) findViewById(R.id.zhibo_me_sex);
        overMe = (TextView) findViewById(R.id.tv_nickname_over);
        overRenshuTv = (TextView) findViewById(R.id.tv_renshu_over);
        guanzhuStateTv = (TextView) findViewById(R.id.tv_guanzhu_state);
        over_rela_lin = (RelativeLayout) findViewById(R.id.rela_fanhui);
        over_rela_lin.setOnClickListener(this);
        overRelaAddguanzhu = (RelativeLayout) findViewById(R.id.rela_add_guanzhu);
        overRelaAddguanzhu.setOnClickListener(this);

        overBgIV = (ImageView) findViewById(R.id.iv_over_bg);
        userTopRankImageview = (ImageView) findViewById(R.id.iv_user_top_rank);
    }

    public void init() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Reads the viewer count under key "a" and the background image file path under
        // "bitmapuri".
        String pnum = bundle.getString("a");
        String imageFilePath = bundle.getString("bitmapuri");
        String creatTime = bundle.getString("s");

        // String concatenation turns a missing extra into the literal text null instead of
        // throwing.
        overRenshuTv.setText("" + pnum);
        overUserId = LogicCenter.getInstance().getRoomId();
 
        //检查是否已经关注过
        UserFollow.checkFollowed(this, LogicCenter.getInstance().getRoomId(), new ZhiboContext.ICallBack() {
            @Override
            public void OnCallback(Object o) {
                // The callback payload is an Object[] holding the result code first (0 means
                // success) and the follow status second; on a non-zero code the button is left as
                // laid out.
                Object[] objects = (Object[])o;
                int resultCode = (Integer)objects[0];
                if(resultCode == 0) {
                    followStatus = (Integer)objects[1];
                    if (followStatus == 0) {
                        isFollowed = false;
                        guanzhuStateTv.setText(getResources().getString(R.string.guanzhu1));
                    }else  {
                        isFollowed = true;
                        guanzhuStateTv.setText(getResources().getString(R.string.guanzhu2));
                    }
                    // Any non-zero status counts as followed, so the button shows as selected.
                    overRelaAddguanzhu.setSelected(followStatus != 0);
                }
            }
        });

        //获取用户信息
        UserSet.instatnce().loadUserInfo(activity, LogicCenter.getInstance().getRoomId(), new UserSet.IUserlisnter() {
                    @Override
                    public void onSuc(UserInfo info) {
                        setOverUserInfo(ZhiboOverActivity.this, info);
                    }

                    @Override
                    public void onStateError(String errMsg) {
                    }
                }
        );

        // The file is decoded only when a path was passed; BitmapFactory.decodeFile returns null
        // for an unreadable file, and setImageBitmap(null) then leaves the view without an image.
        if (imageFilePath != null && imageFilePath.length() > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(imageFilePath);
            overBgIV.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_fanhui:
                finish();
                break;

            case R.id.rela_add_guanzhu:
                // Inverting first means a tap on an unfollowed host sends a follow request (true),
                // and a second tap sends an unfollow.
                isFollowed = !isFollowed;
                UserFollow.followUser(this, overUserId, isFollowed, new ZhiboContext.ICallBack() {
                            @Override
                            public void OnCallback(Object o) {
                                Object[] objects = (Object[])o;
                                int resultCode = (Integer)objects[0];
                                if(resultCode == 0) {
                                    // On success, followStatus is derived from the state that was
                                    // just requested, and the text resource is chosen the same way
                                    // as in the initial check.
                                    if(isFollowed)
                                    {
                                        followStatus = 1;
                                    }
                                    else
                                    {
                                        followStatus = 0;
                                    }
                                    overRelaAddguanzhu.setSelected(followStatus != 0);
                                    guanzhuStateTv.setText(getResources().getString(isFollowed?R.string.guanzhu2:R.string.guanzhu1));
                                }
                            }
                        }
                );
                break;
        }
    }

    public void setOverUserInfo(Context aContext, UserInfo aUserInfo) {
        // Long.valueOf throws NumberFormatException if user_id is not numeric; the parsed id also
        // builds the avatar URL below.
        overUserId = Long.valueOf(aUserInfo.data.user_id);

        overMe.setText(aUserInfo.data.nick_nm);
        // An avatar that failed audit shows a local placeholder; otherwise photo_num is parsed and
        // combined with the user id to build the image URL.
        if (aUserInfo.data.isAvatarAuditFailed()) {
            overTouxiang.setImageResource(R.drawable.avatar_lose1);
        } else {
            ImageLoader.getInstance().displayImage(BitmapUtil.getUserPhotoUrl(overUserId, Integer.valueOf(aUserInfo.data.photo_num)), overTouxiang);
        }

        int imgRes;
        // Only the string "1" selects the women icon; any other value, including null, falls to
        // the men icon.
        if ("1".equals(aUserInfo.data.user_sex)) {
            imgRes = R.drawable.zhibo_women;
        } else {
            imgRes = R.drawable.zhibo_men;
        }

        sexView.setImageResource(imgRes);
        sexView.setVisibility(View.VISIBLE);


        // A null drawable for this identity hides the badge with GONE, so it takes no layout
        // space.
        Drawable guizuDrawable = GuizuUtil.getInstance(this).getGuizuTopDrawableFromList(aUserInfo.data.identity);
        if(guizuDrawable!=null){
            userTopRankImageview.setVisibility(View.VISIBLE);
            userTopRankImageview.setBackground(guizuDrawable);
        }else{
            userTopRankImageview.setVisibility(View.GONE);
        }
    }
}

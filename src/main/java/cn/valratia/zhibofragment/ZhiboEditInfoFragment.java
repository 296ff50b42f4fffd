/*
 * Drives a profile-editing screen inside the host settings activity: it fills rows for avatar,
 * nickname, signature, age, gender, bound phone and real-name status from the shared local user,
 * and turns row clicks into dialogs, pickers or child screens. onCreateView binds the views and
 * runs refreshInfo; onResume refreshes the title bar, asks the server for auth status and (unless
 * a photo pick is under way) reloads the user record. The avatar path runs click → camera or
 * gallery → crop → upload, all routed through onActivityResult. Edits to gender and birthday are
 * pushed at once via UserSet.editUserInfo, each resending nickname, signature and the other
 * fields.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.ZhiboQianActivity;
import cn.valratia.zhiboactivity.ZhiboSetActivity;
import cn.valratia.zhiboshimingrz.RZActivity;
import cn.valratia.zhiboshimingrz.RZphoneDia;
import cn.valratia.zhiboui.GenderDialog;
import cn.valratia.zhiboutil.RedPacketUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.PhoneUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.PhoneBindNewDialog;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.widget.PopBirthHelper;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZMinfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.yalantis.ucrop.UCrop;
import com.zhifu.live.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;

/**
 * 编辑个人资料
 */
public class ZhiboEditInfoFragment extends Fragment implements
        View.OnClickListener {

    /**
     * Last user record from loadUserInfo; null until the first reply, and the avatar row ignores
     * clicks until then.
     */
    UserInfo userInfo;
    private GenderDialog genderDialog = null;
    private PhotoDialog photoDialog;
    /**
     * Target file for camera captures, set by each refreshInfo call; both the capture intent and
     * the camera branch of onActivityResult build their URIs from it.
     */
    private String photoPath;
    /**
     * True from any click in the photo dialog until that dialog is dismissed; while true, onResume
     * skips reloading the user record and server avatar, so returning from the camera or gallery
     * does not overwrite the avatar view.
     */
    private boolean pickingPhoto;
    TextView titleView;
    private ZhiboSetActivity settingActivity;
    private View rootView;
    private RoundImageView avatarImage;
    private TextView nameText;
    private TextView moodText;
    private TextView ageText;
    private TextView genderText;
    private TextView phoneText;
    private RelativeLayout genderLayout;
    private RelativeLayout headLayout;
    private RelativeLayout nickNameLayout;
    private RelativeLayout ageLayout;
    private RelativeLayout signatureLayout;
    private RelativeLayout authLayout;
    private ZhiboNiNameFragment nickNameFragment;
    private TextView avatarAuditFailedText;
    private TextView avatarAuditingText;
    private TextView authStatusText;
    /**
     * Whether the local user has a valid bound phone; set by refreshInfo and by a successful
     * phone-bind dialog, and gates the real-name auth row.
     */
    private boolean phoneBound;
    private PhoneBindNewDialog phoneBindDialog;

    private ZhiboSetActivity hostActivity;
    private TextView saveView;
    private TextView cancelView;
    private ImageView backButton;
    /**
     * Gender label as shown, captured on resume and again before opening the nickname screen,
     * which receives it as an argument.
     */
    private String gender;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The fragment's own layout; the title, save, cancel and back views live in the host
        // activity's layout, so initViews looks those up on the activity instead.
        rootView = inflater
                .inflate(R.layout.zhibo_main_frag, container, false);
        hostActivity = (ZhiboSetActivity) getActivity();
        Gson gson = new Gson();
        initViews();
        refreshInfo();
        new UtilSharedP(getActivity());

        return rootView;
    }

    /**
     * Binds the row and text views and registers this fragment as click listener for every
     * editable row. The auth row starts unclickable with a loading label; loadAuthStatus later
     * makes it clickable only for an unauthenticated reply.
     */
    private void initViews() {
        TextView view = (TextView) getActivity().findViewById(
                R.id.tv_zhibo_set_title);

        if (hostActivity != null) {
            saveView = (TextView) hostActivity.findViewById(R.id.tv_baocun);
            cancelView = (TextView) hostActivity.findViewById(R.id.tv_cancle);
            backButton = (ImageView) hostActivity
                    .findViewById(R.id.iv_zhibo_set_back);
        }
        view.setText((getString(R.string.ziliao)));
        nickNameFragment = new ZhiboNiNameFragment();
        headLayout = (RelativeLayout) rootView.findViewById(R.id.rl_my_tou);
        nickNameLayout = (RelativeLayout) rootView.findViewById(R.id.rl_niname);
        genderLayout = (RelativeLayout) rootView.findViewById(R.id.rl_gender);
        ageLayout = (RelativeLayout) rootView.findViewById(R.id.rl_age);

        nameText = (TextView) rootView.findViewById(R.id.tv_main_name);
        phoneText = (TextView) rootView.findViewById(R.id.tv_phone_num);
        authStatusText = (TextView) rootView.findViewById(R.id.tv_auth_status);
        genderText = (TextView) rootView.findViewById(R.id.tv_main_gender);
        avatarImage = (RoundImageView) rootView.findViewById(R.id.iv_tou);
        ageText = (TextView) rootView.findViewById(R.id.tv_main_age);
        signatureLayout = (RelativeLayout) rootView.findViewById(R.id.rl_qian);
        moodText = (TextView) rootView.findViewById(R.id.tv_mood);
        avatarAuditFailedText = (TextView) rootView
                .findViewById(R.id.tv_shenhe);
        avatarAuditingText = (TextView) rootView.findViewById(R.id.tv_shenhe1);
        authLayout = (RelativeLayout) rootView
                .findViewById(R.id.zhibo_set_auth);
        authLayout.setClickable(false);
        RelativeLayout phoneLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_user_phone);
        phoneLayout.setOnClickListener(this);

        authStatusText.setText(R.string.is_loading);
        authStatusText.setTextColor(getResources().getColor(R.color.zbrz_t));
        nickNameLayout.setOnClickListener(this);
        genderLayout.setOnClickListener(this);
        ageLayout.setOnClickListener(this);
        headLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        authLayout.setOnClickListener(this);
        // Same activity instance as hostActivity; onResume and refreshInfo read names, mood and
        // age from it, so initViews must run before refreshInfo.
        settingActivity = (ZhiboSetActivity) getActivity();

    }

    /**
     * Hands the picked or captured image to the crop screen; its result comes back to
     * onActivityResult under UCrop.REQUEST_CROP, with the output URI left in PhotoDialog.cropUri.
     */
    private void cropPhoto(Uri fileUri) {
        PhotoDialog.startCrop(fileUri, this);
    }

    @Override
    public void onResume() {
        HMTAgentUtil.init(getContext());
        super.onResume();
        // Channels with auth disabled hide the row entirely and make no status request.
        if (ChannelUtil.isAuthDisabled(getContext())) {
            authLayout.setVisibility(View.GONE);
        } else {
            loadAuthStatus(authStatusText, authLayout);
        }
        // Resume restores the title bar that the nickname screen replaces: back button shown, save
        // and cancel hidden, title back to the profile label.
        settingActivity.loadData();
        backButton.setVisibility(View.VISIBLE);
        saveView.setVisibility(View.GONE);
        cancelView.setVisibility(View.GONE);
        titleView = (TextView) getActivity().findViewById(
                R.id.tv_zhibo_set_title);
        titleView.setText(getString(R.string.ziliao));
        gender = genderText.getText().toString();
        String url = BitmapUtil
                .getAvatarUrl(AppKernelManager.localUser.getAiUserId(),
                        AppKernelManager.localUser.getAusPhotoNumber());
        UtilLog.log("photo", "onResume" + url);

        refreshInfo();
        // While a photo pick is under way the record and avatar are left alone; otherwise the
        // server record is fetched again and the avatar is shown from the locally known user id
        // and photo number.
        if (!pickingPhoto) {
            loadUserInfo("" + AppKernelManager.localUser.getAiUserId());
            ImageLoader.getInstance().displayImage(url, avatarImage,
                    MyApplication.application.getDisplayOptionsNoFade());
        }

    }

    /**
     * Queries the real-name status and styles the given row from the parsed code: "100" shows
     * authenticated and leaves the row unclickable; "-101" shows unauthenticated and makes the row
     * clickable. Any other code leaves the row as it was, which after initViews is the loading
     * label. Static, so it depends on nothing in the fragment except the views passed in.
     */
    private static void loadAuthStatus(final TextView statusView,
                                       final RelativeLayout layoutView) {
        String url = String.format(
                "https://api.live.example/userinfo/zmop/user.html?user_id=%s&token=%s&reg_mac=%s",
                AppKernelManager.localUser.getAiUserId() + "",
                AppKernelManager.localUser.getToken(), ZhiboContext.getMac());
        IHttpClient client = IHttpClient.create();
        client.setUrl(url);
        client.setListener(new URLListner<ZMinfo>() {

            @Override
            public void onData(ZMinfo data) {

                if ("100".equals(data.code)) {
                    statusView
                            .setText(R.string.real_name_authenticated);
                    statusView.setTextColor(MyApplication.application
                            .getResources().getColor(R.color.zhibo_me_text_2));
                    layoutView.setClickable(false);

                } else if ("-101".equals(data.code)) {
                    statusView
                            .setText(R.string.real_name_unauthenticated);
                    statusView.setTextColor(MyApplication.application.getResources().getColor(R.color.title));
                    layoutView.setClickable(true);

                }

            }

            // Returns null when the response cannot be parsed as JSON.
            @Override
            public ZMinfo parse(String response) {
                try {
                    return GsonTools.fromJson(
                            response, ZMinfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

        });
        client.execute();
    }

    /**
     * Fetches the user record, stores it in userInfo and posts message 0 to avatarHandler, which
     * updates the avatar row on the thread that created the fragment. An error reply changes
     * nothing.
     */
    private void loadUserInfo(String userID) {
        UserSet.instatnce().getUserInfo(getContext(), userID, true,
                new UserSet.IUserlisnter() {
                    @Override
                    public void onSuc(UserInfo userInfoTemp) {
                        userInfo = userInfoTemp;
                        avatarHandler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onStateError(String information) {

                    }
                });
    }

    // 实名认证状态的 Handler，创建后未被引用
    {
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                    switch (msg.what) {
                        case 1:
                            authLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            break;
                        case 3:
                            authLayout.setVisibility(View.VISIBLE);
                            authStatusText.setText(getResources().getString(
                                    R.string.moresetting_txt_auth_un));
                            authLayout.setEnabled(true);
                            break;

                        case 4:
                            authLayout.setVisibility(View.VISIBLE);
                            authLayout.setEnabled(false);
                            authStatusText.setText(getResources().getString(
                                    R.string.moresetting_txt_auth_ing));
                            authStatusText.setTextColor(getResources().getColor(
                                    R.color.zbrz_t));
                            break;
                        case 5:
                            authLayout.setVisibility(View.VISIBLE);
                            authLayout.setEnabled(false);

                            Drawable drawable = getResources().getDrawable(
                                    R.mipmap.icon_auth);
                            drawable.setBounds(0, 0, getResources()
                                            .getDimensionPixelSize(R.dimen.textsize_15dp),
                                    getResources().getDimensionPixelSize(
                                            R.dimen.textsize_15dp));
                            authStatusText.setText(getResources().getString(
                                    R.string.real_name_authenticated));
                            authStatusText.setCompoundDrawables(drawable, null,
                                    null, null);
                            authStatusText.setTextColor(getResources().getColor(
                                    R.color.user_level_2));
                            break;
                    }
                } catch (Exception e) {
                }
            }
        };
    }

    /**
     * Shows the avatar's audit state from userInfo on message 0. A failed audit shows the failed
     * label and a placeholder bitmap and marks the local head image for reload; auditing shows the
     * auditing label; success hides both labels and loads the image URL built from the record's
     * user_id and photo_num. Any exception, such as a null record or a non-numeric id, leaves the
     * views unchanged.
     */
    Handler avatarHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    if (userInfo.data.isAvatarAuditFailed()) {
                        avatarAuditFailedText.setVisibility(View.VISIBLE);
                        avatarAuditingText.setVisibility(View.GONE);
                        Bitmap bitmap = BitmapFactory.decodeResource(
                                getActivity().getResources(),
                                R.drawable.avatar_lose1);
                        avatarImage.setImageBitmap(bitmap);
                        AppKernelManager.localUser.setHeadNeadToReload(true);
                    } else if (userInfo.data.isAvatarAuditing()) {
                        avatarAuditFailedText.setVisibility(View.GONE);
                        avatarAuditingText.setVisibility(View.VISIBLE);
                        AppKernelManager.localUser.setHeadNeadToReload(false);
                    } else if (userInfo.data.isAvatarAuditSuccess()) {
                        avatarAuditingText.setVisibility(View.GONE);
                        avatarAuditFailedText.setVisibility(View.GONE);
                        String url = BitmapUtil.getAvatarUrl(Long.valueOf(userInfo.data.user_id),
                                Integer.valueOf(userInfo.data.photo_num));
                        UtilLog.log("photo", "msg.what " + url);
                        ImageLoader.getInstance().displayImage(url, avatarImage,
                                MyApplication.application.getDisplayOptionsNoFade());
                        AppKernelManager.localUser.setHeadNeadToReload(false);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Returns null if the URI cannot be opened; the crop branch treats that as nothing to upload.
     */
    private Bitmap decodeUri(Uri selectedImage) {
        try {
            return BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(selectedImage));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Routes picker results: 1 is the camera capture, 2 the gallery pick, UCrop.REQUEST_CROP the
     * crop output. A cancelled result stops at once. The camera branch runs before the null-data
     * check because a capture written to EXTRA_OUTPUT may return no data Intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (requestCode == 1) {
            File f = new File(photoPath);
            Uri fileUri;
            // Newer platforms build a FileProvider URI under the app's ".fileprovider" authority
            // for the capture file; older ones use a plain file URI.
            if (Build.VERSION.SDK_INT > 22) {
                fileUri = FileProvider.getUriForFile(getActivity(), AppUtils.getPackageName(getContext()) + ".fileprovider", f);
            } else {
                fileUri = Uri.fromFile(f);
            }
            cropPhoto(fileUri);
        }
        if (data == null) {
            return;
        }
        if (requestCode == 2) {
            Uri fileUri;
            // From API 19 the gallery URI goes through GetKikatUtil.resolveUri before cropping.
            if (Build.VERSION.SDK_INT >= 19) {
                fileUri = GetKikatUtil.resolveUri(getContext(), data.getData());
            } else {
                fileUri = data.getData();
            }
            cropPhoto(fileUri);
        }
        // On a decoded crop, the photo dialog is dismissed (which clears pickingPhoto) and the
        // bitmap is uploaded with the user's id and token; nothing is uploaded if the dialog
        // reference is gone. The room-ready flag is cleared before the upload starts.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {

            Uri cropuri = PhotoDialog.cropUri;
            if (cropuri != null) {
                Bitmap bitmap = decodeUri(cropuri);
                if (bitmap == null) {
                    return;
                }

                if (photoDialog != null) {
                    photoDialog.dismiss();
                    AppKernelManager.setRoomReady(false);
                    photoDialog.uploadAvatar(avatarImage, bitmap,
                            AppKernelManager.localUser.getAiUserId() + "",
                            AppKernelManager.localUser.getToken());
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        int memberLevel;
        switch (view.getId()) {
            case R.id.rl_age:
                // The date helper returns one-based month and day, while the picker's wheels take
                // zero-based indexes, hence the minus one on both; the picker keeps the one-based
                // values as the chosen date.
                PopBirthHelper popBirthHelper = new PopBirthHelper(getActivity(), DateTimeUtil.getBirthdayYear(), DateTimeUtil.getBirthdayMonth() - 1, DateTimeUtil.getBirthdayDay() - 1);
                popBirthHelper.setOnClickOkListener(new PopBirthHelper.OnClickOkListener() {
                    @Override
                    public void onOk(String dateText) {
                        // Turns the picked date into an age for the row and a "yyyy-MM-dd" string
                        // for the server. Example: 7 March 1995 gives getYear 95 → 1995, getMonth
                        // 2 → "03", getDate 7 → "07", so "1995-03-07". The month and day are
                        // zero-padded only when below 10.
                        Date date = DateTimeUtil.parseDate(dateText);
                        if (date != null) {

                            int age = DateTimeUtil.getAge(date);
                            String birthday = (date.getYear() + 1900) + "-" + ((date.getMonth() + 1 > 9) ? (date.getMonth() + 1) : ("0" + (date.getMonth() + 1))) + "-" + ((date.getDate() > 9) ? (date.getDate()) : ("0" + date.getDate()));
                            ageText.setText("" + age);
                            // An empty signature is replaced by the default signature text,
                            // because editUserInfo resends every field along with the changed one.
                            String qianming = TextUtils.isEmpty(AppKernelManager.localUser.getQianMing()) ? getString(R.string.defualt_signature) : AppKernelManager.localUser.getQianMing();
                            UserSet.editUserInfo(UserSet.getGender(AppKernelManager.localUser.isMbSex()), AppKernelManager.localUser.getApszNickName(), birthday, qianming, getActivity(), AppKernelManager.localUser.getToken());
                        }
                    }
                });
                popBirthHelper.show(view);
                break;
            case R.id.rl_gender:
                // The gender dialog is built on the first click and reused after that.
                if (genderDialog == null) {

                    genderDialog = new GenderDialog(getActivity(), R.style.MyDialog2, new GenderDialog.GenderListener() {

                        @Override
                        public void onGenderClick(View v) {
                            String info;
                            switch (v.getId()) {
                                case R.id.tv_gender_nv:
                                    genderText.setText(getString(R.string.female));
                                    genderDialog.dismiss();
                                    // The local flag is true for female and false for male,
                                    // matching how refreshInfo picks the label; it is set before
                                    // editUserInfo so UserSet.getGender sends the new value.
                                    AppKernelManager.localUser.setMbSex(true);
                                    info = TextUtils.isEmpty(AppKernelManager.localUser.getQianMing()) ? getString(R.string.defualt_signature) : AppKernelManager.localUser.getQianMing();
                                    UserSet.editUserInfo(UserSet.getGender(AppKernelManager.localUser.isMbSex()), AppKernelManager.localUser.getApszNickName(), AppKernelManager.localUser.getBirthdayDay(), info, getActivity(), AppKernelManager.localUser.getToken());
                                    break;
                                case R.id.tv_gender_nan:
                                    genderText.setText(getString(R.string.male));
                                    genderDialog.dismiss();
                                    AppKernelManager.localUser.setMbSex(false);
                                    info = TextUtils.isEmpty(AppKernelManager.localUser.getQianMing()) ? getString(R.string.defualt_signature) : AppKernelManager.localUser.getQianMing();
                                    UserSet.editUserInfo(UserSet.getGender(AppKernelManager.localUser.isMbSex()), AppKernelManager.localUser.getApszNickName(), AppKernelManager.localUser.getBirthdayDay(), info, getActivity(), AppKernelManager.localUser.getToken());
                                    break;
                                case R.id.tv_gender_cancel:
                                    genderDialog.dismiss();
                                    break;
                            }
                        }
                    });
                }
                genderDialog.show();
                break;

            case R.id.rl_my_tou:
                // Clicks are ignored until loadUserInfo has stored a record, and a fresh photo
                // dialog is built for each click; an avatar still in audit shows a toast instead.
                if (userInfo != null && userInfo.data != null) {
                    int avatar = userInfo.data.avatar;
                    if (!userInfo.data.isAvatarAuditing()) {
                        photoDialog = new PhotoDialog(this.getActivity(),
                                avatar,
                                new PhotoDialog.PhotoDialogListener() {

                                    @Override
                                    public void onPhotoClick(View v) {
                                        ZhiboEditInfoFragment.this.pickingPhoto = true;
                                        switch (v.getId()) {
                                            case R.id.ll_dia_camera: {
                                                // The capture is written to photoPath; request code
                                                // 1 brings it back to the camera branch of
                                                // onActivityResult.
                                                File f = new File(photoPath);

                                                Uri fileUri;
                                                if (Build.VERSION.SDK_INT >= 24) {
                                                    fileUri = FileProvider.getUriForFile(
                                                            getActivity(), AppUtils.getPackageName(getContext()) + ".fileprovider", f);
                                                } else {
                                                    fileUri = Uri.fromFile(f);
                                                }

                                                Intent intent1 = new Intent(
                                                        "android.media.action.IMAGE_CAPTURE");
                                                intent1.putExtra(
                                                        MediaStore.EXTRA_OUTPUT,
                                                        fileUri);
                                                startActivityForResult(intent1,
                                                        1);
                                            }
                                            break;
                                            // Gallery pick of any image type under request code 2;
                                            // this case runs on into default, which only breaks.
                                            case R.id.ll_dia_album: {
                                                Intent intent1 = new Intent(
                                                        Intent.ACTION_GET_CONTENT,
                                                        null);
                                                intent1.setDataAndType(
                                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                        "image/*");
                                                startActivityForResult(intent1,
                                                        2);
                                            }
                                            default:
                                                break;
                                        }
                                    }
                                });
                        // Dismissing the dialog ends the picking state, whether it closes from
                        // cancel or after a crop upload.
                        photoDialog
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        ZhiboEditInfoFragment.this.pickingPhoto = false;
                                    }
                                });
                        photoDialog.show();
                    } else {
                        String text = getString(R.string.shenhe7);
                        RedPacketUtil.showToast(text, getContext());
                    }
                }
                break;

            case R.id.rl_niname:
                // Nickname state 3 blocks editing with a toast; refreshInfo shows any state other
                // than 0, 1 or 5 as in review.
                if (AppKernelManager.localUser.getExamine().nk == 3) {
                    String review_text = getString(R.string.shenhe_nickname);
                    RedPacketUtil.showToast(review_text, getContext());
                } else {
                    // The current gender label goes to the nickname screen as the "gender"
                    // argument, and the title switches to the nickname label until onResume
                    // restores it.
                    gender = genderText.getText().toString();

                    Bundle bundle = new Bundle();
                    bundle.putString("gender", gender);
                    nickNameFragment.setArguments(bundle);
                    titleView.setText(getString(R.string.livingregist_txt_nick));
                    settingActivity.initFragmentAddback(nickNameFragment);
                }
                break;

            case R.id.rl_qian:
                // Signature state 3 blocks editing the same way; otherwise the signature editor
                // opens as its own activity.
                boolean qianming = AppKernelManager.localUser.getExamine().intro == 3;
                if (qianming) {
                    String review_text = getString(R.string.shenhe_qianming);
                    RedPacketUtil.showToast(review_text, getContext());
                } else {
                    intent = new Intent(getActivity(), ZhiboQianActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.rl_user_phone:
                bindPhone();
                break;
            case R.id.zhibo_set_auth:
                // Real-name auth opens only with a bound phone; otherwise a prompt is shown whose
                // button starts phone binding.
                if (phoneBound) {
                    intent = new Intent(getActivity(), RZActivity.class);
                    startActivity(intent);
                } else {
                    RZphoneDia rzDialog = new RZphoneDia(getActivity(),
                            R.style.MyDialog2, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    bindPhone();
                                }
                            });
                    rzDialog.show();
                }

                break;

            default:
                break;
        }

    }

    /**
     * Shows the first three digits, four asterisks, then everything from index 7, and stores the
     * full number on the local user. For "12345678901" this gives "123****8901". Both callers
     * check the number is valid first, since fewer than seven characters would make substring
     * throw.
     */
    private void showMaskedPhone(String phone) {
        String maskedPhone = phone.substring(0, 3) + "****"
                + phone.substring(7);
        phoneText.setText(maskedPhone);
        AppKernelManager.localUser.setBindPhone(phone);
    }

    /**
     * Fills every row from the host activity and the local user. It also sets photoPath and
     * phoneBound, so it must run before the camera or auth rows are used. onCreateView and
     * onResume both call it.
     */
    private void refreshInfo() {
        nameText.setText(settingActivity.getNiName());
        moodText.setText(settingActivity.getUserMood());
        // Nickname states 0 and 5 keep the activity's name; 1 shows the rejected label, any other
        // value the in-review label, both in the highlight color. The signature row below follows
        // the same rule.
        if (AppKernelManager.localUser.getExamine().nk != 5 && AppKernelManager.localUser.getExamine().nk != 0) {
            //未审核通过
            String authentication_nickname = "";
            if (AppKernelManager.localUser.getExamine().nk == 1) {
                //审核不通过
                authentication_nickname = getString(R.string.info_nickname_reject);
            } else {
                //审核中
                authentication_nickname = getString(R.string.info_in_review);
            }
            nameText.setText(authentication_nickname);
            nameText.setTextColor(Color.parseColor("#FF3838"));
        }

        if (AppKernelManager.localUser.getExamine().intro != 5 && AppKernelManager.localUser.getExamine().intro != 0) {
            String authentication_intro = "";
            if (AppKernelManager.localUser.getExamine().intro == 1) {
                authentication_intro = getString(R.string.info_autograph_reject);
            } else {
                authentication_intro = getString(R.string.info_in_review);
            }
            moodText.setText(authentication_intro);
            moodText.setTextColor(Color.parseColor("#FF3838"));
        }
        ageText.setText(settingActivity.getAnchorAge());
        genderText.setText(getString(AppKernelManager.localUser.isMbSex() ? R.string.female
                : R.string.male));
        // A new capture path is made on every refresh, so a capture always targets the path
        // current when the camera was opened.
        photoPath = FileUtils.createIconPath(getContext());
        String phone = AppKernelManager.localUser.getBindPhone();

        // With no valid bound phone the "not bound" label is left as it is and phoneBound is
        // false.
        if (PhoneUtils.isValidPhoneNumber(phone)) {
            rootView.findViewById(R.id.tv_phone_num_not).setVisibility(
                    View.GONE);
            showMaskedPhone(phone);

            phoneText.setVisibility(View.VISIBLE);
            phoneBound = true;
        } else {
            phoneBound = false;
        }
    }

    /**
     * Sends a one-shot request to the real-name return endpoint with the user's id, token and MAC;
     * no listener is set, so the reply is ignored. Static, so it can be called without a fragment
     * instance.
     */
    public static void notifyZmopReturn() {
        String return_url = String.format(
                "https://api.live.example/userinfo/zmop/return.html?user_id=%s&token=%s&reg_mac=%s",
                AppKernelManager.localUser.getAiUserId() + "",
                AppKernelManager.localUser.getToken(), ZhiboContext.getMac());
        IHttpClient client = IHttpClient.create();
        client.setUrl(return_url);
        client.execute();
    }

    /**
     * Does nothing once a phone is bound. The bind dialog is built once and reused; on each
     * dismiss it reads the number entered, and only a valid one updates the phone row and sets
     * phoneBound. The dismiss listener is attached before loadBindUrl starts the binding flow.
     */
    private void bindPhone() {
        if (!phoneBound) {
            if (phoneBindDialog == null) {
                phoneBindDialog = new PhoneBindNewDialog(
                        getActivity());
            }
            phoneBindDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    String phone = phoneBindDialog.getPhone();

                    if (PhoneUtils.isValidPhoneNumber(phone)) {
                        rootView.findViewById(R.id.tv_phone_num_not)
                                .setVisibility(View.GONE);
                        phoneText.setVisibility(View.VISIBLE);
                        showMaskedPhone(phone);
                        phoneBound = true;
                    }
                }
            });
            phoneBindDialog.loadBindUrl();
        }
    }
}

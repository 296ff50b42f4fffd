/*
 * A full-screen dialog fragment that collects a new account's avatar, nickname and sex. onCreate
 * copies the credentials from the fragment arguments into the shared AppKernelManager.localUser,
 * and onCreateView builds the form and loads the current avatar. Tapping the avatar opens a
 * PhotoDialog. Its camera choice (request 1) or album choice (request 2) returns through
 * onActivityResult, is handed to PhotoDialog.startCrop, and a crop result (request 69) is uploaded
 * through that same PhotoDialog, whose upload callback sets avatarAuditPassed and the avatar
 * warning. Confirm checks the nickname, submits it with editUserInfo, and then either shows a
 * check-failed dialog or reports a code to resultListener; the fragment is dismissed in both
 * cases.
 */
package cn.valratia.zhiboactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.info.InfoLocalUser;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.InfoCheckFailedDialog;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.widget.RoundImageView;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class ZhiboPerfectInfoDialog extends DialogFragment implements View.OnClickListener {

    private String userId;
    private String mobile;
    private String password;
    private boolean authorization;
    private String token;
    private RoundImageView avatarImage;
    private PhotoDialog photoDialog;
    private String photoFilePath;
    private View rootView;
    private EditText nicknameInput;
    private Button confirmButton;
    /**
     * "0" matches the male radio button and "1" the female one; the value is sent unchanged to
     * editUserInfo.
     */
    private String sex = "0";
    private TextView avatarIllegalTag;
    private TextView nicknameIllegalTag;
    /**
     * Set from the editUserInfo response code; it is passed negated to InfoCheckFailedDialog
     * together with the negated avatarAuditPassed.
     */
    private boolean nicknameAuditFailed;
    /**
     * True only after an avatar upload reports result code "1"; it stays false if no avatar is
     * uploaded.
     */
    private boolean avatarAuditPassed;
    private PerfectResultListener resultListener;
    /**
     * Set to true when a photo option is picked and reset to false when the PhotoDialog is
     * dismissed.
     */
    private boolean photoDialogActive;

    /**
     * Receives 501 when the AUTHORIZATION argument was true and 106 otherwise, and only on a
     * successful nickname submission.
     */
    public interface PerfectResultListener {
        void onResult(int result);
    }

    public void setResultListener(PerfectResultListener resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the arguments or the "userId" entry are missing, userId stays null, and Long.valueOf
        // below throws NumberFormatException.
        if (getArguments() != null) {
            userId = getArguments().getString("userId");
            token = getArguments().getString("token");
            password = getArguments().getString("pass");
            mobile = getArguments().getString("mobile");
            authorization = getArguments().getBoolean("AUTHORIZATION", false);
        }

        // A localUser is created if none exists, so the setters always have a target; these writes
        // overwrite the shared user's id, password, phone and token with this login's values.
        if (AppKernelManager.localUser == null) {
            AppKernelManager.localUser = new InfoLocalUser();
        }
        AppKernelManager.localUser.setAiUserId(Long.valueOf(userId));
        AppKernelManager.localUser.setPassword(password);
        AppKernelManager.localUser.setPhone(mobile);
        AppKernelManager.localUser.setToken(token);
        AppKernelManager.localUser.setSignType(0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must be assigned before initViews, because every lookup there goes through it.
        rootView = inflater.inflate(R.layout.zhibo_onle_frag, container, false);
        initViews();
        //加载用户信息
        loadUserAvatar();
        return rootView;
    }

    /**
     * 加载个人头像信息
     */
    private void loadUserAvatar() {
        UserSet.instatnce().getUserInfo(getContext(), AppKernelManager.localUser.getAiUserId() + "", false, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo aUserInfo) {
                // The photo number is stored even when the fragment is no longer visible; only the
                // view update is skipped.
                AppKernelManager.localUser.setAusPhotoNumber(Integer.valueOf(aUserInfo.data.photo_num));

                if (!isVisible()) {
                    return;
                }

                if(avatarImage != null) {
                    String currUrl = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), Integer.valueOf(aUserInfo.data.photo_num));
                    ImageLoader.getInstance().displayImage(currUrl, avatarImage);
                }
            }

            @Override
            public void onStateError(String aStateMsg) {

            }
        });
    }

    /**
     * Time of the last accepted confirm tap; 0 means no tap has been accepted, so the first tap is
     * never debounced.
     */
    long lastClickTime;
    private void initViews() {
        // The activity header is retitled only when the host is OtherLoginActivity.
        if (getActivity() instanceof OtherLoginActivity) {
            TextView titleTv = (TextView) getActivity().findViewById(R.id.tv_zhibo_log_title);
            titleTv.setText(getActivity().getResources().getString(R.string.ziliao));
        }
        avatarIllegalTag = (TextView) rootView.findViewById(R.id.tv_avatar_illegal_tag);
        nicknameIllegalTag = (TextView) rootView.findViewById(R.id.tv_nickname_illegal_tag);

        // The camera writes its output to this path, and the request-1 branch of onActivityResult
        // reads the file back from it.
        photoFilePath = FileUtils.createIconPath(getContext());
        Gson gson = new Gson();
        confirmButton = (Button) rootView.findViewById(R.id.btn_onle_set);
        nicknameInput = (EditText) rootView.findViewById(R.id.et_zhibo_nicheng);
        nicknameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check uses the untrimmed text, so whitespace alone enables the button;
                // onClick repeats the check after trimming.
                confirmButton.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        avatarImage = (RoundImageView) rootView.findViewById(R.id.iv_onle_tou);

        final RadioGroup sexRdogp = (RadioGroup) rootView.findViewById(R.id.rdogp_sex);
        // The sex selector is optional in the layout; without it, sex keeps its default of "0".
        if (sexRdogp != null) {
            sexRdogp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rdobtn_male:
                            sex = "0";
                            break;
                        case R.id.rdobtn_female:
                            sex = "1";
                            break;
                    }
                }
            });
        }

        confirmButton.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is available here because DialogFragment builds its dialog before this
        // callback; the window is made transparent, undimmed and full-screen, and a touch outside
        // it cancels the dialog.
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.mystyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED, so a cancelled camera, album or crop returns
        // before any branch.
        if (resultCode == 0) {
            return;
        }

        // The camera photo is read from photoFilePath and not from the Intent; API 23 and above
        // get a FileProvider content URI with the authority package name + ".fileprovider".
        if (requestCode == 1) {
            File file = new File(photoFilePath);
            Uri uri;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                uri = FileProvider.getUriForFile(getActivity(), AppUtils.getAppPackageName(getContext()) + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            cropPhoto(uri);
        }

        // This check comes after the camera branch, so request 1 is handled even without a
        // returned Intent; a null Intent ends processing before the album and crop branches.
        if (data == null) {
            return;
        }

        if (requestCode == 2) {
            Uri uri;
            // Below KitKat the picked URI is used as returned; from KitKat on it goes through
            // GetKikatUtil.resolveUri first.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                uri = data.getData();
            } else {
                uri = GetKikatUtil.resolveUri(getContext(), data.getData());
            }
            cropPhoto(uri);
        }

        // 69: crop result
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            // The cropped image's location is read from the static PhotoDialog.cropUri, not from
            // the returned Intent.
            Uri cropUri = PhotoDialog.cropUri;
            if (cropUri != null) {
                Bitmap bitmap = decodeUriToBitmap(cropUri);

                if (bitmap == null) {
                    return;
                }

                // photoDialog is assigned only when the avatar is tapped, so without that tap a
                // crop result is decoded but not uploaded.
                if (photoDialog != null) {

                    photoDialog.dismiss();
                    photoDialog.uploadAvatar(avatarImage, bitmap, userId, token);
                }
            }
        }
    }

    private void cropPhoto(Uri uri) {
        // Camera and album images both pass through here, handing the URI and this fragment to
        // PhotoDialog.startCrop.
        PhotoDialog.startCrop(uri, this);
    }

    /**
     * 解码uri为bitmap
     *
     * @param imageUri 获取的uri
     * @return bitmap
     */
    private Bitmap decodeUriToBitmap(Uri imageUri) {
        // Returns null if the URI cannot be opened (the FileNotFoundException is printed) or if
        // BitmapFactory cannot decode the stream; the caller stops on null.
        Bitmap bitmap = null;
        try {
            ContentResolver contentResolver = getActivity().getContentResolver();
            InputStream inputStream = contentResolver.openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        final long curClickTime = System.currentTimeMillis();

        switch (v.getId()) {
            case R.id.iv_onle_tou:
                // A new PhotoDialog and new listeners are created on every avatar tap, replacing
                // the previous photoDialog reference.
                photoDialog = new PhotoDialog(getActivity(), -1, new PhotoDialog.PhotoDialogListener() {
                    @Override
                    public void onPhotoClick(View view) {
                        photoDialogActive = true;
                        switch (view.getId()) {
                            case R.id.ll_dia_camera:
                                openCamera();
                                break;
                            case R.id.ll_dia_album:
                                // Opens the image picker with request code 2, which
                                // onActivityResult handles through its album branch.
                                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                                startActivityForResult(intent, 2);
                                break;
                        }
                    }
                });
                photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        photoDialogActive = false;
                    }
                });
                photoDialog.setUploadListener(new PhotoDialog.UploadListener() {
                    @Override
                    public void onUploaded(String resultCode, String resultMsg) {
                        // Result "-4" shows the avatar warning; any other code hides it with
                        // INVISIBLE, which keeps its layout space.
                        avatarAuditPassed = "1".equals(resultCode);
                        avatarIllegalTag.setVisibility("-4".equals(resultCode) ? View.VISIBLE : View.INVISIBLE);
                    }
                });
                photoDialog.show();
                break;

            case R.id.btn_onle_set:
                // Debounce example: taps at 1000 and 1300 ms differ by 300 ms, so the second is
                // ignored; lastClickTime stays 1000, so a tap at 1600 ms (600 ms later) is
                // accepted.
                if (lastClickTime > 0 && (curClickTime - lastClickTime < 500)) {
                    return;
                }
                lastClickTime = curClickTime;

                String nicknameStr = nicknameInput.getText().toString().trim();
                // The trimmed nickname must be 1 to 10 characters; both failures return without a
                // request, and the length warning is shown only while the activity is alive.
                if (nicknameStr.length() == 0) {
                    ZhiboUIUtils.showShortToast(MyApplication.application, getActivity().getResources().getString(R.string.niname));
                    return;
                } else if (nicknameStr.length() > 10) {
                    Activity activity = getActivity();
                    if (activity != null && (!activity.isFinishing())) {
                        ZhiboUIUtils.showShortToast(MyApplication.application, getActivity().getResources().getString(R.string.niname_long));
                    }
                    return;
                }

                // When minganContentResult returns true, only a toast is shown and nothing is
                // submitted.
                if (!ZhiboContext.minganContentResult(nicknameStr)) {

                    UserSet.instatnce().editUserInfo(sex, nicknameStr, "0", getActivity().getResources().getString(R.string.defualt_signature), getContext(), new UserSet.IOnEditSuc() {
                        @Override
                        public void onSuc(int aCode, String aMsg, ShowLoginInfo aInfo) {
                            // onSuc is called with every response code; only -4 shows the nickname
                            // warning and the check-failed dialog, and any other code hides the
                            // warning and notifies the listener.
                            nicknameAuditFailed = aCode == -4;
                            if (aCode == -4) {
                                nicknameIllegalTag.setVisibility(View.VISIBLE);
                                InfoCheckFailedDialog checkDialog = new InfoCheckFailedDialog(ZhiboPerfectInfoDialog.this.getContext(), !avatarAuditPassed, !nicknameAuditFailed,
                                        new InfoCheckFailedDialog.ChongDialogListener() {
                                        }
                                );

                                checkDialog.show();

                            } else {
                                nicknameIllegalTag.setVisibility(View.GONE);
                                if (resultListener != null) {
                                    resultListener.onResult(authorization ? 501 : 106);
                                }
                            }
                            // Dismissal runs in both branches, so the form closes even while the
                            // check-failed dialog is showing.
                            dismiss();
                        }
                    }, token);

                } else {
                    ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.mingan));
                }
                break;
        }
    }

    private void openCamera() {
        Uri uri;
        File file = new File(photoFilePath);
        // API 24 and above use a FileProvider URI with the same authority as in onActivityResult.
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(getActivity(), AppUtils.getAppPackageName(getContext()) + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT sends the capture to photoFilePath, which the request-1 branch then reads
        // and crops.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 1);
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        HMTAgentUtil.init(getContext());
    }
}

/*
 * Lets a newly signed-in user set a nickname, sex and avatar before the hosting activity finishes.
 * onCreate copies the userId, token, password and mobile arguments into the shared
 * AppKernelManager.localUser, which loadUserInfo then reads to fetch and show the current avatar.
 * Tapping the avatar opens a PhotoDialog whose album or camera choice returns through
 * onActivityResult, goes through cropping, and is uploaded by the same dialog. Tapping submit
 * checks the nickname locally and sends the edit; the activity finishes with a result code only
 * when the server does not answer -4.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboactivity.OtherLoginActivity;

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
import com.brirovio.sina.libcommon.zhiboentity.JumpCode;
import com.brirovio.sina.libcommon.zhiboentity.ShowLoginInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.yalantis.ucrop.UCrop;
import com.zhifu.live.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class OnleFragment extends Fragment implements View.OnClickListener {
	private View view;
	private PhotoDialog photoDialog;
	private String photoPath;
	private EditText nickName;
	private Button submitButton;
	private boolean photoDialogShowing;
	private RoundImageView iv_onle_tou;
	/**
	 * Sex as sent to editUserInfo: "0" for the male button and "1" for the female one. It stays
	 * "0" until the group reports a change.
	 */
	private String sex ="0";
	private String mobile;
	private String password;
	private boolean authorization;
	private String userId;
	private String token;
	/**
	 * Flags from the last server answers, passed inverted to InfoCheckFailedDialog as its two
	 * boolean arguments.
	 */
	private boolean nicknameIllegal;
	private boolean avatarIllegal;
	private TextView avatarIllegalTag;
	private TextView nicknameIllegalTag;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(null != getArguments()){
			userId = getArguments().getString("userId");
			token = getArguments().getString("token");
			password = getArguments().getString("pass");
			mobile = getArguments().getString("mobile");
			authorization = getArguments().getBoolean("AUTHORIZATION",false);
		}

		// Creates the shared user object if no earlier screen has. It then overwrites its identity
		// fields with this fragment's arguments and sign type 0.
		if(AppKernelManager.localUser == null) {
			AppKernelManager.localUser = new InfoLocalUser();
		}

		AppKernelManager.localUser.setAiUserId(Long.valueOf(userId));
		AppKernelManager.localUser.setPassword(password);
		AppKernelManager.localUser.setPhone(mobile);
		AppKernelManager.localUser.setToken(token);
		AppKernelManager.localUser.setSignType(0);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		 view = inflater.inflate(R.layout.zhibo_onle_frag, container, false);
		initViews();
		loadUserInfo();
		return view;
	}

	/**
	 * Time of the last accepted submit tap, in milliseconds; zero means none yet.
	 */
	long lastClickTime;

	private void initViews() {
		if (getActivity() instanceof OtherLoginActivity) {
			TextView zhiboLogTitle = (TextView) getActivity().findViewById(R.id.tv_zhibo_log_title);
			zhiboLogTitle.setText(getActivity().getResources().getString(R.string.ziliao));
		}
		avatarIllegalTag = (TextView)view. findViewById(R.id.tv_avatar_illegal_tag);
		nicknameIllegalTag = (TextView)view. findViewById(R.id.tv_nickname_illegal_tag);
		// The camera writes its picture to this path and onActivityResult reads it back, so both
		// must see the same value.
		photoPath = FileUtils.createIconPath(getContext());

		Gson gson = new Gson();
		submitButton  = (Button)view. findViewById(R.id.btn_onle_set);
		nickName  = (EditText)view. findViewById(R.id.et_zhibo_nicheng);

		nickName.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps submit disabled while the field is empty. The click handler still trims
				// and re-checks, since spaces alone enable the button.
				submitButton.setEnabled(!TextUtils.isEmpty(s));
			}
		});

		iv_onle_tou  = (RoundImageView)view. findViewById(R.id.iv_onle_tou);

		RadioGroup rdogroupSex = (RadioGroup) view.findViewById(R.id.rdogp_sex);
		if(rdogroupSex != null){
			rdogroupSex.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {

					switch (checkedId){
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

		submitButton.setOnClickListener(this);
		iv_onle_tou.setOnClickListener(this);

	}

	/**
	 * 用系统照相机拍照
	 */
	private void launchCamera() {

		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = null;

		File file = new File(photoPath);
		// From Android N a file URI cannot be handed to another app. The path is therefore wrapped
		// by the app's FileProvider authority, which is the package name plus .fileprovider.
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(getActivity(),AppUtils.getPackageName(getContext()) + ".fileprovider", file);
		} else {
			uri = Uri.fromFile(file);
		}
		//设置拍摄照片的属性，指定存储uri
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		// Request code 1 marks the camera in onActivityResult; the album uses 2 and cropping uses
		// UCrop.REQUEST_CROP.
		startActivityForResult(intent,1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		// A cancelled camera, album or crop leaves the current avatar unchanged.
		if (resultCode == Activity.RESULT_CANCELED) {
			return;
		}
		//拍照的回调
		if(requestCode == 1){
			File file = new File(photoPath);
			if (Build.VERSION.SDK_INT > 22) {
				uri = FileProvider.getUriForFile(getActivity(),  AppUtils.getPackageName(getContext()) + ".fileprovider", file);
			}else {
				uri = Uri.fromFile(file);
			}
			cropPhoto(uri);       //对图片进行裁剪的方法
		}
		//返回空时return
		if(data == null){
			return;
		}

		if (requestCode == 2) {
			if (Build.VERSION.SDK_INT >= 19) {//如果是4.4或以上的版本
				uri = GetKikatUtil.getImageUri(getContext(), data.getData());        //4.4以上系统使用这种方法处理图片
			} else {//否则4.4以下就会执行该方法，两个Uri
				uri = data.getData();
			}

			cropPhoto(uri);
		}
		// The cropped image is read from PhotoDialog.cropUri, not from data. Upload happens only
		// if that URI decodes to a bitmap and a dialog exists to perform it.
		if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
			Uri imageUri = PhotoDialog.cropUri;
			if (imageUri == null) {
				return;
			}
			Bitmap bitmap = decodeUri(imageUri);
			if (bitmap == null) {
				return;
			}
			if (photoDialog != null) {
				photoDialog.dismiss();
				photoDialog.uploadAvatar(iv_onle_tou, bitmap, userId, token);
			}
		}
	}
	/**
	 * Returns null when the URI cannot be opened, and also when BitmapFactory cannot decode the
	 * stream.
	 */
	private Bitmap decodeUri(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream stream = getActivity().getContentResolver().openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;

	}
	private void cropPhoto(Uri data) {

		PhotoDialog.startCrop(data, this);
	}

	private void loadUserInfo() {
		UserSet.instatnce().getUserInfo(getContext(), "" + AppKernelManager.localUser.getAiUserId(),
				false, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo userInfo)
            {
				// photo_num arrives as a string and is parsed to an int. It is also passed with
				// the user id to BitmapUtil.getAvatarUrl to build the image URL.
				AppKernelManager.localUser.setAusPhotoNumber(Integer.valueOf(userInfo.data.photo_num));

                // The reply can arrive after the fragment is hidden or its view is gone, so the
                // image is loaded only while the fragment is visible.
                if (isVisible() && iv_onle_tou != null) {
					 String pic_url = BitmapUtil
									.getAvatarUrl(AppKernelManager.localUser.getAiUserId(),
											Integer.valueOf(userInfo.data.photo_num));
                    ImageLoader.getInstance().displayImage(pic_url, iv_onle_tou);
                }
            }

            @Override
            public void onStateError(String code) {
            }
        });
	}

	@Override
	public void onClick(View button) {
		long time = System.currentTimeMillis();
		switch (button.getId()) {
			case R.id.btn_onle_set:
				long deltaClickTime = time - lastClickTime;
				// Ignores a repeat tap within 500 ms: taps at 1000 and 1300 accept only the first,
				// while a tap at 1600 passes and becomes the new reference.
				if (lastClickTime > 0 && deltaClickTime < 500) return;
				lastClickTime = time;
				String nick =nickName.getText().toString().trim();

				if(nick.length() == 0){
					ZhiboUIUtils.showShortToast(MyApplication.application, getActivity().getResources().getString(R.string.niname));
				}else{
					// Nicknames over 10 characters after trimming are refused locally; exactly 10
					// is allowed.
					if(nick.length() > 10){
						Activity activity = getActivity();
						if (activity != null && !activity.isFinishing()) {
							ZhiboUIUtils.showShortToast(MyApplication.application, getActivity().getResources().getString(R.string.niname_long));
						}
						return;
					}

					// When minganContentResult returns true, no request is sent and the mingan
					// toast is shown instead.
					if(!ZhiboContext.minganContentResult(nick)){
						UserSet.instatnce().editUserInfo(sex,nick,"0",getActivity().getResources().getString(R.string.defualt_signature),getContext(), new UserSet.IOnEditSuc(){

									@Override
									public void onSuc(int code, String message, ShowLoginInfo dataLogin) {
										// Code -4 marks the nickname as rejected: the tag is
										// shown, the dialog reports both flags, and the screen
										// stays open. Any other code finishes the activity with
										// FLAG_RES_AUTHORIZATION when the AUTHORIZATION argument
										// was set, else 106.
										nicknameIllegal = code == -4;
										FragmentActivity fa = getActivity();
										if (code == -4){
											nicknameIllegalTag.setVisibility(View.VISIBLE);
											new InfoCheckFailedDialog(getContext(),
													!avatarIllegal,
													!nicknameIllegal, new InfoCheckFailedDialog.ChongDialogListener() {
											}).show();
										}else{
											nicknameIllegalTag.setVisibility(View.GONE);
											fa.setResult(authorization?JumpCode.FLAG_RES_AUTHORIZATION:106);
											fa.finish();
										}

									}
								},token
						);

					}else{
						ZhiboUIUtils.showShortToast(MyApplication.application, getResources().getString(R.string.mingan));
					}
				}



				break;

			case R.id.iv_onle_tou:
				// A new dialog is built on each tap and stored, since onActivityResult later uses
				// this instance to upload the cropped avatar.
				photoDialog = new PhotoDialog(getActivity(), -1, new PhotoDialog.PhotoDialogListener() {

					@Override
					public void onPhotoClick(View v) {
						photoDialogShowing = true;

						switch (v.getId()) {
							case R.id.ll_dia_album:
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
								intent.setDataAndType(
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
								startActivityForResult(intent, 2);
								break;
							case R.id.ll_dia_camera:
								launchCamera();
								break;
							default:
								break;
						}
					}
				});

				photoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						photoDialogShowing = false;
					}
				});

				photoDialog.setUploadListener(new PhotoDialog.UploadListener() {
					@Override
					public void onUploaded(String status, String photoId) {

						// avatarIllegal is set only by status "1". The tag appears only for status
						// "-4" and is otherwise INVISIBLE, which keeps its space.
						avatarIllegal = "1".equals(status);

						avatarIllegalTag.setVisibility("-4".equals(status)?View.VISIBLE:View.INVISIBLE);
					}
				});
				photoDialog.show();
				break;
		}
	}

}

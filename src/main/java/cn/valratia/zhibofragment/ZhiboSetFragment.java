/*
 * Settings screen fragment hosted by ZhiboSetActivity: onCreateView inflates the layout, and
 * initViews wires each row to onClick and fetches the host's title-bar views. onClick either
 * pushes a sub-fragment through the host's initFragmentAddback, starts another activity, cleans
 * the cache or logs out and restarts the process. Cache size is measured once per created view by
 * ComputeStoreTask, which writes the shared cacheSize field in the background and shows it on the
 * UI thread. HandCleanTask wipes the cache directory, then shows a dialog that a Timer dismisses
 * one second later. onResume relies on initViews having run, because it toggles the host bar views
 * fetched there.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.homepage.MainFragment;
import cn.valratia.me.setting.PrivacySettingActivity;
import com.dravonia.vediochat.settting.help.HelperActivity;
import cn.valratia.zhiboactivity.ZhiboModifyPwdActivity;
import cn.valratia.zhiboactivity.ZhiboSetActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboutil.JiGuangUtil;

import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.compatlibrary.KidModleUtil;
import com.brirovio.compatlibrary.getui.GeTuiCompat;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.logic.SignInOut;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.EffectDataWrap;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ActivityManagerEx;
import com.brirovio.sina.libcommon.utils.FengBoTrackUtils;
import com.brirovio.sina.libcommon.utils.UtilFile;
import com.brirovio.sina.libcommon.utils.UtilSharedP;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.SharedPreferencedUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.yanzhenjie.permission.Request;
import com.zhifu.live.R;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;

public class ZhiboSetFragment extends Fragment implements View.OnClickListener {

	/**
	 * Inflated in onCreateView; every row lookup in initViews and onResume goes through it, so it
	 * must be set before either runs.
	 */
	private View rootView;//缓存Fragment view
	private TextView idText;
	private RelativeLayout mainLayout;
	private RelativeLayout cleanLayout;
	private RelativeLayout usLayout;
	private RelativeLayout netUtilLayout;
	private RelativeLayout logoutLayout;

	private RelativeLayout kidModeLayout;
	private TextView cacheSizeText;
	/**
	 * Shared between tasks: ComputeStoreTask writes it on a background thread, its onPostExecute
	 * reads it on the UI thread, and HandCleanTask overwrites it with "0.0MB".
	 */
	private String cacheSize;
	/**
	 * Built and shown by HandCleanTask only while this is null; onDestroyView dismisses it so it
	 * does not outlive the view.
	 */
	private Dialog cleanDialog;


	/**
	 * Sub-fragments are kept in fields so repeated taps push the same instance instead of a new
	 * one each time.
	 */
	private ZhiboEditInfoFragment editInfoFragment;
	private ZhiboUsFragment usFragment;
	private ToolBoxFragment toolBoxFragment;
    private ZhiboGongNengFragment functionFragment;
	private TextView saveText; // 保存
	private TextView cancelText;// 取消
	private ImageView backImage; // 返回
	private ZhiboSetActivity setActivity;
	private SetLanguageFragment languageFragment;
	private SetTextSizeFragment textSizeFragment;

	/**
	 * Guards computeCacheSize; onCreateView resets it to false, so the size is measured once per
	 * created view.
	 */
	private boolean cacheComputed;

	private void initViews() {

		// The save, cancel and back views live in the host activity's title bar, not in rootView,
		// so they are looked up on setActivity.
		if(setActivity !=null){
			saveText = (TextView) setActivity.findViewById(R.id.tv_baocun);
			cancelText = (TextView) setActivity.findViewById(R.id.tv_cancle);
			backImage = (ImageView) setActivity.findViewById(R.id.iv_zhibo_set_back);
		}


		kidModeLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_set_qsn);
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_set_main);
		cleanLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_set_huan);
		usLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_set_us);
		netUtilLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_set_netutil);
		logoutLayout = (RelativeLayout) rootView.findViewById(R.id.zhibo_set_tui);
		idText = (TextView) rootView.findViewById(R.id.tv_zhibo_set_id);
		cacheSizeText =  (TextView) rootView.findViewById(R.id.tv_zhibo_set_m);
		rootView.findViewById(R.id.rl_setting).setOnClickListener(this);
		rootView.findViewById(R.id.zhibo_set_text_size).setOnClickListener(this);

		if (editInfoFragment == null) {
			editInfoFragment=new ZhiboEditInfoFragment();
		}
        if (functionFragment == null) {
            functionFragment=new ZhiboGongNengFragment();
        }
		if (usFragment == null) {
			usFragment = new ZhiboUsFragment();
		}
		if (languageFragment == null){
			languageFragment = SetLanguageFragment.newInstance();
		}
		if (textSizeFragment == null){
			textSizeFragment = SetTextSizeFragment.newInstance();
		}
		rootView.findViewById(R.id.rl_privacy_setting).setOnClickListener(this);
		mainLayout.setOnClickListener(this);
		cleanLayout.setOnClickListener(this);
		usLayout.setOnClickListener(this);
		netUtilLayout.setOnClickListener(this);
		logoutLayout.setOnClickListener(this);
		rootView.findViewById(R.id.zhibo_delte_acount).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.zhibo_delte_acount).setOnClickListener(this);
		idText.setOnClickListener(this);
		// Appending "" hands setText a String, whatever type the id getter returns.
		idText.setText(AppKernelManager.localUser.getAiUserId() + "");
		computeCacheSize();

		rootView.findViewById(R.id.rl_scan).setOnClickListener(this);
		rootView.findViewById(R.id.rly_multi_language).setOnClickListener(this);
		// When the teen-mode row exists it is shown and clickable; the network-tool visibility set
		// here is then decided again by the switch check below.
		if (kidModeLayout!=null) {
			netUtilLayout.setVisibility(View.GONE);
			kidModeLayout.setVisibility(View.VISIBLE);
			kidModeLayout.setOnClickListener(this);
		}

		// The network tool row is visible only when isBoomNetworkToolbox() is false.
		if (!UtilSwitch.getInstance().isBoomNetworkToolbox()){
			netUtilLayout.setVisibility(View.VISIBLE);
		}else{
			netUtilLayout.setVisibility(View.GONE);
		}

		SwitchButton adSwitch = (SwitchButton) rootView.findViewById(R.id.sb_ad_switch);
		// The preference defaults to true, so the ad switch starts checked until the user turns it
		// off.
		adSwitch.setChecked(SharedPreferencedUtils.getBoolean(getContext(),"permision_ad_can_show",true));
		if (adSwitch!=null){
			adSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					SharedPreferencedUtils.putBoolean(getContext(),"permision_ad_can_show",isChecked);
					MyApplication.isRefreshHome=true;
				}
			});
		}

		View modifModifyPwd = rootView.findViewById(R.id.zhibo_set_pwd);
		// Only the literal login type "threed" hides the change-password row; any other value,
		// including none, shows it and makes it clickable.
		if("threed".equals(ACache.get(getActivity()).getAsString("loginType"))) {
			modifModifyPwd.setVisibility(View.GONE);
		}else {
			modifModifyPwd.setVisibility(View.VISIBLE);
			modifModifyPwd.setOnClickListener(this);
		}

	}
	/**
	 * 重启应用程序
	 */
	private void restartApp() {
		// The broadcast and the "restart" cache marker must come before killProcess, since nothing
		// after that call runs.
		Intent intent = new Intent("restart.dravonia.live");
		getActivity().sendBroadcast(intent);
		ACache.get(getActivity()).put("restart","1");
		ActivityManagerEx.finishAll();
		Process.killProcess(Process.myPid());
	}




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
	}


	/**
	 * synchronized plus the flag make a second call on the same view a no-op; the flag is set
	 * right after the task is started, not when it finishes.
	 */
	private synchronized void computeCacheSize() {
		if (cacheComputed){  //已统计过，不再执行
			return;
		}
		// Each call creates a new five-thread pool just to run this one task.
		new ComputeStoreTask(getActivity()).executeOnExecutor(Executors.newScheduledThreadPool(5));
		cacheComputed = true; // 更改flag
	}


	/**
	 * Measures the app cache directory off the UI thread and shows the formatted size in
	 * cacheSizeText.
	 */
	class ComputeStoreTask extends AsyncTask<Void, Integer, Integer> {
		private final Context mContext;
		ComputeStoreTask(Context mContext){
			this.mContext = mContext;
		}

		@Override
        protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The result is 1 only when cacheSize holds a non-empty string; if the size lookup
			// throws, cacheSize keeps whatever value it had before, so the outcome depends on
			// that.
			int result = 0;
			File dir = mContext.getCacheDir();
			try {
				long filesSize = UtilFile.getFolderSize(dir);
				cacheSize = UtilFile.formatSize(filesSize);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (cacheSize!=null &&cacheSize.length()>0){
				result = 1;
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A result of 0 leaves the label as it was.
			if (result==1 && cacheSizeText !=null){
				cacheSizeText.setText(cacheSize);
			}
		}
    }


	/**
	 * Deletes the whole cache directory in the background, then resets the size label, reloads
	 * gifts and flashes a short confirmation dialog.
	 */
	class HandCleanTask extends AsyncTask<Void, Integer, Integer> {
		private final Context mContext;

		public HandCleanTask(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			//清空缓存目录下的所有文件和目录
			File cacheDir =mContext.getCacheDir();

			UtilFile.deleteRecursively(cacheDir);

			// Always returns 1, so onPostExecute's branch runs on every completed clean.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {

			if (1== result) {
				try {

					if (cleanDialog == null) {
						Activity activity = getActivity();

						// The dialog is built only while the activity is alive; otherwise the
						// label and gift steps below still run.
						if (activity != null && !activity.isFinishing()) {
							LayoutInflater inflater = LayoutInflater.from(activity);
							View view = inflater.inflate(R.layout.zhibo_qingli_dialog,null);
							ImageView clearImage = (ImageView)view.findViewById(R.id.iv_clear);

							cleanDialog = new AlertDialog.Builder(activity, R.style.dialog1).create();
							// show() comes before setContentView because AlertDialog installs its
							// own content when it is first shown, which would replace a view set
							// earlier.
							cleanDialog.show();

							cleanDialog.setContentView(view);

							Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.zhibo_dialog_enterforred);
							// A duration of 200 ms with a repeat count of 1 plays the animation
							// twice, about 400 ms in all.
							animation.setDuration(200);
							animation.setRepeatCount(1);
							clearImage.startAnimation(animation);//开始动画

							Window window = cleanDialog.getWindow();
							WindowManager.LayoutParams layoutParams = window.getAttributes();
							//不模糊显示
							layoutParams.dimAmount = 0;

							window.setAttributes(layoutParams);
							// The dialog window fills the screen; with dimAmount at 0 nothing
							// behind it is darkened.
							cleanDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
						}
					}

					// The label is set to a fixed "0.0MB" rather than measured again after the
					// delete.
					cacheSize = "0.0MB";
					cacheSizeText.setText(cacheSize);

					// Gifts are loaded again after the cache wipe.
					GiftMananger.getInstance().loadAllGifts();

					// The TimerTask runs on the Timer's own thread 1000 ms later and dismisses the
					// dialog if one was created.
					Timer timer = new Timer();
					TimerTask task = new TimerTask() {
						@Override
						public void run() {
							if (cleanDialog != null) {
								cleanDialog.dismiss();
							}
						}
					};
					timer.schedule(task, 1000);
				} catch (Exception e) {

				}
			}
			super.onPostExecute(result);
		}
    }

	/**
	 * Routes row taps; in teen mode only the teen-mode, cache clean, about, logout, help and
	 * delete-account rows pass, and any other tap (for example multi-language) shows a toast and
	 * returns.
	 */
	@Override
	public void onClick(View v) {

		// 青少年模式下只开放部分入口
		if (KidModleUtil.getInstance().isKidMode()
				&& v.getId() != R.id.zhibo_set_qsn && v.getId() != R.id.zhibo_set_huan && v.getId() != R.id.zhibo_set_us
				&& v.getId() != R.id.zhibo_set_tui
                && v.getId() != R.id.rl_setting
				&& v.getId() != R.id.zhibo_delte_acount) {
			ZhiboUIUtils.showToast(getActivity(), "青少年模式暂不支持该功能哦");
			return;
		}

		switch (v.getId()) {
			case R.id.rly_multi_language: {
				setActivity = (ZhiboSetActivity) getActivity();
				setActivity.initFragmentAddback(languageFragment);
			}break;
			case R.id.zhibo_set_main://个人设置
				setActivity = (ZhiboSetActivity) getActivity();
				setActivity.initFragmentAddback(editInfoFragment);
			break;
			case R.id.zhibo_set_huan:
				HandCleanTask handCleanTask = new HandCleanTask(getActivity());
				// The cache wipe runs on a fresh pool while EffectDataWrap is cleared at once on
				// the UI thread, without waiting for the task.
				handCleanTask.executeOnExecutor(Executors.newScheduledThreadPool(5));

				EffectDataWrap.getInstance().clear();

				break;
			case R.id.zhibo_set_us://关于直播
				setActivity = (ZhiboSetActivity) getActivity();
				setActivity.initFragmentAddback(usFragment);
				break;
			case R.id.zhibo_set_netutil://网络检测
				// The network tool fragment is created lazily here on first tap, not in initViews.
				if (toolBoxFragment == null) {
					toolBoxFragment = new ToolBoxFragment();
				}
				setActivity.initFragmentAddback(toolBoxFragment);
				break;
            case R.id.rl_scan: //扫一扫
                //检查相机和录音权限
                Request request = AndPermission.with(this);
                request.permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
                request.requestCode(1009);
                request.rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
                        AndPermission.rationaleDialog(getContext(), rationale).setMessage(getString(R.string.permission_camera_mic)).show();
                    }
                });
                request.callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, List<String> grantedPermissions) {
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                    }
                });
                request.start();
                break;
			case R.id.zhibo_set_tui:
				// Logout runs only with a signed-in user, in this order: teen-mode logout,
				// tracking, tab cache key removal, session logout, image cache clearing, push
				// alias reset and process restart.
				if (AppKernelManager.localUser!=null) {
				    KidModleUtil.getInstance().onLogout(getContext());
					FengBoTrackUtils.getInstance(getActivity()).trackLogout();
					ACache.get(getContext()).remove(MainFragment.getTabCacheKey());
					LogicCenter.getInstance().logout(getContext());
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();
					// After destroy() the image loader is set up again by initImageLoader, which
					// follows the alias reset below.
					ImageLoader.getInstance().destroy();
					if (JiGuangUtil.isGeTuiEnabled(getActivity())) {
						GeTuiCompat.setAlias(getActivity(), "");
					}
					MyApplication.application.initImageLoader();
					restartApp();
				}
				break;
			case R.id.zhibo_set_qsn:
				KidModleUtil.getInstance().openKidModeSetting(v.getContext());
				break;
			case R.id.zhibo_delte_acount:
				// The stored sign type is offset by one in the login_type parameter, so sign type
				// 0 is sent as 1.
				ZhiboWebActivity.start(getContext(), "https://web.example/logout/index.html?login_type=" + (SignInOut.getInstance().loadSignType(MyApplication.application)+1));
				break;
			case R.id.zhibo_set_pwd://修改密码
				startActivity(new Intent(getContext(), ZhiboModifyPwdActivity.class));
				break;
            case R.id.rl_setting:
                HelperActivity.start(getActivity());
                break;

				//隐私设置。
			case R.id.rl_privacy_setting:
				PrivacySettingActivity.Companion.start(getContext());
				break;
			case R.id.zhibo_set_text_size:
				((ZhiboSetActivity) getActivity()).initFragmentAddback(textSizeFragment);
				break;
			default:break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// attachToRoot is false, so the fragment manager attaches the view later.
		rootView = inflater.inflate(R.layout.zhibo_set_frag, container,false);
		// setActivity is assigned before initViews, which needs it to find the host bar views.
		setActivity = (ZhiboSetActivity) getActivity();

		cacheComputed = false; //默认设置false

	    new UtilSharedP(getActivity());

		initViews();


		return rootView;
	}




	@Override
	public void onDestroyView() {
		// Dismissing here keeps the clean dialog from staying open after the view is gone.
		if (cleanDialog != null) {
			cleanDialog.dismiss();
		}
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		HMTAgentUtil.init(getContext());

		// The title and bar buttons are set again on every resume because sub-fragments such as
		// ZhiboUsFragment change the shared title while they are shown.
		TextView tilteText = (TextView) getActivity().findViewById(R.id.tv_zhibo_set_title);
		tilteText.setText(getString(R.string.set));
		backImage.setVisibility(View.VISIBLE);
		saveText.setVisibility(View.GONE);
		cancelText.setVisibility(View.GONE);
		TextView textEdit = (TextView) rootView.findViewById(R.id.tv_tip);
		// Users whose isPwdIsInit() is true see "修改密码" in the tip text; other users keep the
		// layout's default text.
		if (AppKernelManager.localUser.isPwdIsInit()) {
			textEdit.setText("修改密码");
		}
	}

}

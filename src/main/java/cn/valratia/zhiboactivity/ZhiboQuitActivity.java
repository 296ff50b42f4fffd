/*
 * Shows the end-of-broadcast summary and lets the user share it as an image. onCreate binds the
 * views and calls init, which reads the stream's statistics from the launching intent's extras and
 * formats them. For the user's own stream, init also shows their photo, a blurred copy as
 * background, their nickname and their number. Sharing switches the layout to share mode;
 * messageHandler then captures rl_quitview as a bitmap for a share dialog and switches back, with
 * message codes 0 and 1 and short delays fixing that order.
 */
package cn.valratia.zhiboactivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.zhiboui.QuitShareDialog;
import cn.valratia.zhiboutil.ShowBitmapUtil;

import com.gyf.immersionbar.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brirovio.compatlibrary.weibo.IWeiboShareAPICompat;
import com.brirovio.sina.libcommon.info.InfoBaseResp;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.widget.ShareDialog;
import com.zhifu.live.R;

public class ZhiboQuitActivity extends ActivityEx implements View.OnClickListener {
	
	private Button backButton,shareButton;
	private TextView fansCountText;
	private TextView intimacyText;
	private TextView playTimeText;
	private TextView viewerCountText;
	private ImageView userHeadImage;
	private ImageView anchorBgImage;
	private ImageView logoImage;
	private ImageView qrImage;
	private LinearLayout shareLayout;
	
	
	/**
	 * Runs on the thread that created the activity. Code 0 captures the screen and opens the share
	 * dialog, and code 1 restores normal mode.
	 */
	Handler messageHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);			
			switch (msg.what) {				
			case 1:
				setShareMode(false);
				break;
			case 0:
				// Registers a share result receiver tied to this activity before the dialog opens.
				QuitShareDialog.registerWxReceiver(ZhiboQuitActivity.this, new ShareDialog.IonShareMsgToWX() {
					@Override
					public void onShareResult(InfoBaseResp resp) {
						resp.getErrCode();
					}
				});
				
				// Captured while share mode is on, so the image contains the logo and QR code but
				// not the back and share buttons.
				Bitmap bitmap = ShowBitmapUtil.createViewBitmap(findViewById(R.id.rl_quitview));             //获取结束页视图的bitmap
			    QuitShareDialog shareDialog = new QuitShareDialog(ZhiboQuitActivity.this,bitmap);
			    // Normal mode returns 10 ms later, after the bitmap has been taken, while the
			    // dialog stays open.
			    messageHandler.sendEmptyMessageDelayed(1, 10);
				shareDialog.show();
				break;
			}
		}
	};
	
	
	/**
	 * true hides both buttons and shows the logo and QR layout. false reverses the visibility but
	 * leaves the logo and QR backgrounds set.
	 */
	private void setShareMode(boolean state)
	{
		if (state) {
			shareButton.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			shareLayout.setVisibility(View.VISIBLE);
			logoImage.setBackgroundResource(R.mipmap.zhibo_longlong);
			qrImage.setBackgroundResource(R.mipmap.zhibo_erwei);
		}else {
			shareButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Reads extras stored under one-letter keys and fills the summary views. It needs the views
	 * bound in onCreate and an intent that carries extras.
	 */
	public void init() {
		Bundle bun = getIntent().getExtras();
		String intimacy = bun.getString("m");// 亲密度
		String viewerCount = bun.getString("a");// 观看人数
		String fansCount = bun.getString("f");// 粉丝数
		int times = bun.getInt("t");// 播放时长
		String seq = bun.getString("s");// 直播排名序号
		String likeCount = bun.getString("l");// 点赞数
		boolean isSelf=bun.getBoolean("self");
		String playTime = "";
		// times is in seconds. For example, 3725 gives hour 1, min 62 - 60 = 2 and sce 5, shown as
		// 1 hour, 2 minutes, 5 seconds. Zero hours or minutes are left out, but seconds always
		// appear, so 0 shows just 0 seconds.
		int hour = times / 3600;
		if(hour>0)
		{
			playTime += hour + getResources().getString(R.string.hours);
		}
		
		int min = times / 60 - hour * 60;
		if(min>0)
		{
			playTime += min + getResources().getString(R.string.fen);
		}
		
		int sce = times % 60;
		
		playTime += sce + getResources().getString(R.string.miao);
	
		playTimeText.setText(getString(R.string.user_count5, playTime));
		viewerCountText.setText(viewerCount);
		intimacyText.setText(ZhiboCustomUtil.formatChineseUnits(this, intimacy));
		fansCountText.setText(fansCount);
		// When a foreign language is active, ranks 1 to 3 become "first", "second" and "third".
		// Other ranks get "th" only when the locale language is "en", so "12" becomes "12th". An
		// empty rank is left as it is.
		if (MultiLanguageUtil.getInstance().isForeignLanguage()) {
			if (!TextUtils.isEmpty(seq)) {
				if (seq.equals("1")) {
					seq = "first";
				} else if (seq.equals("2")) {
					seq = "second";
				} else if (seq.equals("3")) {
					seq = "third";
				} else {
					String language = MultiLanguageUtil.getInstance().getLocale().getLanguage();
					if (!TextUtils.isEmpty(language)) {
						if (language.equals("en")) {
							seq = seq + "th";
						}
					}
				}
			}
		}

		// The rank, possibly rewritten above, fills the placeholder in the end-of-broadcast text.
		seq=String.format(getResources().getString(R.string.zhibo_end),seq);
		TextView zhiboovertext=(TextView)findViewById(R.id.tv_zhibo_over);
		zhiboovertext.setText(seq);

		TextView zanText=(TextView)findViewById(R.id.tv_end_zan);
		zanText.setText(likeCount);

		// Photo, name and number are filled from the local user only for the user's own stream.
		if(isSelf)
		{
			int featureId =AppKernelManager.localUser.getAusPhotoNumber();
			long aiNumber = AppKernelManager.localUser.getAiUserId();
			String headUrl = BitmapUtil.getUserPhotoUrl(aiNumber,
					featureId);

			ImageLoader.getInstance().displayImage(headUrl, userHeadImage, new ImageLoadingListener() {

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					// The loaded head photo is passed through BitmapUtil.blur with 10 and used as
					// the background. If loading fails, the background is left unchanged.
					Bitmap blurBitmap=BitmapUtil.blur(loadedImage,10);

					anchorBgImage.setImageBitmap(blurBitmap);

				}
			});
			TextView anchorName=(TextView)findViewById(R.id.tv_end_niname);
			anchorName.setText(AppKernelManager.localUser.getApszNickName());
			TextView anchorid=(TextView)findViewById(R.id.tv_end_num);
			anchorid.setText(getString(R.string.feng_num)+aiNumber);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
		super.onActivityResult(requestCode, responseCode, intent);
		// Every activity result, whatever its request code, is handed to the Weibo share handler.
		IWeiboShareAPICompat.getInstance().handleResult(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fanhui:
			
			finish();
			break;
			case R.id.btn_endshare:
				setShareMode(true);
				// Share mode goes on first. The 5 ms delay gives the views a chance to re-lay out
				// with the new visibility before message 0 draws them into a bitmap.
				messageHandler.sendEmptyMessageDelayed(0, 5);
				break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhibo_quit_activity2);
		ImmersionBar.with(this).statusBarDarkFont(false).statusBarColor(R.color.transparent).navigationBarColor(R.color.white).init();

		viewerCountText = (TextView) findViewById(R.id.tv_guankan_num_over);
		fansCountText = (TextView) findViewById(R.id.tv_fans_num_over);
		intimacyText = (TextView) findViewById(R.id.tv_qinmi_num_over);
		backButton =(Button)findViewById(R.id.btn_fanhui);
		shareButton=(Button)findViewById(R.id.btn_endshare);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		playTimeText = (TextView) findViewById(R.id.tv_playTime);
		userHeadImage=(ImageView)findViewById(R.id.iv_user_head);
		anchorBgImage=(ImageView)findViewById(R.id.iv_anchor_bg);
		logoImage=(ImageView)findViewById(R.id.iv_zhibo_logo);
		qrImage=(ImageView)findViewById(R.id.iv_zhibo_er);
		shareLayout=(LinearLayout)findViewById(R.id.ll_imgforshare);
		// Normal mode is set first so the share-only layout starts hidden. The views are bound
		// before init because init writes to them.
		setShareMode(false);
		init();
	}
}

/*
 * Bottom-anchored share sheet, shown as a DialogFragment, that shares the local user's live page
 * to WeChat friends or the WeChat timeline. onCreateDialog styles the window and onCreateView
 * inflates the layout. onViewCreated builds the share URL, a downsampled launcher-icon logo, an
 * avatar thumbnail and the title texts, and onStart widens the window to the screen. onClick reads
 * those fields, so it relies on onViewCreated having run.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilWeixin;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 分享对话框
 */
public class AnchorShareDialog extends DialogFragment implements View.OnClickListener {

	private String shareUrl;
	/**
	 * Four titles in a fixed order; onClick reads only index 3, the share_anchor string.
	 */
	public String[] shareTexts;
	private Bitmap logoBitmap;
	/**
	 * Result of loadAvatar; null when the cached avatar could not be decoded.
	 */
	private Bitmap thumbnailBitmap;


	/**
	 * 创建ShareDialog
	 */
	public static AnchorShareDialog newInstance() {
		return new AnchorShareDialog();

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) //按钮Listener
		{
			case R.id.lly_share_wx: {// 分享到微信好友
				// Both share paths stop with a toast when WeChat is missing; the timeline path
				// also returns silently when supportsFriends reports no support.
				if (UtilWeixin.isInstalled(getActivity()) == false) {
					Toast.makeText(getActivity(), R.string.no_find_wx,
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Prefers the avatar thumbnail and falls back to the logo, then compresses it to
				// bytes for the share call.
				Bitmap thumb = (this.thumbnailBitmap == null) ? this.logoBitmap
						: this.thumbnailBitmap;
				byte[] thumbData = UtilWeixin.compressThumbnail(thumb, false);
				// Wraps the nickname in corner brackets and appends the live notice; the title is
				// shareTexts[3].
				String content = "『" + AppKernelManager.localUser.getApszNickName() + "』"
						+ v.getContext().getString(R.string.someone_is_live);
				UtilWeixin.shareWebpageToFriends(getActivity(), thumbData,
						this.shareUrl, this.shareTexts[3], content);
				break;
			}

			case R.id.lly_share_momont: {// 分享到朋友圈
				if (UtilWeixin.isInstalled(getActivity()) == false) {
					Toast.makeText(getActivity(), R.string.no_find_wx,
							Toast.LENGTH_SHORT).show();
					return;
				}
				boolean flag = UtilWeixin.supportsFriends(getActivity());
				if (!flag)
					return;

				Bitmap briPic = (this.thumbnailBitmap == null) ? this.logoBitmap
						: this.thumbnailBitmap;
				byte[] thPic = UtilWeixin.compressThumbnail(briPic, false);
				UtilWeixin.shareWebpageToTimeline(getActivity(), this.shareUrl,
						this.shareTexts[3], thPic);
				break;
			}
			case R.id.btn_cancel: {// Cancel
				dismiss();
				break;
			}
		}

	}


	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.DialogShareAnchor);
		Window window = dialog.getWindow();
		window.getAttributes().windowAnimations = R.style.mystyle;// 添加动画
		window.setGravity(Gravity.BOTTOM); // dialog显示在底部
		return dialog;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.dialog_anchor_share, container);

	}

	@Override
	public void onStart() {
		super.onStart();
		// change dialog width
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Keeps the current height and sets the width to the display width in pixels; by onStart
		// the dialog window exists.
		getDialog().getWindow().setLayout(dm.widthPixels,
				getDialog().getWindow().getAttributes().height);// 宽度设为屏幕宽度
	}

	/**
	 * Full-size decoded avatar; only the scaled copy is returned.
	 */
	Bitmap avatarSource;
	/**
	 * Finds the disk-cache file for the avatar URL built from the user id and photo number, then
	 * decodes it. The bitmap is scaled to 100x100, recompressed at quality 25 and decoded again to
	 * give a small thumbnail. Returns null when the file does not decode, which makes onClick use
	 * the logo.
	 */
	private Bitmap loadAvatar(){
		File avatarFile = ImageLoader.getInstance().getDiskCache().get(BitmapUtil
				.getAvatarUrl(AppKernelManager.localUser.getAiUserId(),
						AppKernelManager.localUser.getAusPhotoNumber()));

		avatarSource = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
		if(avatarSource!=null){
			Bitmap bitmap =ZhiboContext.zoomImage(avatarSource, 100.0, 100.0);// 压缩
			ByteArrayOutputStream baos = ZhiboContext.compressImage(bitmap, 25);
			ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
			return BitmapFactory.decodeStream(bais);
		}
		return null;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);


		view.findViewById(R.id.lly_share_wx).setOnClickListener(this);
		view.findViewById(R.id.lly_share_momont).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);//取消

		 // The six arguments fill the placeholders in order: a fixed pid, the device qid, the MAC,
		 // the app version name, the user id as share_id and Constant.PID as types.
		 shareUrl = String.format("http://wechat.streamapp.example/login/wechatlogin.html?callback=http://app.streamapp.example/frontend/web/index.php?r=anchorjump/jump&pid=%s&qid=%s&mac=%s&version=%s&share_id=%s&types=%s",
				"165",UtilManager.getInstance().getPhone(getActivity()).getQid(), ZhiboContext.getMac(),
				AppUtils.getVersionName(getActivity()), AppKernelManager.localUser.getAiUserId()+"", Constant.PID+"");



		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first decode only reads the icon's size into outWidth and outHeight, so inSampleSize
		// is chosen before any pixels load.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher, opts);
		int w = 200;
		int h = 200;
		// 缩放到约 200x200 以内，取较大的缩放比
		int sampleSize;
		if (opts.outHeight <= h && opts.outWidth <= w) {
			sampleSize = 1;
		} else {
			// Example: a 500x300 icon gives round(1.5)=2 for height and round(2.5)=3 for width, so
			// sampleSize becomes 3; a 192x192 icon keeps 1.
			sampleSize = Math.round(opts.outHeight / (float) h);
			int wRatio = Math.round(opts.outWidth / (float) w);
			if (sampleSize <= wRatio)
				sampleSize = wRatio;
		}
		opts.inSampleSize = sampleSize;


		// Reset so the second decode returns a real bitmap at the computed sample size.
		opts.inJustDecodeBounds = false;
		this.logoBitmap = BitmapFactory.decodeResource(getResources(),
				R.mipmap.ic_launcher, opts);


		this.thumbnailBitmap =loadAvatar();


		String nickName = AppKernelManager.localUser.getApszNickName();
		String shareHotTitle = String.format(getString(R.string.share_text34), nickName);
		String normalShareTitle2 = nickName + getString(R.string.share_text2);
		String normalShareTitle = nickName + getString(R.string.share_text1);
		String title4ShareGold = getString(R.string.share_anchor);
		shareTexts = new String[]{normalShareTitle,
				normalShareTitle2,
				shareHotTitle,
				title4ShareGold};


	}
}

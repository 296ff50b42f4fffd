/*
 * Shows a share sheet that builds one tracking URL for a web page and hands it to the QQ, Weibo,
 * WeChat, Facebook or Twitter helpers below. The constructor fixes the title and description and
 * prepares a small thumbnail from Fresco's disk cache. display() inflates the layout, wires the
 * buttons to onClick, chooses which buttons are visible and places the window by orientation.
 * onClick appends session, user and target parameters to baseUrl and calls the matching shareTo
 * method. On dismiss, the dialog notifies the listeners added through addDismissListener, and the
 * static registerWechatReceiver listens for the WeChat result broadcast.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.share.model.ShareLinkContent;
import com.brirovio.compatlibrary.qq.IUiListenerCompat;
import com.brirovio.compatlibrary.qq.TencentCompat;
import com.brirovio.compatlibrary.qq.UiErrorCompat;
import com.brirovio.compatlibrary.weibo.IWeiboShareAPICompat;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.InfoBaseResp;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilWeixin;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

public class ShareWebDialog extends Dialog implements View.OnClickListener,
		DialogInterface.OnDismissListener {
	/**
	 * The dialog registers itself as its own dismiss listener in the constructor, so every
	 * dismissal reaches this loop, which calls the listeners in the order they were added.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		for (int i = 0; i < dismissListeners.size(); i++) {
			dismissListeners.get(i).onDismiss();
		}
	}

	/**
	 * Static, so one value is shared by all instances; onClick overwrites it before each share.
	 */
	private static String loginType = "";
	private String title;
	private String description;

	/**
	 * Full-size decode of the cached image file; it stays null when the image is not in the disk
	 * cache.
	 */
	Bitmap cachedBitmap;

	/**
	 * display() sets this dialog as the click listener for each of these ids.
	 */
	private final int[] shareButtonIds = new int[] { R.id.ll_share_qq,
			R.id.ll_share_weibo, R.id.ll_share_facebook,
			R.id.ll_share_twitter, R.id.ll_share_weixin, R.id.ll_share_weipyq };
	private final Context context;
	private FrameLayout shareLayout;
	/**
	 * The target code that onClick sets and sends as the type parameter: Weixin 4, Weibo 8,
	 * Moments 6, QQ 7, Facebook 1, Twitter 2.
	 */
	private int shareType = 0;

	/**
	 * The broadcast action that registerWechatReceiver filters on.
	 */
	private static final String WECHAT_SHARE_WEB_ACTION = "ACTION_WECHAT_SEND_MESSAGE_WEB";
	private String baseUrl;
	private String imageUrl;
	/**
	 * Supplied by the caller; the WeChat paths use it when compressedThumbnail is null, and Weibo
	 * gets both bitmaps.
	 */
	private Bitmap thumbnail;
	/**
	 * Built from the cache by loadCachedThumbnail; it is null when imageUrl is empty or the image
	 * is not cached.
	 */
	private Bitmap compressedThumbnail;
	private TencentCompat tencentCompat;
	public ShareWebDialog(Context context, int theme, String baseUrl,
                          String imageUrl, Bitmap BitmapIcon, String desc, String title) {
		super(context, theme);
		this.context = context;
		this.baseUrl = baseUrl;
		this.imageUrl = imageUrl;
		thumbnail = BitmapIcon;
		// This must come after imageUrl is assigned, because loadCachedThumbnail reads that field.
		compressedThumbnail = loadCachedThumbnail();
		description = desc;
		this.title = title;
		// A null or empty description becomes an empty string.
		if (TextUtils.isEmpty(description)) {
			description = "";
		}
		// Title falls back to the raw desc argument, not the normalized description, so the title
		// stays null when both arguments are null.
		if (TextUtils.isEmpty(title)) {
			this.title = desc;
		}
		
		setOnDismissListener(ShareWebDialog.this);
	}

	// Loads the image from Fresco's disk cache and shrinks it into a small thumbnail
	private Bitmap loadCachedThumbnail() {
		Bitmap compressedBitmap = null;
		if (!TextUtils.isEmpty(imageUrl)) {
			Uri uri = Uri.parse(imageUrl);
			// Looks up the disk cache with a key equal to the URI string; a null result means the
			// image is not cached and the method returns null.
			FileBinaryResource resource = (FileBinaryResource) Fresco
					.getImagePipelineFactory()
					.getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
			if (resource != null)
				cachedBitmap = BitmapFactory.decodeFile(resource.getFile()
						.getAbsolutePath());
			if (cachedBitmap != null) {
				// Passes 100 and 100 to zoomImage and 25 to compressImage, then decodes the
				// compressed bytes back into a Bitmap that serves as the thumbnail.
				Bitmap source = ZhiboContext.zoomImage(cachedBitmap,
						100, 100);
				ByteArrayOutputStream baos = ZhiboContext.compressImage(
						source, 25);
				ByteArrayInputStream bis = new ByteArrayInputStream(
						baos.toByteArray());
				compressedBitmap = BitmapFactory.decodeStream(bis);
			}
		}
		return compressedBitmap;
	}

	/**
	 * Registered at the highest priority. The receiver shows the success toast only for error code
	 * 0, and it unregisters itself after the first broadcast that carries an "onResp" extra,
	 * whatever the code. Broadcasts without that extra leave it registered. It must be registered
	 * before the WeChat share for the result to be seen.
	 */
	public static void registerWechatReceiver(final Context context) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(WECHAT_SHARE_WEB_ACTION);
		filter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context receiverContext, Intent data) {
				if (data.getSerializableExtra("onResp") != null) {
					InfoBaseResp resp = (InfoBaseResp) data
							.getSerializableExtra("onResp");
					if (resp.getErrCode() == 0) {
						ZhiboUIUtils.showToast(receiverContext,
								receiverContext.getString(R.string.share_ok));
					}
					receiverContext.unregisterReceiver(this);
				}
			}
		}, filter);
	}

	public void display() {
		// The inflated layout is kept, so later calls to display() reuse the same views.
		if (shareLayout == null) {
			shareLayout = (FrameLayout) LayoutInflater.from(context)
					.inflate(R.layout.share_framelayout_web, null);
		}
		setContentView(shareLayout);

		for (int id : shareButtonIds) {
			shareLayout.findViewById(id).setOnClickListener(this);
		}
		// Facebook and Twitter are always hidden, so their onClick branches run only if something
		// else makes those buttons visible.
		findViewById(R.id.ll_share_facebook).setVisibility(View.GONE);
		findViewById(R.id.ll_share_twitter).setVisibility(View.GONE);
		findViewById(R.id.ll_share_weixin).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_share_weipyq).setVisibility(View.VISIBLE);
		findViewById(R.id.ll_share_qq).setVisibility(View.VISIBLE);
		// The Weibo button is shown only when the package name is empty or matches one of the
		// three listed names; any other package hides it.
		if (!AppUtils.getPackageName(context).equals("")
				&& !AppUtils.getPackageName(context).equals("com.fengbo.live")
				&& !AppUtils.getPackageName(context).equals("com.dravonia.live")
				&& !AppUtils.getPackageName(context).equals("com.dravonia.game.liveassistant")) {
			findViewById(R.id.ll_share_weibo).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_share_weibo).setVisibility(View.VISIBLE);
		}

		Window mWindow = getWindow();
		setCanceledOnTouchOutside(true);
		// Portrait slides the sheet up from the bottom at full display width. Landscape slides it
		// in from the right at full display height. Both branches cast context to Activity, so the
		// dialog needs an Activity context.
		boolean isPort = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		WindowManager.LayoutParams lp;
		if (isPort) {
			mWindow.setGravity(Gravity.BOTTOM);
			mWindow.setWindowAnimations(R.style.animation_from_bottom);
			Display d = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			lp = mWindow.getAttributes();
			lp.width = d.getWidth();
		} else {
			mWindow.setGravity(Gravity.RIGHT);
			mWindow.setWindowAnimations(R.style.animation_from_right);
			Display d = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			lp = mWindow.getAttributes();
			lp.height = d.getHeight();
		}
		lp.alpha = 1.0f;
		mWindow.setAttributes(lp);
		show();

	}

	/**
	 * TencentCompat is created once and then reused. A missing or empty QQ app id makes the method
	 * return without sharing and without a toast. The callbacks report cancel, error or success by
	 * toast, and errors are also logged.
	 */
	public void shareToQq(Context context, String shareUrl) {

		if (tencentCompat == null) {
			String appid = ZhiboContext.QQOPEN.getQQAPPID(context);
			if (appid == null || appid.isEmpty()) {
				return;
			}
			tencentCompat = new TencentCompat(context, appid);

		}
		tencentCompat.shareToQQ((Activity) context, shareUrl,
				context.getString(R.string.app_name), compressedThumbnail, imageUrl,
				title, description, new IUiListenerCompat() {
					@Override
					public void onCancel() {
						ZhiboUIUtils.showToast(context,
								R.string.share_cancel);

					}

					@Override
					public void onError(UiErrorCompat e) {
						ZhiboUIUtils.showToast(context,
								R.string.share_lose);
						UtilLog.log("qq", e.toString());

					}

					@Override
					public void onComplete(Object response) {
						ZhiboUIUtils.showToast(context,
								R.string.share_ok);
					}
				});
	}

	/**
	 * Holds the listeners that onDismiss calls; duplicates are allowed.
	 */
	private ArrayList<OnShareWebDismissListener> dismissListeners = new ArrayList<OnShareWebDismissListener>();

	public interface OnShareWebDismissListener {
		void onDismiss();
	}

	/**
	 * The list is created here again if it has become null.
	 */
	public void addDismissListener(OnShareWebDismissListener listener) {
		if (dismissListeners == null) {
			dismissListeners = new ArrayList<OnShareWebDismissListener>();
		}
		this.dismissListeners.add(listener);
	}

	/**
	 * Asks PackageManager for the Weibo client package; NameNotFoundException means it is not
	 * installed, and a null context also gives false.
	 */
	boolean isWeiboInstalled(Context context) {
		if (context == null)
			return false;
		try {
			context.getPackageManager().getPackageInfo("com.sina.weibo",
					PackageManager.GET_GIDS);

			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Removes every entry equal to listener, not just the first, using the iterator so the list is
	 * not changed during the loop.
	 */
	public void removeDismissListener(OnShareWebDismissListener listener) {
		if (dismissListeners != null && dismissListeners.size() != 0) {
			Iterator<OnShareWebDismissListener> it = dismissListeners
					.iterator();
			while (it.hasNext()) {
				OnShareWebDismissListener myListener = it.next();
				if (myListener.equals(listener)) {
					it.remove();
				}
			}
		}
	}

	/**
	 * Always returns true; the result of the share is not reported back here.
	 */
	public boolean shareToFacebook(Context context, String url) {
		ShareLinkContent.Builder shareLinkContentBuilder = new ShareLinkContent.Builder();
		shareLinkContentBuilder.setContentUrl(Uri.parse(url));
		ShareLinkContent shareLinkContent = shareLinkContentBuilder.build();
		com.facebook.share.widget.ShareDialog.show(UtilWindow.getActivity(context), shareLinkContent);
		return true;
	}

	/**
	 * Returns false with a toast when Weibo is not installed. Otherwise it initializes the shared
	 * API on each call and passes the title and both thumbnails.
	 */
	public boolean shareToWeibo(final Context context, final String shareUrl) {

		if (!isWeiboInstalled(context)) {
			ZhiboUIUtils
					.showToast(context, R.string.please_install_webo);
			return false;
		}
		IWeiboShareAPICompat.getInstance().init(context);
		IWeiboShareAPICompat.getInstance().share(shareUrl, true, true, true,
				false, false, false, title, thumbnail, compressedThumbnail);

		return true;
	}

	/**
	 * Builds a tweet with the title, the share URL and imageUrl as the image, then starts it with
	 * request code 900. A malformed share URL makes it return false.
	 */
	public boolean shareToTwitter(final Context context,  String url) {
		try {
			TweetComposer.Builder builder = new TweetComposer.Builder(context)
					.text(title).url(new URL(url));
			Uri uri = Uri.parse(imageUrl);

			builder.image(uri);

			final Intent intent = builder.createIntent();

			UtilWindow.getActivity(context).startActivityForResult(
					intent, 900);
			return true;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns false with a toast when WeChat is missing. Otherwise it sends the compressed
	 * thumbnail, or the caller's bitmap when that is null, to a friend chat.
	 */
	public boolean shareToWeixin(final Context context, final String shareUrl) {
		if (!UtilWeixin.isInstalled(context)) {
			ZhiboUIUtils.showToast(context,
					R.string.install_wx_first);
			return false;
		}
		byte[] bytes = UtilWeixin.compressThumbnail(compressedThumbnail == null? thumbnail: compressedThumbnail,
				false);
		UtilWeixin.shareWebpageToFriends(context, bytes, shareUrl, title,
				description);
		return true;
	}

	/**
	 * Returns false when WeChat is missing, with a toast, or when the timeline is unsupported,
	 * without a toast.
	 */
	public boolean shareToWeixinMoments(final Context context,
			final String shareUrl) {
		if (!UtilWeixin.isInstalled(context)) {
			ZhiboUIUtils.showToast(context,
					R.string.install_wx_first);
			return false;
		}
		if (UtilWeixin.supportsTimeline(context)) {
			Bitmap BitmapToShare = compressedThumbnail == null? thumbnail: compressedThumbnail;
			boolean full = false;
			byte[] thumb = UtilWeixin.compressThumbnail(BitmapToShare, full);
			UtilWeixin.shareWebpageToTimeline(context, shareUrl, title, thumb);
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		// Picks the separator for the first appended parameter: "page" becomes "page?" and
		// "page?a=1" becomes "page?a=1&".
		String queryBaseUrl = baseUrl + (baseUrl.contains("?") ? "&" : "?");

		// family_id is the user's family id only for a family leader, and 0 otherwise. The
		// timestamp differs on every click, so no two share URLs are the same. Each branch below
		// then appends, for example, "&loginType=qq&type=7".
		String shareUrl = queryBaseUrl + ""
				+ UtilManager.getInstance().getSession(context).getUrlParam() + "&user_id="
				+ AppKernelManager.localUser.getAiUserId() + "&family_id="
				+ (AppKernelManager.localUser.isFamilyLeader()? AppKernelManager.localUser.getFamilyId() : 0) + "&pid="
				+ ZhiboContext.PID+"&version="+ AppUtils.getVersionName(getContext())+ "&timestamp=" + System.currentTimeMillis();

		if (v.getId() == R.id.ll_share_weixin) { // 微信分享
			shareType = 4;
			loginType = "weixin";
			shareUrl = shareUrl + "&loginType=" + loginType + "&type="
					+ shareType;
			shareToWeixin(getContext(), shareUrl);
		} else if (v.getId() == R.id.ll_share_weibo) { // 微博
			shareType = 8;
			loginType = "weibo";
			shareUrl = shareUrl + "&loginType=" + loginType + "&type="
					+ shareType;
			shareToWeibo(context, shareUrl);
		} else if (v.getId() == R.id.ll_share_weipyq) { // 微信朋友圈
			shareType = 6;
			loginType = "weixin";
			shareUrl = shareUrl + "&loginType=" + loginType + "&type="
					+ shareType;
			shareToWeixinMoments(context, shareUrl);
		} else if (v.getId() == R.id.ll_share_qq) { // qq分享
			shareType = 7;
			loginType = "qq";
			shareUrl = shareUrl + "&loginType=" + loginType + "&type="
					+ shareType;
			shareToQq(context, shareUrl);
		} else if (v.getId() == R.id.ll_share_facebook) { // facebook分享
			shareType = 1;
			loginType = "facebook";
			shareUrl = shareUrl + "&loginType=" + loginType + "&type="
					+ shareType;
			shareToFacebook(context, shareUrl);
		} else if (v.getId() == R.id.ll_share_twitter) { // twitter分享
			shareType = 2;
			loginType = "twitter";
			shareUrl = shareUrl + "&loginType=" + loginType + "&type="
					+ shareType;
			shareToTwitter(context, shareUrl);
		}
		// In landscape the sheet closes after any click; in portrait it stays open.
		boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

		if (isLandscape) {
			dismiss();
		}
	}
}

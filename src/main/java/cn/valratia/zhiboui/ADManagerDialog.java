/*
 * Shows a full-screen ad dialog and, when an ad is present, closes it by itself two seconds after
 * the image request starts. showAd calls initAdView, which calls loadAd, then sizes the window to
 * the screen and shows it. loadAd does nothing unless adData holds an ad. Otherwise it makes the
 * image clickable, starts an uncached ImageLoader request and queues a delayed message, which
 * MyHandler turns into dismiss. onDismiss clears pending messages and drops the handler.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.brirovio.sina.libcommon.utils.ACache;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.ADSplassEntity;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告页之主界面
 */
public class ADManagerDialog extends Dialog implements DialogInterface.OnDismissListener,View.OnClickListener {


    /**
     * Held weakly so the dialog does not keep the activity alive; each use calls get() again.
     */
    private final WeakReference<Activity> activityRef;
    private View rootView;
    private ImageView adImageView;
    private List<ADSplassEntity> adSplassEntities= new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the dialog;
     * onDismiss sets this field to null.
     */
    private MyHandler handler = new MyHandler();
    /**
     * loadAd returns at once while this is null, so neither the image request nor the auto-close
     * is scheduled.
     */
    private ADSplassEntity.ADBean adData = null;
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 8000:
                    if (ADManagerDialog.this.isShowing()) {
                        ADManagerDialog.this.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public ADManagerDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        activityRef = new WeakReference<Activity>((Activity) context);
        if (rootView == null) {
            rootView = View.inflate(activityRef.get(), R.layout.dialog_ad, null);
        }
        ACache.get(activityRef.get());

        setContentView(rootView);
        Gson gson = new Gson();

	}

	/**
	 * With memory and disk caching off, each loadAd fetches the image again. RGB_565 uses 2 bytes
	 * per pixel instead of 4 and has no alpha, and EXACTLY_STRETCHED scales the bitmap to fill the
	 * target view.
	 */
	private DisplayImageOptions buildDisplayOptions() {
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
		builder.cacheInMemory(false);
		builder.cacheOnDisk(false);
		builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
		builder.bitmapConfig(Bitmap.Config.RGB_565);
		builder.delayBeforeLoading(0);
		builder.resetViewBeforeLoading(false);

		return builder.build();

	}


	private void initAdView() {
		this.adImageView = ((ImageView) this.rootView.findViewById(R.id.iv_ad));

		// Cleared first so the image is not clickable unless loadAd has an ad to show.
		this.adImageView.setOnClickListener(null);
		loadAd();
	}


	private void loadAd() {

		if (adData == null) return;
		adImageView.setVisibility(View.VISIBLE);
		this.adImageView.setClickable(true);
		this.adImageView.setOnClickListener(this);
		// The request URL is a fixed prefix plus the ad's material name; on success the image is
		// made visible again.
		ImageLoader.getInstance().displayImage("https://img.streamapp.example/pic/" + adData.getMaterical(), adImageView, buildDisplayOptions(), new SimpleImageLoadingListener() {

			@Override
			public void onLoadingStarted(String s, View view) {
				super.onLoadingStarted(s, view);
			}

			@Override
			public void onLoadingComplete(String s, View view, Bitmap bitmap) {
				super.onLoadingComplete(s, view, bitmap);
				adImageView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String s, View view, FailReason failReason) {
				super.onLoadingFailed(s, view, failReason);
			}
		});


		// 2 秒后自动关闭广告
		Message closeMessage = this.handler.obtainMessage();
		// Must equal the value MyHandler.handleMessage switches on, or the delayed message is
		// ignored.
		closeMessage.what = 8000;
		this.handler.sendMessageDelayed(closeMessage, 2000L);

    }

	public void showAd() {
		// initAdView runs before show so the click listener and the close timer are in place
		// before the window appears; a touch outside cancels the dialog.
		this.initAdView();
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle_ad);
		setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = ZhiboUIUtils.getScreenWidth(this.activityRef.get());
		layoutParams.height = ZhiboUIUtils.getScreenHeight(this.activityRef.get());
		window.setAttributes(layoutParams);
		show();

	}

    @Override
    public void onClick(View view) {
        // Ad clicks do nothing; the back case calls onBackPressed, which cancels the dialog
        // because it stays cancelable.
        switch (view.getId()) {
            case R.id.iv_ad:
                // 点击广告图片不做处理
                break;
            case R.id.iv_zhibo_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removing all callbacks and messages stops a pending auto-close. Once the handler is
        // nulled, loadAd would fail on it, so the instance must not be shown again.
        if(this.handler!=null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }
}

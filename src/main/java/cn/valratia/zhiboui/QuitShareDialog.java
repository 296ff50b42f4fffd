/*
 * Shows a share card for the screenshot taken when leaving the streaming room and sends it to
 * social platforms. The constructor writes the bitmap to a fixed JPEG file, onCreate inflates the
 * layout and wires the four visible share tiles and the close button, and show sizes the preview
 * and loads that same file. Each tile click builds the share link in onClick, calls the platform
 * method and reports the share. QQ, Twitter and WeChat Moments are given the saved file's path,
 * while WeChat friends and Weibo receive the bitmap itself.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.valratia.zhiboutil.ShowBitmapUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.brirovio.compatlibrary.qq.IUiListenerCompat;
import com.brirovio.compatlibrary.qq.TencentCompat;
import com.brirovio.compatlibrary.qq.UiErrorCompat;
import com.brirovio.compatlibrary.weibo.IWeiboShareAPICompat;
import com.brirovio.sina.libcommon.info.InfoBaseResp;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.UserReport;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilWeixin;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.ShareDialog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;
import com.zhifu.live.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 退出推流间时的分享界面。
 */
public class QuitShareDialog extends Dialog implements View.OnClickListener
{
	/**
	 * Only these four tiles are made visible and wired; the Facebook and Twitter cases in onClick
	 * get no listener here.
	 */
	private final int[] divIds = { R.id.ll_share_weixin, R.id.ll_share_weipyq, R.id.ll_share_qq, R.id.ll_share_weibo};

	private ImageView close;

	private File bitmapDir;
	/**
	 * userId and aiUserId are both taken from getAiUserId, so the share reports receive the same
	 * value twice.
	 */
	private long userId;
	private long aiUserId;
	private Bitmap bitmap;
	private String shareText;
	private Bitmap weibo_img;
    private SimpleDraweeView iv_quitbit;
	private Context context;
	/**
	 * Static, so the last platform chosen is shared by every instance; it is only appended to the
	 * Facebook, Twitter and Weibo links.
	 */
	private static String loginType = "";
    private TencentCompat tencent;

	public QuitShareDialog(Context context, Bitmap bitmap) {
		super(context, R.style.MyDialog2);
		this.context=context;
		this.bitmap = bitmap;
		aiUserId = AppKernelManager.localUser.getAiUserId();
		// The file is written before show runs, and show loads it back by path; bitmapDir is set
		// here and every later path lookup depends on it.
		saveBitmap(bitmap);
		userId = AppKernelManager.localUser.getAiUserId();
		shareText = " ";
		AppKernelManager.localUser.getApszNickName();
		// The launcher icon is passed to the Weibo share along with the screenshot.
		weibo_img = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher);
	}
	/**
	 * Used by Twitter and WeChat Moments: with no bitmap, a fixed web image address is returned
	 * instead of the local file path.
	 */
	private String getImagePath() {
		if (bitmap == null) {
			return "http://share.example/images/app.ico";
		} else {
			return bitmapDir.getPath() + "/VIDEOQUITBITMAP.jpg";
		}
	}


	/**
	 * Registers a receiver at maximum priority for the WeChat send-result action. It forwards the
	 * first intent that carries an onResp extra to the listener and then unregisters itself, so
	 * each registration delivers one result; intents without that extra, or a null listener, leave
	 * it registered.
	 */
	public static void registerWxReceiver(Context context, final ShareDialog.IonShareMsgToWX listener) {
	    IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_WECHAT_SEND_MESSAGE");
		intentFilter.setPriority(Integer.MAX_VALUE);
		BroadcastReceiver msgReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (intent.getSerializableExtra("onResp") != null && listener !=null){
					listener.onShareResult((InfoBaseResp) intent.getSerializableExtra("onResp"));
					context.unregisterReceiver(this);
				}
			}
		};
		context.registerReceiver(msgReceiver, intentFilter);
    }

    private void initViews() {
        // Window setup runs after setContentView in onCreate, so the layout is already attached.
        configureWindow();
       iv_quitbit = (SimpleDraweeView) findViewById(R.id.iv_quit_bit);
      
        // 将分享划分别点击监听器
        for (int i = 0; i < divIds.length; i++) {
            findViewById(divIds[i]).setVisibility(View.VISIBLE);
            findViewById(divIds[i]).setOnClickListener(this);
        }
        close = (ImageView) findViewById(R.id.iv_btn_close);
        UtilManager.getInstance().getPhone(getContext()).getQid();
        
        close.setOnClickListener(this);
    }

    /**
     * 调整窗口属性。
     */
    private void configureWindow() {
        // Touches outside do not cancel this dialog; only the close button or a Facebook or
        // Twitter share dismisses it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = d.getWidth();
        window.setAttributes(p);
    }
    
    /**
     * 分享到qq
     */
    public void shareToQq(Context context) {
        // The TencentCompat client is created once and reused; with no QQ app id configured the
        // share is skipped silently. The context must be an Activity for the cast below.
        if(tencent == null) {
            String appId = ZhiboContext.QQOPEN.getQQAPPID(context);
            if(appId == null || appId.isEmpty()) {
                return;
            }
            tencent = new TencentCompat(context, appId);
        }
        tencent.shareImage((Activity) context, bitmap, (bitmapDir.getPath() + "/VIDEOQUITBITMAP.jpg"), AppUtils.getAppName(getContext()), new IUiListenerCompat() {
            @Override
            public void onCancel() {

            }
            @Override
            public void onError(UiErrorCompat e) {
                UtilLog.logInfo("qq", e.toString());
            }
            @Override
            public void onComplete(Object o) {
                
            }
        });
    }
    
    /**
     * Uses external storage when an SD card is present, otherwise the data directory, then a
     * picture/data subfolder under it. If that path exists as a plain file, it is deleted so
     * mkdirs can create the folder. The fixed file name means each dialog overwrites the previous
     * screenshot.
     */
    public void saveBitmap(Bitmap ndscreenshot) {
        ShowBitmapUtil.hasSdCard();
        if (ShowBitmapUtil.hasSdCard()) {
            bitmapDir = Environment.getExternalStorageDirectory();
        } else {
            bitmapDir = Environment.getDataDirectory();
        }
        bitmapDir = new File(bitmapDir.getPath() + "/picture/data/");
        if (!bitmapDir.isDirectory()) {
            bitmapDir.delete();
            bitmapDir.mkdirs();
        }
        if (!bitmapDir.exists()) {
            bitmapDir.mkdirs();
        }
        ShowBitmapUtil.saveBitmap(bitmapDir.getPath(), "VIDEOQUITBITMAP.jpg",
                ndscreenshot);
    }

	/**
	 * Opens the Facebook link-share dialog for the URL on the activity behind the context, and
	 * returns true whatever the outcome.
	 */
	public boolean shareToFacebook(Context context,String url)
	{
			ShareContent.Builder<ShareLinkContent, ShareLinkContent.Builder> builder = new ShareLinkContent.Builder();

			builder.setContentUrl(Uri.parse(url));

			ShareLinkContent content = builder.build();

			com.facebook.share.widget.ShareDialog.show(UtilWindow.getActivity(context), content);

			return true;
	}
	public void shareToWeibo(Context context,String url)
	{

		// 判断是否安装微博
		if (!isWeiboInstalled(context)) {
			ZhiboUIUtils.showShortToast(context,
					context.getString(R.string.please_install_webo));
			return;
		}
		// The share API singleton is initialised with the context on every call, then shares the
		// text, the icon and the screenshot with the link.
		IWeiboShareAPICompat weboApi = IWeiboShareAPICompat.getInstance();
		weboApi.init(context);
		weboApi.share(url,true,true,true,false,false,false,shareText, weibo_img, bitmap);
	}

	/**
	 * Installed means the Weibo package resolves in the package manager; a null context or a
	 * missing package gives false.
	 */
	boolean isWeiboInstalled(Context context){
		if(context == null){
			return false;
		}
		try{
			context.getPackageManager().getPackageInfo("com.sina.weibo",PackageManager.GET_GIDS);
		}catch (PackageManager.NameNotFoundException e){
			return false;
		}

		return true;
	}

	public boolean shareToTwitter(Context context,String url){
        try {
    		TweetComposer.Builder builder = new TweetComposer.Builder(context);
    		
    		// Fails only on a malformed link, returning false; otherwise the composer intent
    		// starts with request code 900 and true is returned whether or not the tweet is sent.
    		builder.text(AppUtils.getAppName(getContext()))
    		       .url(new URL(url))
    		       .image(Uri.parse(getImagePath()) );
    		Intent intent = builder.createIntent();

    		UtilWindow.getActivity(context).startActivityForResult(intent, 900);
    		return true;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }
	}
	

	/**
	 * The url is ignored: the bitmap is compressed to JPEG at quality 100 and sent as bytes, so
	 * bitmap must be non-null. Returns false only when WeChat is not installed.
	 */
	public boolean shareToWeixin(Context context,String url){
		if(!UtilWeixin.isInstalled(context)){ //没有安装微信
			return false;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
		UtilWeixin.sendImageToFriends(outputStream.toByteArray(), " ");
		return true;
	}

	/**
	 * Moments needs WeChat installed and timeline support; the image is sent by file path rather
	 * than as bytes.
	 */
	public boolean shareToWeixinTimeline(Context context,String url){
		if(!UtilWeixin.isInstalled(context)){ //没有安装微信
			return false;
		}

		if(!UtilWeixin.supportsTimeline(context)){ //没有安装微信朋友圈
			return false;
		}

		UtilWeixin.shareImageToTimeline(context,getImagePath(), " ");
		return true;
	}	
	
	
    @Override
    public void onClick(View v) {
    	// The base link carries the user id and the phone's qid; Facebook, Twitter and Weibo add
    	// loginType, while the WeChat cases pass null and share only the image.
    	String url = ShareDialog.buildShareUrl(aiUserId, true,null);
    	url += ("&qid=" + UtilManager.getInstance().getPhone(context).getQid());
        switch (v.getId()) {
		case R.id.ll_share_facebook:
			loginType = "facebook";
			String _url = url + "&loginType=" + loginType;
			shareToFacebook(context,_url);
			UserReport.reportShareTypeOne(context, userId, aiUserId);
			// Only the Facebook and Twitter shares and the close button dismiss the dialog; the
			// other shares leave it open.
			dismiss();
			break;
        case R.id.ll_share_twitter:
			loginType = "twitter";
			String _url1 = url + "&loginType=" + loginType;
			shareToTwitter(context,_url1);
			UserReport.reportShareTypeTwoAlt(context, userId, aiUserId);
			dismiss();
			break;
        case R.id.ll_share_weixin:
        	shareToWeixin(getContext(), null);
        	UserReport.reportShareTypeZero(getContext(), userId, aiUserId);
            break;     
        case R.id.ll_share_weipyq:
        	shareToWeixinTimeline(getContext(), null);
        	UserReport.reportShareTypeOneAlt(getContext(), userId, aiUserId);
            break;

        case R.id.ll_share_qq:
            shareToQq(context);
            UserReport.reportShareTypeTwo(context, userId, aiUserId);
            break;
 
        case R.id.ll_share_weibo:          
        	loginType = "weibo";
        	String _url2 = url + "&loginType=" + loginType;
        	shareToWeibo(context, _url2);
        	UserReport.reportShareTypeThree(context, userId, aiUserId);
            break;
               
        case R.id.iv_btn_close:
            dismiss();
            break;  
            
		default:
			break;
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.quit_share_dialog);
	    initViews();
	}
    
    @Override
    public void show() {
        super.show();
        // show runs onCreate on first display, so iv_quitbit already exists here, and the context
        // must be an Activity. The preview is the screen width minus 140dp, at a 9:14 aspect: if
        // 140dp is 420px on a 1080px screen, the width is 660 and the height is 660*14/9 = 1026
        // after integer division.
        int sWidth = ZhiboUIUtils.getScreenWidth((Activity) context, true) - ZhiboUIUtils.dpToPx(getContext(), 140);
        int sHeight = sWidth * 14 / 9;
        String fileName = bitmapDir.getPath() + "/VIDEOQUITBITMAP.jpg";
        Uri uri = Uri.parse("file://" + fileName);
        ViewGroup.LayoutParams params = iv_quitbit.getLayoutParams();
        params.width = sWidth;
        params.height = sHeight;
        iv_quitbit.setLayoutParams(params);
        iv_quitbit.setImageURI(uri);
    }
}

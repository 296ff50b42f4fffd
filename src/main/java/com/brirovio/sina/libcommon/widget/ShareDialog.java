/*
 * Shows a bottom or side sheet of share buttons for a live room and sends a link to the chosen
 * social app. The constructor builds three candidate share texts and starts loading a small
 * thumbnail from the room image, either from Fresco's disk cache or asynchronously.
 * showShareDialog stores the room and user ids and shows the window; each button click goes
 * through onClick. onClick builds the share URL, tags it with the login type, calls the matching
 * share method and then reports the share. A static broadcast receiver, registered separately,
 * shows a success toast when a WeChat response arrives.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.share.model.ShareLinkContent;
import com.brirovio.compatlibrary.qq.IUiListenerCompat;
import com.brirovio.compatlibrary.qq.TencentCompat;
import com.brirovio.compatlibrary.qq.UiErrorCompat;
import com.brirovio.compatlibrary.weibo.IWeiboShareAPICompat;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.event.RoomTipsEvent;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.InfoBaseResp;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.UserReport;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.UtilWeixin;
import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Static and replaced by every constructor call; it is only used to pick one of the three
     * shareTexts with nextInt(3).
     */
    public static Random random;
    /**
     * Always three entries, filled by the constructor; any index from nextInt(3), 0 to 2, is
     * valid.
     */
    public String[] shareTexts;
    private final Context context;
    private long userId;
    private long roomId;
    private FrameLayout contentLayout;
    private TencentCompat tencentApi;
    private String nickname;
    private boolean liveFlag;
    private String shareTag;
    /**
     * Null until loadThumbnail finishes; on a cache miss it is set later by an async callback, so
     * share methods may run before it exists.
     */
    private Bitmap thumbnail;
    private String imageUrl;
    private String summary;
    private Bitmap fallbackBitmap;
    /**
     * Every button that gets this dialog as its click listener; showShareDialog hides some of them
     * again.
     */
    private final int[] shareButtonIds = new int[]{
            R.id.ll_share_qq, R.id.ll_share_weibo, R.id.ll_share_facebook, R.id.ll_share_twitter, R.id.ll_share_weixin, R.id.ll_share_weipyq, R.id.ll_share_copylink
    };
    /**
     * Static, so it is shared by all dialogs and keeps the last type chosen.
     */
    private static String loginType = "";
    static boolean receiverRegistered;

    /**
     * Shared by all instances because it is registered through the static registerShareReceiver,
     * not per dialog.
     */
    private static final BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context _context, Intent intent) {
            // Intents without an "onResp" extra are ignored and leave the receiver registered.
            if (intent.getSerializableExtra("onResp") != null) {
                int msg = ((InfoBaseResp) intent.getSerializableExtra("onResp")).getErrCode();
                switch (msg) {
                    // Only an error code of 0 shows the success toast; any other code is silent.
                    case 0:
                        ZhiboUIUtils.showShortToast(_context, _context.getString(R.string.share_ok));
                        break;
                    default:
                        break;
                }
                // Unregisters itself after the first response, so registerShareReceiver must be
                // called again before the next WeChat share.
                _context.unregisterReceiver(this);
            }
        }
    };

    public ShareDialog(Context context, int themeResId, boolean liveFlag, String title, String imgUrl, String nickname, String roomSummary, Bitmap fallbackBitmap) {
        super(context, themeResId);
        this.nickname = nickname;
        this.context = context;
        // Reassigns the shared static Random, which affects every live dialog.
        random = new Random();
        this.imageUrl = imgUrl;
        // Must run after imageUrl is set, because the cache key and the download both use it.
        loadThumbnail();
        // Only this third text formats the title into the string resource; the first two simply
        // append a resource to the title.
        String text3 = context.getString(R.string.share_text34, title);
        shareTexts = new String[3];
        shareTexts[0] = title + context.getString(R.string.share_text1);
        shareTexts[1] = title + context.getString(R.string.share_text2);
        shareTexts[2] = text3;
        this.summary = roomSummary;
        this.fallbackBitmap = fallbackBitmap;
    }

    /**
     * Builds the base URL from the local user's id, the target userId, and fixed platform and
     * version parameters, then applies DomainCheck.replaceDomain. liveFlag and roomTitle are not
     * used when building it.
     */
    public static String buildShareUrl(long userId, boolean liveFlag, String roomTitle) {
        String shareUrl = "http://app.share.example/frontend/web/index.php?r=share/index"
                + "&uid=" + AppKernelManager.localUser.getAiUserId()
                + "&user_id=" + userId
                + "&stype=1";
        shareUrl += "&pid=" + Constant.PID + "&ver=2.5.000"
                + "&cver=" + Constant.clientVirsionCode;
        shareUrl = DomainCheck.replaceDomain(shareUrl);
        return shareUrl;
    }

    private void loadThumbnail() {
        // The cache key is the raw image URL. A hit is decoded synchronously here; a miss falls
        // through to an async download.
        BinaryResource cacheFile = Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(imageUrl));
        if (cacheFile != null) {
            Bitmap bitmap = BitmapFactory.decodeFile(((FileBinaryResource) cacheFile).getFile().getPath());
            // The image is scaled to 100 by 100 and compressed. It is then decoded again from the
            // bytes so that thumbnail holds the compressed result, not the scaled bitmap.
            Bitmap bitmapThumb = ZhiboContext.zoomImage(bitmap, 100, 100);
            ByteArrayOutputStream baos = ZhiboContext.compressImage(bitmapThumb, 25);
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            thumbnail = BitmapFactory.decodeStream(isBm);
            // Both intermediate bitmaps are recycled, so only thumbnail stays alive.
            bitmap.recycle();
            bitmapThumb.recycle();
        } else {
            FrescoUtil.loadBitmap(getContext(), imageUrl, new FrescoUtil.FrescoBitmapCallback<Bitmap>() {
                @Override
                public void onBitmapLoaded(Uri uri, Bitmap bitmap) {
                    // A null bitmap from the loader leaves thumbnail null; the WeChat paths then
                    // use fallbackBitmap.
                    if (bitmap != null) {
                        Bitmap bitmapThumb = ZhiboContext.zoomImage(bitmap, 100, 100);
                        ByteArrayOutputStream baos = ZhiboContext.compressImage(bitmapThumb, 25);
                        InputStream isBm = new ByteArrayInputStream(baos.toByteArray());
                        thumbnail = BitmapFactory.decodeStream(isBm);
                        bitmap.recycle();
                        bitmapThumb.recycle();
                    }
                }
            });
        }
    }

    public static void registerShareReceiver(Context context) {
        // The flag is set before registration and is never cleared here, even after onReceive
        // unregisters itself.
        receiverRegistered = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WECHAT_SEND_MESSAGE");
        filter.setPriority(Integer.MAX_VALUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 a dynamically registered receiver needs an export flag; NOT_EXPORTED
            // keeps it limited to broadcasts from this app.
            context.registerReceiver(shareReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(shareReceiver, filter);
        }
    }

    public static void unregisterShareReceiver(Context context) {
        try {
            if (!receiverRegistered) {
                return;
            }
            // unregisterReceiver throws IllegalArgumentException when the receiver has already
            // unregistered itself in onReceive; the catch swallows that case.
            context.unregisterReceiver(shareReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showShareDialog(long roomId, long userId, boolean liveFlag, String shareTag) {
        //加载视图内容
        if (contentLayout == null) {
            // Inflated only once per dialog; later calls reuse the same layout and only reset its
            // listeners and visibility.
            contentLayout = (FrameLayout) LayoutInflater.from(context).inflate(
                    R.layout.dialog_share_framelayout, null);
        }
        setContentView(contentLayout);
        this.userId = userId;
        this.roomId = roomId;
        this.liveFlag = liveFlag;
        this.shareTag = shareTag;
        for (int buttonId : shareButtonIds) {
            contentLayout.findViewById(buttonId).setOnClickListener(this);
        }
        // Facebook, Twitter and copy-link are hidden on every show, so onClick only sees clicks
        // from QQ, Weibo, WeChat and Moments.
        contentLayout.findViewById(R.id.ll_share_facebook).setVisibility(View.GONE);
        contentLayout.findViewById(R.id.ll_share_twitter).setVisibility(View.GONE);
        contentLayout.findViewById(R.id.ll_share_copylink).setVisibility(View.GONE);
        contentLayout.findViewById(R.id.ll_share_qq).setVisibility(View.VISIBLE);
        contentLayout.findViewById(R.id.ll_share_weibo).setVisibility(View.VISIBLE);
        contentLayout.findViewById(R.id.ll_share_weipyq).setVisibility(View.VISIBLE);
        contentLayout.findViewById(R.id.ll_share_weixin).setVisibility(View.VISIBLE);
        // Overrides the VISIBLE set just above, so the channel setting decides whether Weibo
        // shows.
        if (ChannelUtil.isWeiboEnabled(context)) {
            findViewById(R.id.ll_share_weibo).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_share_weibo).setVisibility(View.GONE);
        }
        Window window = getWindow();
        setCanceledOnTouchOutside(true);
        //设置窗口动画
        boolean portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Portrait slides the sheet up from the bottom; any other orientation docks it on the
        // right.
        if (portrait) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.animation_from_bottom);
        } else {
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.animation_from_right);
        }
        // context must be an Activity, or this cast throws ClassCastException.
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = window.getAttributes();
        // The window takes the full display width in either orientation.
        params.width = d.getWidth();
        params.alpha = 1.0f;
        window.setAttributes(params);
        show();
    }

    /**
     * 触发分享事件
     *
     * @param context
     * @param shareUrl
     */
    public void shareToQQ(Context context, String shareUrl) {
        // The Tencent client is created lazily on first use. With no QQ app id configured, the
        // method returns without sharing and without any message.
        if (tencentApi == null) {
            String appid = ZhiboContext.QQOPEN.getQQAPPID(context);
            if (appid == null || appid.isEmpty()) {
                return;
            }
            tencentApi = new TencentCompat(context, appid);
        }
        // Sends the room image URL and the possibly null compressed thumbnail, a random share text
        // and the room summary; only errors are logged.
        tencentApi.shareToQQ((Activity) context, shareUrl,
                context.getString(R.string.app_name), thumbnail, imageUrl, shareTexts[random.nextInt(3)], summary, new IUiListenerCompat() {

                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onError(UiErrorCompat uiErrorCompat) {
                        UtilLog.logInfo("qq", uiErrorCompat.toString());
                    }
                });
    }


    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    boolean isWeiboInstalled(Context context) {
        if (context == null) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            // Any NameNotFoundException means the Weibo app is not installed, so the method
            // returns false.
            packageInfo = context.getPackageManager().getPackageInfo("com.sina.weibo", 256);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 触发分享事件
     *
     * @param context
     * @param shareUrl
     */
    public boolean shareToWeixin(Context context, String shareUrl, long... id) {
        if (!UtilWeixin.isInstalled(context)) {
            ZhiboUIUtils.showShortToastRes(context, R.string.install_wx_first);
            return false;
        }
        // Uses the constructor's fallbackBitmap when the thumbnail has not loaded yet.
        Bitmap thumb = (thumbnail == null) ? fallbackBitmap : thumbnail;  //被替换的头像
        byte[] linkImage = UtilWeixin.compressThumbnail(thumb, false);
        // The title wraps the nickname in corner brackets, e.g. a nickname Ann gives 『Ann』
        // followed by the live-status string.
        String linkTitle = "『" + nickname + "』" + context.getString(R.string.someone_is_live);
        // A remote switch chooses a mini-program share or a plain webpage share to a friend.
        if (UtilSwitch.getInstance().isWeixinUserShareEnabled()) {
            // An id passed by the caller takes priority over the dialog's userId; only the first
            // vararg is read.
            if (id.length != 0) {
                UtilWeixin.shareMiniProgram(context, linkImage, shareUrl, shareTexts[random.nextInt(3)], linkTitle, id[0]);
            } else {
                UtilWeixin.shareMiniProgram(context, linkImage, shareUrl, shareTexts[random.nextInt(3)], linkTitle, userId);
            }
        } else {
            UtilWeixin.shareWebpageToFriends(context, linkImage, shareUrl, shareTexts[random.nextInt(3)], linkTitle);
        }
        return true;
    }

    public boolean shareToFacebook(Context context, String shareUrl) {
        // Returns true once the Facebook dialog is shown; the outcome of the share is not reported
        // back.
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(shareUrl)).build();
        com.facebook.share.widget.ShareDialog.show(UtilWindow.getActivity(context), content);
        return true;
    }

    /**
     * onClick passes the full share URL as id.
     */
    public boolean shareToWeibo(Context context, String id) {
        if (!isWeiboInstalled(context)) {
            ZhiboUIUtils.showShortToastRes(context, R.string.please_install_webo);
            return false;
        }
        IWeiboShareAPICompat.getInstance().init(context);
        // The three true flags come before the three false flags, and fallbackBitmap is passed
        // before thumbnail; thumbnail may still be null.
        IWeiboShareAPICompat.getInstance().share(id, true, true, true, false, false, false,
                shareTexts[random.nextInt(3)],
                fallbackBitmap,
                thumbnail);
        return true;
    }

    public boolean shareToTwitter(Context context, String shareUrl) {
        try {
            // Builds the tweet from a random text, the share URL and the room image URI.
            TweetComposer.Builder builder = new TweetComposer.Builder(context).text(shareTexts[random.nextInt(3)])
                    .url(new URL(shareUrl)).image(Uri.parse(imageUrl));
            Intent intent = builder.createIntent();
            // 900 is the request code the host activity receives in onActivityResult.
            UtilWindow.getActivity(context).startActivityForResult(intent, 900);
            return true;
        } catch (MalformedURLException malformedURLException) {
            malformedURLException.printStackTrace();
            return false;
        }
    }

    public boolean shareToWeixinMoments(Context context, String shareUrl) {
        if (!UtilWeixin.isInstalled(context)) {
            ZhiboUIUtils.showShortToastRes(context, R.string.install_wx_first);
            return false;
        }
        // When the installed WeChat cannot post to Moments, the method returns false without a
        // toast.
        if (!UtilWeixin.supportsTimeline(context)) {
            return false;
        }

        Bitmap thumb = (thumbnail == null) ? fallbackBitmap : thumbnail;  //被替换的头像
        byte[] linkImage = UtilWeixin.compressThumbnail(thumb, false);
        UtilWeixin.shareWebpageToTimeline(context, shareUrl, shareTexts[random.nextInt(3)], linkImage);
        return true;
    }


    @Override
    public void onClick(View view) {
        // The base URL gets the device qid appended. The domain is replaced again because the qid
        // is added after buildShareUrl's own replacement.
        String shareUrl = buildShareUrl(userId, liveFlag, shareTag)
                + "&qid=" + UtilManager.getInstance().getPhone(context).getQid();
        shareUrl = DomainCheck.replaceDomain(shareUrl);
        int i = view.getId();
        LogUtil.info("share url : " + shareUrl);
        if (i == R.id.ll_share_weixin) {
            loginType = "weixin";
            // Each branch stores the login type in the shared static and adds it to the URL before
            // sharing.
            shareUrl += "&loginType=" + loginType;
            shareToWeixin(getContext(), shareUrl);
            // The report runs whether or not the share call succeeded, for example when WeChat is
            // not installed.
            UserReport.reportShareTypeZero(context, roomId, userId);
        } else if (i == R.id.ll_share_weibo) {
            loginType = "weibo";
            shareUrl += "&loginType=" + loginType;
            shareToWeibo(context, shareUrl);
            UserReport.reportShareTypeThree(context, roomId, userId);
        } else if (i == R.id.ll_share_weipyq) {
            // Moments uses the same "weixin" login type as a WeChat friend share, but reports
            // through a different method.
            loginType = "weixin";
            shareUrl += "&loginType=" + loginType;
            shareToWeixinMoments(context, shareUrl);
            UserReport.reportShareTypeOneAlt(context, roomId, userId);
        } else if (i == R.id.ll_share_qq) {
            loginType = "qq";
            shareUrl += "&loginType=" + loginType;
            shareToQQ(context, shareUrl);
            UserReport.reportShareTypeTwo(context, roomId, userId);
        } else if (i == R.id.ll_share_facebook) {
            loginType = "facebook";
            shareUrl += "&loginType=" + loginType;
            shareToFacebook(context, shareUrl);
            UserReport.reportShareTypeOne(context, roomId, userId);
        } else if (i == R.id.ll_share_twitter) {
            loginType = "twitter";
            shareUrl += "&loginType=" + loginType;
            shareToTwitter(context, shareUrl);
            UserReport.reportShareTypeTwoAlt(context, roomId, userId);
        } else if (i == R.id.ll_share_copylink) {
            loginType = "copylink";
            shareUrl += "&loginType=" + loginType;
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE); //得到粘贴板
            // Copying and the report happen only when a clipboard service exists.
            if (clip != null) {
                clip.setPrimaryClip(ClipData.newPlainText(null, shareUrl));
                ZhiboUIUtils.showShortToastRes(getContext(), R.string.copy_suc);
                UserReport.reportShare(context, roomId, userId);
            }
        }
        // Only landscape closes the dialog after a click; in portrait it stays open for another
        // share.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
        // Posted after every click, whichever button was pressed and whether or not sharing
        // worked.
        EventBus.getDefault().post(new RoomTipsEvent(10));

    }

    /**
     * Callback type that receives a WeChat share response.
     */
    public interface IonShareMsgToWX {
        void onShareResult(InfoBaseResp infoBaseResp);
    }
}

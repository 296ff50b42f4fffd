/*
 * Bottom share sheet with a close button and four targets: WeChat chat, WeChat Moments, QQ and
 * Weibo. A target click records shareType, shows a progress dialog and opens the child
 * BitmapCreateDialog. When that child dismisses, its bitmap is routed by shareType to the matching
 * share method. WeChat results arrive as an "ACTION_WECHAT_SEND_MESSAGE" broadcast, QQ results
 * through the IUiListenerCompat callbacks and Weibo results through onActivityResult. Most
 * outcomes show a toast and close the sheet. The static imagePath is set in onCreate and read by
 * BitmapCreateDialog.saveBitmap and shareToQQ.
 */
package com.dravonia.vediochat.share;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brirovio.compatlibrary.qq.IUiListenerCompat;
import com.brirovio.compatlibrary.qq.TencentCompat;
import com.brirovio.compatlibrary.qq.UiErrorCompat;
import com.brirovio.compatlibrary.weibo.IWeiboShareAPICompat;
import com.brirovio.sina.libcommon.info.InfoBaseResp;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class ShareDialog extends DialogFragment implements View.OnClickListener, IUiListenerCompat {
    /**
     * Static and shared with BitmapCreateDialog, so it holds the path from the most recent
     * onCreate of any ShareDialog.
     */
    public static String imagePath;
    /**
     * One of four type strings set in onClick and matched, ignoring case, when the bitmap is
     * ready.
     */
    public String shareType;
    private IWXAPI wxApi;
    private TencentCompat tencentCompat;
    private UserEx userEx;
    private LiveProgressDialog progressDialog;
    private BitmapCreateDialog bitmapDialog;
    /**
     * Unregisters itself on the first broadcast it receives, so each WeChat share registers it
     * again before sending.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null) {
                getActivity().unregisterReceiver(resultReceiver);
            }

            if (intent.getSerializableExtra("onResp") != null) {
                handleShareResponse((InfoBaseResp) intent.getSerializableExtra("onResp"));
            }
        }
    };

    public static ShareDialog newInstance(UserEx userEx) {
        ShareDialog fragment = new ShareDialog();
        Bundle args = new Bundle();
        args.putParcelable("PARAMS_USEREX", userEx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The directory under DCIM is named after the app and is created when missing; the file
        // name is added afterwards.
        imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separatorChar + AppUtils.getAppName(getContext());
        File cacheFilePath = new File(imagePath);
        if (!cacheFilePath.exists()) {
            cacheFilePath.mkdirs();
        }
        imagePath = imagePath + File.separatorChar + "share_image.jpg";
        if (getArguments() != null) {
            userEx = getArguments().getParcelable("PARAMS_USEREX");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_share, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogShareAnchor);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // If the sheet closes while a bitmap is still being built, the progress dialog is closed
        // as well.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The window spans the full screen width and keeps the height it already has.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getDialog().getWindow().getAttributes().height);
        // A new IWXAPI is created and registered on every start.
        registerWeChat();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.iv_share_wechat).setOnClickListener(this);
        view.findViewById(R.id.iv_share_qq).setOnClickListener(this);
        view.findViewById(R.id.iv_share_moment).setOnClickListener(this);
        view.findViewById(R.id.iv_share_weibo).setOnClickListener(this);
        progressDialog = new LiveProgressDialog(getContext());
        // The child dialog is created once per view and shown again for every share click, so it
        // keeps its listener and its last bitmap between shares.
        bitmapDialog = BitmapCreateDialog.newInstance(userEx);
        bitmapDialog.setOnDismissListener(new BitmapCreateDialog.OnDismissListener() {
            @Override
            public void onBitmapReady(Bitmap bitmap) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null bitmap means no capture happened, so only the progress dialog is closed
                // and nothing is shared.
                if (bitmap != null) {
                    if ("TYPE_SHARE_WECHAT".equalsIgnoreCase(ShareDialog.this.shareType)) {
                        shareToWeChat(bitmap);
                    } else if ("TYPE_SHARE_MOMENT".equalsIgnoreCase(ShareDialog.this.shareType)) {
                        shareToMoments(bitmap);
                    } else if ("TYPE_SHARE_QQ".equalsIgnoreCase(ShareDialog.this.shareType)) {
                        // QQ receives the saved file at imagePath instead of the bitmap.
                        shareToQQ();
                    } else if ("TYPE_SHARE_WEIBO".equalsIgnoreCase(ShareDialog.this.shareType)) {
                        shareToWeibo(bitmap);
                    }

                }
            }
        });
    }

    /**
     * Appends the current time in milliseconds to the prefix; for example, the prefix "webpage"
     * and the time 12345 give "webpage12345", and a null prefix gives "12345".
     */
    private String generateTransactionId(String webpage) {
        if (webpage == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return webpage + System.currentTimeMillis();
        }
    }

    /**
     * Shows a toast and returns when the Weibo package is missing; otherwise it initialises the
     * API before sharing.
     */
    private void shareToWeibo(Bitmap bitmap) {
        if (isWeiboInstalled(getContext())) {
            IWeiboShareAPICompat.getInstance().init(getContext());
        } else {
            ZhiboUIUtils.showToast(getContext(), R.string.please_install_webo);
            return;
        }
        IWeiboShareAPICompat.getInstance().shareImage(getActivity(), bitmap);
    }

    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), ZhiboContext.LOGINFO.WEIXIN_APPID, true);
        wxApi.registerApp(ZhiboContext.LOGINFO.WEIXIN_APPID);
    }

    /**
     * Registered with the highest priority, and only while the fragment is attached to an
     * activity.
     */
    private void registerWxReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_WECHAT_SEND_MESSAGE");
        filter.setPriority(Integer.MAX_VALUE);
        if (getActivity() != null) {
            getActivity().registerReceiver(resultReceiver, filter);
        }
    }

    /**
     * Sends the bitmap to a WeChat chat; the receiver is registered before the request so the
     * result broadcast is caught.
     */
    public void shareToWeChat(Bitmap bitmap) {
        if (wxApi.isWXAppInstalled()) {
            registerWxReceiver();
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = generateTransactionId("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            ZhiboUIUtils.showToast(getContext(), getString(R.string.install_wx_first));
        }

    }

    @Override
    public void onError(UiErrorCompat uiErrorCompat) {
        ZhiboUIUtils.showToast(getContext(), getString(R.string.share_lose));
        dismiss();
    }

    /**
     * Only auth-denied, user-cancel and OK show a toast; every code, listed or not, closes the
     * sheet 500 ms later.
     */
    public void handleShareResponse(InfoBaseResp resp) {
        resp.getCode();
        resp.getState();
        resp.getErrCode();

        switch (resp.getErrCode()) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ZhiboUIUtils.showToast(getContext(), getString(R.string.share_lose));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ZhiboUIUtils.showToast(getContext(), getString(R.string.share_cancel));
                break;
            case BaseResp.ErrCode.ERR_OK:
                ZhiboUIUtils.showToast(getContext(), getString(R.string.share_ok));
                break;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, 500);
    }

    @Override
    public void onComplete(Object o) {
        ZhiboUIUtils.showToast(getContext(), getString(R.string.share_ok));
        dismiss();
    }

    /**
     * Scans all installed packages for "com.sina.weibo" after lower-casing each name; a null
     * PackageManager counts as not installed.
     */
    boolean isWeiboInstalled(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        if (pm == null)
            return false;
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (PackageInfo pin : packageInfos) {
            String pname = pin.packageName.toLowerCase(Locale.ENGLISH);
            if ("com.sina.weibo".equals(pname)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same flow as shareToWeChat, but posts to the WeChat Moments timeline scene.
     */
    public void shareToMoments(Bitmap bitmap) {
        if (wxApi.isWXAppInstalled()) {
            registerWxReceiver();
            WXImageObject imageObject = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = generateTransactionId("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        } else {
            ZhiboUIUtils.showToast(getContext(), getString(R.string.install_wx_first));
        }
    }

    /**
     * The Tencent client is created on first use and kept for later shares.
     */
    public void shareToQQ() {
        if (tencentCompat == null) {
            tencentCompat = new TencentCompat(getContext().getApplicationContext(), ZhiboContext.QQOPEN.getQQAPPID(getContext()));
        }
        tencentCompat.shareImage(getActivity(), AppUtils.getAppName(getContext()), imagePath, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the Weibo handler, whatever its request code.
        IWeiboShareAPICompat.getInstance().handleResult(data);
    }

    @Override
    public void onCancel() {
        ZhiboUIUtils.showToast(getContext(), getString(R.string.share_cancel));
        dismiss();
    }

    /**
     * For each target, the progress dialog is shown and shareType is set before the child dialog
     * opens, because the child's dismiss reads shareType.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.iv_share_wechat) {
            progressDialog.show();
            shareType = "TYPE_SHARE_WECHAT";
            bitmapDialog.show(getChildFragmentManager(), BitmapCreateDialog.class.getSimpleName());
        } else if (v.getId() == R.id.iv_share_qq) {
            progressDialog.show();
            shareType = "TYPE_SHARE_QQ";
            bitmapDialog.show(getChildFragmentManager(), BitmapCreateDialog.class.getSimpleName());
        } else if (v.getId() == R.id.iv_share_moment) {
            progressDialog.show();
            shareType = "TYPE_SHARE_MOMENT";
            bitmapDialog.show(getChildFragmentManager(), BitmapCreateDialog.class.getSimpleName());
        } else if (v.getId() == R.id.iv_share_weibo) {
            progressDialog.show();
            shareType = "TYPE_SHARE_WEIBO";
            bitmapDialog.show(getChildFragmentManager(), BitmapCreateDialog.class.getSimpleName());
        }
    }
}

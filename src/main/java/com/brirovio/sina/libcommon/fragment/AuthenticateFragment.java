package com.brirovio.sina.libcommon.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.DomainCheck;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AuthenticateDialog;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONObject;

/**
 * 个人认证
 */
public class AuthenticateFragment extends Fragment implements View.OnClickListener{
    private Bitmap photoBitmap;//上传用的图片
    private String photoPath;//图片路径
    private LiveProgressDialog loadingDialog;
    private TextView titleView;
    private WebView webView;
    private ProgressBar progressBar;
    private PhotoDialog photoDialog;
    /**
     * Evaluated once when the fragment is constructed; API level 19 is KitKat.
     */
    boolean kitKatOrLater = Build.VERSION.SDK_INT >= 19;
    private boolean authSucceeded = false;//认证成功

    public static AuthenticateFragment newInstance() {
        return new AuthenticateFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up here because onCreateView only inflates the layout.
        webView = (WebView)view.findViewById(R.id.webview_auth);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_web_loading);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        view.findViewById(R.id.fly_back).setOnClickListener(this);

        // The camera writes its picture to photoPath, and the request code 1 result is read back
        // from it, so it is set before initWebView lets the page open the photo dialog.
        photoPath = FileUtils.createIconPath(getContext());
        loadingDialog = new LiveProgressDialog(getActivity());
        initWebView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_authenticate, container, false);
    }

    /**
     * 关闭窗口
     */
    public void closeDialog() {
        // Looks up the hosting dialog by the tag "AUTHENTICATE.DIALOG" and does nothing if no
        // fragment has that tag, so the host must show the dialog under it.
        AuthenticateDialog mCertificationDialog = (AuthenticateDialog)getActivity().getSupportFragmentManager().findFragmentByTag("AUTHENTICATE.DIALOG");
        if(mCertificationDialog != null)
            mCertificationDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fly_back) {
            closeDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // 0 is Activity.RESULT_CANCELED, so cancelled camera, album and crop screens all stop
        // here.
        if(resultCode == 0){
            return;
        }

        // The camera result comes before the null-data check because the picture went to
        // EXTRA_OUTPUT and the returned intent may be null; photoPath is wrapped as a FileProvider
        // URI on every API level.
        if (requestCode == 1) {
            File picture = new File(photoPath);
            System.out.println("------------------------" + picture.getPath());

            cropImage(FileProvider.getUriForFile(getActivity(), AppUtils.getPackageName(getContext()) + ".fileprovider", picture));
        }

        // The album and crop results below both need the returned intent.
        if (data == null) {
            return;
        }

        // On KitKat and later, the album URI is resolved through GetKikatUtil before cropping;
        // older devices crop the raw URI.
        if (requestCode == 2) {//系统相册
            if (kitKatOrLater) {
                Uri cropuri = GetKikatUtil.resolveUri(getContext(), data.getData());
                cropImage(cropuri);
            } else {
                cropImage(data.getData());
            }
        }

        // The crop result is read from the static PhotoDialog.cropUri rather than from the intent.
        // A failed decode stops before the upload, and the photo dialog is dismissed only once a
        // bitmap exists.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = PhotoDialog.cropUri;
            if (resultUri != null) {
                photoBitmap = decodeBitmap(resultUri);
                if(photoBitmap == null){
                    return;
                }
                if(photoDialog != null){
                    photoDialog.dismiss();
                }
                uploadPhoto();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error is only logged; the user stays on the page with the photo dialog still
            // open.
            final Throwable cropError = UCrop.getError(data);
            Log.e("curop","errr",cropError);

        }
    }

    /**
     * 裁剪图片
     *
     */
    private void cropImage(Uri imageUri) {
        PhotoDialog.startCrop(imageUri, this);
    }

    //返回bitmap
    private Bitmap decodeBitmap(Uri uri) {
        // Returns null when the URI cannot be opened or BitmapFactory cannot decode its data, so
        // callers must check the result.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeStream(getActivity().getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 异步线程上传图片
     */
    private void uploadPhoto(){
        // Gets the cropped file's byte count through available() on the calling thread; it stays 0
        // if the file is missing or cannot be read.
        long size = 0;
        File f = new File(PhotoDialog.cropUri.getPath());
        if (f.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(f);
                size = fis.available();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Copied to a final local so the anonymous Thread can capture it.
        final long finalSize = size;
        new Thread(){
            @Override
            public void run() {
                super.run();
                try{
                    // The query string carries the local user id, token, MAC and the file size
                    // measured above.
                    String URL = String.format("https://api.streamhost.example/userinfo/upload/examine.html?user_id=%s&token=%s&reg_mac=%s&size=%s",
                            AppKernelManager.localUser.getAiUserId(),AppKernelManager.localUser.getToken(), ZhiboContext.getMac(), finalSize);
                    // The request body is photoBitmap compressed by ZhiboContext.compressImage
                    // with an argument of 5 * 1024 = 5120.
                    byte[] sendByte = ZhiboContext.compressImage(photoBitmap, 5 * 1024).toByteArray();
                    String path = ZhiboContext.sendHttpPostUpload(URL, sendByte);
                    UtilLog.logInfo("AuthenticateFragment","----" + path);

                    // The reply must be JSON with string fields code, msg and data; anything else
                    // throws, and the catch below only prints the trace, so the user sees nothing.
                    JSONObject jsonObject = new JSONObject(path);
                    String mCode = jsonObject.getString("code");
                    final String mMsg = jsonObject.getString("msg");
                    String mData = jsonObject.getString("data");

                    // For code "1", data is itself a JSON string holding photo_num; any other code
                    // shows msg instead.
                    if (mCode.equals("1")) {
                        JSONObject object = new JSONObject(mData);
                        final String photo_num = object.getString("photo_num");
                        // WebView calls and Toasts must run on the main thread, so both outcomes
                        // are posted through webView.post.
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                // 服务器返回的值作为JS字符串字面量转义后传入
                                String load = "javascript:onPhotoSuc(1,"+ JSONObject.quote(photo_num) + ")";
                                // For photo_num "3", this loads javascript:onPhotoSuc(1,"3"),
                                // which calls the page's function with the value as a string.
                                webView.loadUrl(load);
                            }
                        });
                    } else {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), mMsg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 载入webview
     */
    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        // JavaScript must be enabled both for the page itself and for the javascript: calls that
        // uploadPhoto makes; caching is turned off so each load fetches fresh content.
        WebSettings settings = webView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setDisplayZoomControls(false);
        settings.setBuiltInZoomControls(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(0);
        }
        //隐藏滚动条
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //添加一个对象, 让JS可以访问该对象的方法, 该对象中可以调用JS中的方法
        webView.addJavascriptInterface(AuthenticateFragment.this, "local_kingkr_obj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                ZhiboUIUtils.dismissDialog(loadingDialog);
                if(!url.startsWith("onauthsuc://")){
                    titleView.setText(view.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The loading dialog is skipped once authentication has succeeded, so none appears
                // while the fragment closes.
                if (!authSucceeded) {
                    ZhiboUIUtils.showDialog(loadingDialog);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, final SslErrorHandler handler, SslError sslError)
            {
                // The load waits for the user's answer here: the positive button calls
                // handler.proceed, and the negative button calls handler.cancel.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                String message = getContext().getString(R.string.webview_ssl_verify_fail);
                builder.setMessage(message);
                builder.setPositiveButton(getContext().getString(R.string.webview_ssl_continue), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        handler.proceed();
                    }
                });
                builder.setNegativeButton(getContext().getString(R.string.cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        handler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener()
                {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                    {
                        // Handles back on key release so that the handler is cancelled before the
                        // dialog goes away, instead of being left without an answer.
                        if(event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK){
                            handler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                authSucceeded = false;
                UtilLog.logInfo("AuthenticateFragment",url);
                if(url.startsWith("photo://")){
                    // The camera choice uses request code 1 and the album choice uses request code
                    // 2, matching the branches in onActivityResult.
                    photoDialog = new PhotoDialog(getActivity(),-1, new PhotoDialog.PhotoDialogListener() {
                        @Override
                        public void onPhotoClick(View v) {
                            if(v.getId() == R.id.ll_dia_camera){
                                File picture = new File(photoPath);
                                Uri photoUri;
                                if (Build.VERSION.SDK_INT >= 24) {
                                    photoUri = FileProvider.getUriForFile(getActivity(), AppUtils.getPackageName(getContext()) + ".fileprovider", picture);
                                } else {
                                    photoUri = Uri.fromFile(picture);
                                }
                                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                startActivityForResult(cameraIntent, 1);
                            }else if(v.getId() == R.id.ll_dia_album){
                                // Any openable image may be picked; the returned URI is resolved
                                // and cropped in onActivityResult.
                                Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
                                pickPhoto.addCategory(Intent.CATEGORY_OPENABLE);
                                pickPhoto.setType("image/*");
                                startActivityForResult(pickPhoto, 2);
                            }
                        }
                    });
                    photoDialog.show();
                }else if (url.startsWith("onauthsuc://")) {
                    authSucceeded = true;
                    closeDialog();
                } else {
                    // Other URLs load in this same WebView; returning true on every branch means
                    // the WebView never navigates on its own.
                    view.loadUrl(url);
                }
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                //更新进度条
                if(progress == 100){
                    // At 100 the bar hides, and any lower value shows it again, so each new
                    // navigation brings it back.
                    progressBar.setVisibility(View.GONE);
                }else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(progress);
                }
            }
        });

        // The first page's query string carries the user id, token, MAC and ZhiboContext.PID, and
        // the URL passes through DomainCheck.replaceDomain before loading.
        String url = String.format("https://app.streamhost.example/frontend/web/index.php?r=examine/index&user_id=%s&token=%s&reg_mac=%s&pid=%s",
                AppKernelManager.localUser.getAiUserId(),AppKernelManager.localUser.getToken(),ZhiboContext.getMac(), ZhiboContext.PID);
        url = DomainCheck.replaceDomain(url);
        webView.loadUrl(url);
    }
}

/*
 * Shows a full-screen, bottom-anchored avatar dialog with camera and album choices, and also holds
 * static square-crop helpers and an avatar upload routine. On construction it fetches the local
 * user's info. The callback stores that info, refreshes the saved photo number and posts message
 * 0, and the handler then shows either the default image or the remote avatar. Tapping camera or
 * album first requests the needed permissions, and only after they are granted is the clicked view
 * passed to PhotoDialogListener. startCrop and getCropIntent set up a 1:1 crop capped at 700 by
 * 700 into one static output Uri. uploadAvatar sends two resized images on a background thread and
 * reports back through UploadListener on the main thread.
 */
package com.brirovio.sina.libcommon.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.info.Examine;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.image.ImageSaturation;
import com.brirovio.sina.libcommon.zhiboentity.TouImageInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.yalantis.ucrop.UCrop;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class PhotoDialog extends Dialog implements View.OnClickListener {
    /**
     * Fixed by the caller. Values 0 and 1 make the handler always show the default avatar instead
     * of the user's photo.
     */
    private final int dialogType;
    private LinearLayout cameraLayout;
    private LinearLayout albumLayout;
    private ImageView userPhoto;
    public PhotoDialogListener listener;
    private ImageView closeButton;
    /**
     * Static, so the first crop call in the process creates it and every later crop reuses it,
     * whichever Activity or Fragment starts the crop. cropPath is the matching file path.
     */
    public static Uri cropUri;
    public static String cropPath;
    final Context context;

    /**
     * The no-argument Handler binds to the constructing thread's Looper. Message 0 is sent from
     * loadUserInfo's success callback.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The URL combines the user id with the photo number that loadUserInfo has
                    // just refreshed, so a new number gives a new URL.
                    String avatarUrl = BitmapUtil.getAvatarUrl(AppKernelManager.localUser.getAiUserId(), AppKernelManager.localUser.getAusPhotoNumber());
                    // 类型 0 和 1 只显示默认头像
                    if (dialogType == 1 || dialogType == 0) {
                        Bitmap youkeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_lose);
                        userPhoto.setImageBitmap(youkeBitmap);
                    } else {
                        // This relies on userPhoto from initViews, which runs in onCreate. When no
                        // user info was stored, the remote avatar is shown; otherwise an
                        // examine.photo of 1 swaps in the default image.
                        if (userInfo == null) {
                            ImageLoader.getInstance().displayImage(avatarUrl, userPhoto);
                            return;
                        }
                        Examine examine = userInfo.data.examine;
                        if (examine !=null && examine.photo == 1) {
                            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_lose);
                            userPhoto.setImageBitmap(bitmap);

                        } else {
                            ImageLoader.getInstance().displayImage(avatarUrl, userPhoto);
                        }
                    }
                    break;
            }
        }
    };
    UserInfo userInfo;
    /**
     * Must run after setContentView in onCreate so the views can be found. The close button has
     * its own listener, so onClick only ever receives the camera and album clicks.
     */
    private void initViews() {
        cameraLayout = (LinearLayout) findViewById(R.id.ll_dia_camera);
        albumLayout = (LinearLayout) findViewById(R.id.ll_dia_album);
        cameraLayout.setOnClickListener(this);
        albumLayout.setOnClickListener(this);
        userPhoto = (ImageView) findViewById(R.id.user_photo_big);
        closeButton = (ImageView) findViewById(R.id.close_photo_set);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Requests a 1:1 crop capped at 700 by 700 pixels and starts the crop screen from the
     * Activity, which receives the result in its onActivityResult.
     */
    public static void startCrop(Uri uri, Activity activity) {
        if (cropUri == null) {
            cropPath = FileUtils.createIconPath(activity);
            cropUri = Uri.fromFile(new File(cropPath));
        }
        UCrop.of(uri, cropUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(700, 700)
                .start(activity);
    }
    /**
     * Same crop as the Activity version, but the result goes to the fragment and the output path
     * is created from the fragment's context.
     */
    public static void startCrop(Uri uri, Fragment fragment) {
        if (cropUri == null) {
            cropPath = FileUtils.createIconPath(fragment.getContext());
            cropUri = Uri.fromFile(new File(cropPath));
        }
        UCrop.of(uri, cropUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(700, 700)
                .start(fragment.getContext(),fragment);
    }

    /**
     * The square crop as an Intent, for callers that start it with their own request code.
     */
    public static Intent getCropIntent(Uri uri, Activity activity) {
        // Shares the lazily created cropUri with both startCrop methods, so all three write to the
        // same file.
        if (cropUri == null) {
            cropPath = FileUtils.createIconPath(activity);
            cropUri = Uri.fromFile(new File(cropPath));
        }
        return UCrop.of(uri, cropUri)
                .withAspectRatio(1, 1)
                .withMaxResultSize(700, 700)
                .getIntent(activity);
    }
    /**
     * On success, photo_num is parsed with Integer.parseInt, so a missing or non-numeric value
     * throws inside the callback before message 0 is sent. Errors are ignored, which leaves
     * userInfo null and the avatar as the layout shows it.
     */
    private void loadUserInfo(String uid) {
        UserSet.instatnce().getUserInfo(getContext(), uid, false, new UserSet.IUserlisnter() {
            @Override
            public void onSuc(UserInfo user) {
                userInfo = user;
                AppKernelManager.localUser.setAusPhotoNumber(Integer.parseInt(userInfo.data.photo_num));
                handler.sendEmptyMessage(0);
            }
            @Override
            public void onStateError(String error) {
            }
        });
    }
    public interface PhotoDialogListener {
        void onPhotoClick(View view);
    }
    /**
     * Starts loading user info immediately, before the dialog is shown, so a logged-in local user
     * is required. The context must be an Activity, because show casts it to read the display
     * size.
     */
    public PhotoDialog(Context context, int type, PhotoDialogListener listener) {
        super(context, R.style.PhotoDialog);
        this.dialogType = type;
        this.context = context;
        this.listener = listener;
        loadUserInfo(AppKernelManager.localUser.getAiUserId() + "");
    }

    /**
     * Both images are prepared on the calling thread. The large one is zoomed to 720x720,
     * saturated with 30 and passed to compressImage with 100. The small one is zoomed to 200x200,
     * saturated with 30 and compressed with 10. Only the request and the response parsing run on
     * the new thread.
     */
    public void uploadAvatar(final ImageView userPhoto, final Bitmap bitmap, String aiUserId, final String token) {
        final Bitmap sharpenBitmap = ImageSaturation.saturate(ZhiboContext.zoomImage(bitmap, 720, 720), 30);
        ByteArrayOutputStream bigOutputStream = ZhiboContext.compressImage(sharpenBitmap, 100);
        UtilLog.logInfo("tou", sharpenBitmap.getHeight() + "");
        Bitmap smallBitmap = ZhiboContext.zoomImage(bitmap, 200, 200);
        Bitmap smallSharpenBitmap = ImageSaturation.saturate(smallBitmap, 30);
        final ByteArrayOutputStream smallOutputStream = ZhiboContext.compressImage(smallSharpenBitmap, 10);
        // The user id goes in the query, while the token and mac are passed separately to the
        // request.
        String urlPath = "http://api.livestream.example/userinfo/upload/avatar.html?user_id=" +
                aiUserId + "&name=678&size=89";
        final String url = urlPath;
        final byte[] bigPath = bigOutputStream.toByteArray();
        final byte[] smallPath = smallOutputStream.toByteArray();
        // Runs on a plain Thread that nothing cancels, and every view update is posted back
        // through userPhoto.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlString = ZhiboContext.sendHttpPostRequest(url, token, ZhiboContext.getMac(), bigPath, smallPath);
                    Gson mGson = new Gson();
                    final TouImageInfo info = mGson.fromJson(urlString, TouImageInfo.class);
                    // A code of "1" means success. Gson returns null for an empty response, so
                    // info.code then throws, and the generic catch reports the failure.
                    if (info.code.equals("1")) {
                        JSONObject jsonObject = new JSONObject(urlString);
                        JSONObject data = jsonObject.optJSONObject("data");
                        // photo_num defaults to -1, and -1 leaves the stored number and the saved
                        // user untouched. Example: a response with photo_num 7 sets and persists
                        // 7, so the next avatar URL uses 7.
                        int photoId = data.optInt("photo_num", -1);
                        if (photoId != -1) {
                            AppKernelManager.localUser.setAusPhotoNumber(photoId);
                            LogicCenter.saveLocalUser();
                            UtilLog.logError("photo", " new photo id is : " + photoId);
                        }

                        userPhoto.post(new Runnable() {
                            @Override
                            public void run() {
                                ZhiboUIUtils.showShortToast(context,getContext().getString(R.string.img_is_upload_service));
                                // Shows the locally processed large bitmap at once instead of
                                // reloading the avatar from the server.
                                userPhoto.setImageBitmap(BitmapUtil.processBitmap(sharpenBitmap));
                            }
                        });
                    } else {
                        UtilLog.logInfo("OnleFragment", urlString);
                        userPhoto.post(new Runnable() {
                            @Override
                            public void run() {
                                if (info != null) {
                                    if (info.msg != null) {
                                        ZhiboUIUtils.showShortToast(context, info.msg);
                                    }
                                }
                                // On failure the preview still shows the processed bitmap, and the
                                // server's msg appears as a toast when present.
                                userPhoto.setImageBitmap(BitmapUtil.processBitmap(sharpenBitmap));
                            }
                        });
                    }
                    // Posted after the success or failure post to the same main-thread queue, so
                    // the listener always runs after the preview has been updated.
                    userPhoto.post(new Runnable() {
                        @Override
                        public void run() {
                            if (uploadListener != null) {
                                uploadListener.onUploaded(info.code, info.msg);
                            }
                        }
                    });
                } catch (JsonSyntaxException e) {
                    // Parse errors here, and any other exception below, reach the listener with an
                    // empty code string and the error text. An empty code is never a server
                    // result, so callers can tell these failures apart.
                    UtilLog.logError("URL_data_error",e.getMessage());
                    notifyUploadFailed(userPhoto, e.getMessage());
                } catch (Exception e) {
                    UtilLog.logInfo("OnleFragment", e.toString());
                    notifyUploadFailed(userPhoto, e.toString());
                }
            }
        }).start();
    }
    /**
     * Read on the main thread only when a result is delivered, so a listener set after
     * uploadAvatar starts still gets the result if it is set before that delivery.
     */
    UploadListener uploadListener;

    /**
     * Posting through the view puts the failure callback on the main thread, the same as the
     * success path.
     */
    private void notifyUploadFailed(View view, final String msg) {
        view.post(new Runnable() {
            @Override
            public void run() {
                if (uploadListener != null) {
                    uploadListener.onUploaded("", msg);
                }
            }
        });
    }

    public void setUploadListener(UploadListener listener) {
        uploadListener = listener;
    }

    public interface UploadListener {
        public void onUploaded(String code, String msg);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(final View v) {
        if (R.id.ll_dia_camera == v.getId()) {
            // The camera needs both camera and storage permission, under request code 1005. When a
            // rationale is needed, one dialog shows both explanation strings. A denial only shows
            // a toast.
            Request request = AndPermission.with(getContext());
            request.permission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            request.requestCode(1005);
            request.rationale((requestCode, rationale) -> AndPermission.rationaleDialog(getContext(), rationale).setMessage(getContext().getString(R.string.permission_camera) + getContext().getString(R.string.permission_storage)).show());
            request.callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            listener.onPhotoClick(v);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            ZhiboUIUtils.showShortToast(getContext().getApplicationContext(), getContext().getString(R.string.no_camear_permission));
                        }
                    });
            request.start();
        } else {
            // The album needs only storage permission, under request code 1006. The listener is
            // called only once it is granted.
            Request request = AndPermission.with(getContext());
            request.permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            request.requestCode(1006);
            request.rationale((requestCode, rationale) -> AndPermission.rationaleDialog(getContext(), rationale).setMessage(getContext().getString(R.string.permission_get_photo_storage)).show());
            request.callback(new PermissionListener() {
                        @Override
                        public void onSucceed(int requestCode, List<String> grantPermissions) {
                            listener.onPhotoClick(v);
                        }

                        @Override
                        public void onFailed(int requestCode, List<String> deniedPermissions) {
                            ZhiboUIUtils.showShortToast(getContext().getApplicationContext(), getContext().getString(R.string.no_storage_permission));
                        }
                    });
            request.start();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Making the window background transparent keeps the dialog's default frame background
        // from showing around the layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ChannelUtil.init(context);
        setContentView(R.layout.dialog_user_photo_set);
        initViews();
    }

    @Override
    public void show() {
        Window window = getWindow();

        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.mystyle);  //添加动画

        this.setCanceledOnTouchOutside(true);

        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = window.getAttributes();
        Point point = new Point();
        // getRealSize exists only from API 17 and counts the system bar areas. Older versions fall
        // back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            defaultDisplay.getRealSize(point);
        } else {
            defaultDisplay.getSize(point);
        }
        // The window takes the full screen size in pixels, so the bottom-anchored dialog covers
        // the display.
        attributes.width = point.x;
        attributes.height = point.y;
        window.setAttributes(attributes);
        super.show();
    }
}

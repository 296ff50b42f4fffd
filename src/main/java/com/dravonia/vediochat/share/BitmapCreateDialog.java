/*
 * Builds a share card for one user as a full-screen dialog and turns it into a bitmap. The card
 * holds a square photo grid chosen by photo count, the signature, the nickname, today's date and
 * the avatar. The avatar starts loading at once and the photos one second later, all through
 * Fresco, and every load that ends, whether it succeeds or fails, raises loadedImageCount. When
 * the count reaches the number of images shown, the whole root layout is drawn into a bitmap,
 * compressed toward 200 KB and written to ShareDialog.imagePath. The dialog then dismisses itself,
 * and onDismiss hands the bitmap to the registered OnDismissListener.
 */
package com.dravonia.vediochat.share;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.Photo;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BitmapCreateDialog extends DialogFragment {
    /**
     * User read from the arguments in onCreate; the views and the load count are built from it.
     */
    private UserEx userEx;
    private ConstraintLayout rootLayout;
    /**
     * Set only when a capture completes; it keeps an earlier capture's bitmap across later
     * showings of the same instance and is null before the first one.
     */
    private Bitmap bitmap;
    /**
     * Number of image loads that have ended during the current showing, compared against the
     * expected total in loadImage.
     */
    private int loadedImageCount;
    private OnDismissListener dismissListener;

    /**
     * The user travels as a Parcelable under "PARAMS_USEREX", the same key onCreate reads back.
     */
    public static BitmapCreateDialog newInstance(UserEx userEx) {
        BitmapCreateDialog fragment = new BitmapCreateDialog();
        Bundle args = new Bundle();
        args.putParcelable("PARAMS_USEREX", userEx);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userEx = getArguments().getParcelable("PARAMS_USEREX");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_create_bitmap, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.TransDialog);
        Window window = dialog.getWindow();
        window.getAttributes().windowAnimations = R.style.mystyle;
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener fires on every dismiss, not only after a capture, so it can receive null or
        // an older bitmap when the dialog is closed before a capture finishes.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onBitmapReady(bitmap);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog window fills the whole screen width and height.
        getDialog().getWindow().setLayout(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootLayout = view.findViewById(R.id.cly_root);
        // ShareDialog shows this dialog again for each share: each card counts its own pictures.
        loadedImageCount = 0;
        ConstraintLayout clyImage = view.findViewById(R.id.cly_image);
        ViewGroup.LayoutParams params = clyImage.getLayoutParams();
        // The image area is a square whose side is the screen width, the same size
        // inflateShareLayout gives the grid.
        params.width = ZhiboUIUtils.getScreenWidth(getContext());
        params.height = ZhiboUIUtils.getScreenWidth(getContext());
        clyImage.setLayoutParams(params);

        final ConstraintLayout layout = inflateShareLayout(userEx);
        // Clearing first keeps a second showing from stacking another grid on top of the first.
        clyImage.removeAllViews();
        clyImage.addView(layout);

        TextView tvShareContent = view.findViewById(R.id.tv_share_content);
        if (!TextUtils.isEmpty(userEx.getSignature())) {
            // Two full-width spaces indent the first line; an empty signature leaves the text as
            // the layout defines it.
            tvShareContent.setText("\u3000\u3000" + userEx.getSignature());
        }
        TextView tvNickname = view.findViewById(R.id.tv_nickname);
        tvNickname.setText(userEx.getNick_name());

        TextView tvSystemTime = view.findViewById(R.id.tv_system_time);
        // Formats as year.month.day with dots, for example 4-digit year, 2-digit month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        String date = sdf.format(new Date(System.currentTimeMillis()));
        tvSystemTime.setText(getString(R.string.share_system_time, date));

        // Photos are bound one second after the view is created, while the avatar below starts
        // loading at once; either one can end first, and the count does not care about the order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bindPhotos(layout, userEx);
            }
        }, 1000);
        SimpleDraweeView sdvAvatar = view.findViewById(R.id.sdv_avatar);
        loadImage(sdvAvatar, userEx.getSmallHeadUrl());
    }

    /**
     * Binds as many photos as there are grid children, taking each one in list order.
     */
    private void bindPhotos(ConstraintLayout layout, UserEx userEx) {
        if (userEx != null && userEx.getAnchor_info() != null && userEx.getAnchor_info().getPhoto_list() != null) {
            // Each child index maps to the photo at the same index; the single-image layout of an
            // empty photo list keeps its child unbound.
            for (int index = 0; index < layout.getChildCount() && index < userEx.getAnchor_info().getPhoto_list().size(); index++) {
                View view = layout.getChildAt(index);
                // Every direct child of the share layouts is cast to SimpleDraweeView, and every
                // list element is cast to Photo.
                loadImage((SimpleDraweeView) view, ((Photo) userEx.getAnchor_info().getPhoto_list().get(index)).getUrl());
            }
        }
    }

    /**
     * Chooses the grid layout by photo count: a missing or empty list and one photo both use the
     * one-image layout; 2 to 5 photos use the layout of that count, and 6 or more use the
     * six-image layout, so 9 photos give six cells.
     */
    private ConstraintLayout inflateShareLayout(UserEx userEx) {
        ConstraintLayout layout = null;
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        if (userEx == null || userEx.getAnchor_info() == null || userEx.getAnchor_info().getPhoto_list() == null || userEx.getAnchor_info().getPhoto_list().size() == 0) {
            layout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_share_image_one, null);
        } else if (userEx.getAnchor_info().getPhoto_list().size() == 1) {
            layout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_share_image_one, null);
        } else if (userEx.getAnchor_info().getPhoto_list().size() == 2) {
            layout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_share_image_two, null);
        } else if (userEx.getAnchor_info().getPhoto_list().size() == 3) {
            layout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_share_image_three, null);
        } else if (userEx.getAnchor_info().getPhoto_list().size() == 4) {
            layout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_share_image_four, null);
        } else if (userEx.getAnchor_info().getPhoto_list().size() == 5) {
            layout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_share_image_five, null);
        } else if (userEx.getAnchor_info().getPhoto_list().size() >= 6) {
            // Six photos or more: the six-image layout, showing the first six.
            layout = (ConstraintLayout) layoutInflater.inflate(R.layout.layout_share_image_six, null);
        }
        // The layout was inflated without a parent, so it is given square params of screen width
        // here to match the image area.
        layout.setLayoutParams(new ConstraintLayout.LayoutParams(ZhiboUIUtils.getScreenWidth(getContext()), ZhiboUIUtils.getScreenWidth(getContext())));
        return layout;
    }

    /**
     * Drawing happens on the calling (main) thread before the worker starts, so the snapshot shows
     * the card as it looks at that moment.
     */
    private void captureLayout() {
        // ARGB_4444 takes 2 bytes per pixel; a 1080 x 1920 root gives 1080 * 1920 * 2 = 4,147,200
        // bytes before compression.
        final Bitmap snapshot = Bitmap.createBitmap(rootLayout.getMeasuredWidth(), rootLayout.getMeasuredHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(snapshot);
        rootLayout.draw(canvas);
        // Compression and file write run off the main thread; back on the main thread, dismiss then
        // fires the listener with the result, unless the dialog was closed or its page left meanwhile.
        new Thread() {
            @Override
            public void run() {
                super.run();
                final Bitmap compressed = compressBitmap(snapshot);
                // The file written here is the one shareToQQ sends by path.
                saveBitmap(compressed);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // isAdded keeps the result from touching a fragment that has been detached
                        // meanwhile.
                        if (isAdded()) {
                            bitmap = compressed;
                            // The page may have been sent to the background meanwhile.
                            dismissAllowingStateLoss();
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Returns a new Bitmap decoded from the final JPEG bytes, so it carries the JPEG quality loss;
     * the input bitmap is left as it is.
     */
    public Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        // Lower the JPEG quality until the image is at most 200 KB
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, null);
        return bitmap;
    }

    /**
     * Every call adds one listener-counted load; the capture is scheduled only when the count
     * equals the expected total exactly, so it runs once per showing.
     */
    public void loadImage(SimpleDraweeView draweeView, String url) {
        ControllerListener listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Counts every image set or failed, avatar included.
                loadedImageCount++;
                // Capture once the avatar and every photo shown have been loaded
                if (userEx != null && userEx.getAnchor_info() != null && userEx.getAnchor_info().getPhoto_list() != null) {
                    // Example: 3 photos plus the avatar triggers capture on the 4th load; at most six
                    // photos are shown.
                    if (loadedImageCount == Math.min(userEx.getAnchor_info().getPhoto_list().size(), 6) + 1) {
                        // The 200 ms delay gives the views a chance to draw the new image before
                        // the snapshot is taken.
                        rootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                captureLayout();
                            }
                        }, 200);
                    }
                } else {
                    // Without a photo list, only the avatar is counted.
                    if (loadedImageCount == 1) {
                        rootLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                captureLayout();
                            }
                        }, 200);
                    }
                }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // A picture that fails to load is counted too, so the capture does not wait for it.
                onFinalImageSet(id, null, null);
            }
        };
        Uri uri = Uri.parse(url);
        DraweeController controller = Fresco.newDraweeControllerBuilder().setUri(uri).setControllerListener(listener).setAutoPlayAnimations(false).build();
        draweeView.setController(controller);
    }

    /**
     * It must be set before the dialog is dismissed; ShareDialog sets it right after creating the
     * instance.
     */
    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Receives the captured bitmap from onDismiss, which can be null.
     */
    interface OnDismissListener {
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * Requires ShareDialog.imagePath to be set first, which ShareDialog.onCreate does. Any old
     * file is deleted and the bitmap is written again at quality 100, so the file can be larger
     * than the 200 KB target. Exceptions are only printed, so a failed write leaves no file or a
     * partial one.
     */
    public void saveBitmap(Bitmap bmp) {
        try {
            File file = new File(ShareDialog.imagePath);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Feeds a RecyclerView of mic seats from a list of MicInfo entries and a mode that sets both the
 * item count and the cell size. setData swaps the mode and list and releases all running
 * animations. onBindViewHolder then draws each seat either as an empty or locked placeholder or as
 * an occupied seat with name, experience count, an optional blurred photo and a frame decoration.
 * Speaking seats get a volume icon animation and, until their first video frame shows, a ring
 * animation. Both animations live in per-seat AnimationDrawablePlay slots that binds reuse while
 * playing and release when the seat goes quiet.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.videolib.util.MicPositionUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.zhifu.live.R;

import java.util.List;

public class MicInfoAdapter extends RecyclerView.Adapter<MicInfoAdapter.ViewHolder> {
    /**
     * Used for inflation and resources, and through ContextUtil.getActivity it gives the activity
     * whose layout size sets each cell's size.
     */
    private final Context context;
    // 0 ,2 ,3
    private int mode;
    /**
     * A position past the end of this list, a null entry or an entry with user id 0 is drawn as an
     * empty seat.
     */
    private List<CrsConnectMicInfoNotify.MicInfo> micInfos;

    /**
     * One slot per seat, indexed by adapter position; each slot holds the volume animator last
     * started for that seat, or null.
     */
    private AnimationDrawablePlay[] volumeAnimators;
    /**
     * Same layout as volumeAnimators, but for the ring animation drawn behind a speaking seat.
     */
    private AnimationDrawablePlay[] frameAnimators;

    /**
     * The arrays are created before resetAnimations, which iterates them. Mode starts at 0, so the
     * list shows three seats until setData changes it.
     */
    public MicInfoAdapter(Context context, List<CrsConnectMicInfoNotify.MicInfo> micInfos) {
        this.context = context;
        this.micInfos = micInfos;
        initAnimators();
        resetAnimations();
    }

    /**
     * Loads a blurred copy of an image with Fresco. The work is skipped when the view's tag
     * already equals this path, so rebinding the same seat doesn't restart the load. The tag is
     * written only after the new controller is set. Any exception is printed and swallowed,
     * leaving the previous image in place.
     */
    public static void loadBlurredImage(SimpleDraweeView imageView, String filePath, int iterativeCount, int blurRadius) {
        try {
            String tag = (String) imageView.getTag();
            if (!TextUtils.isEmpty(tag) && tag.equals(filePath)) {
                return;
            }
            ImageRequestBuilder norequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(filePath));
            norequest.setPostprocessor(new IterativeBoxBlurPostProcessor(iterativeCount, blurRadius));
            ImageRequest request = norequest.build();
            // Passing the old controller lets Fresco reuse the view's current controller instead
            // of building a fresh one on every bind.
            AbstractDraweeControllerBuilder draweeController = (AbstractDraweeControllerBuilder) Fresco.newDraweeControllerBuilder();
            draweeController.setOldController(imageView.getController());
            PipelineDraweeControllerBuilder controllerBuilder = (PipelineDraweeControllerBuilder) draweeController;
            controllerBuilder.setImageRequest(request);
            imageView.setController(controllerBuilder.build());
            imageView.setTag(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 0 ,2 ,3
    @Override
    public int getItemCount() {
        // Mode 2 shows a single seat; every other mode, including 0, shows three.
        return mode == 2 ? 1 : 3;
    }

    /**
     * Only stores the new values and stops animations; the caller must notify the adapter before
     * the list redraws.
     */
    public void setData(int mode, List<CrsConnectMicInfoNotify.MicInfo> infos) {
        this.mode = mode;
        this.micInfos = infos;
        resetAnimations();
    }

    /**
     * Starts the volume icon and ring animations for a seat that is speaking; when speaking is
     * false nothing starts or stops here. A slot whose animator is still playing is left alone, so
     * repeated binds during speech don't restart it. The return in the volume branch also skips
     * the ring branch, so on that bind no new ring starts.
     */
    private void updateSpeakingAnimation(boolean speaking, ImageView volumeView, ImageView ringView, int position) {
        if (volumeView != null) {
            AnimationDrawablePlay animationDrawablePlay = volumeAnimators[position];
            if (speaking) {
                if (animationDrawablePlay != null && animationDrawablePlay.isPlaying()) {
                    // keep the running animation
                    return;
                } else {
                    volumeView.setVisibility(View.VISIBLE);
                    // Each start makes a new animator bound to this view and stores it in the
                    // seat's slot, replacing whatever was there.
                    volumeAnimators[position] = AnimationDrawablePlay.newInstance()
                            .bindImageView(volumeView)
                            .setFrames(voiceIcons, 100, false)
                            .setClearOnEnd(true)
                            .start();
                }
            }
        }

        // The ring is skipped for the seat held by the local user's AI user id; a seat with no
        // user info still gets it.
        if (ringView != null && (getMicInfos().get(position).getUserInfo() == null
                || getMicInfos().get(position).getUserInfo().getUid() != AppKernelManager.localUser.getAiUserId())) {
            AnimationDrawablePlay animationDrawablePlay = frameAnimators[position];
            if (speaking) {
                if (animationDrawablePlay != null && animationDrawablePlay.isPlaying()) {
                    // keep the running animation
                    return;
                } else {
                    ringView.setVisibility(View.VISIBLE);
                    // The ring plays all 46 frames of ringFrames.
                    frameAnimators[position] = AnimationDrawablePlay.newInstance()
                            .bindImageView(ringView)
                            .setFrames(ringFrames, 50, false)
                            .setClearOnEnd(true)
                            .start();
                }
            }
        }
    }

    /**
     * Releases the ring animator of every seat, not just one; the slots keep their references.
     */
    private void stopFrameAnimations() {
        for (AnimationDrawablePlay frameAnimator : frameAnimators) {
            if (frameAnimator != null) {
                frameAnimator.release();
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        View root = holder.itemView;
        // Size is worked out again on every bind because the mode may have changed since the
        // holder was created.
        ViewGroup.LayoutParams params = root.getLayoutParams();
        PointF screenSize = MicPositionUtil.getLayoutSize(ContextUtil.getActivity(context));

        // Null params get wrap-content values, which the width and height below then replace.
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Mode 3 uses full mic cells; any other mode uses thumbnail size.
        Point specificCellSize = mode == 3
                ? MicPositionUtil.getMicCellSize(screenSize.x, screenSize.y)
                : MicPositionUtil.getThumbSize(screenSize.x);

        params.width = specificCellSize.x;
        params.height = specificCellSize.y;
        root.setLayoutParams(params);

        // The size check before get avoids an index error when the list is shorter than the seat
        // count; e.g. two entries with three seats leave position 2 as null.
        CrsConnectMicInfoNotify.MicInfo micInfo = micInfos.size() > position ? micInfos.get(position) : null;
        // An empty seat shows the lock icon when its entry is marked locked, and the add icon
        // otherwise, including when there is no entry at all.
        if (micInfos == null || micInfos.size() <= position || micInfo == null || micInfo.getUserId() == 0) {
            holder.root.setBackgroundColor(Color.parseColor("#22FFFFFF"));
            holder.micState.setVisibility(View.VISIBLE);
            holder.micInfoLayout.setVisibility(View.INVISIBLE);
            if (micInfo != null && micInfo.isbLockMic()) {
                holder.micState.setImageResource(R.mipmap.icon_mic_lock_ex);
            } else {
                holder.micState.setImageResource(R.mipmap.icon_mic_add);
            }

        } else {
            holder.root.setBackgroundColor(Color.TRANSPARENT);
            holder.micState.setVisibility(View.GONE);
            holder.micInfoLayout.setVisibility(View.VISIBLE);
            // The icon is sized to 15 dp square by hand because setCompoundDrawables uses the
            // drawable's own bounds rather than its intrinsic size.
            Drawable fengcaiDrawable = context.getResources().getDrawable(R.mipmap.icon_mic_fengcai);
            fengcaiDrawable.setBounds(0, 0, ZhiboUIUtils.dpToPx(context, 15), ZhiboUIUtils.dpToPx(context, 15));
            holder.fengcaiText.setCompoundDrawables(fengcaiDrawable, null, null, null);
            if (micInfo.getUserInfo() != null) {
                holder.nicknameText.setText(micInfo.getUserInfo().getNickName());
                // The experience value is turned into a string and then formatted compactly for
                // display.
                String expText = ZhiboCustomUtil.formatCountCompact(context, "" + micInfo.getUserInfo().getPropExp());
                holder.fengcaiText.setText(expText);

                // Scans every entry for a seat held by the local user's AI user id.
                boolean aiFind = false;
                for (int i = 0; i < micInfos.size(); i++) {
                    CrsConnectMicInfoNotify.MicInfo item = micInfos.get(i);
                    if (item != null && item.getUserInfo() != null) {
                        if (item.getUserInfo().getUid() == AppKernelManager.localUser.getAiUserId()) {
                            aiFind = true;
                            break;
                        }
                    }
                }
                // When that AI seat exists, every other occupied seat is hidden behind a blurred
                // photo, and so is the AI seat itself when its video is muted; when it doesn't
                // exist, nothing is hidden.
                boolean hide = false;
                if (aiFind) {
                    if (micInfo.getUserInfo().getUid() != AppKernelManager.localUser.getAiUserId()) {
                        hide = true;
                    } else if (micInfo.isMuteVideo()) {
                        hide = true;
                    }
                }

                // A hidden seat loads a blurred photo with 10 passes at radius 10 into the large
                // view, and the same photo unblurred into the small one.
                if (hide) {
                    String url = BitmapUtil.getPhotoUrl(micInfo.getUserInfo().getUid(), micInfo.getUserInfo().getPhoto());

                    Uri uri = Uri.parse(url);
                    loadBlurredImage(holder.userImage, url, 10, 10);
                    holder.userImageSmall.setImageURI(uri);

                } else {
                    // The speaking logic below sets floatLayout's visibility again from the
                    // first-frame flag, so that later setting is the one that takes effect.
                    holder.floatLayout.setVisibility(View.GONE);
                }

                // The frame decoration is looked up by user id; with no drawable, or with no user
                // info at all, the frame view is hidden.
                Drawable drawable = GuizuUtil.getInstance(context).getRoomGuizuFrameDrawable(micInfo.getUserInfo().getUid());
                if (drawable != null) {
                    holder.guiFrame.setVisibility(View.VISIBLE);
                    holder.guiFrame.setBackground(drawable);
                } else
                    holder.guiFrame.setVisibility(View.GONE);
            } else
                holder.guiFrame.setVisibility(View.GONE);

            // A closed or silent mic stops this seat's animations; the ring overlay stays until the first
            // video frame arrives.
            if (micInfo.isbCloseMic() || !micInfo.isSpeaking()) {
                if (micInfo.isFirstFrameShow()) {
                    holder.floatLayout.setVisibility(View.GONE);
                } else {
                    holder.floatLayout.setVisibility(View.VISIBLE);
                }
                // This releases only the animators of the seat being bound.
                if (volumeAnimators[position] != null) {
                    volumeAnimators[position].release();
                }
                if (frameAnimators[position] != null) {
                    frameAnimators[position].release();
                }
                // Restores the static mic selector; it is disabled only for a closed mic, so an
                // open but silent mic stays enabled.
                holder.micIcon.setImageResource(R.drawable.selector_mic_voice);
                holder.micIcon.setEnabled(!micInfo.isbCloseMic());
            } else {
                // Once this seat's video shows, the ring animations of all seats are released, not
                // only this one's.
                if (micInfo.isFirstFrameShow()) {
                    stopFrameAnimations();
                    holder.floatLayout.setVisibility(View.GONE);
                } else {
                    holder.floatLayout.setVisibility(View.VISIBLE);
                }
                // Passing null for the ring view once video shows skips the ring branch, so only
                // the volume icon animates.
                updateSpeakingAnimation(micInfo.isSpeaking(), holder.micIcon, !micInfo.isFirstFrameShow() ? holder.bgAnim : null, position);
            }
        }


    }

    /**
     * Frames for the ring animation shown behind a speaking seat before its video starts.
     */
    final int[] ringFrames = {
            R.mipmap.quan0, R.mipmap.quan1, R.mipmap.quan2, R.mipmap.quan3, R.mipmap.quan4, R.mipmap.quan5,
            R.mipmap.quan6, R.mipmap.quan7, R.mipmap.quan8, R.mipmap.quan9, R.mipmap.quan10, R.mipmap.quan11,
            R.mipmap.quan12, R.mipmap.quan13, R.mipmap.quan14, R.mipmap.quan15, R.mipmap.quan16, R.mipmap.quan17,
            R.mipmap.quan18, R.mipmap.quan19, R.mipmap.quan20, R.mipmap.quan21, R.mipmap.quan22, R.mipmap.quan23,
            R.mipmap.quan24, R.mipmap.quan25, R.mipmap.quan26, R.mipmap.quan27, R.mipmap.quan28, R.mipmap.quan29,
            R.mipmap.quan30, R.mipmap.quan31, R.mipmap.quan32, R.mipmap.quan33, R.mipmap.quan34, R.mipmap.quan35,
            R.mipmap.quan36, R.mipmap.quan37, R.mipmap.quan38, R.mipmap.quan39, R.mipmap.quan40, R.mipmap.quan41,
            R.mipmap.quan42, R.mipmap.quan43, R.mipmap.quan44, R.mipmap.quan45,
    };

    /**
     * Frames for the volume icon animation on a speaking seat.
     */
    final int[] voiceIcons = {
            R.mipmap.iv_mic_yuyin,
            R.mipmap.iv_mic_yuyin2,
    };

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The item layout's root must be a FrameLayout; both this cast and the holder's
        // constructor rely on it.
        FrameLayout frameLayout = (FrameLayout) LayoutInflater.from(context)
                .inflate(R.layout.item_mic_info, parent, false);
        ViewHolder viewHolder = new ViewHolder(frameLayout);

        PointF screenSize = MicPositionUtil.getLayoutSize(ContextUtil.getActivity(context));
        View root = viewHolder.itemView;
        // These are the RecyclerView params set in the holder's constructor, so they are not null
        // here; onBindViewHolder sizes the cell again on each bind.
        ViewGroup.LayoutParams params = root.getLayoutParams();

        Point specificCellSize = mode == 3
                ? MicPositionUtil.getMicCellSize(screenSize.x, screenSize.y)
                : MicPositionUtil.getThumbSize(screenSize.x);

        params.width = specificCellSize.x;
        params.height = specificCellSize.y;
        root.setLayoutParams(params);
        return viewHolder;
    }

    /**
     * Both arrays have three slots, matching the largest item count, so every position from 0 to 2
     * has a slot.
     */
    private void initAnimators() {
        volumeAnimators = new AnimationDrawablePlay[3];
        for (int i = 0; i < volumeAnimators.length; i++) {
            volumeAnimators[i] = null;
        }

        frameAnimators = new AnimationDrawablePlay[3];
        for (int i = 0; i < frameAnimators.length; i++) {
            frameAnimators[i] = null;
        }
    }

    /**
     * Releases every animator in both arrays; the constructor and setData call it so animations
     * from earlier data stop.
     */
    public void resetAnimations() {
        for (AnimationDrawablePlay volumeAnimator : volumeAnimators) {
            if (volumeAnimator != null) {
                volumeAnimator.release();
            }
        }

        stopFrameAnimations();
    }

    public List<CrsConnectMicInfoNotify.MicInfo> getMicInfos() {
        return micInfos;
    }

    /**
     * Looks up each seat's child views once per inflated item, so binds don't search the view tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout root;
        private final ImageView micState;
        private final RelativeLayout micInfoLayout;
        private final ImageView micIcon;
        private final TextView fengcaiText;
        private final TextView nicknameText;
        private final SimpleDraweeView userImage;
        private final SimpleDraweeView userImageSmall;
        private final ImageView bgAnim;
        private final RelativeLayout floatLayout;
        private ImageView guiFrame;

        public ViewHolder(View itemView) {
            super(itemView);
            root = (FrameLayout) itemView;
            // Replaces the inflated params with match-parent RecyclerView params;
            // onCreateViewHolder and each bind then set the real width and height.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            micState = itemView.findViewById(R.id.iv_mic_state);
            micInfoLayout = itemView.findViewById(R.id.rly_mic_info);
            micIcon = itemView.findViewById(R.id.iv_mic);
            fengcaiText = itemView.findViewById(R.id.tv_fengcai);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            userImage = itemView.findViewById(R.id.iv_image_user);
            userImageSmall = itemView.findViewById(R.id.iv_image_user_small);
            bgAnim = itemView.findViewById(R.id.iv_bg_anim);
            floatLayout = itemView.findViewById(R.id.rela_float);
            guiFrame = itemView.findViewById(R.id.iv_gui_frame);
        }
    }
}

/*
 * Builds the pre-recording tool row (camera switch, filter, beauty, eyes and face, effects, and
 * background music) and turns clicks into calls on an OnRecordToolsBarItemClick. The bar keeps two
 * toggles itself, camera facing and beauty on or off. It flips them on click and passes the new
 * value on, so the host learns the state without reading it back. setMusicCover loads a circular
 * cover image into the music button.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.dravonia.myshortvideo.R;

/**
 * 录制开始前的工具条
 */
public class RecordToolsBar extends LinearLayout implements View.OnClickListener {
    private LinearLayout toolsContainer;
    private ImageView switchCameraButton, filterButton, skinCareButton, bgMusicButton, specialEffectsButton;
    private LinearLayout bgMusicContainer, specialEffectsContainer,eyesFaceContainer;
    private TextView skinCareText;
    private ImageView eyesFaceButton;
    private OnRecordToolsBarItemClick itemClickListener;

    /**
     * Starts false, so the first switch click reports true; after that the value only flips on
     * each handled click.
     */
    private boolean frontCamera;//当前是否前置摄像头, true-是, false-否
    /**
     * Starts true, matching the button's selected state set in initView.
     */
    private boolean skinCareOn = true;//当前是否美颜, true-是, false-否

    public RecordToolsBar(Context context) {
        this(context, null);
    }

    public RecordToolsBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordToolsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_record_tools_bar, this, true);
        toolsContainer = ( LinearLayout ) findViewById(R.id.ll_tools);
        switchCameraButton = ( ImageView ) findViewById(R.id.iv_switch_camera);
        filterButton = ( ImageView ) findViewById(R.id.iv_filter);
        skinCareButton = ( ImageView ) findViewById(R.id.iv_skin_care);
        skinCareText = ( TextView ) findViewById(R.id.tv_skin_care);
        specialEffectsContainer = findViewById(R.id.ll_special_effects);
        specialEffectsButton = findViewById(R.id.iv_special_effects);
        eyesFaceContainer = findViewById(R.id.ll_eyes_face);
        eyesFaceButton = findViewById(R.id.iv_eyes_face);
        bgMusicContainer = ( LinearLayout ) findViewById(R.id.ll_bg_music);
        bgMusicButton = ( ImageView ) findViewById(R.id.iv_bg_music);

        switchCameraButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        skinCareButton.setOnClickListener(this);
        bgMusicButton.setOnClickListener(this);
        // The listener sits on the eyes-and-face row rather than its icon, so the whole row is the
        // tap target; onClick matches it by the row's id.
        eyesFaceContainer.setOnClickListener(this);
        specialEffectsButton.setOnClickListener(this);

        skinCareButton.setSelected(skinCareOn);
        // The effects row starts hidden, though its button keeps its click listener.
        specialEffectsContainer.setVisibility(GONE);
    }

    public void hideMusicBar(boolean isHide) {
        bgMusicContainer.setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        // With no listener, clicks are ignored and neither toggle flips, so the stored state stays
        // as it was.
        if (itemClickListener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_switch_camera) {
            // Flipped before the callback, so the value passed is the facing after the switch.
            frontCamera = !frontCamera;
            itemClickListener.onSwitchCameraClick(switchCameraButton, frontCamera);
        } else if (id == R.id.iv_filter) {
            itemClickListener.onFilterClick(filterButton);
        } else if (id == R.id.iv_skin_care) {
            skinCareOn = !skinCareOn;
            // Setting the selected state keeps the icon in step with the flag.
            skinCareButton.setSelected(skinCareOn);
            itemClickListener.onSkinCareClick(skinCareButton, skinCareOn);
        } else if (id == R.id.iv_bg_music) {
            itemClickListener.onBgMusicClick(bgMusicButton);
        } else if (id == R.id.ll_eyes_face) {
            itemClickListener.onEyesFaceClick(specialEffectsButton);
        } else if (id == R.id.iv_special_effects) {
            itemClickListener.onSpecialEffectsClick(specialEffectsButton);
        }
    }

    public void setMusicCover(String cover) {
        // Glide loads the cover string, crops it to a circle and shows it in the music button in
        // place of its icon; the request is tied to this view's context.
        RequestOptions options = RequestOptions.circleCropTransform();
        RequestBuilder<Drawable> builder = Glide.with(getContext()).load(cover);
        builder.apply(options);
        builder.into(bgMusicButton);
    }

    public void setOnRecordToolsBarItemClick(OnRecordToolsBarItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Each method receives a view, and the two toggle callbacks also receive their new state.
     */
    public interface OnRecordToolsBarItemClick {
        void onSwitchCameraClick(View view, boolean isFrontCamera);// true-前置摄像头, false-后置摄像头

        void onFilterClick(View view);

        void onSkinCareClick(View view, boolean skinCareOn);// true-美颜, false-不美颜

        void onBgMusicClick(View view);

        void onSpecialEffectsClick(View view);
        void onEyesFaceClick(View view);
    }
}

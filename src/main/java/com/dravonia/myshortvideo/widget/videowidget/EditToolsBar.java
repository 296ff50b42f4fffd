/*
 * Row of editing tools (filter, skin care, background music and music cutting) whose clicks go to
 * one OnEditToolsBarItemClick. Skin care is a toggle kept in skinCareSelected and mirrored on its
 * icon's selected state; the other tools only report their icon view. The background music icon
 * can show a circular cover image loaded with Glide.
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
 * @desc 短视频编辑工具条
 */
public class EditToolsBar extends LinearLayout implements View.OnClickListener {

    private LinearLayout toolsLayout;
    private LinearLayout cutMusicLayout;
    private ImageView cutMusicIcon;
    private LinearLayout filterLayout;
    private ImageView filterIcon;

    private LinearLayout skinCareLayout, bgMusicLayout;
    private ImageView skinCareIcon, bgMusicIcon;
    private TextView skinCareText;

    private boolean skinCareSelected;

    private OnEditToolsBarItemClick itemClickListener;

    public EditToolsBar(Context context) {
        this(context, null);
    }

    public EditToolsBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditToolsBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this bar, so the ids below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.view_edit_tools_bar, this, true);

        toolsLayout = (LinearLayout) findViewById(R.id.ll_tools);
        filterLayout = (LinearLayout) findViewById(R.id.ll_filter);
        cutMusicLayout = (LinearLayout) findViewById(R.id.ll_cut_bg_music);
        filterIcon = (ImageView) findViewById(R.id.iv_filter);
        skinCareLayout = (LinearLayout) findViewById(R.id.ll_skin_care);
        skinCareIcon = (ImageView) findViewById(R.id.iv_skin_care);
        skinCareText = (TextView) findViewById(R.id.tv_skin_care);
        bgMusicLayout = (LinearLayout) findViewById(R.id.ll_bg_music);
        bgMusicIcon = (ImageView) findViewById(R.id.iv_bg_music);
        cutMusicIcon = (ImageView) findViewById(R.id.iv_cut_bg_music);

        // This one listener handles all four tool areas and tells them apart by view id.
        filterLayout.setOnClickListener(this);
        cutMusicLayout.setOnClickListener(this);
        skinCareLayout.setOnClickListener(this);
        bgMusicLayout.setOnClickListener(this);
        // Skin care starts with its icon matching skinCareSelected, so the first tap selects it.
        skinCareIcon.setSelected(skinCareSelected);
    }

    public void setBgMusicVisible(boolean visible) {
        bgMusicLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFilterVisible(boolean visible) {
        filterLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSkinCareVisible(boolean visible) {
        skinCareLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, every click is dropped, including the skin care toggle, so its
        // state and icon stay unchanged.
        if (itemClickListener == null) return;

        int id = v.getId();

        if (id == R.id.ll_filter) {
            itemClickListener.onFilterClick(filterIcon);

        } else if (id == R.id.ll_skin_care) {

            // The state flips before the callback, so the listener receives the new value; the
            // first tap passes true.
            skinCareSelected = !skinCareSelected;
            skinCareIcon.setSelected(skinCareSelected);
            itemClickListener.onSkinCareClick(skinCareIcon, skinCareSelected);

        } else if (id == R.id.ll_bg_music) {
            itemClickListener.onBgMusicClick(bgMusicIcon);
        } else if (id == R.id.ll_cut_bg_music) {
            itemClickListener.onCutMusicClick(cutMusicIcon);
        }
    }

    public void setCanCutMusic(boolean canCut) {
        // A disabled layout receives no clicks, so onCutMusicClick is not called while cutting is
        // off.
        cutMusicLayout.setEnabled(canCut);
    }

    public void setMusicCover(String coverUrl) {
        // Circle-crops the cover and shows the bg_music_changpian drawable until the image loads.
        RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(R.drawable.bg_music_changpian);

        RequestBuilder<Drawable> requestBuilder = Glide.with(getContext())
                .load(coverUrl);

        // apply and into act on the same builder, and into starts the load into the music icon.
        requestBuilder.apply(requestOptions);
        requestBuilder.into(bgMusicIcon);
    }

    public void setOnRecordToolsBarItemClick(OnEditToolsBarItemClick listener) {
        itemClickListener = listener;
    }

    public interface OnEditToolsBarItemClick {
        public void onFilterClick(View view);

        public void onSkinCareClick(View view, boolean isSelected);

        public void onBgMusicClick(View view);

        public void onCutMusicClick(View view);
    }
}

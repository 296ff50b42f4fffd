/*
 * A bean shared by the filter, cover and frame lists. Each list fills only the fields it needs,
 * and the rest keep Java defaults. Adapters read it through alias getters: getText returns the
 * name, getIconRes the image resource and getStyleId the filter id.
 */
package com.dravonia.myshortvideo.items;

import android.graphics.Bitmap;

/**
 * One entry of a filter, cover or frame list: its name, icon or image, filter id and, for
 * frames, the bitmap and position.
 */
public class StyleEntity {
    private String name;
    private int imageResId;
    private String url;
    /**
     * Stays 0 until setFilterId runs, so an entry built without it reports style id 0.
     */
    private int filterId;
    private int index;
    private Bitmap bitmap;
    /**
     * Has no setter in this class, so it keeps its default of false.
     */
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name is the entry's text. */
    public String getText() {
        return name;
    }

    /**
     * Returns the value stored by setImageResId, and 0 when that was never called.
     */
    public int getIconRes() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStyleId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isSelected() {
        return selected;
    }
}

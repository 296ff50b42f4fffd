/*
 * Wraps a Photo, a Video or nothing into one grid tile type. The constructor chosen fixes both the
 * bean and photo_type. drag marks the tile being dragged.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * One tile of the photo or video grid: a photo (type 1), a video (type 2) or, with no bean, the
 * "add" tile (type 0).
 */
public class MediaPhoto {
    private final IVisableBean visableBean;
    private final int photo_type;
    private boolean drag;
    private boolean selected;

    /**
     * The add tile has no bean, so getThunderUrl returns null and isCanDelete returns false for
     * it.
     */
    public MediaPhoto() {
        this.visableBean = null;
        this.photo_type = 0;
    }

    public MediaPhoto(Photo photo) {
        this.visableBean = photo;
        this.photo_type = 1;
    }

    public MediaPhoto(Video video) {
        this.visableBean = video;
        this.photo_type = 2;
    }

    public int getPhoto_type() {
        return photo_type;
    }

    public IVisableBean getVisableBean() {
        return visableBean;
    }

    public String getThunderUrl() {
        // Returns null for the add tile, so image loading must handle a null URL.
        return visableBean == null ? null : visableBean.getThunderUrl();
    }

    /** Only real, not deleted photos and videos can be dragged to the bin. */
    public boolean isCanDelete() {
        return visableBean != null && !visableBean.isDeleted();
    }

    public boolean isDrag() {
        return drag;
    }

    public void setDrag(boolean drag) {
        this.drag = drag;
    }

    public boolean isSelected() {
        return selected;
    }
}

/*
 * Holds a photo record and exposes it through IVisableBean. id() is p_id, the thumbnail is the
 * photo URL, and status 3 reads as deleted.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * A photo of an anchor's page. Status 3 means deleted; 1 failed and 7 in review, as for videos.
 */
public class Photo implements IVisableBean {
    private int p_id;
    private long user_id;
    private int sort_index;
    private int status;
    private String url;

    public int getP_id() {
        return p_id;
    }

    public int getSort_index() {
        return sort_index;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int id() {
        return p_id;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isDeleted() {
        // Only status 3 counts as deleted. Failed (1) and in-review (7) photos can still be
        // deleted by the user.
        return status == 3;
    }

    @Override
    public String getThunderUrl() {
        return url;
    }
}

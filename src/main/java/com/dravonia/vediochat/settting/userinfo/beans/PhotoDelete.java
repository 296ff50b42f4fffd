/*
 * Holds the delete answer code and the deleted Photo.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * Answer to a photo delete (user/photo/delete.html): the deleted photo.
 */
public class PhotoDelete {
    private int code;
    private Photo data;

    /**
     * Sets only the code. data stays null.
     */
    public PhotoDelete(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public Photo getData() {
        return data;
    }
}

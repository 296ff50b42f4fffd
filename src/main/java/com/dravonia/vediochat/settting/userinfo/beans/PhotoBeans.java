/*
 * Holds the upload answer code and the added Photo, which may be null.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * Answer to a photo upload (user/photo/add.html): the added photo.
 */
public class PhotoBeans {
    private int code;
    private Photo data;

    public int getCode() {
        return code;
    }

    public Photo getData() {
        return data;
    }
}

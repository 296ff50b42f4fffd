/*
 * Holds only the answer code of a reorder.
 */
package com.dravonia.vediochat.settting.userinfo.beans;

/**
 * Answer to a photo reorder (user/photo/sort.html).
 */
public class PhotoSort {
    private int code;

    public int getCode() {
        return code;
    }
}

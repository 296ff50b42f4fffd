/*
 * Immutable pair of a pixel width and height. Both are set only by the constructor, with no range
 * check, so zero or negative values pass through.
 */
package com.taldatec.mobile.widget.media;

/**
 * A width and height in pixels.
 */
public class Size {
    private final int width;
    private final int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

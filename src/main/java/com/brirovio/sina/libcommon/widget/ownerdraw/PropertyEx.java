/*
 * Holds one view's alpha, scale, translation and rotation, defaulting to opaque, unscaled and
 * untransformed. setProperty maps the numeric codes PropertyAnimationEx carries onto these fields:
 * 0 alpha, 1 scaleY, 2 scaleX, 4 translationX, 8 translationY, 16 rotation.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

public class PropertyEx {
    private float alpha = 1;
    private float scaleX = 1;
    private float scaleY = 1;
    private float translationX;
    private float translationY;
    private float rotation;

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setProperty(int property, float value) {
        switch (property) {
            case 0:
                alpha = value;
                break;
            case 1:
                scaleY = value;
                break;
            case 2:
                scaleX = value;
                break;
            case 4:
                translationX = value;
                break;
            case 8:
                translationY = value;
                break;
            case 16:
                rotation = value;
                break;
            // Codes are matched singly, so any other value, including a sum such as 3, changes
            // nothing.
            default:
                //ignore
        }
    }

    public float getAlpha() {
        return alpha;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getTranslationX() {
        return translationX;
    }

    public void setTranslationX(float translationX) {
        this.translationX = translationX;
    }

    public float getTranslationY() {
        return translationY;
    }
}

/*
 * Callbacks that a PropertyAnimationEx sends on start, on end and on each scale update.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

/**
 * 属性动画效果的值更新回调
 */
public interface IAnimationExListener {
    void onAnimationStart(PropertyAnimationEx animation);
    void onAnimationEnd(PropertyAnimationEx animation);
    void onUpdate(float scale);
}

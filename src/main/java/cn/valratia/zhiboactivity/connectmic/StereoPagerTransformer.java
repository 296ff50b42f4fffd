/*
 * Rotates pager pages about their vertical axis so a swipe looks like turning a cube face; pages
 * fully off screen are held at 90 degrees, edge-on.
 */
package cn.valratia.zhiboactivity.connectmic;

import android.animation.TimeInterpolator;
import android.support.v4.view.ViewPager;
import android.view.View;

public class StereoPagerTransformer implements ViewPager.PageTransformer {
    /**
     * Maps a 0–1 offset to 0–90 degrees. Below 0.7 it is linear, 90*x*0.343, so 0.5 gives about
     * 15.4. From 0.7 on it is 90*x^4, so 1 gives 90. Both pieces give about 21.6 at 0.7, so there
     * is no jump.
     */
    private static final TimeInterpolator interpolator = new TimeInterpolator() {
        @Override public float getInterpolation(float input) {

            return  90 *( input <0.7?input * (float) Math.pow(0.7,3):(float)Math.pow(input,4));
        }
    };

    private float pivotX;

    @Override
    public void transformPage(View view, float position) {
        // Pivot Y is set to the middle of the page so the rotation turns about its vertical centre
        // line.
        view.setPivotY(view.getHeight() / 2);
        float rotation;

        if (position < -1) {
            view.setPivotX(0);
            view.setRotationY(90f);
        } else if (position <= 0) { // [-1,0]
            view.setPivotX(this.pivotX);
            rotation = -interpolator.getInterpolation(-position);//由0向-90
            view.setRotationY(rotation);
        } else if (position <= 1) { // (0,1]
            view.setPivotX(0);
            rotation = interpolator.getInterpolation(position);//由0向90
            view.setRotationY(rotation);
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setRotationY(90f);
        }

    }
}

/*
 * Evaluates a cubic Bézier curve for property animators; the start and end points come from the
 * animator, and the two control points are fixed at construction.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

    private final PointF controlPoint1;
    private final PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public PointF evaluate(float t, PointF startValue, PointF endValue) {
        // The four Bernstein weights sum to 1; at t 0.5 they are 0.125, 0.375, 0.375 and 0.125,
        // which gives the curve's midpoint.
        float one = 1.0f - t;
        PointF result = new PointF();
        float by0 = one*one*one;
        float by1 = 3*one*one * t;
        float by2 = 3*one* t*t;
        float by3 = t*t*t;

        result.x = by0*startValue.x
                + by1*controlPoint1.x
                + by2*controlPoint2.x
                + by3*endValue.x;
        result.y = by0*startValue.y
                + by1*controlPoint1.y
                + by2*controlPoint2.y
                + by3*endValue.y;

        return result;
    }
}

package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

import android.animation.TimeInterpolator;

public class TestIneratator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // Returns 1 + 4^(-10t)·sin((t-0.1)·2π/0.4): a decaying oscillation that overshoots and
        // settles at 1. At t=0 it gives 1 + sin(-π/2) = 0.
        return (float) (1.0f + Math.pow(4,-10.0f*input)*Math.sin((input-0.1f)*Math.PI*2.0f/0.4f));
    }
}

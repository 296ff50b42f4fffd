/*
 * Runs a 60-second countdown with 1-second ticks on a TextView. Each tick disables the view, shows
 * the remaining whole seconds and optionally sets a color. Finishing re-enables the view, shows
 * the idle string resource and optionally sets another color. The constructors pick the idle
 * string, from isShiming or given directly, and the two colors; counting starts only when start()
 * is called.
 */
package com.brirovio.sina.libcommon.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;

/**
 * countDownTimer的一个实现类
 */

public class MyCountTimer extends CountDownTimer {
    /**
     * String resource id shown when the countdown ends.
     */
    private int idleText;
    private int finishColor;
    private int tickColor;

    /**
     * A color of 0 means the TextView's current color is kept.
     */
    public MyCountTimer(TextView textView, boolean isShiming, int finishColor, int tickColor) {
        this(textView,isShiming);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
    }
    public MyCountTimer(TextView textView, boolean isShiming) {
        super(1000*60, 1000);
        this.textView = textView;
        if(isShiming){
            // isShiming true selects the second of the two idle strings.
            idleText = R.string.txt_getMsgCode_validate2;
        }else{
            idleText = R.string.txt_getMsgCode_validate;
        }

    }
    public MyCountTimer(TextView textView, int idleTextString, int finishColor, int tickColor) {
        this(textView);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
        this.idleText = idleTextString;
    }
    public MyCountTimer(TextView textView, int finishColor, int tickColor) {
        this(textView);
        this.finishColor = finishColor;
        this.tickColor = tickColor;
    }
    public MyCountTimer(TextView textView) {
        super(1000*60,1000);
        this.textView = textView;
        idleText = R.string.txt_getMsgCode_validate;
    }

    private final TextView textView;
    @Override
    public void onFinish() {
        if(finishColor!=0){
            textView.setTextColor(finishColor);
        }
        textView.setText(idleText);
        textView.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if(tickColor!=0){
            textView.setTextColor(tickColor);
        }
        textView.setEnabled(false);
        // Integer division truncates, e.g. 59400 ms left shows "59s".
        textView.setText(millisUntilFinished/1000+"s");
    }
}

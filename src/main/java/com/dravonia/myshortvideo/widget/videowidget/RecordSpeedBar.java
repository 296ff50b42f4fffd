/*
 * Offers five recording speeds, from 0.3x to 2x, as a row of text views and reports the chosen
 * scale to a listener. selectedView tracks the current choice, so each click can clear the old
 * selection and mark the new one with the selected state and a white rounded background. The 1x
 * option starts selected.
 */
package com.dravonia.myshortvideo.widget.videowidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravonia.myshortvideo.R;

/**
 * 录制时 速度选择条
 */
public class RecordSpeedBar extends LinearLayout implements View.OnClickListener {
    private LinearLayout speedContainer;
    private TextView speed03View, speed05View, speed1View, speed15View, speed2View;
    private OnRecordSpeedListener speedListener;
    /**
     * Always points at one of the five speed views. It starts at 1x, which is selected but has no
     * background until the first click.
     */
    private View selectedView;

    public RecordSpeedBar(Context context) {
        this(context, null);
    }

    public RecordSpeedBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordSpeedBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_record_speed_bar, this, true);
        speedContainer = ( LinearLayout ) findViewById(R.id.ll_video_speed);
        speed03View = ( TextView ) findViewById(R.id.record_speed_0_3);
        speed05View = ( TextView ) findViewById(R.id.record_speed_0_5);
        speed1View = ( TextView ) findViewById(R.id.record_speed_1);
        speed15View = ( TextView ) findViewById(R.id.record_speed_1_5);
        speed2View = ( TextView ) findViewById(R.id.record_speed_2);

        speed1View.setSelected(true);
        selectedView = speed1View;

        speed03View.setOnClickListener(this);
        speed05View.setOnClickListener(this);
        speed1View.setOnClickListener(this);
        speed15View.setOnClickListener(this);
        speed2View.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Without a listener, clicks are ignored entirely, so the highlight does not move either.
        if (speedListener == null) {
            return;
        }
        // The old highlight is cleared before the id check. If the id matches no speed view,
        // selectedView stays the same, and only its background is restored at the end, leaving it
        // unselected.
        selectedView.setBackgroundResource(0);
        selectedView.setSelected(false);
        int id = view.getId();
        if (id == R.id.record_speed_0_3) {
            speed03View.setSelected(true);
            selectedView = speed03View;
            // The scale is reported after the view is selected. Clicking the speed that is already
            // selected reports it again.
            speedListener.onSpeedSelected(speed03View, 0.3f);
        }   else if (id == R.id.record_speed_0_5) {
            speed05View.setSelected(true);
            selectedView = speed05View;
            speedListener.onSpeedSelected(speed05View, 0.5f);
        }   else if (id == R.id.record_speed_1) {
            speed1View.setSelected(true);
            selectedView = speed1View;
            speedListener.onSpeedSelected(speed1View, 1f);
        }   else if (id == R.id.record_speed_1_5) {
            speed15View.setSelected(true);
            selectedView = speed15View;
            speedListener.onSpeedSelected(speed15View, 1.5f);
        }   else if (id == R.id.record_speed_2) {
            speed2View.setSelected(true);
            selectedView = speed2View;
            speedListener.onSpeedSelected(speed2View, 2f);
        }
        // Runs after every branch, giving the view now held in selectedView the highlight
        // background.
        selectedView.setBackgroundResource(R.drawable.clip_white_6);
    }

    public void setOnRecordSpeedListener(OnRecordSpeedListener listener) {
        this.speedListener = listener;
    }

    public interface OnRecordSpeedListener {
        void onSpeedSelected(View view, float speedScale);
    }
}

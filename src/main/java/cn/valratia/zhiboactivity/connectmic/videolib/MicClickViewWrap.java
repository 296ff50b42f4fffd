/*
 * Wraps a three-seat mic overlay inside a root view. Taps on a seat become EventMicClick posts on
 * the default EventBus. An incoming EventVideoState shows, hides or resizes the overlay. bind must
 * run first: it registers this object on the bus and looks up the views that setMicState and
 * updateLayout use, and unregister undoes the registration. A state of 2 hides the second and
 * third seats and uses thumbnail size, 3 shows all three as stacked cells, -1 hides the overlay,
 * and any other value leaves it untouched.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.valratia.zhiboactivity.connectmic.videolib.util.MicPositionUtil;

import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MicClickViewWrap {

    private LinearLayout micLayout;
    private View mic1, mic2, mic3;

    /**
     * Places and sizes the overlay from the activity's layout size. Margins come from
     * MicPositionUtil for the given count. The overlay's context must be an Activity and its
     * params FrameLayout params, or the casts throw.
     */
    private void updateLayout(int micCount) {
        PointF screenSize = MicPositionUtil.getLayoutSize((Activity) micLayout.getContext());
        Point cellSize = MicPositionUtil.getMicCellSize(screenSize.x, screenSize.y);
        Point thumbnailSize = MicPositionUtil.getThumbSize((int) screenSize.x);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) micLayout.getLayoutParams();
        Point micPos = MicPositionUtil.getMicPosition((Activity) micLayout.getContext(), micCount);
        params.setMargins(micPos.x, micPos.y, 0, 0);
        // For three seats the overlay is one cell wide and three cells tall, e.g. a 200 by 150
        // cell gives 200 by 450; any other count gets a single thumbnail size.
        if (micCount == 3) {
            params.width = cellSize.x;
            params.height = cellSize.y * 3;
        } else {
            params.width = thumbnailSize.x;
            params.height = thumbnailSize.y;
        }

        micLayout.setLayoutParams(params);
    }


    /**
     * Without this the bus keeps a reference to this object and onUpdateUI keeps firing after the
     * view is gone.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void setMicState(int micCount) {
        micLayout.getLayoutParams();
        switch (micCount) {
            // mic2 and mic3 are hidden; mic1's visibility is left as it is.
            case 2:
                micLayout.setVisibility(View.VISIBLE);
                mic2.setVisibility(View.GONE);
                mic3.setVisibility(View.GONE);
                break;
            case 3:
                micLayout.setVisibility(View.VISIBLE);
                mic2.setVisibility(View.VISIBLE);
                mic3.setVisibility(View.VISIBLE);
                break;
            // Returns before updateLayout, so the last size and position stay in place for when
            // the overlay is shown again.
            case -1:
                micLayout.setVisibility(View.GONE);
                return;
            // Any other count changes neither visibility nor layout.
            default:
                return;
        }
        updateLayout(micCount);
    }

    /**
     * Call once before the other methods; EventBus throws if the same object is registered twice.
     */
    public void bind(View root) {
        EventBus.getDefault().register(this);
        micLayout = root.findViewById(R.id.lly_mic);
        mic1 = root.findViewById(R.id.mic1);
        mic2 = root.findViewById(R.id.mic2);
        mic3 = root.findViewById(R.id.mic3);
        // Each seat posts its own zero-based index, mic1 as 0 up to mic3 as 2, which is what
        // getMicIndex later returns.
        mic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMicClick(0));
            }
        });
        mic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMicClick(1));
            }
        });

        mic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMicClick(2));
            }
        });
    }

    /**
     * Runs on the main thread because it changes view visibility and layout; a null event is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUI(EventVideoState event) {
        if (event == null) {
            return;
        }
        setMicState(event.getState());
    }
}

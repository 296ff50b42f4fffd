// Stand-in for the app-modified ijkplayer sample layout that clips its children to rounded corners (widget.media).
package widget.media;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

public class RoundConerFrameLayout extends FrameLayout {

    public RoundConerFrameLayout(Context context) {
        super(context);
    }

    public RoundConerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundConerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Corner radius in dp; 0 gives square corners. */
    public void setRoundSize(int radius) {
        roundCorners(this, radius);
    }

    static void roundCorners(View view, int radius) {
        final float px = radius * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), px);
            }
        });
        view.setClipToOutline(radius > 0);
        view.invalidateOutline();
    }
}

// Stand-in for the cocos2d-x engine host (org.cocos2dx.libex; the engine and its GL thread are native): it adds an
// empty view for the engine to the container, but no engine starts here, so the events queued for its GL thread wait
// and are never run.
package org.cocos2dx.libex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxActivity {
    private final List<Runnable> glEvents = new ArrayList<>();
    private boolean paused;

    public Cocos2dxActivity(Context context, FrameLayout container) {
        container.addView(new View(context), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void runOnGLThread(Runnable event) {
        glEvents.add(event);
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
    }

    public boolean isPause() {
        return paused;
    }
}

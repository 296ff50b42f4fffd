// Stand-in for the SenseTime effects sample's sticker manager (sensetime.senseme.com.effects; the engine is native):
// shows the app's sticker panel and hands the chosen sticker to the engine handle; nothing is drawn.
package sensetime.senseme.com.effects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class StikerFilterManager {
    private Object stickerHandle;
    private View panel;
    private String sticker;

    public StikerFilterManager(Object stickerHandle) {
        this.stickerHandle = stickerHandle;
    }

    /** panel is the sticker panel's view; anchor says whether an anchor (true) or a mic guest uses it. */
    public void init(Context context, View panel, boolean anchor) {
        this.panel = panel;
    }

    public void setStickerHandle(Object stickerHandle) {
        this.stickerHandle = stickerHandle;
    }

    /** Shows the panel, first adding it to parent when it is not on screen yet; a null parent keeps it where it is. */
    public void showPanel(View parent) {
        if (panel == null) {
            return;
        }
        if (panel.getParent() == null && parent instanceof ViewGroup) {
            ((ViewGroup) parent).addView(panel);
        }
        panel.setVisibility(View.VISIBLE);
    }

    public void setSticker(String path) {
        sticker = path;
    }
}

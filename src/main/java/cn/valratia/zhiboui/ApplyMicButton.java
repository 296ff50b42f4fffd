/*
 * ImageView whose drawable is set to level 1 by every constructor, so a level-based drawable such
 * as a LevelListDrawable starts in its level-1 state.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ApplyMicButton extends ImageView {

    public ApplyMicButton(Context context) {
        super(context);
        resetLevel();
    }


    public ApplyMicButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetLevel();
    }


    public ApplyMicButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resetLevel();
    }
    /**
     * Does nothing when no drawable is set.
     */
    public void resetLevel(){
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawable.setLevel(1);
        }
    }
}

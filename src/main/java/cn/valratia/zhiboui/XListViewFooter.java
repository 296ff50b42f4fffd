/*
 * A footer with a single hint text that shows one of three HINTS, chosen by state index. Its
 * bottom margin grows with the pull, to make room below the list.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

/**
 * The load-more footer of MyPullListView: its bottom margin follows the pull; states 0 normal,
 * 1 release to load, 2 loading.
 */
public class XListViewFooter extends LinearLayout {
    private static final String[] HINTS = {"查看更多", "松开载入更多", "正在加载..."};
    private final TextView hintView;

    public XListViewFooter(Context context) {
        super(context);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setText(HINTS[0]);
        addView(hintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ZhiboUIUtils.dpToPx(context, 50)));
    }

    public void setState(int state) {
        // The state indexes HINTS directly, so only 0, 1 and 2 are valid; any other value throws
        // ArrayIndexOutOfBoundsException.
        hintView.setText(HINTS[state]);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored, which keeps the last margin.
        if (height < 0) {
            return;
        }
        // The margin is stored in the hint view's LinearLayout params, which the constructor set.
        LayoutParams lp = (LayoutParams) hintView.getLayoutParams();
        lp.bottomMargin = height;
        hintView.setLayoutParams(lp);
    }

    public int getBottomMargin() {
        return ((LayoutParams) hintView.getLayoutParams()).bottomMargin;
    }

    public void hide() {
        // GONE also removes the hint's 50dp from the layout.
        hintView.setVisibility(GONE);
    }

    public void show() {
        hintView.setVisibility(VISIBLE);
    }
}

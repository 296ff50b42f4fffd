/*
 * Stacks a hint and a time text, centred in a 60dp content area. That area sits inside a container
 * whose height starts at 0 and is set by the pull. The container has bottom gravity, so as its
 * height grows the content is revealed from its bottom edge upward. setState switches the hint
 * among the three HINTS.
 */
package cn.valratia.zhiboui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

/**
 * The pull-to-refresh header of MyPullListView: its visible height follows the pull; states
 * 0 pull, 1 release to refresh, 2 refreshing.
 */
public class XListViewHeader extends LinearLayout {
    private static final String[] HINTS = {"下拉刷新", "松开刷新数据", "正在加载..."};
    private final LinearLayout container;
    private final TextView hintView;

    public XListViewHeader(Context context) {
        super(context);
        container = new LinearLayout(context);
        // Bottom gravity: with the container at 30dp of the 60dp content, only the content's lower
        // half shows.
        container.setGravity(Gravity.BOTTOM);
        RelativeLayout content = new RelativeLayout(context);
        content.setId(R.id.xlistview_header_content);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        hintView.setText(HINTS[0]);
        TextView timeView = new TextView(context);
        // The time view gets only an id, so any code that updates it must find it by that id.
        timeView.setId(R.id.xlistview_header_time);
        texts.addView(hintView);
        texts.addView(timeView);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.addView(texts, textParams);
        container.addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ZhiboUIUtils.dpToPx(context, 60)));
        // A height of 0 hides the header until setVisiableHeight is called.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    public void setState(int state) {
        // Only 0, 1 and 2 are valid; any other index throws.
        hintView.setText(HINTS[state]);
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped to 0, whereas the footer ignores negative values.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        lp.height = height;
        container.setLayoutParams(lp);
    }

    public int getVisiableHeight() {
        // Returns the last height set, in pixels, which is 0 when the header is collapsed.
        return container.getLayoutParams().height;
    }
}

/*
 * Fills a layout with the badge image for an anchor's last-week competition level, or hides the
 * layout.
 */
package cn.valratia.zhiboutil;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

/**
 * The competition badge an anchor won in last week's ranking.
 */
public class AnchorTitleUtil {

    public static void showAnchorTitle(boolean isAnchor, LinearLayout layout, UserInfo.AnchorTitle title) {
        if (layout == null) {
            return;
        }
        // Old views go first so a reused layout never keeps a stale badge; a non-anchor, any
        // missing title part or a level id of 0 or less hides the layout.
        layout.removeAllViews();
        if (!isAnchor || title == null || title.getLast_week() == null || title.getLast_week().getLevel_id() <= 0) {
            layout.setVisibility(View.GONE);
            return;
        }
        ImageView badge = new ImageView(layout.getContext());
        badge.setImageResource(UtilUserLevel.getCompetitionLevelIcon(title.getLast_week().getLevel_id()));
        layout.addView(badge);
        layout.setVisibility(View.VISIBLE);
    }
}

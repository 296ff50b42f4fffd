/*
 * ClassicsFooter whose pull, release, loading, refreshing, done, failed and all-loaded labels come
 * from the app's string resources.
 */
package cn.valratia.widget;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhifu.live.R;

public class SelfFooter extends ClassicsFooter {
    /**
     * This is the class's only constructor, and it takes just a Context, so layout inflation,
     * which needs an AttributeSet constructor, cannot create it.
     */
    public SelfFooter(Context context) {
        super(context);
        initLabels();
    }

    private void initLabels() {
        // The REFRESH_FOOTER_* fields belong to ClassicsFooter; these strings are assigned over them right after
        // the super constructor.
        REFRESH_FOOTER_PULLUP = getContext().getString(R.string.pull_to_refresh_footer_pull_label);
        REFRESH_FOOTER_RELEASE = getContext().getString(R.string.release_and_load);
        REFRESH_FOOTER_LOADING = getContext().getString(R.string.smart_loading);
        REFRESH_FOOTER_REFRESHING = getContext().getString(R.string.smart_refresh);
        REFRESH_FOOTER_FINISH = getContext().getString(R.string.smart_done);
        REFRESH_FOOTER_FAILED = getContext().getString(R.string.load_failed);
        REFRESH_FOOTER_ALLLOADED = getContext().getString(R.string.smart_all_done);
    }
}

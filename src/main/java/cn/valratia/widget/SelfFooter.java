package cn.valratia.widget;

import android.content.Context;

import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.zhifu.live.R;

/**
 * Classic footer whose labels come from the app's string resources.
 */
public class SelfFooter extends ClassicsFooter {
    public SelfFooter(Context context) {
        super(context);
        initLabels();
    }

    private void initLabels() {
        // Fields m to s belong to ClassicsFooter; these strings are assigned over them right after
        // the super constructor.
        m = getContext().getString(R.string.pull_to_refresh_footer_pull_label);
        n = getContext().getString(R.string.release_and_load);
        o = getContext().getString(R.string.smart_loading);
        p = getContext().getString(R.string.smart_refresh);
        q = getContext().getString(R.string.smart_done);
        r = getContext().getString(R.string.load_failed);
        s = getContext().getString(R.string.smart_all_done);
    }
}

/*
 * Builds a bottom-anchored list of three padded, centred text rows in code. All rows share one
 * click listener, which hands the tapped view to GenderListener. Callers tell the rows apart by
 * view id, and the dialog never dismisses itself, so the listener decides what each id means and
 * when to close.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

/**
 * Picks female, male or cancel; the listener gets the tapped view (tv_gender_nv, tv_gender_nan,
 * tv_gender_cancel).
 */
public class GenderDialog extends Dialog {

    public interface GenderListener {
        void onGenderClick(View v);
    }

    public GenderDialog(Context context, int theme, final GenderListener listener) {
        super(context, theme);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // One shared listener serves all rows, so a row is identified only by the id that
        // createItem sets.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGenderClick(v);
            }
        };
        layout.addView(createItem(context, R.id.tv_gender_nv, context.getString(R.string.female), click));
        layout.addView(createItem(context, R.id.tv_gender_nan, context.getString(R.string.male), click));
        // Rows appear in this order from top to bottom. The cancel label is fixed text, not a
        // string resource.
        layout.addView(createItem(context, R.id.tv_gender_cancel, "取消", click));
        setContentView(layout);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Builds one row. The id must be set, because it is the only thing the shared listener can use
     * to tell which choice was made.
     */
    private TextView createItem(Context context, int id, String text, View.OnClickListener click) {
        TextView item = new TextView(context);
        // 14dp, converted to pixels for the device density and applied to every side.
        int padding = ZhiboUIUtils.dpToPx(context, 14);
        item.setId(id);
        item.setText(text);
        item.setTextColor(Color.BLACK);
        item.setGravity(Gravity.CENTER);
        item.setPadding(padding, padding, padding, padding);
        item.setOnClickListener(click);
        return item;
    }
}

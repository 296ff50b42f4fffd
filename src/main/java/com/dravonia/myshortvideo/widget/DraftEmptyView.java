/*
 * A LinearLayout that fills itself with the view_draft_empty_layout layout as soon as it is
 * constructed, from code or from XML. applyAttributes then receives the XML attributes, after
 * inflation, so any attribute handling there would act on the inflated children.
 */
package com.dravonia.myshortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.dravonia.myshortvideo.R;

public class DraftEmptyView extends LinearLayout {
    private final String tag = DraftEmptyView.class.getSimpleName();
    private Context context;

    /**
     * Constructors chain down to the three-argument form, passing null attributes and style 0 when
     * not given, so inflation happens on every path.
     */
    public DraftEmptyView(Context context) {
        this(context, null);
    }

    public DraftEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DraftEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        applyAttributes(attrs);
    }

    private void initView() {
        context = getContext();
        // Inflating with this as the root attaches the layout's views as children of this
        // LinearLayout.
        LinearLayout.inflate(getContext(), R.layout.view_draft_empty_layout, this);
    }

    private void applyAttributes(AttributeSet attrs) {
    }
}

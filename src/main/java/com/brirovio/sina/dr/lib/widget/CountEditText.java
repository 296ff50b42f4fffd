/*
 * Binds a counter label to the field: setCountView installs a length filter and a watcher that
 * rewrites the label after every edit, then writes the label once right away. Until setCountView
 * is called, no counter is shown and this code sets no limit.
 */
package com.brirovio.sina.dr.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * EditText limited to a maximum length that shows "count/max" plus a suffix in a counter view.
 */
public class CountEditText extends AppCompatEditText {
    private TextView countView;
    private int maxLength;
    private String suffix;

    public CountEditText(Context context) {
        super(context);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountView(TextView countView, int maxLength, String suffix) {
        this.countView = countView;
        this.maxLength = maxLength;
        this.suffix = suffix == null ? "" : suffix;
        // Replaces the whole filter array, so any earlier filters, including one from a maxLength
        // attribute, are dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Shows the count for text already present; "abc" with a maximum of 140 and no suffix
        // reads "3/140".
        updateCount();
    }

    private void updateCount() {
        if (countView != null) {
            countView.setText(length() + "/" + maxLength + suffix);
        }
    }
}

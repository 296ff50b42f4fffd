/*
 * Search box made of an auto-complete text field, a hint icon and a close button, inflated from
 * its own layout. Typing goes through the text watcher to onQueryChanged, which shows the close
 * button only while there is text and forwards each text that differs from the last to the query
 * listener. Any editor action submits the trimmed text, or the trimmed hint when the text is
 * empty. Tapping the field takes focus and queues the soft keyboard; the close button, the back
 * key and clearFocus hide it, cancelling any queued show.
 */
package com.dravonia.myshortvideo.widget.searchview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravonia.myshortvideo.R;

import java.lang.reflect.Method;

/**
 * 搜索view
 */

public class SearchView extends LinearLayout {

    private AutoCompleteTextView queryText;
    private LinearLayout editFrame;
    private ImageView closeButton;
    private View.OnFocusChangeListener focusListener;
    private View.OnClickListener closeListener;
    private ImageView hintIcon;

    /**
     * Shared by every instance, so the method lookups run once when the class is initialised.
     */
    private static final AutoCompleteTextViewReflector reflector = new AutoCompleteTextViewReflector();

    public interface OnQueryTextListener {

        /**
         * Called only when the text differs from the last text seen.
         */
        boolean onQueryTextChange(String newText);

        /**
         * Returning true means the listener handled it, and the keyboard and drop-down are left as
         * they are.
         */
        boolean onQueryTextSubmit(String query);
    }

    private OnQueryTextListener queryListener;

    private CharSequence currentText;
    /**
     * Holds the previous text as a String and is compared with each new text by content.
     */
    private CharSequence lastQuery;

    public SearchView(Context context) {
        this(context, null);
    }


    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflating with this view as the root attaches the layout's views here, so the
        // findViewById calls below can find them.
        SearchView.inflate(context, R.layout.sear_view, this);
        editFrame = (LinearLayout) findViewById(R.id.search_edit_frame);
        hintIcon = (ImageView) findViewById(R.id.search_hint_icon);
        queryText = (AutoCompleteTextView) findViewById(R.id.search_src_text);
        closeButton = (ImageView) findViewById(R.id.search_close_btn);

        closeButton.setOnClickListener(clickListener);
        queryText.setOnClickListener(clickListener);
        queryText.addTextChangedListener(textWatcher);
        queryText.setOnEditorActionListener(editorActionListener);
        queryText.setOnKeyListener(keyListener);
        queryText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                TextUtils.isEmpty(queryText.getText());
                if (focusListener != null) {
                    // Forwards the field's focus changes with this SearchView as the view, not the
                    // inner field.
                    focusListener.onFocusChange(SearchView.this, hasFocus);
                }
            }
        });
        // Hidden until onQueryChanged sees text.
        closeButton.setVisibility(View.GONE);
        queryText.clearFocus();
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Back while the field has focus only drops focus and the keyboard and consumes the
            // key; otherwise the key is left for other handlers.
            if (keyCode == KeyEvent.KEYCODE_BACK && queryText.isFocused()) {
                // hide the keyboard and return
                clearFocus();
                return true;
            }
            return false;
        }

    };

    /**
     * true queues the keyboard and takes focus; false hides it and drops focus through clearFocus,
     * which hides the keyboard again.
     */
    private void updateFocusState(boolean focused) {
        updateClearButton();
        setImeVisibility(focused);
        if (focused) {
            requestFocus();
        } else {
            clearFocus();
        }
    }

    private void dismissDropDown() {
        queryText.dismissDropDown();
    }

    private void updateClearButton() {
        boolean hasText = !TextUtils.isEmpty(queryText.getText());
        closeButton.setVisibility(hasText ? VISIBLE : GONE);
        // The drawable's state follows the text, so a state-list drawable can look enabled only
        // when there is text.
        Drawable img = closeButton.getDrawable();
        if (img != null) {
            img.setState(hasText ? ENABLED_STATE_SET : EMPTY_STATE_SET);
        }
    }

    /**
     * Example: typing c then a reports c, then ca; calling setText with ca again reports nothing
     * because it equals lastQuery. lastQuery is updated even with no listener set, so a listener
     * added later is compared against the latest text.
     */
    void onQueryChanged(CharSequence s) {
        currentText = queryText.getText();
        updateClearButton();
        if (queryListener != null) {
            // 回调并且只有在文字变化时
            if (!TextUtils.equals(s, lastQuery)) {
                queryListener.onQueryTextChange(s.toString());
            }
        }
        lastQuery = s.toString();
    }


    void onCloseClicked() {
        // Clearing the text fires the watcher, so the listener hears an empty query, unless the
        // text was already empty, and the close button hides.
        queryText.setText("");
        hintIcon.setVisibility(VISIBLE);
        updateFocusState(false);
        if (closeListener != null) {
            closeListener.onClick(closeButton);
        }
    }

    /**
     * One listener serves both views and tells them apart by identity.
     */
    private final OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == closeButton) {
                onCloseClicked();
            } else if (v == queryText) {
                updateFocusState(true);
            }
        }
    };

    void submitQuery() {
        // Example: a text of only spaces with the hint cats submits cats; if both trim to empty,
        // nothing happens.
        String query = queryText.getText().toString().trim();
        if (TextUtils.isEmpty(query)) {
            query = queryText.getHint().toString().trim();
        }
        if (!TextUtils.isEmpty(query)) {
            // With no listener, or one that returns false, the keyboard and the suggestion
            // drop-down are closed.
            if (queryListener == null || !queryListener.onQueryTextSubmit(query)) {
                setImeVisibility(false);
                dismissDropDown();
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            onQueryChanged(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Every action id and key event counts as a submit and is reported as handled.
            submitQuery();
            return true;
        }
    };

    @Override
    public void clearFocus() {
        // Also hides the keyboard and clears the inner field's focus directly.
        super.clearFocus();
        setImeVisibility(false);
        queryText.clearFocus();
    }

    public CharSequence getHintText() {
        return queryText.getHint();
    }

    public Editable getText() {
        return queryText.getText();
    }

    public TextView getTextView() {
        return queryText;
    }

    public void setHintText(String hint) {
        queryText.setHint(hint);
    }

    public void setHintTextColor(int c) {
        queryText.setHintTextColor(c);
    }

    void setImeVisibility(final boolean visible) {
        if (visible) {
            // updateFocusState calls this before requestFocus, so posting makes the show run after
            // focus has been requested.
            post(showImeRunnable);
        } else {
            // Cancelling a pending show first stops a queued show from reopening the keyboard
            // after this hide.
            removeCallbacks(showImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    private Runnable showImeRunnable = new Runnable() {

        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // Passes this SearchView as the view used by the public fallback.
                reflector.showSoftInput(imm, SearchView.this, 0);
            }

        }
    };

    /**
     * Called after the close button has cleared the text and focus, with the close button as the
     * view.
     */
    public void setOnCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    public void setOnQueryTextFocusChangeListener(View.OnFocusChangeListener listener) {
        focusListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setText(String text) {
        // setText runs the text watcher, so the query listener hears the new text if it differs
        // from the last.
        queryText.setText(text);
    }

    public void setTextColor(int color) {
        queryText.setTextColor(color);
    }

    // Wrapper around the API that allows access to the new API methods if they are available.
    private static class AutoCompleteTextViewReflector {
        /**
         * Each lookup has its own try, so a missing method leaves only its own field null.
         */
        private Method doBeforeTextChanged;
        private Method doAfterTextChanged;
        private Method ensureImeVisible;
        private Method showSoftInputUnchecked;

        AutoCompleteTextViewReflector() {
            try {
                doBeforeTextChanged = AutoCompleteTextView.class
                        .getDeclaredMethod("doBeforeTextChanged");
                doBeforeTextChanged.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Ignore. the class does not have the method.
            }

            try {
                doAfterTextChanged = AutoCompleteTextView.class.getDeclaredMethod("doAfterTextChanged");
                doAfterTextChanged.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Ignore. the class does not have the method.
            }

            try {
                ensureImeVisible = AutoCompleteTextView.class.getMethod("ensureImeVisible", boolean.class);
                ensureImeVisible.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Ignore. the class does not have the method.
            }

            try {
                // getMethod finds public methods only; this one takes an int of flags and a
                // ResultReceiver.
                showSoftInputUnchecked = InputMethodManager.class.getMethod("showSoftInputUnchecked",
                        int.class, ResultReceiver.class);
                showSoftInputUnchecked.setAccessible(true);
            } catch (NoSuchMethodException e) {
                // Ignore. the class does not have the method.
            }
        }

        void showSoftInput(InputMethodManager imm, View view, int flags) {
            // The found method is called with a null result receiver. If the lookup failed or the
            // call throws, the public showSoftInput is used instead.
            if (showSoftInputUnchecked != null) {
                try {
                    showSoftInputUnchecked.invoke(imm, flags, null);
                    return;
                } catch (Exception e) {
                    // Reflection failed, fall through to the standard methods.
                }
            }

            // Otherwise fallback to the public method
            imm.showSoftInput(view, flags);
        }

    }

}

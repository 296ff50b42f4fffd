/*
 * Installs a long-click listener that copies the text view's current text to the clipboard and
 * shows a toast with what was copied.
 */
package cn.valratia.zhiboutil;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

/**
 * A long press copies a text view's text (less a leading label) to the clipboard.
 */
public class ClipboardMgr {

    public static void enableCopy(final Context context, final TextView view, final String prefix) {
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String text = view.getText().toString();
                // Only a leading prefix is stripped and the rest is trimmed: with prefix "ID:",
                // the text "ID: 12345" copies "12345", and text without the prefix is copied whole
                // but trimmed.
                if (text.startsWith(prefix)) {
                    text = text.substring(prefix.length());
                }
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, text.trim()));
                ZhiboUIUtils.showShortToast(context, text.trim());
                return true;
            }
        });
    }
}

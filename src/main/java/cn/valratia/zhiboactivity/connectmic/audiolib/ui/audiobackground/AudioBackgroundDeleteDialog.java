/*
 * A centered confirmation dialog that shows a background image with cancel and confirm buttons.
 * Callers must call setImageUrl, and usually setCallback, before the dialog is first shown,
 * because onCreate reads the URL. Either button reports its choice to the callback and then
 * dismisses the dialog.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhifu.live.R;

public class AudioBackgroundDeleteDialog extends Dialog implements View.OnClickListener {

    private String imageUrl;
    private DeleteItemCallBack callback;

    public AudioBackgroundDeleteDialog(Context context) {
        super(context);
    }


    /**
     * Walks down the chain of ContextWrapper base contexts until it finds an Activity. It returns
     * null for a null context, or if the chain ends without an Activity.
     */
    private static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * Needs the layout to be set first, so it is called only after setContentView.
     */
    private void bindViews() {
        SimpleDraweeView draweeView = findViewById(R.id.sdv_audio_background);
        draweeView.setImageURI(Uri.parse(imageUrl));

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

    }

    private void setupWindow() {
        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);

        // The dialog must be built with a context that resolves to an Activity; otherwise activity
        // is null and the next call throws.
        Activity activity = scanForActivity(getContext());
        WindowManager.LayoutParams p = window.getAttributes();
        activity.getWindowManager().getDefaultDisplay();

        window.setAttributes(p);
    }

    public void setCallback(DeleteItemCallBack callback) {
        this.callback = callback;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, button clicks do nothing and the dialog stays open.
        if (callback == null) {
            return;
        }
        switch (v.getId()) {

            case R.id.tv_cancel:
                callback.onResult(false);
                break;
            case R.id.tv_confirm:
                callback.onResult(true);
                break;
        }
        // Both buttons close the dialog after the callback has run.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The transparent window background lets the layout's own background and shape show.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        setContentView(R.layout.dialog_audio_delete_background);

        bindViews();

        // Window setup comes after the content is bound, so the gravity and animation apply to the
        // inflated dialog.
        setupWindow();

    }

    interface DeleteItemCallBack {
        void onResult(boolean confirm);
    }
}

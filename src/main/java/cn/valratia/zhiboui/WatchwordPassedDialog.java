/*
 * A dialog that shows formatted watchword text with close, cancel and confirm buttons, all three
 * of which forward the tapped view to the listener passed in. The context must be an Activity,
 * since initViews casts it to read the display width. setWatchwordContent works only after
 * onCreate has run initViews and set contentText.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zhifu.live.R;

//取消或确定
public class WatchwordPassedDialog extends Dialog implements View.OnClickListener {

    /**
     * Callback for all three buttons; the implementer tells them apart by the view's id.
     */
    public interface WatchwordPassedListener{
        public void onPassedClick(View v);
    }

    private WatchwordPassedListener listener;

    private ImageButton closeButton;
    private TextView contentText;
    private Button cancelButton;
    private Button sureButton;
    private final Context context;

    public WatchwordPassedDialog(Context context, int resId, WatchwordPassedListener l) {
        super(context, resId);
        this.context = context;
        this.listener = l;
    }

    private void initViews() {
        closeButton = (ImageButton) findViewById(R.id.ibtn_close_dialog);
        contentText = (TextView) findViewById(R.id.tv_watchword_content);
        cancelButton = (Button) findViewById(R.id.btn_watchword_cancel);
        sureButton = (Button) findViewById(R.id.btn_watchword_sure);

        closeButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyleforred);
        // Casts the constructor's context to Activity; the window spans the full display width,
        // centred.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }

    //设置口令文字
    public void setWatchwordContent(String content) {
        // Formats watchword_passed_content with content, reading resources from the stored
        // context.
        contentText.setText(String.format(context.getResources().getString(R.string.watchword_passed_content), content));
    }

    @Override
    public void onClick(View view) {
        // Clicks on the close, cancel and confirm buttons all go to the listener; this dialog
        // never dismisses itself here.
        listener.onPassedClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_watchword_passed_dialog);
        initViews();
    }
}

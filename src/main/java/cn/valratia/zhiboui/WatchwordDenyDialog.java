/*
 * A dialog that shows formatted watchword text with close and "know" buttons, both of which
 * forward the tapped view to the listener passed in. The context must be an Activity, since
 * initViews casts it to read the display width. setWatchwordContent needs contentText, which is
 * set only once onCreate has run initViews.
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

//我已知道
public class WatchwordDenyDialog extends Dialog implements View.OnClickListener {

    /**
     * Callback for both buttons; the implementer tells them apart by the view's id.
     */
    public interface WatchwordDenyListener{
        public void onDenyClick(View v);
    }
    private WatchwordDenyListener listener;

    private ImageButton closeButton;
    private TextView contentText;
    private Button knowButton;
    private final Context context;

    public WatchwordDenyDialog(Context context, int resId, WatchwordDenyListener l) {
        super(context, resId);
        this.context = context;
        this.listener = l;
    }

    private void initViews() {
        closeButton = (ImageButton) findViewById(R.id.ibtn_close_dialog);
        contentText = (TextView) findViewById(R.id.tv_watchword_content);
        knowButton = (Button) findViewById(R.id.btn_watchword_know);

        closeButton.setOnClickListener(this);
        knowButton.setOnClickListener(this);

        this.setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyleforred);
        // Casts the constructor's context to Activity; the window takes the full display width and
        // centres vertically.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }

    //设置口令文字
    public void setWatchwordContent(String content) {
        // Inserts content into the watchword_deny_content string resource with String.format.
        contentText.setText(String.format(getContext().getResources().getString(R.string.watchword_deny_content), content));
    }

    @Override
    public void onClick(View view) {
        // Any click on the two buttons goes to the listener; this dialog does not dismiss itself.
        listener.onDenyClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_watchword_deny_dialog);
        initViews();
    }
}

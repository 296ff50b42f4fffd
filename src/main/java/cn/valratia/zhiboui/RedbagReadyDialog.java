/*
 * Shows a confirm button and a cancel text. Both pass their click to a RedbagReadyListener, which
 * tells them apart by the view. onCreate inflates the layout and calls initViews, which wires both
 * clicks, centres the window with its animation style and stretches it to the display width.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zhifu.live.R;

public class RedbagReadyDialog extends Dialog implements View.OnClickListener{

    private Button readyButton;

    private TextView cancelText;
    /**
     * Read on every click, so it has to be assigned before either control is tapped.
     */
    private RedbagReadyListener listener;
    /**
     * Takes the caller's Context; no listener setter is shown.
     */
    protected RedbagReadyDialog(Context context) {
        super(context);
    }

    private void initViews()
    {
        readyButton = (Button) findViewById(R.id.btn_red_readay);
        cancelText = (TextView) findViewById(R.id.tv_red_cancel);

        readyButton.setOnClickListener(this);
        cancelText.setOnClickListener(this);

        // A tap outside the dialog cancels it without reaching the listener.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp;
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyleforred);

        Display d = window.getWindowManager().getDefaultDisplay();
        lp = window.getAttributes();
        lp.width = d.getWidth();
        window.setAttributes(lp);

    }

    @Override
    public void onClick(View view) {
        // Both controls arrive here with no handling of their own, so any dismiss is left to the
        // listener.
        listener.onReadyClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_redbag_reday);

        initViews();
    }

    public interface RedbagReadyListener
    {
        public void onReadyClick(View view);
    }

}

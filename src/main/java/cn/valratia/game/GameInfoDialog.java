/*
 * Shows a dialog built from the dialog_game_info layout with cancel and OK views. onCreate wires
 * both views to onClick, and tapping either one, or touching outside the window, closes the
 * dialog.
 */
package cn.valratia.game;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zhifu.live.R;

public class GameInfoDialog extends Dialog implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_cancle:
                break;
            case R.id.tv_ok://确定
                break;
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_game_info);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        TextView tvContent = findViewById(R.id.tv_content);

    }

    /**
     * Protected, so only classes in this package or subclasses can create the dialog.
     */
    protected GameInfoDialog(Context context) {
        super(context);
    }
}

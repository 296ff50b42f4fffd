/*
 * Shows the summary of a finished red packet: the total amount, how many were grabbed with the
 * grabbed amount, and the amount left, all read from the CrsRedPacketEndRS held in endResult.
 * onCreate inflates the layout and calls initViews, which binds the views, fills them and sets up
 * the window. show fills them again, so a result swapped in through setEndResult appears each time
 * the dialog opens. The close button only dismisses.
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

import com.brirovio.sina.libcommon.crs.CrsRedPacketEndRS;
import com.zhifu.live.R;

public class RedbagEndDialog extends Dialog{

    private Button endButton;
    private TextView numCountText;
    private TextView residueText;
    private TextView robbedPointsText;

    private final Context context;

    /**
     * Set by the constructor and by setEndResult; it is read only when refreshText runs, so a new
     * value shows on the next show.
     */
    private CrsRedPacketEndRS endResult ;
    public RedbagEndDialog(Context context, int themeResId, CrsRedPacketEndRS result) {
        super(context, themeResId);
        this.context = context;
        endResult = result;
    }

    private void initViews()
    {
        endButton = (Button) findViewById(R.id.btn_red_end);
        numCountText = (TextView) findViewById(R.id.tv_red_numcount);
        residueText = (TextView) findViewById(R.id.tv_red_sheng);

        robbedPointsText = (TextView) findViewById(R.id.tv_red_udiancount);

        refreshText();

        endButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The dialog is centred and stretched to the full display width, and a tap outside it
        // closes it.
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


    /**
     * Needs the views bound by onCreate. Each line is a resource label, a number from endResult
     * and the unit string, for example label + 500 + " " + unit.
     */
    public void refreshText(){

        numCountText.setText(this.context.getResources().getString(R.string.red_text1) + endResult.redPacketSumMoney + " " + context.getResources().getString(R.string.roomgiftsend_txt_u));
        // The format resource takes the grabbed count as a string, and the grabbed amount is then
        // appended after it.
        String txt = context.getString(R.string.moresettingmywallet_list_item_txt_all, endResult.alreadyRobNum + "");
        robbedPointsText.setText(txt + endResult.alreadyRobMoney + " " +context.getResources().getString(R.string.roomgiftsend_txt_u));
        residueText.setText(context.getResources().getString(R.string.red_text3) + endResult.redPacketResidueSumMoney + " " + context.getResources().getString(R.string.roomgiftsend_txt_u));
    }

    public void setEndResult(CrsRedPacketEndRS result) {
        this.endResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_redbag_back);

        initViews();
    }

    @Override
    public void show() {
        // The refill runs after super.show(), because on the first show that call runs onCreate,
        // which binds the views.
        super.show();

        refreshText();

    }
}

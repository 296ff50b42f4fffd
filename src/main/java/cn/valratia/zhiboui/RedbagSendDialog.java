/*
 * A form for sending a red packet, with fields for amount and count, a jdy toggle image, a jdy
 * price label and a total label. The jdy price is 70% of the first entry in the danmu list cached
 * in AppKernelManager.localUser. When that list is empty, the gift info is requested and parsed
 * into the list, and jdyAmount is set from it. A watcher on the amount field recomputes the total,
 * adding jdyAmount while jdyEnabled is set. Clicks on the image and the send button go to the
 * listener with jdyAmount, and dismiss clears the form.
 */
package cn.valratia.zhiboui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.brirovio.sina.libcommon.info.DanmuMoney;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.util.List;

import org.json.JSONObject;

public class RedbagSendDialog extends Dialog implements View.OnClickListener {

    private EditText moneyEdit;
    private EditText countEdit;
    private TextView jdyText;
    private ImageView jdyImage;
    private Button sendButton;
    private TextView totalText;
    /**
     * Whole units, truncated from 70% of the price; it stays 0 until a price is known.
     */
    private int jdyAmount;
    private boolean jdyEnabled = false;
    private RedbagSendListener listener;

    private List<DanmuMoney>danmuMoneyList;
    private DanmuMoney danmuMoney;

    private final Context context;
    public RedbagSendDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    private void requestGiftInfo(Context context) {

        ZhiboContext.request(context, "https://api.example/list/props/gift_info.json", null, false, new ZhiboContext.ISUrlLisnter() {
            @Override
            public void onFailed(String msg) {
                UtilLog.error("ChatView",msg);
            }

            @Override
            public void onSuc(boolean suc,String strog,String msg) {

                // When suc is true, the body is a JSON object whose key "8" holds the list as a
                // string. That list is parsed into DanmuMoney items and replaces the shared cached
                // list in place, so a later initViews takes the cached branch.
                if(suc){
                    try {

                        UtilLog.debug("danmu",strog);
                        JSONObject jsonObject = new JSONObject(strog);
                        String activity = jsonObject.optString("8");
                        List<DanmuMoney> list = AppKernelManager.localUser.getDanmuList();
                        List<DanmuMoney> demolist = (List<DanmuMoney>) GsonTools.toList(activity, DanmuMoney.class);
                        list.clear();
                        list.addAll(demolist);
                        if(list!=null&&list.size()>0){
                            // 70% of the price, as initViews takes it from the cached list.
                            jdyAmount = (int) ((Integer.valueOf(list.get(0).getPrice()).intValue())*0.7);
                        }
                    }catch (JsonSyntaxException e){
                        // Parse errors are only logged, which leaves the cached list and jdyAmount
                        // as they were.
                        UtilLog.error("URL_data_error",e.getMessage());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    /**获取弹幕金额失败*/
                    UtilLog.debug("RedbagSendDialog", "requestDanmuMoney failed!");
                }
            }
        });
    }

    private void initViews()
    {
        moneyEdit = (EditText) findViewById(R.id.et_redbag_u);
        countEdit = (EditText) findViewById(R.id.et_redbag_num);
        jdyImage = (ImageView) findViewById(R.id.iv_jdy);
        sendButton = (Button) findViewById(R.id.btn_red_send);
        totalText = (TextView) findViewById(R.id.tv_red_numcont);
        jdyText = (TextView) findViewById(R.id.tv_jdy);
        danmuMoneyList =AppKernelManager.localUser.getDanmuList();
        if (danmuMoneyList != null && danmuMoneyList.size() > 0){
             danmuMoney = danmuMoneyList.get(0);
        }

        if(danmuMoney!=null){
            // For example, a price of "100" gives 100 * 0.7 = 70.0, stored as 70, and a price of
            // "15" gives 10.5, truncated to 10.
            jdyAmount = (int) ((Integer.valueOf(danmuMoney.getPrice()).intValue())*0.7);
        }else{
            requestGiftInfo(context);
        }
        // The label is set once, with the jdyAmount known at this moment. A value that
        // requestGiftInfo sets later changes jdyAmount but not this text.
        jdyText.setText((this.context.getString(R.string.red_text_jdy) + jdyAmount) + this.context.getString(R.string.roomgiftsend_txt_u)+")");

        moneyEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // With jdyAmount 70, the entry "30" gives a total of 100 and an empty field gives
                // 70. A non-numeric entry throws NumberFormatException from Long.valueOf.
                if (jdyEnabled) {
                    totalText.setText(("".equals(moneyEdit.getText().toString())? jdyAmount + "" :Long.valueOf(jdyAmount).longValue()
                            + Long.valueOf(moneyEdit.getText().toString()).longValue() + ""));
                } else {
                    // Without jdy, the total mirrors the amount text exactly, including an empty
                    // string.
                    totalText.setText(moneyEdit.getText().toString());
                }
            }
        });

        jdyImage.setOnClickListener(this);
        sendButton.setOnClickListener(this);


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

    public EditText getCountEdit() {
        return countEdit;
    }

    public void setListener(RedbagSendListener listener) {
        this.listener = listener;
    }

    /**
     * Does not recompute the total; the new state takes effect on the next edit of the amount
     * field.
     */
    public void setJdyEnabled(boolean jdyEnabled) {
        this.jdyEnabled = jdyEnabled;
    }

    public EditText getMoneyEdit() {
        return moneyEdit;
    }

    public ImageView getJdyImage() {
        return jdyImage;
    }

    public TextView getTotalText() {
        return totalText;
    }

    @Override
    public void dismiss() {
        // Resets the amount, count, total, jdy flag and jdy image, so the next show starts from an
        // empty form. It uses views that exist only after onCreate.
        super.dismiss();

        moneyEdit.setText("");
        countEdit.setText("");
        totalText.setText("0");
        jdyEnabled = false;
        jdyImage.setBackground(this.context.getResources().getDrawable(R.drawable.hb_jdyoff));
    }

    public boolean isJdyEnabled() {
        return jdyEnabled;
    }

    @Override
    public void onClick(View view) {
        // The jdy image and the send button both report here with the current jdyAmount, and the
        // listener tells them apart by the view. setListener must come first.
        listener.onSendClick(view, jdyAmount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhibo_redbag_send);

        initViews();

    }


    public interface RedbagSendListener
    {
        public void onSendClick(View view, int jdy);
    }
}

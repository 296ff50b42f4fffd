/*
 * Shows a non-cancelable dialog that asks whether to keep broadcasting past a time limit. It
 * counts down once a second and highlights the remaining seconds. The callback gets true from the
 * confirm button, and false from cancel or when the countdown runs out; each path then dismisses.
 * A Handler created in initViews drives the ticks, and onDismiss removes them.
 */
package cn.valratia.zhiboactivity.PlayRoom;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.zhifu.live.R;

public class TimeCheckDialog  extends BaseShowDialog implements View.OnClickListener,Runnable,DialogInterface.OnDismissListener {

    TextView messageView;
    String messageTemplate = "亲，已开播时间超过%d分钟了，是要继续直播么？（如果不确定，";
    String countdownTemplate = "%ds后将自动取消直播）";
    private Handler handler;
    private int totalMinutes;
    private int remainingSeconds;
    private ICheckResult resultCallback;

    /**
     * When the count drops below zero, this reports false and dismisses. The number in the first
     * sentence is totalMinutes / 60, so 120 shows 2.
     */
    private void updateCountdown() {

        if(remainingSeconds < 0){
            if(resultCallback != null) {
                resultCallback.onResult(false);
            }
            dismiss();
        }
        String message1 = String.format(messageTemplate, (totalMinutes / 60));
        String message2 = String.format(countdownTemplate, (remainingSeconds));

        SpannableStringBuilder builder = new SpannableStringBuilder(message1 + message2);

        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#604FFF"));

        // 高亮倒计时秒数
        builder.setSpan(redSpan,
                message1.length(),
                message1.length() + String.valueOf(remainingSeconds).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        messageView.setText(builder);
    }

    /**
     * The fields are set before show() so they are in place when initViews draws the first text.
     */
    public void showWithCallback(int totalMins, int secs, ICheckResult callback) {
        totalMinutes = totalMins;
        remainingSeconds = secs;
        resultCallback = callback;
        show();
    }

    @Override
    public int getGravity(){
        return Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL;
    }

    public TimeCheckDialog(Context context) {
        super(context);
    }

    @Override
    public boolean isCancelable(){
        return  false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_time_checking;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.cancel_btn).setOnClickListener(this);
        findViewById(R.id.confirm_btn).setOnClickListener(this);

        messageView = (TextView) findViewById(R.id.message);
        updateCountdown();

        handler = new Handler();
        handler.postDelayed(this,1000);
        setOnDismissListener(this);
    }

    @Override
    public void onClick(View view) {
        boolean result = false;

        switch (view.getId()){
            case R.id.cancel_btn:
                break;
            case R.id.confirm_btn:
                result = true;
                break;
        }

        if(resultCallback != null) {
            resultCallback.onResult(result);
        }
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A trace with secs 10: initViews shows 10, the ticks at 1 s through 10 s show 9 down to 0,
     * and the tick at 11 s reaches -1, which reports false.
     */
    @Override
    public void run() {
        remainingSeconds--;
        updateCountdown();

        handler.postDelayed(this,1000);
    }

    public interface ICheckResult {
        void onResult(boolean result);
    }
}

/*
 * Shows an incoming connect-mic invitation that the user cannot dismiss by tapping outside. The
 * inviter's name is shown in colour at the start of the message. The user's choice reaches
 * IOnMicReciveListner as 1 to accept or 0 to refuse. If nobody answers within 60 seconds, the
 * dialog closes itself and reports 0.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.zhifu.live.R;

public class ReciveConnectMicRQDialog extends BaseShowDialog implements View.OnClickListener {
    String inviterName;
    IOnMicReciveListner listener;
    public ReciveConnectMicRQDialog(Context context,String inviterName,IOnMicReciveListner listner) {
        super(context);
        this.inviterName = inviterName;
        this.listener = listner;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_reciveconnectmicrqdialog;
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);

        TextView tv_src_name = (TextView)findViewById(R.id.tv_src_name);
        // Colours the first inviterName.length() characters, which assumes the be_invited_des text
        // starts with the name. inviterName must not be null, or length() throws.
        SpannableStringBuilder src_name = new SpannableStringBuilder(getContext().getString(R.string.be_invited_des,inviterName));
        src_name.setSpan(new ForegroundColorSpan(0xff8b51f7),0,inviterName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_src_name.setText(src_name);
        // 60*1000 ms is 60 s. The isShowing check means a user who has already answered and closed
        // the dialog does not get a second, timed-out result.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isShowing()){
                    dismiss();
                    if(listener != null){
                        listener.onReceiveResult(0);
                    }
                }
            }
        },60*1000);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button gives 1. Cancel and any other id give 0. The listener is called
        // before the dialog is dismissed.
        int id = view.getId();
        int result;
        if(id == R.id.tv_cancel){
            result = 0;
        }else if(id == R.id.tv_confirm){
            result =1;
        }else{
            result = 0;
        }
        listener.onReceiveResult(result);
        dismiss();
    }

    public interface IOnMicReciveListner {
        /**
         * @param result 1 接受，0拒绝
         */
        void onReceiveResult(int result);
    }
}

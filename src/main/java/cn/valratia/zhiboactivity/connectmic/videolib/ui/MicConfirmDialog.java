/*
 * Shows a confirm dialog whose title is either styled text or a plain string, depending on which
 * constructor was used. Either button reports true or false to the IOnConfirmListner, and the
 * dialog then closes.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirovio.sina.libcommon.base.BaseShowDialog;
import com.zhifu.live.R;

public class MicConfirmDialog extends BaseShowDialog implements View.OnClickListener {
    IOnConfirmListner listener;
    String message;
    SpannableStringBuilder spannedMessage;

    public MicConfirmDialog(Context context, SpannableStringBuilder message, IOnConfirmListner listner) {
        super(context);
        this.spannedMessage = message;
        this.listener = listner;
    }

    public MicConfirmDialog(Context context, String message, IOnConfirmListner listner) {
        super(context);
        this.message = message;
        this.listener = listner;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mic_confirm;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(spannedMessage)) {
            title.setText(spannedMessage);
        }else if(TextUtils.isEmpty(message)){
            return;
        }else{
            title.setText(message);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == R.id.tv_cancel){
            if(listener !=null){
                listener.onResult(false);
            }
        }if(viewId == R.id.tv_confirm){
            if(listener !=null){
                listener.onResult(true);
            }
        }
        dismiss();
    }
    public interface IOnConfirmListner{
        void onResult(boolean confirm);
    }
}

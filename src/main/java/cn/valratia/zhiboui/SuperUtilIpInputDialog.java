/*
 * Shows a text field where the user types an IP. OK checks that the input is non-empty and a
 * dotted IPv4 address, then sends a SuperUtilRQ for the room and closes the dialog. onCreate
 * inflates the layout and wires the buttons, so the views exist only after the dialog is shown.
 * Invalid input shows a tip and leaves the dialog open, and Cancel just closes.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import cn.valratia.zhiboutil.RedPacketUtil;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.crs.req.SuperUtilRQ;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.zhifu.live.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: SuperUtilIpInputDialog
 * @Description: 超管功能的dialog 修改提示ip 输入框
 *
 */
public class SuperUtilIpInputDialog extends Dialog implements View.OnClickListener {
	private Activity activity;
	private long roomId;
	/**
	 * Read only when OK is tapped, and null until onCreate has run.
	 */
	private EditText ipInput;
	private Gson gson;
	private TextView okView;
	private TextView cancelView;
	public SuperUtilIpInputDialog(Context context, int theme,long roomId) {
		super(context, theme);
		// The context must be an Activity, since tips are shown against it.
		this.activity = (Activity) context;
		this.roomId = roomId;
		gson = new Gson();
	}

	/**
	 * Needs the inflated layout, so it runs from onCreate after setContentView.
	 */
	public void initViews() {
		cancelView = (TextView) (findViewById(R.id.tv_cancel_super));
		okView = (TextView) (findViewById(R.id.tv_ok_super));
		ipInput = (EditText) (findViewById(R.id.et_ip));
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
		Window window = getWindow();
		// 设置显示动画
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		// A tap outside the dialog closes it without sending anything.
		this.setCanceledOnTouchOutside(true);
	}

	   //ip验证规则
    public boolean isValidIp(String ip){
         if(ip.length() < 7 || ip.length() > 15 || "".equals(ip)){
              return false;
          }
          
         // The first octet must be between 1 and 255; the other three may be between 0 and 255.
         String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
          
          Pattern pat = Pattern.compile(rexp);  
          
          Matcher mat = pat.matcher(ip); 
          // matches() requires the whole input to be a valid address.
          return mat.matches();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_cancel_super:

			break;
		case R.id.tv_ok_super:
			// An empty field shows a tip and returns early, leaving the dialog open so the user
			// can correct the input.
			if("".equals(ipInput.getText().toString())){
				RedPacketUtil.showTip(getContext().getString(R.string.super_util_dia_title), activity);
				return;
			}
			if (!isValidIp(ipInput.getText().toString())) {
				RedPacketUtil.showTip(getContext().getString(R.string.super_util_dia_ipwrong), activity);	
				return;
			}

			// The address is sent exactly as typed, together with the local user's id and the
			// room.
			SuperUtilRQ superUtilRQ=new SuperUtilRQ(AppKernelManager.localUser.getAiUserId(),roomId,5,ipInput.getText().toString());

			LogicCenter.getInstance().getJniAdapter().sendCrsRequest(superUtilRQ.getMsg(), gson.toJson(superUtilRQ));

			break;
		}
		// Cancel and a successful send both reach this line and close the dialog.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.zhibo_super_dia1);
		initViews();
	}

}

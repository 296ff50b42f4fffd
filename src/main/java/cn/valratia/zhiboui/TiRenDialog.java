/*
 * Full-width dialog at the top of the screen where a manager picks one of six preset reasons or
 * types a custom one, then applies a manage action to a user. onCreate inflates the root once,
 * sets it as content and calls initView to wire the views, so initView needs rootLayout in place.
 * selectReason keeps exactly one of seven indicators selected; the seventh stands for the custom
 * text field. Confirming checks length, then emptiness, then permission, and only then sends a
 * command through the JNI adapter.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.zhiboutil.RedPacketUtil;

import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

public class TiRenDialog extends Dialog{
	long userId;
	/**
	 * When true, confirming shows a tip and closes without sending anything.
	 */
	boolean lacksPermission;
	int type;
	/**
	 * Minutes; stays 0 with the four-argument constructor.
	 */
	int duration;
	private View[] itemViews;
	private LinearLayout rootLayout;
	private final Context context;
	/**
	 * The text of the chosen preset, or empty while the custom item is chosen.
	 */
	private String selectedReason = "";
	private String[] reasons;
	/**
	 * Mirrors the edit text after each change.
	 */
	private String customReason = "";
	public TiRenDialog(Context context, long userId, boolean lacksPermission, int type) {
		super(context, R.style.FullScreenDialog);
		this.context = context;
		this.userId = userId;
		this.lacksPermission = lacksPermission;
		this.type = type;
	}
	
	public TiRenDialog(Context context, long userId, boolean lacksPermission, int type, int duration) {
		this(context, userId, lacksPermission, type);
		this.duration = duration;
	}
	
	private void initView() {
		setCanceledOnTouchOutside(true);

		// Order matches rl_1 to rl_6 and imageView11 to imageView16, which selectReason depends
		// on.
		reasons = new String[] {
	    		context.getString(R.string.jubao1),
	    		context.getString(R.string.jubao2),
	    		context.getString(R.string.jubao3),
	    		context.getString(R.string.jubao4),
	    		context.getString(R.string.jubao5),
				context.getString(R.string.jubao6),
	    	};
		RelativeLayout rl_1 = (RelativeLayout) rootLayout.findViewById(R.id.rl_1);
		RelativeLayout rl_2 = (RelativeLayout) rootLayout.findViewById(R.id.rl_2);
		RelativeLayout rl_3 = (RelativeLayout) rootLayout.findViewById(R.id.rl_3);
		RelativeLayout rl_4 = (RelativeLayout) rootLayout.findViewById(R.id.rl_4);
		RelativeLayout rl_5 = (RelativeLayout) rootLayout.findViewById(R.id.rl_5);
		RelativeLayout rl_6 = (RelativeLayout) rootLayout.findViewById(R.id.rl_6);
		ImageView imageView11 = (ImageView) rootLayout.findViewById(R.id.imageView11);
		ImageView imageView12 = (ImageView) rootLayout.findViewById(R.id.imageView12);
		ImageView imageView13 = (ImageView) rootLayout.findViewById(R.id.imageView13);
		ImageView imageView14 = (ImageView) rootLayout.findViewById(R.id.imageView14);
		ImageView imageView15 = (ImageView) rootLayout.findViewById(R.id.imageView15);
		ImageView imageView16 = (ImageView) rootLayout.findViewById(R.id.imageView16);
		ImageView imageView17 = (ImageView) rootLayout.findViewById(R.id.imageView17);
		TextView tv_guanzhu_title = (TextView) this.rootLayout.findViewById(R.id.tv_guanzhu_title);
		tv_guanzhu_title.setText(R.string.reason);
		TextView tv_b = (TextView) this.rootLayout.findViewById(R.id.tv_b);
		tv_b.setText(R.string.choose_reason);
		final EditText et_report = (EditText) this.rootLayout.findViewById(R.id.et_report);
		final TextView tv_count = (TextView) this.rootLayout.findViewById(R.id.tv_count);

		// The seventh indicator belongs to the custom field and must stay last, because
		// selectReason treats the last index as custom.
		itemViews = new View[]{
				imageView11,
				imageView12,
				imageView13,
				imageView14,
				imageView15,
				imageView16,
				imageView17
		};

		rl_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(0);
			}
		});
		rl_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(1);
			}
		});
		rl_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(2);
			}
		});
		rl_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(3);
			}
		});
		rl_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(4);
			}
		});
		rl_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(5);
			}
		});

		et_report.clearFocus();
		// Tapping the field selects the custom item.
		et_report.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(6);
			}
		});

		et_report.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Shows the current length plus a suffix, such as 12 characters giving "12" with
				// it. Any edit, deletions included, switches the selection to custom.
				tv_count.setText(et_report.getText().length() + context.getString(R.string.zishu));
				customReason = et_report.getText().toString();
				selectReason(6);
			}
		});

		// Preselects the first reason so the dialog opens with reasons[0] chosen.
		rl_1.performClick();

		// Dialog-level lookups work because setContentView has already run in onCreate.
		TextView textView = (TextView)findViewById(R.id.tv_gov_report);
		textView.setVisibility(View.GONE);

		ImageView dismissView = (ImageView)findViewById(R.id.tv_dimiss);
		Button tv_faxiao = (Button) this.rootLayout.findViewById(R.id.tv_report_view);
		tv_faxiao.setText(R.string.faxiaoxi_ok);
		tv_faxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// More than 40 characters in the field blocks sending, even when a preset reason
				// is chosen.
				if (et_report.getText().length() > 40) {
					ZhiboUIUtils.showShortToast(MyApplication.application, context.getString(R.string.jubao_long));
					return;
				}

				// Both values are empty only when the custom item is chosen and the field is
				// blank.
				if (selectedReason.isEmpty() && customReason.isEmpty()) {
					ZhiboUIUtils.showShortToast(MyApplication.application, context.getString(R.string.jubao7));
					return;
				}

				if (lacksPermission) {
					RedPacketUtil.showTip(context.getString(R.string.not_enough_power), context);
					dismiss();
					return;
				}

				// A selected preset wins; with the custom item chosen, the typed text is sent.
				String reportReason = selectedReason == "" ? customReason : selectedReason;
				if (type == 36) {
					// A timed silence becomes code 38 in seconds, for example 5 minutes becomes
					// 300.
					if (duration > 0) {
						// timed silence, duration given in minutes
						LogicCenter.getInstance().getJniAdapter().manageUserRetry(Long.valueOf(userId),
								(byte) 38, duration * 60, reportReason);
					} else {
						// A duration of 0 or less sends code 36 with no time.
						LogicCenter.getInstance().getJniAdapter().manageUserRetry(Long.valueOf(userId),
								(byte) 36, 0, reportReason);
					}
				} else if (type == 15) {
					LogicCenter.getInstance().getJniAdapter().manageUserRetry(Long.valueOf(userId),
							(byte) 15, 0, reportReason);
				}
				// The dialog stays open after sending; only the dismiss view or an outside touch
				// closes it.
				ZhiboUIUtils.showShortToast(MyApplication.application,
						context.getResources().getString(R.string.manager_success));
			}
		});

		dismissView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		Window dialogWindow = getWindow();
		dialogWindow.setGravity(Gravity.TOP);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		// The context must be an Activity for this cast; the dialog width is set to the display
		// width.
		Display d = ((Activity)context).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
	}

	/**
	 * For example, index 2 selects imageView13 and sets reasons[2], while index 6 selects the
	 * custom indicator and clears selectedReason.
	 */
	public void selectReason(int index) {
		for(int i = 0; i < itemViews.length; i ++) {
			if (i == index) {
				itemViews[i].setSelected(true);
				if (i != itemViews.length - 1) {
					selectedReason = reasons[i];
				} else {
					selectedReason = "";
				}
			} else {
				itemViews[i].setSelected(false);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated only once, so a second onCreate reuses the same view tree.
		if (rootLayout == null) {
			rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.zhibo_pop_tiren, null);
		}
		setContentView(rootLayout);
		initView();
	}
}

/*
 * Shows a full-width, top-anchored dialog for reporting the given user. showDialog inflates the
 * layout once, calls initViews to wire the controls, sets window attributes and shows it. The six
 * reason rows and the free-text field each pass an index to selectReason, which keeps one icon
 * selected and stores the matching reason text. Text edits update a character counter and the
 * content field. The submit button checks the input, sends user id, reason and content through
 * UserFollow.reportUser, and dismisses; an optional button swaps the form for an embedded WebView.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.http.SslError;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.zhiboutil.UserFollow;

import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;
import com.zhifu.live.R;

public class ReportDialog extends Dialog{

	/**
	 * When non-null, notified by dismiss() after the dialog has closed.
	 */
	private OnDismissListener dismissListener;
	private final Context context;
	private final UserInfo userInfo;
	/**
	 * Six localized reasons, indexed 0–5 to match the six reason rows; index 6 (the free-text
	 * field) has no entry here.
	 */
	private final String[] reasons; 
	/**
	 * Reason text currently chosen; starts as "" and is set back to "" when the free-text option
	 * is chosen, so the submit check treats it as unset.
	 */
	private String reason = "";
	/**
	 * Holds the text field's value after each edit and is re-read from the field at submit.
	 */
	private String content = "";
	/**
	 * Inflated on the first showDialog call and reused on later calls.
	 */
	private View contentView;
	/**
	 * Seven selection icons: indices 0–5 pair with reasons and index 6 with the text field.
	 * selectReason treats the last index as the free-text option.
	 */
	private View[] iconViews; 
	
	
	
	public interface OnDismissListener{
		void dismiss();
	}

	
	/**
	 * Reads the reason strings from resources immediately, so the context must already be usable;
	 * no views exist until showDialog.
	 */
	public ReportDialog(Context context, int theme, UserInfo userInfo) {
		super(context, theme);
		this.context = context;
		this.userInfo = userInfo; 
		
		reasons = new String[]{context.getString(R.string.jubao1),
				context.getString(R.string.jubao2),
				context.getString(R.string.jubao3),
				context.getString(R.string.jubao4),
				context.getString(R.string.jubao5),
				context.getString(R.string.jubao6),};
	}
	
	/**
	 * Binds every control of the inflated layout and ends by selecting reason 0. showDialog calls
	 * it on every open, so listeners are attached again to a reused view.
	 */
	private void initViews(View contentView){
		RelativeLayout titleView = (RelativeLayout) contentView.findViewById(R.id.rela_title);
		// 延时设置标题栏的上边距为状态栏高度
		final RelativeLayout titleLayout = titleView;
		// Delayed by 100 ms so the window has a laid-out frame when getStatusBarHeight reads it;
		// the cast requires the title's parent to be a FrameLayout.
		titleView.postDelayed(new Runnable() {
			@Override
			public void run() {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) titleLayout.getLayoutParams();
				params.topMargin = getStatusBarHeight();
				titleLayout.setLayoutParams(params);
			}
		}, 100);

		// Row i calls selectReason(i), so the order of these ids must match the order of the
		// reasons array.
		RelativeLayout[] rlLayouts = new RelativeLayout[6];
		rlLayouts[0] = (RelativeLayout) contentView.findViewById(R.id.rl_1);
		rlLayouts[1] = (RelativeLayout) contentView.findViewById(R.id.rl_2);
		rlLayouts[2] = (RelativeLayout) contentView.findViewById(R.id.rl_3);
		rlLayouts[3] = (RelativeLayout) contentView.findViewById(R.id.rl_4);
		rlLayouts[4] = (RelativeLayout) contentView.findViewById(R.id.rl_5);
		rlLayouts[5] = (RelativeLayout) contentView.findViewById(R.id.rl_6);
		
		ImageView imageView11 = (ImageView) contentView.findViewById(R.id.imageView11);
		ImageView imageView12 = (ImageView) contentView.findViewById(R.id.imageView12);
		ImageView imageView13 = (ImageView) contentView.findViewById(R.id.imageView13);
		ImageView imageView14 = (ImageView) contentView.findViewById(R.id.imageView14);
		ImageView imageView15 = (ImageView) contentView.findViewById(R.id.imageView15);
		ImageView imageView16 = (ImageView) contentView.findViewById(R.id.imageView16);
		ImageView imageView17 = (ImageView) contentView.findViewById(R.id.imageView17);
		final EditText etReport = (EditText) contentView.findViewById(R.id.et_report);
		final TextView tv_count = (TextView) contentView.findViewById(R.id.tv_count); 
		
		// Index 6 must stay last because selectReason clears reason for the final index.
		iconViews = new View[7];
		iconViews[0] = imageView11;
		iconViews[1] = imageView12;
		iconViews[2] = imageView13;
		iconViews[3] = imageView14;
		iconViews[4] = imageView15;
		iconViews[5] = imageView16;
		iconViews[6] = imageView17;
		
		rlLayouts[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(0);
			}
		});
		rlLayouts[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(1);
			}
		});
		rlLayouts[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(2);
			}
		});
		rlLayouts[3].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(3);
			}
		});
		rlLayouts[4].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(4);
			}
		});
		rlLayouts[5].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(5);
			}
		});
		
		// Tapping the text field selects index 6, which clears reason so only the typed content is
		// sent.
		etReport.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectReason(6);
			}
		});
		
		etReport.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The counter shows the character count followed by a localized suffix; for
				// example, 12 typed characters display "12" plus that suffix.
				tv_count.setText(etReport.getText().length() + context.getString(R.string.zishu));
				content = etReport.getText().toString();
			}
		});
		
		
		final TextView tvGovReport = (TextView) contentView.findViewById(R.id.tv_gov_report);
		final WebView wbView1 = (WebView) contentView.findViewById(R.id.wb_12308_view);
		
		
		// An SSL error in the embedded page opens a prompt: the positive button continues loading
		// through handler.proceed, while the negative button or Back calls handler.cancel.
		wbView1.setWebViewClient(new WebViewClient(){
			@Override
			public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
				
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				// 设置提示信息
				builder.setMessage(getContext().getString(R.string.webview_ssl_verify_fail));
				// 设置positive按钮
				builder.setPositiveButton(getContext().getString(R.string.webview_ssl_continue),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.proceed();
					}
				});
				// 设置negative按钮
				builder.setNegativeButton(getContext().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						handler.cancel();
					}
				});
				builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
					
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						// Consumes only the Back key release, cancelling the load and closing the
						// prompt together; all other keys fall through.
						if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
							handler.cancel();
							dialog.dismiss();  
							return true; 
						}
						return false;
					}
				});
				// 创建dialog
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		});
		
		final FrameLayout layoutMain =  (FrameLayout) contentView.findViewById(R.id.fl_main);
		// When the feature switch is off the official-report link is hidden, so it can't be tapped
		// while GONE.
		if(!UtilSwitch.getInstance().isShowReportImage()){
			tvGovReport.setVisibility(View.GONE);
		}
		
		tvGovReport.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Replaces the form with the WebView in the same frame before loading the page.
				layoutMain.setVisibility(View.GONE);
				wbView1.setVisibility(View.VISIBLE);
				wbView1.loadUrl("http://jb.ccm.gov.cn/");
			}
		});
	
		ImageView tvDimiss = (ImageView) contentView.findViewById(R.id.tv_dimiss);
		// Text over 40 characters gets a too-long toast. Otherwise a report needs a reason or
		// typed text: index 6 with an empty field leaves reason "" and content "", which shows the
		// jubao7 toast. The report is sent only while the dialog is showing.
		contentView.findViewById(R.id.tv_report_view).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(etReport.getText().length() > 40){
					ZhiboUIUtils.showShortToast(context, context.getString(R.string.jubao_long));
				}else if(!reason.isEmpty() || !content.isEmpty()){					
					if(isShowing()){
						if(etReport.getText().length() > 0){
							// Re-reads the field so the sent content matches what is on screen at
							// the moment of submit.
							content = String.valueOf(etReport.getText());
						}
						UserFollow.reportUser(context, String.valueOf(userInfo.data.user_id),reason, content);
						dismiss();
					}
				}else{
					ZhiboUIUtils.showShortToast(context, context.getString(R.string.jubao7));
				}
			}
		});
		

		tvDimiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isShowing()){
					dismiss();
				}
			}
		});
		//首先选中第一个
		rlLayouts[0].performClick();
	}

    /**
     * Takes the top edge of the decor view's visible display frame as the status bar height; it is
     * meaningful only after the window is laid out.
     */
    public int getStatusBarHeight() {
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
	
/**
 * Walks all seven icons, selecting only the one at index and clearing the rest. Indices 0–5 copy
 * reasons[index] and index 6 sets reason to "". An index outside 0–6 clears every icon and leaves
 * reason unchanged.
 */
public void selectReason(int index){
		for(int i = 0; i < iconViews.length; i++){
			if(i == index){
				iconViews[i].setSelected(true);
				reason = i == iconViews.length - 1 ? "" : reasons[i];
			}else{
				iconViews[i].setSelected(false);
			}
		}
	}
	
	/**
	 * Returns at once if the dialog is already open. The cast to Activity further down requires
	 * the constructor's context to be an Activity.
	 */
	public void showDialog(){
        if (isShowing()) return;

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.zhibo_pop_report, null);
        }
        // The content view is set before initViews and before the findViewById below, so those
        // lookups resolve inside this dialog's window.
        setContentView(contentView);
        
        initViews(contentView);

        /**
         * 修改底部虚拟键盘
         */
        if (AppUtils.hasNavigationBar((Activity) context)) { //  使用最下面一栏的
            View rela_title = findViewById(R.id.rela_title);
            int navigationHeight = AppUtils.getNavigationBarHeight(context);
            FitStatusBar.applyTitleBarLayout(rela_title, context, navigationHeight);
        }

        Window dialogWindow = getWindow();
		// Resizes the window for the soft keyboard so the text field stays reachable, and keeps
		// the keyboard hidden when the dialog opens.
		dialogWindow.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		dialogWindow.setGravity(Gravity.TOP);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		this.setCanceledOnTouchOutside(true);

		Display display = dialogWindow.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		
		// Spans the full display width and stays pinned to the top through the gravity set above.
		lp.width = display.getWidth(); // 宽度
		lp.alpha = 1f; // 透明度
		
		dialogWindow.setAttributes(lp);

		show();
	}


	/**
	 * Both submit and the close icon go through here, so the listener is notified after every
	 * close.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if(dismissListener != null){
			dismissListener.dismiss();
		}
	}
}

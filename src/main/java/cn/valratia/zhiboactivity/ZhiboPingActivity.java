/*
 * Runs network diagnostics by pinging hosts and listing each ping's output as coloured text lines.
 * A self-test downloads a JSON list of hosts, stores it in pingUrls and pings them one after
 * another. The start button pings a single typed host instead. toPing chains runs through its
 * finish callback, so hosts are tested strictly in order, and every line it writes passes through
 * maskHost, which hides parts of any host from the self-test list. The header shows the local user
 * ID and, once a remote lookup answers, the user's public IP.
 */
package cn.valratia.zhiboactivity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.valratia.activity.custom.ActivityEx;
import cn.valratia.zhibofragment.pk.PingNet;
import cn.valratia.zhibofragment.pk.PingNetEntity;

import com.brirovio.compatlibrary.utils.ToastUtil;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.FitStatusBar;
import com.brirovio.sina.libcommon.utils.statusBar.ImmerseStatusBar;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiboPingActivity extends ActivityEx implements View.OnClickListener
{
	private Button selfTestButton;
	private Button startButton;
	private Button clearButton;
	private EditText addressEdit;
	private ScrollView pingScroll;
	private LinearLayout resultLayout;
	/**
	 * Hosts from the last successful self-test. It is null until then, and both the self-test
	 * handler and maskHost use it.
	 */
	private	 String[] pingUrls;
	
	/**
	 * Replaces the first two dot-separated parts of every self-test host found in the text with
	 * "***"; for example, host "a.b.c" turns "ping a.b.c" into "ping ***.***.c". String.replace
	 * swaps every occurrence of those parts, not only the ones inside the host. A typed host is
	 * masked only if it matches a stored self-test host.
	 */
	private String maskHost(String text) {
		String tempText=text;
		
		if (null == pingUrls) {
			return tempText;
		}
		
		for(int i=0; i< pingUrls.length; i++) {
			if (tempText.contains(pingUrls[i])) {
				String temp = pingUrls[i];
				String[] segment = temp.split("\\.");
				
				temp = tempText.replace(segment[0], "***");
				temp = temp.replace(segment[1], "***");
				
				tempText = temp;
		}
	}
		
	return tempText;
	
	}
	private TextView userInfoText;
	/**
	 * Binds the views and click handlers, fills in the user ID, keeps the result list scrolled to
	 * the bottom and starts the public IP lookup. onCreate calls it after setContentView, since
	 * every findViewById here depends on that layout.
	 */
	private void installViewFactory()
	{   //儿科有个公共的透明背景的栏位，将activity的view设置进去就可以实现沉侵式
		FitStatusBar.applyStatusBarPadding(findViewById(R.id.fly_title),this);
		selfTestButton = (Button) findViewById(R.id.self_test);
		selfTestButton.setOnClickListener(this);
		startButton = (Button) findViewById(R.id.bt_start);
		startButton.setOnClickListener(this);
		clearButton =(Button)findViewById(R.id.clearPing);
		clearButton.setOnClickListener(this);
		addressEdit = (EditText) findViewById(R.id.tv_address);
		resultLayout=(LinearLayout) findViewById(R.id.showLayout);
		pingScroll=(ScrollView)findViewById(R.id.pingScroll);
		findViewById(R.id.iv_zhibo_ping_back).setOnClickListener(this);
		userInfoText = (TextView) findViewById(R.id.currUserInfo);
		
		String userInfoStr = "User ID: "+ AppKernelManager.localUser.getAiUserId();
		userInfoText.setText(userInfoStr);
		
		
		// Runs on every layout pass, so each result line added to resultLayout scrolls the view to
		// its newest entry. Posting the scroll defers it until the current layout has finished and
		// the new child has a height.
		pingScroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                pingScroll.post(new Runnable() {

                    @Override
                    public void run() {
                        pingScroll.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }
        });
		
		// 获取当前用户IP
		ZhiboContext.request(getBaseContext(), "http://pv.sohu.com/cityjson?ie=utf-8", null, false, new ZhiboContext.ISUrlLisnter() {

			@Override
			public void onSuc(boolean isSuc, String jsonString, String domain) {
				
				try {
					// Only the span from the first "{" through the first "}" is parsed as JSON. A
					// reply without braces makes substring throw StringIndexOutOfBoundsException,
					// which is caught along with JSONException and shown as an unknown IP.
					String jsonInfo = jsonString.substring(
							jsonString.indexOf("{"),
							jsonString.indexOf("}") + 1);
					JSONObject jsonObject = new JSONObject(jsonInfo);
					String userPublicIp=jsonObject.optString("cip");
					showUserIp(userPublicIp);
				
				} catch (JSONException | StringIndexOutOfBoundsException e) {
				
					e.printStackTrace();
					ToastUtil.showToast(getBaseContext(), getString(R.string.net_getmyip_error));
					showUserIp(getBaseContext().getString(R.string.net_unknown_ip));
				}
			}

			@Override
			public void onFailed(String msg) {
				
				ToastUtil.showToast(getBaseContext(), getString(R.string.net_getmyip_error));
				showUserIp(getBaseContext().getString(R.string.net_unknown_ip));
			}
		});
	}
	
	/**
	 * Enables or disables every input together, so the UI cannot start a new ping or self-test
	 * while one is being set up.
	 */
	private void setControlsEnabled(boolean enabled) {
		selfTestButton.setEnabled(enabled);
		startButton.setEnabled(enabled);
		clearButton.setEnabled(enabled);
		addressEdit.setEnabled(enabled);
	}
	
	/**
	 * Appends to whatever the header already shows, which is the user ID line set earlier, so each
	 * call adds another IP segment.
	 */
	private void showUserIp(String userPublicIp) { 
		CharSequence userInfoStr = userInfoText.getText();
		String ipInfoStr = userInfoStr + "  User IP: "+ userPublicIp;
		userInfoText.setText(ipInfoStr);
	}

	@Override
	public void onClick(View v)
	{
		InputMethodManager imm;
		switch (v.getId())
		{
		case R.id.iv_zhibo_ping_back:
			finish();
			break;
		case R.id.self_test:
			
			// Inputs stay disabled until the host list arrives or the request fails.
			setControlsEnabled(false);
			ZhiboContext.request(this.getBaseContext(), "https://api.example/test/network.json",
									null, false, new ZhiboContext.ISUrlLisnter()
							{
							@Override
							public void onSuc(boolean isSuc, String json, String domain)
							{
								try
								{
									JSONObject tempObj = new JSONObject(json);
									
									// Expects {"ping":["host", ...]}; a missing "ping" key throws
									// JSONException, which the handler below catches.
									JSONArray jsonArray = tempObj.getJSONArray("ping");
									// Copies the hosts into a plain array. pingUrls is set before
									// toPing, so maskHost already hides them in the first output
									// line.
									String[] keyArray = new String[jsonArray.length()];
									
									for(int i=0;i< jsonArray.length();i++) {
										
										String tempHost = (String)jsonArray.get(i);
										keyArray[i] = tempHost;
									}
									
									pingUrls = keyArray; 
									toPing(0, pingUrls);
									
								} catch (JSONException e)
								{
									e.printStackTrace();
								}
								
								setControlsEnabled(true);
							}

							@Override
							public void onFailed(String msg)
							{
								setControlsEnabled(true);
								ToastUtil.showToast(getBaseContext(),
										getString(R.string.net_getip_error));
							}
						});
			break;
			case R.id.bt_start:
				String host = addressEdit.getText().toString().trim();
				
				//检测输入框是否有数据
				if ("".endsWith(host))
				{
					ToastUtil.showToast(getBaseContext(), getString(R.string.net_inputed_tip));
					return;
				} 
				// Hides the soft keyboard so it does not cover the results.
				imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(addressEdit.getWindowToken(),0);
				
				// A single host is passed as a one-element varargs array, so the ping chain stops
				// after index 0.
				toPing(0, host);
				
			
				break;
			case R.id.clearPing:
				
				//清空结果列表
				resultLayout.removeAllViews();
				break;
			default:
				break;
		}

	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImmerseStatusBar.setStatusBarColor(this, R.color.transparent);			//设置控制状态栏透明
		setContentView(R.layout.activity_zhibo_ping);
		installViewFactory();
	}

	/**
	 * Pings urls[index] and, from its finish callback, starts urls[index + 1], so a list of n
	 * hosts runs as n sequential pings. Each run appends a start line, one line per result and a
	 * finish line to resultLayout. index must lie within urls.
	 */
	public void toPing(final int index, final String...urls){
		setControlsEnabled(false);
		
		PingNetEntity pingEntity = new PingNetEntity(urls[index], 5, 500, new StringBuffer());
		PingNet pingNet = new PingNet();
		//设置接口回调
		pingNet.setPingCallback(new PingNet.PingProcessCallback() {

			@Override
			public void onPingStart() {
				//开始操作	
				TextView textView = new TextView(getBaseContext());
				String text = getResources().getString(R.string.net_start_urltest)+"\r"+urls[index]+"\n";
				text = maskHost(text);
				textView.setText(text);
				resultLayout.addView(textView);
			}
			
			@Override
			public void onPingFinish(boolean isSuc, PingNetEntity netEntity) {
				//结束
				
				TextView textView = new TextView(getBaseContext());
				String text = "\n" + getResources().getString(R.string.net_stop_urltest)+"\r"+urls[index]+"\n";
				text = maskHost(text);
				
				textView.setText(text);
				resultLayout.addView(textView);
				
				// Stops at the last host: with three hosts, finishing index 2 starts nothing.
				if(index<urls.length-1){
					toPing(index+1, urls);
				}
				
				setControlsEnabled(true);
			
			}

			@Override
			public void onPingResult(String result) {
				
				TextView textView = new TextView(getBaseContext());
				String line = maskHost(result);
				
				textView.setText(line);
				resultLayout.addView(textView);
				
				//对信息处理  更改结果反馈到界面，此处做视图更改操作             并且设置显示的颜色
				if (result.contains("time=")) {						
					// Reads the number between "time=" and "ms", e.g. "time=23.4 ms" gives 23.4.
					// The end index is the first "ms" after "time=".
					Float time = new Float(result.substring(result.indexOf("time=")+5,result.indexOf("ms", result.indexOf("time="))));
					// Thresholds are up to 100 ms green, above 100 up to 300 blue, above 300 up to
					// 500 yellow, and red otherwise; for example, 250 ms colours the line blue.
					// Lines without "time=" keep the default colour.
					int color = Color.YELLOW;
					if (time <= 100) {
						color = Color.GREEN;
					} else if (time > 100 && time <= 300) {
						color = Color.BLUE;
					} else if (time > 300 && time <= 500) {
						color = Color.YELLOW;
					} else {
						color = Color.RED;
					}
					
					textView.setTextColor(color);
				}
			}
		});
		
		//启动操作
		pingNet.startPing(pingEntity);
	}
}

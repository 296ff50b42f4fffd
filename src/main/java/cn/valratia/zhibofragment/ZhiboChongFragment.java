/*
 * Shows the user's balance and a three-column grid of recharge packages, and starts a web payment
 * when a package is tapped. Packages come from a JSON list held by UtilSwitch, or from the paired
 * fixed arrays when that list yields nothing, and two non-pay entries are always appended. A tap
 * on a pay entry sets payInProgress, stores money and coin, fetches the pay type and then opens
 * the pay page in ZhiboWebActivity. Pay results arrive on payHandler, which refreshes the balance
 * or checks the server balance again. A tap on any other entry asks for the official room list,
 * and MyHandler opens a random room from it or shows a toast.
 */
package cn.valratia.zhibofragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valratia.activity.custom.MyApplication;
import cn.valratia.main.homepage.tabcontent.RecyclerViewSpacesItemDecoration;
import cn.valratia.zhiboactivity.LookRoomActivity;
import cn.valratia.zhiboactivity.ZhiboMoneyActivity;
import cn.valratia.zhiboactivity.ZhiboWebActivity;
import cn.valratia.zhiboadapter.MoneyAdapter;
import cn.valratia.zhibopay.Alipay;
import cn.valratia.zhibopay.WeixinPay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.compatlibrary.utils.HMTAgentUtil;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.UtilNet;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.AnchorGameOfficialList;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhiboChongFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private Activity activity;
	private RecyclerView recyclerView;
	private String balance;
	private TextView balanceText;
	private MyHandler handler;
	private MoneyAdapter adapter;
	/**
	 * Grid data shared with MoneyAdapter; click positions index straight into this list.
	 */
	private ArrayList<UCoinEntity> entities = new ArrayList<>();

	/**
	 * Static, so every instance of this fragment shares it; each fetch overwrites it before the
	 * page opens.
	 */
	private static int payType = 1;

	/**
	 * Blocks repeat taps while a payment or room lookup runs; cleared in onResume and by
	 * MyHandler.
	 */
	private boolean payInProgress;
	private TextView agreementText;
	private int failCount = 0;

	/**
	 * Paired by index with coinValues, so both arrays must keep the same length, five here.
	 */
	public final static String[] moneyValues = new String[]{"10", "100", "500", "3000", "10000"};



	/**
	 * Receives the results of payments started through Alipay, which is given this handler in
	 * startAlipay.
	 */
	Handler payHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					refreshBalance(true);
					break;
				case 3:
					ZhiboUIUtils.showShortToast(MyApplication.application,WeixinPay.getResultMessage(msg.arg1));
					// A non-zero arg1 means the result was not a success, so only the message from
					// WeixinPay is shown.
					if (msg.arg1 != 0) break;
					refreshBalance(true);
					break;
				case 1: //fail
					ZhiboUIUtils.showShortToast(MyApplication.application,
							getActivity().getResources().getString(R.string.pay_lose) + "!");
					break;
				case 2: //fail 检查服务器端是否充值成功
					// After two failed balance checks, the fail toast is shown and no new request
					// is sent.
					if(failCount==2)
					ZhiboUIUtils.showShortToast(MyApplication.application,
								getActivity().getResources().getString(R.string.pay_lose) + "!");
					else {
						final IHttpClient.Params params = new IHttpClient.Params();
						params.addItem("user_id", "" + AppKernelManager.localUser.getAiUserId());
						params.addItem("token", AppKernelManager.localUser.getToken());
						params.addItem("reg_mac", ZhiboContext.getMac());
						int type = AppKernelManager.localUser.getSignType();
						// map the local sign-in type to the server's login type
						switch (type) {
							case 0:
								type = 5;
								break;
							case 1:
								type = 4;
								break;
							case 2:
								type = 2;
								break;
							case 4:
								type = 3;
								break;
							default:
								type = 1;
								break;
						}
						params.addItem("logintype", "" + type);
						// The current-time query value makes each request URL distinct.
						ZhiboContext.request(getActivity(), "https://api.streamsite.example/userinfo/getuserinfo/virtual.html?" + System.currentTimeMillis(), params, true,
								new ZhiboContext.IUrlLisnter() {

									@Override
									public void onFailed(String error) {

									}

									@Override
									public void onSuc(boolean status, String content, String code) {

										if (status) {
											try {
												JSONObject json = new JSONObject(content);
												JSONObject data = json.getJSONObject("data");
												price = data.getString("price");
												// The parsed price is compared with the cached
												// balance to decide whether the recharge has
												// arrived.
												onPayResult(price);
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									}
								});
					}
					break;


			}
			}


	};
	String price;
	private void onPayResult(String price){
		// Both strings must parse as integers. For example, with balance "100" and price "300",
		// the success toast shows and the text becomes 300, while price "100" queues another
		// check.
		if(Integer.valueOf(price)>Integer.valueOf(balance)){
			ZhiboUIUtils.showShortToast(MyApplication.application, getActivity().getResources().getString(R.string.pay_ok) + "!");
			balanceText.setText(price);
		}else {
			// This re-enters case 2 of payHandler, and failCount limits how many times that
			// repeats.
			payHandler.sendEmptyMessage(2);
			failCount++;
		}
	}
	/**
	 * Reads the balance into the balance field, which onPayResult later compares against.
	 */
	private void refreshBalance(boolean notice) {

		if (!UtilNet.isNetworkAvailable(activity)) {
			ZhiboUIUtils.showShortToast(MyApplication.application,
					getActivity().getResources().getString(R.string.netword_error));
		} else {
			balance = UserSet.instatnce().getCurUserAcount()
					.getTotalVitualRemain(activity, new Runnable() {
						@Override
						public void run() {
							refreshBalance(false);
						}
					}, notice);
			balanceText.setText(balance);
		}
	}
	/**
	 * Set from the tapped entity just before fetchPayType, and read by openPayH5.
	 */
	String money;
	String coin;
	private void openPayH5(int payType) {
		// Integer division of the package's coin count. For example, 20000 gives 2 and 200000
		// gives 20.
		String mid = String.valueOf((Integer.valueOf(coin)/10000));

        StringBuilder sb = new StringBuilder("http://pay.paysite.example/userinfo/site/payh5.html")
				.append("?user_id=").append(AppKernelManager.localUser.getAiUserId())
				.append("&u=").append(mid)
				.append("&point=").append(money)
				.append("&pid=").append(Constant.PID)
				.append("&pay_type=").append(payType)
				.append("&app_name=").append(URLEncoder.encode(AppUtils.getAppName(activity)))
				.append("&unique_id=").append(AppUtils.getUniqueId(activity))
				.append("&channel_id=").append(UtilManager.getInstance().getPhone(activity).getChannelId())
				.append("&sign=").append(MD5.getMD5((mid + payType + money + AppKernelManager.localUser.getAiUserId() + "SIGN_SALT_PLACEHOLDER").getBytes()))
				.append("&qid=").append(UtilManager.getInstance().getPhone(activity).getChannelId())
				.append("&sqid=").append(UtilManager.getInstance().getPhone(activity).getValue("sqid"))
				.append("&user_version=").append(ZhiboContext.getVersion(activity))
				.append("&mac=").append(ZhiboContext.getMac());
		UtilLog.logInfo("goToPayH5", sb.toString());

		Intent webIntent = new Intent(activity, ZhiboWebActivity.class);
		webIntent.putExtra("href", sb.toString());
		webIntent.putExtra("type", 1);

		activity.startActivity(webIntent);
	}
	/**
	 * Every outcome opens the pay page. A parse error or network error uses pay type 1, as does a
	 * missing "code".
	 */
	private void fetchPayType() {
		final IHttpClient client = IHttpClient.create();
		// The random query value gives each fetch a distinct URL.
		client.setUrl("https://live.streamsite.example/list/json/pay.json?v="+Math.random());

		client.setListener(new URLListner<String>() {
			public String parseString(String response){
				return response;
			}
			@Override
			public String parse(String chunk) {
				return parseString(chunk);
			}
			@Override
			public void onData(String chunk) {
				try {
					JSONObject json = new JSONObject(chunk);
					payType = json.optInt("code", 1);
					openPayH5(payType);
				} catch (JSONException e) {
					e.printStackTrace();
					payType = 1;
					openPayH5(payType);
				}
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				payType = 1;
				openPayH5(payType);
			}
		});
		client.execute();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Views must be found before loadEntities and initRecyclerView run, because those steps
		// use the fields set in initViews.
		rootView = inflater.inflate(R.layout.zhibo_chong_frag, container, false);
		this.activity = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			bundle.getInt("roomid", -1);
		}
		this.handler = new MyHandler(this);
		initViews();
		loadEntities();
		initRecyclerView();
		startAlipay();
		// Requires the host activity to be a ZhiboMoneyActivity; any other host fails the cast.
		hideIdError();
		initAgreement();
		return rootView;
	}

	/**
	 * Only result code 1 triggers a balance refresh with notice.
	 */
	public void onPayReturn(int resultCode){
		if(resultCode==1)
			refreshBalance(true);

	}
	void startAlipay(){
		new Alipay(getActivity(), payHandler);
	}

	/**
	 * Type 0 is a payable package. Any other type takes the room-lookup branch when tapped.
	 */
	public static class UCoinEntity
	{
		private int type;
		private int money;
		private int coin;

		public int getMoney() {
			return money;
		}

		public void setMoney(int money) {
			this.money = money;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getCoin() {
			return coin;
		}

		public void setCoin(int coin) {
			this.coin = coin;
		}
	}


	private void initRecyclerView() {
		adapter = new MoneyAdapter(R.layout.item_recharge, entities);
		WrapGridLayoutManager layoutManager = new WrapGridLayoutManager(this.getContext(), 3, GridLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration(this.getContext(),false));
		adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Ignores taps while a payment or room lookup is pending.
				if (payInProgress)
					return;
				if (position < 0) {
					return;
				}

				UCoinEntity entity = entities.get(position);

				// The two appended entries, types 1 and 2, both fall through to the else branch.
				if (entity.getType() == 0) { // launch pay.
					payInProgress = true;
					money = entity.getMoney() +"";
					coin = entity.getCoin()+"";

					fetchPayType();
				} else {
					if (UtilSwitch.getInstance().isTabOfficialShown()) {
						// The result arrives on handler as one of the AnchorGameOfficialList DATA
						// codes, and MyHandler handles all of them the same way.
						AnchorGameOfficialList.getInstance().requesetNextRoomList(getActivity(), handler, true, "http://external.streamsite.example/cgi-bin/get_officialSales_list.fcgi?page=", AnchorGameOfficialList.TYPE_OFFICE);
					} else {
						// Sending DATA_ERROR directly still lets MyHandler show the toast and
						// reset payInProgress.
						handler.sendEmptyMessage(AnchorGameOfficialList.DATA_ERROR);
					}
				}
			}
		});
	}
	/**
	 * Coin amounts matched by index to moneyValues for the default packages.
	 */
	final private String coinValues[] = new String[] { "20000","200000","1000000","6000000","20000000" };

	private void initViews() {
		UtilSwitch.getInstance().refreshSwitches();
		AppKernelManager.localUser.getAiUserId();
		AppKernelManager.localUser.getToken();

		agreementText = (TextView) rootView.findViewById(R.id.tv_xieyi);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recy_balance);
		balanceText = (TextView) rootView.findViewById(R.id.tv_my_balance_num);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Returning from the pay page re-enables taps and reloads the balance.
		payInProgress = false;
		HMTAgentUtil.init(getContext());
		refreshBalance(true);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			onPayReturn(resultCode);
		}
	}

	private void hideIdError() {
		((ZhiboMoneyActivity) activity).tv_id_error.setVisibility(View.GONE);
	}
	private void loadEntities() {
		if (entities == null) {
			entities = new ArrayList<UCoinEntity>();
		}
		String json = UtilSwitch.getInstance().getChongList();
		try {
			JSONArray list = new JSONArray(json);
				// An item missing "c" or "m" gets 0 for that value, because optInt supplies 0 by
				// default.
				for (int i=0;i<list.length();i++) {
					JSONObject item = list.getJSONObject(i);
					int coin = item.optInt("c");
					int money = item.optInt("m");
					UCoinEntity entity = new UCoinEntity();
					entity.setType(0);
					entity.setCoin(coin);
					entity.setMoney(money);
					entities.add(entity);
				}

		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception ex){

		}

		// The defaults are used only when nothing was parsed, such as for a null or malformed
		// list.
		if(entities.isEmpty()) {
			for (int i = 0; i < moneyValues.length; i++) {
				UCoinEntity entity = new UCoinEntity();
				entity.setType(0);
				entity.setCoin(Integer.parseInt(coinValues[i]));
				entity.setMoney(Integer.parseInt(moneyValues[i]));
				entities.add(entity);
			}
		}
		// Always appended after the packages, so the entry that leads to the room lookup ends up
		// second to last.
		UCoinEntity btnCsEntity = new UCoinEntity();
		btnCsEntity.setType(1);

		entities.add(btnCsEntity);

		// Always appended last; it also routes to the room-lookup branch if tapped.
		UCoinEntity footerTitleEntity = new UCoinEntity();
		footerTitleEntity.setType(2);

		entities.add(footerTitleEntity);
	}


	private void initAgreement(){

		AppUtils.getAppName(getContext());
		int channel = ChannelUtil.getChannelType(getActivity());
		String name;
		String qid =  UtilManager.getInstance().getPhone(getActivity()).getValue("qid");
		switch (channel){
			case 1:
				name = getString(R.string.dravonia);
				break;
			case 2:
				// For channel 2, the app name is used when the qid value contains that marker, and
				// the feng_live string otherwise.
				name = qid.contains("25009")?getString(R.string.app_name):getString(R.string.feng_live);
				break;
			case 3:
				name = getString(R.string.zhi_live);
				break;
			case 4:
				name = getString(R.string.chao_live);
				break;
			default:
				name = AppUtils.getAppName(getContext());
		}

		// The context is checked only after the channel and name lookups have run.
		if(getContext()==null)
			return;
		String format = String.format(getContext().getString(R.string.chongzhixieyi), name);
		// The formatted text must contain both brackets; the coloured span covers only the
		// characters between them.
		int i = format.indexOf("《");
		int j = format.indexOf("》");

		SpannableStringBuilder style = new SpannableStringBuilder(format);
		// With i+1 as the start and j as the end, the brackets themselves stay uncoloured.
		style.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFF23")), i+1, j, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementText.setText(style);
		agreementText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent webIntent = new Intent(getActivity(), ZhiboWebActivity.class);
				// The link always uses the app's own name, not the channel-specific name shown in
				// the text.
				String url = ZhiboContext.URL_CONGZHIXIEYI+"?name="
						+URLEncoder.encode(AppUtils.getAppName(getActivity()));

				webIntent.putExtra("href",url);
				startActivity(webIntent);
			}
		});
	}

	/**
	 * Holds the fragment weakly, so queued messages don't keep it in memory, and it drops any
	 * message that arrives after the fragment is gone.
	 */
	public static class MyHandler extends Handler {
		private final WeakReference<ZhiboChongFragment> fragmentRef;

		public MyHandler(ZhiboChongFragment fragment) {
			super();
			fragmentRef = new WeakReference(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			ZhiboChongFragment fragment = fragmentRef.get();
			if (fragment == null) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
				case AnchorGameOfficialList.DATA_OK:
				case AnchorGameOfficialList.DATA_ERROR:
				case AnchorGameOfficialList.DATA_NODATA:
					List<ZhuboInfo.AnchorInfo> list = AnchorGameOfficialList.getInstance().getListOfficialAnchorInfo();
					// The switch is checked again here, so an empty list or a hidden official tab
					// leads to the toast instead.
					if(list!=null&&list.size()>0&& UtilSwitch.getInstance().isTabOfficialShown()) {
						Random r = new Random();
						// nextInt returns a value from 0 to size-1, so any listed anchor may be
						// opened.
						int start = r.nextInt(list.size());
						ZhuboInfo.AnchorInfo anchorInfo = list.get(start);

						LookRoomActivity.start(fragment.getContext(), fragment.getActivity().getWindow().getDecorView(), anchorInfo, LookRoomActivity.SRC_HOT);
					}else {
						ZhiboUIUtils.showShortToast(MyApplication.application, "当前客服不在线，请稍后再试！");
					}
					// Runs on every DATA result, so taps are re-enabled whether a room opened or
					// not.
					fragment.payInProgress = false;
					break;
			}
		}

	}

}

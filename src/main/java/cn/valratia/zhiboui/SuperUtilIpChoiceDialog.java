/*
 * Lists the given IPs, looks up each one's location with an HTTP query, and lets the user pick one
 * row to send as a SuperUtilRQ for the room. loadIpData drives the flow. show() triggers onCreate,
 * which inflates the layout and wires the buttons. Placeholder rows with empty addresses then fill
 * the list, and one lookup starts per IP. Each successful lookup stores its address by IP; once
 * the number of successes equals the IP count, buildItems rebuilds the rows with their addresses.
 * Tapping a row stores selectedIp and highlights that row; OK sends it, and Cancel just closes.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.valratia.zhiboutil.RedPacketUtil;

import com.google.gson.Gson;
import com.brirovio.sina.libcommon.crs.req.SuperUtilRQ;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboIPData;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: SuperUtilIpChoiceDialog
 * @Description: 超管功能的dialog2  选择提示ip
 *
 */
public class SuperUtilIpChoiceDialog extends Dialog implements View.OnClickListener {
	/**
	 * The context cast to Activity, for showing tips. The constructor therefore requires an
	 * Activity.
	 */
	private Activity activity;
	TextView cancelView;
	TextView okView;
	private long roomId;
	/**
	 * Null until a row is tapped, and OK refuses to send while it is null.
	 */
	String selectedIp;
	String[] ips;
	private Gson gson;
	/**
	 * The rows backing the adapter, in the same order as ips.
	 */
	private List<ItemForIp> items;
	private SuperUtilAdapter adapter;
	private ListView listView;
	/**
	 * Gets one entry per successful lookup. Only its size is used, as the count of finished
	 * lookups.
	 */
	List<String> addresses;
	/**
	 * Maps an IP to its "country province city network" text. It is filled from lookup results and
	 * read by buildItems.
	 */
	private Map<String, String> addressByIp = new HashMap<>();
	/**
	 * Context passed to the lookup request.
	 */
	private Context context;

	/**
	 * Stores the IPs to list and the room to send to. Nothing is shown or fetched until loadIpData
	 * runs.
	 */
	public SuperUtilIpChoiceDialog(Context context, int theme, String url, String[] ips, long roomId) {
		super(context, theme);
		this.activity = (Activity) context;
		this.roomId = roomId;
		this.ips = ips;
		this.context = context;
		gson = new Gson();
		items = new ArrayList<SuperUtilIpChoiceDialog.ItemForIp>();
		addresses = new ArrayList<>();
	}

	// 查询ip归属地信息
	private void queryIpAddress(final String ip, String[] ips) {
		String url = "https://external.live.example/cgi-bin/query_isp.fcgi?ip=" + ip+"&rtype=1";
		ZhiboContext.request(context, url, null, false, new ZhiboContext.ISUrlLisnter() {

			@Override
			public void onSuc(boolean bRet, String strResponse, String strContent) {
				// The response is parsed as ZhiboIPData. Its fields are joined as they come, so a
				// missing field appears as "null" in the address text.
				ZhiboIPData ipData = gson.fromJson(strResponse, ZhiboIPData.class);
				String networkName = "";
				// isp_nu is parsed from a string, and values other than 3 and 4 fall into the
				// generic network label.
				switch (Integer.valueOf(ipData.isp_nu)) {
				case 3:
					networkName = getContext().getString(R.string.super_util_net1);
					break;
				case 4:
					networkName = getContext().getString(R.string.super_util_net2);
					break;
				default:
					networkName = getContext().getString(R.string.super_util_net3);
					break;
				}
				// For example, country A, province B, city C with isp_nu 3 yields "A B C" followed
				// by the super_util_net1 text.
				String address = ipData.country + " " + ipData.province + " " + ipData.city + " " + networkName;

				// Addresses are also keyed by IP, so buildItems pairs each IP with its own address.
				addresses.add(address);
				addressByIp.put(ip, address);
				// A failed lookup adds nothing, so the count never reaches ips.length and the rows
				// keep their empty addresses.
				if (addresses.size() == ips.length) {
					// buildItems runs once, after the last lookup, so all rows get their addresses
					// at the same moment. A duplicated IP is looked up and counted twice but
					// shares one map entry, so the count still reaches ips.length.
					buildItems(ips);
				}
			}

			@Override
			public void onFailed(String msg) {
				Message message = new Message();
				message.what = 1;
			}
		});
	}

	// 设置list
	private void buildItems(String[] ips) {
		// Replaces the empty placeholder rows and notifies the adapter so the list shows them.
		items.clear();
		for (int i = 0; i < ips.length; i++) {
			items.add(new ItemForIp(ips[i], addressByIp.get(ips[i])));
		}
		// The adapter exists here, because loadIpData creates it before any lookup starts.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Called from onCreate after setContentView, since findViewById needs the inflated layout.
	 */
	public void initViews() {
		cancelView = (TextView) (findViewById(R.id.tv_cancel_super));
		okView = (TextView) (findViewById(R.id.tv_ok_super));
		listView = (ListView) findViewById(R.id.lv_super);
		cancelView.setOnClickListener(this);
		okView.setOnClickListener(this);
		Window window = getWindow();
		// 设置显示动画
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.mystyle);
		// A tap outside the dialog cancels it without sending anything.
		this.setCanceledOnTouchOutside(true);
	}

	public void loadIpData() {
		// show() runs first because onCreate must inflate listView before it can be used below.
		show();// 先设置显示
		// Placeholder rows are added only when there are ips; otherwise the tip is shown below.
		if (ips != null) {
			for (int i = 0; i < ips.length; i++) {
				// The address stays empty until the lookups finish.
				items.add(new ItemForIp(ips[i], ""));
			}
		}

		// The adapter and its click listener are created only on the first call.
		if (adapter == null) {
			adapter = new SuperUtilAdapter(getContext());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The IP is copied from the row so the chosen value does not depend on the
					// adapter's state.
					selectedIp = items.get(position).ip;
					// notifyDataSetInvalidated redraws every row, which clears the old highlight
					// and applies the new one.
					adapter.setSelectedPosition(position);
					adapter.notifyDataSetInvalidated();
				}
			});
		}
		if (ips != null && ips.length > 0) {
			for (int i = 0; i < ips.length; i++) {
				queryIpAddress(ips[i], ips);
			}

		} else {
			// With no IPs, nothing is queried and only a tip is shown; the dialog stays open.
			RedPacketUtil.showTip(getContext().getString( R.string.super_util_dia_update), activity);
		}
	}

	@Override
	public void onClick(View v) {
		// Cancel does nothing here and falls through to dismiss.
		switch (v.getId()) {
		case R.id.tv_cancel_super:

			break;
		case R.id.tv_ok_super:
			// Nothing is sent until a row has been tapped; the tip leaves the dialog open.
			if (selectedIp == null) {
				RedPacketUtil.showTip(getContext().getString(R.string.super_util_dia_null), activity);
				return;
			}
			// The request carries the local user's id, the room and the chosen IP, and is sent as
			// JSON through the JNI adapter.
			SuperUtilRQ superUtilRQ = new SuperUtilRQ(AppKernelManager.localUser.getAiUserId(), roomId, 5, selectedIp);
			LogicCenter.getInstance().getJniAdapter().sendCrsRequest(superUtilRQ.getMsg(), gson.toJson(superUtilRQ));
			break;
		}
		// Both Cancel and a completed OK end here and close the dialog.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A transparent window background means only the layout's own shapes are visible.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		this.setContentView(R.layout.zhibo_super_dia2);
		initViews();
	}

	/**
	 * The adapter reads the outer items list directly, so any change to items needs a notify call
	 * before the list shows it.
	 */
	class SuperUtilAdapter extends BaseAdapter {
		/**
		 * -1 means no row is selected yet.
		 */
		private int selectedPosition = -1;
		LayoutInflater inflater;

		public SuperUtilAdapter(Context ctx) {
			inflater = LayoutInflater.from(ctx);
		}

		/**
		 * This only stores the position; the caller must notify the adapter for the rows to
		 * redraw.
		 */
		public void setSelectedPosition(int selectedPosition) {
			this.selectedPosition = selectedPosition;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (null == convertView) {
				// Inflating without a parent means the root's layout_ attributes from the XML are
				// not applied.
				convertView = inflater.inflate(R.layout.item_for_superutil3, null);
				holder = new ViewHolder();
				holder.ipText = (TextView) convertView.findViewById(R.id.tv_ip);
				holder.addressText = (TextView) convertView.findViewById(R.id.tv_address);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ItemForIp item = items.get(position);
			holder.ipText.setText(item.ip);
			holder.addressText.setText(item.address);

			// Recycled views carry old state, so both branches set the selection and colours
			// explicitly.
			if (selectedPosition == position) {// 如果是被选中的Item，设置相应的TextColor.
				holder.ipText.setSelected(true);
				holder.ipText.setPressed(true);
				holder.ipText.setTextColor(getContext().getResources().getColor(R.color.title));
				holder.addressText.setTextColor(getContext().getResources().getColor(R.color.title));
			} else {
				holder.ipText.setSelected(false);
				holder.ipText.setPressed(false);
				holder.ipText.setTextColor(getContext().getResources().getColor(R.color.userlist_big));
				holder.addressText.setTextColor(getContext().getResources().getColor(R.color.zbrz_t));
			}
			return convertView;
		}

		class ViewHolder {
			private TextView ipText;
			private TextView addressText;

		}

	}

	/**
	 * One row: an IP and its address text, which is empty until looked up.
	 */
	class ItemForIp {
		public ItemForIp(String ip, String addressString) {
			this.ip = ip;
			this.address = addressString;
		}

		public String ip;
		public String address;
	}
}

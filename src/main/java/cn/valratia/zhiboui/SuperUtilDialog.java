/*
 * Shows a full-width diagnostic panel about an anchor's live stream: a list of labelled values
 * followed by two action rows. requestData sends three CRS requests and waits for SuperUtilRS
 * replies on the EventBus. registerForCrs stores the push URL, app details and IP nodes from those
 * replies, and when a push URL arrives it starts an HTTP stream-statistics query. The statistics
 * result goes through the Handler to an ISP lookup for the ingest IP, and that result goes through
 * the Handler again to fillItems, which rebuilds the rows and refreshes the ListView. The EventBus
 * registration is taken in requestData and dropped in dismiss.
 */
package cn.valratia.zhiboui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.valratia.zhiboutil.RedPacketUtil;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.brirovio.sina.libcommon.crs.SuperUtilRS;
import com.brirovio.sina.libcommon.crs.req.SuperUtilRQ;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.MD5;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.SuperUtilData;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboIPData;
import com.zhifu.live.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be built with an Activity context, since the constructor casts it and initViews reads that
 * Activity's window and display.
 */
public class SuperUtilDialog extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final Context context;
    private final List<Item> items;
    private ImageView backImage;
    private LinearLayout refreshLayout;
    private ListView superListView;
    /**
     * Anchor whose data is shown; the refresh row reuses it to ask again for the same anchor.
     */
    private long anchorId;
    /**
     * Keeps requestData from registering with EventBus a second time when it runs again on
     * refresh; cleared in dismiss.
     */
    private boolean eventBusRegistered;
    SuperUtilRS.Result1 result1;
    SuperUtilRS.Result2 result2;
    /**
     * Push URL from the last type-2 reply, handed to the IP choice dialog.
     */
    String url;
    /**
     * Non-empty IP node strings from the last type-7 reply; stays null until one arrives, and
     * while null the first action row only shows a toast.
     */
    String[] ipNodes;
    /**
     * Parsed stream-statistics reply; only its first dataValue entry is ever shown.
     */
    private SuperUtilData utilData;
    /**
     * Derived from the push URL in registerForCrs and sent as the channel parameter of the
     * statistics query.
     */
    String channel;
    String domain;
    private final Gson gson;
    /**
     * Text built by the ISP lookup, or null after a failed lookup; shown in its own row.
     */
    private String ispLocation;
    /**
     * Shown in requestData and dismissed by the next list refresh in updateList.
     */
    private final ProgressDialog progressDialog;
    SuperUtilAdapter adapter;

    /**
     * Field initializers run after the Dialog constructor, so getContext() already works here.
     * fillItems reads these titles by index and never uses entries 2, 7, 12, 13 and 16.
     */
    String[] itemTitles = { getContext().getString(R.string.super_util_text1), getContext().getString(R.string.super_util_text2),
            getContext().getString(R.string.super_util_text3),  getContext().getString(R.string.super_util_text4),
            getContext().getString(R.string.super_util_text5),  getContext().getString(R.string.super_util_text6),
            getContext().getString(R.string.super_util_text7),  getContext().getString(R.string.super_util_text8),
            getContext().getString(R.string.super_util_text9),  getContext().getString(R.string.super_util_text10),
            getContext().getString(R.string.super_util_text11), getContext().getString(R.string.super_util_text12),
            getContext().getString(R.string.super_util_text13), getContext().getString(R.string.super_util_text14),
            getContext().getString(R.string.super_util_text15), getContext().getString(R.string.super_util_text16),
            getContext().getString(R.string.super_util_text17), getContext().getString(R.string.super_util_text18)};

    /**
     * Labels of the two action rows appended after the items; the adapter indexes this array by
     * position minus items.size().
     */
    String[] buttonTexts = {   getContext().getString(R.string.super_util_buton1),  getContext().getString(R.string.super_util_buton2)   };

    /**
     * Created on the thread that builds the dialog, so network callbacks that post here run
     * queryIsp and fillItems on that thread. Message 0 follows the statistics reply and starts the
     * ISP lookup; message 1 follows the lookup and rebuilds the list. An exception from either
     * step is swallowed, leaving the list as it was.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                switch (msg.what) {
                    case 0: {
                        queryIsp();
                        break;
                    }
                    case 1: {
                        fillItems();
                        break;
                    }
                    default: {
                        break;
                    }
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * App details from a type-4 reply; while null, both action rows refuse with a toast.
     */
    SuperUtilRS.Result1.ResultForUtil utilInfo = null;
    /**
     * True makes updateList create and attach a new adapter; false only notifies the existing one,
     * which is what the refresh row asks for.
     */
    private boolean needReload = true;

    public SuperUtilDialog(Context context, int themeId) {
        super(context, themeId);
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
        this.context = context;
        items = new ArrayList<>();
        gson = new Gson();
        progressDialog = new ProgressDialog(context, R.style.MyDialog2);
    }

    /**
     * Rebuilds 13 rows from the first statistics entry, the ISP text and utilInfo, putting a
     * single space where a source is missing, then refreshes the list. Row order matters: the
     * click handler treats rows 0 and 3, which hold the deploy address and the ingest IP,
     * differently from the rest.
     */
    private void fillItems() {
        items.clear();
        SuperUtilData.DataResult info = null;

        if (utilData != null && utilData.dataValue != null && utilData.dataValue.size() > 0) {
            info = utilData.dataValue.get(0);
        }
        // Titles are taken by index with gaps, so row index and title index differ; for example
        // row 2 uses title 3.
        items.add(new Item(itemTitles[0], info != null ? info.deployaddress : " "));
        items.add(new Item(itemTitles[1], info != null ? info.streamname : " "));//流名
        items.add(new Item(itemTitles[3], info != null ? info.inbandwidth : " "));//入口带宽
        items.add(new Item(itemTitles[4], info != null ? info.inaddress : " "));//IP
        items.add(new Item(itemTitles[5], ispLocation == null ? " " : ispLocation));//归属地
        // A unit is appended, so a delay of 35 is shown as 35ms.
        items.add(new Item(itemTitles[6], info != null ? info.delay + "ms" : " "));//延时
        items.add(new Item(itemTitles[8], info != null ? info.lfr : " "));//帧率
        items.add(new Item(itemTitles[9], info != null ? info.resolution : " "));//清晰度
        items.add(new Item(itemTitles[10], info != null ? info.ofr : " "));//帧率
        // The rows from here on come from the CRS type-4 reply, not from the HTTP statistics
        // query.
        items.add(new Item(itemTitles[11], utilInfo != null ? utilInfo.appinfo : " "));//APP版本

        items.add(new Item(itemTitles[14], utilInfo != null ? utilInfo.nettype : " "));//网络类型
        items.add(new Item(itemTitles[15], utilInfo != null ? utilInfo.roomip : " "));//房间IP
        items.add(new Item(itemTitles[17], utilInfo != null ? utilInfo.ngburl : " "));//推流端URL

        // items is the list the adapter reads, so the new rows appear on this refresh.
        updateList();
    }

    /**
     * Queries stream-status statistics over HTTP for the current channel, parses the reply into
     * utilData and then hands off to queryIsp through the Handler. The request is signed: r is the
     * current Unix time in seconds and k is the MD5 of that time string followed by a key from
     * resources, so the signature changes every second.
     */
    private void requestStreamStats() {

        IHttpClient.Params params = new IHttpClient.Params();
        params.addItem("n", context.getString(R.string.wangsu_name));
        // Whole seconds: a clock of 1234567 ms gives "1234".
        String string = (System.currentTimeMillis() / 1000) + "";
        params.addItem("r", string);
        UtilLog.logInfo("superutil", string);
        String signText = string + context.getString(R.string.wangsu_key);
        String s = MD5.getMD5(signText);
        params.addItem("k", s);
        UtilLog.logInfo("superutil", s);
        params.addItem("u", "pushws.streaming.example");

        UtilLog.logInfo("superutil", "yuming======" + domain);
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format1 = simpleDateFormat.format(date);
        // Fixed query options; among the parameters, only r, k and channel vary between calls.
        params.addItem("g", "10");
        params.addItem("d", "push");
        params.addItem("channel",channel);
        UtilLog.logInfo("superutil", "channel=====" + channel);

        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("http://qualiter.wscdns.com/api/streamStatusStatistic.jsp");
        httpClient.setParams(params);
        // Domain checking is switched off for this client before execute.
        httpClient.setDomainCheck(false);
        httpClient.setListener(new URLListner() {
            @Override
            public void onData(Object data) {
                // parse returns the raw body, so data is the JSON string here; if Gson throws on
                // it, the message below is never sent and neither the ISP lookup nor the list
                // refresh runs from this path.
                utilData = gson.fromJson((String) data, SuperUtilData.class);
                Message message = new Message();
                message.what = 0;
                // Posting to the Handler moves the next step off the HTTP callback and onto the
                // Handler's thread.
                handler.sendMessage(message);
            }

            @Override
            public Object parse(String data) {
                return data;
            }
        });

        httpClient.execute();
    }


    /**
     * Looks up the ISP of the first statistics entry's ingest IP and stores a location string,
     * then posts message 1 whether the lookup succeeds or fails, so the list is rebuilt either
     * way.
     */
    private void queryIsp() {

        // Without statistics data the query is sent with an empty ip and no rtype parameter.
        String url = "https://external.streaming.example/cgi-bin/query_isp.fcgi?ip=";
        if (utilData != null && utilData.dataValue != null && utilData.dataValue.size() > 0) {
            url = "https://external.streaming.example/cgi-bin/query_isp.fcgi?ip=" + utilData.dataValue.get(0).inaddress + "&rtype=1";
        }
        ZhiboContext.request(context, url, null, false, new ZhiboContext.ISUrlLisnter() {
            @Override
            public void onSuc(boolean requestOk, String jsonString, String ecode) {
                try {
                    ZhiboIPData info = gson.fromJson(jsonString, ZhiboIPData.class);
                    // A non-numeric isp_nu throws here and is caught below, which leaves
                    // ispLocation at its previous value.
                    int ispNu = Integer.valueOf(info.isp_nu);
                    String isp;
                    // Codes 3 and 4 each have their own label; 5 and every other code share the
                    // third label.
                    switch (ispNu) {
                        case 3:
                            isp = getContext().getString(R.string.super_util_net1);
                            break;

                        case 4:
                            isp = getContext().getString(R.string.super_util_net2);
                            break;

                        case 5:
                            isp = getContext().getString(R.string.super_util_net3);
                            break;

                        default:
                            isp = getContext().getString(R.string.super_util_net3);
                            break;

                    }
                    // Parts are joined by single spaces, for example country A, province B and
                    // city C with code 4 give "A B C" followed by a space and the second label.
                    ispLocation = info.country + " " + info.province + " " + info.city + " " + isp;
                } catch (Exception e) {
                }
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

            @Override
            public void onFailed(String error) {
                // Clearing it makes the location row show a blank instead of an older result.
                ispLocation = null;
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }

        });
    }

    /**
     * Touches views, so it must run on the UI thread, and superListView is only set once initViews
     * has run from onCreate.
     */
    private void updateList() {
        progressDialog.dismiss();
        // The false branch relies on an adapter created by an earlier call made with needReload
        // true.
        if (needReload) {
            adapter = new SuperUtilAdapter(context);
            superListView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The listener is replaced on every refresh; it reads items, utilInfo and ipNodes at click
        // time, so it sees the latest values.
        superListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With 13 items, position 13 is the first action row and position 14 the second.
                if (position == items.size()) {
                    if (utilInfo == null) {
                        RedPacketUtil.showToast(getContext().getString(R.string.super_util_dia_update), activity);
                        return;
                    } else if (ipNodes == null) {
                        ZhiboUIUtils.showShortToast(context, "目标主播 返回 ip 节点为空， 无法操作");
                        return;
                    } else {
                        // The choice dialog gets the push URL and IP nodes from the last replies
                        // and is started through loadIpData rather than show.
                        SuperUtilIpChoiceDialog ipChoiceDialog = new SuperUtilIpChoiceDialog(context, R.style.MyDialog2, url, ipNodes, anchorId);// 第二个dialog
                        ipChoiceDialog.loadIpData();
                    }

                } else if (position == items.size() + 1) {

                    // The second action row needs only utilInfo, not ipNodes.
                    if (utilInfo == null) {
                        RedPacketUtil.showToast(getContext().getString(R.string.super_util_dia_update), activity);

                        return;
                    } else {

                        SuperUtilIpInputDialog ipInputDialog = new SuperUtilIpInputDialog(context, R.style.MyDialog2, anchorId);
                        ipInputDialog.show();

                    }

                } else {
                    //点击ip和服务器位置的时候 ，跳转的网页
                    if (position != 0 && position != 3) {
                        // Other data rows open a detail dialog holding that row's content text.
                        SuperUtilDiaforClick superUtilDiaforClick = new SuperUtilDiaforClick(context, R.style.MyDialog2, items.get(position).getContent());
                        superUtilDiaforClick.show();
                    } else {
                        // Rows 0 and 3 hold addresses, so their content is inserted into the ip
                        // parameter of a web URL and opened with ACTION_VIEW.
                        Uri uri = Uri.parse(String.format("http://www.ip138.com/ips1388.asp?ip=%s&action=2",items.get(position).getContent()));
                        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Binds the header controls and sizes the window; called from onCreate after setContentView so
     * the view ids resolve.
     */
    public void initViews() {
        backImage = findViewById(R.id.iv_back);
        refreshLayout = findViewById(R.id.ll_refresh);
        superListView = findViewById(R.id.super_lv);
        backImage.setOnClickListener(this);
        refreshLayout.setOnClickListener(this);

        Window window = getWindow();
        window.setGravity(Gravity.TOP);
        window.setWindowAnimations(R.style.mystyle);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        Point size = new Point();
        // getRealSize includes system decoration areas and exists from API 17; older versions fall
        // back to getSize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        } else {
            display.getSize(size);
        }

        lp.width = size.x;
        // Uses the host Activity's decor view height, which is 0 until that view has been laid
        // out, minus the navigation bar height.
        lp.height = activity.getWindow().getDecorView().getHeight() - ImmersionBar.getNavigationBarHeight(activity);
        window.setAttributes(lp);
    }

    /**
     * Starts a load: shows the progress dialog, registers for SuperUtilRS events once, and sends
     * three CRS requests for the same anchor with codes 1, 3 and 6. Replies arrive later in
     * registerForCrs; nothing here waits for them.
     */
    public void requestData(long anchorId, boolean needReload) {
        progressDialog.show();
        if (!eventBusRegistered) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }
        // Stored before sending, so every fillItems triggered by these replies uses the same
        // reload mode.
        this.needReload = needReload;
        this.anchorId = anchorId;
        SuperUtilRQ result1Rq = new SuperUtilRQ(AppKernelManager.localUser.getAiUserId(), anchorId, 1);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(result1Rq.getMsg(), gson.toJson(result1Rq));

        SuperUtilRQ result2Rq = new SuperUtilRQ(AppKernelManager.localUser.getAiUserId(),anchorId, 3);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(result2Rq.getMsg(),gson.toJson(result2Rq));

        // This request passes the anchor id twice, through the four-argument constructor.
        SuperUtilRQ result3Rq = new SuperUtilRQ(AppKernelManager.localUser.getAiUserId(), anchorId, anchorId, 6);
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(result3Rq.getMsg(), gson.toJson(result3Rq));
    }


    @Override
    public void dismiss() {
        // Matches the registration in requestData, so a dismissed dialog stops receiving replies.
        EventBus.getDefault().unregister(this);
        eventBusRegistered = false;
        super.dismiss();
    }
    /**
     * One label and value row of the list; content is also what the click handler passes on.
     */
    class Item {
        public String title;
        public String content;

        public Item(String title, String content) {
            this.title = title;
            this.content = content;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Shows the items followed by two action rows, using separate view types so that recycled rows
     * keep the right layout.
     */
    class SuperUtilAdapter extends BaseAdapter {
        LayoutInflater inflater;

        public SuperUtilAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Two extra positions for the action rows; with 13 items the count is 15.
            return items.size() + 2;
        }

        @Override
        public Object getItem(int position) {
            // Example: with 13 items, position 14 maps to buttonTexts[1].
            if (position < items.size()) {
                return items.get(position);
            } else {
                return buttonTexts[position - items.size()];
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < items.size()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The type decides which holder is created or read from the tag; ListView only hands
            // back recycled views of the same type, so the tag cast matches.
            int type = getItemViewType(position);
            ItemHolder itemHolder = null;
            ButtonHolder buttonHolder = null;
            if (convertView == null) {
                if (type == 0) {
                    convertView = inflater.inflate(R.layout.item_for_superutil1, null);
                    itemHolder = new ItemHolder();
                    itemHolder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
                    itemHolder.contentView = (TextView) convertView.findViewById(R.id.tv_content_util);
                    convertView.setTag(itemHolder);
                } else if (type == 1) {
                    convertView = inflater.inflate(R.layout.item_for_superutil2, null);
                    buttonHolder = new ButtonHolder();
                    buttonHolder.functionView = convertView.findViewById(R.id.tv_gongneng);
                    convertView.setTag(buttonHolder);
                }
            } else {
                if (type == 0) {
                    itemHolder = (ItemHolder) convertView.getTag();
                } else if (type == 1) {
                    buttonHolder = (ButtonHolder) convertView.getTag();
                }
            }
            if (type == 0) {
                SuperUtilDialog.Item item = items.get(position);
                itemHolder.typeView.setText(item.title);
                itemHolder.contentView.setText(item.content);
            } else if (type == 1) {

                String buttonText = (String) getItem(position);
                buttonHolder.functionView.setText(buttonText);
                // Only the last row gets the second background and the title colour.
                if (position == getCount() - 1) {
                    buttonHolder.functionView.setBackgroundResource(R.drawable.bg_fro_super2);
                    buttonHolder.functionView.setTextColor(getContext().getResources().getColor(R.color.title));
                }
            }

            return convertView;
        }

        class ItemHolder {
            private TextView typeView;
            private TextView contentView;
        }

        class ButtonHolder {
            private TextView functionView;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                dismiss();
                break;

            // Refresh asks again for the same anchor and keeps the current adapter.
            case R.id.ll_refresh:
                requestData(anchorId, false);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.zhibo_super_util);
        initViews();
    }

    /**
     * Receives each CRS reply on the main thread. A reply can carry result1, result2 or both: type
     * 2 holds the push URL and starts the statistics chain, type 4 holds app details, and type 7
     * holds IP nodes. The list is rebuilt after every reply, so rows fill in as replies arrive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void registerForCrs(SuperUtilRS superUtilRS) {
        // Both fields are overwritten by each reply, even when the reply leaves them null.
        result1 = superUtilRS.result1;
        result2 = superUtilRS.result2;
        if (result1 != null) {
            if (result1.type == 2 ) {
                url = result1.url;
                UtilLog.logInfo("superutil","url====" + result1.url);
                String url = result1.url;
                String rtmp = url.substring("rtmp://".length() );
                UtilLog.logInfo("superutil","rtmp====" + rtmp);
                domain = rtmp.substring(0, rtmp.indexOf("/"));
                channel = rtmp.substring(0, rtmp.indexOf("?"));

                // The statistics query uses the channel just derived.
                requestStreamStats();
            } else if (result1.type == 4 ) {
                utilInfo = result1.data;
            }
        }
        if (result2 != null && result2.type == 7 ) {
            List<String> temp = superUtilRS.result2.data;

            if (temp != null && temp.size() > 0) {
                // Null and empty entries are removed in place from the reply's own list.
                for (int i = 0; i < temp.size(); i++) {
                    String s = temp.get(i);
                    if (s == null || "".equals(s)) {
                        temp.remove(i);
                        // stay on this index, the next entry has moved into it
                        i--;
                    }
                }
                // Example: ["a", "", "b"] becomes ["a", "b"] above, so ipNodes has length 2. A
                // null or empty list skips this block and leaves ipNodes unchanged.
                ipNodes = new String[temp.size()];
                for (int i = 0; i < temp.size(); i++) {
                    if(temp.get(i) == null || "".equals(temp.get(i))){

                    }else{
                        ipNodes[i] = temp.get(i);
                    }
                    UtilLog.logInfo("superutil_ip",ipNodes[i] + "=======");
                }
            }
        }
        // Runs even when the reply matched none of the types above, refreshing the list with the
        // current values and dismissing the progress dialog.
        fillItems();
    }


}

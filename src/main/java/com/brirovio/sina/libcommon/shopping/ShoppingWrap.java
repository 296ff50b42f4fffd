/*
 * Runs a horizontal strip of goods inside a given root view. Showing the strip loads the goods
 * from the server once and caches them. Tapping an item moves the selection and shows that item's
 * first price. The buy button opens GoodsDetailDialog for the selected goods. The dialog posts a
 * chosen JiageDetail on EventBus; onJiageSelect receives it on the main thread, sends an order
 * request and reports the outcome with a toast or an EventShowBlanceDialog. The constructor
 * registers with EventBus, so unregister must be called once the wrapper is no longer used. The
 * more button posts an EventOpenShopping carrying the mall URL from buildShopUrl.
 */
package com.brirovio.sina.libcommon.shopping;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.event.EventShowBlanceDialog;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.Event.EventOpenShopping;
import com.brirovio.sina.libcommon.shopping.bean.GoodsDetail;
import com.brirovio.sina.libcommon.shopping.bean.GoodsInfo;
import com.brirovio.sina.libcommon.shopping.bean.JiageDetail;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingWrap implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private final View rootView;
    private final RecyclerView goodsListView;
    private final FrameLayout buyLayout;
    private final TextView priceView;
    private final GoodsAdapter adapter;
    /**
     * Cache of the goods from the first successful load. It is null until then; afterwards
     * loadGoods reuses it without a network call.
     */
    List<GoodsDetail> goodsList;
    /**
     * Index of the selected goods in the adapter data. It starts at 0 and is kept while the strip
     * is hidden, so the same goods stay selected when the cached list is shown again.
     */
    private int selectedIndex;

    public ShoppingWrap(View rootView) {
        this.rootView = rootView;
        goodsListView = (RecyclerView) this.rootView.findViewById(R.id.tv_goods_list);
        buyLayout = (FrameLayout) this.rootView.findViewById(R.id.fly_goumai);
        buyLayout.setOnClickListener(this);
        this.rootView.findViewById(R.id.tv_goods_more).setOnClickListener(this);
        priceView = (TextView) this.rootView.findViewById(R.id.tv_goods_jiage);


        // Each goods item is shown with item_goods_detail in a horizontal, non-reversed list.
        adapter = new GoodsAdapter(R.layout.item_goods_detail);
        goodsListView.setAdapter(adapter);
        goodsListView.setLayoutManager(new LinearLayoutManager(this.rootView.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        adapter.setOnItemClickListener(this);

        // Registering here lets onJiageSelect receive the JiageDetail posted by GoodsDetailDialog.
        // It stays registered until unregister is called.
        EventBus.getDefault().register(this);

    }

    /**
     * 商城
     */
    public static String buildShopUrl(Context context) {
        // Builds the mall page query from the local user's id and token, the MAC, PID, app version
        // and qid, a fixed sqid of 0, and the current language. Each value is appended as
        // returned.
        String qid = UtilManager.getInstance().getPhone(context.getApplicationContext()).getQid();
        String version = UtilManager.getInstance().getPhone(context.getApplicationContext()).getVersion();
        StringBuffer sb = new StringBuffer();
        sb.append("http://live.example/mall/index.html?");
        sb.append("user_id=");
        sb.append(AppKernelManager.localUser.getAiUserId());
        sb.append("&token=");
        sb.append(AppKernelManager.localUser.getToken());
        sb.append("&mac=");
        sb.append(ZhiboContext.getMac());
        sb.append("&pid=");
        sb.append(ZhiboContext.PID);
        sb.append("&version=");
        sb.append(version);
        sb.append("&qid=");
        sb.append(qid);
        sb.append("&sqid=");
        sb.append(0);
        sb.append("&language=" + MultiLanguageUtil.getInstance().getLanguage());
        return sb.toString();
    }

    private void loadGoods() {
        // Once the goods are cached, they are put back into the adapter (which setVisible(false)
        // emptied) without a request.
        if (goodsList != null) {
            adapter.setNewData(goodsList);
            return;
        }
        // Otherwise the goods list is requested with the same user, device and version parameters
        // used by the order request.
        String qid = UtilManager.getInstance().getPhone(rootView.getContext().getApplicationContext()).getQid();
        String version = UtilManager.getInstance().getPhone(rootView.getContext().getApplicationContext()).getVersion();
        IHttpClient client = IHttpClient.create();
        client.setUrl("http://api.example/userinfo/effect.html");
        client.addParam("user_id", AppKernelManager.localUser.getAiUserId());
        client.addParam("reg_mac", ZhiboContext.getMac());
        client.addParam("token", AppKernelManager.localUser.getToken());
        client.addParam("from", 2);
        client.addParam("cpid", ZhiboContext.PID);
        client.addParam("version", version);
        client.addParam("qid", qid);
        client.addParam("sqid", 0);
        client.addParam("callback", "");
        client.setListener(new URLListner<GoodsInfo>() {
            @Override
            public GoodsInfo parse(String str) {
                try {
                    // A body that fails to parse yields null, which onData logs and ignores.
                    return GsonTools.fromJson(str, GoodsInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(GoodsInfo info) {
                if (info == null) {
                    UtilLog.logError("shopping", "data parse failed!");
                    return;
                }
                // The list is built only from a response with code 0 and at least one entry. The
                // goodsList null check also drops any later response once the cache exists.
                if (goodsList == null && info.getCode() == 0 && info.getData() != null
                        && info.getData().size() != 0) {
                    goodsList = new ArrayList<>();
                    for (GoodsInfo.DataBean data : info.getData()) {
                        GoodsDetail goodsDetail = new GoodsDetail(data.getEffect_id(), data.getType(),
                                data.getG_pic(), data.getG_gif(), data.getEffect_name(), data.getTc_name(),
                                data.getEn_name(), data.getPrice_list());
                        goodsList.add(goodsDetail);
                    }
                    // The goods at selectedIndex are flagged and their price is shown before the
                    // list is handed to the adapter.
                    goodsList.get(selectedIndex).setSelect(true);
                    updatePrice();
                    adapter.addData((Collection) goodsList);
                }
            }
        });
        client.execute();
    }

    private void updatePrice() {
        // Precondition: goodsList is loaded and the selected goods has at least one price option;
        // the first option's clipped price is what is shown.
        String jiage = goodsList.get(selectedIndex).getJiageList().get(0).getJiageByCilp();
        priceView.setText(jiage);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            loadGoods();
        } else {
            // Hiding empties the adapter but keeps goodsList, so the next show rebuilds the strip
            // from the cache.
            adapter.setNewData((List) null);
        }
        rootView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fly_goumai) {
            //购买
            GoodsDetailDialog dialog = new GoodsDetailDialog(rootView.getContext(), adapter.getItem(selectedIndex));
            dialog.show();
        } else if (v.getId() == R.id.tv_goods_more) {
            //更多
            String url = buildShopUrl(rootView.getContext());
            EventBus.getDefault().post(new EventOpenShopping(url));
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Clears the old flag, sets the new one and redraws both items, then moves selectedIndex
        // and refreshes the price. For example, with item 0 selected, tapping item 2 redraws items
        // 0 and 2 and the price then shows item 2's first option.
        this.adapter.getItem(selectedIndex).setSelect(false);
        this.adapter.notifyItemChanged(selectedIndex);
        GoodsDetail goodsDetail = this.adapter.getItem(position);
        goodsDetail.setSelect(true);
        this.adapter.notifyItemChanged(position);
        // Only the newly tapped goods gets the show-animation flag.
        goodsDetail.setShowAnim(true);
        selectedIndex = position;
        updatePrice();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiageSelect(JiageDetail jiageDetail) {
        // The goods are captured when the event arrives, so the success toast names the goods that
        // were ordered even if the selection changes before the reply.
        final GoodsDetail goods = adapter.getItem(selectedIndex);
        String qid = UtilManager.getInstance().getPhone(rootView.getContext().getApplicationContext()).getQid();
        String version = UtilManager.getInstance().getPhone(rootView.getContext().getApplicationContext()).getVersion();
        IHttpClient client = IHttpClient.create();
        client.setUrl("http://api.example/userinfo/effect/order.html");
        client.addParam("user_id", AppKernelManager.localUser.getAiUserId());
        client.addParam("reg_mac", ZhiboContext.getMac());
        client.addParam("token", AppKernelManager.localUser.getToken());
        client.addParam("effect_id", goods.getEffect_id());
        // The chosen price option supplies the order duration, and the selected goods supplies
        // effect_id.
        client.addParam("duration", jiageDetail.getTime());
        client.addParam("from", 2);
        client.addParam("cpid", ZhiboContext.PID);
        client.addParam("version", version);
        client.addParam("qid", qid);
        client.addParam("sqid", 0);
        client.addParam("callback", "");
        client.setListener(new URLListner<JSONObject>() {
            @Override
            public JSONObject parse(String str) {
                try {
                    return new JSONObject(str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(JSONObject data) {
                // Replies that do not parse as JSON are ignored without any toast.
                if (data == null) {
                    return;
                }
                // A missing code reads as -1 and falls to the generic branch. Code 0 builds the
                // success text from the goods name. Codes 1103 and 1104 each handle their own
                // feedback and return.
                int code = data.optInt("code", -1);
                String text = null;
                if (code == 0) {
                    text = String.format(rootView.getContext().getString(R.string.goods_mai_suc), goods.getName());
                } else if (code == 1103) {
                    //需要贵族
                    ZhiboUIUtils.showShortToastRes(rootView.getContext(), R.string.only_guizu_can_mai);
                    return;
                } else if (code == 1104) {
                    //余额不足
                    EventBus.getDefault().post(new EventShowBlanceDialog());
                    return;
                } else {
                    // Any other code is shown to the user as a raw code text.
                    text = "code : " + data.optInt("code");
                }

                // Only the success text and the generic code text reach this toast.
                ZhiboUIUtils.showShortToast(rootView.getContext(), text);
            }
        });
        client.execute();
    }


}

/*
 * Holds the backpack contents shared by the whole process: gifts, cards and effects, in a
 * singleton created on first use. fetchBag loads the bag list over HTTP, replaces each list
 * according to the type of its bag entry, makes sure a property-63 gift is present, sorts all
 * lists, and posts EventBeibao and the raw array on EventBus. The getters return the live lists,
 * so callers such as the gift tab change them in place.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;

import com.brirovio.sina.libcommon.beibao.event.EventBeibao;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.DateTimeUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectBean;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class BeibaoManger {
    private List<GiftBeibaoBean> gifts;
    private List<GiftCardBean> cards;
    private List<GiftEffectBean> effects;
    private static BeibaoManger instance;

    private BeibaoManger() {

    }

    /**
     * The stored timestamp is in seconds and is scaled to milliseconds. The method returns true
     * when that moment falls on today according to DateTimeUtil.isToday.
     */
    private boolean isExpired(long expire) {
        return DateTimeUtil.isToday(expire * 1000);
    }


    /**
     * synchronized keeps two threads from each creating an instance on first use.
     */
    public synchronized static BeibaoManger getInstance() {
        if (instance == null) {
            instance = new BeibaoManger();
        }
        return instance;
    }

    /**
     * Joins the names of effects for which isExpired returns true, each followed by a comma: two
     * matches give "a,b,". The result is an empty string when the list is null, empty or has no
     * match.
     */
    public String getEffectNames() {
        StringBuffer buffer = new StringBuffer();
        if (effects == null || effects.isEmpty()) {
            return buffer.toString();
        }
        for (GiftEffectBean bean : effects) {
            if (isExpired(bean.getExpire_ts())) {
                buffer.append(bean.getEffect_name());
                buffer.append(",");
            }
        }
        return buffer.toString();
    }

    /**
     * Returns as soon as any property-63 item is found. Otherwise it appends a local entry built
     * from the catalogue's property-63 gift, with count 0 and expire_ts -1. If the catalogue has
     * no such gift, nothing is added, but a null list is still replaced by an empty one.
     */
    public void ensureFreeGift(Context ctx) {
        // 背包中一定要有 0元领取 礼物，没有就要在本地添加 0元礼物
        if (gifts == null) {
            gifts = new ArrayList<>();
        }
        ListIterator<GiftBeibaoBean> iterator = gifts.listIterator();
        while (iterator.hasNext()) {
            GiftBeibaoBean bean = iterator.next();
            if (bean.isProperty63()) {
                return;
            }
        }
        // 不存在 0元领取 礼物，此时需要本地塞一个 0元礼物
        ZhiboGift giftProperty63 = GiftMananger.getInstance().findProperty63Gift();
        if (giftProperty63 == null) return;
        GiftBeibaoBean bean = new GiftBeibaoBean();
        bean.setGift_id(giftProperty63.getGift_id());
        bean.setExpire_ts(-1);
        bean.setGift_name(giftProperty63.getGift_name());
        bean.setGift_num(0);
        bean.setGift_property(giftProperty63.getGift_property());
        gifts.add(bean);
    }

    public List<GiftBeibaoBean> getGifts() {
        return gifts;
    }

    /**
     * The request carries the user id, token, a millisecond timestamp, pid and app version. The
     * reply is handled in the listener below.
     */
    public void fetchBag(final Context context) {
        IHttpClient client = IHttpClient.create();
        client.setUrl(ZhiboContext.URL_CHECK_BAG_LIST);
        client.addParam("user_id", AppKernelManager.localUser.getAiUserId());
        client.addParam("timestamp", System.currentTimeMillis());
        client.addParam("token", AppKernelManager.localUser.getToken());
        client.addParam("pid", ZhiboContext.PID);
        client.addParam("ver", ZhiboContext.getVersion(context));
        client.setListener(new URLListner() {
            public String parseString(String data) {
                return data;
            }

            @Override
            public Object parse(String data) {
                return parseString(data);
            }

            @Override
            public void onData(Object data) {
                onData((String) data);
            }

            // Only a reply whose result is true changes state. Bag entries of type 1, 2 and 3
            // replace gifts, cards and effects; other types are ignored, and a type missing from
            // the reply keeps its previous list.
            public void onData(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.optBoolean("result")) {
                        JSONArray bagArray = object.optJSONArray("bag");
                        // A missing "bag" array leaves bagArray null and throws inside the try
                        // block; the catch absorbs it, so no list is sorted and no event is
                        // posted.
                        for (int i = 0; i < bagArray.length(); i++) {
                            JSONObject propObj = bagArray.optJSONObject(i);
                            int type = propObj.optInt("type");
                            String list = propObj.optString("list");
                            switch (type) {
                                case 1:
                                    gifts = GsonTools.toList(list, GiftBeibaoBean.class);
                                    // Runs right after the gift list is replaced, since the parsed
                                    // server list may lack the property-63 entry.
                                    BeibaoManger.this.ensureFreeGift(context);
                                    break;
                                case 2:
                                    cards = GsonTools.toList(list, GiftCardBean.class);
                                    break;
                                case 3:
                                    effects = GsonTools.toList(list, GiftEffectBean.class);
                                    break;
                            }
                        }

                        // Sorting happens before the events, so subscribers such as populatePages
                        // build pages from ordered lists.
                        sortLists();
                        EventBus.getDefault().post(new EventBeibao());
                        EventBus.getDefault().post(bagArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        client.execute();
    }

    public List<GiftCardBean> getCards() {
        return cards;
    }

    public List<GiftEffectBean> getEffects() {
        return effects;
    }

    /**
     * Each list is sorted by its beans' natural ordering; null or empty lists are skipped.
     */
    public void sortLists() {
        if (effects != null && !effects.isEmpty()) Collections.sort(effects);
        if (cards != null && !cards.isEmpty()) Collections.sort(cards);
        if (gifts != null && !gifts.isEmpty()) Collections.sort(gifts);
    }

}

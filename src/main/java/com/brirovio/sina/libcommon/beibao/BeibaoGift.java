/*
 * Builds the gift tab of the backpack panel. populatePages filters the manager's gift list against
 * GiftMananger, splits it into pages of pageSize items, and shows each page as a four-column grid
 * inside a ViewPager. One selection is kept across all pages through selectedBean,
 * selectedPosition and gridAdapter. For the property-63 gift it records the page adapter and index
 * that hold it, asks the server for its countdown, and updates that item from countdown ticks and
 * add results passed through the shared handler. EventBus delivers send results and add results on
 * the main thread, and onConfirm posts the selected bean for sending; the instance registers in
 * its constructor and unregisters in onDestroy.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoGiftGridAdapter;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoInnerPagerAdapter;
import com.brirovio.sina.libcommon.crs.CrsAddFreepropResult;
import com.brirovio.sina.libcommon.crs.CrsGiftBeibaoNewResult;
import com.brirovio.sina.libcommon.crs.CrsUserFreepropTime;
import com.brirovio.sina.libcommon.crs.req.CrsRequestFreeProp;
import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.LogUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.CircleIndicator;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BeibaoGift extends Beibao {
    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private GiftBeibaoBean selectedBean;
    private BeibaoGiftGridAdapter gridAdapter;
    /**
     * Index within gridAdapter's own page, not within the whole gift list.
     */
    private int selectedPosition;
    /**
     * Index of the property-63 gift within freepropAdapter's page; -1 until a page holding that
     * gift has been built, and it is set together with freepropAdapter.
     */
    private int pendingPosition = -1;
    /**
     * Adapter of the page that holds the property-63 gift; when several pages hold one, the last
     * one found wins.
     */
    private BeibaoGiftGridAdapter freepropAdapter;
    private ImageView emptyImage;

    public BeibaoGift(Context context, View contentView) {
        super(context, contentView);
        EventBus.getDefault().register(this);
    }

    /**
     * Edits the manager's list in place, so every later reader of BeibaoManger.getGifts sees only
     * gifts that exist in the GiftMananger catalogue, each carrying the catalogue's gift_property.
     */
    private void loadBeibaoGifts() {
        // 筛选有效的背包礼物
        List<GiftBeibaoBean> beibaoGifts = BeibaoManger.getInstance().getGifts();
        // 筛选所有有效的背包礼物
        if (beibaoGifts != null && !beibaoGifts.isEmpty()) {
            // An explicit iterator is used so entries can be removed during the loop without a
            // ConcurrentModificationException.
            Iterator<GiftBeibaoBean> iterator = beibaoGifts.iterator();
            while (iterator.hasNext()) {
                GiftBeibaoBean next = iterator.next();
                ZhiboGift gift = GiftMananger.getInstance().getGift(next.getGift_id());
                if (gift != null) {
                    next.setGift_property(gift.getGift_property());
                } else {
                    iterator.remove();
                }
            }

        }

    }

    /**
     * 从服务器获取背包的0元频率控制
     */
    private void requestFreeprop() {
        if (AppKernelManager.localUser.getAiUserId() == LogicCenter.getInstance().getRoomId()) {
            // 主播就不需要请求服务器了
            return;
        }
        CrsUserFreepropTime propTime = new CrsUserFreepropTime(AppKernelManager.localUser.getAiUserId());
        LogicCenter.getInstance().getJniAdapter().sendCrsRequest(CrsUserFreepropTime.CRS_MSG,
                GsonTools.toJson(propTime));
        // Clears every queued message, including running countdown ticks (100) and add results
        // (101), before queuing 102, so an old countdown stops once a fresh time is requested.
        handler.removeCallbacksAndMessages(null);
        Message message = handler.obtainMessage(102);
        handler.sendMessage(message);
        // The listener is stored under CRS_MSG and removed again by cancelFreepropRequest in
        // onPause. Any queued 100 is dropped before the reply is queued, so a new server time
        // replaces a pending tick instead of starting a second countdown chain.
        LogicCenter.getInstance().getCallbackManager().putListener(CrsUserFreepropTime.CRS_MSG,
                new JNICallBackManager.IJNIListner() {
                    @Override
                    public void onResult(boolean result, Object data) {
                        LogUtil.log("BeibaoGift", GsonTools.toJson(data));
                        handler.removeMessages(100);
                        Message message = handler.obtainMessage(100);
                        message.obj = data;
                        handler.sendMessage(message);
                    }
                });
    }


    private void cancelFreepropRequest() {
        LogicCenter.getInstance().getCallbackManager().removeListener(CrsUserFreepropTime.CRS_MSG);
    }

    /**
     * 倒计时领取0元礼物
     */
    public void onCountdownUpdate(Object data) {
        // Data that is not a CrsUserFreepropTime and is not null is ignored. Null data, or a reply
        // with isPropFull set, stops the ticks and falls through to hide the countdown.
        if (data instanceof CrsUserFreepropTime) {
            CrsUserFreepropTime freepropTime = (CrsUserFreepropTime) data;
            if (!freepropTime.isPropFull()) {
                // While time remains, the pending free gift shows the current value, then the same
                // object is decremented and queued again as message 100 one second later. For
                // example, 3 is shown and 2 is queued, then 1 is queued, and the 0 that follows
                // takes the else branch.
                if (freepropTime.getCoutDownTime() > 0) {
                    // 可以明确 freepropTime 一定不为空，从服务器获取的
                    if (freepropAdapter != null && pendingPosition > -1) {
                        GiftBeibaoBean bean = freepropAdapter.getItem(pendingPosition);
                        if (bean != null) {
                            bean.setCountDownTime(freepropTime.getCoutDownTime());
                            bean.setPropFull(freepropTime.isPropFull());
                            freepropAdapter.notifyItemChanged(pendingPosition, "countDown");
                        }
                    }

                    // The object is decremented before it is queued, so the next tick carries the
                    // new value.
                    freepropTime.setCoutDownTime(freepropTime.getCoutDownTime() - 1);
                    int delayMillis = 1000;
                    Message message = handler.obtainMessage(100);
                    message.obj = freepropTime;
                    handler.sendMessageDelayed(message, delayMillis);
                    return;
                } else {
                    // 发送请求，允许发送0元礼物了
                    handler.removeMessages(100);
                    handler.removeMessages(101);

                    CrsRequestFreeProp request = new CrsRequestFreeProp(AppKernelManager.localUser.getAiUserId());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(CrsRequestFreeProp.CRS_MSG,
                            GsonTools.toJson(request));

                    // Like the tick branch, this path and the later fallthrough only touch
                    // freepropAdapter once a free-gift page was built.
                    hideFreeCountDown();

                    CrsUserFreepropTime propTime = new CrsUserFreepropTime(AppKernelManager.localUser.getAiUserId());
                    LogicCenter.getInstance().getJniAdapter().sendCrsRequest(CrsUserFreepropTime.CRS_MSG,
                            GsonTools.toJson(propTime));
                    return;
                }
            } else {
                handler.removeMessages(100);
                handler.removeMessages(101);
            }
        } else if (data != null) {
            return;
        }
        hideFreeCountDown();
    }

    /** Hides the pending free gift's countdown, once a free-gift page was built. */
    private void hideFreeCountDown() {
        if (freepropAdapter != null) {
            freepropAdapter.notifyItemChanged(pendingPosition, "countDownGone");
        }
    }

    /**
     * true means the empty state: the empty image is shown and the pager, indicator, send,
     * countdown, balance and info views are hidden. false means the reverse.
     */
    protected void setPanelVisible(boolean visible) {
        // 预览
        viewPager.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
        // circleIndicator
        circleIndicator.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
        // The empty image uses GONE while the others use INVISIBLE, so only the image gives up its
        // layout space.
        emptyImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        // 赠送
        sendView.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
        // 倒计时
        countdownView.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
        // 余额
        balanceView.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);
        infoView.setVisibility(!visible ? View.VISIBLE : View.INVISIBLE);

        // The remark is shown only while the selected gift still exists in the catalogue.
        if (selectedBean != null && GiftMananger.getInstance().getGift(selectedBean.getGift_id()) != null) {
            showRemark(selectedBean.getRemark());
        }
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.beibao_gift);
    }

    /**
     * 领取0元礼物的结果
     */
    public void onAddFreepropResult(Object object) {
        // Code 0 means the gift was claimed. When remain equals max_num the bag is full, so the
        // countdown stops and is hidden; in every success case the pending item's count and expiry
        // are refreshed. Code -3 also stops and hides the countdown, without changing the item.
        if (object instanceof CrsAddFreepropResult) {
            CrsAddFreepropResult freepropResult = (CrsAddFreepropResult) object;
            if (freepropResult.getCode() == 0) {
                // 成功
                if (freepropResult.getRemain() == freepropResult.getMax_num()) {
                    handler.removeMessages(100);
                    handler.removeMessages(101);
                    hideFreeCountDown();
                }
                if (freepropAdapter == null) {
                    return;
                }
                GiftBeibaoBean bean = freepropAdapter.getItem(pendingPosition);
                if (bean == null) {
                    return;
                }
                bean.setGift_num(freepropResult.getRemain());
                bean.setExpire_ts(freepropResult.getExpire_ts());
                freepropAdapter.notifyItemChanged(pendingPosition, "updateFreeGiftCount");
            } else if (freepropResult.getCode() == -3) {
                handler.removeMessages(100);
                handler.removeMessages(101);
                hideFreeCountDown();
            }
        }
    }

    @Override
    public int getTabType() {
        // Identifies this tab as type 1 among the Beibao tabs.
        return 1;
    }

    @Override
    public void populatePages() {
        // Filtering runs first, so page counts and sub-lists are computed from the cleaned list.
        loadBeibaoGifts();
        List<GiftBeibaoBean> beibaoGifts = BeibaoManger.getInstance().getGifts();
        if (beibaoGifts != null && beibaoGifts.size() != 0) {
            // Example: 9 gifts with pageSize 8 give ceil(1.125) = 2 pages, holding ranges [0,8)
            // and [8,9).
            int page = (int) Math.ceil(beibaoGifts.size() * 1.0 / pageSize);
            ArrayList<View> views = new ArrayList<>();
            for (int i = 0; i < page; i++) {
                View view = View.inflate(context, R.layout.item_gift_vp, null);
                int startPos = i * pageSize;
                int endPos;
                // Clamps the last page's end to the list size, so subList never runs past the end.
                if ((pageSize * i + pageSize) > beibaoGifts.size()) {
                    endPos = beibaoGifts.size();
                } else {
                    endPos = startPos + pageSize;
                }

                List<GiftBeibaoBean> subList = new ArrayList<>();
                // Each page adapter gets its own copy of the range, so removing from a page leaves
                // the manager list untouched; onEventBeibaoUpdate therefore removes from both.
                subList.addAll(beibaoGifts.subList(startPos, endPos));
                BeibaoGiftGridAdapter adapter = new BeibaoGiftGridAdapter(context, 0, subList);
                // Every rebuild moves the selection back to the first item of the first page with
                // count 1. The old selection is first unchecked in its own adapter so its cell
                // redraws.
                if (i == 0) {
                    // 第一页始终选择第一个
                    if (gridAdapter != null) {
                        if (selectedBean != null) {
                            selectedBean.setChecked(false);
                            selectedBean.setGiftCountEnum(GiftCount._0);
                            gridAdapter.notifyItemChanged(selectedPosition);
                        }
                    }
                    selectedBean = subList.get(0);
                    selectedBean.setChecked(true);
                    selectedBean.setGiftCountEnum(GiftCount._1);
                    gridAdapter = adapter;
                    selectedPosition = 0;

                    showPeriodValidity(selectedBean.periodValidity());
                }
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
                recyclerView.bringToFront();
                recyclerView.setAnimation(null);
                recyclerView.setItemAnimator(null);
                recyclerView.setClipChildren(false);
                // Four columns per row; together with pageSize this sets how many rows a page
                // shows.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                        // position is local to the page, while selectedPosition belonged to the
                        // previous gridAdapter, so the adapter is compared as well as the position.
                        GiftBeibaoBean clickBean = (GiftBeibaoBean) baseAdapter.getData().get(position);
                        if (selectedBean != null) {
                            // The previous item is cleared only when another cell, or the same
                            // index on another page, is clicked. Clicking the selected cell again
                            // keeps it checked and steps its count.
                            if (selectedPosition != position || gridAdapter != baseAdapter) {
                                // 不同的礼物
                                selectedBean.setChecked(false);
                                selectedBean.setGiftCountEnum(GiftCount._0);
                                gridAdapter.notifyItemChanged(selectedPosition);
                            }
                        }
                        clickBean.setChecked(true);
                        clickBean.setShowAnim(true);

                        // 首先要判断当前礼物是大礼物还是小礼物
                        GiftCount count = clickBean.getGiftCountEnum();
                        // Small gifts step through batch counts on repeated clicks:
                        // 0→1→11→66→188→520→1314→9999→1. A count outside these cases stays
                        // unchanged. Large, NO1, face, gesture and property-61 gifts, and a null
                        // count, always get 1.
                        if (!clickBean.isBigGift() && !clickBean.isNO1Gift() && !clickBean.isFaceGift() && !clickBean.isGestureGift()
                                && clickBean.getGift_property() != 61 &&
                                count != null) {
                            // 小礼物支持批量送
                            switch (count.getGiftCount()) {
                                case 0:
                                    count = GiftCount._1;
                                    break;
                                case 1:
                                    count = GiftCount._11;
                                    break;
                                case 11:
                                    count = GiftCount._66;
                                    break;
                                case 66:
                                    count = GiftCount._188;
                                    break;
                                case 188:
                                    count = GiftCount._520;
                                    break;
                                case 520:
                                    count = GiftCount._1314;
                                    break;
                                case 1314:
                                    count = GiftCount._9999;
                                    break;
                                case 9999:
                                    count = GiftCount._1;
                                    break;
                            }
                        } else {
                            // 大礼物和特效礼物，无论是否在有效期之内都只能点一下送一个
                            count = GiftCount._1;
                        }
                        clickBean.setGiftCountEnum(count);
                        baseAdapter.notifyItemChanged(position);
                        selectedPosition = position;
                        selectedBean = clickBean;
                        // The clicked page becomes the current adapter, so later count updates and
                        // removals act on this page.
                        gridAdapter = (BeibaoGiftGridAdapter) baseAdapter;

                        showPeriodValidity(selectedBean.periodValidity());
                        if (selectedBean != null && GiftMananger.getInstance().getGift(selectedBean.getGift_id()) != null) {
                            showRemark(selectedBean.getRemark());
                        }
                    }
                });
                views.add(view);

                // Each page is scanned, so the free gift is found on whichever page it lands after
                // sorting and filtering.
                for (int index = 0; index < subList.size(); index++) {
                    if (subList.get(index).isProperty63()) {
                        pendingPosition = index;
                        freepropAdapter = adapter;
                    }
                }
            }


            BeibaoInnerPagerAdapter vpAdapter = new BeibaoInnerPagerAdapter(views);
            viewPager.setAdapter(vpAdapter);
            viewPager.setOffscreenPageLimit(0);
            circleIndicator.setViewPager(viewPager, false);
            setPanelVisible(false);
        } else {
            // 空控件
            setPanelVisible(true);
        }

        // Runs after every rebuild, including the empty state, so the free-gift countdown restarts
        // from the server's value.
        requestFreeprop();
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.layout_beibao_gift, null);

        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        circleIndicator = (CircleIndicator) rootView.findViewById(R.id.circleIndicator);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty);
        return rootView;
    }

    /**
     * 消息发送
     */
    @Override
    public void onConfirm() {
        // With nothing selected, a hint toast is shown; otherwise the selected bean is posted on
        // EventBus for sending.
        if (selectedBean == null) {
            ZhiboUIUtils.showShortToast(context, context.getString(R.string.gift_select_tip));
        } else {
            EventBus.getDefault().post(selectedBean);
        }
    }

    @Override
    public void onPause() {
        // Stops queued ticks and results while paused; onResume asks for a fresh countdown.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelFreepropRequest();
    }

    @Override
    public void onResume() {
        requestFreeprop();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }


    /**
     * The result is passed to the handler as message 101. If the selected item is the free gift
     * and none are left, the validity label takes its period from the result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAddFreepropResult(CrsAddFreepropResult freepropResult) {
        if (freepropResult == null) return;
        Message message = handler.obtainMessage(101);
        message.obj = freepropResult;
        handler.sendMessage(message);
        if (selectedBean != null && selectedBean.isProperty63()
                && selectedBean.getGift_num() <= 0) {
            showPeriodValidity(freepropResult.periodValidity());
        }
    }

    /**
     * Handles the result of a send. ret 1 means success; any other value shows a toast with the
     * code appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBeibaoUpdate(CrsGiftBeibaoNewResult giftBeibaoResult) {
        if (giftBeibaoResult == null)
            return;
        try {
            if (giftBeibaoResult.getRet() == 1) {
                // 送礼成功，背包处理也应该处理
                if (selectedBean != null && selectedBean.getGift_id() == giftBeibaoResult.getPropid()) {
                    // A remaining count above zero updates the selected cell in place.
                    if (giftBeibaoResult.getBagremain() > 0) {
                        // 数量大于0 更新界面
                        selectedBean.setGift_num(giftBeibaoResult.getBagremain());
                        gridAdapter.notifyItemChanged(selectedPosition);
                    } else {
                        // 背包剩余的数量小于等于0 删除项
                        if (selectedBean.isProperty63()) {
                            selectedBean.setGift_num(0);
                            selectedBean.setExpire_ts(-1);
                            gridAdapter.notifyItemChanged(selectedPosition);
                        } else {
                            if (gridAdapter.getData() == null) {
                                return;
                            }
                            // The index is looked up in the page adapter, which holds a copy, so
                            // the manager list is updated separately.
                            int index = gridAdapter.getData().indexOf(selectedBean);
                            // Removing an item shifts the later items on its page down by one. If
                            // the free gift sits after it on the same page, pendingPosition
                            // follows: with the free gift at 5 and index 2 removed, it becomes 4.
                            gridAdapter.remove(index);
                            List<GiftBeibaoBean> managerGifts = BeibaoManger.getInstance().getGifts();
                            if (managerGifts != null) {
                                managerGifts.remove(selectedBean);
                            }
                            if (gridAdapter == freepropAdapter && index < pendingPosition) {
                                pendingPosition--;
                            }
                            // After a removal nothing is selected, so onConfirm shows the
                            // selection hint until the user picks another gift.
                            selectedBean = null;
                            selectedPosition = 0;
                            showRemark(null);
                        }
                        showPeriodValidity(-1L);
                    }
                } else {
                    // The result is for a gift other than the selection: the manager list is
                    // updated by gift id, then every page is rebuilt, which also resets the
                    // selection to the first item.
                    List<GiftBeibaoBean> beibaoGifts = BeibaoManger.getInstance().getGifts();
                    if (beibaoGifts != null) {
                        Iterator<GiftBeibaoBean> iterator = beibaoGifts.iterator();
                        while (iterator.hasNext()) {
                            GiftBeibaoBean giftBeibaoBean = iterator.next();
                            if (giftBeibaoBean.getGift_id() == giftBeibaoResult.getPropid()) {
                                if (giftBeibaoResult.getBagremain() > 0) {
                                    // 大于0，更新
                                    giftBeibaoBean.setGift_num(giftBeibaoResult.getBagremain());
                                } else {
                                    // 礼物数小于等于0，删除
                                    if (giftBeibaoBean.isProperty63()) {
                                        giftBeibaoBean.setGift_num(0);
                                        giftBeibaoBean.setExpire_ts(-1);
                                        showPeriodValidity(-1L);
                                    } else {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                    }
                    populatePages();
                }
            } else {
                // 送礼不成功
                ZhiboUIUtils.showShortToast(context, context.getString(R.string.send_failed) + giftBeibaoResult.getRet());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

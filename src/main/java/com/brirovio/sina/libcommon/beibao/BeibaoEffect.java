/*
 * Shows the user's owned gift effects as a paged grid, lets the user select one, and asks a server
 * which effect is in use and to turn it on or off. loadGifts splits the effect list from
 * BeibaoManger into one grid page per columnCount items, selects the first item, then calls
 * checkUserEffect, whose result arrives through onEffectResult. The fields selectedBean,
 * selectedPosition and gridAdapter together track the checked item and the page adapter that holds
 * it. usingEffectId tracks the effect the server reports as in use, with 0 meaning none.
 * applySelected sends the change through setUserEffect, and its reply updates the using flags
 * across the page adapters and the use button label.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoEffectGridAdapter;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoInnerPagerAdapter;
import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.bean.SetEffectRet;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilManager;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.CircleIndicator;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectBean;
import com.brirovio.sina.libcommon.zhiboentity.UserEffectRet;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IUserSelfEffectListner so it can pass itself to checkUserEffect and receive the
 * in-use effect.
 */
public class BeibaoEffect extends Beibao implements IUserSelfEffectListner {

    private ViewPager viewPager;
    private CircleIndicator circleIndicator;

    private GiftEffectBean selectedBean;
    /**
     * Adapter of the page that holds selectedBean; selectedPosition is an index into this adapter
     * only, not into the whole effect list.
     */
    private BeibaoEffectGridAdapter gridAdapter;
    /**
     * One adapter per pager page, in page order. loadGifts clears and refills it, and
     * updateItemUsing uses it to reach items on pages other than gridAdapter's.
     */
    private final List<BeibaoEffectGridAdapter> pageAdapters = new ArrayList<>();
    private int selectedPosition;
    /**
     * Id of the effect the server reports as in use; 0 means none, which onEffectResult and
     * setUserEffect rely on.
     */
    private int usingEffectId;
    private ImageView emptyView;

    public BeibaoEffect(Context context, View anchor) {
        super(context, anchor);
    }


    public static void checkUserEffect(Context mContext, IUserSelfEffectListner listener) {
        checkUserEffect(mContext, listener, null);
    }

    /**
     * Posts the current user's id and token, a timestamp in whole seconds and the app version,
     * plus effect_id only when effectId is non-empty. The listener's onEffectResult runs only for
     * a parsed reply whose isResult() is true. A reply that fails to parse or reports false
     * produces no callback, while request errors reach onError.
     */
    public static void checkUserEffect(Context mContext, final IUserSelfEffectListner listener, String effectId) {
        String version = UtilManager.getInstance().getPhone(mContext.getApplicationContext()).getVersion();
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("https://giftbag.example/cgi-bin/check_user_effect.fcgi");
        httpClient.addParam("user_id", AppKernelManager.localUser.getAiUserId());
        httpClient.addParam("plamid", ZhiboContext.PID);
        httpClient.addParam("timestamp", System.currentTimeMillis() / 1000);
        httpClient.addParam("token", AppKernelManager.localUser.getToken());
        httpClient.addParam("pid", ZhiboContext.PID);
        httpClient.addParam("ver", version);
        httpClient.setListener(new URLListner<UserEffectRet>() {

            @Override
            public void onError(String msg) {
                super.onError(msg);
                if (listener != null)
                    listener.onError();
            }

            @Override
            public UserEffectRet parse(String json) {
                try {
                    return GsonTools.fromJson(json, UserEffectRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(UserEffectRet ret) {
                if (ret != null && ret.isResult()) {
                    if (listener != null)
                        listener.onEffectResult(ret);
                }
            }
        });
        // Parameters are added before execute, so adding effect_id after the listener is set
        // still sends it.
        if (!TextUtils.isEmpty(effectId))
            httpClient.addParam("effect_id", effectId);
        httpClient.execute();
    }


    /**
     * action is 1 to start using bean and 0 to stop using it. The local using state changes only
     * after a successful reply, not when the request is sent.
     */
    private void setUserEffect(final Context mContext, final GiftEffectBean bean, final boolean isUsing) {
        String version = UtilManager.getInstance().getPhone(mContext.getApplicationContext()).getVersion();
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl("https://giftbag.example/cgi-bin/set_user_effect.fcgi");
        httpClient.addParam("user_id", AppKernelManager.localUser.getAiUserId());
        httpClient.addParam("plamid", ZhiboContext.PID);
        httpClient.addParam("timestamp", System.currentTimeMillis() / 1000);
        httpClient.addParam("token", AppKernelManager.localUser.getToken());
        httpClient.addParam("pid", ZhiboContext.PID);
        httpClient.addParam("effect_id", bean.getEffect_id());
        httpClient.addParam("ver", version);
        httpClient.addParam("action", isUsing ? 1 : 0);
        httpClient.setListener(new URLListner<SetEffectRet>() {

            @Override
            public SetEffectRet parse(String json) {
                try {
                    return GsonTools.fromJson(json, SetEffectRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onData(SetEffectRet ret) {
                if (ret != null && ret.isResult()) {
                    ZhiboUIUtils.showShortToastRes(mContext, R.string.set_suc);
                    // Example: with usingEffectId 5, bean 5 and isUsing false, item 5 is
                    // unflagged, usingEffectId becomes 0 and the button returns to the use label.
                    // With bean 7 instead, item 5 is unflagged and 7 becomes the in-use effect.
                    if (usingEffectId == bean.getEffect_id()) {
                        updateItemUsing(usingEffectId, isUsing);
                        usingEffectId = isUsing ? usingEffectId : 0;
                        refreshUseButton();
                    } else {
                        updateItemUsing(usingEffectId, false);
                        usingEffectId = bean.getEffect_id();
                        updateItemUsing(usingEffectId, true);
                    }

                }
            }
        });
        httpClient.execute();
    }

    /**
     * Shows the stop label only when the in-use effect sits at selectedPosition on gridAdapter's
     * page; otherwise it shows the use label.
     */
    private void refreshUseButton() {
        int effectPosition = findPositionByEffectId(usingEffectId);
        useButton.setText(effectPosition == selectedPosition ? R.string.un_using : R.string.beibao_use);
    }


    /**
     * Searches only gridAdapter's page, so an effect on another page gives -1. It also gives -1
     * before any page has been built.
     */
    public int findPositionByEffectId(int effectId) {
        if (gridAdapter == null) return -1;
        for (int index = 0; index < gridAdapter.getItemCount(); index++) {
            if (((GiftEffectBean) gridAdapter.getItem(index)).getEffect_id() == usingEffectId) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public void onEffectResult(UserEffectRet ret) {
        // Before loadGifts has built a page, or when the effect list was empty, there is nothing
        // to flag, so the server result is dropped, id included.
        if (gridAdapter == null) return;
        if (usingEffectId != 0) {
            updateItemUsing(usingEffectId, false);
        }
        // Unflags the previous effect before adopting the server's id; an id of 0 leaves nothing
        // flagged.
        usingEffectId = ret.getEffect_id();
        if (usingEffectId != 0) {
            updateItemUsing(usingEffectId, true);
        }

    }

    /**
     * Flags or unflags an effect in gridAdapter through findPositionByEffectId, then in every
     * other page adapter by comparing ids directly. When flagging, the use button label also
     * follows whether the found position is the selected one.
     */
    private void updateItemUsing(int effectId, boolean isUsing) {
        int position = findPositionByEffectId(effectId);
        if (position != -1) {
            GiftEffectBean effectBean = (GiftEffectBean) gridAdapter.getItem(position);
            if (effectBean != null) {
                effectBean.setUsing(isUsing);
                gridAdapter.notifyItemChanged(position);
            }
            if (isUsing)
                useButton.setText(position == selectedPosition ? R.string.un_using : R.string.beibao_use);
        }
        // The effect may lie on another pager page than gridAdapter's; its flag is set there.
        for (BeibaoEffectGridAdapter pageAdapter : pageAdapters) {
            if (pageAdapter == gridAdapter) continue;
            for (int index = 0; index < pageAdapter.getItemCount(); index++) {
                GiftEffectBean effectBean = pageAdapter.getItem(index);
                if (effectBean.getEffect_id() == effectId) {
                    effectBean.setUsing(isUsing);
                    pageAdapter.notifyItemChanged(index);
                }
            }
        }
    }


    /**
     * true means there are no effects: the empty image shows and the pager, indicator, use button
     * and first button are hidden; false restores them. The second and third buttons stay hidden
     * either way.
     */
    protected void setViewsVisible(boolean isVisble) {
        viewPager.setVisibility(isVisble ? View.INVISIBLE : View.VISIBLE);
        circleIndicator.setVisibility(isVisble ? View.INVISIBLE : View.VISIBLE);
        emptyView.setVisibility(isVisble ? View.VISIBLE : View.GONE);
        useButton.setVisibility(isVisble ? View.INVISIBLE : View.VISIBLE);
        firstButton.setVisibility(isVisble ? View.INVISIBLE : View.VISIBLE);
        secondButton.setVisibility(View.INVISIBLE);
        thirdButton.setVisibility(View.INVISIBLE);
        setEmptyMessage(null);
    }


    @Override
    public void onResumeView() {

    }

    @Override
    public void onPauseView() {

    }


    @Override
    public String getTitle() {
        return context.getString(R.string.beibao_effect);
    }

    @Override
    public int getTabType() {
        return 3;
    }

    @Override
    public void loadGifts() {
        List<GiftEffectBean> list = BeibaoManger.getInstance().getEffects();
        if (list != null && list.size() != 0) {
            setViewsVisible(false);
            // Example: 10 effects with columnCount 8 give ceil(10/8) = 2 pages, holding items 0-7
            // and 8-9 through subList. Multiplying by 1.0 keeps integer division from truncating
            // the count to 1.
            int count = (int) Math.ceil((list.size() * 1.0) / columnCount);
            ArrayList<View> viewList = new ArrayList<>();
            // Rebuilt from scratch so that updateItemUsing no longer touches adapters from an
            // earlier load.
            pageAdapters.clear();
            for (int page = 0; page < count; page++) {
                View innerView = View.inflate(context, R.layout.item_gift_vp, null);
                int currentIndex = page * columnCount;
                List<GiftEffectBean> giftList = list.subList(currentIndex, currentIndex + columnCount >
                        list.size() ? list.size() :
                        currentIndex + columnCount);
                final BeibaoEffectGridAdapter adapter = new BeibaoEffectGridAdapter(context, 0, giftList);
                pageAdapters.add(adapter);

                if (page == 0) {
                    // On a reload the previous selection is unchecked in its old adapter before
                    // the first item of page 0 becomes the selection.
                    if (gridAdapter != null && selectedBean != null) {
                        selectedBean.setChecked(false);
                        selectedBean.setGiftCountEnum(GiftCount._0);
                        gridAdapter.notifyItemChanged(selectedPosition);
                    }
                    selectedBean = giftList.get(0);
                    selectedBean.setChecked(true);
                    selectedBean.setGiftCountEnum(GiftCount._1);
                    gridAdapter = adapter;
                    selectedPosition = 0;
                    showPeriodValidity(selectedBean.periodValidity());
                }

                RecyclerView recyclerView = (RecyclerView) innerView.findViewById(R.id.recyclerview);
                recyclerView.bringToFront();
                recyclerView.setAnimation(null);
                recyclerView.setItemAnimator(null);
                recyclerView.setClipChildren(false);
                // The grid shows 4 items per row; columnCount only sets how many items go on each
                // page.
                LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 4);
                linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter clickedAdapter, View view, int pos) {
                        GiftEffectBean mBean = (GiftEffectBean) adapter.getData().get(pos);
                        // The previous selection may sit on another page, so it is unchecked
                        // through the old gridAdapter and selectedPosition before those are
                        // replaced.
                        if (selectedBean != null && selectedBean != mBean) {
                            selectedBean.setChecked(false);
                            selectedBean.setGiftCountEnum(GiftCount._0);
                            gridAdapter.notifyItemChanged(selectedPosition);
                        }
                        mBean.setChecked(true);
                        mBean.setShowAnim(true);
                        mBean.setGiftCountEnum(GiftCount._1);
                        adapter.notifyItemChanged(pos);
                        selectedPosition = pos;
                        selectedBean = mBean;
                        // gridAdapter switches to the clicked page's adapter, so later lookups and
                        // the use button refer to this page.
                        gridAdapter = (BeibaoEffectGridAdapter) clickedAdapter;
                        showPeriodValidity(selectedBean.periodValidity());
                        refreshUseButton();
                    }
                });
                viewList.add(innerView);
            }
            BeibaoInnerPagerAdapter pagerAdapter = new BeibaoInnerPagerAdapter(viewList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(0);
            circleIndicator.setViewPager(viewPager, false);
        } else {
            setViewsVisible(true);
        }

        ///检查用户效果
        checkUserEffect(context, this);
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.layout_beibao_gift, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        circleIndicator = (CircleIndicator) rootView.findViewById(R.id.circleIndicator);
        emptyView = (ImageView) rootView.findViewById(R.id.iv_empty);
        // Only the second and third buttons are hidden here; setViewsVisible later keeps them
        // invisible.
        secondButton.setVisibility(View.GONE);
        thirdButton.setVisibility(View.GONE);
        return rootView;
    }


    @Override
    public void stopDelayedWork() {
        if (handler != null) {
            // Removes only queued messages whose what value is 10 from the inherited handler.
            handler.removeMessages(10);
        }
    }


    @Override
    public void onError() {
    }

    @Override
    public void applySelected() {
        // If the selected item is the one in use, the request stops it (action 0); otherwise it
        // asks to use it (action 1). Example: with the in-use effect at position 2, selecting 2
        // sends false and selecting 3 sends true.
        if (selectedBean != null) {
            int position = findPositionByEffectId(usingEffectId);
            setUserEffect(context, selectedBean, position != selectedPosition);
        }
    }
}

/*
 * populatePages splits the manager's card list into pages of pageSize cards on a four-column grid
 * inside a ViewPager. A tap makes one card the only selection and shows its validity. Using a card
 * goes through cardUseWrap, both events are handled on the main thread, and a count update
 * rewrites the list from getCards and rebuilds every page.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoCardGridAdapter;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoInnerPagerAdapter;
import com.brirovio.sina.libcommon.beibao.event.EventUpdateCard;
import com.brirovio.sina.libcommon.shopping.Event.EventUseExperienceCard;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.CircleIndicator;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Backpack card tab (VIP and experience cards): using the selected card opens the use dialog,
 * whose choice comes back as EventUseExperienceCard; EventUpdateCard carries the new card count.
 */
public class BeibaoCard extends Beibao {
    private final VipCardUseWrap cardUseWrap = new VipCardUseWrap();
    private ViewPager viewPager;
    private CircleIndicator circleIndicator;
    private ImageView emptyImage;
    private GiftCardBean selectedCard;

    public BeibaoCard(Context context, View contentView) {
        super(context, contentView);
        // Registered from construction, so events arrive even before the view exists. onDestroy,
        // reached through destroy, is the only unregister, so without destroy the tab stays
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.beibao_card);
    }

    @Override
    public int getTabType() {
        return 2;
    }

    @Override
    public View createView() {
        // Sets rootView itself as well as returning it; getView then assigns the same view.
        rootView = View.inflate(context, R.layout.layout_beibao_gift, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        circleIndicator = (CircleIndicator) rootView.findViewById(R.id.circleIndicator);
        emptyImage = (ImageView) rootView.findViewById(R.id.iv_empty);
        return rootView;
    }

    @Override
    public void populatePages() {
        List<GiftCardBean> cards = BeibaoManger.getInstance().getCards();
        if (selectedCard != null) {
            // The old card object may still be in the list, so its flag is cleared before the
            // selection is dropped.
            selectedCard.setChecked(false);
        }
        selectedCard = null;
        boolean empty = cards == null || cards.isEmpty();
        // INVISIBLE keeps the pager's space while the empty image shows.
        viewPager.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        circleIndicator.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        emptyImage.setVisibility(empty ? View.VISIBLE : View.GONE);
        // Clears the validity text, since no card is selected after a rebuild.
        showPeriodValidity(-1L);
        if (empty) {
            return;
        }
        ArrayList<View> views = new ArrayList<>();
        // Each page holds pageSize cards: 19 cards start pages at 0, 8 and 16, giving 8, 8 and 3.
        // With four columns, a full page is two rows.
        for (int start = 0; start < cards.size(); start += pageSize) {
            // The subList is copied, so each adapter owns its own page list.
            List<GiftCardBean> page = new ArrayList<>(cards.subList(start, Math.min(start + pageSize, cards.size())));
            View pageView = View.inflate(context, R.layout.item_gift_vp, null);
            RecyclerView recyclerView = (RecyclerView) pageView.findViewById(R.id.recyclerview);
            recyclerView.setItemAnimator(null);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            BeibaoCardGridAdapter adapter = new BeibaoCardGridAdapter(context, 0, page);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter clickedAdapter, View view, int position) {
                    // position indexes the clicked page's data, so the card comes from that page.
                    select((GiftCardBean) clickedAdapter.getData().get(position));
                    // Rebinds only this page so its checked marks show.
                    clickedAdapter.notifyDataSetChanged();
                }
            });
            views.add(pageView);
        }
        viewPager.setAdapter(new BeibaoInnerPagerAdapter(views));
        circleIndicator.setViewPager(viewPager, false);
    }

    private void select(GiftCardBean card) {
        if (selectedCard != null) {
            selectedCard.setChecked(false);
        }
        selectedCard = card;
        selectedCard.setChecked(true);
        // periodValidity is passed to showPeriodValidity as seconds.
        showPeriodValidity(card.periodValidity());
    }

    @Override
    public void onConfirm() {
        if (selectedCard == null) {
            // Using the tab with nothing selected only shows a tip toast.
            ZhiboUIUtils.showShortToast(context, context.getString(R.string.gift_select_tip));
        } else {
            cardUseWrap.showUseDialog(context, selectedCard);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUseCard(EventUseExperienceCard event) {
        // Runs on the main thread as the annotation requires; cardUseWrap carries out the choice
        // made in the dialog.
        cardUseWrap.dispatchCard(context, event);
    }

    /**
     * Puts the new count on the card; a card with none left is taken out of the backpack.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateCard(EventUpdateCard event) {
        List<GiftCardBean> cards = BeibaoManger.getInstance().getCards();
        // A null list means there is nothing to update, and no refresh happens.
        if (cards == null) {
            return;
        }
        Iterator<GiftCardBean> iterator = cards.iterator();
        while (iterator.hasNext()) {
            GiftCardBean card = iterator.next();
            // Every card with this id is handled, so duplicates all get the new count.
            if (card.getCard_id() == event.getCardId()) {
                if (event.getGiftNum() > 0) {
                    card.setGift_num(event.getGiftNum());
                } else {
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the list.
                    iterator.remove();
                }
            }
        }
        // Rebuilding drops the current selection; it does nothing if the view hasn't been created
        // yet.
        refresh();
    }
}

/*
 * Drives a bag panel that is inflated from a ViewStub on its first show and holds three Beibao
 * pages (BeibaoGift, BeibaoCard, BeibaoEffect) in a ViewPager, with two tab strips bound to that
 * pager. The object registers with the default EventBus when it is built, and release unregisters
 * it. The list, pager and views exist only after show, so show must run before the page-dependent
 * methods. A page change shows the shared send controls again, refreshes the new page, sets the
 * button text and help label from the page type, and calls onUnselected on the other pages. Clicks
 * and JSONArray events both act on the page currently shown.
 */
package com.brirovio.sina.libcommon.beibao;

import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.adapter.BeibaoPagerAdapter;
import com.brirovio.sina.libcommon.shopping.help.ExperienceCardHelpDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class BeibaoWrap implements View.OnClickListener {
	private final ViewStub viewStub;
	private ConstraintLayout beibaoLayout;
	private SlidingTabLayout slidingTabLayout;
	private ViewPager viewPager;
	private FrameLayout sendGiftLayout;

	
	/**
	 * Kept apart from the view so that a receiver set before show is still written into
	 * receiverTextView when show runs.
	 */
	private String receiverName;

	private BeibaoGift beibaoGift;
	private BeibaoCard beibaoCard;
	private TextView giftSendButton;
	private TextView receiverTextView;
	private TextView desTextView;
	private SlidingTabLayout slidingTabLayoutUpper;

	/**
	 * Page order is fixed by show: index 0 is the gift page, 1 the card page and 2 the effect
	 * page, matching the pager positions.
	 */
	private ArrayList<Beibao> beibaoList;

	public BeibaoWrap(ViewStub viewStub) {
		this.viewStub = viewStub;
		EventBus.getDefault().register(this);
	}

	public void release() {
		// Unregisters first, so no EventBus delivery reaches pages that are being destroyed below.
		EventBus.getDefault().unregister(this);
		if (beibaoCard != null) {
			beibaoCard.destroy();
			beibaoCard = null;
		}
		// Before any show there are no pages to destroy.
		if(beibaoList==null){
			return;
		}
		ListIterator<Beibao> beibaoListListIterator = beibaoList.listIterator();
		
		while (beibaoListListIterator.hasNext()) {
			beibaoListListIterator.next().destroy();
			
		}
	}

	public void updateName(int type, String name) {
		if (TextUtils.isEmpty(name)) {

		}

	}

	public void setReceiver(long giftReceiverId, String giftReceiverName, int giftLayoutReceiverType) {
		// Stored as well as shown, so a later show can restore it.
		receiverName = giftReceiverName;
		if (receiverTextView != null) {
			receiverTextView.setText(giftReceiverName);
		}
	}

	public void show() {
		// Inflation happens once: the ViewStub can only be inflated a single time, so later calls
		// reuse beibaoLayout and only change its visibility.
		if (beibaoLayout == null) {
			beibaoLayout = (ConstraintLayout) viewStub.inflate();
			slidingTabLayout = beibaoLayout.findViewById(R.id.slidingTabLayout);
			slidingTabLayoutUpper = beibaoLayout.findViewById(R.id.slidingTabLayout_upper);
			// The upper tab strip and the help label are raised above their siblings so the pager
			// does not draw over them.
			slidingTabLayoutUpper.bringToFront();

			desTextView = beibaoLayout.findViewById(R.id.tv_beibao_des);
			desTextView.setOnClickListener(this);
			desTextView.bringToFront();

			viewPager = beibaoLayout.findViewById(R.id.vp_out);
			TextView giftExpireTipsTextView = beibaoLayout.findViewById(R.id.tv_beibao_validity);
			giftSendButton = beibaoLayout.findViewById(R.id.tv_gift_send_btn);
			receiverTextView = beibaoLayout.findViewById(R.id.tv_gift_receiver);
			TextView sendTo =  beibaoLayout.findViewById(R.id.tv_send_to);
	
			sendGiftLayout = beibaoLayout.findViewById(R.id.fly_send_gift);
			sendGiftLayout.setOnClickListener(this);

			beibaoList = new ArrayList<>();
			beibaoCard = new BeibaoCard(beibaoLayout.getContext(), beibaoLayout);
			beibaoGift = new BeibaoGift(beibaoLayout.getContext(), beibaoLayout);
			beibaoList.add(beibaoGift);
			beibaoList.add(beibaoCard);
			beibaoList.add(new BeibaoEffect(beibaoLayout.getContext(), beibaoLayout));

			// The adapter receives the same list the listener indexes, so a pager position is
			// always a valid index into beibaoList.
			BeibaoPagerAdapter beibaoPagerAdapter = new BeibaoPagerAdapter(beibaoList);
			viewPager.setAdapter(beibaoPagerAdapter);
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {


				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int position) {

				}

				@Override
				public void onPageSelected(int position) {
					Beibao beibao = beibaoList.get(position);

					// The send and its word are shared: an empty gift page hides the send, an empty
					// effects page its word, so each page shows them again before its refresh decides.
					sendGiftLayout.setVisibility(View.VISIBLE);
					giftSendButton.setVisibility(View.VISIBLE);
					beibao.refresh();
					// Type 2 shows the help label and type 1 gets the send text; every other type
					// gets the use text.
					desTextView.setVisibility(beibao.getType() == 2 ? View.VISIBLE : View.GONE);
					giftSendButton.setText(beibao.getType() == 1 ? beibaoLayout.getContext().getString(R.string.gift_send_btn) : beibaoLayout.getContext().getString(R.string.beibao_use));

					for (int i = 0; i < beibaoList.size(); i++) {
						if (i != position) {
							beibaoList.get(i).onUnselected();
						}
					}
				}
			});
			viewPager.setCurrentItem(0);
			// Both strips share one pager, so selecting a tab in either one moves the pager and
			// both strips track it.
			slidingTabLayout.setViewPager(viewPager);
			slidingTabLayoutUpper.setViewPager(viewPager);

		}
		beibaoLayout.setVisibility(View.VISIBLE);
		receiverTextView.setText(receiverName);
		// The bag contents are requested again on every show, not only on first inflation.
		BeibaoManger.getInstance().fetchBag(beibaoLayout.getContext());
	}

	public void hide() {
		if (beibaoLayout != null) {
			beibaoLayout.setVisibility(View.GONE);
		}

	}

	// Only the first page is updated
	public void updateFirstPage() {
		if(beibaoList==null){
			return;
		}
		Iterator<Beibao> beibaoIterator = beibaoList.iterator();
		while (beibaoIterator.hasNext()) {
			// After show, this is the gift page at index 0; an empty list updates nothing.
			beibaoIterator.next().update();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_beibao_des) {
			new ExperienceCardHelpDialog(beibaoLayout.getContext()).show();
		} else if (v.getId() == R.id.fly_send_gift) {

			// 送礼或使用
			beibaoList.get(viewPager.getCurrentItem()).onAction();

		}
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpdateBeibao(JSONArray jsonArray) {
		if (jsonArray == null) {
			return;
		}
		
		// Any non-null JSONArray posted on the bus refreshes only the page currently shown; its
		// content is not read here.
		beibaoList.get(viewPager.getCurrentItem()).refresh();
	}
}

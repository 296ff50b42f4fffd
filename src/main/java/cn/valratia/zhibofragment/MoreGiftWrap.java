/*
 * Displays gift notifications from other rooms in a lazily inflated overlay, one at a time, and
 * queues the rest. The constructor registers for CrsGiftOtherRoomRS.CRS_MSG, so results arrive
 * through onResult. showGift draws a gift and schedules message 1; handleMessage then plays the
 * exit and schedules message 2, which shows the next queued gift or hides the overlay. Overlay
 * visibility acts as the busy flag and pendingGifts as the shared queue, and clearPending drops
 * both the queue and any scheduled steps.
 */
package cn.valratia.zhibofragment;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirovio.sina.libcommon.crs.CrsGiftOtherRoomRS;
import com.brirovio.sina.libcommon.event.EventGiftMore;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.JNICallBackManager;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.zhifu.live.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreGiftWrap implements JNICallBackManager.IJNIListner, View.OnClickListener, Handler.Callback{
	ViewStub stub;
	private ZhiboGift gift;
	ImageView sendGiftView;
	TextView countView;
	View rootView;
	private ImageView giftItemView;
	private final Handler handler;
	private List<CrsGiftOtherRoomRS> pendingGifts;
	private CrsGiftOtherRoomRS currentRoomGift;

	public MoreGiftWrap(ViewStub stub){
		this.stub = stub;
		// Handler(Callback) binds to the constructing thread's looper. The object must therefore
		// be built on a thread that has one, and handleMessage runs on that thread.
		handler = new Handler(this);
		// 5533: notification carrying CrsGiftOtherRoomRS results
		LogicCenter.getInstance().getCallbackManager().putListener(CrsGiftOtherRoomRS.CRS_MSG, this);
	}

	private void inflateViews(){
		rootView = stub.inflate();
		giftItemView =(ImageView)rootView. findViewById(R.id.iv_gift_item);
		sendGiftView = (ImageView)rootView.findViewById(R.id.iv_send_gift);
		countView = (TextView)rootView.findViewById(R.id.iv_send_count);
		sendGiftView.setOnClickListener(this);
	}

	public void clearPending(){
		if (pendingGifts != null)
			pendingGifts.clear();

		if (handler != null)
			handler.removeCallbacksAndMessages(null);
	}

	public void showGift(CrsGiftOtherRoomRS giftRs) {


		currentRoomGift = giftRs;
		int giftId = giftRs.getProp_id();
		gift = GiftMananger.getInstance().getGiftById(0,giftId);

		if(gift != null) {

			// Picks the count by follow state: with state 1 and a follow number of 5 the label
			// reads x5. Any other state uses the intercept number.
			int gcout = giftRs.getFollow_state() == 1 ? gift.getFollowNum() : gift.getInterceptNum();
			countView.setText("x" + gcout);
		}

		Bitmap moregift = GifUtil.getGiftBitmap(giftId);

		sendGiftView.setImageBitmap(moregift);		// 显示礼物
		rootView.setVisibility(View.VISIBLE);		// 显示layout

		int drawiId = giftRs.getFollow_state() == 1 ? R.drawable.anim_gift_more_f_enter : R.drawable.anim_gift_more_i_enter;

		AnimationDrawablePlay play = AnimationDrawablePlay.newInstance();
		play.bindImageView(giftItemView);
		play.startFromResource(drawiId);

		long transDur= 3548;
		// After 3548 ms, message 1 starts the exit. Its arg1 carries the follow state so the
		// matching exit animation is chosen.
		handler.sendMessageDelayed(handler.obtainMessage(1, giftRs.getFollow_state(), 0), transDur);

	}

	@Override
	public void onResult(boolean suc, Object obj) {

		CrsGiftOtherRoomRS giftRs = (CrsGiftOtherRoomRS) obj;

		// Inflates on the first result only, then hides the overlay so the visibility check below
		// treats it as idle.
		if (rootView == null) {
			inflateViews();
			rootView.setVisibility(View.GONE);
		}

		if (rootView.getVisibility() == View.VISIBLE) {
			if (pendingGifts == null) {
				pendingGifts = new ArrayList<CrsGiftOtherRoomRS>();
			}

			// While a gift is showing, state 0 results are never queued: they are dropped if
			// others are waiting, and otherwise they only hide the overlay. Every other state is
			// queued.
			boolean isSend = giftRs.getFollow_state() == 0;
			if (isSend){
				if(pendingGifts.size() > 0)
					return;
				else
					rootView.setVisibility(View.GONE);
			}else{
				pendingGifts.add(giftRs);
				return;
			}
			return;
		}

		showGift(giftRs);
	}

	@Override
	public boolean handleMessage(Message message) {
		switch(message.what){
			case 1:
				int animId = message.arg1 == 1 ?  R.drawable.anim_gift_more_f_exit : R.drawable.anim_gift_more_i_exit;

				AnimationDrawablePlay player = AnimationDrawablePlay.newInstance();
				player.bindImageView(giftItemView);
				player.startFromResource(animId);

				long transDur = 726;
				handler.sendEmptyMessageDelayed(2, transDur);

				break;
			case 2:
				// Takes the queue head, first in first out. An empty queue ends the cycle by
				// hiding the overlay.
				if (pendingGifts == null || pendingGifts.size()==0){
					rootView.setVisibility(View.GONE);
				}else{
					CrsGiftOtherRoomRS giftRs = pendingGifts.get(0);
					pendingGifts.remove(0);
					showGift(giftRs);
				}

				break;
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		EventBus.getDefault().post(new EventGiftMore(currentRoomGift.getProp_id(), currentRoomGift.getFollow_state()));
	}
}

/*
 * Uses or sends an experience card through HTTP requests. dispatchCard picks the route. When the
 * event's getDuration() equals the local user's id, requestEffect stores the card and a weak
 * context and calls BeibaoEffect.checkUserEffect. Its callback, onEffectResult or onError, then
 * calls useCard, possibly after a confirmation dialog if the combined validity would pass 30 days.
 * Otherwise sendCard posts a transfer with that value as d_id. On success both requests post an
 * EventUpdateCard with a card id and the returned gift_num, and on failure they show toasts.
 */
package com.brirovio.sina.libcommon.beibao;

import android.content.Context;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.beibao.event.EventUpdateCard;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.shopping.Event.EventUseExperienceCard;
import com.brirovio.sina.libcommon.shopping.ExperienceCardUseDialog;
import com.brirovio.sina.libcommon.shopping.help.CardMoreThan30DaysDialog;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.zhiboentity.GiftCardBean;
import com.brirovio.sina.libcommon.zhiboentity.UserEffectRet;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;

import java.lang.ref.WeakReference;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class VipCardUseWrap  implements IUserSelfEffectListner {
	
	/**
	 * Weak, so a pending check does not keep the Context alive; each callback checks get() for
	 * null before use.
	 */
	private WeakReference<Context> contextRef;
	/**
	 * The card from the latest requestEffect, read later by the callbacks; a newer request
	 * replaces it.
	 */
	private EventUseExperienceCard experienceCard;

	private boolean showLongValidityDialog(UserEffectRet result) {
		if (result.isResult()) {

			try {
				Calendar nowCalendar = Calendar.getInstance();
				// The server value is in seconds, so it is multiplied by 1000 to compare with
				// millisecond clock time.
				long expireTimestamp = result.getExpirt_ts() * 1000l;

				// Example: an expiry 48 hours from now gives hour = 172800000 / 3600000 = 48.
				float hour = (expireTimestamp - nowCalendar.getTime()
						.getTime())
						* 1f / (1000 * 60 * 60);
				int hoursInOneDay = 24;
				// getInvalid_time() is added to hours before the division by 24, so both are
				// treated as hours. Example: 700 + 48 = 748, and 748 / 24 = 31.17 days.
				float days = (experienceCard.getCard().getInvalid_time()
						+ hour)
						/ hoursInOneDay;
				// The cast truncates, so 31.17 becomes 31 and shows the dialog, while 30.9 becomes
				// 30 and does not.
				if ((long)days > 30 && contextRef.get() != null) {

					new CardMoreThan30DaysDialog(contextRef.get(),
							new CardMoreThan30DaysDialog.IClickLister() {
								@Override
								public void onConfirm() {
									// Only confirming the dialog uses the card; dismissing it
									// leaves the card unused.
									useCard(contextRef.get(), experienceCard);


								}
							}).show();
					return true;
				}
			}catch(Exception e){}
			
		}
		
		return false;
	}
	


	private void useCard(final Context context,
			final EventUseExperienceCard event) {
		// A VIP card whose target level is below the user's current level is refused locally and
		// no request is sent. Example: target 3 against level 5 shows the toast and returns.
		if (event.getCard().isVip()) {
			int fromLevl = GuizuUtil
					.getInstance(context).getGuizuLevelFromList(
							AppKernelManager.localUser.getIdentity());
			if (event.getCard().getTarget_data() < fromLevl) {
				ZhiboUIUtils.showShortToastRes(context,
						R.string.vip_card_small_than_self);
				return;
			}
		}

		IHttpClient client = IHttpClient.create();
		client.setUrl("https://giftbag.example/cgi-bin/deal_user_card.fcgi");
		client.addParam("user_id",
				AppKernelManager.localUser.getAiUserId());
		client.addParam("gift_id", event.getCard().getCard_id());
		client.addParam("btype", 2);
		client.addParam("gift_num", "1");
		// Self-use sends zero for both s_id and d_id, unlike sendCard, which fills in sender and
		// recipient.
		client.addParam("s_id", String.valueOf(0));
		client.addParam("d_id", String.valueOf(0));
		client.addParam("anchor_id", LogicCenter.getInstance().getRoomId());
		client.addParam("plamid", 1);
		client.addParam("timestamp", System.currentTimeMillis() / 1000);
		client.addParam("token", AppKernelManager.localUser.getToken());
		client.addParam("pid", ZhiboContext.PID);
		client.addParam("ver", ZhiboContext.getVersion(context));
		client.addParam("expire_ts", event.getCard().getExpire_ts());

		client.setListener(new URLListner<String>() {

			@Override
			public String parse(String jsonStr) {
				return jsonStr;
			}

			@Override
			public void onData(String jsonStr) {
				if (jsonStr != null) {
					try {
						JSONObject jsonObject = new JSONObject(jsonStr);

						String msg = jsonObject.optString("msg");
						// A missing result key counts as failure.
						boolean result = jsonObject.optBoolean("result", false);
						int code = jsonObject.optInt("e_code", 0);

						if (result) {
							if (event.getCard().isVip()) {
								ZhiboUIUtils.showShortToastRes(context,
										R.string.vip_card_self_user_suc);
							} else {
								String success = context
										.getString(R.string.enter_room_ride_card_suc);
								ZhiboUIUtils.showShortToast(
										context,
										String.format(success, event.getCard()
												.getCard_name()));
							}
							// The count comes from the response's gift_num and is 0 when that key
							// is absent.
							EventUpdateCard eventUpdateCard = new EventUpdateCard(
									event.getCard().getCard_id(),
									jsonObject.optInt("gift_num"));
							EventBus.getDefault().post(eventUpdateCard);

						} else {
							// Code 5010 fails silently, with no toast.
							if (code == 5010) {
								return;
							}
							// Other failures show the fixed failure text followed by the server's
							// msg.
							ZhiboUIUtils.showShortToast(context,
									 context
											.getString(R.string.card_failed_to_use) + msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

		});
		client.execute();
	}

	private void requestEffect(Context context,
			EventUseExperienceCard experienceCard) {
		// The context and card must be stored before the check starts, because the callbacks read
		// them back.
		this.contextRef = new WeakReference<Context>(context);
		this.experienceCard = experienceCard;
		BeibaoEffect.checkUserEffect(context, this,
				experienceCard.getCard().getTarget_data() + "");
	}

	public void sendCard(final Context context, EventUseExperienceCard event) {

		IHttpClient client = IHttpClient.create();
		client.setUrl(ZhiboContext.URL_TRANS_USER_BAG);
		client.addParam("expire_ts", event.getCard().getExpire_ts());
		client.addParam("user_id", AppKernelManager.localUser.getAiUserId());
		client.addParam("gift_id", event.getCard().getCard_id());
		client.addParam("btype", 2);
		client.addParam("gift_num", "1");
		client.addParam("s_id", AppKernelManager.localUser.getAiUserId());
		// d_id carries event.getDuration(), the same value dispatchCard compared with the local
		// user id.
		client.addParam("d_id", event.getDuration());
		client.addParam("anchor_id", LogicCenter.getInstance().getRoomId());
		client.addParam("remark", "");
		client.addParam("plamid", 1);
		client.addParam("timestamp", System.currentTimeMillis() / 1000);
		client.addParam("token", AppKernelManager.localUser.getToken());
		client.addParam("pid", ZhiboContext.PID);
		client.addParam("ver", ZhiboContext.getVersion(context));
		client.setListener(new URLListner<String>() {

			@Override
			public String parse(String jsonStr) {
				return jsonStr;
			}

			@Override
			public void onData(String jsonStr) {
				if (jsonStr == null) {
					return;
				}

				try {
					// A malformed response throws here; a JSONException is caught and logged.
					JSONObject jsonObject = new JSONObject(jsonStr);

					boolean result = jsonObject.optBoolean("result");
					String msg = jsonObject.optString("msg");
					int code = jsonObject.optInt("e_code", 0);
					if (result) {
						ZhiboUIUtils.showShortToast(context,  context.getString(R.string.send_suc_info));

						// The id and count for the update event come from the response here, not
						// from the local card as in useCard.
						int gift_id = jsonObject.optInt("gift_id");
						int gift_num = jsonObject.optInt("gift_num");
						EventUpdateCard eventUpdateCard = new EventUpdateCard(
								gift_id, gift_num);
						EventBus.getDefault().post(eventUpdateCard);
					} else {
						// Codes 5008 and 5009 map to fixed string resources, and any other code is
						// shown as its bare number.
						if (code == 5008) {
							ZhiboUIUtils.showShortToastRes(context,
									R.string.only_3_card_one_day);
						}else if (code == 5009) {
							ZhiboUIUtils.showShortToastRes(context,
									R.string.send_error_info);
						} else {
							ZhiboUIUtils.showShortToast(context, "" + code);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});
		client.execute();
	}
	
	public void showUseDialog(Context context, GiftCardBean card){
		new ExperienceCardUseDialog(context, card).show();
	}

	@Override
	public void onEffectResult(UserEffectRet result) {

		// A result for another effect, or one arriving before any requestEffect, is ignored.
		if (experienceCard != null && result.getEffect_id() 
				== experienceCard.getCard().getTarget_data()) {
			// When the long-validity dialog opens, using the card waits for its confirm.
			if (showLongValidityDialog(result)) {
				return;
			}

			if (contextRef.get() != null) {
				useCard(contextRef.get(), experienceCard);
			}

		}
	}


	public void dispatchCard(final Context context, EventUseExperienceCard event) {
		// A value equal to the local user's id means self-use, which first needs the effect check;
		// any other value sends the card to that id.
		if (event.getDuration() ==
				AppKernelManager.localUser.getAiUserId()) {
			requestEffect(context, event);
		} else {
			sendCard(context, event);
		}
	}

	@Override
	public void onError() {
		// A failed check still goes on to use the card, but without the long-validity dialog.
		if (contextRef.get() != null) {
			useCard(contextRef.get(), experienceCard);
		}
	}
}

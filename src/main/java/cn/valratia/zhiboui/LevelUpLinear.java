/*
 * Shows two kinds of notices: a level/luck strip played with a view animation, and a sliding
 * banner for messages flagged as 500-times gifts. Level changes from onLevelChanged and luck
 * messages without that flag go into levelQueue. The handler shows one queued item at a time by
 * playing listAnimation on rootView, and the end of that animation posts message 2, which pulls
 * the next item. Flagged messages go into bannerQueue and cycle through handler messages 3, 4 and
 * 6 together with the slide-in and slide-out animators. The banner code reads bannerLayout, so
 * setBannerLayout has to be called before the first flagged message arrives.
 */
package cn.valratia.zhiboui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.valratia.widget.ScrollLayoutUpgradeView;

import com.brirovio.sina.libcommon.crs.CrsLevelChangeNotify;
import com.brirovio.sina.libcommon.info.Constant;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.UtilUserLevel;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.TextViewEx;
import com.zhifu.live.R;

import java.util.LinkedList;

public class LevelUpLinear {

	private final View rootView;
	/**
	 * Loaded once in setupAnimations and reused for every level and luck item; its listener is
	 * what moves the level queue forward.
	 */
	Animation listAnimation;
	/**
	 * Set to false in the constructor. When it is true, onLevelChanged ignores updates and the
	 * handler skips luck items.
	 */
	private boolean disabled = false;
	private final RelativeLayout levelLayout;
	private final LinearLayout luckLayout;
	private final TextView levelNameText, levelNumberText, levelText;
	private final TextViewEx luckText;
	private final ImageView levelIcon;
	private final Context context;
	/**
	 * True while a luck item (MsgInfo type 2) is on screen. enqueueLuckMessage uses it to avoid
	 * posting message 1, and the animation start uses it to pick which layout to show.
	 */
	private boolean luckShowing = false;
	/**
	 * Acts as the one-at-a-time lock for levelQueue. Case 1 and the animation start clear it, and
	 * only the animation end sets it again.
	 */
	private boolean listIdle = true;
	private final TextView expTextView;

	ScrollLayoutUpgradeView scrollUpgradeView;
	private RelativeLayout bannerLayout;
	ObjectAnimator slideInAnimator;
	ObjectAnimator slideOutAnimator;
	/**
	 * Set to true once a banner has been slid in, and cleared only by resetBanner. While it is
	 * true, case 3 slides the current banner out instead of showing a new one directly.
	 */
	private boolean bannerShowing = false;
	/**
	 * False while a slide animation is running. Case 4 sets it back to true after the three-second
	 * display delay, so case 3 can only start a slide-out once the current banner has had its
	 * time.
	 */
	private boolean slideReady = true;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);

			switch (msg.what) {

			case 1:
				// Nothing starts while another item is animating; the waiting item is picked up
				// later through message 2 once listIdle is true again.
				if (listIdle && levelQueue.size() > 0) {
					listIdle = false;
					if (levelQueue.size() > 0) {
						MsgInfo msgInfo = levelQueue.removeFirst();
						if (msgInfo.getType() == 1) {
							levelUpInfo info = (levelUpInfo) msgInfo.getObj();
							long uid = info.getUserId();
							levelNameText.setText(info.getNickName());
							levelNumberText.setText(info.getLevel());
							levelLayout.setVisibility(View.VISIBLE);
							luckLayout.setVisibility(View.GONE);
							// levelBase always holds an int written as a string by onLevelChanged,
							// for example 7 becomes "7", so the parse here succeeds for items
							// queued by that method.
							Integer level_num = Integer.valueOf(info.getLevelBase());
							// Item type 1 takes its strip background from getUserLevelUpIcon. Any
							// other type uses getAuthorLevelIcon, and in that branch the scroll
							// upgrade view is never touched.
							if (info.getType() == 1) {
								levelIcon.setBackgroundResource(UtilUserLevel
										.getLevelUpIcon(level_num));
								levelText.setBackgroundResource(UtilUserLevel
										.getUserLevelUpIcon(level_num));
								// Only the three named base-level constants feed the scroll
								// upgrade view, with tier 6, 7 or 8. Any other base shows only the
								// strip.
								if (null != level_num &&
										level_num == Constant.BASE_LEVEL_RED_SIX) {
									scrollUpgradeView.setVisibility(View.VISIBLE);
									scrollUpgradeView.addUpgrade(info.getNickName(), ""+info.getLevel(), uid, 6);
								} else if (null != level_num &&
										level_num == Constant.BASE_LEVEL_BLACK_GOLD_SEVEN) {
									scrollUpgradeView.setVisibility(View.VISIBLE);
									scrollUpgradeView.addUpgrade(info.getNickName(), ""+info.getLevel(), uid, 7);
								} else if (null != level_num &&
										level_num == Constant.BASE_LEVEL_XUKONG_EIGHT) {
									scrollUpgradeView.setVisibility(View.VISIBLE);
									scrollUpgradeView.addUpgrade(info.getNickName(), ""+info.getLevel(), uid, 8);
								}
							} else {
								levelIcon
										.setBackgroundResource(UtilUserLevel
												.getLevelUpIcon(level_num));
								levelText
										.setBackgroundResource(UtilUserLevel
												.getAuthorLevelIcon(level_num));
							}

							// The animation's start and end callbacks handle visibility and the
							// next step, so each item is released by its own animation ending.
							rootView.startAnimation(listAnimation);

						} else if (msgInfo.getType() == 2) {
							if (disabled)
								return;
							String user = (String) msgInfo.getObj();
							luckText.setText(user);
							levelLayout.setVisibility(View.GONE);
							luckLayout.setVisibility(View.VISIBLE);

							// The background depends on the sender. If fromId matches the local
							// user's id, the user background is used; otherwise the author
							// background is used.
							if(msgInfo.getFromId() == AppKernelManager.localUser.getAiUserId()) {
								luckLayout.setBackgroundResource(R.drawable.zhibo_levelup_bg_user);
							} else {
								luckLayout.setBackgroundResource(R.drawable.zhibo_levelup_bg_author);
							}
							rootView.startAnimation(listAnimation);
							luckShowing = true;
						}

					}
				}
				break;

			// Posted by the list animation's end. If more items are waiting, it loops back to
			// message 1; otherwise it clears the level icon.
			case 2:
				if (levelQueue.size() > 0) {
					handler.sendEmptyMessageDelayed(1, 0);
				} else {
					levelIcon.setBackgroundResource(0);
				}

				break;
			case 3:
				try {
					// When no banner is up, the next flagged item is shown and slid in from the
					// right. When a banner is already up, this step only triggers a slide-out, and
					// the slide-out's end then shows the next item through message 6.
					if (!bannerShowing)
					{
						if (bannerQueue.size() > 0)
						{
							MsgInfo msgInfo = bannerQueue.removeFirst();
							// Only type 2 items with the 500-times flag are displayed. Any other
							// item taken from bannerQueue is dropped.
							if (msgInfo.getType() == 2 && msgInfo.isIf500Times()) {
								final String strScroll = (String) (msgInfo.getObj());
								TextViewEx textViewEx = (TextViewEx) bannerLayout.findViewById(R.id.tv_500_di);
								textViewEx.stopScroll();
								textViewEx.setText(strScroll);
								bannerLayout.setBackgroundResource(R.mipmap.iv_500_di_bg);
								bannerLayout.setVisibility(View.VISIBLE);
								// On versions before Lollipop no animator runs, so the banner
								// simply appears, and messages 4 and 6 are never posted from an
								// animation.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
								{
									if (slideInAnimator == null)
										createSlideInAnimator();
									slideInAnimator.start();
								}

								bannerShowing = true;
							}
						}
					}
					else
					{
						if (slideReady)
						{
							if (bannerQueue.size() > 0)
							{
								// On Lollipop and later, the item stays queued here; the slide-out
								// end posts 6, and case 6 takes it off the queue.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
								{
									if (slideOutAnimator == null)
										createSlideOutAnimator();
									slideOutAnimator.start();
								}
								else
								{
									// On older versions there is no slide-out, so the text is
									// swapped in place right away.
									MsgInfo msgInfo = bannerQueue.removeFirst();
									if (msgInfo.getType() == 2 && msgInfo.isIf500Times()) {
										final String strScroll = (String) (msgInfo.getObj());
										TextViewEx textViewEx = (TextViewEx) bannerLayout.findViewById(R.id.tv_500_di);
										textViewEx.stopScroll();
										textViewEx.setText(strScroll);
										bannerLayout.setBackgroundResource(R.mipmap.iv_500_di_bg);
										bannerLayout.setVisibility(View.VISIBLE);
									}
								}
							}
						}
					}
					break;
				}catch (Exception e)
				{
					UtilLog.logInfo("uplevel","[1]");
					e.printStackTrace();
				}
				// after a failure, go on with the slide-out step below

			case 4:
				try {
					// Posted 3000 ms after a slide-in ends or is cancelled. Reopening the gate
					// lets a banner that arrives later trigger a slide-out through case 3.
					slideReady = true;
					// If nothing is waiting, the current banner stays on screen with no time limit
					// until another one arrives or resetBanner runs.
					if (bannerQueue.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					{
						if (slideOutAnimator == null)
							createSlideOutAnimator();
						slideOutAnimator.start();
					}
				}catch (Exception e)
				{
					UtilLog.logInfo("uplevel","[2]");
					e.printStackTrace();
				}
				break;

			// Posted when a slide-out ends or is cancelled. It shows the next queued banner and
			// slides it in, which restarts the cycle through message 4.
			case 6:
				try {
					if (bannerQueue.size() > 0)
					{
						MsgInfo msgInfo = bannerQueue.removeFirst();
						if (msgInfo.getType() == 2 && msgInfo.isIf500Times()) {
							final String strScroll = (String) (msgInfo.getObj());
							TextViewEx textViewEx = (TextViewEx) bannerLayout.findViewById(R.id.tv_500_di);
							textViewEx.stopScroll();
							textViewEx.setText(strScroll);
							bannerLayout.setBackgroundResource(R.mipmap.iv_500_di_bg);
							bannerLayout.setVisibility(View.VISIBLE);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
							{
								if (slideInAnimator == null)
									createSlideInAnimator();
								slideInAnimator.start();
							}

							bannerShowing = true;
						}
					}

				}catch (Exception e)
				{
					UtilLog.logInfo("uplevel","[3]");
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Holds level items (MsgInfo type 1) and luck items without the flag (type 2), played in order
	 * of arrival.
	 */
	LinkedList<MsgInfo> levelQueue = new LinkedList<MsgInfo>();
	/**
	 * Holds only items added by enqueueLuckMessage with if500gift set.
	 */
	LinkedList<MsgInfo> bannerQueue = new LinkedList<MsgInfo>();

	/**
	 * One queued notice. For type 1, obj is a levelUpInfo; for type 2, obj is the display String.
	 * fromId is set only for luck items.
	 */
	class MsgInfo {
		int type;
		Object obj;
		private boolean if500Times;
		long fromId;

		public long getFromId() {
			return fromId;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setFromId(long fromId) {
			this.fromId = fromId;
		}

		public void setObj(Object obj) {
			this.obj = obj;
		}

		public void setIf500Times(boolean if500Times) {
			this.if500Times = if500Times;
		}

		public Object getObj() {
			return obj;
		}

		public int getType() {
			return type;
		}

		public boolean isIf500Times() {
			return if500Times;
		}

		@Override
		public String toString() {
			return "MsgInfo{" +
					"type=" + type +
					", obj=" + obj +
					", if500Times=" + if500Times +
					", fromid=" + fromId +
					'}';
		}
	}

	/**
	 * Level change data copied from a CrsLevelChangeNotify. levelBase and level are kept as
	 * decimal strings.
	 */
	class levelUpInfo {
		int type;
		long userId;
		String nickName;
		String levelBase;
		String level;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setUserId(long lUserId) {
			userId = lUserId;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public String getLevel() {
			return level;
		}

		public void setLevelBase(String levelBase) {
			this.levelBase = levelBase;
		}

		public String getLevelBase() {
			return levelBase;
		}

		public void setNickName(String nickName) {
			this.nickName = nickName;
		}

		public String getNickName() {
			return this.nickName;
		}

		public long getUserId() {
			return this.userId;
		}

		@Override
		public String toString() {
			return "levelUpInfo{" +
					"abyType=" + type +
					", userid=" + userId +
					", strNickName='" + nickName + '\'' +
					", levelBase='" + levelBase + '\'' +
					", level='" + level + '\'' +
					'}';
		}
	}

	/**
	 * The root parameter is never read. The exp parameter may be null, in which case experience
	 * updates are skipped.
	 */
	public LevelUpLinear(RelativeLayout root, TextView exp, View rootView,
			Context context) {
		this.context = context;
		this.expTextView = exp;
		this.rootView = rootView;
		disabled = false;

		levelNameText = (TextView) this.rootView
				.findViewById(R.id.tv_level_name);
		levelNumberText = (TextView) this.rootView
				.findViewById(R.id.tv_level_level);
		levelText = (TextView) this.rootView.findViewById(R.id.tv_level);
		luckText = (TextViewEx) this.rootView.findViewById(R.id.tv_luck);
		levelLayout = (RelativeLayout) this.rootView
				.findViewById(R.id.rela_level);
		levelIcon = (ImageView) this.rootView.findViewById(R.id.iv_level);
		luckLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_luck);
		setupAnimations();
	}

	/**
	 * Empties levelQueue and hides both strip layouts, then resets the banner state.
	 */
	private void clearAll() {
		levelQueue.clear();
		levelLayout.clearAnimation();
		luckLayout.clearAnimation();
		levelLayout.setVisibility(View.GONE);
		luckLayout.setVisibility(View.GONE);
		resetBanner();
	}

	/**
	 * Called from the constructor, before setBannerLayout can run, so both animators are built
	 * while bannerLayout is still null.
	 */
	private void setupAnimations() {
		listAnimation = AnimationUtils.loadAnimation(context,
				R.anim.zhibo_levelup_list);
		listAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				listIdle = false;
				// Picks which layout plays from luckShowing, which case 1 sets just after starting
				// the animation for a luck item.
				if (luckShowing) {
					levelLayout.setVisibility(View.GONE);
					luckLayout.setVisibility(View.VISIBLE);
				} else {
					levelLayout.setVisibility(View.VISIBLE);
					luckLayout.setVisibility(View.GONE);
				}

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Releases the lock, hides both layouts, and clears luckShowing. The message 2
				// posted next then decides whether another item follows.
				listIdle = true;
				levelLayout.setVisibility(View.GONE);
				luckLayout.setVisibility(View.GONE);

				if (luckShowing) {
					luckShowing = false;
				}

				handler.sendEmptyMessage(2);

			}
		});

		createSlideInAnimator();
		createSlideOutAnimator();
	}

	private void createSlideInAnimator()
	{
		// Moves the banner from one screen width to the right back to 0 over 1000 ms. For example,
		// on a 1080-pixel-wide screen translationX goes from 1080 to 0.
		slideInAnimator = ObjectAnimator.ofFloat(bannerLayout, "translationX",
				new float[]{(float) ZhiboUIUtils.getScreenWidthByContext(context),
						0f});
		slideInAnimator.setDuration(1000);

		slideInAnimator.setTarget(bannerLayout);
		slideInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Applies each animated value to bannerLayout directly, in addition to the
				// animator's own property target.
				float value = (float) animation.getAnimatedValue();
				bannerLayout.setTranslationX(value);
			}
		});

		slideInAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation)
			{
				// Closes the gate so that case 3 cannot start a slide-out while the banner is
				// still entering.
				slideReady = false;

			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				TextViewEx textViewEx = (TextViewEx) bannerLayout.findViewById(R.id.tv_500_di);
				// Text scrolling starts only once the banner is fully in place, and message 4 then
				// holds the banner for 3000 ms.
				textViewEx.startScroll();

				// send out-scroll message
				handler.sendEmptyMessageDelayed(4, 3000);
			}

			// A cancelled slide-in still schedules message 4, so the gate reopens and the queue
			// keeps moving.
			@Override
			public void onAnimationCancel(Animator animation)
			{
				// send out-scroll message
				handler.sendEmptyMessageDelayed(4, 3000);
			}
		});
	}

	private void createSlideOutAnimator()
	{
		// Mirrors the slide-in: translationX goes from 0 to minus the screen width over 1000 ms,
		// for example 0 to -1080, so the banner leaves to the left.
		slideOutAnimator = ObjectAnimator.ofFloat(bannerLayout, "translationX",
				new float[]{0f,
					(float) -ZhiboUIUtils.getScreenWidthByContext(context)});

		slideOutAnimator.setTarget(bannerLayout);
		slideOutAnimator.setDuration(1000);
		slideOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				bannerLayout.setTranslationX(value);
			}
		});
		slideOutAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation)
			{
				// Stops the text scroll before the banner moves and closes the gate so that no
				// second slide-out overlaps this one.
				TextViewEx textViewEx = (TextViewEx) bannerLayout.findViewById(R.id.tv_500_di);
				textViewEx.stopScroll();
				handler.sendEmptyMessage(5);
				slideReady = false;
			}

			@Override
			public void onAnimationRepeat(Animator animation)
			{

			}

			@Override
			public void onAnimationEnd(Animator animation)
			{
				// Hides the banner and clears its background, then posts 6 so the next queued item
				// slides in. A cancellation does the same.
				slideReady = false;
				handler.sendEmptyMessage(6);
				bannerLayout.setVisibility(View.GONE);
				bannerLayout.setBackgroundResource(0);
			}

			@Override
			public void onAnimationCancel(Animator animation)
			{
				slideReady = false;
				handler.sendEmptyMessage(6);
				bannerLayout.setVisibility(View.GONE);
				bannerLayout.setBackgroundResource(0);
			}
		});

	}

	/**
	 * The public entry point for clearAll, which empties levelQueue and resets the banner.
	 */
	public void reset() {
		clearAll();
	}

	/**
	 * Wraps the text as a type 2 MsgInfo and routes it to one of two paths depending on if500gift.
	 * Flagged items go to the banner path through message 3; all others go to the level strip.
	 */
	public void enqueueLuckMessage(long fromId, String user, boolean if500gift) {

		MsgInfo msg = new MsgInfo();
		msg.setType(2);
		msg.setFromId(fromId);
		msg.setObj(user);
		msg.setIf500Times(if500gift);

		if (!if500gift) {
			levelQueue.add(msg);
		} else {
			bannerQueue.add(msg);
			handler.sendEmptyMessage(3);
		}

		if (!if500gift) {
			// While a luck item is still animating, the new one just waits in levelQueue; the
			// animation end reaches it through message 2.
			if (luckShowing) {
				return;
			} else {
				handler.sendEmptyMessage(1);
			}
		}
	}

	public void setBannerLayout(RelativeLayout bannerLayout)
	{
		this.bannerLayout = bannerLayout;
		return;
	}

	public void setScrollUpgradeView(ScrollLayoutUpgradeView scrollUpgradeView) {
		this.scrollUpgradeView = scrollUpgradeView;
	}

	/**
	 * Updates the experience text on every notify, and queues a level-up item only when effect is
	 * 1.
	 */
	public void onLevelChanged(CrsLevelChangeNotify notify) {
		if (disabled)
			return;

		int type = notify.getType();
		long uid = notify.getUid();
		String name = notify.getName();
		int levelBase = notify.getBase();
		int level = notify.getLevel();
		Long exp = notify.getExp();
		int effect = notify.getEffect();
		// The experience count is shown only for type 2 notifies whose uid equals the current room
		// id. It is formatted compactly from its decimal string.
		if (type == 2
				&& uid == LogicCenter.getInstance().getRoomId()
				&& expTextView != null) {
			UtilLog.logInfo("fengcainum",""+exp );
			String count = ZhiboCustomUtil.formatCountCompact(context,
					String.valueOf(exp));
			expTextView.setText(count);
		}
		if (effect == 1) {
			levelUpInfo info = new levelUpInfo();
			info.setType(type);
			info.setUserId(uid);
			info.setNickName(name);
			info.setLevelBase(levelBase + "");
			info.setLevel(level + "");
			MsgInfo msg = new MsgInfo();
			msg.setType(1);
			msg.setObj(info);
			levelQueue.add(msg);
			UtilLog.logInfo("levelup", "level=" + info);
			// A zero delay still goes through the message queue, so the item is shown on a later
			// handler pass rather than inside this call.
			handler.sendEmptyMessageDelayed(1, 0);
		}

	}

	/**
	 * Cancels both animators before the flags are reset. The cancel callbacks post messages 4 and
	 * 6, but those find bannerQueue already empty and start nothing new.
	 */
	public void resetBanner()
	{
		if (bannerQueue != null)
			bannerQueue.clear();
		if (slideInAnimator != null)
			slideInAnimator.cancel();
		if (slideOutAnimator != null)
			slideOutAnimator.cancel();
		// Returns the banner path to its starting state, so the next flagged message is shown
		// directly by case 3.
		bannerShowing = false;
		slideReady = true;
		if (bannerLayout != null) {
			bannerLayout.setVisibility(View.GONE);
			bannerLayout.setBackgroundResource(0);
		}
		return;
	}
}

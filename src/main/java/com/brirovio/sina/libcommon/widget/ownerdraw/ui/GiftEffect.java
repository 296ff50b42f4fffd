/*
 * Drives a sliding gift banner built from OwnerDraw node views. attach stores the host view and
 * posts init, which builds the node tree and three animations; each show call is then posted to
 * the same view. When idle, show fills in sender, receiver and gift, slides the banner in and
 * starts a combo count; when busy, a new count is either applied at once or appended to queue. The
 * slide-icon, combo and slide-out listeners consume queue and schedule the slide-out, whose start
 * calls onGiftEnd to return to idle, with idle, animating, numberShown and queue shared between
 * the posted runnables and these listeners.
 */
package com.brirovio.sina.libcommon.widget.ownerdraw.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.event.EventGiftMore;
import com.brirovio.sina.libcommon.event.EventGiftNead;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.logic.LogicCenter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.brirovio.sina.libcommon.utils.ContextUtil;
import com.brirovio.sina.libcommon.utils.GifUtil;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.ImageDownload;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.channel.ChannelUtil;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftEffectViewEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.IAnimationExListener;
import com.brirovio.sina.libcommon.widget.ownerdraw.ImageNodeView;
import com.brirovio.sina.libcommon.widget.ownerdraw.NumberViews;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;
import com.brirovio.sina.libcommon.widget.ownerdraw.PropertyAnimationEx;
import com.brirovio.sina.libcommon.widget.ownerdraw.TextNodeView;
import com.brirovio.sina.libcommon.zhiboentity.GiftEffectInfo;
import com.brirovio.sina.libcommon.zhiboentity.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import norvitec.info.UserLiveInRoom;

public class GiftEffect {
	/**
	 * One pending combo entry; of the constructor arguments only scale, the count to display, is
	 * kept.
	 */
	public static class ScaleInfo {
		int scale;
		public ScaleInfo(long preLuid, long uid, int giftId, String name, String destName, int scale) {
			this.scale = scale;
		}
	}
	
	/**
	 * Root of the banner tree; null until init has run on the host view.
	 */
	private MainGiftView mainView;
	/**
	 * Held weakly so the effect does not keep the Context reachable; contextRef.get() returns null
	 * once it is collected.
	 */
	private final WeakReference<Context> contextRef;
	private final int originX;
	private final int originY;
	private final float boxWidth;
	private final float boxHeight;
	private final int margin;
	/**
	 * show starts a fresh banner only while idle is true; setIdle(false) marks a banner on screen.
	 */
	boolean idle = true;
	/**
	 * Set when a slide-out is scheduled and cleared by onGiftEnd, reset, or a show call that
	 * cancels that slide-out.
	 */
	boolean animating = false;
	/**
	 * Screen width passed through OwnerDraw.pxToDp, used as the limit in updateNumberPosition.
	 */
	private final float screenWidth;
	
	private PropertyAnimationEx slideInAnim;
	private PropertyAnimationEx slideOutAnim;
	private PropertyAnimationEx slideIconAnim;
	private ScaleInfo currentInfo;
	/**
	 * Pending combo counts, oldest first; the listeners always take from index 0.
	 */
	private final List<ScaleInfo> queue = new ArrayList<>();
	/**
	 * While set, show returns at once and the gift is dropped, not queued.
	 */
	private boolean paused;
	
	private ImageNodeView containerView;
	private ImageNodeView giftImageView;
	private TextNodeView actionTextView;
	private TextNodeView countTextView;
	/**
	 * Set once a combo number animation is started and cleared when a slide-out is scheduled;
	 * while set, show queues new counts.
	 */
	private boolean numberShown;
	/**
	 * Sender, gift and receiver name from the latest show call, recorded before anonymizing, for
	 * isSameGift.
	 */
	private final GiftEffectInfo currentGiftInfo = new GiftEffectInfo();
	
	private boolean useLiveUserHead;
	
	/**
	 * Only stores geometry; no views exist until attach posts init.
	 */
	public GiftEffect(Context context, int originX, int originY, float boxWidth, float boxHeight, final int margin) {
		this.contextRef = new WeakReference<>(context);
		this.originX = originX;
		this.originY = originY;
		this.boxWidth = boxWidth;
		this.boxHeight = boxHeight;
		this.margin = margin;
		this.screenWidth = OwnerDraw.pxToDp(ZhiboUIUtils.getScreenWidth(context));
	}
	
	private ScaleInfo createScaleInfo(long preLuid, long uid, int giftId, String name, String destName, int scale) {
		return new ScaleInfo(preLuid, uid, giftId, name, destName, scale);
	}
	
	/**
	 * giftId 0 or gift_type 0 hides the follow/intercept box; type 1 and type 2 each pick a label
	 * and take the count from the gift's follow or intercept number. Returns early when initViews
	 * has not yet run.
	 */
	private void showGiftInfo(int gift_type, int giftId) {
		if (containerView == null)
			return;
		if (giftId == 0) {
			containerView.setVisible(false);
			return;
		}
		containerView.setVisible(gift_type != 0 ? true : false);
		ZhiboGift gift = GiftMananger.getInstance().getGift(giftId);
		if (gift_type == 1) {
			actionTextView.setTextWithColor("跟刷", "#ffffff");
			countTextView.setText("x" + gift.getFollowNum());
		} else if (gift_type == 2) {
			actionTextView.setTextWithColor("截胡", "#ffffff");
			countTextView.setText("x" + gift.getInterceptNum());
		}
		// The image is reloaded only when its tag differs from giftId, and the tag is written only
		// after a bitmap is set, so a failed lookup is retried on the next call.
		Object presentTag = giftImageView.getTag();
		boolean changed = presentTag == null || (int)presentTag != giftId;
		if (changed) {
			Bitmap bitmap = GifUtil.getGiftBitmap(giftId);
			if(giftImageView!=null&&bitmap!=null) {
				giftImageView.setBitmap(bitmap);
				giftImageView.setTag(giftId);
			}
		}
		containerView.setTag(new EventGiftMore(giftId, gift_type));
	}
	
	/**
	 * Download callback holding the head view weakly; if the view has been collected when the
	 * download finishes, nothing happens.
	 */
	static class SelfUserHead implements ImageDownload.IDownloadListener{
		WeakReference<ImageNodeView> imageView;
		public SelfUserHead(WeakReference<ImageNodeView> imageView) {
			this.imageView=imageView;
		}
		@Override
		public void onSuc(String localPath) {
			if (imageView.get()!=null) {
				imageView.get().setBitmapFromPath(localPath);
			}
		}
		
	}
	ImageNodeView senderIconView;
	private ImageDownload imageDownloader;

	/**
	 * luid 0, an anonymized sender, gets the fixed anonymous drawable and no badge. Otherwise the
	 * badge follows GuizuUtil's icon id (0 hides it), the default head shows at once, and the real
	 * photo is downloaded into userHeadView.
	 */
	private void loadUserHead(final long luid) {
		if (luid == 0) {
			userHeadView.setResId(R.drawable.shenmiren);
			badgeView.setVisible(false);
			return;
		}
		int guiZuTopIconId = GuizuUtil.getInstance(OwnerDraw.getContext()).getRoomGuizuTopIconId(luid);
		if (guiZuTopIconId != 0) {
			badgeView.setVisible(true);
			badgeView.setResId(guiZuTopIconId);
		} else {
			badgeView.setVisible(false);
		}
		userHeadView.setResId(R.drawable.zhibo_default);
		SelfUserHead head = new SelfUserHead(new WeakReference<ImageNodeView>(userHeadView));
		// A sender found in the room's live-user map supplies its photo number directly; otherwise
		// user info is fetched asynchronously first.
		UserLiveInRoom msg = AppKernelManager.localUser.getInfoRoom().getUserLiveMap().get(luid);
		if (msg == null) {
			UserSet.instatnce().loadUserInfo(OwnerDraw.getContext(),  luid, new UserSet.IUserlisnter() {
				@Override
				public void onSuc(UserInfo info) {
					String url = BitmapUtil.getUserPhotoUrl(Long.valueOf(info.data.user_id), Integer.valueOf(info.data.photo_num));
					// Copied and null-checked because this callback can arrive after release has
					// set imageDownloader to null.
					ImageDownload downloader = imageDownloader;
					if (downloader != null) {
						downloader.download(OwnerDraw.getContext(), url, head);
					}
				}

				@Override
				public void onStateError(String info) {
				}
			});
		} else {
			String url = BitmapUtil.getUserPhotoUrl(luid, msg.getPhotoNum());
			// When the sender is the room itself, the room key replaces the built photo URL.
			if(luid == LogicCenter.getInstance().getRoomId()) {
				url = LogicCenter.getInstance().getRoomKey();
			}
			imageDownloader.download(OwnerDraw.getContext(), url, head);
		}
	}

	/**
	 * Builds the avatar URL from luid and photoNum and skips the download when senderIconView's
	 * tag already equals that URL.
	 */
	private  void loadAvatarUrl(long luid, int photoNum) {
		String avatarUrl = "http://media.example/pic/avatar/" + luid + "_" + photoNum + "_200*200.jpg";
		// A tag that is not a String, such as the Integer gift id show stores on senderIconView,
		// throws ClassCastException; it is caught and the download goes ahead.
		try {
			Object tag = senderIconView.getTag();
			if (tag != null && avatarUrl.compareTo((String) tag) == 0) {
				return;
			}
		} catch (Exception e) {

		}
		userHeadView.setResId(R.drawable.zhibo_default);
		userHeadView.setTag(avatarUrl);
		SelfUserHead head = new SelfUserHead(new WeakReference<ImageNodeView>(userHeadView));
		imageDownloader.download(OwnerDraw.getContext(), avatarUrl, head);
	}

	/**
	 * The runnable goes onto the host view's queue and is dropped once the view is collected;
	 * attach must run first, since viewRef is assigned there.
	 */
	private void postToView(final Runnable runnable) {
		if (viewRef.get() != null) {
			viewRef.get().post(runnable);
		}
	}

	/**
	 * With checkPermission false anyone may see the real details; otherwise the local user must be
	 * the sender, the receiver, the room host (room id equal to the local id) or have a maximum
	 * manage level of exactly 240.
	 */
	private boolean canSendGift(long uid, long priceLuid, boolean checkPermission) {
		if (!checkPermission)
			return true;
		long luid = AppKernelManager.localUser.getAiUserId();
		boolean isSender = luid == uid;
		boolean isReceiver = luid == priceLuid;
		boolean isHost = LogicCenter.getInstance().getRoomId() == luid;
		boolean isHigherLevel = GuizuUtil.getInstance(contextRef.get()).getMaxManageLevel(AppKernelManager.localUser.getManage()) == 240;
		return isSender || isReceiver || isHost || isHigherLevel;
	}
	
	/**
	 * Widens the follow/intercept box by 18 per digit on top of boxWidth and boxHeight, clamped
	 * when adding 90 would pass screenWidth. Example: count 1234, boxWidth 200, boxHeight 50 gives
	 * 72 + 200 + 50 = 322; with screenWidth 360, 412 exceeds it, so the width becomes 360 - 90 - 4
	 * * margin, 250 for margin 5. Nothing happens while the box is hidden or not built.
	 */
	private void updateNumberPosition(long count) {
		if (containerView == null)
			return;
		if (!containerView.isVisible())
			return;
		int digitCount = ("" + count).length();
		int countWidth = 18 * digitCount;
		float oldWidth = this.boxWidth;
		float w = countWidth + oldWidth + this.boxHeight;
		if (w + 90 > screenWidth) {
			float maxWidth = screenWidth - 90 - margin * 4;
			containerView.setWidth((int) maxWidth);
		} else {
			containerView.setWidth((int) w);
		}
	}
	
	/**
	 * Builds the follow/intercept box, 90 wide and boxHeight - 2 * margin high, with a square gift
	 * image at its right edge, an action label and a count badge at x 65 just above its top. Must
	 * run after mainView exists, since the box is added to it.
	 */
	private void initViews() {
		float containerWidth = 90;
		float containerHeight = boxHeight - margin * 2;
		containerView = new ImageNodeView(0, margin, containerWidth, containerHeight, R.mipmap.icon_gift_more, false);
		giftImageView = new ImageNodeView((int)(containerWidth - containerHeight), 0, containerHeight, containerHeight, R.mipmap.icon_small_video_bg, false);
		containerView.setPositionMode(1);
		containerView.addChild(giftImageView);
		giftImageView.setPositionMode(1);
		OwnerDraw.addView(containerView);
		
		// The int cast comes before the halving, so this is integer division: boxHeight 50 and
		// margin 5 give containerHeight 40, (40 - 14 - 10) / 2 = 8, plus margin, textY 13.
		float textY = (int) (containerHeight - 14 - margin * 2) / 2;
		textY += margin;
		actionTextView = new TextNodeView(margin + 10, textY, containerWidth, 14, 14, ContextUtil.textTypeface);
		actionTextView.setPositionMode(1);
		containerView.addChild(actionTextView);
		mainView.addChild(containerView);
		int left = -margin + 0;
		int width = 25;
		int height = 13;

		ImageNodeView countResContainer = new ImageNodeView(65, left, width, height, R.mipmap.icon_gift_more_count, false);
		countResContainer.setPositionMode(1);
		countTextView = new TextNodeView(0, 0, 25, 14, 12, ContextUtil.textTypeface);
		countTextView.setPositionMode(1);
		countTextView.setAlignment(2);
		countResContainer.addChild(countTextView);
		containerView.addChild(countResContainer);
	}
	
	/**
	 * Called from the slide-out listener's onAnimationStart, so the banner is idle and hidden from
	 * the start of the slide-out.
	 */
	private void onGiftEnd() {
		setIdle(true);
		mainView.setVisible(false);
		this.animating = false;
		UtilLog.logError("number", "end is called");
	}
	
	/**
	 * Each bind method sets a listener only when none exists, so calling this again, as setPaused
	 * does, replaces nothing.
	 */
	private void startAnimations() {
		bindSlideInListener();
		bindSlideOutListener();
		bindComboListener();
	}
	
	/**
	 * Posted so it runs on the same thread as show: drops pending counts, detaches the slide-out,
	 * marks the banner idle and not animating, and puts mainView back at translation 0, hidden.
	 */
	public void reset() {
		postToView(new Runnable() {
			@Override
			public void run() {
				queue.clear();
				slideOutAnim.detach();
				if (currentInfo != null) {
					currentInfo = null;
				}
				idle = true;
				animating = false;
				if (mainView.getProperties() != null) {
					mainView.getProperties().setTranslationX(0.0F);
					mainView.setVisible(false);
				}
			}
		});
	}
	
	private ImageNodeView multiplyView;
	
	/**
	 * width is the slide distance, boxWidth plus originX on each side. With originX 0, boxWidth
	 * 200, boxHeight 50 and margin 5, innerHeight is 40 and the text column texLength is 200 - 100
	 * - 20 = 80.
	 */
	public void init(Context context, int originX, int originY, float boxWidth, float boxHeight, final int margin) {
		imageDownloader = new ImageDownload();
		float width = originX * 2 + boxWidth;
		float innerHeight = boxHeight - margin * 2;
		float x = originX;
		float y = originY;
		
		float effectWidth = boxWidth;
		
		mainView = new MainGiftView(x, y, effectWidth, boxHeight);
		mainView.setVisible(false);
		
		int bgRes = R.drawable.shape_gift_bg;
		if (ChannelUtil.isPurpleTheme(context)) {
			bgRes = R.mipmap.bg_gift_purple;
		}
		// The background starts half a head past the margin, so the round head added later
		// overlaps its left end.
		backgroundView = new ImageNodeView((int) (margin + innerHeight / 2), margin, boxWidth - innerHeight / 2,
				innerHeight, bgRes, false);
		backgroundView.setPositionMode(1);
		mainView.addChild(backgroundView);
		
		// animation type 4 moves the view horizontally
		slideInAnim = PropertyAnimationEx.create(mainView, 4, OwnerDraw.dpToPx(-width), originX, 300);
		// Slide-in runs from one full banner width to the left, converted with dpToPx, to originX;
		// show resets its duration to 200 before each start.
		slideInAnim.setInterpolator(new LinearInterpolator());
		// Slide-out runs from originX to 200 beyond the slide-in's start point, over 150.
		slideOutAnim = PropertyAnimationEx.create(mainView, 4, originX, OwnerDraw.dpToPx(-width) - 200, 150);
		
		int headMargin = margin;
		float headWidth = innerHeight;
		float borderWidth = headWidth;
		userHeadView = new ImageNodeView(margin, headMargin, headWidth, borderWidth, R.drawable.zhibo_default, true);
		userHeadView.setPositionMode(1);
		userHeadView.setBorder(1, context.getResources().getColor(R.color.user_touxiang_stoken));
		OwnerDraw.addView(userHeadView);
		mainView.addChild(userHeadView);
		badgeView = new ImageNodeView(headMargin - 3, headMargin - 9, 20, 18.5f, 0, false);
		badgeView.setPositionMode(1);
		mainView.addChild(badgeView);
		
		numberView = new NumberViews(width - 4, margin * 2 + 5, 0, innerHeight);
		numberView.setPositionMode(1);
		
		float texLength = width - innerHeight * 5 / 2 - margin * 4;
		// h, the second-row height, is half boxHeight minus 10, giving 15 for boxHeight 50;
		// songDestDistance halves it with integer division, 7.
		int h = (int) (boxHeight / 2 - 10);
		int songDestDistance = h / 2;
		RectF rc = new RectF();

		boolean isEnglish = OwnerDraw.getContext().getResources().getConfiguration().locale.getCountry().equals("CN");

		// singOffset is margin * 3 when the locale country is "CN" and margin * 6 otherwise; it
		// sets rc.left for the song and destination texts, while the name text uses margin * 3 in
		// both cases.
		int singOffset = margin * 3;
		if (isEnglish) {
			singOffset = margin * 3;
		}else{
			singOffset = margin * 6;
		}

		rc.left = innerHeight + singOffset;
		rc.top = margin;
		rc.right = rc.left + texLength;
		rc.bottom = boxHeight / 2;
		ZhiboUIUtils.dip2px(context, 5);
		
		nameTextView = new TextNodeView(innerHeight + (margin * 3), this.margin, texLength, boxHeight / 2, 14, ContextUtil.titleTypeface);
		nameTextView.setPositionMode(1);
		mainView.addChild(nameTextView);
		float nameRight = rc.right;

		// rc drops to the second row and narrows to h for the song label; in the non-CN case the
		// label starts h further left, is h wider and uses alignment 1 instead of 0.
		rc.offset(0, boxHeight / 2);
		rc.right = rc.left + h;
		int testWidth = h;
		songTextView = new TextNodeView(rc.left - (isEnglish ? 0 : testWidth) , rc.top, testWidth + 3 + (isEnglish ? 0 : testWidth), h, 10, ContextUtil.textTypeface);
		songTextView.setPositionMode(1);
		songTextView.setAlignment(isEnglish ? 0 : 1);
		mainView.addChild(songTextView);
		String color = "#FFFFE4BF";
		if(ChannelUtil.isBlueTheme(context)){
			color = "#FF42C1E5";
		}
		songTextView.setTextWithColor(OwnerDraw.getContext().getResources().getString(R.string.song), color);
		
		// The destination text fills the rest of the row, from songDestDistance past the song
		// label to the name column's right edge.
		rc.left = rc.right + songDestDistance;
		rc.right = nameRight;
	    	    
		destTextView = new TextNodeView(rc.left, rc.top, rc.right - rc.left , h, 10, ContextUtil.textTypeface);
		destTextView.setPositionMode(1);
		mainView.addChild(destTextView);
		
		// 礼物图片
		int destX = (int)(width - innerHeight * 3f/2f - margin);
		
		int destY = headMargin;
		float destWidth = innerHeight;
		float destHeight = innerHeight;
		int imgResId = R.mipmap.icon_small_video_bg;
		// Gift icon, innerHeight square, at x = width - 1.5 * innerHeight - margin, 135 in the
		// example above.
		senderIconView = new ImageNodeView(destX, destY, destWidth, destHeight, imgResId, false);
		senderIconView.setPositionMode(1);
		mainView.addChild(senderIconView);
		// The icon slides from a quarter banner width left to offset 0; its start listener decides
		// whether the combo count or the slide-out follows.
		slideIconAnim = PropertyAnimationEx.create(senderIconView, 4, OwnerDraw.dpToPx(-width / 4), 0, 50);
		slideIconAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		
		// For boxHeight 50: multiplyY is (int)(25 - 8.33) + 2 = 18, multiplyWidth 16.67,
		// multiplyHeight 15, and x is width - 22; multiplyHeight is passed third and multiplyWidth
		// fourth.
		int multiplyY = (int) (boxHeight / 2 - boxHeight/3/2) + 2;
		float multiplyWidth = boxHeight/3;
		int multiplyHeight = (int) (9f * (boxHeight/3) / 10f);
		multiplyView = new ImageNodeView((int)width - (multiplyHeight)*3/2, multiplyY, multiplyHeight, multiplyWidth, R.mipmap.number_x, false);
		multiplyView.setPositionMode(1);
		mainView.addChild(multiplyView);

		initViews();

		mainView.addChild(numberView);
		numberView.setVisible(false);
		// Listeners bind last because the bind methods dereference every animation and numberView.
		startAnimations();
	}
	TextNodeView nameTextView;
	TextNodeView songTextView;
	TextNodeView destTextView;
	ImageNodeView userHeadView;
	ImageNodeView badgeView;
	ImageNodeView backgroundView;
	NumberViews numberView;
	
	/**
	 * Arguments are captured and the work posted to the host view. The cast of count to int keeps
	 * only its low 32 bits.
	 */
	public void show(final Context context,final long sender,final int photoNum,final long receiver,final int gift, final String name, final String destName, final long count, final int type, final boolean checkPermission) {
		if (paused) {
			return;
		}
		postToView(new Runnable() {
			@Override
			public void run() {
				OwnerDraw.boostFps();
				
				long uid = sender;
				
				String newName = name;
				int scale = (int)(count);
				int category = gift;
				currentGiftInfo.luid = uid;
				currentGiftInfo.igid = category;
				currentGiftInfo.destName = destName;

				// When details are hidden, the sender becomes 0 with a placeholder name, gift 0
				// and count 0, the head gets no EventGiftNead tag, the number and multiply sign
				// are hidden, and the entry is never queued.
				boolean isSheney = !canSendGift(uid, receiver, checkPermission);
				if(isSheney) {
					userHeadView.setTag(null);
				}else{
					userHeadView.setTag(new EventGiftNead(uid));
				}
				if (isSheney) {
					uid = 0;
					newName = "神秘人";
					category = 0;
					scale = 0;
				}
				numberView.setVisible(!isSheney);
				multiplyView.setVisible(!isSheney);
				
				ScaleInfo si = createScaleInfo(uid, receiver, category, newName, destName, scale);
				showGiftInfo(type, category);
					// Idle: fill the banner and slide it in. Busy with a slide-out pending: cancel
					// it and show the new count on the visible banner. Otherwise busy: queue the
					// count if a number is showing or others wait, else show it straight away.
					if (idle) {
						if (useLiveUserHead) {
							loadAvatarUrl(uid, photoNum);
						} else {
							loadUserHead(uid);
						}

						// Reloaded only when the tag differs from category; category 0 shows the
						// anonymous gift drawable, and a missing bitmap shows the fallback with a
						// null tag so the next show retries.
						Object presentTag = senderIconView.getTag();
						boolean changed = presentTag == null || (int) presentTag != category;
						if (changed) {
							if (category == 0) {
								senderIconView.setResId(R.drawable.shenmilw);
								senderIconView.setTag(category);
							} else {
								Bitmap b = GifUtil.getGiftBitmap(gift);
								if (b == null) {
									senderIconView.setBitmap(BitmapFactory.decodeResource(contextRef.get().getResources(), R.mipmap.icon_small_video_bg));
									senderIconView.setTag(null);
								} else {
									senderIconView.setBitmap(b);
									senderIconView.setTag(gift);
								}

							}
						}

						nameTextView.setTextWithColor(newName, "#ffffff");
						destTextView.setTextWithColor(destName, "#FFFFE4BF");
						// When the local user is the receiver, the R.string.you text replaces
						// destName; otherwise the banner's background fill is cleared.
						if (receiver == AppKernelManager.localUser.getAiUserId()) {
							destTextView.setTextWithColor(context.getString(R.string.you), "#FFFFE4BF");
						}else{
							mainView.setBackgroundColorRes(0);
						}
						slideInAnim.setDuration(200);
						slideIconAnim.setDuration(200);
						slideInAnim.start();
						slideIconAnim.start(100);
						if (!isSheney) {
							queue.add(si);
						}
						numberView.setNumber(scale);
						updateNumberPosition(scale);
						mainView.setVisible(true);
						// Marked busy last, so later shows arriving during this slide-in take the
						// busy branches.
						setIdle(false);
					} else {
						if (animating) {
							slideOutAnim.cancel();
							mainView.setVisible(true);
							numberView.setNumber(scale);
							updateNumberPosition(scale);
							numberView.updateAnimations();
							numberShown = true;
							animating = false;
						} else {
							if (numberShown || !queue.isEmpty()) {
								queue.add(si);
							} else {
								numberView.setNumber(scale);
								updateNumberPosition(scale);
								numberView.updateAnimations();
								numberShown = true;
							}
						}
					}
				}
		});
	}
	private WeakReference<GiftEffectViewEx> viewRef;
	
	/**
	 * Only the first call has effect; init and adding mainView are posted, so show calls posted
	 * afterwards to the same view run after them.
	 */
	public void attach(final GiftEffectViewEx view) {
		if (viewRef != null) {
			return;
		}
		this.viewRef = new WeakReference<>(view);
		postToView(new Runnable() {
			@Override
			public void run() {
				init(contextRef.get(), originX, originY, boxWidth, boxHeight, margin);
				view.addView(mainView);
			}
		});
	}
	
	/**
	 * Unpausing calls startAnimations, which binds only listeners not yet set.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
		if (!paused)
			startAnimations();
	}
	
	/**
	 * Compares against the real sender recorded by the last show, even when that banner was
	 * anonymized.
	 */
	public boolean isSameGift(long uid, int category, String name) {
		return currentGiftInfo.luid == uid && currentGiftInfo.igid == category && currentGiftInfo.destName.equals(name);
	}
	
	public void setUseLiveUserHead(boolean useLiveUserHead) {
		this.useLiveUserHead = useLiveUserHead;
	}
	
	public boolean isIdle() {
		return idle;
	}
	
	public void setIdle(boolean idle) {
		this.idle = idle;
	}
	
	public boolean isBusy() {
		return !idle;
	}
	
	/**
	 * reset is only posted, while mainView.release and the downloader release run at once, so the
	 * posted reset runs after these.
	 */
	public void release() {
		reset();
		mainView.release();
		if (imageDownloader != null) {
			imageDownloader.release();
			imageDownloader = null;
		}
	}

	public void bindSlideInListener() {
		if (slideInAnim.getListener() == null) {
			slideInAnim.setListener(new IAnimationExListener() {
				@Override
				public void onUpdate(float progress) {

				}

				@Override
				public void onAnimationStart(PropertyAnimationEx avm) {

				}

				@Override
				public void onAnimationEnd(PropertyAnimationEx avm) {
					// On slide-in end, property 0 of mainView is set back to 1.0 and the banner is
					// kept visible.
					avm.getTarget().getProperties().setProperty(0, 1.0F);
					mainView.setVisible(true);
				}
			});
		}
		
		if (slideIconAnim.getListener() == null) {
			slideIconAnim.setListener(new IAnimationExListener() {
				
				@Override
				public void onUpdate(float progress) {
				
				}
				
				@Override
				public void onAnimationStart(PropertyAnimationEx avm) {
					// With a queued count and a visible banner, the oldest entry is removed and
					// the combo number starts; otherwise the slide-out is scheduled with 1200, and
					// animating marks it pending so a new show can cancel it.
					if (queue.size() > 0 && mainView.isVisible()) {
						ScaleInfo info = queue.get(0);
						queue.remove(0);
						numberView.setVisible(true);
						numberView.updateAnimations();
						numberShown = true;
					} else {
						numberShown = false;
						slideOutAnim.start(1200);
						animating = true;
					}
				}
				
				@Override
				public void onAnimationEnd(PropertyAnimationEx avm) {
					
				}
			});
		}
	}

	void bindSlideOutListener() {
		if (slideOutAnim.getListener() == null) {
			slideOutAnim.setListener(new IAnimationExListener() {
				@Override
				public void onUpdate(float progress) {

				}

				@Override
				public void onAnimationStart(PropertyAnimationEx avm) {
					onGiftEnd();
				}

				@Override
				public void onAnimationEnd(PropertyAnimationEx avm) {

				}
			});
		}
	}

	public void bindComboListener() {
		if (numberView.computeAlpha() == null) {
			numberView.setAnimationListener(new IAnimationExListener() {
				@Override
				public void onUpdate(float progress) {

				}

				@Override
				public void onAnimationStart(PropertyAnimationEx avm) {
					// With more than two waiting, the two oldest are dropped and the third
					// animated to: queue [3, 4, 5, 6] discards 3 and 4, animates to 5 and leaves
					// 6. With one or two, the oldest is set directly. An empty queue schedules the
					// slide-out with 500.
					if (queue.size() > 0) {
						if (queue.size() > 2) {
							queue.remove(0);
							queue.remove(0);
							currentInfo = queue.get(0);
							queue.remove(0);
							numberView.animateTo(currentInfo.scale);
						} else {
							currentInfo = queue.get(0);
							queue.remove(0);
							numberView.setNumber(currentInfo.scale);
							updateNumberPosition(currentInfo.scale);
							numberView.updateAnimations();
						}
					} else {
						numberShown = false;
						slideOutAnim.start(500);
						animating = true;
					}
				}

				@Override
				public void onAnimationEnd(PropertyAnimationEx avm) {

				}
			});
		}
	}
}

/*
 * Runs a circular gift picker inside a given RelativeLayout: a looping gift gallery, a gift-count
 * menu, a balance label, and a light ring that can be moved onto any on-screen view with a line
 * drawn back to a fixed pointer image. show() registers with EventBus, asks GiftMananger for gifts
 * and makes the layout visible. Gift lists and balance changes then arrive through the @Subscribe
 * handlers. dismiss() removes the ring and line, resets room and count state, and unregisters. For
 * showAt(), updateTarget() fills the shared Point fields anchorPoint, lightCenter, targetPoint and
 * edgePoint in a fixed order, and drawLine() reads them; a clicked gift goes to
 * OnCircleGiftListener with the current count and room id.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.circlegift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.event.EventSwitchGiftDialog;
import com.brirovio.sina.libcommon.event.UpdateUserAcount;
import com.brirovio.sina.libcommon.info.Gift;
import com.brirovio.sina.libcommon.info.GiftBeans;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.utils.FrescoUtil;
import com.brirovio.sina.libcommon.utils.MultiLanguageUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboCustomUtil;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.widget.GiftDialog;
import com.zhifu.live.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both listener interfaces itself, so the count selector, the recharge label and the
 * gift-sort tabs all report back to this one object.
 */
public class CircleGiftUtil implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Static, so it is shared by every instance; dismiss() sets it to false.
     */
    public static boolean isShowing = false;
    private final RelativeLayout parentLayout;
    private final Context context;
    private GalleryRecyclerView galleryView;
    private ImageView pointImage;
    private ImageView lightImage;
    private RelativeLayout numSelLayout;
    private TextView numText;
    private GiftLineView giftLine;
    private OnCircleGiftListener listener;
    private SampleAdapter giftAdapter;
    private TurnLayoutManager layoutManager;
    /**
     * Half the width of the view the light was last moved to, set in computeLightCenter;
     * computeLineEnd stops the line this far short of the light centre.
     */
    private int itemRadius = 0;
    /**
     * Half of 86dp, set in initAnchorPoint; the radius of the circle around anchorPoint on which
     * the line starts.
     */
    private int orbitRadius = 0;
    /**
     * Final and shared with giftAdapter, so onGetGiftData refills it in place and then notifies
     * the adapter instead of replacing it.
     */
    private final ArrayList<ZhiboGift> gifts = new ArrayList<ZhiboGift>();
    private TextView moneyText;
    private TextView rechargeText;
    private ZhiboGift selectedGift;
    /**
     * Centre of the light ring: first from window coordinates of the target view, then from the
     * ring's own getX/getY while it animates.
     */
    private Point lightCenter = new Point();
    /**
     * Centre of the pointer image, computed once by initAnchorPoint and kept until both
     * coordinates are non-zero.
     */
    private Point anchorPoint = new Point();
    /**
     * End of the line on the light side, written by computeLineEnd.
     */
    private Point targetPoint = new Point();
    /**
     * Start of the line on the orbit circle around the anchor, written by calcEdgePoint.
     */
    private Point edgePoint = new Point();
    /**
     * Degrees from straight up, from -90 to 90, positive when the light is right of the anchor;
     * drawLine rotates the pointer and the light by it.
     */
    private int angle;
    /**
     * Reset to {-1, -1} by dismiss and handed out by getSelectedIndex.
     */
    private final int[] lastIndex = new int[]{-1, -1};
    /**
     * Raw adapter position of the selected row, not reduced modulo the gift count, so later
     * notifyItemChanged calls hit the same row.
     */
    private int selectedPosition;
    private String streamId;
    private String userId;
    private AcountCallBack acountCallBack;
    /**
     * Count attached to the selected gift; it returns to 1 on each new selection and on dismiss.
     */
    private int giftNum = 1;
    ArrayList<GiftChooseAdapter.GiftNum> giftNums;
    /**
     * Stays true until the first non-empty gift list arrives in onGetGiftData, which then scrolls
     * the gallery once.
     */
    boolean firstLoad = true;
    private RadioButton hotRadio;
    private RecyclerView numRecycler;
    private GiftChooseAdapter numAdapter;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Holds "0" joined with the last user id that gifts were loaded for, so show() reloads only
     * when that id changes.
     */
    private String lastSourceId;

    public CircleGiftUtil(RelativeLayout parentLayout) {
        this.parentLayout = parentLayout;
        this.context = parentLayout.getContext();
        initViews();
    }

    /**
     * Undoes show(): the view, room and count state is reset and the listener is told last, after
     * EventBus is unregistered.
     */
    public void dismiss() {
        isShowing = false;
        if (this.parentLayout != null) {
            // Clearing both fields makes the next moveLight build a new ring and line instead of
            // animating views that are no longer attached.
            this.parentLayout.removeView(this.giftLine);
            this.parentLayout.removeView(this.lightImage);
            this.lightImage = null;
            this.giftLine = null;
        }
        this.parentLayout.setVisibility(View.GONE);
        this.galleryView.setBackgroundResource(0);
        if (this.lastIndex != null) {
            this.lastIndex[0] = -1;
            this.lastIndex[1] = -1;
        }

        this.liveId = 0L;
        this.roomType = 0;
        this.giftNum = 1;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.listener != null) {
            this.listener.onDismiss();
        }
    }

    /**
     * Stores the room and user for later gift sends and tab events, then makes the picker visible.
     */
    public void show(int roomType, long roomId, String streamId, String uuid) {
        this.liveId = roomId;
        this.roomType = roomType;
        this.userId = uuid;
        this.streamId = streamId;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 0 + uuid is string concatenation, e.g. uuid "abc" gives "0abc" and a null uuid gives
        // "0null"; the first call always loads because lastSourceId starts empty.
        if (TextUtils.isEmpty(lastSourceId) || !lastSourceId.equals(0 + uuid)) {
            lastSourceId = 0 + uuid;
            GiftMananger.getInstance().loadGifts(this.context, 0, uuid);
        }
        this.galleryView.setBackgroundResource(R.mipmap.circle_gift_bg);
        this.parentLayout.setVisibility(View.VISIBLE);
        if (this.gifts != null && this.gifts.size() > 0) {
            this.numText.setText("" + giftNum);
        } else {
            // While no gifts have arrived, the layout is shown but numText, onShow and the tab
            // reset are skipped.
            return;
        }
        if (this.listener != null) {
            this.listener.onShow();
        }
        // Selecting the hot tab reaches onCheckedChanged, which returns for it without posting a
        // switch event.
        hotRadio.setChecked(true);
    }

    /**
     * Finds the child views, wires the click and tab listeners, builds the gallery and asks for
     * the user's balance.
     */
    private void initViews() {
        galleryView = parentLayout.findViewById(R.id.recycler_view_circle);
        pointImage = parentLayout.findViewById(R.id.iv_point);
        numSelLayout = parentLayout.findViewById(R.id.rela_gift_num_sel);
        moneyText = parentLayout.findViewById(R.id.tv_money);
        rechargeText = parentLayout.findViewById(R.id.tv_recharge);
        numText = parentLayout.findViewById(R.id.tv_select_num);
        RadioGroup radioGroup = parentLayout.findViewById(R.id.rdogp_gift_sort);
        radioGroup.setOnCheckedChangeListener(this);
        hotRadio = parentLayout.findViewById(R.id.rdobtn_gift_hot);
        numSelLayout.setOnClickListener(this);
        rechargeText.setOnClickListener(this);

        initGiftGallery();
        loadUserBalance(context);
        parentLayout.findViewById(R.id.rdobtn_gift_personalized).setVisibility(View.VISIBLE);
    }


    /**
     * Configures the gallery: a TurnLayoutManager sized 265dp by 75dp, selection and click
     * callbacks, and no item animator so selection updates redraw rows without animation.
     */
    private void initGiftGallery() {
        int width = ZhiboUIUtils.dpToPx(context, 265);
        int height = ZhiboUIUtils.dpToPx(context, 75);

        giftAdapter = new SampleAdapter(context, gifts);
        giftAdapter.setOnChildClickListener(new SampleAdapter.OnChildClickListener() {
            @Override
            public void onChildClick(View view, int position, ZhiboGift gift) {
                // Clicks before any gift has loaded are ignored.
                if (gifts == null || gifts.size() <= 0) {
                    return;
                }
                if (gift != null) {
                    // The clicked gift carries the count chosen in the number menu; the listener
                    // then gets it together with liveId and a fixed 0.
                    gift.setGiftNum(giftNum);
                }
                if (listener != null) {
                    listener.onGiftSend(gift, liveId, 0);
                }
            }
        });
        layoutManager = new TurnLayoutManager(context, Gravity.END, 0, width, height, false);
        galleryView.setOnViewSelectedListener(new GalleryRecyclerView.OnViewSelectedListener() {
            @Override
            public void onViewSelected(View view, int position) {
                if (gifts != null && gifts.size() > 0) {
                    //选中礼物  position多次累加 避免越界问题 需要取余
                    int realPosition = position % gifts.size();
                    //取消选中状态
                    if (selectedGift != null) {
                        selectedGift.setChecked(false);
                        giftAdapter.notifyItemChanged(selectedPosition);
                    }
                    if (gifts != null && gifts.size() > realPosition) {
                        selectedGift = gifts.get(realPosition);
                        selectedGift.setChecked(true);
                        selectedGift.setShowAnim(true);//只要当前礼物被选中，就播放动画
                        // A new selection always starts at a count of 1, so a count picked for the
                        // previous gift does not carry over.
                        giftNum = 1;
                        selectedGift.setGiftNum(giftNum);
                        if (numText != null) {
                            // The label is reset to 1, matching the count the gift now takes.
                            numText.setText("1");
                        }
                    }
                    // The new row is refreshed through its raw position; the previous row was
                    // refreshed through the old raw position above.
                    selectedPosition = position;
                    //选中状态
                    giftAdapter.notifyItemChanged(selectedPosition);
                    Log.d("realPosition", realPosition + "");
                }
            }
        });
        galleryView.setLayoutManager(layoutManager);

        galleryView.setAdapter(giftAdapter);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        galleryView.setCanAlpha(false);
        galleryView.setCanScale(false);
        galleryView.setToBig(true);
        galleryView.addOnScrollListener(scrollListener);
        galleryView.setItemAnimator(null);

        giftAdapter.notifyDataSetChanged();
        if (gifts != null && gifts.size() > 0) {
            // Integer.MAX_VALUE / 2 is 1073741823; with 10 gifts the remainder is 3, so finalP is
            // 1073741820, a multiple of the gift count whose position % size is 0 and which lines
            // the first gift up under the selector.
            int finalP = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % gifts.size());
            layoutManager.scrollToPositionWithOffset(finalP, -ZhiboUIUtils.dpToPx(context, 30));
            firstLoad = false;
        }
    }

    /**
     * Takes the light centre as start and the anchor as end, writes targetPoint, stores and
     * returns the angle; dist is used as a divisor only when the x values differ, so it is never
     * zero there.
     */
    public int computeLineEnd(int startX, int starY, int endX, int endY) {
        if (targetPoint == null) {
            targetPoint = new Point();
        }
        int dx = startX - endX;
        int dy = starY - endY;
        double dist = Math.sqrt(dx * dx + dy * dy);
        // lineLength is negative when the two points are closer than itemRadius, and the point then lands
        // on the opposite side of the anchor.
        double lineLength = dist - itemRadius;
        Log.d("itemClick", "d2=" + lineLength);
        double sin;
        double cos;
        double x;
        double y;

        if (startX > endX) {
            sin = Math.abs(dx) / dist;
            x = endX + sin * lineLength;
            cos = x - endX;
            // The y offset is recovered from lineLength and the x offset, so y always lies above the
            // anchor (smaller y), whatever side the light is on. Example: anchor (0,0), light
            // (30,-40), itemRadius 10 gives dist 50, lineLength 40, sin 0.6, x 24, y -32, angle 36.
            y = endY - Math.sqrt(lineLength * lineLength - cos * cos);
        } else if (startX < endX) {
            // Mirror of the branch above: anchor (0,0), light (-30,-40) and itemRadius 10 give s
            // 0.6, x -24, y -32 and sin -0.6, so the angle is -36.
            double s = Math.abs(endX - startX) / dist;
            x = endX - s * lineLength;
            cos = x - endX;
            y = endY - Math.sqrt(lineLength * lineLength - cos * cos);
            sin = -s;
        } else {
            // Light straight above or below the anchor: the end is itemRadius below the light
            // centre on the anchor's x, e.g. anchor (0,0), light (0,-50) and radius 10 give
            // (0,-40), and the angle is 0.
            x = endX;
            y = starY + itemRadius;
            sin = -0.0;
        }
        // The int cast truncates toward zero, e.g. 36.87 degrees becomes 36 and -36.87 becomes
        // -36.
        angle = (int) Math.toDegrees(Math.asin(sin));

        targetPoint.x = (int) x;
        targetPoint.y = (int) y;

        return angle;
    }

    /**
     * Makes the layout visible and runs moveLight 200 ms later through the layout's message queue,
     * so the positions read there come from after the visibility change.
     */
    public void showAt(final View view) {
        parentLayout.setVisibility(View.VISIBLE);
        parentLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveLight(view);
            }
        }, 200);

    }

    /**
     * The first call places a new ring and line directly; later calls animate the existing ring
     * from where it is to the new target over 300 ms.
     */
    private void moveLight(final View view) {
        // Local copy taken before updateTarget; its null check decides between first placement and
        // animation.
        final ImageView lightImage = this.lightImage;
        updateTarget(view);

        if (lightImage == null) {
            if (this.parentLayout != null && this.giftLine != null) {
                this.parentLayout.removeView(giftLine);
            }
            this.lightImage = new ImageView(context);
            int w = view.getWidth();
            int h = view.getHeight();
            // The ring is 1.25 times the target view, e.g. an 80x80 view gives a 100x100 ring
            // whose top-left margin is lightCenter minus 50 on each axis.
            int tw = (int) (w * 1.25f);
            int th = (int) (h * 1.25f);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tw, th);
            lp.setMargins(lightCenter.x - tw / 2, lightCenter.y - th / 2, 0, 0);
            this.lightImage.setLayoutParams(lp);
            this.lightImage.setImageResource(R.mipmap.circle_gift_light);
            this.parentLayout.addView(this.lightImage);
            drawLine();
        } else {

            final int w = view.getWidth();
            final int h = view.getHeight();

            final int tw = (int) (w * 1.25f);
            final int th = (int) (h * 1.25f);

            int startx = (int) lightImage.getX();
            final int endx = lightCenter.x - tw / 2 ;

            int startY = (int) lightImage.getY();
            final int endY = lightCenter.y - th / 2 - ZhiboUIUtils.dpToPx(view.getContext(), 0);

            final int deltaY = endY - startY;


            // Animates the horizontal distance itself, e.g. startx 100 and endx 250 run the value
            // from 0 to 150; y instead follows the animated fraction.
            ValueAnimator valAnim = ValueAnimator.ofFloat(0, endx - startx);
            valAnim.setDuration(300);
            final int finalStartx = startx;
            final int finalStartY = startY;
            valAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Stops updating once dismiss has cleared the ring while the animation is
                    // still running.
                    if (CircleGiftUtil.this.lightImage == null) {
                        return;
                    }
                    float animatedValue = (float) animation.getAnimatedValue();
                    float animatedFraction = animation.getAnimatedFraction();
                    Log.d("ValueAnimator", "animatedValue=" + animatedValue + "/animatedFraction=" + animatedFraction);
                    CircleGiftUtil.this.lightImage.setX(finalStartx + animatedValue);
                    CircleGiftUtil.this.lightImage.setY((float) (finalStartY + deltaY * animatedFraction));
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) CircleGiftUtil.this.lightImage.getLayoutParams();
                    if (lp != null) {
                        // Each frame moves the current size that fraction of the way toward the
                        // target size, measured from the size at that frame rather than from the
                        // start.
                        lp.width = (int) (CircleGiftUtil.this.lightImage.getWidth() + (tw - CircleGiftUtil.this.lightImage.getWidth()) * animatedFraction);
                        lp.height = (int) (CircleGiftUtil.this.lightImage.getHeight() + (th - CircleGiftUtil.this.lightImage.getHeight()) * animatedFraction);
                        CircleGiftUtil.this.lightImage.setLayoutParams(lp);
                    }
                    // Recomputing the line every frame keeps the line and the rotations following
                    // the moving ring.
                    updateLine(animatedFraction);
                    CircleGiftUtil.this.lightImage.setClickable(true);
                }
            });
            // The ring is not clickable when the animation starts; the first frame update makes it
            // clickable again.
            lightImage.setClickable(false);
            valAnim.start();

        }
    }

    /**
     * Takes the ring's current centre from its position and size, then recomputes the line end,
     * the edge point and the drawing in the same order as updateTarget.
     */
    private void updateLine(Float time) {
        int width = lightImage.getWidth();
        int height = lightImage.getHeight();
        float x1 = lightImage.getX();
        float y = lightImage.getY();
        int x = (int) (x1 + width / 2);
        y = (int) (y + height / 2);

        if (lightCenter == null) {
            lightCenter = new Point();
        }
        lightCenter.set(x, (int) y);
        computeLineEnd(lightCenter.x, lightCenter.y, anchorPoint.x, anchorPoint.y);
        calcEdgePoint(angle);
        drawLine();
    }

    /**
     * 计算光圈边缘的 最边缘点
     */
    private Point calcEdgePoint(int angle) {
        if (edgePoint == null) {
            edgePoint = new Point();
        }
        double rad = (Math.toRadians(angle));


        int x = 0;
        int y = 0;

        if (rad > 0) {
            //第一象限
            x = (int) (anchorPoint.x + ((Math.abs(Math.sin(rad)) * orbitRadius)));
            y = anchorPoint.y - (int) (Math.abs(Math.cos(rad)) * orbitRadius);
        } else if (rad < 0) {
            //第二象限
            x = anchorPoint.x - (int) (Math.abs(Math.sin(rad)) * orbitRadius);
            y = anchorPoint.y - (int) (Math.abs(Math.cos(rad)) * orbitRadius);
        } else {
            x = anchorPoint.x;
            y = anchorPoint.y - orbitRadius;
        }
        edgePoint.x = x;
        edgePoint.y = y;

        return edgePoint;
    }

    /**
     * 更新目标点
     */
    private void updateTarget(View view) {
        initAnchorPoint();
        computeLightCenter(view);
        computeLineEnd(lightCenter.x, lightCenter.y, anchorPoint.x, anchorPoint.y);
        calcEdgePoint(angle);
    }


    /**
     * Uses half the view's width as the offset on both axes from its window position, and stores
     * that half-width in itemRadius.
     */
    private Point computeLightCenter(View view) {
        if (lightCenter == null) {
            lightCenter = new Point();
        }
        itemRadius = view.getWidth() / 2;

        int[] itemLocation = new int[2];
        view.getLocationInWindow(itemLocation);
        itemLocation[1] = itemLocation[1] - ZhiboUIUtils.dpToPx(view.getContext(), 0);
        Log.d("itemClick", "iv_mai2 x=" + itemLocation[0] + ",y=" + itemLocation[1]);
        int x = itemLocation[0] + itemRadius;
        int y = itemLocation[1] + itemRadius;
        if (lightImage != null) {
            //如果已有光圈，则直接移动
        } else {
            y = y - ZhiboUIUtils.dpToPx(view.getContext(), 0);
        }
        lightCenter.set(x, y);
        return lightCenter;
    }


    /**
     * onGiftSend gets the gift with its count already set, the room id given to show, and 0 as the
     * last argument.
     */
    public interface OnCircleGiftListener {
        void onShow();

        void onGiftSend(ZhiboGift gift, long roomId, int i);

        void onDismiss();
    }


    /**
     * Opens the count popup under the picker; picking an entry sets the label, giftNum and the
     * selected gift's count, then closes the popup.
     */
    private void showGiftNumMenu() {
        giftNums = new ArrayList<>();
        giftNums = loadGiftNums();
        // No popup opens when the asset could not be read or holds no entries.
        if (giftNums == null || giftNums.size() <= 0) {
            return;
        }

        RelativeLayout pop_layout = (RelativeLayout) LayoutInflater.from(context).inflate(
                R.layout.pop_ciclre_gift_list, null, false);
        numRecycler = pop_layout.findViewById(R.id.recy_list);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) numRecycler.getLayoutParams();
        // The list is 95dp wide for Chinese and 160dp wide for other languages.
        lp.width = MultiLanguageUtil.getInstance().isChinese() ? ZhiboUIUtils.dpToPx(context, 95) : ZhiboUIUtils.dpToPx(context, 160);

        numAdapter = new GiftChooseAdapter(R.layout.item_text, giftNums);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        numRecycler.setLayoutManager(layoutManager);

        numRecycler.setAdapter(numAdapter);

        final PopupWindow popupWindow = new PopupWindow(pop_layout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));//需要给popupwindow设置一个背景，如果不给设置的话，弹窗的界面会获取焦点，但是点其他区域，弹窗不会消失。
        popupWindow.setOutsideTouchable(true);//点击外边消失
        popupWindow.setTouchable(true);//设置可以点击
        popupWindow.setContentView(pop_layout);
        showPopup(popupWindow, pop_layout, numSelLayout);
        numAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rela_num) {
                    // The position indexes giftNums, the same list the adapter was built from.
                    int i = giftNums.get(position).getNum();
                    giftNum = i;
                    numText.setText(i + "");
                    if (selectedGift != null) {
                        selectedGift.setGiftNum(giftNum);
                    }
                    popupWindow.dismiss();
                }
            }
        });


    }

    // Reads the selectable gift counts from the assets JSON for the current language
    private ArrayList<GiftChooseAdapter.GiftNum> loadGiftNums() {
        // Expects an object with a "giftchoose" array of {num, content}; on any exception it
        // returns the entries parsed before the failure, possibly none.
        ArrayList<GiftChooseAdapter.GiftNum> list = new ArrayList<>();
        try {
            AssetManager assets = context.getAssets();
            InputStreamReader inputReader = new InputStreamReader(assets.open(MultiLanguageUtil.getInstance().isChinese()
                    ? "giftchooselist.json" : "giftchooselist-en.json"), StandardCharsets.UTF_8);
            BufferedReader bufReader = new BufferedReader(inputReader);
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = bufReader.readLine()) != null) {
                result.append(line);
            }
            bufReader.close();
            inputReader.close();
            JSONArray jsonArray = new JSONObject(result.toString()).getJSONArray("giftchoose");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.getJSONObject(i);
                GiftChooseAdapter.GiftNum num = new GiftChooseAdapter.GiftNum();
                num.setNum(item.getInt("num"));
                num.setContent(item.getString("content"));
                list.add(num);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Shows the popup centred horizontally and 60dp above the bottom of the window;
     * viewParentLayout only supplies the window to show it in.
     */
    public void showPopup(PopupWindow popupWindow, View popContentView, View viewParentLayout) {
        popContentView.measure(0, 0);
        int measuredHeight = popContentView.getMeasuredHeight();
        int measuredWidth = popContentView.getMeasuredWidth();

        int[] location = new int[2];
        viewParentLayout.getLocationInWindow(location);

        popupWindow.showAtLocation(viewParentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, ZhiboUIUtils.dpToPx(context, 60));

    }


    /**
     * Creates the line view on first use and otherwise moves it between edgePoint and targetPoint,
     * then turns the pointer and the ring toward the current angle.
     */
    private void drawLine() {
        if (giftLine == null) {
            giftLine = new GiftLineView(context);
            giftLine.setxyab(edgePoint.x, edgePoint.y, targetPoint.x, targetPoint.y);
            parentLayout.addView(giftLine);
        } else {
            giftLine.setxyab(edgePoint.x, edgePoint.y, targetPoint.x, targetPoint.y);
        }

        if (pointImage != null) {
            // Each call starts the 50 ms rotation from 0 rather than from the current rotation.
            ObjectAnimator pointRotation = ObjectAnimator.ofFloat(pointImage, "rotation", 0, angle);
            pointRotation.setDuration(50);
            pointRotation.start();
        }
        if (lightImage != null) {
            ObjectAnimator lightRotation = ObjectAnimator.ofFloat(lightImage, "rotation", 0, angle);
            lightRotation.setDuration(50);
            lightRotation.start();
        }
    }


    public void setListener(OnCircleGiftListener listener) {
        this.listener = listener;
    }

    /**
     * Floats a 60dp copy of the gift image from the top of the gallery toward the light; nothing
     * happens while the picker is hidden.
     */
    public void playGiftAnim(ZhiboGift zhiboGift) {
        if (parentLayout == null) return;
        if (parentLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        final SimpleDraweeView giftView = new SimpleDraweeView(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ZhiboUIUtils.dpToPx(context, 60), ZhiboUIUtils.dpToPx(context, 60));
        lp.addRule(RelativeLayout.ALIGN_TOP, R.id.recycler_view_circle);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        giftView.setLayoutParams(lp);
        FrescoUtil.displayImage(context, zhiboGift.getWholePngUrl(), giftView, ScalingUtils.ScaleType.CENTER_CROP);
        giftView.setVisibility(View.VISIBLE);
        parentLayout.addView(giftView);

        final AnimatorSet fadeInAnim = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(giftView, "alpha", 0.5f, 1f);
        alpha.setDuration(100);

        ObjectAnimator sx = ObjectAnimator.ofFloat(giftView, "scaleX", 0.5f, 1f);
        sx.setDuration(100);

        ObjectAnimator sy = ObjectAnimator.ofFloat(giftView, "scaleY", 0.5f, 1f);
        sy.setDuration(100);
        fadeInAnim.playTogether(alpha, sx, sy);

        final AnimatorSet moveToLightCenter = new AnimatorSet();
        // Shifts the image by the offset from anchorPoint to lightCenter, taken when the animation
        // is built.
        ObjectAnimator translationX = ObjectAnimator.ofFloat(giftView, "translationX", giftView.getTranslationX(), lightCenter.x - anchorPoint.x);
        translationX.setDuration(600);

        ObjectAnimator translationY = ObjectAnimator.ofFloat(giftView, "translationY", giftView.getTranslationY(), lightCenter.y - anchorPoint.y);
        translationY.setDuration(600);
        moveToLightCenter.playTogether(translationX, translationY);

        final AnimatorSet fadeOutAnim = new AnimatorSet();
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(giftView, "alpha", 1f, 0f);
        alphaOut.setDuration(300);
        fadeOutAnim.playTogether(alphaOut);
        // Steps run in sequence through the listeners below: fade and scale in for 100 ms, move
        // for 600 ms, fade out for 300 ms, then the view is removed.
        fadeInAnim.start();


        // Cancelling any stage hides and removes the image, so no copy stays behind.
        fadeInAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (giftView != null) giftView.setVisibility(View.GONE);
                if (parentLayout != null) parentLayout.removeView(giftView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (moveToLightCenter != null) {
                    moveToLightCenter.start();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (giftView != null) giftView.setVisibility(View.VISIBLE);
            }
        });
        moveToLightCenter.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (fadeOutAnim != null) {
                    fadeOutAnim.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (giftView != null) giftView.setVisibility(View.GONE);
                if (parentLayout != null) parentLayout.removeView(giftView);
            }
        });


        fadeOutAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                if (giftView != null) giftView.setVisibility(View.GONE);
                if (parentLayout != null) parentLayout.removeView(giftView);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (giftView != null) giftView.setVisibility(View.GONE);
                if (parentLayout != null) parentLayout.removeView(giftView);
            }
        });

    }

    public GalleryRecyclerView getGalleryView() {
        return galleryView;
    }

    /**
     * Returns the field itself, so callers see later writes, including the reset to -1 in dismiss.
     */
    public int[] getSelectedIndex() {
        return lastIndex;
    }

    private int roomType;
    private long liveId;

    /**
     * 当前礼物窗口是否可见
     */
    public boolean isVisibleOnScreen() {
        return parentLayout != null && parentLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Reads the balance string and shows it formatted; text that is missing or not numeric leaves
     * the label unchanged.
     */
    public void refreshMoney() {
        try {
            long vitualRemain = Long.parseLong(UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, null, false));
            String s = ZhiboCustomUtil.formatMoney(context, vitualRemain);
            moneyText.setText(s);
            moneyText.invalidate();
        } catch (Exception e) {

        }
    }

    /**
     * Creates one callback on first use and passes it with the request; the callback refreshes the
     * label through refreshMoney.
     */
    public void loadUserBalance(Context context) {
        UtilLog.log("useraccount", "getUserBalance");
        if (acountCallBack == null) {
            acountCallBack = new AcountCallBack(this);
        }
        UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, acountCallBack, true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int resId = group.getId();
        if (resId == R.id.rdogp_gift_sort) {
            if (checkedId == R.id.rdobtn_gift_hot) {
                //当前
                return;
            } else if (checkedId == R.id.rdobtn_gift_personalized) {
                //普通礼物
                resId = 10;
            } else if (checkedId == R.id.rdobtn_gift_beibao) {
                //背包
                resId = 11;
            } else if (checkedId == R.id.rdobtn_gift_shop) {
                //商城
                resId = 12;
            } else {
                resId = 0;
            }
            EventBus.getDefault().post(new EventSwitchGiftDialog(liveId, streamId, userId, roomType, false, resId));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rela_gift_num_sel:
                // The count menu opens only for a selected gift that is not big, NO1 or face and
                // whose property differs from the tested value.
                if (this.selectedGift != null && !this.selectedGift.isBigGift()
                        && !this.selectedGift.isNO1Gift() && !this.selectedGift.isFaceGift()
                        && this.selectedGift.getGift_property() != 0x0000003d
                        ) {
                    showGiftNumMenu();
                }
                break;
            case R.id.tv_recharge:
                // Opens recharge with the balance string read at that moment.
                GiftDialog.showRecharge(context, UserSet.instatnce().getCurUserAcount()
                        .getTotalVitualRemain(context, null, false));
                break;
            default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGiftData(GiftBeans data) {
        if (data == null || data.getGifts() == null || data.getGifts().size() <= 0) {
            return;
        }
        gifts.clear();
        gifts.addAll(((Gift) data.getGifts().get(0)).getGift_item());
        selectedGift = gifts.get(0);
        giftAdapter.notifyDataSetChanged();
        if (firstLoad) {
            // Same starting position as in initGiftGallery, applied only to the first non-empty
            // list so later updates keep the user's scroll.
            int finalP = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2 % gifts.size());
            layoutManager.scrollToPositionWithOffset(finalP, -ZhiboUIUtils.dpToPx(context, 30));
            firstLoad = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserAcount(UpdateUserAcount data) {
        if (data == null) return;
        refreshMoney();
    }

    /**
     * orbitRadius is recomputed on each call, while the anchor centre is measured only once.
     */
    private void initAnchorPoint() {
        orbitRadius = ZhiboUIUtils.dpToPx(context, 86) / 2;
        if (anchorPoint == null) {
            anchorPoint = new Point();
        }
        // Measures again while either coordinate is still 0, for example if the pointer had not
        // been laid out on an earlier call.
        if (anchorPoint.x == 0 || anchorPoint.y == 0) {
            int[] anchorLocation = new int[2];
            pointImage.getLocationInWindow(anchorLocation);
            anchorLocation[1] = anchorLocation[1] - ZhiboUIUtils.dpToPx(pointImage.getContext(), 0);
            anchorPoint.x = anchorLocation[0] + orbitRadius;
            anchorPoint.y = anchorLocation[1] + orbitRadius;
        }
    }

    /**
     * Holds the picker only through a WeakReference, so a pending balance request does not keep it
     * alive.
     */
    private static class AcountCallBack implements Runnable {
        WeakReference<CircleGiftUtil> util;

        public AcountCallBack(CircleGiftUtil util) {
            this.util = new WeakReference<>(util);
        }

        @Override
        public void run() {
            try {
                // Once the picker is collected, get() returns null and the resulting exception is
                // caught and dropped.
                util.get().refreshMoney();
            } catch (Exception e) {

            }
        }
    }
}

/*
 * Builds the whole panel in code in onCreate and fills it through EventBus. onShow registers and
 * starts GiftMananger.loadGifts, and onGiftsLoaded later receives the GiftBeans, rebuilds the
 * category tabs and shows one category in the grid. The gift grid, backpack and shop share one
 * FrameLayout, and showCategory, showBeibao and showShopping each make one of them visible.
 * selectedGift is the single selection: it is cleared whenever the shown list changes, and the
 * send button passes it with its count to the listener.
 */
package com.brirovio.sina.libcommon.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirovio.sina.libcommon.R;
import com.brirovio.sina.libcommon.adapter.GiftGridAdapter;
import com.brirovio.sina.libcommon.beibao.BeibaoWrap;
import com.brirovio.sina.libcommon.info.Gift;
import com.brirovio.sina.libcommon.info.GiftBeans;
import com.brirovio.sina.libcommon.info.GiftCount;
import com.brirovio.sina.libcommon.info.UserSet;
import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.brirovio.sina.libcommon.shopping.ShoppingWrap;
import com.brirovio.sina.libcommon.utils.gift.GiftMananger;
import com.brirovio.sina.libcommon.zhiboentity.GiftBeibaoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel: gift categories from GiftMananger, a grid of the chosen category, the balance and
 * the receiver. Send hands the selected gift to the listener, which sends it. Two more tabs show
 * the backpack (BeibaoWrap; a backpack gift it sends goes to the listener the same way) and the
 * shop (ShoppingWrap); tab 11 opens on the backpack, 12 on the shop.
 */
public class GiftDialog extends Dialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    private final Context context;
    /**
     * Null after release, and every callback checks it, so events that arrive after release are
     * dropped.
     */
    private OnGiftDialogListener listener;
    /**
     * Holds only categories that have a gift list, so a tab's position in categoryLayout equals
     * its index here.
     */
    private final List<Gift> categories = new ArrayList<>();
    /**
     * The same list object is given to GiftGridAdapter, so it is always changed in place and then
     * followed by notifyDataSetChanged, never replaced.
     */
    private final List<ZhiboGift> shownGifts = new ArrayList<>();
    private GiftGridAdapter adapter;
    private RecyclerView giftGrid;
    private BeibaoWrap beibaoWrap;
    private ShoppingWrap shoppingWrap;
    private LinearLayout categoryLayout;
    private TextView balanceText;
    private TextView receiverText;
    /**
     * Points into shownGifts. Its checked flag and count are reset when another gift is selected.
     */
    private ZhiboGift selectedGift;
    private int giftType;
    /**
     * Passed to loadGifts; a null room code becomes an empty string.
     */
    private String giftKey = "";
    /**
     * Read in onShow and onGiftsLoaded. Values other than 11 and 12 also serve as the first
     * category index, falling back to 0 when out of range.
     */
    private int tab;
    private long receiverId;
    private String receiverName = "";
    /**
     * Null until setBalance is called; while it is null, onShow shows the account's remaining
     * coins instead.
     */
    private String balance;

    /**
     * Runs the gift dialog's callbacks; each has an empty default so callers override what they use.
     */
    public interface OnGiftDialogListener {
        default void onShow(DialogInterface dialog) {
        }

        default void onDismiss(DialogInterface dialog, ZhiboGift gift) {
        }

        default void onDialogDismiss(DialogInterface dialog) {
        }

        default void onGiftClick(DialogInterface dialog, ZhiboGift gift) {
        }

        default void onSendGift(ZhiboGift gift, long receiverId, int count) {
        }
    }

    public GiftDialog(Context context) {
        super(context);
        this.context = context;
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public static void showDialog(Activity activity) {
        new GiftDialog(activity).show();
    }

    public static void showRecharge(Context context, String balance) {
        RoomChongWebDialog dialog = new RoomChongWebDialog(context, R.style.MyDialog2, false);
        dialog.setUrl("0");
        dialog.show();
    }

    /**
     * Tells the user the coins are not enough and offers the recharge page.
     */
    public static void showRechargeTip(final Activity activity) {
        // A null or finishing activity cannot host a dialog, so the tip is dropped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("余额不足，是否去充值？")
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showRecharge(activity, null);
                    }
                })
                .show();
    }

    public static void showLessBalance(Activity activity) {
        showRechargeTip(activity);
    }

    public void setOnGiftDialogListener(OnGiftDialogListener listener) {
        this.listener = listener;
    }

    public void setRoomInfo(int giftType, String roomCode, boolean audio) {
        this.giftType = giftType;
        this.giftKey = roomCode == null ? "" : roomCode;
    }

    public void setRoomInfoWithTab(int giftType, String roomCode, boolean audio, int tab) {
        setRoomInfo(giftType, roomCode, audio);
        this.tab = tab;
    }

    public void setScene(int giftType, String giftKey) {
        setRoomInfo(giftType, giftKey, false);
    }

    public void showGifts(int giftType, String giftKey, boolean manageable) {
        setRoomInfo(giftType, giftKey, false);
        show();
    }

    public void setReceiver(long receiverId, String receiverName, int photoNum) {
        this.receiverId = receiverId;
        this.receiverName = receiverName == null ? "" : receiverName;
        // May be called before or after the views exist: the name is always kept, and it is also
        // shown at once when receiverText exists.
        if (receiverText != null) {
            receiverText.setText(this.receiverName);
        }
    }

    public void setBalance(long balance) {
        this.balance = String.valueOf(balance);
        if (balanceText != null) {
            balanceText.setText(this.balance);
        }
    }

    /**
     * Clears only the data; the category tabs already built stay until the next GiftBeans arrives.
     */
    public void resetGiftList() {
        categories.clear();
        shownGifts.clear();
        selectedGift = null;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void release() {
        // Unregisters here as well as in onDismiss, so release works whether or not the dialog was
        // dismissed first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Both wraps are created together in onCreate, so one null check covers both; before
        // onCreate nothing is released.
        if (beibaoWrap != null) {
            beibaoWrap.release();
            shoppingWrap.unregister();
        }
        listener = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features are fixed
        // once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#222222"));

        LinearLayout tabRow = new LinearLayout(context);
        HorizontalScrollView tabs = new HorizontalScrollView(context);
        categoryLayout = new LinearLayout(context);
        tabs.addView(categoryLayout);
        // A width of 0 with weight 1 lets the scrolling category strip take all the space the
        // backpack and shop tabs leave.
        tabRow.addView(tabs, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView beibaoTab = createText(context.getString(R.string.sort_beibao));
        beibaoTab.setId(R.id.rdobtn_beibao);
        beibaoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBeibao();
            }
        });
        tabRow.addView(beibaoTab);
        TextView shopTab = createText(context.getString(R.string.sort_shop));
        shopTab.setId(R.id.rdobtn_gift_shop);
        shopTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShopping();
            }
        });
        tabRow.addView(shopTab);
        root.addView(tabRow);

        FrameLayout content = new FrameLayout(context);
        RecyclerView recyclerView = new RecyclerView(context);
        giftGrid = recyclerView;
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // giftType is read here, when the dialog is first shown, so setRoomInfo must come before
        // the first show for the adapter to get it.
        adapter = new GiftGridAdapter(context, giftType, shownGifts);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                selectGift(position);
            }
        });
        recyclerView.setAdapter(adapter);
        content.addView(recyclerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dp(220)));
        // The backpack layout stays uninflated in the stub until it is needed; BeibaoWrap is given
        // the stub.
        ViewStub beibaoStub = new ViewStub(context, R.layout.viewstub_vs_beibao);
        beibaoStub.setId(R.id.vs_beibao);
        content.addView(beibaoStub);
        beibaoWrap = new BeibaoWrap(beibaoStub);
        View shoppingView = LayoutInflater.from(context).inflate(R.layout.layout_gift_shopping, content, false);
        content.addView(shoppingView);
        shoppingWrap = new ShoppingWrap(shoppingView);
        // The shop starts hidden, so the grid is what shows first.
        shoppingWrap.setVisible(false);
        root.addView(content);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        balanceText = createText("");
        bottom.addView(balanceText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        receiverText = createText(receiverName);
        bottom.addView(receiverText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView sendButton = createText("赠送");
        sendButton.setBackgroundColor(Color.parseColor("#FF3B7F"));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelected();
            }
        });
        bottom.addView(sendButton);
        root.addView(bottom);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onShow runs after onCreate, so the views exist here, and a receiver or balance set
        // earlier is applied now.
        receiverText.setText(receiverName);
        if (balance != null) {
            balanceText.setText(balance);
        } else {
            // The Runnable rewrites the text later, but only while no balance has been set, so an
            // explicit setBalance is never overwritten.
            balanceText.setText(UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, new Runnable() {
                @Override
                public void run() {
                    if (balanceText != null && balance == null) {
                        balanceText.setText(UserSet.instatnce().getCurUserAcount().getTotalVitualRemain(context, null, false));
                    }
                }
            }, false));
        }
        // Results arrive as GiftBeans through EventBus in onGiftsLoaded, which is why registration
        // comes before this call.
        GiftMananger.getInstance().loadGifts(context, giftType, giftKey);
        // Switching here, before the gifts arrive, hides the grid, and onGiftsLoaded checks that.
        if (tab == 11) {
            showBeibao();
        } else if (tab == 12) {
            showShopping();
        }
        if (listener != null) {
            listener.onShow(dialog);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (listener != null) {
            // selectedGift may be null; the listener receives the last selection, if any.
            listener.onDismiss(dialog, selectedGift);
            listener.onDialogDismiss(dialog);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftsLoaded(GiftBeans beans) {
        categories.clear();
        if (beans != null && beans.getGifts() != null) {
            for (Gift gift : beans.getGifts()) {
                if (gift != null && gift.getGift_item() != null) {
                    categories.add(gift);
                }
            }
        }
        categoryLayout.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            final int index = i;
            TextView title = createText(categories.get(i).getCategory_name());
            title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCategory(index);
                }
            });
            categoryLayout.addView(title);
        }
        // Fills the grid only when it is the visible page or the opening tab was neither backpack
        // nor shop, so late gifts do not pull the user away. Example: with 5 categories, tab 2
        // shows category 2 and tab 7 shows category 0.
        if (giftGrid.getVisibility() == View.VISIBLE || (tab != 11 && tab != 12)) {
            showCategory(tab < categories.size() ? tab : 0);
        }
    }

    private void showCategory(int index) {
        giftGrid.setVisibility(View.VISIBLE);
        beibaoWrap.hide();
        shoppingWrap.setVisible(false);
        shownGifts.clear();
        selectedGift = null;
        // An out-of-range index leaves the grid empty instead of failing.
        if (index >= 0 && index < categories.size()) {
            shownGifts.addAll(categories.get(index).getGift_item());
            for (ZhiboGift gift : shownGifts) {
                // Every gift is reset because the objects come from the shared categories and may
                // still carry marks from an earlier selection.
                gift.setChecked(false);
                gift.setGiftCountEnum(GiftCount._0);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void selectGift(int position) {
        if (position < 0 || position >= shownGifts.size()) {
            return;
        }
        if (selectedGift != null) {
            selectedGift.setChecked(false);
            selectedGift.setGiftCountEnum(GiftCount._0);
        }
        selectedGift = shownGifts.get(position);
        selectedGift.setChecked(true);
        // Keeps a count already chosen for this gift; a fresh pick starts at one.
        if (selectedGift.getGiftCountEnum() == GiftCount._0) {
            selectedGift.setGiftCountEnum(GiftCount._1);
        }
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onGiftClick(this, selectedGift);
        }
    }

    private void sendSelected() {
        if (selectedGift == null || listener == null) {
            return;
        }
        // A gift number of zero or less is sent as one.
        int count = selectedGift.getGiftNum() > 0 ? selectedGift.getGiftNum() : 1;
        listener.onSendGift(selectedGift, receiverId, count);
    }

    private void showBeibao() {
        giftGrid.setVisibility(View.GONE);
        // With the selection cleared, the send button does nothing until a grid gift is picked
        // again.
        selectedGift = null;
        shoppingWrap.setVisible(false);
        // The receiver is passed again each time, so the backpack sends to whoever is current.
        beibaoWrap.setReceiver(receiverId, receiverName, 0);
        beibaoWrap.show();
    }

    private void showShopping() {
        giftGrid.setVisibility(View.GONE);
        selectedGift = null;
        beibaoWrap.hide();
        shoppingWrap.setVisible(true);
    }

    /**
     * A backpack gift to send (BeibaoGift posts the selected one): sent as the catalogue's gift,
     * marked as from the backpack with the count held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBeibaoGiftSend(GiftBeibaoBean bean) {
        // The event only gives an id, so the full gift comes from the catalogue; the event is
        // dropped when that gift is not loaded.
        ZhiboGift catalogueGift = GiftMananger.getInstance().getGift(bean.getGift_id());
        if (catalogueGift == null || listener == null) {
            return;
        }
        ZhiboGift gift = (ZhiboGift) catalogueGift.clone();
        gift.setBeibao(true);
        gift.setBeibaoNum(bean.getGift_num());
        gift.setGiftNum(bean.getGiftNum());
        gift.setExpire_ts(bean.getExpire_ts());
        // Unlike the send button, this takes the count straight from the bean, with no minimum of
        // one.
        listener.onSendGift(gift, receiverId, gift.getGiftNum());
    }

    private TextView createText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(10), dp(12), dp(10));
        return view;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, and adding 0.5 gives 28.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

/*
 * Shows gift notices in three fixed animation slots, and grows a floating PeriscopeView on each
 * like event. play feeds ShowGift, which records the gift in a GiftCountMgr and then reuses a
 * matching busy slot or takes an idle one. Slots, counts and the EventBus registration are made in
 * initEffects and torn down by release.
 */
package cn.valratia.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.brirovio.sina.libcommon.event.EventLike;
import com.brirovio.sina.libcommon.info.InfoGiftNotify;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.widget.ownerdraw.GiftCountMgr;
import com.brirovio.sina.libcommon.widget.ownerdraw.IGiftEffect;
import com.brirovio.sina.libcommon.widget.ownerdraw.MainSurfaceView;
import com.brirovio.sina.libcommon.widget.ownerdraw.OwnerDraw;
import com.brirovio.sina.libcommon.widget.ownerdraw.ui.GiftEffect;
import com.brirovio.sina.libcommon.widget.ownerdraw.ui.PeriscopeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GiftEffectView extends MainSurfaceView implements IGiftEffect{

    private GiftEffect[] effects = null;

    private boolean bInit = false;

    private GiftCountMgr countMgr;

    public void setChatView(boolean visible) {
    }



  private void StartEffect(Context context, int index, long init_User, int Photo_Id, long dest_User, int gift_Id, String from_Name, String dest_Name,int state, long GiftCount ) {
      effects[index].show(context, init_User,Photo_Id, dest_User, gift_Id, from_Name,dest_Name, GiftCount,state,false);
  }

    // 返回 true 表示没有可用的礼物位
    private boolean ShowGift(Context context, long init_User, int Photo_Id, long dest_User, String from_Name, String dest_Name, int gift_Id, int state,int AallCount) {
        // The gift is counted even while muted, so the running count keeps growing; the returned
        // count is what a slot shows.
        int alContinuousCount = countMgr.addGiftCount(gift_Id, init_User, dest_User, AallCount, true);

      if ( mIsPaused ) return false;

        boolean hasSame = false;
        // Slots are scanned from 2 down to 0, and a busy slot with the same sender, gift id and
        // receiver name is shown again with the new count.
        for (int count = 2; count > -1; count--) {
            if (effects[count].isBusy() && effects[count].isSameGift(init_User, gift_Id, dest_Name)){

                StartEffect(context, count, init_User,Photo_Id, dest_User, gift_Id, from_Name,dest_Name, state,alContinuousCount);

                hasSame = true;
                break;
            }
        }

        if (hasSame) return false;

        // Otherwise the highest-indexed idle slot is used; if all three are busy, nothing is shown
        // and true is returned.
        for (int count = 2; count >= 0; count--) {
            if (effects[count].isIdle()) {
                StartEffect(context, count, init_User, Photo_Id, dest_User, gift_Id, from_Name,dest_Name, state, alContinuousCount);
                return false;
            }
        }

        return true;
    }

    public GiftEffectView(Context context) {
        super(context);
        initEffects(context);

    }

    public GiftEffectView(Context context, AttributeSet attr) {
        super(context, attr);
        initEffects(context);

    }

    public GiftEffectView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initEffects(context);
    }


    public void stopAll(boolean changeAnchor) {
        try{
        // Any exception is swallowed, so a failure in one slot skips the rest.
        for (int i = 0; i <= 2; i++){
            effects[i].reset();
        }
        // Counts are cleared only when changeAnchor is true; setMuted passes false, so they
        // survive muting.
        if (changeAnchor && countMgr != null) {
            countMgr.release();
        }
        } catch (Exception ex){

        }
    }

    public void initEffects(Context context) {
        // OwnerDraw.init runs on every call; bInit only stops the slots, counts and registration
        // from being made twice.
        OwnerDraw.init(context);

        if (bInit) return;
        bInit = true;

        effects = new GiftEffect[3];

        // The slots differ only in y, which steps by 65 from 85 to 215.
        GiftEffect effect0 = new GiftEffect(context, 15, 85, 190.0f, 50.0f,4);
        GiftEffect effect1 = new GiftEffect(context, 15, 150, 190.0f, 50.0f,4);
        GiftEffect effect2 = new GiftEffect(context, 15, 215, 190.0f, 50.0f,4);

        effects[0] = effect0;
        effects[1] = effect1;
        effects[2] = effect2;

        countMgr = new GiftCountMgr();

        EventBus.getDefault().register(this);
    }


     private PeriscopeView periscopeView;

    @Override
    public void setGiftType(boolean bGift) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkSend(EventLike event) {
        OwnerDraw.boostFps();
        // Created once on a later main-thread pass, and only when a root view is present; its
        // position uses this view's size at that time.
        this.post(new Runnable() {
            @Override
            public void run() {
                if (getBaseRootView() == null)
                    return;

                if (GiftEffectView.this.periscopeView == null) {
                    GiftEffectView.this.periscopeView = new PeriscopeView(0.0f, 0.0f, 130.0f, 250.0f);
                    GiftEffectView.this.periscopeView.setX(GiftEffectView.this.getWidth()-OwnerDraw.dpToPx(140.0f), 0);
                    GiftEffectView.this.periscopeView.setY(GiftEffectView.this.getHeight()-OwnerDraw.dpToPx(310.0f), 0);
                    GiftEffectView.this.addView(GiftEffectView.this.periscopeView);
                }

                GiftEffectView.this.periscopeView.computeAlpha();
            }
        });
    }

    @Override
    public void setPaused(boolean paused) {
        // This only lifts the view 60 dp; it leaves mIsPaused alone, and only setMuted sets that.
        int y = 0;
        if (paused) {
            y = -60;
        }

        this.setTranslationY(ZhiboUIUtils.dpToPx(getContext(), (float) y));
    }

    private boolean mIsPaused;


    @Override
    public boolean play(Context context, InfoGiftNotify gift) {

      return   ShowGift(context, gift.getAi64UserFrom(),gift.getPhotoId(), gift.getAi64UserTo(), gift.getAszFromName(),gift.getAszDestName(), gift.getAiGiftID(),gift.getState(),gift.getAiUseCount());
    }

    @Override
    public void setMuted(boolean muted) {
        // While muted, ShowGift returns false without showing anything.
        this.mIsPaused = muted;
        if (mIsPaused) {
            this.stopAll(false);
        }

        for (GiftEffect effect: effects) {
            effect.setPaused(mIsPaused);
        }
    }

    @Override
    public void release() {
        // Slots are reset before being released, and the unregister matches initEffects.
        setMuted(true);

        for (int count = 0; count <= 2; count++) {
            effects[count].release();
        }

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void stop() {

    }
}

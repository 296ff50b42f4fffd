/*
 * Drives a two-page auto-scrolling pager and moves the activity banner as a side panel shows and
 * hides. init must run first, because it builds the pages and the Handler that the other methods
 * use. The Handler carries two messages. Message 1 advances the pager every five seconds. Message
 * 2, sent one second after a show or hide, moves or resets the banner and changes the chat height.
 */
package cn.valratia.zhiboactivity.connectmic;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.valratia.eventbus.EventOpenHourList;
import cn.valratia.widget.DirectionalViewPager;
import cn.valratia.zhiboui.ZhiboChatView;

import com.brirovio.sina.libcommon.utils.UtilWindow;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.zhifu.live.R;

import org.greenrobot.eventbus.EventBus;

public class UIPosChangeWrap implements View.OnClickListener, Handler.Callback {

    private UIPosChangeAdapter adapter;
    private DirectionalViewPager viewPager;
    private View weekStartView;
    private View hourListView;
    /**
     * Page index for auto-advance; it only grows while the panel is shown and is reset to 0 when
     * the panel hides.
     */
    private int currentPage=0;
    private View rootView;
    private ZhiboChatView chatView;
    private ImageView settingsIcon;
    private Handler handler;
    /**
     * True between onPanelShown and onPanelHidden; banner visibility changes are ignored
     * otherwise.
     */
    private boolean visible;
    private View timeView;

    public void onPanelHidden() {
        currentPage=0;
        visible=false;
        // Stops the auto-advance; the count is 2 once init has run.
        if(adapter.getCount()>1){
            handler.removeMessages(1);
        }
        if(handler!=null){
            Message message = handler.obtainMessage(2);
            // arg1 2 selects the reset branch in handleMessage.
            message.arg1=2;
            handler.sendMessageDelayed(message,1000);
        }
        timeView.setVisibility(View.VISIBLE);
    }

    public void init(Activity context, View rootView, View rlFloatBtn, ZhiboChatView chatView) {
        viewPager= (DirectionalViewPager) rlFloatBtn;
        this.rootView = rootView;
        this.chatView = chatView;
        timeView = context.findViewById(R.id.tv_fbtime);
        adapter=new UIPosChangeAdapter();
        weekStartView= LayoutInflater.from(context).inflate(R.layout.include_9mic_weekstart,null,false);
        adapter.addView(weekStartView);
        weekStartView.setOnClickListener(this);
        hourListView=LayoutInflater.from(context).inflate(R.layout.include_9mic_hourlist,null,false);
        adapter.addView(hourListView);
        hourListView.setOnClickListener(this);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        handler=new Handler(this);
        settingsIcon = (ImageView) (this.rootView.findViewById(R.id.iv_zhibo_set));
    }

    public void setSettingsVisible(boolean visible) {
        settingsIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showBanner() {
        setBannerVisibility(View.VISIBLE);
    }


    public void onPanelShown() {
        visible =true;
        if(adapter.getCount()>1){
            // Starts auto-advance five seconds after showing, only when there is more than one
            // page.
            handler.sendEmptyMessageDelayed(1,5000);
        }
        if(handler!=null){
            Message message = handler.obtainMessage(2);
            // arg1 1 selects the move branch in handleMessage.
            message.arg1=1;
            handler.sendMessageDelayed(message,1000);
        }
        timeView.setVisibility(View.GONE);
    }

    public void hideBanner() {
        setBannerVisibility(View.GONE);
    }

    private void setBannerVisibility(int visible) {
        if (!this.visible) {
            return;
        }

        RelativeLayout bannerView = (RelativeLayout) rootView.findViewById(R.id.rl_web_huodong_banner);

        if (bannerView == null) {
            return;
        }

        bannerView.setVisibility(visible);
    }

    private void moveBannerToMic() {
        RelativeLayout bannerView = (RelativeLayout) rootView.findViewById(R.id.rl_web_huodong_banner);
        if (bannerView == null) {
            return;
        }
        // A positive X translation means the banner has already been moved, so it is not moved
        // twice.
        if (bannerView.getTranslationX() > 0) {
            return;
        }
        ConstraintLayout micView = (ConstraintLayout) rootView.findViewById(R.id.cly_con_mic);
        Rect bannerRect = UtilWindow.getViewRect(bannerView);
        Rect micRect = UtilWindow.getViewRect(micView);
        // Aligns the banner's right edge with the mic area and puts its bottom 7 dp above the mic
        // top. E.g. mic right 1000 and top 800, banner right 700, top 300 and height 100, and 7 dp
        // as 21 px: X is 300 and Y is 800-300-100-21 = 379.
        int ltx = micRect.right - bannerRect.right;
        int lty = micRect.top - bannerRect.top;
        lty -= bannerRect.height();
        lty-=ZhiboUIUtils.dpToPx(rootView.getContext(),7);
        bannerView.setTranslationY(lty);
        bannerView.setTranslationX(ltx);
    }

    public void resetBanner() {
        RelativeLayout bannerView = (RelativeLayout) rootView.findViewById(R.id.rl_web_huodong_banner);

        if (bannerView == null) {
            return;
        }
        bannerView.setTranslationY(0);
        bannerView.setTranslationX(0);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 1:
                // Advances one page and re-posts itself, so it repeats every five seconds until
                // onPanelHidden removes it.
                currentPage++;
                viewPager.setCurrentItem(currentPage,true);
                handler.sendEmptyMessageDelayed(1,5000);
                break;
            case 2:
                if(msg.arg1==1) {
                    moveBannerToMic();
                    chatView.updateChatHeight(2);
                } else {
                    resetBanner();
                    chatView.updateChatHeight(0);
                }
                break;

        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
    @Override
    public void onClick(View v) {
        // Only a click on a view with the hour-list id posts the open event; other clicks are
        // ignored.
        if(v.getId()==R.id.ll_9_mic_hour_list){
            EventBus.getDefault().post(new EventOpenHourList());
        }
    }

}

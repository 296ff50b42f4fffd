/*
 * Base for the viewer-side connect-mic logic, with abstract hooks for paging, timing, anchor
 * clicks and connection state. It registers itself with EventBus when constructed, so each
 * instance receives mic-click events on the main thread and passes them to handleMicClick until
 * unregister is called.
 */
package cn.valratia.zhiboactivity.connectmic;

import android.app.Activity;
import android.view.View;

import cn.valratia.zhiboactivity.connectmic.videolib.EventMicClick;

import com.brirovio.sina.libcommon.zhiboentity.ZhuboInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseLookConnectMicLogic {
    public BaseLookConnectMicLogic() {
        EventBus.getDefault().register(this);
    }

    public abstract void onScroll(float dx, float dy);
    public abstract void onPageChanged(int position);

    public abstract void onTimeUpdate(long second);

    public abstract void onAnchorClick(Activity context, View itemView, ZhuboInfo.AnchorInfo item);

    public abstract void handleMicClick(EventMicClick event);

    public abstract void setMicEnabled(boolean enabled);
    public abstract boolean isConnected();
    public abstract boolean isMicOn();

    /**
     * Call this when the logic is dropped, since the constructor's registration keeps this
     * instance on the bus.
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMicClick(EventMicClick event) {
        handleMicClick(event);
    }

    public abstract void onConnected();
    public abstract void onDisconnected();
}

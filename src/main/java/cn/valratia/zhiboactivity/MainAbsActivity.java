/*
 * Declares what the main screens must provide: their main live fragment, a layout, handling of
 * room entry from a given source type, and toggling a status view. The constants supply shared
 * keys and the two room-entry type codes.
 */
package cn.valratia.zhiboactivity;

import android.widget.RelativeLayout;

import cn.valratia.zhibofragment.ZhiboAbsFragment;

import com.brirovio.sina.libcommon.mananger.FragmentActivityEx;

public abstract  class MainAbsActivity extends FragmentActivityEx {
    /**
     * 2 × 60 × 60 × 1000 = 7,200,000 ms, that is two hours.
     */
    public static final long TIMESPACE = 2 * 60 * 60 * 1000;
    public static final String GIFTCACHE = "GIFTCACHE";
    public static final String GET_GIFT_TIME = "GET_GIFT_TIME";
    public static final String TAG_LOAD_ANCHOR = "LOAD_ANCHOR";
    public static final int ENTER_ROOM_TYPE_FENGBO_KOULING = 0;
    public static final int ENTER_ROOM_TYPE_FROM_AD = 1;

    public abstract ZhiboAbsFragment getMainfragment();
    public abstract RelativeLayout getIv_zhibo_l();

    public abstract void checkFromAdToLookroom(int type);
    public abstract void setStatusVisiable(boolean visable);
}

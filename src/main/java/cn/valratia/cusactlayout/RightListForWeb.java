/*
 * Fetches a right-side list over HTTP when the ad switch is on, filters it, and binds the
 * remaining groups to a ListView through FatherAdapter. The request URL is built from the local
 * user's id and token and the device MAC. The response is parsed with Gson and delivered through a
 * weak reference, so a pending request does not keep this object alive. hasData becomes true only
 * once a non-empty adapter is attached, and the adapter's handler then gets a message one minute
 * later.
 */
package cn.valratia.cusactlayout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.valratia.cusactlayout.interf.FatherAdapter;

import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.UtilSwitch;
import com.brirovio.sina.libcommon.utils.web.IHttpClient;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.AnimationDrawablePlay;
import com.brirovio.sina.libcommon.zhiboentity.RightListInfo;
import com.brirovio.sina.libcommon.zhiboentity.ZhiboContext;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class RightListForWeb {
    private FatherAdapter adapter;

    /**
     * Cleared at the start of each response and set only after the adapter is attached.
     */
    public boolean hasData;
    private List<RightListInfo.DataResult> rightList;
    public boolean hidden;
    private Context context;
    private ListView listView;

    /**
     * Leaves context and listView null and sends no request.
     */
    public RightListForWeb() {}

    public RightListForWeb(Context context, ListView listView) {
        this.context=context;
        this.listView=listView;
        hasData = false;

        if (UtilSwitch.getInstance().isAdVisable()) {
            requestRightList();
        }
    }

    /**
     * The format arguments fill the URL template in this order: user id, token, MAC.
     */
    private void requestRightList(){
        String  url = String.format(ZhiboContext.URL_FOR_RIGHTLIST_NEW,
                AppKernelManager.localUser.getAiUserId(),
                AppKernelManager.localUser.getToken(),
                ZhiboContext.getMac());
        IHttpClient httpClient = IHttpClient.create();
        httpClient.setUrl(url);
        httpClient.setListener(new AnchorCallBack(new WeakReference<RightListForWeb>(this)));
        httpClient.execute();
    }

    /**
     * Only stops the adapter's timer; no data is requested again.
     */
    public void refreshAdapter(){
        if(adapter!=null) adapter.stopTimer();
    }

    /**
     * 请求锚点的回调
     */
    private static class AnchorCallBack extends URLListner<RightListInfo>{
        WeakReference<RightListForWeb> ref;
        public AnchorCallBack(WeakReference<RightListForWeb> ref) {
            this.ref = ref;
        }

        @Override
        public void onData(RightListInfo result) {

            // If this object has already been collected, the result is dropped.
            if(ref.get() !=null){
                ref.get().onListReceived(result);
            }

        }

        /**
         * Returns null when Gson fails, which onListReceived treats as having no data.
         */
        @Override
        public RightListInfo parse(String json) {
            RightListInfo rightListInfo = null;
            try {
                rightListInfo = GsonTools.fromJson(json, RightListInfo.class);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return rightListInfo;
        }
    }

    /**
     * 新 广告 列表
     */
    public void onListReceived(RightListInfo info) {
        hasData=false;
        if(info==null) return;
        // Only response code "2" is accepted; any other code leaves the previous list and adapter
        // untouched.
        if ("2".equals(info.code))
            rightList = info.info;
        else
            return;
        if (rightList == null || rightList.size() <= 0) return;

        // Removes entries in place from the response's list. Entries with client_type "1" or with
        // empty data go. The i-- rechecks the entry that shifts into slot i. Example [A(type 1),
        // B(type 1), C]: i=0 removes A, i goes to -1 and back to 0, removes B, then i=0 keeps C.
        for (int i = 0; i < rightList.size(); i++) {
            if("1".equals(rightList.get(i).client_type)
                    || rightList.get(i).data == null
                    || rightList.get(i).data.size() == 0){
               rightList.remove(i);
               i--;
            }
        }

        if (rightList == null || rightList.size() <= 0) return;
        adapter = new FatherAdapter(context,rightList,listView);
        // An adapter with no child rows stops here, so nothing is attached and hasData stays
        // false.
        if(adapter.prepareChildCounts()<=0) return;
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);
        hasData = true;
        // hidden is applied only at this moment; setHidden later only stores the flag and does not
        // change visibility.
        if(hidden){
            listView.setVisibility(View.GONE);
        }
        else
            listView.setVisibility(View.VISIBLE);
        // The delay is 60 * 1000 ms, one minute; what the message does is up to FatherAdapter's
        // handler.
        adapter.getHandler().sendEmptyMessageDelayed(0, 60 * 1000);

    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public FatherAdapter getAdapter() {
        return adapter;
    }

    public boolean isDataLoaded() {
        return hasData;
    }

    /**
     * Covers only rows currently attached to the ListView, and creates a new player for each row
     * on every call. Each row must contain iv_cusact_anim.
     */
    public void startChildAnimations() {
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = listView.getChildAt(i);
            ImageView output = (ImageView) child.findViewById(R.id.iv_cusact_anim);
            AnimationDrawablePlay player = AnimationDrawablePlay.newInstance();
            player.bindImageView(output);
            player.startFromResource(R.drawable.cusact_ani);
        }
    }

}

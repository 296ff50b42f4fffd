/*
 * Keeps the list of mic-slot records behind a vertical RecyclerView overlay and updates it as
 * connect-mic notifications, volume, first-frame and FPS events arrive. attachView must run first:
 * it stores the root view and mode, fills the list through refreshMicInfos, creates the
 * MicInfoAdapter with that list, positions the view and registers with EventBus, and several later
 * methods use the view and adapter without null checks. Slots are mostly addressed by 1-based mic
 * index, held at list position index minus one, and most updates end with a notify call on the
 * adapter. release clears the list and unregisters.
 */
package cn.valratia.zhiboactivity.connectmic.videolib;

import android.app.Activity;
import android.graphics.Point;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioVolume;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventVideoFirst;
import cn.valratia.zhiboactivity.connectmic.videolib.util.MicPositionUtil;

import com.brirovio.sina.libcommon.crs.connectmic.CrsAllMicCloseNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicInfoNotify.MicInfo;
import com.brirovio.sina.libcommon.crs.connectmic.CrsConnectMicPropexpNotify;
import com.brirovio.sina.libcommon.crs.connectmic.CrsOnMicNotify;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.zhifu.live.R;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mic info wrapper
 */
public class MicInfoWrap {

    private RecyclerView micRecyclerView;
    private View rootView;

    private MicInfoAdapter adapter;
    private int micMode;
    /**
     * Null until the first refreshMicInfos; in layout mode 3 it always holds three slots after a
     * refresh, position i holding mic index i+1.
     */
    private List<MicInfo> micInfos;
    /**
     * The first entry with a matching index decides; an index the notify does not list counts as
     * unlocked.
     */
    private boolean isMicLocked(CrsAllMicCloseNotify allMicCloseNotify, int micIndex) {
        boolean isLocked=false;
        for (CrsAllMicCloseNotify.MicInfo micInfo : allMicCloseNotify.getMicInfo()){
            if (micIndex==micInfo.getIndex()){
                isLocked = micInfo.isbLockMic();
                break;
            }
        }
        return isLocked;
    }
    /**
     * The list instance is kept and refilled rather than replaced. Outside mode 3 it takes infos
     * in their given order, or a single empty slot 1 when infos is null.
     */
    private void refreshMicInfos(int micLayoutMode,List<MicInfo> infos){
        if (micInfos == null){
            micInfos  = new ArrayList<>();
        }
        // The list is cleared and three placeholders are appended, so every slot that infos does
        // not fill is an empty MicInfo for that index.
        if (micLayoutMode==3) {
            micInfos.clear();
            micInfos.add(new MicInfo(1)); //占位
            micInfos.add(new MicInfo(2)); //占位
            micInfos.add(new MicInfo(3)); //占位
            if (infos != null) {
                for (MicInfo micInfo : infos) {
                    // Removing then inserting at index-1 swaps out the placeholder, so mic index 2
                    // lands at position 1 and gives [empty 1, info 2, empty 3]; an index outside
                    // 1..3 throws IndexOutOfBoundsException.
                    micInfos.remove(micInfo.getIndex() - 1);
                    micInfos.add(micInfo.getIndex() - 1, micInfo);
                }
            }
        }else {
            micInfos.clear();
            if (infos != null) {
                micInfos.addAll(infos);
            }else{
                micInfos.add(new MicInfo(1));
            }
        }
    }
    private void initRecyclerView() {
        micRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_mic_info);
        // Raised above sibling views so the mic overlay draws over the video area.
        micRecyclerView.bringToFront();
        micRecyclerView.setVisibility(View.VISIBLE);
        micRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rootView.getContext(), LinearLayoutManager.VERTICAL,false);

        adapter = new MicInfoAdapter(rootView.getContext(),micInfos);
        adapter.setData(micMode,micInfos);
        // Without an item animator, the frequent notifyItemChanged calls from volume events redraw
        // in place instead of animating.
        micRecyclerView.setItemAnimator(null);
        micRecyclerView.setLayoutManager(layoutManager);
        micRecyclerView.setAdapter(adapter);
        updateRecyclerPosition();
    }
    private void updateRecyclerPosition(){
        // The view's context must be an Activity and its parent a RelativeLayout, or these casts
        // throw.
        Point point=MicPositionUtil.getMicPosition( (Activity) micRecyclerView.getContext(), micMode);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) micRecyclerView.getLayoutParams();
        layoutParams.setMargins(point.x,point.y,0,0);
        micRecyclerView.setLayoutParams(layoutParams);
    }

    public MicInfoAdapter getAdapter() {
        return adapter;
    }

    /**
     * index is a list position, not a mic index; an empty or unset list gives null, and an
     * out-of-range position throws.
     */
    public MicInfo getMicInfo(int index){
        if (micInfos == null || micInfos.size()==0){
            return null;
        }else{
            return micInfos.get(index);
        }
    }
    public void updateMicMode(int layoutMode, List<MicInfo> infos){
        // Undoes the hiding done by clearAndHide.
        if (micRecyclerView.getVisibility() == View.INVISIBLE) {
            micRecyclerView.setVisibility(View.VISIBLE);
        }
        boolean updateLocation=false;
        if (layoutMode!=micMode){
            updateLocation=true;
        }
        micMode = layoutMode;
        // Margins are recomputed only when the mode actually changes, since the position depends
        // on the mode alone.
        if (updateLocation){
            updateRecyclerPosition();
        }
        refreshMicInfos(micMode,infos);
        adapter.setData(micMode,micInfos);
        adapter.notifyDataSetChanged();
    }

    public void setMicLocked(int index,boolean isLocked){
        if (micInfos != null){
            ListIterator<MicInfo> iterable = micInfos.listIterator();
            int i=0;
            while (iterable.hasNext()){
                MicInfo micInfo = iterable.next();
                if (micInfo != null && micInfo.getIndex()==index) {
                    micInfo.setbLockMic(isLocked);
                    // i tracks the list position, because the match is by mic index, which may
                    // differ from position outside mode 3.
                    adapter.notifyItemChanged(i);
                    break;
                }
                i++;
            }
        }
    }
    /**
     * The slot held by the user is replaced by an empty MicInfo with the same index, so the slot
     * count and positions stay unchanged and only that row is redrawn; an unknown userId changes
     * nothing.
     */
    public synchronized void clearUserMic(long userId){
        if (micInfos != null){
            int position=-1;
            int micIndex=1;
            for (int i=0;i<micInfos.size();i++){
                if (micInfos.get(i) != null && micInfos.get(i).getUserId() == userId){
                    micIndex = micInfos.get(i).getIndex();
                    position = i;
                    break;
                }
            }
            if (position != -1) {
                micInfos.remove(position);
                micInfos.add(position,new MicInfo(micIndex));
                adapter.notifyItemChanged(position);
            }
        }
    }
    public void attachView( View rootView,int micMode,List<MicInfo> infos){
        this.rootView = rootView;
        this.micMode = micMode;
        refreshMicInfos(this.micMode,infos);
        initRecyclerView();
        // EventBus throws if the same subscriber registers twice, so repeated attaches are
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Reads the adapter's list rather than the field. Below a total volume of 20 every slot is
     * marked silent; otherwise each slot is first reset and then marked speaking if a volume entry
     * matches it, and every non-null row is redrawn per event.
     */
    public void onAudioVolume(EventAudioVolume event){
        UtilLog.logInfo("volumeEvent", "volumeEvent="+event.getTotalVolume());
        List<MicInfo> micInfos = adapter.getMicInfos();
        IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos = event.getVolumeInfos();
        if(micInfos==null)return;
        for(int i=0; i<micInfos.size(); i++){
            MicInfo speakUser = micInfos.get(i);
            if(speakUser==null)continue;
            long userId = speakUser.getUserId();
            try {
                if (event.getTotalVolume() < 20) {
                    speakUser.setSpeaking(false);
                } else {
                    speakUser.setSpeaking(false);
                    for (int j = 0; j < volumeInfos.length; j++) {
                        // uid 0 in the volume array stands for the local stream. Any other uid is
                        // used as a mic index, with position uid minus one. The slot is marked
                        // speaking as soon as any entry matches. Exceptions are
                        // caught one slot at a time, so a bad uid only affects that slot.
                        boolean isSpeaker = (volumeInfos[j].uid == 0 && userId == AppKernelManager.localUser.getAiUserId())
                                || (userId == (micInfos.get(volumeInfos[j].uid - 1).getUserInfo().getUid()));
                        if (isSpeaker) {
                            speakUser.setSpeaking(true);
                            break;
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            adapter.notifyItemChanged(i);
        }
    }
    /**
     * The event's user id is treated as a 1-based mic index: an id of 2 flags position 1, and only
     * that slot is updated.
     */
    public void onVideoFirst(EventVideoFirst event){
        List<MicInfo> micInfos = adapter.getMicInfos();
        if(micInfos==null)return;
        for(int i=0; i<micInfos.size(); i++){
            boolean isShow = (event.getUserId()-1 == i);
            if(isShow){
                micInfos.get(i).setFirstFrameShow(true);
                adapter.notifyItemChanged(i);
            }
        }
    }
    /**
     * Every slot takes its lock state from the notify; locked slots are also reset to an empty
     * record for their index, while unlocked slots keep their user.
     */
    public void onAllMicClose(CrsAllMicCloseNotify allMicCloseNotify) {
        if (micInfos != null) {
            ListIterator<MicInfo> iterable = micInfos.listIterator();
            while (iterable.hasNext()) {
                MicInfo micInfo = iterable.next();
                if (micInfo != null) {
                    boolean isLocked = isMicLocked(allMicCloseNotify, micInfo.getIndex());
                    micInfo.setbLockMic(isLocked);
                    if (isLocked) {
                        micInfo.resetMicInfo(new MicInfo(micInfo.getIndex()));
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every slot whose user uid matches gets the new exp, so a user shown in two slots updates in
     * both.
     */
    public synchronized void onPropExpChanged(CrsConnectMicPropexpNotify propexpNotify){
        if(adapter == null || micInfos==null) return;

        for(int i=0; i<micInfos.size(); i++){
            MicInfo micInfo = micInfos.get(i);
            if(micInfo != null) {
                MicInfo.MicUser micUser = micInfo.getUserInfo();
                if(micUser.getUid() == propexpNotify.getUid()){
                    micUser.setPropExp(propexpNotify.getExp());
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
    /**
     * Builds a fresh slot with zero prop exp. If position index-1 exists it is replaced; with
     * three slots, index 2 replaces position 1 and index 4 is appended, while index 5 throws.
     */
    public synchronized void onMicOn(CrsOnMicNotify micOnNotify) {
        int index=micOnNotify.getMicIndex();

        MicInfo micInfo = new MicInfo(micOnNotify.getMicIndex());

        micInfo.setIndex(micOnNotify.getMicIndex());
        MicInfo.MicUser micUser = new MicInfo.MicUser();
        micUser.setUid(micOnNotify.getUid());
        micUser.setNickName(micOnNotify.getName());
        micUser.setPhoto(micOnNotify.getPnum());
        micUser.setPropExp(0);

        micInfo.setUserInfo(micUser);
        if (micInfos.size()>(index-1)){
            micInfos.remove(index-1);
        }
        micInfos.add(index-1,micInfo);
        adapter.notifyItemChanged(index-1);
    }

    public void setAiVideoMuted(boolean isMuted) {
        if (adapter != null && micInfos != null) {
            for (int i=0;i<micInfos.size();i++){
                // Touches every slot held by the local user, not just the first.
                if (micInfos.get(i) != null && micInfos.get(i).getUserInfo().getUid()==AppKernelManager.localUser.getAiUserId()) {
                    micInfos.get(i).setMuteVideo(isMuted);
                    adapter.notifyItemChanged(i);
                }
            }
        }
    }
    public void setMicClosed(boolean isMuted,int index) {
        if (micInfos.size()>(index-1) ){
            MicInfo micInfo = micInfos.get(index-1);
            micInfo.setbCloseMic(isMuted);
            // && binds before ?:, so muteSelf is false only when the mic is being closed by
            // someone other than the local user, and true in every other case.
            micInfo.setMuteSelf(isMuted&&micInfo.getOpUser()!=AppKernelManager.localUser.getAiUserId()?false:true);
            adapter.notifyItemChanged(index-1);
        }
    }
    /**
     * Latches once a smooth FPS event has been seen, so later FPS events are ignored.
     */
    boolean fpsDetected=false;
    /**
     * Views and adapter are left as they are; only the data and the event subscription are
     * dropped.
     */
    public void release(){
        if (micInfos != null) {
            micInfos.clear();
        }
        fpsDetected=false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Clears without notifying the adapter; the next updateMicMode refills the list and shows the
     * view again.
     */
    public void clearAndHide(){
        if (micInfos != null) {
            micInfos.clear();
        }
        micRecyclerView.setVisibility(View.INVISIBLE);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVidoeFps(EventVideoFPS event){
        if (fpsDetected)
            return;
        if (event.isSmooth())
            fpsDetected = true;
        MicPositionUtil.statusBarHeight=event.isSmooth()?-3:0;
        updateRecyclerPosition();
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }
}

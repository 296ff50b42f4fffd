/*
 * Shows a server-provided list of backgrounds from fetchRecommendList in a three-column grid and
 * lets the user select one and apply it. The weakly held SelfDataLoad parses the response into a
 * list of beans, and updateList swaps it into the adapter. Tapping a tile toggles a single
 * selection and posts an EventAudioBackground whose last flag is false. The set button posts the
 * selected tile with that flag true and the local user's getAiUserId(), then dismisses the parent
 * dialog. This page has no add tile and no upload or delete.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.valratia.zhiboactivity.connectmic.audiolib.beans.AudioBackgroundBeans;
import cn.valratia.zhiboactivity.connectmic.audiolib.event.EventAudioBackground;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FragmentSystemBg extends Fragment implements BaseQuickAdapter.OnItemChildClickListener,View.OnClickListener {
    private TextView setButton;
    private AudioBackGroundDataWrap dataWrap;
    private AudioBackgournAdapter adapter;
    /**
     * The list the adapter shows. It starts empty and is replaced only by a non-empty load, so
     * taps and the set button walk the same list the grid displays.
     */
    private List<AudioBackgroundBeans.AudioBackgroundBean> backgroundList;
    private MicAnchorBackgroundDialog parentDialog;

    public static FragmentSystemBg newInstance(){
        return new FragmentSystemBg();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        view=inflater.inflate(R.layout.fragment_system_audio_bg,container,false);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rvContent= (RecyclerView) view.findViewById(R.id.rv_main_content);
        WrapGridLayoutManager wrapGridLayoutManager=new WrapGridLayoutManager(getContext(),3);
        wrapGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(wrapGridLayoutManager);
        rvContent.setItemAnimator(null);
        backgroundList=new ArrayList<>();
        // Passes true where the self page passes false, and no add tile is inserted into the list.
        adapter=new AudioBackgournAdapter(R.layout.item_audio_background,backgroundList,true);
        rvContent.setAdapter(adapter);
        dataWrap=new AudioBackGroundDataWrap();
        loadData();
        adapter.setOnItemChildClickListener(FragmentSystemBg.this);
        setButton=view.findViewById(R.id.tv_set_background);
        setButton.setOnClickListener(this);
    }

    /**
     * 刷新列表
     */
    private void loadData() {
        // Each call makes a new SelfDataLoad with a weak reference, so a late response for a
        // destroyed fragment is dropped.
        dataWrap.fetchRecommendList(new SelfDataLoad(new WeakReference<FragmentSystemBg>(this)));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AudioBackgroundBeans.AudioBackgroundBean bean=this.adapter.getItem(position);
        // Uses the same toggle as the self page: the first selected tile is cleared, and the
        // tapped tile becomes selected with state 1 unless it was that tile. For example, if tile
        // 0 is selected and tapped again, both steps clear it and state 2 is posted.
        AudioBackgroundBeans.AudioBackgroundBean lastBean=null;
        int index=0;
        for(AudioBackgroundBeans.AudioBackgroundBean b:backgroundList){
            if(b.isSelected()){
                lastBean=b;
                break;
            }
            index++;
        }
        if(lastBean!=null){
            lastBean.setSelected(false);
            bean.setSelected(lastBean!=bean);
            this.adapter.notifyItemChanged(index);
            int optional=lastBean!=bean?1:2;
            EventAudioBackground eventAudioBackground = new EventAudioBackground(bean.getPhoto_type(), bean.getShowUrl(), bean.getUser_id(), false);
            eventAudioBackground.setState(optional);
            EventBus.getDefault().post(eventAudioBackground);
        }else{
            EventAudioBackground eventAudioBackground = new EventAudioBackground(bean.getPhoto_type(), bean.getShowUrl(), bean.getUser_id(), false);
            eventAudioBackground.setState(1);
            EventBus.getDefault().post(eventAudioBackground);
            bean.setSelected(true);
        }
        // Refreshes the tapped tile; the old one was refreshed by its index above.
        this.adapter.notifyItemChanged(position);
    }

    /**
     * parse reads the body as a JSON array of beans via GsonTools.fromJsonList and returns null on
     * failure; onData passes what it receives to updateList.
     */
    static class SelfDataLoad extends URLListner{
        WeakReference<FragmentSystemBg> owner;
        public SelfDataLoad(WeakReference<FragmentSystemBg> audioBackgroundTextureViewWeakReference) {
            this.owner=audioBackgroundTextureViewWeakReference;
        }

        @Override
        public void onData(Object object) {
            try {
                // A null owner, a null list or a wrong type throws here and is ignored without a
                // log.
                owner.get().updateList((List<AudioBackgroundBeans.AudioBackgroundBean>) object);
            }catch (Exception e){

            }
        }

        @Override
        public Object parse(String json) {
            try {
                return GsonTools.fromJsonList(json, AudioBackgroundBeans.AudioBackgroundBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * An empty result keeps the tiles already on screen, so an empty reply does not clear the
     * grid.
     */
    private void updateList(List<AudioBackgroundBeans.AudioBackgroundBean> result) {
        if(result.size()>0){
            backgroundList=result;
            adapter.setNewData(result);
        }
    }

    public void setParentDialog(MicAnchorBackgroundDialog e) {
        parentDialog=e;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_set_background:
                AudioBackgroundBeans.AudioBackgroundBean selectedBean=null;
                for(AudioBackgroundBeans.AudioBackgroundBean backgroundBean:backgroundList){
                    if(backgroundBean.isSelected()){
                        selectedBean=backgroundBean;
                        break;
                    }
                }
                if(selectedBean!=null){
                    // Unlike the self page, the user id is the local user's getAiUserId() rather
                    // than the bean's; the final flag is true.
                    EventAudioBackground eventAudioBackground=new EventAudioBackground(selectedBean.getPhoto_type(),selectedBean.getShowUrl(), AppKernelManager.localUser.getAiUserId(),true);
                    EventBus.getDefault().post(eventAudioBackground);
                }
                // The dialog closes even when nothing is selected.
                if(parentDialog!=null)
                    parentDialog.dismiss();
                break;
        }
    }

}

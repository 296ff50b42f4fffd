/*
 * Shows the user's own audio backgrounds in a three-column grid that ends with an add tile, and
 * lets the user pick, upload, delete and apply them. A load through AudioBackGroundDataWrap
 * reaches onBeansLoaded through the weakly held SelfDataLoad, which replaces backgroundList.
 * Tapping a tile toggles a single selection and posts an EventAudioBackground whose last flag is
 * false. The set button posts the selected tile with that flag true and closes the parent dialog.
 * The add tile opens a picker whose result is checked and uploaded through FileUploadCallBack,
 * while a long press confirms and then deletes by the stored photoId; a successful upload reloads
 * the list, and so does onDeleteResult.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.audiobackground;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.mananger.AppKernelManager;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.GetKikatUtil;
import com.brirovio.sina.libcommon.utils.GsonTools;
import com.brirovio.sina.libcommon.utils.GuizuUtil;
import com.brirovio.sina.libcommon.utils.UtilLog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.brirovio.sina.libcommon.utils.layout.WrapGridLayoutManager;
import com.brirovio.sina.libcommon.utils.web.URLListner;
import com.brirovio.sina.libcommon.widget.LiveProgressDialog;
import com.brirovio.sina.libcommon.widget.PhotoDialog;
import com.zhifu.live.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人背景
 */
public class FragmentSelfBg extends Fragment implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener, CustomizedMenuDialog.MenuClickListener, View.OnClickListener {
    /**
     * Its enabled state comes from the tapped bean's checked flag on each tile tap; pressing it
     * applies the current selection.
     */
    private TextView setButton;
    private AudioBackGroundDataWrap dataWrap;
    /**
     * Set by MicAnchorBackgroundDialog when it builds its pages; if it is null, the set button
     * only posts its event.
     */
    MicAnchorBackgroundDialog parentDialog;
    /**
     * Photo id of the last long-pressed tile, stored before the confirm dialog opens and read by
     * deleteBackground once the user confirms.
     */
    private int photoId;
    /**
     * Always points at the list the adapter shows, so an index found while walking it matches
     * adapter positions; each successful load replaces the reference.
     */
    private List<AudioBackgroundBeans.AudioBackgroundBean> backgroundList;
    private AudioBackgournAdapter adapter;
    /**
     * Created anew on each tap of the add tile and dismissed in onMenuClick once the picker has
     * started.
     */
    private CustomizedMenuDialog menuDialog;
    /**
     * Created lazily on the first video pick and shown only for video uploads; both upload
     * callbacks dismiss it if it is showing.
     */
    private LiveProgressDialog progressDialog;
    private TextView staticCountView;
    private TextView dynamicCountView;

    public static FragmentSelfBg newInstance(){
        return new FragmentSelfBg();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=null;
        view=inflater.inflate(R.layout.fragment_self_audio_bg,container,false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvContent= (RecyclerView) view.findViewById(R.id.rv_main_content);
        // Three tiles per row, scrolling vertically.
        WrapGridLayoutManager wrapGridLayoutManager=new WrapGridLayoutManager(getContext(),3);
        wrapGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(wrapGridLayoutManager);
        rvContent.setItemAnimator(null);
        // This list is handed to the adapter; a load hands it the loaded list, which the
        // selection loops below then walk.
        backgroundList=new ArrayList<>();
        // Until the first load lands, the grid holds only the add tile (photo_type 0), which
        // onItemChildClick treats as the way into the upload menu.
        backgroundList.add(new AudioBackgroundBeans.AudioBackgroundBean(0));
        adapter=new AudioBackgournAdapter(R.layout.item_audio_background,backgroundList,false);
        rvContent.setAdapter(adapter);
        staticCountView=view.findViewById(R.id.tv_static_bg_count);
        dynamicCountView=view.findViewById(R.id.tv_dynamic_bg_count);
        dataWrap=new AudioBackGroundDataWrap();
        // Starts the load before the listeners are attached; the result arrives later through
        // SelfDataLoad.
        reloadList();
        adapter.setOnItemChildClickListener(FragmentSelfBg.this);
        adapter.setOnItemChildLongClickListener(FragmentSelfBg.this);
        setButton=view.findViewById(R.id.tv_set_background);
        setButton.setOnClickListener(this);
    }

    /**
     * Counts static (type 1) and video (type 2) items in a loaded response and skips the add tile
     * and any other type. For types 1, 1, 2, 0 the labels end in "2/10" and "1/5"; the limits are
     * fixed text here.
     */
    private void updateCountTexts(AudioBackgroundBeans audioBackgroundBeans) {
        int counts=0;
        int countv=0;
        for(AudioBackgroundBeans.AudioBackgroundBean bean:audioBackgroundBeans.getData()){
            switch (bean.getPhoto_type()) {
                case 1:   //静态背景
                    counts++;
                    break;
                case 2:   //视频背景
                    countv++;
                    break;
                default:
                    break;
            }
        }
        staticCountView.setText(getString(R.string.static_bg_tip_ex)+counts+"/10");
        dynamicCountView.setText(getString(R.string.dynamic_bg_tip_ex)+countv+"/5");
    }

    /**
     * 刷新列表
     */
    private void reloadList() {
        // Each call makes a new SelfDataLoad that holds only a weak reference, so a response that
        // arrives after the fragment is gone reaches a null owner and is dropped.
        dataWrap.fetchBackgroundList(new SelfDataLoad(new WeakReference<FragmentSelfBg>(this)));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        AudioBackgroundBeans.AudioBackgroundBean bean=this.adapter.getItem(position);
        // photo_type 0 marks the add tile, which opens the picker menu; any other tile toggles the
        // selection.
        switch (bean.getPhoto_type()){
            case 0:
                //添加背景
                menuDialog=new CustomizedMenuDialog(getContext(),FragmentSelfBg.this);
                menuDialog.addItem(0,getString(R.string.menu_pic));
                menuDialog.show();
                break;
            default:
                // Finds the first selected tile and its index in backgroundList; that selection is
                // cleared before this tap is applied.
                AudioBackgroundBeans.AudioBackgroundBean lastBean=null;
                int index=0;
                for(AudioBackgroundBeans.AudioBackgroundBean b:backgroundList){
                    if(b.isSelected()){
                        lastBean=b;
                        break;
                    }
                    index++;
                }
                // Example: tile 3 is selected and tile 5 is tapped, so tile 3 is cleared and
                // refreshed, tile 5 is selected and state 1 is posted. Tapping tile 5 again clears
                // it, leaves it unselected and posts state 2.
                if(lastBean!=null){
                    lastBean.setSelected(false);
                    bean.setSelected(lastBean!=bean);
                    // The old item is refreshed by its index in backgroundList, the list the
                    // adapter shows.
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
                // Uses bean.isChecked(), a flag separate from the selection just changed.
                setButton.setEnabled(bean.isChecked());
                // Refreshes the tapped tile; the previously selected one was refreshed by its
                // index above, so both redraw.
                this.adapter.notifyItemChanged(position);
                break;
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        AudioBackgroundBeans.AudioBackgroundBean bean=this.adapter.getItem(position);
        switch (bean.getPhoto_type()){
            case 0:
                break;
            default:
                // Kept in the field because the confirm dialog reports back only a boolean, not an
                // id.
                photoId=bean.getPhoto_id();
                AudioBackgroundDeleteDialog deleteDialog=new AudioBackgroundDeleteDialog(getContext());
                deleteDialog.setImageUrl(bean.getThunderUrl());
                deleteDialog.setCallback(new AudioDeleteCallBack(new WeakReference<FragmentSelfBg>(this)));
                deleteDialog.show();
                break;
        }
        return false;
    }

    private void showToast(final String msg){
        ZhiboUIUtils.showToast(getContext(), msg);
    }

    /**
     * 删除图片的时候
     */
    private void deleteBackground() {
        // Deletes the photoId from the last long press; the outcome is reported through a weakly
        // held DeleteRemoteCallBack.
        dataWrap.deleteBackground(photoId,new DeleteRemoteCallBack(new WeakReference<FragmentSelfBg>(this)));
    }

    /**
     * Static and weakly held so a slow upload does not keep a closed fragment alive; owner.get()
     * can then be null and throw, which the success path swallows in its catch while the error
     * path checks for it and returns.
     */
    private static class FileUploadCallBack implements IUploadListner{
        private final WeakReference<FragmentSelfBg> owner;

        public FileUploadCallBack(WeakReference<FragmentSelfBg> fragmentSelfBgWeakReference) {
                this.owner=fragmentSelfBgWeakReference;
        }

        @Override
        public void onUploadStart(String identity) {
        }

        @Override
        public void onUploadSuccess(String identity, final String result) {
            try {
            // A JSONException from handleUploadResponse is caught here as well, so a malformed
            // response ends after the log line with no toast.
            if(owner.get().progressDialog!=null&&owner.get().progressDialog.isShowing()){
                owner.get().progressDialog.dismiss();
            }
            UtilLog.logError("upload",result);
            owner.get().handleUploadResponse(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onUploadError(String identity, String t) {
            FragmentSelfBg fragment=owner.get();
            if(fragment==null){
                return;
            }
            if(fragment.progressDialog!=null&&fragment.progressDialog.isShowing()){
                fragment.progressDialog.dismiss();
            }
            // The message from the upload layer is shown as the toast text as it is.
            fragment.showToast(t);
        }
    }

    /**
     * 删除确认回调
     */
    private class AudioDeleteCallBack implements AudioBackgroundDeleteDialog.DeleteItemCallBack {
        private final WeakReference<FragmentSelfBg> owner;

        public AudioDeleteCallBack(WeakReference<FragmentSelfBg> audioBackgroundTextureViewWeakReference) {
            this.owner=audioBackgroundTextureViewWeakReference;
        }

        @Override
        public void onResult(boolean result) {
            // Deletion starts only while the owner is alive and the user has confirmed; a false
            // result does nothing.
            if(null!=owner.get()){
                if(result){
                    owner.get().deleteBackground();
                }
            }
        }
    }

    /**
     * Shows a success or failure toast and reloads in both cases, so the grid is fetched again
     * after any delete.
     */
    public void onDeleteResult(boolean result) {
        String msg=getString(result?R.string.del_ok:R.string.delete_failed);
        ZhiboUIUtils.showToast(getContext(), msg);
        reloadList();
    }

    @Override
    public void onMenuCancel() {

    }

    @Override
    public void onMenuClick(int mid, String name) {
        // The request code is 2 for images and 4 for video, and onActivityResult branches on these
        // same values.
        Intent intent=null;
        int type=1;
        switch (mid){
            case 0:
                intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                type=2;
                break;
            default:
                // For any id other than 0, a level lookup for the local user gates video; with no
                // level, a toast shows and the method returns with the menu still open.
                String levle=GuizuUtil.getInstance(getActivity()).getLevel(AppKernelManager.localUser.getIdentity());
                if(levle==null){
                    ZhiboUIUtils.showToast(getContext(), getString(R.string.dynamic_bg_upload_tip));
                    return ;
                }else{
                    intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/mp4");
                    type=4;
                }
                break;
        }
        // Starts before the menu is dismissed; the result returns to this fragment's
        // onActivityResult with the same request code.
        startActivityForResult(intent, type);
        menuDialog.dismiss();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is Activity.RESULT_CANCELED, so a cancelled picker does nothing; an absent result
        // Intent also stops here.
        if (resultCode == 0)
            return;
        if (data == null) {
            return;
        }
        String path;
        // Uploads as type 1, matching static photo_type 1; no progress dialog is shown for images.
        if(requestCode==2){
            //图片上传
            path = GetKikatUtil.getPath(getContext(), data.getData());
            dataWrap.startUpload(path,1,new FileUploadCallBack(new WeakReference<FragmentSelfBg>(this)));
        }
        // A result with request code 69 and RESULT_OK (-1) uploads PhotoDialog's stored cropPath
        // as a static image, but only when its cropUri is set.
        if(resultCode==-1&&requestCode==69){
            if (PhotoDialog.cropUri!=null){
                path=PhotoDialog.cropPath;
                dataWrap.startUpload(path,1,new FileUploadCallBack(new WeakReference<FragmentSelfBg>(this)));
            }
        }
        // The duration from the file's metadata, in milliseconds, must be at most 15000, so 15000
        // passes and 15001 is rejected. The size check follows, and only when both pass is the
        // progress dialog shown and the file uploaded as type 2.
        if (requestCode == 4) {
            //视频上传
            if(progressDialog==null){
                progressDialog=new LiveProgressDialog(getContext());
            }
            path = GetKikatUtil.getPath(getContext(), data.getData());
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(path);
            String duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            try {
                media.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
            if(Long.parseLong(duration)>15*1000l){
                ZhiboUIUtils.showToast(getContext(), getString(R.string.audio_bg_mp4_too_big));
            }else{
                // The size comes from FileUtils.getFileSize with unit argument 3, and anything
                // above 8 is rejected.
                if(FileUtils.getFileSize(path, 3) > 8){//文件长度

                    ZhiboUIUtils.showToast(getContext(), getString(R.string.audio_bg_mp4_too_bigsize));
                }else{
                    progressDialog.show();
                    dataWrap.startUpload(path,2,new FileUploadCallBack(new WeakReference<FragmentSelfBg>(this)));
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 处理上传结果
     * @param result
     * @throws JSONException
     */
    private void handleUploadResponse(String result) throws JSONException {
        // Only "code" is read, and a response without it defaults to 1, which falls to default and
        // shows nothing. -201 shows the same tip as the failed video level check, 0 reloads after
        // the success toast, and 1004 reports the upload limit. A body that is not JSON throws
        // JSONException to the caller.
        JSONObject json=new JSONObject(result);
        int status=json.optInt("code", 1);
        switch (status){
            case -201:
                ZhiboUIUtils.showToast(getContext(), getString(R.string.dynamic_bg_upload_tip));
                break;
            case 0:
                ZhiboUIUtils.showToast(getContext(), getString(R.string.audio_bg_upload_suc));
                //上传成功，刷新列表
                reloadList();
                break;
            case 1004:  ///最大上传数量
                ZhiboUIUtils.showToast(getContext(), getString(R.string.audio_bg_max_count));
                break;
            default:
                break;
        }
    }

    public void setParentDialog(MicAnchorBackgroundDialog micAnchorBackgroundDialog) {
        this.parentDialog=micAnchorBackgroundDialog;
    }

    /**
     * parse turns the body into AudioBackgroundBeans via GsonTools and returns null if that
     * throws; onData passes the object it receives to onBeansLoaded.
     */
    static class SelfDataLoad extends URLListner{
        WeakReference<FragmentSelfBg> owner;
        public SelfDataLoad(WeakReference<FragmentSelfBg> audioBackgroundTextureViewWeakReference) {
            this.owner=audioBackgroundTextureViewWeakReference;
        }

        @Override
        public void onData(Object object) {
            try {
                // A null owner, a null object or a failed cast all throw here and are ignored
                // without a log.
                owner.get().onBeansLoaded((AudioBackgroundBeans)object);
            }catch (Exception e){

            }
        }

        @Override
        public Object parse(String json) {
            try {
                AudioBackgroundBeans bean=GsonTools.fromJson(json, AudioBackgroundBeans.class);
                return bean;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Only code 0 changes the grid. The add tile is appended so it sits after the loaded items,
     * and counting after the append is harmless because updateCountTexts skips type 0.
     * backgroundList then shares the list the adapter shows.
     */
    private void onBeansLoaded(AudioBackgroundBeans bean) {
        if(bean.getCode()==0){
            AudioBackgroundBeans.AudioBackgroundBean addBean=new AudioBackgroundBeans.AudioBackgroundBean(0);
            bean.getData().add(addBean);
            updateCountTexts(bean);
            backgroundList=bean.getData();
            adapter.setNewData(backgroundList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_set_background:
                AudioBackgroundBeans.AudioBackgroundBean selectedBean=null;
                // Takes the first selected tile; with none selected no event is posted, but the
                // dialog still closes.
                for(AudioBackgroundBeans.AudioBackgroundBean backgroundBean:backgroundList){
                    if(backgroundBean.isSelected()){
                        selectedBean=backgroundBean;
                        break;
                    }
                }
                if(selectedBean!=null){
                    // The last argument true marks this as the applied choice, unlike the false
                    // sent on each tap; the user id comes from the bean.
                    EventAudioBackground eventAudioBackground=new EventAudioBackground(selectedBean.getPhoto_type(),selectedBean.getShowUrl(),selectedBean.getUser_id(),true);
                    EventBus.getDefault().post(eventAudioBackground);
                }
                if(parentDialog!=null)
                    parentDialog.dismiss();
                break;
        }
    }
}

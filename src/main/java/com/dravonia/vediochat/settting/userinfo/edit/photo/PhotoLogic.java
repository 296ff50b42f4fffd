/*
 * Drives the editable photo grid on the user-info edit screen. It fills UserPhotosAdapter from the
 * user's photo list and keeps an add tile (photo type 0) at the end while the grid has room. It
 * also turns taps, long presses and drags into calls on OpUserPhoto. A long press starts a drag
 * labelled "audio" whose local state is the photo id: the adapter swaps tiles as it moves, a drop
 * on the delete view requests deletion, and the end of the drag submits the new order if any swap
 * happened. Server results are applied when passed to onPhotoAdded and onPhotoDeleted.
 */
package com.dravonia.vediochat.settting.userinfo.edit.photo;

import android.Manifest;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.utils.AppUtils;
import com.brirovio.sina.libcommon.utils.FileUtils;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.MediaPhoto;
import com.dravonia.vediochat.settting.userinfo.beans.Photo;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.edit.UserInfoEditActivity;
import com.dravonia.vediochat.settting.userinfo.event.EventUserPhotoOp;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Request;
import com.zhihu.matisse.compress.CompressHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoLogic implements View.OnDragListener, CustomizedMenuDialog.MenuClickListener {

    /**
     * The server list as last loaded, including entries marked deleted that the grid skips;
     * submitPhotoSort reads sort indexes from it by position.
     */
    private List<Photo> photoList;
    private UserPhotosAdapter photosAdapter;
    private TextView deleteView;
    private CustomizedMenuDialog menuDialog;
    private String photoPath;
    /**
     * Held weakly so this helper does not keep the activity alive; getActivity() results are
     * dereferenced without a null check, so calls are only valid while the activity exists.
     */
    private WeakReference<UserInfoEditActivity> activityRef;
    private OpUserPhoto photoOp;

    public void init(RecyclerView recyclerView, UserInfoEditActivity activity) {
        photoOp = new OpUserPhoto();
        // The activity reference must be set before initDeleteView and createIconPath, because
        // both go through getActivity().
        activityRef = new WeakReference<>(activity);
        initDeleteView();
        photosAdapter = new UserPhotosAdapter(R.layout.item_user_photo, false);
        photosAdapter.bindToRecyclerView(recyclerView);
        photoPath = FileUtils.createIconPath(getActivity());
        photosAdapter.addData(new MediaPhoto());
        photosAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MediaPhoto mediaPhoto = (MediaPhoto) photosAdapter.getItem(position);
                // Only anchors may add photos; everyone else gets a toast and no menu.
                if (!VideoChatUserExS.getInstance().getSelfUserEx().isAnchor()) {
                    ZhiboUIUtils.showToast(getActivity(), getActivity().getString(R.string.anchor_can_upload_photo));
                    return;
                }
                // Only the add tile opens the menu. Item 0 takes a camera picture and item 1 picks
                // from the gallery, both handled in onMenuClick.
                if (mediaPhoto.getPhoto_type() == 0) {
                    menuDialog = new CustomizedMenuDialog(getActivity(), PhotoLogic.this);
                    menuDialog.setDimAmount(0.5f);
                    menuDialog.addItem(0, deleteView.getContext().getString(R.string.photo));
                    menuDialog.addItem(1, deleteView.getContext().getString(R.string.photo1));

                    menuDialog.show();
                }
            }
        });
        photosAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Resets the sorting flag so that the sort submitted at the end of this drag fires
                // only if the adapter swaps tiles during it.
                photosAdapter.setSorting(false);
                MediaPhoto bean = (MediaPhoto) photosAdapter.getItem(position);
                if (bean.isCanDelete()) {
                    deleteView.setVisibility(View.VISIBLE);
                    Intent dragData = new Intent();
                    dragData.putExtra("data", bean.getVisableBean().id());

                    // Both drag listeners check for the "audio" label in ACTION_DRAG_STARTED, and
                    // they use the photo id passed as local state to find the dragged tile again.
                    ClipData cd = ClipData.newIntent("audio", dragData);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        view.startDragAndDrop(cd, new View.DragShadowBuilder(view), bean.getVisableBean().id(), 512);
                    } else {
                        view.startDrag(cd, new View.DragShadowBuilder(view), bean.getVisableBean().id(), 512);
                    }

                    // Marking the item as dragged makes the adapter draw it fully transparent
                    // while the shadow moves; UserPhotosAdapter clears the flag at
                    // ACTION_DRAG_ENDED.
                    if (!bean.isDrag()) {
                        bean.setDrag(true);
                        photosAdapter.notifyItemChanged(position);
                    }
                }
                return true;
            }
        });
    }

    private UserInfoEditActivity getActivity() {
        return activityRef.get();
    }

    private void initDeleteView() {
        deleteView = (TextView) getActivity().findViewById(R.id.tv_delete_photo);
        deleteView.setOnDragListener(this);
    }

    public void loadPhotos(UserEx userEx) {
        if (null == userEx.getAnchor_info())
            return;
        photoList = userEx.getAnchor_info().getPhoto_list();
        photosAdapter.clearPhotos();
        for (Photo photo : photoList) {
            if (photo.isDeleted()) continue;

            photosAdapter.addData(new MediaPhoto(photo));
        }
        // Example: four live photos give four items, so the add tile becomes the fifth; six live
        // photos leave no room for it.
        if (photosAdapter.getData().size() < 6)
            photosAdapter.addData(new MediaPhoto());

    }

    public void onPhotoAdded(EventUserPhotoOp photoAdded) {
        if (photoAdded.getBeans().getCode() == 0) {
            Photo photo = photoAdded.getBeans().getData();
            //最后一个+按钮位置
            int currentSize = photosAdapter.getData().size();
            // Assumes the last item is the add tile. With three photos plus the tile (four items),
            // it removes index 3, appends the photo and re-adds the tile, for five items; with
            // five photos the result is six photos and no tile.
            photosAdapter.remove(currentSize - 1);
            photosAdapter.addData(new MediaPhoto(photo));
            if (photoList == null)
                photoList = new ArrayList<>();
            photoList.add(photo);
            if (photosAdapter.getData().size() < 6)
                photosAdapter.addData(new MediaPhoto());
        }
    }

    public void compressAndUpload(String path) {
        File compressedImageFile = CompressHelper.getDefault(getActivity()).compressToFile(new File(path));
        boolean fileExit = compressedImageFile.exists();
        long fileSize = compressedImageFile.length();
        // Compressed files of 20 * 1024 = 20480 bytes or fewer are treated as a failed crop and
        // not uploaded; a missing file is handled the same way.
        if (fileExit && fileSize > 20 * 1024) {
            String path1 = compressedImageFile.getPath();
            photoOp.uploadPhoto(getActivity(), path1);

        } else {
            ZhiboUIUtils.showToast(getActivity(), deleteView.getContext().getString(R.string.img_cut_failed_retry));
        }
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void onPhotoDeleted(EventUserPhotoOp eventUserPhotoOp) {
        if (eventUserPhotoOp.getDelete().getCode() == 0) {
            int pid = eventUserPhotoOp.getDelete().getData().getP_id();
            // Searches by the p_id echoed in the server response rather than by position, and
            // stops after the first match so the removal does not disturb the loop index.
            int index = photosAdapter.getItemCount();
            for (int i = 0; i < index; i++) {
                MediaPhoto mediaPhoto = (MediaPhoto) photosAdapter.getItem(i);
                if (mediaPhoto.getPhoto_type() != 0) {
                    if (mediaPhoto.getVisableBean().id() == pid) {
                        photosAdapter.remove(i);
                        photoList.remove(mediaPhoto.getVisableBean());
                        int last = photosAdapter.getData().size() - 1;
                        // The add tile is restored when the grid is empty or ends with a photo;
                        // for example, deleting one of six photos leaves five and appends the
                        // tile.
                        if (last < 0 || ((MediaPhoto) photosAdapter.getItem(last)).getPhoto_type() != 0)
                            photosAdapter.addData(new MediaPhoto());
                        break;
                    }
                }
            }
        }

    }

    public void onPhotoSorted(EventUserPhotoOp eventUserPhotoOp) {
    }

    @Override
    public void onMenuCancel() {

    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        return handleDrag(dragEvent);
    }

    private boolean handleDrag(DragEvent dragEvent) {
        int dragEvent1 = dragEvent.getAction();
        switch (dragEvent1) {
            case DragEvent.ACTION_DRAG_STARTED:
                CharSequence label = dragEvent.getClipDescription().getLabel();
                return label.toString().compareTo("audio") == 0;
            case DragEvent.ACTION_DROP:
                // The local state is the photo id set in the long-press handler, mapped back to an
                // adapter index to fetch the tile.
                int id = (int) dragEvent.getLocalState();
                int index = photosAdapter.indexOfPhotoId(id);
                MediaPhoto mediaPhoto = (MediaPhoto) photosAdapter.getItem(index);
                photoOp.deletePhoto(getActivity(), mediaPhoto.getVisableBean().id());
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // ACTION_DRAG_ENDED follows any drop, so the sort is submitted and the delete view
                // hidden whether or not the tile was dropped here.
                submitPhotoSort();
                deleteView.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    private void submitPhotoSort() {
        // Nothing is sent unless the adapter recorded at least one swap during this drag.
        if (photosAdapter.isSorting()) {
            List<Photo> currentPhotos = new ArrayList<>();
            int size = photosAdapter.getItemCount();
            for (int i = 0; i < size; i++) {
                MediaPhoto mediaPhoto = (MediaPhoto) photosAdapter.getItem(i);
                if (mediaPhoto.getPhoto_type() != 0){
                    currentPhotos.add(((Photo) mediaPhoto.getVisableBean()));
                }
            }
            JSONObject id2Indexs = new JSONObject();
            try {
                // Pairs the i-th photo of the new order with the sort_index of the i-th photoList
                // entry, so the slots keep their indexes and the ids move between them. Example:
                // photoList A(sort 1), B(sort 2) shown as B, A gives B's id mapped to 1 and A's to
                // 2.
                for (int i = 0; i < currentPhotos.size(); i++) {
                    Photo current = currentPhotos.get(i);
                    Photo itemdata = photoList.get(i);
                    id2Indexs.put("" + current.getP_id(), itemdata.getSort_index());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String sortData = id2Indexs.toString();
            photoOp.sortPhotos(getActivity().getApplicationContext(), sortData);
        }
    }

    @Override
    public void onMenuClick(int i, String s) {
        if (i == 1) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT, null);
            photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    "image/*");
            // Gallery picks return to the activity with request code 2; camera shots return with
            // request code 1 from openCamera.
            getActivity().startActivityForResult(photoPickerIntent, 2);
        } else if (i == 0) {
            Request request = AndPermission.with(getActivity());
            request.permission(new String[]{Manifest.permission.CAMERA});
            request.requestCode(1005);
            request.callback(new PermissionListener() {
                @Override
                public void onFailed(int requestCode, List<String> deniedPermissions) {
                    ZhiboUIUtils.showToast(getActivity().getApplicationContext(), getActivity().getString(com.brirovio.sina.libcommon.R.string.no_camear_permission));
                }

                @Override
                public void onSucceed(int requestCode, List<String> grantPermissions) {
                    openCamera();
                }
            });
            request.start();
        } else {
            return;
        }

        // Reached only for items 0 and 1; the dialog closes right after the permission request
        // starts, before its result comes back.
        menuDialog.dismiss();
    }

    private void openCamera() {
        File imageFile = new File(photoPath);
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getActivity(), AppUtils.getPackageName((Context) getActivity()) + ".fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 启动意图
        getActivity().startActivityForResult(intentPhoto, 1);
    }
}

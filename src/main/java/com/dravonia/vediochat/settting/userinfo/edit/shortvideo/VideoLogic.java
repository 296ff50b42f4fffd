/*
 * Drives the editable short-video grid on the profile screen. setupRecycler binds a
 * UserPhotosAdapter, seeds it with an empty MediaPhoto that acts as the add tile, and wires its
 * handlers: a click opens a camera-or-picker menu, and a long click starts a drag toward a delete
 * TextView. A drop on that view asks OpUserVideo to delete the video, identified by the id carried
 * as the drag's local state. refreshVideos, addVideo and removeVideo rebuild or patch the adapter
 * from server data and event results, appending a trailing add tile while fewer than six items are
 * present. attachActivity, or setupRecycler which calls it, has to run first, because it creates
 * opUserVideo and the activity reference.
 */
package com.dravonia.vediochat.settting.userinfo.edit.shortvideo;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brirovio.sina.libcommon.base.CustomizedMenuDialog;
import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;
import com.dravonia.myshortvideo.ui.videorecord.VideoRecordActivity;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.VideoChatUserExS;
import com.dravonia.vediochat.settting.userinfo.beans.MediaPhoto;
import com.dravonia.vediochat.settting.userinfo.beans.UserEx;
import com.dravonia.vediochat.settting.userinfo.beans.Video;
import com.dravonia.vediochat.settting.userinfo.edit.UserInfoEditActivity;
import com.dravonia.vediochat.settting.userinfo.edit.photo.UserPhotosAdapter;
import com.dravonia.vediochat.settting.userinfo.event.EventUserVideoOp;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

public class VideoLogic implements View.OnDragListener, CustomizedMenuDialog.MenuClickListener {

    /**
     * Held weakly so this helper does not keep the activity alive; getActivity returns null once
     * the activity has been collected.
     */
    private WeakReference<Activity> activityRef;

    private Activity getActivity() {
        return activityRef.get();
    }
    /**
     * Drop target for drag-to-delete; it stays null unless the attached activity is a
     * UserInfoEditActivity.
     */
    private TextView deleteView;

    /**
     * Only drags whose clip label is "video", the label set in the long-click listener, are
     * accepted at DRAG_STARTED; returning false there stops further events for that drag reaching
     * this view.
     */
    private boolean handleDrag(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                return event.getClipDescription().getLabel().toString().compareTo("video") == 0;
            }
            case DragEvent.ACTION_DRAG_ENTERED:

                break;

            case DragEvent.ACTION_DRAG_EXITED:
                break;

            case DragEvent.ACTION_DROP: {
                // The local state is the Integer video id passed to startDragAndDrop or startDrag,
                // unboxed here; indexOfPhotoId maps it back to an adapter position.
                int localstate = (int) event.getLocalState();
                int position = photoAdapter.indexOfPhotoId(localstate);
                MediaPhoto v = (MediaPhoto) photoAdapter.getItem(position);
                // Only the delete request is sent here; the item leaves the adapter later, in
                // removeVideo.
                opUserVideo.deleteVideo(getActivity(), v.getVisableBean().id());
            }
            break;

            // DRAG_ENDED arrives whether or not the item was dropped, so clearing the drag flag
            // and hiding the delete target happen here; position is -1 when the item is no longer
            // in the adapter.
            case DragEvent.ACTION_DRAG_ENDED: {
                int localstate = (int) event.getLocalState();
                int position = photoAdapter.indexOfPhotoId(localstate);
                if (position != -1) {
                    MediaPhoto v = (MediaPhoto) photoAdapter.getItem(position);
                    if (v != null && v.isDrag()) {
                        v.setDrag(false);
                        photoAdapter.notifyItemChanged(position);
                    }
                }
                deleteView.setVisibility(View.GONE);
            }
            break;
            default:
                break;
        }
        return true;
    }

    private OpUserVideo opUserVideo;


    private void bindDeleteView() {
        if (getActivity() instanceof UserInfoEditActivity) {
            deleteView = (TextView) getActivity().findViewById(R.id.tv_delete_video);
            deleteView.setOnDragListener(this);
        }
    }

    /**
     * The first activity passed is kept; later calls, even with a different activity, leave both
     * fields unchanged.
     */
    public void attachActivity(Activity activity) {
        if (opUserVideo == null) opUserVideo = new OpUserVideo();
        if (activityRef == null) activityRef = new WeakReference<>(activity);
    }

    private UserPhotosAdapter photoAdapter;
    private List<Video> videoList; //当前用户的视屏列表

    public void setupRecycler(RecyclerView mediaList, Activity activity) {
        attachActivity(activity);

        photoAdapter = new UserPhotosAdapter(R.layout.item_user_photo, true);
        photoAdapter.bindToRecyclerView(mediaList);
        // A default MediaPhoto has photo type 0, which the click handler and removeVideo use to
        // tell the add tile from a real video.
        photoAdapter.addData(new MediaPhoto()); //增加添加视屏的assist
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //查看自己的视屏，可以上传/删除/拖拽删除视频,
                if (VideoChatUserExS.getInstance().getSelfUserEx().isAnchor()) {
                    // Only anchors get the menu, and only on the add tile; menu index 0 records
                    // with the camera and index 1 opens the picker, both handled in onMenuClick.
                    MediaPhoto media = (MediaPhoto) photoAdapter.getItem(position);
                    if (media.getPhoto_type() == 0) {
                        menuDialog = new CustomizedMenuDialog(getActivity(), VideoLogic.this);
                        menuDialog.setWidthRatio(0.5f);
                        menuDialog.addMenuItem(0, R.string.camera_shot);
                        menuDialog.addMenuItem(1, R.string.photo1);
                        menuDialog.show();
                    }
                } else
                    ZhiboUIUtils.showToast(getActivity(), getActivity().getString(R.string.anchor_can_upload_video));
            }
        });

        photoAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {//长按开始拖拽删除
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                //开始拖拽,这里可以设置标志位,也可以设置条件.
                MediaPhoto media = (MediaPhoto) photoAdapter.getItem(position);
                // Shows the delete target and packs the video id both into the clip intent and as
                // local state, so handleDrag can recover it without reading the clip.
                if (media.isCanDelete()) {
                    deleteView.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    intent.putExtra("data", media.getVisableBean().id());
                    // This label must stay "video" to pass the DRAG_STARTED check in handleDrag.
                    ClipData dragData = ClipData.newIntent("video", intent);

                    // startDragAndDrop exists from API 24; older devices use startDrag with the
                    // same arguments.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        view.startDragAndDrop(dragData, new View.DragShadowBuilder(view), media.getVisableBean().id(),
                                View.DRAG_FLAG_OPAQUE);
                    } else {
                        view.startDrag(dragData, new View.DragShadowBuilder(view), media.getVisableBean().id(),
                                View.DRAG_FLAG_OPAQUE);
                    }
                    // The drag flag lets the item redraw in its dragging state; DRAG_ENDED clears
                    // it again.
                    if (!media.isDrag()) {
                        media.setDrag(true);
                        photoAdapter.notifyItemChanged(position);
                    }
                }
                // Returning true consumes the long click even when the item cannot be deleted.
                return true;
            }
        });

        bindDeleteView();
    }

    /**
     * Returns without touching the adapter when there is no anchor info; otherwise rebuilds the
     * grid. For example, 4 live and 2 deleted videos give 4 items plus an add tile, 5 in all,
     * while 6 live videos give 6 items and no tile.
     */
    public void refreshVideos(UserEx userEx) {
        if (userEx.getAnchor_info() == null) return;
        videoList = userEx.getAnchor_info().getVideo_list();

        photoAdapter.clearPhotos(); //先清空数据
        for (Video video : videoList) {
            if (video.isDeleted())
                continue;
            photoAdapter.addData(new MediaPhoto(video)); //增加用户真实的视频列表
        }
        if (photoAdapter.getData().size() < 6)
            photoAdapter.addData(new MediaPhoto());
    }

    /**
     * A new dialog is created on each add-tile click; onMenuClick dismisses whichever one is
     * current.
     */
    private CustomizedMenuDialog menuDialog;

    @Override
    public void onMenuCancel() {

    }

    @Override
    public void onMenuClick(int index, String time) {
        // The picker's result reaches the activity's onActivityResult with request code 4.
        if (index == 1) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setDataAndType(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/mp4");
            getActivity().startActivityForResult(intent, 4);
            menuDialog.dismiss();
        } else if (index == 0) {
            menuDialog.dismiss();
            VideoRecordActivity.launch(getActivity());
        }
    }

    /**
     * Assumes the last item is the add tile and replaces it. For example, 3 items (2 videos and
     * the tile) become 2 videos, the new video and a fresh tile, 4 in all; with 6 items the last
     * is removed, the video is appended, and no tile is added.
     */
    public void addVideo(EventUserVideoOp event) {
        if (event.getCode() == 0) {
            Video video = event.getVideo();
            int itemcount = photoAdapter.getData().size();
            if (itemcount < 6) {
                photoAdapter.remove(itemcount - 1);
                photoAdapter.addData(new MediaPhoto(video));
                photoAdapter.addData(new MediaPhoto());
            }else {
                photoAdapter.remove(itemcount - 1);
                photoAdapter.addData(new MediaPhoto(video));
            }

        }
    }



    /**
     * Delegates to OpUserVideo; the result is handled elsewhere, not through this method's return.
     */
    public void uploadVideo(String path_original, String coverPhotoUrl) throws IOException {
        opUserVideo.uploadVideoWithCover(getActivity(), path_original, coverPhotoUrl);
    }

    /**
     * Finds the first non-tile item whose id matches, removes it from both the adapter and
     * videoList, then appends an add tile if the list is now empty or ends with a real video; the
     * break means the size read before the removal is never used past it.
     */
    public void removeVideo(EventUserVideoOp event) {
        if (event.getCode() == 0) {
            int vid = event.getVideo().id();
            int size = photoAdapter.getItemCount();
            for (int i = 0; i < size; i++) {
                MediaPhoto photo = (MediaPhoto) photoAdapter.getItem(i);
                if (photo.getPhoto_type() == 0) continue;

                if (photo.getVisableBean().id() == vid) {
                    photoAdapter.remove(i);
                    videoList.remove(photo.getVisableBean());
                    int count = photoAdapter.getData().size();
                    if (count == 0 || ((MediaPhoto) photoAdapter.getItem(count - 1)).getPhoto_type() != 0)
                        photoAdapter.addData(new MediaPhoto());
                    break;
                }
            }
        }
    }

    public void onVideoUpdated(EventUserVideoOp op) {}

    /**
     * Registered only on deleteView, so every drag event seen here concerns the delete target.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        return handleDrag(event);
    }
}

/*
 * Binds the photo grid's items and, unless read-only, lets photo tiles act as drop targets that
 * swap places with the tile being dragged. convert gives the add tile (photo type 0) an add icon
 * and no drag listener. It gives each photo tile its thumbnail, its item as view tag and this
 * adapter as drag listener. onDrag finds the dragged item from the photo id in the drag's local
 * state, swaps via setData, and sets the sorting flag that PhotoLogic reads when the drag ends.
 */
package com.dravonia.vediochat.settting.userinfo.edit.photo;

import android.net.Uri;
import android.view.DragEvent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dravonia.vediochat.R;
import com.dravonia.vediochat.settting.userinfo.beans.MediaPhoto;

public class UserPhotosAdapter extends BaseQuickAdapter<MediaPhoto, BaseViewHolder> implements View.OnDragListener {
    long lastSwapTime;

    private final boolean readOnly;
    /**
     * Set when a swap happens; PhotoLogic clears it at the start of a long press and checks it
     * when the drag ends.
     */
    private boolean sorting;

    public boolean isSorting() {
        return sorting;
    }

    public void setSorting(boolean sorting) {
        this.sorting = sorting;
    }

    public UserPhotosAdapter(int layoutResId, boolean readOnly) {
        super(layoutResId);
        this.readOnly = readOnly;
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaPhoto item) {

        // The dragged tile is drawn at alpha 0, so its slot looks empty while the shadow moves.
        if (item.isDrag()) {
            //最先拖动的隐藏起来，作为遮罩
            helper.setAlpha(R.id.sdv_bg_thunder, 0.0f);
            helper.convertView.setOnDragListener(null);

        } else {
            helper.setAlpha(R.id.sdv_bg_thunder, 1.0f);
        }
        if (item.getPhoto_type() == 0) {
            ((SimpleDraweeView) helper.getView(R.id.sdv_bg_thunder)).setImageURI(new Uri.Builder().scheme("res")
                    .path(String.valueOf(R.mipmap.icon_video_add))
                    .build());
            helper.addOnClickListener(R.id.sdv_bg_thunder);
            helper.convertView.setTag(null);
            helper.convertView.setOnDragListener(null);
            helper.setVisible(R.id.iv_selected, false);
        } else {
            ((SimpleDraweeView) helper.getView(R.id.sdv_bg_thunder)).setImageURI(Uri.parse(item.getThunderUrl()));
            // The tag is how onDrag finds which item a hovered view holds.
            helper.convertView.setTag(item);
            if (!readOnly)
                helper.convertView.setOnDragListener(this);

            helper.setVisible(R.id.iv_selected, item.isSelected());

            helper.addOnLongClickListener(R.id.sdv_bg_thunder);
            // Status 1 shows the check_failed text, 7 shows the is_checking text, and every other
            // status hides the label.
            switch (item.getVisableBean().getStatus()) {
                case 1:
                    helper.setVisible(R.id.tv_check_state, true);
                    helper.setText(R.id.tv_check_state, R.string.check_failed);
                    break;
                case 7:
                    helper.setVisible(R.id.tv_check_state, true);
                    helper.setText(R.id.tv_check_state, R.string.is_checking);
                    break;
                case 11:
                default:
                    helper.setVisible(R.id.tv_check_state, false);
                    break;
            }


        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        int dragevent = event.getAction();
        switch (dragevent) {
            case DragEvent.ACTION_DRAG_STARTED:
                String label = event.getClipDescription().getLabel().toString();
                // Read-only grids decline every drag, so no swaps happen there.
                return !readOnly && label.compareTo("audio") == 0;
            case DragEvent.ACTION_DRAG_ENDED:
                // Makes the dragged tile visible again by clearing its drag flag and rebinding it.
                int draggedItemIndex = indexOfPhotoId((int) event.getLocalState());
                if (-1 != draggedItemIndex) {
                    MediaPhoto draggedItem = getItem(draggedItemIndex);
                    if (null != draggedItem)
                        if (draggedItem.isDrag()) {
                            draggedItem.setDrag(false);
                            notifyItemChanged(draggedItemIndex);
                        }
                }
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                long now = System.currentTimeMillis();
                // Entries within 500 ms of the previous swap are ignored, so passing quickly over
                // several tiles triggers at most one swap in that window.
                if (now - lastSwapTime < 500l) {
                    return true;
                }
                int data = (int) event.getLocalState();
                int photoId = indexOfPhotoId(data);
                MediaPhoto currentPhoto = getItem(photoId);
                MediaPhoto swapWith = (MediaPhoto) view.getTag();
                int swapPhotoId = indexOfPhoto(swapWith);
                // Here photoId holds the dragged item's index. Example: dragging the tile at index
                // 0 into the tile at index 2 stores it at 2 and the former index-2 item at 0.
                if (photoId != -1 && swapPhotoId != photoId) {
                    setData(swapPhotoId, currentPhoto);
                    setData(photoId, swapWith);

                    // The entered view stops listening until convert rebinds it, so the same tile
                    // does not trigger another swap right away.
                    view.setOnDragListener(null);
                    sorting = true;
                    lastSwapTime = now;
                }

                break;
        }
        return true;
    }

    /**
     * Both lookups scan linearly, skip the add tile and return -1 when no photo matches;
     * indexOfPhoto compares by the id of the item's visible bean.
     */
    public int indexOfPhoto(MediaPhoto currentPhoto) {
        int size = getItemCount();
        for (int i = 0; i < size; i++) {
            MediaPhoto mediaPhoto = getItem(i);
            if (mediaPhoto.getPhoto_type() != 0) {
                if (mediaPhoto.getVisableBean().id() == currentPhoto.getVisableBean().id()) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int indexOfPhotoId(int photoId) {
        int index = getItemCount();
        for (int i = 0; i < index; i++) {
            MediaPhoto bean = getItem(i);
            if (bean.getPhoto_type() != 0) {
                if (bean.getVisableBean().id() == photoId) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void clearPhotos() {
        int count = getItemCount();
        // Removing index 0 once per original item empties the list one notification at a time, add
        // tile included.
        for (int i=0;i<count;i++){
            remove(0);
        }
    }
}

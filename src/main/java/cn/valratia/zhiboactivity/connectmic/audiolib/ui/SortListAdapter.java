/*
 * Binds a list of users waiting for the mic to rows that show a name and an avatar, plus put-on
 * and remove buttons whose clicks go to the adapter's child-click listener. The mic flags are held
 * in fields, and each row reads them when it is bound. The adapter keeps the RecyclerView it is
 * attached to so that callers can scroll the list.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brirovio.sina.libcommon.utils.BitmapUtil;
import com.zhifu.live.R;

import java.util.List;

public class SortListAdapter extends BaseQuickAdapter<SortListAdapter.SortMicItem, BaseViewHolder> {


    /**
     * Fixed at construction. It controls the remove button on every row through the library's
     * setGone, which shows the view when the flag is true and sets it to GONE when false.
     */
    private final boolean removable;
    private boolean micFull;
    private int micStatus;
    private RecyclerView recyclerView;


    public SortListAdapter(int layoutResId, List<SortMicItem> data, boolean removable) {
        super(layoutResId, data);
        this.removable = removable;
    }

    @Override
    protected void convert(BaseViewHolder helper, SortMicItem item) {


        helper.setText(R.id.tv_user_name, item.getUserName());

        SimpleDraweeView draweeView = helper.getView(R.id.sdv_user_head);
        // The avatar URL is built from both the user id and the head version.
        draweeView.setImageURI(Uri.parse(BitmapUtil.getUserHeadUrl(item.getUserId(), item.getHeadVersion())));
        helper.setGone(R.id.tv_remove_mic, removable);

        helper.addOnClickListener(R.id.tv_put_on_mic);
        helper.addOnClickListener(R.id.tv_remove_mic);

        // The put-on button is disabled only while micStatus equals 2 and stays enabled for every
        // other value.
        helper.getView(R.id.tv_put_on_mic).setEnabled(micStatus != 2);

        helper.setGone(R.id.tv_put_on_mic, !micFull);

    }

    /**
     * Setting this does not refresh rows that are already bound, so the caller must notify the
     * adapter before the new value is shown.
     */
    public void setMicFull(boolean micFull) {
        this.micFull = micFull;
    }

    /**
     * Like setMicFull, this is read only in convert, so rows change only after they are rebound.
     */
    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Null until the adapter is attached, which is why moveToPosition checks it.
        this.recyclerView = recyclerView;
    }

    /**
     * Scrolls the list this adapter is attached to so that the given row is shown.
     */
    public void moveToPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * An immutable row model: the three values are set once in the constructor and only read
     * afterwards.
     */
    public static class SortMicItem {


        private String userName;
        private int headVersion;
        private long userId;

        public SortMicItem(long userId, String userName, int headVersion) {
            this.userId = userId;
            this.userName = userName;
            this.headVersion = headVersion;
        }

        public String getUserName() {
            return userName;
        }

        public int getHeadVersion() {
            return headVersion;
        }

        public long getUserId() {
            return userId;
        }
    }
}

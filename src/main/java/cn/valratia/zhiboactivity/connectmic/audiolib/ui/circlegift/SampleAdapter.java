/*
 * Feeds the gift wheel an effectively endless list: the item count is Integer.MAX_VALUE, and each
 * position maps to a gift by position modulo the gift count. Each cell is a 56 dp square image. A
 * checked gift gets a light tint, and a tap hands the listener the view, the adapter position and
 * the gift.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib.ui.circlegift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brirovio.sina.libcommon.info.ZhiboGift;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The gifts on the wheel, repeated endlessly (position modulo the gift count); the chosen gift
 * is marked, a tap sends it.
 */
public class SampleAdapter extends RecyclerView.Adapter<SampleAdapter.GiftHolder> {

    public interface OnChildClickListener {
        void onChildClick(View view, int position, ZhiboGift gift);
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;

        GiftHolder(ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }

    private final Context context;
    private final List<ZhiboGift> gifts;
    private OnChildClickListener listener;

    public SampleAdapter(Context context, List<ZhiboGift> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    public GiftHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new GiftHolder(imageView);
    }

    @Override
    public void onBindViewHolder(GiftHolder holder, final int position) {
        // Example: with 5 gifts, position 12 shows gift 2.
        final ZhiboGift gift = gifts.get(position % gifts.size());
        ImageLoader.getInstance().displayImage(gift.getGift_image(), holder.imageView);
        // Clearing to 0 matters because holders are recycled and may still carry a checked gift's
        // tint.
        holder.imageView.setBackgroundColor(gift.isChecked() ? 0x55FFFFFF : 0);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so a listener set after binding still works.
                if (listener != null) {
                    listener.onChildClick(v, position, gift);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no items, which also keeps onBindViewHolder from taking a modulo by
        // zero.
        return gifts.isEmpty() ? 0 : Integer.MAX_VALUE;
    }
}

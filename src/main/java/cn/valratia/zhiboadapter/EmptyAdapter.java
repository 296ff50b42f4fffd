/*
 * List adapter that draws a placeholder for every row: each row is either the caller-supplied
 * empty view or a freshly inflated default empty layout, whatever the item holds. The row count
 * and item lookup come from the list passed to the constructor, and recycled rows are returned
 * unchanged.
 */
package cn.valratia.zhiboadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhifu.live.R;

import java.util.List;

public class EmptyAdapter extends BaseAdapter {

    private final List items;
    private final Context context;
    private View emptyView;

    public EmptyAdapter(Context context,List items){
        this.context = context;
        this.items = items;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public View getEmptyView() {
        return emptyView;
    }

    /**
     * Holds no state; the constructor argument is discarded.
     */
    public static class EmptyMpdel {//EmptyMpdel实体类

        public EmptyMpdel(int state){

        }
    }
    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            // When an empty view is set and not yet attached to a parent, that instance is used;
            // otherwise the default empty layout is inflated.
            convertView = (emptyView != null && emptyView.getParent() == null) ? emptyView : null;
            if (convertView == null) {

                // Inflated without a parent so the list view sets its layout params when the row
                // is attached.
                convertView = View.inflate(this.context, R.layout.empty_guanzhu_view_video,
                        null);
                ImageView img= convertView.findViewById(R.id.iv_nofollow);
                TextView textView= convertView.findViewById(R.id.textview_empty);
            }
            // The empty holder is tagged so a recycled view takes the reuse branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    static class ViewHolder {

    }
}

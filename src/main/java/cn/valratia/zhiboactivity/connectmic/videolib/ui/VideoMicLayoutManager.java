/*
 * Lays out every adapter item in one pass, using one of three fixed arrangements with no
 * scrolling, chosen by the type given to the constructor. onLayoutChildren scraps the attached
 * views and then calls a helper. The helper fetches each position from the recycler, adds and
 * measures the view, and places it at computed coordinates. A type other than 3, 7 or 9 leaves
 * nothing laid out.
 */
package cn.valratia.zhiboactivity.connectmic.videolib.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VideoMicLayoutManager extends RecyclerView.LayoutManager {
    int  layoutType;
    public VideoMicLayoutManager(int type)
    {
        layoutType=type;
    }
    /**
     * 九宫格布局：每个item为宽度1/3的正方形，每行3个
     */
    private void layoutNineGrid(RecyclerView.Recycler recycler)
    {
        // Each cell is a square one third of the width, whatever size the child measured. With
        // width 1080, item 4 gets x=1, y=1 and the rectangle 360,360 to 720,720.
        int blockSize = getWidth() / 3;
        for (int i = 0; i < getItemCount(); i++){
            View childView = recycler.getViewForPosition(i);
            addView(childView);
            measureChildWithMargins(childView, 0, 0);
            int x=i%3;
            int y=i/3;
            layoutDecorated(childView, x * blockSize, y * blockSize +0,
                    x * blockSize + blockSize, y * blockSize + blockSize +0);

        }
    }

    /**
     * 第一个item在顶部，其余item按宽度1/3的间距每行3个排在其下方
     */
    private void layoutFirstThenThree(RecyclerView.Recycler recycler)
    {
        int totalWidth = getWidth();
        int top=0;
        for (int i = 0; i < getItemCount(); i++){
            View childView = recycler.getViewForPosition(i);
            addView(childView);
            measureChildWithMargins(childView, 0, 0);

            int w=getDecoratedMeasuredWidth(childView);
            int h=getDecoratedMeasuredHeight(childView);
            if (i==0)
            {
                layoutDecorated(childView, 0, top,w, top+h);
                // Later rows start below the first item's measured height and step down by a third
                // of the width. With width 900 and a first height of 500, item 5 gives x=1, y=1,
                // so left 300 and top 800, sized to its own measurement.
                top=h;
            }
            else {
                int x=(i-1)%3;
                int y=(i-1)/3;
                layoutDecorated(childView, x * totalWidth / 3, top+y * totalWidth / 3,
                        x * totalWidth / 3 + w, top+y * totalWidth / 3 + h);
            }

        }
    }

    /**
     * 第一个item水平居中，其余item按半个宽度的间距并排在其下方
     */
    private void layoutPairRows(RecyclerView.Recycler recycler)
    {
        int w=getWidth();
        int top=0;
        for (int i = 0; i < getItemCount(); i++){
            View childView = recycler.getViewForPosition(i);
            addView(childView);
            measureChildWithMargins(childView, 0, 0);
            int width=getDecoratedMeasuredWidth(childView);
            int height=getDecoratedMeasuredHeight(childView);
            if (i==0)
            {
                // Centers the first item: with width 1080 and a child width of 400, left is 340
                // and right is 740.
                int left=(getWidth()-width)/2;
                int right=getWidth()-left;
                layoutDecorated(childView, left, top, right, top+height);
                top+=height;
            }
            else {
                // Every later item shares one row under the first item: item 1 starts at 0 and
                // item 2 at half the width.
                int left=(i-1)*w/2;
                layoutDecorated(childView, left,top, left+width, top+height);
            }
        }
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams()
    {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 按布局类型（3、7、9）摆放所有item
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        if (getChildCount() < 0) {
            return;
        }
        // Pre-layout passes are skipped, so no predictive item animations are computed.
        if (state.isPreLayout()) {
            return;
        }
        // Scrapping first lets getViewForPosition hand the same views back, so a repeated layout
        // does not add duplicate children.
        detachAndScrapAttachedViews(recycler);
        switch (layoutType) {
            case 3:
                layoutPairRows(recycler);
                break;
            case 7:
                layoutFirstThenThree(recycler);
                break;
            case 9:
                layoutNineGrid(recycler);
                break;
        }
    }

}

/*
 * Places seat views at fixed positions computed from the screen width, and lays out views only for
 * item counts of 1, 4 and 6. Each layout pass starts in onLayoutChildren, which empties the shared
 * points list and scraps the current views, then calls layoutCenter, layoutSides and layoutRow as
 * the count requires. Every placement ends in addPoint, so after a pass getPoints holds one
 * center-and-radius entry per placed view, in placement order.
 */
package cn.valratia.zhiboactivity.connectmic.audiolib;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.brirovio.sina.libcommon.utils.ZhiboUIUtils;

import java.util.ArrayList;

public class AudioLayoutManager extends android.support.v7.widget.RecyclerView.LayoutManager {
    private final Context context;
    /**
     * Rebuilt on every layout pass; callers of getPoints receive this same list, not a copy.
     */
    ArrayList<MyPointR> points;
    /**
     * Screen width in pixels, refreshed at the start of each pass. It is used as the full width
     * available, not the RecyclerView's own width.
     */
    private int width;

    /**
     *
     * @param context 上下文
     */
    public AudioLayoutManager(Context context) {
        this.context = context;
        points = new ArrayList<>();
    }

    /**
     * Splits the width into three equal columns and centers each listed adapter position in its
     * column, 150dp from the top. With width 1080 each column is 360, so a 300-wide child at index
     * 1 gets left 360 + (360 - 300) / 2 = 390.
     */
    private void layoutRow(RecyclerView.Recycler recycler, int[] children) {
        for (int i = 0; i < children.length; i++) {
            View child = recycler.getViewForPosition(children[i]);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int itemWidth = width / 3;
            int adapterWidth = getDecoratedMeasuredWidth(child);
            layoutView(child, ZhiboUIUtils.dpToPx(context, 150.0F), i * itemWidth + (itemWidth - adapterWidth) / 2, adapterWidth);
        }
    }

    /**
     * Lays the child out at the given left and top with its measured height, then records its
     * center for getPoints.
     */
    private void layoutView(View child, int topMargin, int leftMargin, int width) {
        measureChildWithMargins(child, 0, 0);
        int height = getDecoratedMeasuredHeight(child);

        Rect decoratedRect = new Rect();
        getDecoratedBoundsWithMargins(child, decoratedRect);

        layoutDecorated(child,
                leftMargin,
                topMargin,
                leftMargin + width,
                topMargin+height);
        addPoint(leftMargin,
                topMargin,
                width
        );
    }

    private void addPoint(int left, int top, int aWidth) {
        MyPointR pointR = new MyPointR(left, top, aWidth);
        points.add(pointR);
        Log.d("AudioLayoutManager", "AudioLayoutManager[1].size=" + points.size() + "/" + points.hashCode());
    }

    /**
     * Puts adapter position 0 at the top, centered horizontally. With width 1080 and a 300-wide
     * child, left is (1080 - 300) / 2 = 390.
     */
    private void layoutCenter(RecyclerView.Recycler recycler) {
        int marginLeft;
        int width;
        View child = recycler.getViewForPosition(0);
        addView(child);
        measureChildWithMargins(child, 0, 0);
        width = getDecoratedMeasuredWidth(child);
        int height = getDecoratedMeasuredHeight(child);
        marginLeft = (this.width - width) / 2;

        Rect decoratedRect = new Rect();
        getDecoratedBoundsWithMargins(child, decoratedRect);
        layoutDecorated(child, marginLeft, 0, marginLeft + width, height);
        addPoint(marginLeft, 0, width);
    }

    /**
     * Places positions 1 and 2 at 50dp from the top, centered in the left and right thirds, which
     * leaves the middle third to the center seat above.
     */
    private void layoutSides(RecyclerView.Recycler recycler) {
        int itemWidth = width / 3;
        int topMargin = ZhiboUIUtils.dpToPx(context, 50.0F);

        View leftChild = recycler.getViewForPosition(1);
        addView(leftChild);
        measureChildWithMargins(leftChild, 0, 0);
        int adapterWidth = getDecoratedMeasuredWidth(leftChild);
        layoutView(leftChild, topMargin, (itemWidth - adapterWidth) / 2, adapterWidth);

        View rightChild = recycler.getViewForPosition(2);
        addView(rightChild);
        measureChildWithMargins(rightChild, 0, 0);
        int adapterWidth1 = getDecoratedMeasuredWidth(rightChild);

        layoutView(rightChild,
                topMargin,
                (itemWidth - adapterWidth1) / 2 + itemWidth * 2,
                adapterWidth1);
    }


    public ArrayList<MyPointR> getPoints() {
        return points;
    }


    @Override
    public android.support.v7.widget.RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new android.support.v7.widget.RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, android.support.v7.widget.RecyclerView.State state) {
        // Cleared before the early return, so an empty adapter also leaves no stale points.
        points.clear();
        int cnt = getItemCount();
        detachAndScrapAttachedViews(recycler);
        if (cnt == 0) {
            return;
        }
        width = ZhiboUIUtils.getScreenWidthByContext(context);
        // Counts other than 1, 4 and 6 match no case, so their views are scrapped and none are
        // laid out.
        switch (cnt) {
            case 1:
                layoutCenter(recycler);
                break;
            case 4:
                layoutCenter(recycler);
                layoutRow(recycler, new int[]{1, 2, 3});
                break;
            case 6:
                layoutCenter(recycler);
                layoutSides(recycler);
                layoutRow(recycler, new int[]{3, 4, 5});
                break;
        }
    }

    static public class MyPointR {

        private Point point;

        private int halfHeight;

        /**
         * Leaves point null and halfHeight 0.
         */
        public MyPointR() {

        }

        /**
         * Treats the view as a square of side aWidth: halfHeight is half the width and point is
         * the square's center. For left 40, top 150 and width 100 this gives halfHeight 50 and
         * point (90, 200).
         */
        public MyPointR(int left, int top, int aWidth) {
            halfHeight = aWidth / 2;
            point = new Point(left + halfHeight, top + halfHeight);
        }

        public Point getPoint() {
            return point;
        }

        public int getHalfHeight() {
            return halfHeight;
        }
    }
}

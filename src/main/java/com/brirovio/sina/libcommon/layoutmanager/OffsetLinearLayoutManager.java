/*
 * Records each laid-out child's height by adapter position after every layout pass, then reports
 * the vertical scroll offset as the recorded heights above the first visible item plus how far
 * that item sits above the top edge.
 */
package com.brirovio.sina.libcommon.layoutmanager;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class OffsetLinearLayoutManager extends LinearLayoutManager {

    /**
     * Heights are overwritten on each layout and never removed; positions never laid out count as
     * zero.
     */
    private Map<Integer, Integer> positionHeights = new HashMap<>();

    protected OffsetLinearLayoutManager() {
        //默认是纵向
        super(null);
    }

    //计算竖直滚动偏移：前面各item高度之和减去第一个可见item的Y坐标
    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        if (getChildCount() == 0) {
            return 0;
        }
        try {
            int oldStartPosition = findFirstVisibleItemPosition();//得到第一个可以看到的item的position
            // Example: heights 100 and 120, item 2 at y=-30 gives 30+220=250.
            int top = -(int) findViewByPosition(oldStartPosition).getY();
            for (int i = 0; i < oldStartPosition; i++) {
                top += (positionHeights.get(i) == null ? 0 : positionHeights.get(i));
            }
            return top;
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        //记录每个子view的高度
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            View v = getChildAt(i);
            positionHeights.put(getPosition(v), v.getHeight());
        }
    }

}

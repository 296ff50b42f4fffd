/*
 * Places children in a grid of three equal columns, each a third of the measured width. Children
 * that are gone are skipped when counting positions. onLayout uses the sizes from onMeasure, so
 * measuring must run first. A child that is a RelativeLayout also has its own children recentred
 * horizontally.
 */
package cn.valratia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }
    
    public FlowLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    
    public FlowLayout(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }
    
    @Override
    protected void onLayout(boolean arg0, int left, int top, int right, int bottom) {
        int width = getMeasuredWidth();
        int childRight;
        int childTop;
        int childLeft;
        childRight = childTop = childLeft = 0;
        int layoutWidth;
        layoutWidth = width/3;
        int childCount = getChildCount();
        // Counts the gone children seen so far, so that index minus this count is a child's
        // position among visible ones; with child 1 gone, child 4 gets position 3 and opens row
        // two.
        int actualIndex = 0;
        
        for(int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if(child.getVisibility() == RelativeLayout.GONE) {
                // 隐藏的子视图不参与排列
                actualIndex++;
                continue;
            }
            int currentPosition = index-actualIndex;
            // Every third visible position starts a new row, and y drops by the height of the
            // child opening that row; with a width of 300, positions 0 to 2 get lefts 0, 100 and
            // 200, and position 3 goes back to 0.
            if(currentPosition != 0 && currentPosition%3 == 0) {
                childLeft = 0;
                childTop += child.getMeasuredHeight();
            }
            childRight = childLeft + layoutWidth;
            child.layout(childLeft, childTop, childRight, childTop+child.getMeasuredHeight());
            childLeft += layoutWidth;
        
      
            if (child instanceof RelativeLayout) {
                // 子视图水平居中
                RelativeLayout giftLayout = (RelativeLayout)child;
                int count = giftLayout.getChildCount();
                
                for (int i=0; i<count; i++) {
                    View view = giftLayout.getChildAt(i);
                    
                    float y = view.getY();
                    
                    // This runs after child.layout, so it overrides only the horizontal placement
                    // the RelativeLayout just made and keeps each view's y; a view 60 wide in a
                    // cell 100 wide spans 20 to 80.
                    int newLeft = (child.getWidth() - view.getMeasuredWidth()) / 2;
                    int newTop = (int)y;
                    int newRight = (child.getWidth() - view.getMeasuredWidth()) / 2 + view.getMeasuredWidth();
                    int newBottom = newTop + view.getMeasuredHeight();
                    
                    view.layout(newLeft, newTop, newRight, newBottom);
                }
            }
        }
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // Own height is the rows' heights, each row as high as its first visible child, as
        // onLayout stacks them; an exact height stays as given.
        int height = 0;
        int position = 0;
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            // position counts up only for visible children, because the && skips the increment for
            // gone ones.
            if (child.getVisibility() != RelativeLayout.GONE && position++ % 3 == 0) {
                height += child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(getMeasuredWidth(), resolveSize(height, heightMeasureSpec));
    }
}

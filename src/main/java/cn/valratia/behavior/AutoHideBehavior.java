/*
 * Lets a CoordinatorLayout child follow an AppBarLayout and post, through the default EventBus,
 * how much of the bar has scrolled away. Each time the app bar dependency changes, the behavior
 * swaps in a fresh offset listener. That listener turns every vertical offset into a fraction from
 * 0 to 1, wrapped in AutoHideBarEvent, and subscribers decide what to hide.
 */
package cn.valratia.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import cn.valratia.eventbus.AutoHideBarEvent;

import org.greenrobot.eventbus.EventBus;

public class AutoHideBehavior extends CoordinatorLayout.Behavior
{
    private AppBarLayout.OnOffsetChangedListener mOffsetListener;

    public AutoHideBehavior(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency)
    {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        if(dependency instanceof  AppBarLayout)
        {
            AppBarLayout appBarLayout = (AppBarLayout) dependency;
            final int totalScrollRange = appBarLayout.getTotalScrollRange();
            // The previous listener is removed first, so repeated dependency changes keep exactly
            // one listener attached and each offset posts a single event.
            if (mOffsetListener != null)
            {
                appBarLayout.removeOnOffsetChangedListener(mOffsetListener);
            }
            // totalScrollRange is captured at this change, so the listener keeps using that range;
            // for example, range 200 and offset -50 post 0.25.
            mOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
                {
                    // fraction of the app bar that is scrolled away
                    float percent = Math.abs(verticalOffset * 1.0f / totalScrollRange);
                    EventBus.getDefault().post(new AutoHideBarEvent(percent));
                }
            };
            appBarLayout.addOnOffsetChangedListener(mOffsetListener);
        }
        // The base result is returned, since this behavior never moves or resizes the child
        // itself.
        return super.onDependentViewChanged(parent, child, dependency);
    }
}

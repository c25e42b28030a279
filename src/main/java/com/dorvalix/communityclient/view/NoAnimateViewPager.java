/*
 * A ViewPager whose swiping can be switched off and whose one-argument setCurrentItem jumps to the
 * page without the slide animation.
 */
package com.dorvalix.communityclient.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 切换页面无动画的ViewPager，可禁止左右滑动
 */
public class NoAnimateViewPager extends ViewPager {
    private boolean canScroll = true;

    public NoAnimateViewPager(Context context) {
        super(context);
    }

    public NoAnimateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canScroll is false, the && skips the super call: touches are neither intercepted
        // nor consumed, so they pass to the children and swiping does nothing.
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload is changed; setCurrentItem(item, true) still animates.
        super.setCurrentItem(item, false);
    }
}

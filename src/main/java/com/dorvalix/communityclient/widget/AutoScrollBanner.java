/*
 * An auto-advancing ViewPager. Construction uses reflection to swap the pager's scroller for a
 * FixedSpeedScroller set to a duration of 600. A self-reposting Runnable then moves one page
 * forward every 3000 ms. Attaching to a window starts this cycle and detaching removes the pending
 * callback, so the timer runs only while the view is in a window.
 */
package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.reflect.Field;

/**
 * 实现了ViewPager的自动轮播，
 * 在 onAttachedToWindow 与 onDetachedFromWindow 方法里开启和停止定时轮播
 */
public class AutoScrollBanner extends ViewPager {

    public AutoScrollBanner(Context context) {
        this(context, null);
    }

    public AutoScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
//        修改ViewPager的[页面切换速度]
        setScroller();
    }

    /**
     * 通过反射替换ViewPager的mScroller，修改页面切换速度
     */
    private void setScroller() {
        try {
            // The private field is looked up by the name "mScroller". If it is missing, the
            // exception is printed and the stock scroller stays in place.
            Field viewPagerField = ViewPager.class.getDeclaredField("mScroller");
            viewPagerField.setAccessible(true);

            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext(), new AccelerateDecelerateInterpolator());
            viewPagerField.set(this, scroller);
            scroller.setDuration(600);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动轮播任务
     */
    private Runnable autoScrollRunnable = new Runnable() {

        @Override
        public void run() {
            //            如果当前是最后一页则回到第一页，否则翻到下一页，
            //            然后再次定时执行
            if (getCurrentItem() == getAdapter().getCount() - 1) {
                setCurrentItem(0);
            } else {
                setCurrentItem(getCurrentItem() + 1);
            }
            // Reposting itself keeps the cycle going until removeCallbacks in stopAutoScroll
            // clears it.
            postDelayed(this, 3000);
        }
    };

    /**
     * 通过 RunnAble开启轮播
     */
    private void startAutoScroll() {
        // Clearing first means repeated attaches never stack two chains of the same runnable.
        stopAutoScroll();
        postDelayed(autoScrollRunnable, 3000);
    }

    /**
     * 停止运行
     */
    private void stopAutoScroll() {
        removeCallbacks(autoScrollRunnable);
    }

    /**
     * 附加到窗口时开启轮播
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    /**
     * 从窗口移除时停止轮播
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
    }
}

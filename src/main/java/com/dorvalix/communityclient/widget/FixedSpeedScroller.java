/*
 * Makes every scroll last the same time: the duration the caller passes is replaced by mDuration,
 * whatever the distance.
 */
package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * 固定时长的 Scroller，用于放慢 ViewPager 的翻页速度
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * 250 ms until setDuration changes it; it affects only scrolls started afterwards.
     */
    private int mDuration = 250;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}

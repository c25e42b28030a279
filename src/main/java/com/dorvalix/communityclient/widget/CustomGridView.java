/*
 * A GridView whose height spec is replaced with a very large AT_MOST bound, so it measures tall
 * enough to show every row instead of scrolling.
 */
package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * 功能描述：高度按内容完全展开的 GridView
 */

public class CustomGridView extends GridView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 2^29 - 1, which fits in MeasureSpec's 30 size bits without
        // touching the two mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}

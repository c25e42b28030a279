/*
 * Notice bar that shows one text row per item and flips upward through them. setData only stores
 * the list, and setViews rebuilds the rows from it. Each row reports its index to the click
 * listener. Every 3 s the new row slides up from below while the old one slides out above.
 */
package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.pojo.HomeTopLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 向上滚动的公告栏，每条公告一行
 */
public class UPMarqueeView extends ViewFlipper {

    private List<HomeTopLine> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A flip every 3000 ms, each slide taking 500 ms.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private Animation slide(float fromY, float toY) {
        // Offsets are fractions of the view's own height: in goes from 1 (one row below) to 0, out
        // goes from 0 to -1 (one row above).
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }

    public void setData(List<HomeTopLine> data) {
        // The list is only stored; nothing changes on screen until setViews is called.
        this.data = data;
    }

    public void setViews() {
        // Stopping and clearing first lets setViews be called again without stacking old rows
        // under the new ones.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < data.size(); i++) {
            TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_marquee, this, false);
            textView.setText(data.get(i).title);
            // Copied into a final local so each row's click reports its own index.
            final int position = i;
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the listener may be set before or after setViews.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(textView);
        }
        // One row has nothing to flip to and an empty list leaves the bar empty, so flipping
        // starts only with two or more items.
        if (data.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}

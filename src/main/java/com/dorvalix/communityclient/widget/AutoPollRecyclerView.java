/*
 * Keeps its content scrolling sideways once start is called. A posted task shifts it 2 px and then
 * reposts itself, so it ticks about every 16 ms. Touch pauses the ticks and release resumes them.
 * The task is removed when the view leaves the window.
 */
package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动横向滚动的 RecyclerView，按下时暂停，松开后继续
 */
public class AutoPollRecyclerView extends RecyclerView {

    /**
     * 2 px every 16 ms is about 125 px per second.
     */
    private static final long TIME_AUTO_POLL = 16;
    /**
     * Only start sets this and nothing clears it, so touches pause and resume the scroll only
     * after start has been called.
     */
    private boolean running;
    private final Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            scrollBy(2, 0);
            postDelayed(this, TIME_AUTO_POLL);
        }
    };

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Removing the task first keeps a second start from queuing a second loop, which would
        // double the speed.
        removeCallbacks(pollTask);
        running = true;
        postDelayed(pollTask, TIME_AUTO_POLL);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (running) {
            // Down stops the loop and up or cancel restarts it; move events don't touch the loop.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                removeCallbacks(pollTask);
            } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
                postDelayed(pollTask, TIME_AUTO_POLL);
            }
        }
        return super.onTouchEvent(e);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-reposting loop; after reattaching, start must be called again.
        removeCallbacks(pollTask);
    }
}

/*
 * A RecyclerView that scrolls itself by 2 pixels on each axis every 10 ms once start() is called,
 * and pauses while a finger is down. start() posts the task on a Handler, but each run reposts on
 * the view itself, so stop() removes it from both queues. isRolling marks a live chain. isCanRoll,
 * once set by start(), lets a touch release or outside touch restart scrolling.
 */
package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

public class AutomaticRollingRecyclerView extends RecyclerView {

    private AutoRollTask autoRollTask;
    /**
     * Milliseconds between scroll steps, and also the first delay after start().
     */
    private static final long TIME_AUTO_ROLL = 10;
    private final Context context;
    /**
     * A Handler built with no Looper binds to the Looper of the thread that constructs the view.
     */
    private Handler mHandler = new Handler();
    private boolean isRolling;
    private boolean isCanRoll;

    public AutomaticRollingRecyclerView(Context context) {
        this(context, null);
    }

    public AutomaticRollingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        autoRollTask = new AutoRollTask(this);
    }

    public void start() {
        // Removing the pending task first keeps a second start() from running two chains at once.
        if (isRolling) {
            stop();
        }
        isCanRoll = true;
        isRolling = true;
        mHandler.postDelayed(autoRollTask, TIME_AUTO_ROLL);
    }

    private void stop() {
        isRolling = false;
        // start() posts on mHandler, the task reposts itself on the view.
        mHandler.removeCallbacks(autoRollTask);
        removeCallbacks(autoRollTask);
    }

    class AutoRollTask implements Runnable {
        private final WeakReference<AutomaticRollingRecyclerView> mReference;

        public AutoRollTask(AutomaticRollingRecyclerView reference) {
            mReference = new WeakReference<>(reference);
        }

        @Override
        public void run() {
            AutomaticRollingRecyclerView recyclerView = mReference.get();
            // stop() clears isRolling, so a run that was already dequeued ends the chain here
            // instead of reposting.
            if (recyclerView != null && isRolling && isCanRoll) {
                // 2 px every 10 ms is roughly 200 px per second on each axis.
                recyclerView.scrollBy(2, 2);
                recyclerView.postDelayed(autoRollTask, TIME_AUTO_ROLL);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // getAction() is not masked, so multi-touch pointer actions fall through to default.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isRolling) {
                    stop();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isCanRoll) {
                    start();
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                if (isCanRoll) {
                    start();
                }
                break;
            default:
                break;
        }

        // The event still reaches RecyclerView, so manual drags and flings work while scrolling is
        // paused.
        return super.onTouchEvent(e);
    }
}

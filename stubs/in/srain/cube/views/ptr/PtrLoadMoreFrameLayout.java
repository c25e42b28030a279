/*
 * Stand-in for the load-more half of the pull-to-refresh frame the app was written against, which the served
 * ultra-ptr 1.0.11 lacks: the served PtrClassicFrameLayout still pulls down to refresh; a finger pulling up
 * where the content can't scroll further down lifts the content, and on release past the footer's height
 * keeps it lifted and calls the handler's onLoadMoreBegin. refreshComplete() lets it down again.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class PtrLoadMoreFrameLayout extends PtrClassicFrameLayout {
    private final float footerHeight;
    private PtrHandler handler;
    private float downY;
    private boolean loadingMore;

    public PtrLoadMoreFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerHeight = 50 * context.getResources().getDisplayMetrics().density;
        // refreshComplete() first resets its hook, whichever pull started the request: the hook lets lifted
        // content down, and when it is handed a pull-down's completion it gives it straight back.
        setRefreshCompleteHook(new PtrUIHandlerHook() {
            @Override
            public void reset() {
                super.reset();
                if (loadingMore) {
                    loadingMore = false;
                    getContentView().setTranslationY(0);
                }
            }

            @Override
            public void run() {
                resume();
            }
        });
    }

    @Override
    public void setPtrHandler(PtrHandler handler) {
        this.handler = handler;
        super.setPtrHandler(handler);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View content = getContentView();
        if (handler instanceof PtrDefaultHandler2 && !loadingMore && !isRefreshing()) {
            float pull = downY - e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (content.canScrollVertically(1)) {
                        downY = e.getY();
                    } else if (pull > 0) {
                        content.setTranslationY(-pull / 2);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (-content.getTranslationY() >= footerHeight) {
                        loadingMore = true;
                        content.setTranslationY(-footerHeight);
                        ((PtrDefaultHandler2) handler).onLoadMoreBegin(this);
                    } else {
                        content.setTranslationY(0);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}

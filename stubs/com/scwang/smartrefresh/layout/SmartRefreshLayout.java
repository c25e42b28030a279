/*
 * Stand-in for SmartRefreshLayout (not served): a layout around one content view. Pulling the content down
 * at its top, or up at its bottom when loading more is enabled, shows the header or footer; released far
 * enough, it calls the refresh or load-more listener and holds until finishRefresh / finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Moves content, header and footer by setting their translations at once, where the library
 * animates each bounce and each return. When no header is set, nothing shows above the content
 * here, while the library creates a default header.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int trigger;
    private ClassicsHeader header;
    private ClassicsHeader footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore;
    private float downY;
    private int offset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        trigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setRefreshHeader(ClassicsHeader view) {
        header = swap(header, view, Gravity.TOP);
    }

    public void setRefreshFooter(ClassicsFooter view) {
        footer = swap(footer, view, Gravity.BOTTOM);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Drops the header at once, while the library's finishRefresh() may first wait a short default
     * delay and then animates the header away.
     */
    @Override
    public void finishRefresh() {
        if (offset > 0) {
            setOffset(0, false);
        }
    }

    @Override
    public void finishLoadMore() {
        if (offset < 0) {
            setOffset(0, false);
        }
    }

    private ClassicsHeader swap(ClassicsHeader old, ClassicsHeader view, int gravity) {
        removeView(old);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        view.setVisibility(INVISIBLE);
        return view;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    /** The offset a drag of dy gives: a pull down at the content's top, or up at its bottom. */
    private int pull(float dy) {
        View content = content();
        if (content == null) {
            return 0;
        }
        if (dy > touchSlop && !content.canScrollVertically(-1)
                || dy < -touchSlop && enableLoadMore && !content.canScrollVertically(1)) {
            return (int) (dy / 2);
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        }
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pull(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setOffset(pull(ev.getY() - downY), false);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    private void release() {
        if (offset >= trigger) {
            setOffset(trigger, true);
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        } else if (offset <= -trigger) {
            setOffset(-trigger, true);
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(this);
            }
        } else {
            setOffset(0, false);
        }
    }

    private void setOffset(int value, boolean working) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        place(header, 1, working);
        place(footer, -1, working);
    }

    private void place(ClassicsHeader view, int sign, boolean working) {
        if (view == null) {
            return;
        }
        view.setVisibility(offset * sign > 0 ? VISIBLE : INVISIBLE);
        view.setTranslationY(offset - sign * view.getHeight());
        view.setState(working ? 2 : Math.abs(offset) >= trigger ? 1 : 0);
    }
}

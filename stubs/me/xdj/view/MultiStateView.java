// Stand-in for me.xdj.view.MultiStateView: shows its content child (state 10001) or a state view
// inflated on first use from its layout attribute (10002 loading, 10004 failure), telling the
// OnInflateListener about each inflated view.
package me.xdj.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvalix.communityclient.R;

public class MultiStateView extends FrameLayout {

    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<View> views = new SparseArray<>();
    private OnInflateListener onInflateListener;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MultiStateView);
        layouts.put(10002, a.getResourceId(R.styleable.MultiStateView_msv_loadingView, 0));
        layouts.put(10004, a.getResourceId(R.styleable.MultiStateView_msv_failView, 0));
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        views.put(10001, getChildAt(0));
    }

    public void setOnInflateListener(OnInflateListener onInflateListener) {
        this.onInflateListener = onInflateListener;
    }

    public void setViewState(int viewState) {
        // Only the loading and failure layouts are read, unlike the library, which also has an
        // empty state (10003); here that state or any other unknown one inflates nothing, and the
        // loop below hides every child, the content included.
        if (views.get(viewState) == null && layouts.get(viewState) != 0) {
            View view = LayoutInflater.from(getContext()).inflate(layouts.get(viewState), this, false);
            addView(view);
            views.put(viewState, view);
            if (onInflateListener != null) {
                onInflateListener.onInflate(viewState, view);
            }
        }
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setVisibility(views.keyAt(i) == viewState ? VISIBLE : GONE);
        }
    }

    public interface OnInflateListener {
        void onInflate(int viewType, View view);
    }
}

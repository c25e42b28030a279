/*
 * Stand-in for PtrDefaultHandler2 of the pull-to-refresh build the app was written against: a refresh
 * handler that also loads more. The served ultra-ptr 1.0.11 lacks it; PtrLoadMoreFrameLayout calls
 * onLoadMoreBegin, the served frame the refresh half.
 */
package in.srain.cube.views.ptr;

public abstract class PtrDefaultHandler2 extends PtrDefaultHandler {
    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}

/* Stand-in for SmartRefreshLayout's RefreshLayout (not served): what a refresh listener may call back. */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}

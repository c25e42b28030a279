/* Stand-in for SmartRefreshLayout's ClassicsFooter (not served): the header's text line, for loading more. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsFooter extends ClassicsHeader {
    public ClassicsFooter(Context context) {
        super(context, "上拉加载更多", "释放立即加载", "正在加载...");
    }
}

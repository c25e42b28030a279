/* Stand-in for SmartRefreshLayout's ClassicsHeader (not served): a line of text telling the pull's state. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    private final String[] texts;

    public ClassicsHeader(Context context) {
        this(context, "下拉可以刷新", "释放立即刷新", "正在刷新...");
    }

    protected ClassicsHeader(Context context, String... texts) {
        super(context);
        this.texts = texts;
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setGravity(Gravity.CENTER);
        setState(0);
    }

    /** 0: pulling, 1: far enough to release, 2: working. */
    public void setState(int state) {
        setText(texts[state]);
    }
}

package com.dorvalix.communityclient.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * A toolbar whose children (back button, centred title) fill it edge to edge.
 */
public class SimpleToolbar extends Toolbar {

    public SimpleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContentInsetsAbsolute(0, 0);
    }
}

package com.dorvalix.communityclient.interfaces;

import android.view.View;

/**
 * A tap on a row of a RecyclerView, with the row's position.
 */
public interface OnRecyclerViewItemClickListener {
    void setOnRecyclerViewItemClickListener(View view, int position);
}

package com.dorvalix.communityclient;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over datas; subclasses make the rows.
 */
public abstract class BaseAdp<T> extends BaseAdapter {
    protected Context context;
    protected List<T> datas = new ArrayList<>();

    public BaseAdp(Context context) {
        this.context = context;
    }

    /** Shows these rows instead of the current ones. */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

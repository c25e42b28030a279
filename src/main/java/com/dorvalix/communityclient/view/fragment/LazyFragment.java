package com.dorvalix.communityclient.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载类
 */
public abstract class LazyFragment extends Fragment {

    /**
     * 根布局view
     */
    protected View rootView;
    /**
     * 是否可见
     */
    private boolean userCanVisible;
    /**
     * 是否预加载
     */
    private boolean isPrepared;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A false hint is ignored, so userCanVisible stays true once set.
        if (isVisibleToUser) {
            userCanVisible = true;
            lazyLoad();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = bindLayout(inflater);
        initView();
        isPrepared = true;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs here only for a fragment already visible, else once it becomes visible, and
        // again each time it is shown, so subclasses must tolerate repeated calls.
        lazyLoad();
    }

    /**
     * 加载布局文件
     */
    public abstract View bindLayout(LayoutInflater inflater);

    /**
     * 初始化控件
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 懒加载
     */

    private void lazyLoad() {
        // This skips hints that arrive before onCreateView has built the views.
        if (!userCanVisible || !isPrepared) {
            return;
        }
        initData();
    }

}

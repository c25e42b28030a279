/*
 * Lists the headline items of one category, named by the "cat_id" argument, with pull-down refresh
 * and pull-up load-more through SmartRefreshLayout. bindLayout, initView and initData override
 * LazyFragment hooks: the first supplies the layout, the second wires the refresh layout and
 * RecyclerView, and the third starts the first load. mPager is shared by both listeners and the
 * result callbacks. In paddingData, page 1 replaces mDatas and later pages append to it, while
 * dataRequestError steps the page back.
 */
package com.dorvalix.communityclient.view.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.HeadLineContract;
import com.dorvalix.communityclient.pojo.HeadLineBean;
import com.dorvalix.communityclient.pojo.HeadLineItem;
import com.dorvalix.communityclient.presenter.HeadLinePresenter;
import com.dorvalix.communityclient.view.adapter.HeadLineRvAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class HeadLineRvFragment extends LazyFragment implements HeadLineContract.IHeadLineView {
    /**
     * Read from the arguments in initData; every request made by this fragment sends it unchanged.
     */
    private String categoryId;
    private HeadLineRvAdapter headLineRvAdapter;
    private RecyclerView rvHeadLine;
    private HeadLinePresenter headLinePresenter;
    private int mPager = 1;
    private List<HeadLineItem> mDatas = new ArrayList<>();
    private SmartRefreshLayout refreshLayout ;
    public HeadLineRvFragment() {
        // The presenter gets this fragment as its view, so its results arrive in paddingData or
        // dataRequestError.
        headLinePresenter = new HeadLinePresenter(this);
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            /**
             * 上拉加载的接口回调函数
             */
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request; dataRequestError lowers it again if the
                // load fails.
                mPager++;
                headLinePresenter.refreshData(categoryId,mPager);
                // Called right after the request is issued, so the footer stops animating without
                // waiting for the result.
                refreshLayout.finishLoadMore(); //加载更多完毕的方法
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            /**
             * 下拉刷新的接口回调函数
             */
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes paddingData clear mDatas before adding the new items.
                mPager =1;
                headLinePresenter.refreshData(categoryId,mPager);
                // Like finishLoadMore, this ends the header animation as soon as the request is
                // issued.
                refreshLayout.finishRefresh(); //刷新完毕的方法
            }
        });
        rvHeadLine = (RecyclerView) rootView.findViewById(R.id.rv_headline);
        headLineRvAdapter = new HeadLineRvAdapter(getContext());
        //添加动画
        rvHeadLine.setItemAnimator(new DefaultItemAnimator());
        // 设置分隔线
        rvHeadLine.addItemDecoration(new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL));
        // 设置布局管理器
        rvHeadLine.setLayoutManager(new LinearLayoutManager(getContext()));
        //为RecyclerView设置适配器
        rvHeadLine.setAdapter(headLineRvAdapter);
    }

    @Override
    public View bindLayout(LayoutInflater inflater) {
        // Inflated with no parent, so the root view is not attached here.
        return inflater.inflate(R.layout.rv_headline, null);
    }

    /**
     * 请求数据操作
     */
    @Override
    public void initData() {
        categoryId = getArguments().getString("cat_id");
        // The first request uses whatever mPager holds, which is 1 on a newly created fragment.
        headLinePresenter.refreshData(categoryId,mPager);
    }

    @Override
    public void paddingData(HeadLineBean data) {
        // If page 1 returns 20 items, the list holds 20. If page 2 then returns 20, they are
        // appended for a total of 40.
        if (mPager == 1) {
            mDatas.clear();
        }
        mDatas.addAll(data.getItems());
        // The same list object is passed to the adapter after every load.
        headLineRvAdapter.setData(mDatas);
    }

    @Override
    public void dataRequestError(String error) {
        // A page that failed to load is asked for again by the next load-more.
        if (mPager > 1) {
            mPager--;
        }
    }
}

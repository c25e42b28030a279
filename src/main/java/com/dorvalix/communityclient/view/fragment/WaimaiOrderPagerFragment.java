/*
 * Shows one tab of the takeaway order list. The tab's order type is stored in the fragment
 * arguments by newInstance. Page 1 of that type is requested on each onResume, so the list reloads
 * whenever the page comes back into view. The presenter's answer replaces the list, and tapping a
 * row opens the order detail with that row's order id.
 */
package com.dorvalix.communityclient.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvalix.communityclient.contract.WaimaiOrderContract;
import com.dorvalix.communityclient.model.GroupBuyOrderBean;
import com.dorvalix.communityclient.pojo.WaimaiOrderItemBean;
import com.dorvalix.communityclient.presenter.WaimaiOrderItemPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.WaimaiOrderDetailActivity;
import com.dorvalix.communityclient.view.adapter.GroupBuyOrderViewPagerAdapter;

import java.util.List;

/**
 * 外卖订单 选项卡对应 页面：选项卡的位置即订单类型，每次回到本页重新加载，点一单进入详情
 */
public class WaimaiOrderPagerFragment extends Fragment implements WaimaiOrderContract.IWaimaiOrderItemView {
    /**
     * Created at construction with this fragment as its view, before onCreateView has built
     * mAdapter; paddingData relies on the adapter already existing when an answer arrives.
     */
    private WaimaiOrderItemPresenter mPresenter = new WaimaiOrderItemPresenter(this);
    private GroupBuyOrderViewPagerAdapter mAdapter;
    /**
     * The same list handed to the adapter, so a tapped row's position indexes the order the row
     * shows.
     */
    private List<GroupBuyOrderBean.ItemsBean> mDatas;

    /**
     * The type goes into the arguments Bundle, which Android keeps when it recreates the fragment,
     * so onResume can always read it back.
     */
    public static WaimaiOrderPagerFragment newInstance(int type) {
        WaimaiOrderPagerFragment fragment = new WaimaiOrderPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new GroupBuyOrderViewPagerAdapter(getActivity());
        mAdapter.setOnItemClickListener(new GroupBuyOrderViewPagerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void setOnRecyclerViewItemClickListener(View v, int position) {
                // The tapped position picks the order from mDatas, and its order_id goes to the
                // detail screen under the "order_id" extra.
                startActivity(new Intent(getActivity(), WaimaiOrderDetailActivity.class)
                        .putExtra("order_id", mDatas.get(position).getOrder_id()));
            }
        });
        recyclerView.setAdapter(mAdapter);
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds the request JSON by concatenation, e.g. type 2 gives {"page":1,"type":2}; only
        // the first page is ever asked for.
        mPresenter.requestModelData("{\"page\":1,\"type\":" + getArguments().getInt("type") + "}");
    }

    @Override
    public void paddingData(WaimaiOrderItemBean data) {
        // Each answer replaces the whole list rather than appending to it.
        mDatas = data.getItems();
        mAdapter.setData(mDatas);
    }

    @Override
    public void dataRequestError(String msg) {
        ToastUtil.show(getActivity(), msg);
    }
}

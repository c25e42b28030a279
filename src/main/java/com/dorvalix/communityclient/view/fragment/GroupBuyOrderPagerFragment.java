/*
 * Shows one tab of group-buy orders as a paged list and lets the user open an order or confirm a
 * refund or cancellation. The tab position taken from the arguments becomes the "type" sent with
 * every list request, and mPager holds the page number. Pull-down, resume and a successful cancel
 * or refund reset mPager to 1, and pull-up raises it. requestData builds the JSON body and hands
 * it to the presenter. The load ends in the view-contract callbacks: paddingData replaces the list
 * on page 1 and appends on later pages, and dataRequestError only ends the loading UI and steps
 * the page back. The adapter reports a row action through setOnRefreshView, which opens a confirm
 * dialog and posts the order id to the matching endpoint.
 */
package com.dorvalix.communityclient.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.GroupBuyOrderContract;
import com.dorvalix.communityclient.dialog.ConfirmDialog;
import com.dorvalix.communityclient.model.CancleOrderBean;
import com.dorvalix.communityclient.model.GroupBuyOrderBean;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.net.RequestCallBack;
import com.dorvalix.communityclient.presenter.GroupBuyOrderItemPresenter;
import com.dorvalix.communityclient.utils.Global;
import com.dorvalix.communityclient.view.activity.GroupBuyOrderDetailActivity;
import com.dorvalix.communityclient.view.adapter.GroupBuyOrderViewPagerAdapter;
import com.dorvalix.communityclient.widget.ProgressHUD;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购订单 选项卡对应 页面
 */

public class GroupBuyOrderPagerFragment extends Fragment
        implements GroupBuyOrderContract.IGroupBuyOrderView,GroupBuyOrderViewPagerAdapter.OnRefreshView {
    /**
     * Backing list for the adapter; positions passed to the click and action callbacks index into
     * it, so it must hold exactly the rows the adapter shows.
     */
    private ArrayList<GroupBuyOrderBean.ItemsBean> datas = new ArrayList<>();
    private GroupBuyOrderItemPresenter mGroupBuyOrderItemPresenter;
    private RecyclerView mRvGroupBuyOrderPage;
    private LinearLayoutManager mManager;
    private GroupBuyOrderViewPagerAdapter mAdapter;
    private GroupBuyOrderBean mGroupBuyOrderBean;
    /**
     * Page number sent with the next list request; starts at 1 and is changed before each request
     * is issued.
     */
    private int mPager = 1;
    private PtrClassicFrameLayout mRefreshTop;
    private ConfirmDialog mConfirmDialog;
    /**
     * Overwritten in onCreateView with the "pos" argument, so the initial 1 is never sent.
     */
    private int mType = 1;

    /**
     * onCreateView reads "pos" from getArguments(), so the fragment must be created here and not
     * through the bare constructor.
     */
    public static GroupBuyOrderPagerFragment newsInstance(int pos) {
        GroupBuyOrderPagerFragment fragment = new GroupBuyOrderPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Built with this fragment as its view, so the presenter exists before any lifecycle callback
     * can call requestData.
     */
    public GroupBuyOrderPagerFragment() {
        mGroupBuyOrderItemPresenter = new GroupBuyOrderItemPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // For example, the tab at position 2 sends "type":2 in every request made by this
        // fragment.
        mType = getArguments().getInt("pos");
        View view = inflater.inflate(R.layout.fragment_group_order_buy_pager, container, false);
        mRvGroupBuyOrderPage = (RecyclerView) view.findViewById(R.id.rv_group_buy_order_pager);
        mRefreshTop = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_top);
        // Only wires the UI; the first load comes from onResume, which runs after the view exists.
        pullToRefreshAndLoadMore();
        initData();
        return view;
    }

    private void pullToRefreshAndLoadMore() {
        final MaterialHeader header = new MaterialHeader(getActivity());
        header.setColorSchemeColors(getResources().getIntArray(R.array.google_colors));
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        header.setPadding(0, 15, 0, 10);
        mRefreshTop.setHeaderView(header);
        mRefreshTop.addPtrUIHandler(header);
        mRefreshTop.setDurationToClose(500);
        mRefreshTop.setPinContent(true);
        // The handler reacts to pulls at both ends: the bottom pull goes to load-more and the top
        // pull goes to refresh.
        mRefreshTop.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request; if it fails, dataRequestError lowers it
                // again.
                mPager++;
                requestData(mType, mPager);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Page 1 tells paddingData to replace the list rather than append to it.
                mPager = 1;
                requestData(mType, mPager);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen, for example from the detail activity, reloads from page 1,
        // so the list shows the current order states.
        mPager = 1;
        requestData(mType, mPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (datas != null){
            datas.clear();
        }
    }

    public void initData() {
        // The adapter starts empty and gets its rows only from paddingData.
        mAdapter = new GroupBuyOrderViewPagerAdapter(getActivity());
        mRvGroupBuyOrderPage.setAdapter(mAdapter);
        mManager = new LinearLayoutManager(getActivity());
        mRvGroupBuyOrderPage.setLayoutManager(mManager);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mRvGroupBuyOrderPage.setHasFixedSize(true);
        mAdapter.setOnItemClickListener(new GroupBuyOrderViewPagerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void setOnRecyclerViewItemClickListener(View v, int position) {
                Intent intent = new Intent(getActivity(), GroupBuyOrderDetailActivity.class);
                // The row position is looked up in datas, so it picks the order the user tapped.
                intent.putExtra("order_id", datas.get(position).getOrder_id());
                // The detail screen also receives the coordinates stored in Global at the time of
                // the click.
                intent.putExtra("lng", Global.myLng);
                intent.putExtra("lat", Global.myLat);
                startActivity(intent);
            }
        });
    }

    public void requestData(int type, int page) {
        // Shown before every list request; both paddingData and dataRequestError dismiss it.
        ProgressHUD.showLoadingMessage(getActivity(), "正在加载", false);
        JSONObject object = new JSONObject();
        try {
            object.put("page", page);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For example, loading the second page of tab 1 sends {"page":2,"type":1}.
        String content = object.toString();
        mGroupBuyOrderItemPresenter.requestModelData(content);
    }

    @Override
    public void paddingData(GroupBuyOrderBean data) {
        // Ends both loading indicators, the HUD and the pull animation, before the list is
        // updated.
        ProgressHUD.dismiss();
        mRefreshTop.refreshComplete();
        // On page 1, ten returned items replace the list. If page 2 then returns ten more, they
        // are appended and the list holds twenty.
        if (mPager == 1) {
            datas.clear();
            datas.addAll(data.getItems());
        } else {
            datas.addAll(data.getItems());
        }
        // The same list object is handed over on every load, and the action listener is set again
        // each time.
        mAdapter.setData(datas);
        mAdapter.setOnRefreshUI(this);
    }

    @Override
    public void dataRequestError(String error) {
        mRefreshTop.refreshComplete();
        ProgressHUD.dismiss();
        // A page that failed to load is asked for again by the next load-more.
        if (mPager > 1) {
            mPager--;
        }
        // The error text is only logged; the user sees no message and the rows already shown stay
        // as they were.
        Log.i("-------------------", error);
    }

    /**
     * Handles row actions from the adapter. "refund_order" and "cancel_order" each open a confirm
     * dialog, and any other action string does nothing. The final position is read only when the
     * positive button is pressed, to find the order id in datas.
     */
    @Override
    public void setOnRefreshView(View v,String action, final int position) {
        if ("refund_order".equals(action)) {
            // A new dialog is created for each action and replaces the reference in
            // mConfirmDialog, which the negative button uses to dismiss it.
            mConfirmDialog = new ConfirmDialog(getActivity());
            mConfirmDialog.setCaption("");
            mConfirmDialog.setMessage("你确定要退款吗？");
            mConfirmDialog.setCanceledOnTouchOutside(false);
            mConfirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConfirmDialog.dismiss();
                }
            });
            mConfirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refundOrder(datas.get(position).getOrder_id());
                }
            });
            mConfirmDialog.show();
        } else if ("cancel_order".equals(action)) {
            mConfirmDialog = new ConfirmDialog(getActivity());
            mConfirmDialog.setCaption("");
            mConfirmDialog.setMessage("你确定要取消订单吗？");
            mConfirmDialog.setCanceledOnTouchOutside(false);
            mConfirmDialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConfirmDialog.dismiss();
                }
            });
            mConfirmDialog.setPositiveButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancleOrder(datas.get(position).getOrder_id());
                }
            });
            mConfirmDialog.show();

        } else if ("cancel_order".equals(action)) {

        }
    }

    /**
     * Posts the order id to the cancel endpoint. On success the list is requested again from page 1
     * of the current type.
     */
    private void cancleOrder(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();
        ImpJHHttp.getInstance().post("client/v3/order/cancel", this, content, new RequestCallBack<CancleOrderBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public CancleOrderBean onConvert(@NonNull String result) {
                return null;
            }

            @Override
            public void onSuccess(@NonNull String result, @NonNull CancleOrderBean data) {
                // A successful cancel reloads the current tab from page 1, so the changed order
                // state replaces the old rows.
                mPager = 1;
                requestData(mType, mPager);
                Toast.makeText(getActivity(), "订单已取消", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(@NonNull String error, @NonNull Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the same {"order_id": ...} body as cancelOrder, but to the refund endpoint, and also
     * reloads page 1 on success.
     */
    private void refundOrder(String orderId) {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = object.toString();
        // Unlike cancel, a refund shows no message on success. Both show the exception message on
        // failure.
        ImpJHHttp.getInstance().post("client/v3/order/refund", this, content, new ImpRequestCallBack<BaseResponse<String>>() {
            @Override
            public void onSuccess(@NonNull String result, @NonNull BaseResponse<String> data) {
                mPager = 1;
                requestData(mType, mPager);
            }

            @Override
            public void onFailure(@NonNull String error, @NonNull Exception e) {
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}

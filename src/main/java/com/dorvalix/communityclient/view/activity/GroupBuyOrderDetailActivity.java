/*
 * Group-buy order detail screen. initData takes "order_id" from the intent and asks the presenter
 * for the order behind a loading dialog. The presenter answers with paddingData, which fills the
 * views and builds one button per order action, or with dataRequestError, which shows the message
 * and closes the screen. A cancel or refund is confirmed, posted with the same order JSON, and
 * followed by a reload. onViewClicked sends taps to the dialer, WebActivity or a map app using
 * values from the last loaded order.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.contract.GroupBuyOrderContract;
import com.dorvalix.communityclient.dialog.ConfirmDialog;
import com.dorvalix.communityclient.model.GroupBuyOrderBean;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.GroupBuyOrderDetailBean;
import com.dorvalix.communityclient.presenter.GroupBuyOrderDetailPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.widget.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团购订单详情：团购券、商家、订单信息，以及订单当前可做的取消、退款。
 */
public class GroupBuyOrderDetailActivity extends BaseActivity implements GroupBuyOrderContract.IGroupBuyOrderDetailView {

    TextView mTvGroupBuyOrderDetailStatus;
    LinearLayout mLlGroupBuyOrderDetailStatus;
    ImageView mIvGroupBuyOrderDetailIcon;
    TextView mTvGroupBuyOrderDetailWay;
    TextView mTvGroupBuyOrderDetailPrice;
    TextView mTvGroupBuyOrderDetailShopPrice;
    TextView mTvGroupBuyOrderDetailEndDate;
    TextView mTvGroupBuyOrderDetailJuanNum;
    TextView mTvGroupBuyOrderDetailJuanUseStatus;
    TextView mTvGroupBuyOrderDetailShopName;
    ImageView mIvGroupBuyOrderDetailPhone;
    ImageView mIvGroupBuyOrderDetailLookImgAndArc;
    ImageView mIvGroupBuyOrderDetailHumanService;
    ImageView mIvCommonHeadToolbarBack;
    TextView mTvCommonHeadToolbarTitle;
    ImageView mIvGroupBuyOrderDetailGoToShop;
    LinearLayout mLlGroupBuyOrderDetailTicket;
    TextView mTvGroupBuyOrderDetailShopAddress;
    TextView mTvGroupBuyOrderDetailGoToShop;
    TextView mTvGroupBuyOrderDetailOrderId;
    TextView mTvGroupBuyOrderDetailOrderTime;
    TextView mTvGroupBuyOrderDetailOrderTelNo;
    TextView mTvGroupBuyOrderDetailOrderNum;
    TextView mTvGroupBuyOrderDetailOrderTicket;
    TextView mTvGroupBuyOrderDetailOrderHongbao;
    TextView mTvGroupBuyOrderDetailOrderTotalPrice;
    TextView mTvGroupBuyOrderDetailOrderRealPay;
    ImageView mIvGroupBuyOrderDetailStatus;
    RelativeLayout mRlGroupBuyOrderDetailLookImgAndArc;
    RelativeLayout mRlGroupBuyOrderDetailHumanService;
    LinearLayout mLlGroupBuyOrderDetailBtn;
    RelativeLayout mRlGroupBuyOrderDetailOrderTicket;
    RelativeLayout mRlGroupBuyOrderDetailOrderHongbao;
    LinearLayout mLlGroupBuyOrderDetailShopInfo;

    /**
     * Built with this activity, so the presenter's answers arrive in paddingData or
     * dataRequestError.
     */
    private GroupBuyOrderDetailPresenter mPresenter = new GroupBuyOrderDetailPresenter(this);
    /**
     * The last loaded order. It is null until the first paddingData, and onViewClicked reads it.
     */
    private GroupBuyOrderDetailBean mBean;
    private String mOrderId;

    @Override
    public void initView() {
        setContentView(R.layout.activity_group_buy_order_detail);
        ButterKnife.bind(this);
        mTvCommonHeadToolbarTitle.setText("订单详情");
    }

    @Override
    public void initData() {
        // If the extra is missing, this is null, and orderJson then leaves the key out because
        // JSONObject.put drops a null value.
        mOrderId = getIntent().getStringExtra("order_id");
        requestData();
    }

    @Override
    public void initEvent() {
    }

    /**
     * Builds a fresh body on each call; for example, "123" gives {"order_id":"123"}. The same body
     * serves the detail load and both cancel and refund.
     */
    private String orderJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", mOrderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    private void requestData() {
        // Both paddingData and dataRequestError dismiss this dialog, so each request is closed by
        // whichever answer arrives.
        ProgressHUD.showLoadingMessage(this, "正在加载", false);
        mPresenter.requestModelData(orderJson());
    }

    @Override
    public void paddingData(GroupBuyOrderDetailBean bean) {
        ProgressHUD.dismiss();
        mBean = bean;
        mTvGroupBuyOrderDetailStatus.setText(bean.getOrder_status_label());
        Utils.displayImage(bean.getPhoto(), mIvGroupBuyOrderDetailIcon);
        mTvGroupBuyOrderDetailWay.setText(bean.getTitle());
        mTvGroupBuyOrderDetailPrice.setText("¥" + bean.getPrice());
        mTvGroupBuyOrderDetailShopPrice.setText("门市价：¥" + bean.getMarket_price());
        // ltime and dateline are epoch seconds as text. Each goes through Utils.convertDate, which
        // multiplies by 1000 and throws on text that is not a number.
        mTvGroupBuyOrderDetailEndDate.setText("有效期至：" + Utils.convertDate(bean.getLtime(), "yyyy-MM-dd"));
        // The ticket block is hidden when the number is null or empty; its text is still set
        // below.
        mLlGroupBuyOrderDetailTicket.setVisibility(TextUtils.isEmpty(bean.getTicket_number()) ? View.GONE : View.VISIBLE);
        mTvGroupBuyOrderDetailJuanNum.setText("券码：" + bean.getTicket_number());
        mTvGroupBuyOrderDetailJuanUseStatus.setText(bean.getTicket_status_label());
        mTvGroupBuyOrderDetailShopName.setText(bean.getShop_title());
        mTvGroupBuyOrderDetailShopAddress.setText(bean.getShop_addr());
        mTvGroupBuyOrderDetailOrderId.setText(bean.getOrder_id());
        mTvGroupBuyOrderDetailOrderTime.setText(Utils.convertDate(bean.getDateline(), "yyyy-MM-dd HH:mm"));
        mTvGroupBuyOrderDetailOrderTelNo.setText(bean.getMobile());
        mTvGroupBuyOrderDetailOrderNum.setText(bean.getNumber());
        // This row hides only for the exact text "0", so "0.00" would show as "-¥0.00". The
        // red-packet row below follows the same rule.
        mRlGroupBuyOrderDetailOrderTicket.setVisibility("0".equals(bean.getCoupon()) ? View.GONE : View.VISIBLE);
        mTvGroupBuyOrderDetailOrderTicket.setText("-¥" + bean.getCoupon());
        mRlGroupBuyOrderDetailOrderHongbao.setVisibility("0".equals(bean.getHongbao()) ? View.GONE : View.VISIBLE);
        mTvGroupBuyOrderDetailOrderHongbao.setText("-¥" + bean.getHongbao());
        mTvGroupBuyOrderDetailOrderTotalPrice.setText("¥" + bean.getTotal_price());
        mTvGroupBuyOrderDetailOrderRealPay.setText("¥" + bean.getAmount());
        // Old buttons are removed first, because every cancel or refund ends with requestData,
        // which runs this method again.
        mLlGroupBuyOrderDetailBtn.removeAllViews();
        for (final GroupBuyOrderBean.ButtonBean button : bean.getOrder_button()) {
            TextView btn = (TextView) LayoutInflater.from(this).inflate(R.layout.item_order_button, mLlGroupBuyOrderDetailBtn, false);
            btn.setText(button.getTitle());
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener holds its own ButtonBean, so a tap acts on that button's
                    // action.
                    confirmAction(button.getAction());
                }
            });
            mLlGroupBuyOrderDetailBtn.addView(btn);
        }
    }

    @Override
    public void dataRequestError(String msg) {
        ProgressHUD.dismiss();
        ToastUtil.show(this, msg);
        // With no order to show, the screen closes instead of staying empty.
        finish();
    }

    /** Cancel and refund, after the user confirms; the order is loaded again after either. */
    private void confirmAction(String action) {
        // Maps the action to its endpoint and confirmation text. Any action other than
        // cancel_order or refund_order returns before a dialog is shown, so its button does
        // nothing.
        final String api;
        ConfirmDialog dialog = new ConfirmDialog(this);
        if ("cancel_order".equals(action)) {
            api = "client/v3/order/cancel";
            dialog.setMessage("你确定要取消订单吗？");
        } else if ("refund_order".equals(action)) {
            api = "client/v3/order/refund";
            dialog.setMessage("你确定要退款吗？");
        } else {
            return;
        }
        dialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the same {"order_id"} body to the chosen endpoint. Success calls
                // requestData, which shows the loading dialog and rebuilds the whole screen,
                // buttons included. Failure shows the exception message and leaves the screen as
                // it was.
                ImpJHHttp.getInstance().post(api, GroupBuyOrderDetailActivity.this, orderJson(), new ImpRequestCallBack<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(@NonNull String result, @NonNull BaseResponse<Object> data) {
                        requestData();
                    }

                    @Override
                    public void onFailure(@NonNull String url, @NonNull Exception e) {
                        ToastUtil.show(GroupBuyOrderDetailActivity.this, e.getMessage());
                    }
                });
            }
        });
        dialog.show();
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private void openWeb(String url, String title) {
        // The page address and the title are passed as the "url" and "title" extras.
        startActivity(new Intent(this, WebActivity.class).putExtra("url", url).putExtra("title", title));
    }

    /**
     * Picks what to do from the tapped view's id. Every case except back reads mBean, which is set
     * by paddingData.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_head_toolbar_back:
                finish();
                break;
            case R.id.iv_group_buy_order_detail_phone:
                call(mBean.getShop_phone());
                break;
            case R.id.iv_group_buy_order_detail_human_service:
            case R.id.rl_group_buy_order_detail_human_service:
                call(mBean.getKefu_phone());
                break;
            case R.id.iv_group_buy_order_detail_look_img_and_arc:
            case R.id.rl_group_buy_order_detail_look_img_and_arc:
                openWeb(mBean.getTuan_url(), "图文详情");
                break;
            case R.id.ll_group_buy_order_detail_shop_info:
                openWeb(mBean.getShop_url(), mBean.getShop_title());
                break;
            case R.id.iv_group_buy_order_detail_go_to_shop:
            case R.id.tv_group_buy_order_detail_go_to_shop:
                // Builds a geo URI from the shop's coordinates with the encoded address as the
                // query. For example, 31.2, 121.4 and "A B" give "geo:31.2,121.4?q=A%20B".
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + mBean.getShop_lat() + ","
                        + mBean.getShop_lng() + "?q=" + Uri.encode(mBean.getShop_addr()))));
                break;
        }
    }
}

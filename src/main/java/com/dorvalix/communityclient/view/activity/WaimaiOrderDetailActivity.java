/*
 * Shows one takeaway order. initData reads the order id and requestData sends it as JSON to
 * WaimaiOrderDetailPresenter. The presenter answers through paddingData, which stores the order,
 * fills the screen and starts the payment countdown, or through dataRequestError, which closes the
 * screen. The stored order mBean is shared by the product list adapter, the complaint dialog and
 * the click handlers. mTimer is replaced on each load and cancelled in onDestroy.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.contract.WaimaiOrderContract;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.WaimaiOrderDetailBean;
import com.dorvalix.communityclient.presenter.WaimaiOrderDetailPresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.utils.Utils;
import com.dorvalix.communityclient.view.widget.BottomListDialog;
import com.dorvalix.communityclient.view.widget.ChosePhoneDialog;
import com.dorvalix.communityclient.widget.ProgressHUD;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖订单详情：状态与付款倒计时、骑手、商家与菜品、费用、收货信息；可致电商家或骑手、投诉、再来一单。
 */
public class WaimaiOrderDetailActivity extends BaseActivity implements WaimaiOrderContract.IWaimaiOrderDetailView {

    /**
     * These views are filled by ButterKnife.bind in initView, which needs the fields to be
     * non-private.
     */
    TextView mTvWaimaiOrderDetailStatus;
    CircleImageView mIvWaimaiOrderDetailStaffIcon;
    ImageView mIvWaimaiOrderDetailCallStaff;
    RecyclerView mRvWaimaiOrderDetailOrderInfo;
    Button mBtnWaimaiOrderDetailOnemoreOrder;
    TextView mTvWaimaiOrderDetailRealPayPrice;
    TextView mTvWaimaiOrderDetailReceiveTime;
    TextView mTvWaimaiOrderDetailReceiverName;
    TextView mTvWaimaiOrderDetailReceiverPhoneNum;
    TextView mTvWaimaiOrderDetailReceiverAddress;
    TextView mTvWaimaiOrderDetailPeisongWay;
    TextView mTvWaimaiOrderDetailOrderNum;
    TextView mTvWaimaiOrderDetailOrderTime;
    TextView mTvWaimaiOrderDetailPayWay;
    TextView mTvWaimaiOrderDetailOrderNoteInfo;
    FrameLayout mFlWaimaiOrderDetailMap;
    ImageView mIvCommonHeadToolbarBack;
    TextView mTvCommonHeadToolbarTitle;
    ScrollView scWaimaiOrderDetail;
    RelativeLayout mRlWaimaiOrderDetailStaffInfo;
    TextView mTvWaimaiOrderDetailShopInfo;
    ImageView mIvWaimaiOrderDetailShopBackForward;
    TextView mTvWaimaiOrderDetailShopAddr;
    TextView mTvWaimaiOrderDetailPackagePrice;
    TextView mTvWaimaiOrderDetailPeisongPrice;
    TextView mTvWaimaiOrderDetailFirstYouhui;
    TextView mTvWaimaiOrderDetailOrderYouhui;
    TextView mTvWaimaiOrderDetailCoupon;
    TextView mTvWaimaiOrderDetailHongbao;
    LinearLayout mLlWaimaiOrderDetailPeisongWay;
    LinearLayout mLlWaimaiOrderDetailBtn;
    TextView mTvWaimaiOrderDetailStaffName;
    ImageView mIvWaimaiOrderDetailStatusBackForward;
    TextView tvWaimaiOrderDetailStaffPeisongWay;
    TextView mTvWaimaiOrderDetailCountDownTimerMinute;
    TextView mTvWaimaiOrderDetailCountDownTimerSecond;
    LinearLayout mLlWaimaiOrderDetailCountDownTimer;
    RelativeLayout mRlWaimaiOrderDetailShopBackForward;
    RelativeLayout mRlWaimaiOrderDetailReceiverAdd;
    ImageView mIvWaimaiOrderDetailCallStaffOrBiz;
    ImageView mIvWaimaiOrderDetailComplaintStaffOrBiz;
    RelativeLayout mRlWaimaiOrderDetailFirstYouhui;
    RelativeLayout mRlWaimaiOrderDetailOrderYouhui;
    RelativeLayout mRlWaimaiOrderDetailCoupon;
    RelativeLayout mRlWaimaiOrderDetailHongbao;
    TextView mTvWaimaiOrderDetailRealPayStatus;
    LinearLayout mLlWaimaiOrderDetailCallStaff;

    /**
     * Created with this activity as its view; results come back through paddingData and
     * dataRequestError.
     */
    private WaimaiOrderDetailPresenter mPresenter = new WaimaiOrderDetailPresenter(this);
    /**
     * Null until the first paddingData; until then the product adapter reports zero rows.
     */
    private WaimaiOrderDetailBean mBean;
    private String mOrderId;
    private CountDownTimer mTimer;

    @Override
    public void initView() {
        setContentView(R.layout.activity_waimai_order_detail);
        // Must follow setContentView, because the binding looks up these views in the content that
        // has just been set.
        ButterKnife.bind(this);
        mTvCommonHeadToolbarTitle.setText("订单详情");
        mRvWaimaiOrderDetailOrderInfo.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads mBean at bind time, so paddingData only needs to call
        // notifyDataSetChanged after replacing the order.
        mRvWaimaiOrderDetailOrderInfo.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Each row is one line of text: a product titled Rice, with number 2 and price 12,
                // shows "Rice  ×2  ¥12".
                WaimaiOrderDetailBean.ProductBean product = mBean.getProducts().get(position);
                ((TextView) holder.itemView).setText(product.getTitle() + "  ×" + product.getNumber() + "  ¥" + product.getPrice());
            }

            @Override
            public int getItemCount() {
                return mBean == null ? 0 : mBean.getProducts().size();
            }
        });
    }

    @Override
    public void initData() {
        // If the extra is missing this is null, and Android's JSONObject.put with a null value
        // removes the key, so the request body becomes "{}".
        mOrderId = getIntent().getStringExtra("order_id");
        requestData();
    }

    @Override
    public void initEvent() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown, so it no longer updates views after the screen has been destroyed.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Builds the request body, for example {"order_id":"123"}.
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
        // The loading HUD is dismissed in both paddingData and dataRequestError.
        ProgressHUD.showLoadingMessage(this, "正在加载", false);
        mPresenter.requestModelData(orderJson());
    }

    @Override
    public void paddingData(WaimaiOrderDetailBean bean) {
        ProgressHUD.dismiss();
        // Stored before the list is refreshed, so the adapter binds the new products.
        mBean = bean;
        mTvWaimaiOrderDetailStatus.setText(bean.getOrder_status_label());
        // pay_ltime is parsed as the seconds left to pay; startCountDown hides the timer when that
        // value is zero or less.
        startCountDown(Long.parseLong(bean.getPay_ltime()));
        // The rider's info row and call row are shown only when a rider phone number is present.
        boolean hasStaff = !TextUtils.isEmpty(bean.getStaff_mobile());
        mRlWaimaiOrderDetailStaffInfo.setVisibility(hasStaff ? View.VISIBLE : View.GONE);
        mLlWaimaiOrderDetailCallStaff.setVisibility(hasStaff ? View.VISIBLE : View.GONE);
        if (hasStaff) {
            Utils.displayImage(bean.getStaff_face(), mIvWaimaiOrderDetailStaffIcon);
            mTvWaimaiOrderDetailStaffName.setText(bean.getStaff_name());
        }
        tvWaimaiOrderDetailStaffPeisongWay.setText(bean.getPei_type_label());
        mTvWaimaiOrderDetailShopInfo.setText(bean.getShop_title());
        mTvWaimaiOrderDetailShopAddr.setText(bean.getShop_addr());
        mRvWaimaiOrderDetailOrderInfo.getAdapter().notifyDataSetChanged();
        mTvWaimaiOrderDetailPackagePrice.setText("¥" + bean.getPackage_price());
        mTvWaimaiOrderDetailPeisongPrice.setText("¥" + bean.getFreight());
        // Each discount row is hidden only when its amount is exactly the string "0".
        showDiscount(mRlWaimaiOrderDetailFirstYouhui, mTvWaimaiOrderDetailFirstYouhui, bean.getFirst_youhui());
        showDiscount(mRlWaimaiOrderDetailOrderYouhui, mTvWaimaiOrderDetailOrderYouhui, bean.getOrder_youhui());
        showDiscount(mRlWaimaiOrderDetailCoupon, mTvWaimaiOrderDetailCoupon, bean.getCoupon());
        showDiscount(mRlWaimaiOrderDetailHongbao, mTvWaimaiOrderDetailHongbao, bean.getHongbao());
        mTvWaimaiOrderDetailRealPayStatus.setText(bean.getPay_status_label());
        mTvWaimaiOrderDetailRealPayPrice.setText("¥" + bean.getAmount());
        mTvWaimaiOrderDetailReceiveTime.setText(bean.getPei_time());
        mTvWaimaiOrderDetailReceiverName.setText(bean.getContact());
        mTvWaimaiOrderDetailReceiverPhoneNum.setText(bean.getMobile());
        mTvWaimaiOrderDetailReceiverAddress.setText(bean.getAddr());
        // The same delivery-type label also appears in the rider section.
        mTvWaimaiOrderDetailPeisongWay.setText(bean.getPei_type_label());
        mTvWaimaiOrderDetailOrderNum.setText(bean.getOrder_id());
        mTvWaimaiOrderDetailOrderTime.setText(Utils.convertDate(bean.getDateline(), "yyyy-MM-dd HH:mm"));
        mTvWaimaiOrderDetailPayWay.setText(bean.getPay_type_label());
        mTvWaimaiOrderDetailOrderNoteInfo.setText(bean.getIntro());
    }

    @Override
    public void dataRequestError(String msg) {
        // A failed load closes the screen after showing the message.
        ProgressHUD.dismiss();
        ToastUtil.show(this, msg);
        finish();
    }

    private void showDiscount(View row, TextView text, String money) {
        // This is a string comparison: "0" hides the row, but "0.00" would still show it. The text
        // is set even when the row is hidden, so "5" gives a visible "-¥5".
        row.setVisibility("0".equals(money) ? View.GONE : View.VISIBLE);
        text.setText("-¥" + money);
    }

    /** Minutes and seconds left to pay, counted down while the screen is open. */
    private void startCountDown(long seconds) {
        // Cancelling first means a reload never leaves two timers writing to the same views.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mLlWaimaiOrderDetailCountDownTimer.setVisibility(seconds > 0 ? View.VISIBLE : View.GONE);
        if (seconds <= 0) {
            return;
        }
        // Ticks once a second. With 65 seconds left, the views show 1 and 5; the seconds are not
        // zero-padded.
        mTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                mTvWaimaiOrderDetailCountDownTimerMinute.setText(String.valueOf(left / 60));
                mTvWaimaiOrderDetailCountDownTimerSecond.setText(String.valueOf(left % 60));
            }

            @Override
            public void onFinish() {
                // Only hides the timer; the order status is not reloaded.
                mLlWaimaiOrderDetailCountDownTimer.setVisibility(View.GONE);
            }
        }.start();
    }

    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    private void showComplaints() {
        final BottomListDialog dialog = new BottomListDialog(this);
        // The dialog's titles are the complaint kinds that came with the order.
        dialog.setTitleData(mBean.getComplaint());
        dialog.setOnBottomListDialogListener(new BottomListDialog.BottomListDialogListener() {
            @Override
            public void setBottomListDialogListener(View view, int position) {
                // The body carries the order id and the id of the tapped complaint kind, taken
                // from the same list the dialog shows.
                JSONObject object = new JSONObject();
                try {
                    object.put("order_id", mOrderId);
                    object.put("complaint_id", mBean.getComplaint().get(position).getId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // On success the dialog closes with a toast; on failure only the exception message
                // is shown and the dialog stays open.
                ImpJHHttp.getInstance().post("client/v3/waimai/order/complaint", WaimaiOrderDetailActivity.this, object.toString(),
                        new ImpRequestCallBack<BaseResponse<Object>>() {
                            @Override
                            public void onSuccess(@NonNull String result, @NonNull BaseResponse<Object> data) {
                                dialog.dismiss();
                                ToastUtil.show(WaimaiOrderDetailActivity.this, "投诉已提交");
                            }

                            @Override
                            public void onFailure(@NonNull String url, @NonNull Exception e) {
                                ToastUtil.show(WaimaiOrderDetailActivity.this, e.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    public void onViewClicked(View view) {
        // Dispatches clicks by view id; several ids share a branch.
        switch (view.getId()) {
            case R.id.iv_common_head_toolbar_back:
                finish();
                break;
            case R.id.iv_waimai_order_detail_status_back_forward:
                // The status arrow reloads the whole order, which also restarts the countdown.
                requestData();
                break;
            case R.id.iv_waimai_order_detail_staff_icon:
            case R.id.ll_waimai_order_detail_call_staff:
                call(mBean.getStaff_mobile());
                break;
            case R.id.iv_waimai_order_detail_call_staff_or_biz:
                // Lets the user choose whether to call the shop or the rider.
                ChosePhoneDialog phoneDialog = new ChosePhoneDialog(this);
                phoneDialog.setOnChosePhoneDialogMenu(new ChosePhoneDialog.OnChosePhoneDialogMenuListener() {
                    @Override
                    public void callBiz() {
                        call(mBean.getShop_mobile());
                    }

                    @Override
                    public void callStaff() {
                        call(mBean.getStaff_mobile());
                    }
                });
                phoneDialog.show();
                break;
            case R.id.iv_waimai_order_detail_complaint_staff_or_biz:
                showComplaints();
                break;
            case R.id.tv_waimai_order_detail_shop_addr:
                // A geo URI at 0,0 with a q parameter asks map apps to search for the encoded shop
                // address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(mBean.getShop_addr()))));
                break;
            case R.id.iv_waimai_order_detail_shop_back_forward:
            case R.id.rl_waimai_order_detail_shop_back_forward:
            // The shop header and the order-again button both open the shop's web page, passing
            // its url and title.
            case R.id.btn_waimai_order_detail_onemore_order:
                startActivity(new Intent(this, WebActivity.class).putExtra("url", mBean.getShop_url())
                        .putExtra("title", mBean.getShop_title()));
                break;
        }
    }
}

/*
 * Shows one in-store purchase order and its action buttons. onCreate reads the launch extras and
 * calls requestData, which shows a loading overlay and sends {"order_id": ...} as JSON to the
 * presenter. The presenter answers through the view contract. paddingData fills the status, shop,
 * amounts, order number, offer text, time and phone, then rebuilds the button row from the bean.
 * dataRequestError only closes the overlay. mOrderId is shared by the request and by the two
 * evaluation-screen buttons.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.activity.EvaluationPeopleActivity;
import com.dorvalix.communityclient.activity.LookEvalutaionPeopleActivity;
import com.dorvalix.communityclient.activity.WebActivity;
import com.dorvalix.communityclient.contract.ToShopBuyOrderContract;
import com.dorvalix.communityclient.pojo.ToShopBuyOrderDetailBean;
import com.dorvalix.communityclient.presenter.ToShopBuyOrderDetailPresenter;
import com.dorvalix.communityclient.widget.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

public class ToShopBuyOrderDetailActivity extends AppCompatActivity implements ToShopBuyOrderContract.IToShopBuyOrderDetailView {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.tv_common_head_toolbar_title)
    TextView mTvCommonHeadToolbarTitle;
    @BindView(R.id.iv_common_head_toolbar_back)
    ImageView mIvCommonHeadToolbarBack;
    @BindView(R.id.tv_to_shop_buy_order_detail_pay_status)
    TextView mTvToShopBuyOrderDetailPayStatus;
    @BindView(R.id.tv_to_shop_buy_order_detail_shop_name)
    TextView mTvToShopBuyOrderDetailShopName;
    @BindView(R.id.tv_to_shop_buy_order_detail_take_amount)
    TextView mTvToShopBuyOrderDetailTakeAmount;
    @BindView(R.id.tv_to_shop_buy_order_detail_pay_amount)
    TextView mTvToShopBuyOrderDetailPayAmount;
    @BindView(R.id.tv_to_shop_buy_order_detail_order_no)
    TextView mTvToShopBuyOrderDetailOrderNo;
    @BindView(R.id.tv_to_shop_buy_order_detail_offer_info)
    TextView mTvToShopBuyOrderDetailOfferInfo;
    @BindView(R.id.tv_to_shop_buy_order_detail_take_time)
    TextView mTvToShopBuyOrderDetailTakeTime;
    @BindView(R.id.tv_to_shop_buy_order_detail_tel_no)
    TextView mTvToShopBuyOrderDetailTelNo;
    @BindView(R.id.ll_to_shop_buy_order_detail_btn)
    LinearLayout mLlToShopBuyOrderDetailBtn;
    /**
     * Created in the constructor with this activity as its view, so it exists before onCreate
     * runs.
     */
    private ToShopBuyOrderDetailPresenter mToShopBuyOrderDetailPresenter;
    /**
     * Comes from the "order_id" extra; it is sent in the request and passed to both evaluation
     * screens, and is null if the extra is absent.
     */
    private String mOrderId;
    /**
     * Holds the last bean given to paddingData; click listeners read their button's action and
     * link from it when tapped.
     */
    private ToShopBuyOrderDetailBean mToShopBuyOrderDetailBean;
    private String mLng;
    private String mLat;
    /**
     * Reused by the comment_order and view_comment clicks, each of which replaces it with a fresh
     * Intent.
     */
    private Intent mIntent;


    public ToShopBuyOrderDetailActivity() {
        mToShopBuyOrderDetailPresenter = new ToShopBuyOrderDetailPresenter(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_shop_buy_order_detail);
        // Must follow setContentView so the ids resolve, and must precede requestData because
        // paddingData writes to the bound views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        mOrderId = intent.getStringExtra("order_id");
        mLng = intent.getStringExtra("lng");
        mLat = intent.getStringExtra("lat");
        requestData();
    }

    @OnClick({R.id.iv_common_head_toolbar_back})
    public void onViewClicked(View view) {
        // Only the back icon is wired to this handler, so the one case finishes the screen.
        switch (view.getId()) {
            case R.id.iv_common_head_toolbar_back:
                finish();
                break;
        }
    }

    @Override
    public void paddingData(ToShopBuyOrderDetailBean bean) {
        // Dismissing before the null check means a null bean still closes the loading overlay.
        ProgressHUD.dismiss();
        Log.i("--------------------", "ToShopBuyOrderDetailActivity:" + (bean == null ? null : bean.getOrder_status_label()));
        mToShopBuyOrderDetailBean = bean;
        // Runs before the null check, so a null bean empties the button row while leaving the text
        // fields as they were.
        autoAddBtn();
        if (mToShopBuyOrderDetailBean != null) {
            ProgressHUD.dismiss();
            // Only order_status "-1" together with pay_status "0" gets the cancelled background
            // and failed icon. For example, "-1" with pay_status "1" falls to the final else and
            // shows just the label.
            if ("-1".equals(mToShopBuyOrderDetailBean.getOrder_status()) && ("0").equals(mToShopBuyOrderDetailBean.getPay_status())) {
                mTvToShopBuyOrderDetailPayStatus.setText(mToShopBuyOrderDetailBean.getOrder_status_label());
                mTvToShopBuyOrderDetailPayStatus.setBackgroundResource(R.color.order_cancle_status);
                Drawable cancleOrder = getResources().getDrawable(R.mipmap.ic_failed);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's minimum size.
                cancleOrder.setBounds(0, 0, cancleOrder.getMinimumWidth(), cancleOrder.getMinimumHeight());
                mTvToShopBuyOrderDetailPayStatus.setCompoundDrawables(cancleOrder, null, null, null);
            } else if ("0".equals(mToShopBuyOrderDetailBean.getOrder_status())) {
                mTvToShopBuyOrderDetailPayStatus.setText(mToShopBuyOrderDetailBean.getOrder_status_label());
            } else {
                mTvToShopBuyOrderDetailPayStatus.setText(mToShopBuyOrderDetailBean.getOrder_status_label());
            }
            mTvToShopBuyOrderDetailShopName.setText(mToShopBuyOrderDetailBean.getShop_title());
            // Amounts, id, date and phone are shown exactly as the bean's strings, with no
            // formatting.
            mTvToShopBuyOrderDetailTakeAmount.setText(mToShopBuyOrderDetailBean.getTotal_price());
            mTvToShopBuyOrderDetailPayAmount.setText(mToShopBuyOrderDetailBean.getAmount());
            mTvToShopBuyOrderDetailOrderNo.setText(mToShopBuyOrderDetailBean.getOrder_id());
            mTvToShopBuyOrderDetailOfferInfo.setText(mToShopBuyOrderDetailBean.getIntro());
            mTvToShopBuyOrderDetailTakeTime.setText(mToShopBuyOrderDetailBean.getDateline());
            mTvToShopBuyOrderDetailTelNo.setText(mToShopBuyOrderDetailBean.getMobile());
        }
    }

    @Override
    public void dataRequestError(String errorMsg) {
        // Only the overlay is closed; no message is shown, and the views keep whatever they
        // displayed before.
        ProgressHUD.dismiss();

    }

    /**
     * Rebuilds the button row from getOrder_button() in list order. A null bean or list leaves the
     * row empty.
     */
    private void autoAddBtn() {

        // Clearing first keeps repeated paddingData calls from stacking duplicate buttons.
        mLlToShopBuyOrderDetailBtn.removeAllViews();
        if (mToShopBuyOrderDetailBean != null && mToShopBuyOrderDetailBean.getOrder_button() != null) {
            for (int i = 0; i < mToShopBuyOrderDetailBean.getOrder_button().size(); i++) {
                TextView mToShopBuyOrddetailBtn = new TextView(this);
                // Width and height come from the 65dp and 25dp dimension resources, truncated to
                // whole pixels by the int cast.
                mToShopBuyOrddetailBtn.setLayoutParams(new LinearLayout.LayoutParams((int) getResources()
                        .getDimension(R.dimen.dp_65), (int) getResources().getDimension(R.dimen.dp_25)));
                // TextView.setTextSize(float) uses sp units, so this is 12sp.
                mToShopBuyOrddetailBtn.setTextSize(12);

                LinearLayout.LayoutParams mLayoutParam = (LinearLayout.LayoutParams) mToShopBuyOrddetailBtn.getLayoutParams();
                // The 14 is raw pixels, so the gap between buttons varies with screen density.
                mLayoutParam.setMargins(0, 0,
                        14, 0);
                mToShopBuyOrddetailBtn.setLayoutParams(mLayoutParam);
                mToShopBuyOrddetailBtn.setGravity(Gravity.CENTER);

                // With enable "1", six actions get bg_btn_shape with themecolor text:
                // money_direction, pay_order, view_code, comment_order, confirm_order and
                // view_comment. cancle_order, refund_order, again_order and cui_order get the gray
                // shape. An unlisted action keeps the plain TextView look.
                if ("1".equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getEnable())) {
                    if ("money_direction".equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.themecolor));
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape);
                    } else if ("cancle_order"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape_gray);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.third_txt_color));
                    } else if ("refund_order"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape_gray);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.third_txt_color));
                    } else if ("pay_order"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.themecolor));
                    } else if ("view_code"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.themecolor));
                    } else if ("comment_order"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.themecolor));
                    } else if ("again_order"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape_gray);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.third_txt_color));
                    } else if ("cui_order"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape_gray);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.third_txt_color));
                    } else if ("confirm_order"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.themecolor));
                    } else if ("view_comment"
                            .equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getAction())) {
                        mToShopBuyOrddetailBtn
                                .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                        mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape);
                        mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.themecolor));
                    }

                } else if ("0".equals(mToShopBuyOrderDetailBean.getOrder_button().get(i).getEnable())) {
                    mToShopBuyOrddetailBtn
                            .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                    mToShopBuyOrddetailBtn.setBackgroundResource(R.drawable.bg_btn_shape_gray);
                    mToShopBuyOrddetailBtn.setTextColor(getResources().getColor(R.color.third_txt_color));
                    // Disabled, not just unclickable: setting the click listener below makes it clickable again.
                    mToShopBuyOrddetailBtn.setEnabled(false);

                }

                // Setting the title outside the branches gives every button its title, including
                // those with an unlisted action or enable value.
                mToShopBuyOrddetailBtn
                        .setText(mToShopBuyOrderDetailBean.getOrder_button().get(i).getTitle());
                mLlToShopBuyOrderDetailBtn.addView(mToShopBuyOrddetailBtn);
                // The loop index is copied into a final local because the anonymous listener can
                // capture only effectively final variables.
                final int finalI = i;
                // Every button gets a listener, but only the four actions checked inside it do
                // anything when tapped.
                mToShopBuyOrddetailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // money_direction and view_code open the button's link; comment_order and
                        // view_comment pass this order's id and type "tuan".
                        if ("money_direction"
                                .equals(mToShopBuyOrderDetailBean.getOrder_button().get(finalI).getAction())) {

                            // The link is read from the bean at tap time and passed to WebActivity
                            // under the "url" extra.
                            Intent intent = new Intent(ToShopBuyOrderDetailActivity.this, WebActivity.class);
                            intent.putExtra("url", mToShopBuyOrderDetailBean.getOrder_button().get(finalI).getLink());
                            startActivity(intent);
                        } else if ("view_code"
                                .equals(mToShopBuyOrderDetailBean.getOrder_button().get(finalI).getAction())) {
                            Intent intent = new Intent(ToShopBuyOrderDetailActivity.this, WebActivity.class);
                            intent.putExtra("url", mToShopBuyOrderDetailBean.getOrder_button().get(finalI).getLink());
                            startActivity(intent);
                        } else if ("comment_order"
                                .equals(mToShopBuyOrderDetailBean.getOrder_button().get(finalI).getAction())) {
                            if (mIntent != null) {
                                mIntent = null;
                            }
                            mIntent = new Intent(ToShopBuyOrderDetailActivity.this, EvaluationPeopleActivity.class);
                            // Uses the id from the launching Intent, not the bean's getOrder_id().
                            mIntent.putExtra("order_id", mOrderId);
                            mIntent.putExtra("type", "tuan");
                            startActivity(mIntent);
                        } else if ("view_comment"
                                .equals(mToShopBuyOrderDetailBean.getOrder_button().get(finalI).getAction())) {
                            if (mIntent != null) {
                                mIntent = null;
                            }
                            mIntent = new Intent(ToShopBuyOrderDetailActivity.this, LookEvalutaionPeopleActivity.class);
                            mIntent.putExtra("order_id", mOrderId);
                            mIntent.putExtra("type", "tuan");
                            startActivity(mIntent);
                        }
                    }
                });

            }
        }
    }

    public void requestData() {
        // The overlay stays up until paddingData or dataRequestError dismisses it.
        ProgressHUD.showLoadingMessage(this, "正在加载", false);

        JSONObject toShopOrderDetailJson = new JSONObject();
        try {
            // Android's JSONObject.put drops the key when the value is null. So a missing extra
            // sends "{}", while order_id "123" sends {"order_id":"123"}.
            toShopOrderDetailJson.put("order_id", mOrderId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resultJson = toShopOrderDetailJson.toString();
        // The presenter reports back through paddingData on success or dataRequestError on
        // failure.
        mToShopBuyOrderDetailPresenter.requestModelData(resultJson);
    }
}

/*
 * Pays an order opened from a web page. Balance is listed first, then one option for each provider
 * code in BalanceRechargeActivity, and balance is checked at the start. initData asks
 * BalancePresenter for the balance, which comes back through setBalanceInfo. The pay button sends
 * the order_id with the checked option's code and shows a progress dialog while waiting. Once the
 * payment is confirmed, it opens back_url in a WebActivity and closes this screen.
 */
package com.dorvalix.communityclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.BalanceContract;
import com.dorvalix.communityclient.model.DataInfos;
import com.dorvalix.communityclient.net.BaseResponse;
import com.dorvalix.communityclient.net.ImpJHHttp;
import com.dorvalix.communityclient.net.ImpRequestCallBack;
import com.dorvalix.communityclient.pojo.BalanceBean;
import com.dorvalix.communityclient.presenter.BalancePresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.view.activity.BalanceRechargeActivity;
import com.dorvalix.communityclient.view.activity.BaseActivity;
import com.dorvalix.communityclient.widget.ChoicePayView;
import com.dorvalix.communityclient.widget.ProgressHUD;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays a web page's order (extras amount, order_id, back_url) by balance or an outside provider,
 * then goes back to back_url.
 */
public class OrderPayActivity extends BaseActivity implements BalanceContract.BalanceView {

    /**
     * Index 0 is balance, and each index i above 0 matches PAY_CODES[i - 1], PAY_TITLES[i - 1] and
     * PAY_ICONS[i - 1]. With two provider codes the array holds three views.
     */
    private final ChoicePayView[] mPayViews = new ChoicePayView[BalanceRechargeActivity.PAY_CODES.length + 1];

    @Override
    public void initView() {
        setContentView(R.layout.activity_order_pay);
        ((TextView) findViewById(R.id.tv_pay_amount)).setText(String.format("¥%s", getIntent().getStringExtra("amount")));
        LinearLayout llPay = (LinearLayout) findViewById(R.id.ll_pay_ways);
        mPayViews[0] = BalanceRechargeActivity.payView(this, "余额支付", R.mipmap.ic_pay_balance, mPayViews);
        mPayViews[0].setTvVis();
        for (int i = 1; i < mPayViews.length; i++) {
            mPayViews[i] = BalanceRechargeActivity.payView(this, BalanceRechargeActivity.PAY_TITLES[i - 1],
                    BalanceRechargeActivity.PAY_ICONS[i - 1], mPayViews);
        }
        for (ChoicePayView view : mPayViews) {
            llPay.addView(view);
        }
        // Balance is the default, so pay sends the code "money" unless the user picks another
        // option.
        mPayViews[0].setChecked(true);
    }

    @Override
    public void initData() {
        new BalancePresenter(this).getBalanceInfo();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    @Override
    public void setBalanceInfo(BalanceBean balanceBean) {
        // Shows the balance under the balance option only; the other options keep their own texts.
        mPayViews[0].setTextTwo("可用余额 ¥" + balanceBean.getMoney());
    }

    private void pay() {
        // The checked index maps to a code: 0 gives "money", and 2 gives PAY_CODES[1].
        int way = BalanceRechargeActivity.checked(mPayViews);
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", getIntent().getStringExtra("order_id"));
            json.put("code", way == 0 ? "money" : BalanceRechargeActivity.PAY_CODES[way - 1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss the dialog before doing anything else, so it closes whether the
        // call succeeds or fails.
        ProgressHUD.showLoadingMessage(this, "正在支付", false);
        ImpJHHttp.getInstance().post("client/v3/payment/order", null, json.toString(), new ImpRequestCallBack<BaseResponse<DataInfos>>() {
            @Override
            public void onSuccess(String result, BaseResponse<DataInfos> data) {
                ProgressHUD.dismiss();
                // Only a pay_status of "1" counts as paid. Any other status, such as "0", keeps
                // the screen open, so the user can try again.
                if (!"1".equals(data.getData().pay_status)) {
                    ToastUtil.show(OrderPayActivity.this, "支付未完成");
                    return;
                }
                ToastUtil.show(OrderPayActivity.this, "支付成功");
                // back_url opens in a new WebActivity instead of returning to the caller, and this
                // screen finishes right after starting it.
                startActivity(new Intent(OrderPayActivity.this, WebActivity.class)
                        .putExtra("url", getIntent().getStringExtra("back_url")));
                finish();
            }

            @Override
            public void onFailure(String url, Exception e) {
                ProgressHUD.dismiss();
                ToastUtil.show(OrderPayActivity.this, e.getMessage());
            }
        });
    }
}

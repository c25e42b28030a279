/*
 * Recharge screen. The presenter loads the balance and the offer options into setRechargeInfo, and
 * tapping an option fills the amount field. The pay rows form a single-choice group. The pay
 * button sends the chosen pay code and the amount to the presenter, and rechargeSuccess reports
 * the outcome, closing the screen on success.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.contract.BalanceContract;
import com.dorvalix.communityclient.model.BalanceRechargeBean;
import com.dorvalix.communityclient.model.DataInfos;
import com.dorvalix.communityclient.presenter.BalanceRechargePresenter;
import com.dorvalix.communityclient.utils.ToastUtil;
import com.dorvalix.communityclient.widget.ChoicePayView;

/**
 * Recharge: an option or an amount of one's own, a pay way, then the pay request.
 */
public class BalanceRechargeActivity extends BaseActivity implements BalanceContract.BalanceRechargeView {

    /**
     * These three arrays are parallel: index i describes one pay way in all of them. mPayViews is
     * sized from PAY_CODES, so all three must keep the same length.
     */
    public static final String[] PAY_CODES = {"wxpay", "alipay"};
    public static final String[] PAY_TITLES = {"微信支付", "支付宝"};
    public static final int[] PAY_ICONS = {R.mipmap.ic_pay_wx, R.mipmap.ic_pay_ali};

    private TextView tvMoney;
    private EditText etAmount;
    private LinearLayout llOptions;
    private ChoicePayView[] mPayViews = new ChoicePayView[PAY_CODES.length];
    private BalanceContract.BalanceRechargePresenter iRechargePresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_balance_recharge);
        tvMoney = (TextView) findViewById(R.id.tv_recharge_money);
        etAmount = (EditText) findViewById(R.id.et_recharge_amount);
        llOptions = (LinearLayout) findViewById(R.id.ll_recharge_options);
        LinearLayout llPay = (LinearLayout) findViewById(R.id.ll_recharge_pay);
        for (int i = 0; i < PAY_CODES.length; i++) {
            // Every row gets the same mPayViews array as its group. It is only read on a click,
            // when the array is already full.
            mPayViews[i] = payView(this, PAY_TITLES[i], PAY_ICONS[i], mPayViews);
            llPay.addView(mPayViews[i]);
        }
        // Checking the first row up front guarantees that checked() always finds a row.
        mPayViews[0].setChecked(true);
    }

    /** A pay way row that, when tapped, becomes the only checked one of group. */
    public static ChoicePayView payView(Context context, String title, int icon, final ChoicePayView[] group) {
        final ChoicePayView view = new ChoicePayView(context);
        view.setText(title);
        view.setIcon(icon);
        view.setTvHind();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (ChoicePayView other : group) {
                    // Rows are compared by identity: the tapped row becomes checked and every
                    // other row unchecked, so exactly one stays checked.
                    other.setChecked(other == view);
                }
            }
        });
        return view;
    }

    /** The index of the checked row. */
    public static int checked(ChoicePayView[] group) {
        // Scans from index 0 to the first checked row, so at least one row must be checked.
        // initView and payView's click handler keep that true. With the first row checked, this
        // returns 0, which maps to "wxpay".
        int i = 0;
        while (!group[i].isChecked()) {
            i++;
        }
        return i;
    }

    @Override
    public void initData() {
        iRechargePresenter = new BalanceRechargePresenter(this);
        iRechargePresenter.getRechargeInfo();
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_recharge_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = etAmount.getText().toString().trim();
                // Only empty text is refused; any other trimmed text goes to the presenter as it
                // is.
                if (TextUtils.isEmpty(amount)) {
                    ToastUtil.show(BalanceRechargeActivity.this, "请输入充值金额");
                    return;
                }
                iRechargePresenter.pay(PAY_CODES[checked(mPayViews)], amount);
            }
        });
    }

    @Override
    public void setRechargeInfo(BalanceRechargeBean bean) {
        tvMoney.setText(bean.money);
        // Old options are cleared first, so a repeated answer doesn't add duplicate rows.
        llOptions.removeAllViews();
        for (final BalanceRechargeBean.ItemsBean item : bean.items) {
            TextView option = (TextView) getLayoutInflater().inflate(R.layout.item_recharge_option, llOptions, false);
            // For example, amount "100" with give "10" reads "充100送10".
            option.setText(String.format("充%s送%s", item.amount, item.give));
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an option only fills the field; the user still has to press the pay
                    // button.
                    etAmount.setText(item.amount);
                }
            });
            llOptions.addView(option);
        }
    }

    @Override
    public void rechargeSuccess(DataInfos bean) {
        // Only a pay_status of exactly "1" counts as success. Any other value, null included,
        // shows the returned money and keeps the screen open.
        if ("1".equals(bean.pay_status)) {
            ToastUtil.show(this, "充值成功");
            finish();
        } else {
            tvMoney.setText(bean.money);
            ToastUtil.show(this, "支付未完成，余额未变动");
        }
    }
}

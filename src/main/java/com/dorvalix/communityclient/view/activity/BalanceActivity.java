/*
 * Shows the balance and its records. The presenter is created in initData, and onResume asks it
 * for the balance. The presenter answers through setBalanceInfo, which fills the amount text and
 * the record adapter.
 */
package com.dorvalix.communityclient.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalix.communityclient.R;
import com.dorvalix.communityclient.adapter.BalanceAdapter;
import com.dorvalix.communityclient.contract.BalanceContract;
import com.dorvalix.communityclient.presenter.BalancePresenter;
import com.dorvalix.communityclient.pojo.BalanceBean;

/**
 * The balance and its records; reloaded each time the screen comes back, e.g. after a recharge.
 */
public class BalanceActivity extends BaseActivity implements BalanceContract.BalanceView {

    private TextView tvMoney;
    private BalanceAdapter mAdapter;
    private BalanceContract.BalancePresenter iBalancePresenter;

    @Override
    public void initView() {
        setContentView(R.layout.activity_balance);
        tvMoney = (TextView) findViewById(R.id.tv_balance_money);
        mAdapter = new BalanceAdapter(this);
        ((ListView) findViewById(R.id.lv_balance)).setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        // BaseActivity.onCreate runs initData before onResume is ever called, so the presenter
        // exists by the time onResume uses it.
        iBalancePresenter = new BalancePresenter(this);
    }

    @Override
    public void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BalanceActivity.this, BalanceRechargeActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on returning from BalanceRechargeActivity, so a finished recharge
        // shows up here without any extra call.
        iBalancePresenter.getBalanceInfo();
    }

    @Override
    public void setBalanceInfo(BalanceBean balanceBean) {
        // This runs on every answer, so each reload writes the latest money and records into the
        // same views.
        tvMoney.setText(balanceBean.getMoney());
        mAdapter.setDatas(balanceBean.getItems());
    }
}

/*
 * Declares the interfaces for showing an account balance and for topping it up. The signatures
 * pair up by data type: the model's getBalanceInfo callback is typed to the BalanceBean that
 * setBalanceInfo takes, and requestRechargeInfo's callback is typed to the BalanceRechargeBean
 * that setRechargeInfo takes.
 */
package com.dorvalix.communityclient.contract;

import com.dorvalix.communityclient.interfaces.ModelDataCallBack;
import com.dorvalix.communityclient.interfaces.PayListener;
import com.dorvalix.communityclient.model.BalanceRechargeBean;
import com.dorvalix.communityclient.model.DataInfos;
import com.dorvalix.communityclient.pojo.BalanceBean;

public interface BalanceContract {
    interface BalancePresenter{
        void getBalanceInfo();
    }

    interface BalanceRechargePresenter{
        void getRechargeInfo();

        /**
         * The amount arrives as a String, not a number, so any parsing or range check falls to the
         * implementation.
         */
        void pay(String payType,String money);
    }

    interface BalanceView{
        void setBalanceInfo(BalanceBean balanceBean);
    }

    interface BalanceRechargeView{
        void setRechargeInfo(BalanceRechargeBean balanceRechargeBean);

        void rechargeSuccess(DataInfos bean);
    }

    interface BalanceModel{
        void getBalanceInfo(ModelDataCallBack<BalanceBean> callBack);

        void requestRechargeInfo(ModelDataCallBack<BalanceRechargeBean> callBack);

        /**
         * Unlike the other two model calls, requestPay reports through a PayListener, not a
         * ModelDataCallBack; final on an interface parameter binds neither callers nor
         * implementers.
         */
        void requestPay(String payType, String money, final PayListener listener);
    }
}

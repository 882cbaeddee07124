/*
 * View side of the withdraw screen: it receives the option list to show and a notice when a
 * withdrawal request is accepted.
 */
package com.valrevel.widget.presenter;

import com.alneto.base.BaseContract;
import com.valrevel.http.bean.PayListData;

/**
 * 提现
 */
public interface PayContract extends BaseContract<BaseContract.BaseView> {

    interface View extends BaseContract.BaseView {
        void updatePayList(PayListData data);

        void paySuccess();
    }
}

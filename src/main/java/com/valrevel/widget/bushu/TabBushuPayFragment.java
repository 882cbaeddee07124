/*
 * A pay tab fragment built on ValreVelFragment that binds its header buttons and progress views
 * and hides the middle line and the first gold text. It reloads the pay list through the presenter
 * whenever a PayListRefreshEvent arrives, and requests it at once only in the isTqxxl case. Both
 * lists use BuShuPayListAdapter, each created lazily on the first call. setSelectDefault waits 200
 * ms, then clicks the first selectable item in the list chosen by the config's tx_3_type.
 */
package com.valrevel.widget.bushu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alneto.define.AppDefine;
import com.alneto.events.PayListRefreshEvent;
import com.alneto.http.bean.ConfigBean;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.valrevel.PayAssetUtils;
import com.valrevel.http.bean.PayItem;
import com.valrevel.main.R;
import com.valrevel.widget.PayAdapter;
import com.valrevel.widget.ValreVelFragment;
import com.valrevel.widget.presenter.PayPresenter;
import com.valrevel.widget.setttings.SettingsDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class TabBushuPayFragment extends ValreVelFragment implements View.OnClickListener {
    private RelativeLayout btn_goto_settings, btn_tixian_record;

    @Override
    protected int getContentId() {
        return R.layout.fragment_bushu_pay;
    }

    @Override
    protected void initWidget(Bundle root) {
        // Fields such as quan_progress, mid_list_line and tv_gold_1 are not declared in this
        // class, so they come from the base class.
        super.initWidget(root);
        btn_goto_settings = (RelativeLayout) getViewById(R.id.btn_goto_settings);
        btn_tixian_record = (RelativeLayout) getViewById(R.id.btn_tixian_record);

        quan_progress = (ProgressBar) getViewById(R.id.quan_progress);
        tv_for_progress = (TextView) getViewById(R.id.tv_for_progress);

        tx_quan_right = (RelativeLayout) getViewById(R.id.tx_quan_right);
        tx_prgress_area = (RelativeLayout) getViewById(R.id.tx_prgress_area);

        PayAssetUtils.handlePayCopoun((ImageView) getViewById(R.id.iv_quan));

        btn_goto_settings.setOnClickListener(this);
        btn_tixian_record.setOnClickListener(this);

        mid_list_line.setVisibility(View.GONE);
        tv_gold_1.setVisibility(View.GONE);
    }

    @Override
    protected void processLogic() {
        super.processLogic();


        // Each refresh event triggers a new list request on the main thread. The subscription is
        // handed to addDisposable.
        addDisposable(RxBus.getInstance().toObservable(PayListRefreshEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(genericsBean -> {
            ((PayPresenter) mPresenter).getPayList();
        }));

        // In the isTqxxl case the list is requested here and the settings button is hidden.
        // Otherwise the button is shown and no request is made in this method.
        if (AppDefine.isTqxxl()) {
            mPresenter.getPayList();
            btn_goto_settings.setVisibility(View.GONE);
        } else {
            btn_goto_settings.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first. The two id checks are independent, so each button only
        // triggers its own action.
        super.onClick(v);
        if (v.getId() == R.id.btn_goto_settings) {
            SettingsDialog.showDialog();
        }

        if (v.getId() == R.id.btn_tixian_record) {
            showPayRecord();
        }

    }

    @Override
    protected PayAdapter getAdapter_1(List<PayItem> categories) {
        // Created once. Later calls return the same adapter and ignore the categories argument.
        if (adapter_1 == null) {
            adapter_1 = new BuShuPayListAdapter(getPlayListAdapterContentId(), categories);
        }
        return adapter_1;
    }

    @Override
    protected PayAdapter getAdapter_2(List<PayItem> categories) {
        if (adapter_2 == null) {
            adapter_2 = new BuShuPayListAdapter(getPlayListAdapterContentId(), categories);
        }
        return adapter_2;
    }

    protected int getPlayListAdapterContentId() {
        return R.layout.list_item_pay_bushu;
    }

    @Override
    protected void setSelectDefault() {
        final ConfigBean configBean = ConfigMgr.getInstance().getConfigBean();
        // With no config loaded, nothing is selected by default.
        if (configBean == null) {
            return;
        }
        Global.getInstance().postDelayOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A tx_3_type of 0 selects in the first list and any other value selects in the
                // second. The second argument to clickItem is that list's number.
                if (configBean.tx_3_type == 0) {
                    clickItem(getSelectPosition(adapter_1), 1);
                } else {
                    clickItem(getSelectPosition(adapter_2), 2);
                }
            }
        }, 200);
    }

    /**
     * Returns the index of the first item where isCanSelect is true, so for [no, no, yes] it
     * returns 2. With no selectable item, or a null adapter, it returns 0.
     */
    private int getSelectPosition(PayAdapter adapter) {
        int selectPosition = 0;
        if (adapter != null) {
            List<PayItem> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                PayItem item = data.get(i);
                if (item.isCanSelect()) {
                    selectPosition = i;
                    break;
                }
            }
        }
        return selectPosition;
    }

    @Override
    protected int getItemOffset() {
        return 0;
    }

    @Override
    protected boolean middleLineVisible() {
        return false;
    }
}

/*
 * Shows one CPD task and passes the user's choice to an ICbdCallBack. showCBDDialog has to set the
 * callback and bean before show, because initWidget reads both when the content is built. status
 * picks the button text from BUTTON_TEXTS and is passed back with each click. setStatus can change
 * it while the dialog is open.
 */
package com.welteno.cpd.ui;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.alneto.base.BaseDialog;
import com.welteno.cpd.CbdAppBean;
import com.welteno.cpd.interfaces.ICbdCallBack;
import com.welteno.model.R;

/**
 * A CPD task: its app, description and reward, and one button whose meaning follows the status
 * (0 start, 1 running - give up, 2 install, 3 open, 4 claim the reward).
 */
public class CbdCommonDialog extends BaseDialog {
    /**
     * Indexed by status, so status must be from 0 to 4.
     */
    private static final String[] BUTTON_TEXTS = {"开始任务", "放弃任务", "安装应用", "打开应用", "领取奖励"};
    private ICbdCallBack callBack;
    private CbdAppBean bean;
    private int status = 0;
    private Button btnSure;

    public CbdCommonDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
        setOwnerActivity(activity);
    }

    public void showCBDDialog(ICbdCallBack callBack, CbdAppBean bean) {
        this.callBack = callBack;
        this.bean = bean;
        show();
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_cbd_task;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        TextView title = findViewById(R.id.tv_cbd_title);
        TextView name = findViewById(R.id.tv_cbd_app_name);
        TextView desc = findViewById(R.id.tv_cbd_desc);
        TextView gold = findViewById(R.id.tv_cbd_gold);
        btnSure = findViewById(R.id.btn_cbd_sure);
        title.setText(bean.task_title);
        name.setText(bean.app_name);
        desc.setText(bean.description);
        // With no reward, the gold text is left empty.
        gold.setText(bean.reward != null ? "+" + bean.reward.gold : "");
        btnSure.setText(BUTTON_TEXTS[status]);
        // The listener reads status at click time, so a later setStatus changes what is reported.
        btnSure.setOnClickListener(v -> callBack.sure(status, bean));
        findViewById(R.id.btn_cbd_close).setOnClickListener(v -> callBack.cancel(status, bean));
    }

    public void setStatus(int status) {
        this.status = status;
        // btnSure is null before the widgets are built; the stored status is then applied in
        // initWidget.
        if (btnSure != null) {
            btnSure.setText(BUTTON_TEXTS[status]);
        }
    }
}

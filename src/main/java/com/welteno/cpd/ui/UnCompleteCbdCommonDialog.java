/*
 * Shows a transparent dialog with the gold that a given-up CPD task still paid, plus an OK button
 * that dismisses it. showCBDDialog stores the reward before it calls show, and initWidget reads
 * that field when it fills in the text.
 */
package com.welteno.cpd.ui;

import android.app.Activity;
import android.widget.TextView;

import com.alneto.base.BaseDialog;
import com.welteno.http.bean.CbdRewardBean;
import com.welteno.model.R;

/**
 * Tells what a given-up CPD task still paid.
 */
public class UnCompleteCbdCommonDialog extends BaseDialog {
    private CbdRewardBean reward;

    public UnCompleteCbdCommonDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
        setOwnerActivity(activity);
    }

    public void showCBDDialog(CbdRewardBean reward) {
        this.reward = reward;
        show();
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_cbd_uncomplete;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        TextView gold = findViewById(R.id.tv_cbd_uncomplete_gold);
        // A null reward shows "+0" instead of failing, and a reward with gold 30 shows "+30".
        gold.setText(reward != null ? "+" + reward.gold : "+0");
        findViewById(R.id.btn_cbd_uncomplete_ok).setOnClickListener(v -> dismiss());
    }
}

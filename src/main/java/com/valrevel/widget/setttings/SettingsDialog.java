/*
 * Lays out a settings dialog whose buttons pass each action to other components. The two agreement
 * buttons open ProtocalActivity with a type constant, logout and account removal call the current
 * user-info object, and the close icon dismisses. The version text is read from the app once, when
 * the widgets are built.
 */
package com.valrevel.widget.setttings;

import android.widget.TextView;

import com.alneto.base.BaseActivityDialog;
import com.alneto.dialogs.protocol.ProtocalActivity;
import com.alneto.model.Global;
import com.valrevel.main.R;

/**
 * 设置: the two agreements, logout and account removal (both confirm first), and the version.
 */
public class SettingsDialog extends BaseActivityDialog {

    public static void showDialog() {
        show(SettingsDialog.class);
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_settings;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TextView) findViewById(R.id.tv_version)).setText("v" + Global.getApp().getVersionName());
        findViewById(R.id.btn_privacy).setOnClickListener(v -> ProtocalActivity.openActivity(this, ProtocalActivity.TYPE_PRIVACY));
        findViewById(R.id.btn_user_protocol).setOnClickListener(v -> ProtocalActivity.openActivity(this, ProtocalActivity.TYPE_USER));
        findViewById(R.id.btn_logout).setOnClickListener(v -> Global.getUserInfo().logoutNew());
        findViewById(R.id.btn_remove_account).setOnClickListener(v -> Global.getUserInfo().removeAccountNew());
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }
}

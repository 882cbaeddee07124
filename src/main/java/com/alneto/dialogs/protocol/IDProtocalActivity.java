/*
 * Shows the user agreement in the layout shared with ProtocalActivity. openActivity starts it with
 * a plain Intent that carries no extras. initWidget reads the current config and passes the title
 * and URL to ProtocalActivity.showPage, which does all the view work. A missing config or URL
 * leaves the page blank, but the title and back button still work.
 */
package com.alneto.dialogs.protocol;

import android.content.Context;
import android.content.Intent;

import com.xz.module.common.R;
import com.alneto.base.BaseActivity;
import com.alneto.http.bean.ConfigBean;
import com.alneto.model.ConfigMgr;

/**
 * Agreement page linked from the real-name (ID) verification dialog. The config has no URL of its
 * own for it, so it shows the user agreement (ConfigBean.protocalUrl).
 */
public class IDProtocalActivity extends BaseActivity {

    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, IDProtocalActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_protocal;
    }

    @Override
    protected void initWidget() {
        ConfigBean bean = ConfigMgr.getInstance().getConfigBean();
        ProtocalActivity.showPage(this, "用户协议", bean == null ? null : bean.protocalUrl);
    }
}

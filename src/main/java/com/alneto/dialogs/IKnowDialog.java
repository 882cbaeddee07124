/*
 * Single-button information dialog built on BaseActivityDialog. showDialog stores the title and
 * content in static fields and starts the dialog, and initWidget reads them back once the layout
 * is ready.
 */
package com.alneto.dialogs;

import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.xz.module.common.R;
import com.alneto.base.BaseActivityDialog;

/**
 * One-button information dialog ("我知道了"). It is an activity dialog, so it can be shown from
 * anywhere; title and content go through static fields, the last call wins.
 */
public class IKnowDialog extends BaseActivityDialog {
    private static String title;
    private static CharSequence content;

    public static void showDialog(String title, CharSequence content) {
        // show takes only the class, so the values reach the new dialog through these static
        // fields; a second call before the first dialog is built overwrites them.
        IKnowDialog.title = title;
        IKnowDialog.content = content;
        show(IKnowDialog.class);
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_i_know;
    }

    @Override
    protected void initWidget() {
        TextView tv_title = findViewById(R.id.tv_iknow_title);
        TextView tv_content = findViewById(R.id.tv_iknow_content);
        // An empty or null title hides the title view instead of leaving a blank row.
        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        tv_content.setText(content);
        // ScrollingMovementMethod lets long content scroll inside the text view.
        tv_content.setMovementMethod(new ScrollingMovementMethod());
        findViewById(R.id.btn_iknow).setOnClickListener(v -> dismiss());
    }
}

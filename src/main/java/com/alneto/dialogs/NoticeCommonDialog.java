/*
 * Two-button notice built on AlertDialog with its own layout. Texts and button labels are stored
 * in fields first and applied in onCreate, which runs on the first show(). The label setters also
 * update the buttons directly once they exist. The callback can be passed to showDialog or set
 * later, because it is only read at click time.
 */
package com.alneto.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.xz.module.common.R;
import com.alneto.interfaces.ICallBack;

/**
 * Two-button notice: the sure button calls callBack.sure() and leaves closing to the caller; the
 * cancel button calls callBack.cancel() and closes the dialog. Back and taps outside do nothing.
 * Button labels can be changed after showDialog.
 */
public class NoticeCommonDialog extends AlertDialog {
    private ICallBack callBack;
    private String title;
    private String content;
    private String sureText;
    private String cancelText;
    private TextView tv_title, tv_content, btn_sure, btn_cancel;

    public NoticeCommonDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
    }

    /**
     * Shows the dialog at once without a callback; set one with setCallBack.
     */
    public static NoticeCommonDialog createDialog(Activity activity, String content, String title) {
        NoticeCommonDialog dialog = new NoticeCommonDialog(activity);
        dialog.title = title;
        // title has to be set before showDialog, because show triggers onCreate, which reads it
        // once.
        dialog.showDialog(null, content);
        return dialog;
    }

    public void showDialog(ICallBack callBack, String content) {
        this.callBack = callBack;
        this.content = content;
        // Set before show, so the first display is already not cancelable.
        setCancelable(false);
        show();
        setCanceledOnTouchOutside(false);
    }

    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    public void setSureText(String sureText) {
        this.sureText = sureText;
        // Before onCreate, btn_sure is still null, so the label waits in sureText and is applied
        // there.
        if (btn_sure != null) {
            btn_sure.setText(sureText);
        }
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (btn_cancel != null) {
            btn_cancel.setText(cancelText);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_notice_common);
        tv_title = findViewById(R.id.tv_notice_title);
        tv_content = findViewById(R.id.tv_notice_content);
        btn_sure = findViewById(R.id.btn_notice_sure);
        btn_cancel = findViewById(R.id.btn_notice_cancel);

        if (TextUtils.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title.setText(title);
        }
        tv_content.setText(content);
        // A null label keeps the text from the layout.
        if (sureText != null) {
            btn_sure.setText(sureText);
        }
        if (cancelText != null) {
            btn_cancel.setText(cancelText);
        }
        btn_sure.setOnClickListener(v -> {
            if (callBack != null) {
                // The dialog stays open; closing it after sure is left to the callback.
                callBack.sure();
            }
        });
        btn_cancel.setOnClickListener(v -> {
            // callBack is read before dismiss, and cancel runs only after the dialog has closed,
            // so the callback sees it already dismissed.
            ICallBack back = callBack;
            dismiss();
            if (back != null) {
                back.cancel();
            }
        });
    }
}

/*
 * Two-button AlertDialog built from an inflated layout and configured through chainable setters
 * that return the dialog. Confirm and cancel clicks go through ConfirmClickListener and
 * CancelClickListener. These read the public listener fields at click time and then dismiss, so a
 * listener set later still takes effect. The layout is attached only in show(), after the window
 * exists.
 */
package app.dialog;

import ui.toast.StringUtil;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.obrevel.sdk.R;

public class CommonDialog extends AlertDialog {
    public TextView titleView;
    public TextView subTitleView;
    public TextView cancelButton;
    public TextView confirmButton;
    public View contentView;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public CommonDialog(Context ctx) {
        super(ctx);
        contentView = View.inflate(ctx, R.layout.obrevel_common_dialog, null);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        subTitleView = (TextView) contentView.findViewById(R.id.tv_sub_title);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        // Cancel stays hidden until setCancelButton or showCancelButton; back press and outside
        // touches can't cancel.
        cancelButton.setVisibility(View.GONE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        confirmButton = (TextView) contentView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        cancelButton.setOnClickListener(new CancelClickListener(this));


    }

    public CommonDialog setSubTitle(String subTitle) {
        //noinspection deprecation
        subTitleView.setText(Html.fromHtml(subTitle));
        return this;
    }

    @Override
    public void show() {
        super.show();
        // Content is set after super.show() so the inflated layout replaces the default
        // AlertDialog content.
        setContentView(contentView);
    }

    public CommonDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }


    public CommonDialog setCancelButton(String cancelText, View.OnClickListener cancelListener) {
        if (!StringUtil.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        // A non-null listener replaces the default CancelClickListener, so those clicks run only
        // it and no longer dismiss.
        if (cancelListener != null) {
            cancelButton.setOnClickListener(cancelListener);
        }
        showCancelButton();
        return this;
    }

    public CommonDialog setConfirmButton(String confirmText, View.OnClickListener confirmListener) {
        if (!StringUtil.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        // A null listener keeps the previous confirmListener; clicks still dismiss through
        // ConfirmClickListener.
        if (confirmListener != null) {
            this.confirmListener = confirmListener;
        }
        confirmButton.setVisibility(View.VISIBLE);
        return this;
    }

    public CommonDialog showCancelButton() {
        cancelButton.setVisibility(View.VISIBLE);
        return this;
    }

}

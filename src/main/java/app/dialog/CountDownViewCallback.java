/*
 * Drives a countdown close button: each tick shows the seconds left as "Ns", and on finish the
 * view becomes a close control that runs the listener and dismisses the dialog.
 */
package app.dialog;

import ui.toast.StringUtil;

import android.view.View.OnClickListener;

import androidx.appcompat.app.AlertDialog;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;

public class CountDownViewCallback implements CountDownCallback {
    public final CountDownTextView textView;
    public final String confirmText;
    public final OnClickListener listener;
    public final AlertDialog dialog;

    public CountDownViewCallback(CountDownTextView view, String confirmText, OnClickListener listener, AlertDialog dialog) {
        textView = view;
        this.confirmText = confirmText;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onTick(int seconds) {
        textView.setText(seconds + "s");
    }

    @Override
    public void onFinish() {
        // btn_close2 gets a text label, with a built-in string when confirmText is empty; any
        // other view, such as btn_close, is cleared and given a close icon.
        if (textView.getId() == R.id.btn_close2) {
            textView.setText(StringUtil.isEmpty(confirmText) ? "我知道了" : confirmText);
        } else {
            textView.setText("");
            textView.setBackgroundResource(R.mipmap.public_pop_close_right_icon);
        }
        textView.setOnClickListener(new CloseClickListener(this));
    }

}

/*
 * Builds its text from a string resource and turns every agreement name in that text into a link.
 * It then wires the two buttons. The links open ProtocalActivity from the host activity, not from
 * the dialog's context. callBack is read at click time, so it can be set at any point before the
 * user taps.
 */
package com.alneto.dialogs.protocol;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.xz.module.common.R;
import com.alneto.interfaces.ICallBack;

/**
 * First-start consent dialog for the user agreement and the privacy policy; both names in the text
 * open the page (ProtocalActivity). Agree calls callBack.sure() and leaves closing to the caller;
 * refuse closes the dialog and calls callBack.cancel(). Back and taps outside do nothing.
 */
public class ProtocolDialog extends Dialog {
    private static final String USER_PROTOCOL = "《用户协议》";
    private static final String PRIVACY_PROTOCOL = "《隐私政策》";

    public ICallBack callBack;
    private final Activity activity;

    public ProtocolDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
        this.activity = activity;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_protocol);
        TextView tv_content = findViewById(R.id.tv_protocol_content);
        SpannableString text = new SpannableString(activity.getString(R.string.protocol_dialog_content));
        addLink(text, USER_PROTOCOL, ProtocalActivity.TYPE_USER);
        addLink(text, PRIVACY_PROTOCOL, ProtocalActivity.TYPE_PRIVACY);
        tv_content.setText(text);
        // Without LinkMovementMethod, the ClickableSpans set by addLink would not receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_protocol_agree).setOnClickListener(v -> {
            // With no callBack set, agree does nothing and the dialog stays open.
            if (callBack != null) {
                callBack.sure();
            }
        });
        findViewById(R.id.btn_protocol_refuse).setOnClickListener(v -> {
            // The dialog is dismissed before cancel runs, so the callback sees it already closed.
            dismiss();
            if (callBack != null) {
                callBack.cancel();
            }
        });
    }

    /**
     * Makes every occurrence of name open the protocol page of the given type.
     */
    private void addLink(SpannableString text, String name, int type) {
        String s = text.toString();
        // Each search resumes after the previous match, so matches never overlap. In 《用户协议》和《用户协议》
        // they start at 0 and 7. A name that does not appear in the text adds no span.
        for (int i = s.indexOf(name); i >= 0; i = s.indexOf(name, i + name.length())) {
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ProtocalActivity.openActivity(activity, type);
                }
            }, i, i + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}

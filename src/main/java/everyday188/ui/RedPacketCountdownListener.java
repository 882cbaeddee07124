/*
 * Countdown callback for the time-limited red packet. Each tick writes the remaining time to the
 * activity's limited countdown view and, when it is open, to the red package dialog's button. On
 * finish, both switch to an open-state image, and their clicks then go to the listeners that act
 * on the packet.
 */
package everyday188.ui;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.Everyday188Activity;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;
import app.dialog.CountDownCallback;
import ui.toast.StringUtil;

public class RedPacketCountdownListener implements CountDownCallback {
    public final Everyday188Activity activity;
    public final Everyday188ModelBean bean;

    public RedPacketCountdownListener(Everyday188Activity activity, Everyday188ModelBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onTick(int seconds) {
        // Keeps everything after the first three characters of the formatted time; a formatted
        // string shorter than three characters would make substring throw.
        String text = StringUtil.formatSeconds(seconds).substring(3);
        activity.limitedCountdownView.setText(text);
        // The red package dialog may not exist, so it is updated only when present.
        if (activity.redPackageDialog != null) {
            activity.redPackageDialog.confirmButton.setText(text);
        }
    }

    @Override
    public void onFinish() {
        activity.limitedCountdownView.setBackgroundResource(R.mipmap.tt_float_timered_open);
        // Text is cleared so the open-state background image shows on its own.
        activity.limitedCountdownView.setText(null);
        activity.limitedCountdownView.setOnClickListener(new ReceiveClickListener(this));
        if (activity.redPackageDialog != null) {
            activity.redPackageDialog.confirmButton.setText(null);
            activity.redPackageDialog.setButtonBackground(R.mipmap.tt_redbox_btnkai_icon);
            activity.redPackageDialog.confirmButton.setOnClickListener(new RedPackageClickListener(this));
        }
    }
}

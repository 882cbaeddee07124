/*
 * Countdown callback that writes the remaining claim time, formatted by StringUtil.formatSeconds,
 * into the message view reached through holder.task.owner; finishing the countdown does nothing.
 */
package everyday188.ui;

import android.widget.TextView;

import app.dialog.CountDownCallback;
import ui.toast.StringUtil;

public class CountdownTickListener implements CountDownCallback {
    public final CountdownStartTask holder;

    public CountdownTickListener(CountdownStartTask holder) {
        this.holder = holder;
    }

    @Override
    public void onTick(int remainSecond) {
        TextView messageView = holder.task.owner.messageView;
        // Ticks are skipped while the owner has no message view.
        if (messageView != null) {
            messageView.setText("领取剩余时间：" + StringUtil.formatSeconds(remainSecond));
        }
    }

    @Override
    public void onFinish() {

    }
}

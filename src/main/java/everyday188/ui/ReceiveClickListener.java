/*
 * Installed by RedPacketCountdownListener when the countdown finishes; each click calls the
 * presenter's submit with the limited red package id and the fixed code "2".
 */
package everyday188.ui;

import android.view.View;

public class ReceiveClickListener implements View.OnClickListener {
    public final RedPacketCountdownListener host;

    public ReceiveClickListener(RedPacketCountdownListener host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.activity.presenter.submit(host.bean.limitedRedPackage.id, "2");
    }
}

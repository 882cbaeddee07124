/*
 * Close handler installed when a countdown finishes; takes the listener and dialog from its
 * CountDownViewCallback, runs the listener if present, then dismisses that dialog.
 */
package app.dialog;

import android.view.View;
import android.view.View.OnClickListener;

public class CloseClickListener implements OnClickListener {
    public final CountDownViewCallback callback;

    public CloseClickListener(CountDownViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        OnClickListener l = callback.listener;

        if (l != null) {
            l.onClick(v);
        }
        callback.dialog.dismiss();
    }
}

/*
 * Hides the owner's highlight overlay, then clicks its download button, so a tap on the guide
 * reaches the real button.
 */
package question.task.view;

import android.view.View;

public class GuideDismissClickListener implements View.OnClickListener {

    public final DelayedHintTask guideHost;

    public GuideDismissClickListener(DelayedHintTask guideHost) {
        this.guideHost = guideHost;
    }

    @Override
    public void onClick(View v) {
        guideHost.owner.highlightLayout.setVisibility(View.GONE);
        guideHost.owner.downloadButton.performClick();
    }
}

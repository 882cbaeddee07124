/*
 * Hides the highlight layout, then replays a click on the download button, reaching both through
 * the owner of the EmptyClickListener it was built with.
 */
package question.task.view;

import android.view.View;

public class ClickRelayListener implements View.OnClickListener {
    public final EmptyClickListener owner;

    public ClickRelayListener(EmptyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.highlightLayout.setVisibility(View.GONE);
        owner.owner.downloadButton.performClick();
    }
}

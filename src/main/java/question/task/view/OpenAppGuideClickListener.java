/*
 * A click handler that closes the fragment's highlight overlay and passes the click on to its
 * download button.
 */
package question.task.view;

import android.view.View;

public class OpenAppGuideClickListener implements View.OnClickListener {

    public final DelayedAnswerTask guide;

    public OpenAppGuideClickListener(DelayedAnswerTask guide) {
        this.guide = guide;
    }

    @Override
    public void onClick(View v) {
        guide.fragment.highlightLayout.setVisibility(View.GONE);
        // performClick runs the button's own handler, as a user tap would.
        guide.fragment.downloadButton.performClick();
    }
}

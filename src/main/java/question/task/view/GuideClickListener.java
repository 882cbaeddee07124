/*
 * Closes the guide overlay, then runs the download button's own click handling as if the user had
 * tapped it.
 */
package question.task.view;

import android.view.View;

/**
 * 隐藏引导蒙层并点击下载按钮
 */

public class GuideClickListener implements View.OnClickListener {
    public final QuestionTaskItemView owner;

    public GuideClickListener(QuestionTaskItemView item) {
        this.owner = item;
    }

    @Override
    public void onClick(View view) {
        owner.highlightLayout.setVisibility(View.GONE);
        owner.downloadButton.performClick();
    }
}

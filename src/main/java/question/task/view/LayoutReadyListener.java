/*
 * Recomputes the owner's fillingFlag on every global layout pass, making it true only when the
 * root view is more than 200 dp taller than the item view.
 */
package question.task.view;

import android.view.ViewTreeObserver;

import ui.toast.DisplayHelper;

/**
 * 布局变化时，根视图与itemView的高度差超过200dp则fillingFlag为true，否则为false
 */

public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final QuestionTaskItemView owner;

    public LayoutReadyListener(QuestionTaskItemView item) {
        this.owner = item;
    }

    @Override
    public void onGlobalLayout() {
        // For example, with a 1920 px root, a 1200 px item and dp(200) at 600 px, 720 > 600, so
        // the flag is true.
        if (owner.itemView.getRootView().getHeight() - owner.itemView.getHeight() > DisplayHelper.getInstance().dp(200f)) {
            owner.fillingFlag = true;
        } else {
            owner.fillingFlag = false;
        }
    }
}

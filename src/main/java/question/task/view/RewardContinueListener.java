/*
 * Click listener with no state; its onClick body is empty, so taps have no effect.
 */
package question.task.view;

import android.view.View;

/**
 * 点击时不做任何处理
 */

public class RewardContinueListener implements View.OnClickListener {
    public RewardContinueListener(QuestionTaskItemView item) {
    }

    @Override
    public void onClick(View view) {
    }
}

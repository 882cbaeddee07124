/*
 * A click handler for the home's random task entry that opens the question, screenshot or CPL
 * detail screen for the entry's current random task.
 */
package sdk.home.guide;

import android.view.View;

import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import com.obrevel.sdk.utils.HomeEntryBean;

public class RandomTaskClickListener implements View.OnClickListener {

    /**
     * Read at click time, so a random task picked after this listener was made is the one that
     * opens.
     */
    public final HomeEntryBean entry;

    public RandomTaskClickListener(SDKHomeActivity activity, HomeEntryBean entry) {
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        // If no random task has been picked yet, the click does nothing.
        if (entry.randomTaskBean == null) {
            return;
        }
        // The checks run in this order and the first match wins; any other type does nothing.
        if (entry.randomTaskBean.isQuestionTask()) {
            QuestionTaskDetailActivity.start(v.getContext(), entry.randomTaskBean.task_id);
        } else if (entry.randomTaskBean.isScreenshotTask()) {
            // Screenshot tasks open here without the reUpload extra, whatever their state.
            ScreenshotTaskDetailsActivity.start(v.getContext(), entry.randomTaskBean.task_id);
        } else if (entry.randomTaskBean.isCplTask()) {
            CPLTaskDetailsActivity.start(v.getContext(), entry.randomTaskBean.task_id);
        }
    }
}

/*
 * A task list row. The constructor finds its views and registers itself as the row's click
 * listener. A tap hands the bound task to the static open, which the reward dialog's callback also
 * uses to reach a task's screen.
 */
package sdk.home.guide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;

/**
 * A row of TaskListAdapter; a tap opens the task's screen.
 */
public class TaskViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set by the adapter on bind and read only on a tap.
     */
    public TaskBean task;
    public ImageView logo;
    public TextView title;
    public TextView subtitle;
    public View easyBadge;
    public TextView reward;

    public TaskViewHolder(View itemView) {
        super(itemView);
        logo = itemView.findViewById(R.id.iv_icon);
        title = itemView.findViewById(R.id.tv_title);
        subtitle = itemView.findViewById(R.id.tv_subtitle);
        // easyBadge is a plain View, so any view type can carry this id.
        easyBadge = itemView.findViewById(R.id.symbol_easy);
        reward = itemView.findViewById(R.id.tv_reward);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Unlike OngoingTaskViewHolder, this has no fast-click check.
        open(v.getContext(), task);
    }

    /** The question, screenshot or CPL task screen, by the task's type. */
    public static void open(Context context, TaskBean task) {
        // The first matching type wins; any other type opens nothing.
        if (task.isQuestionTask()) {
            QuestionTaskDetailActivity.start(context, task.task_id);
        } else if (task.isScreenshotTask()) {
            Intent intent = ScreenshotTaskDetailsActivity.createIntent(context, task.task_id);
            // Screenshot tasks that are being checked or need re-upload get the reUpload extra set
            // to "1".
            if (task.isCheckingState() || task.isReUploadState()) {
                intent.putExtra("reUpload", "1");
            }
            context.startActivity(intent);
        } else if (task.isCplTask()) {
            CPLTaskDetailsActivity.start(context, task.task_id);
        }
    }
}

/*
 * One row of an ongoing task list. The constructor finds the icon, name and countdown views. A tap
 * opens the detail screen that matches the bound task's type. The adapter fills task and the views
 * when binding; the holder reads task only when clicked.
 */
package sdk.home.guide;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import ui.toast.StringUtil;

/**
 * The holder registers itself as the whole row's click listener.
 */
public class OngoingTaskViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener{

    public ImageView icon;
    public TextView  name;
    public CountDownTextView countdown;

    /**
     * Set on each bind; this is the task the next tap opens.
     */
    public TaskBean task;

    public OngoingTaskViewHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.iv_icon);
        name = (TextView) itemView.findViewById(R.id.tv_name);
        countdown = (CountDownTextView) itemView.findViewById(R.id.tv_countdown);
        // Set once here, so rebinding to another task changes what a tap opens without adding new
        // listeners.
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Repeated taps on the same task id are dropped. task must be assigned before the first
        // click, or this dereferences null.
        if(StringUtil.isFastClick(task.task_id)) {
            return;
        }
        // Task types other than question, screenshot or CPL do nothing on click.
        if (task.isQuestionTask()) {
            QuestionTaskDetailActivity.start(v.getContext(), task.task_id);
        } else if (task.isScreenshotTask()) {
            // createIntent is used instead of start so the extra can be added before launching.
            Intent intent = ScreenshotTaskDetailsActivity.createIntent(v.getContext(), task.task_id);
            // Tasks that are being checked or need re-upload open their detail screen with the
            // reUpload extra set to "1".
            if (task.isCheckingState() || task.isReUploadState()) {
                intent.putExtra("reUpload", "1");
            }
            v.getContext().startActivity(intent);
        } else if (task.isCplTask()) {
            // CPL tasks open by id alone, with no state check.
            CPLTaskDetailsActivity.start(v.getContext(), task.task_id);
        }
    }
}

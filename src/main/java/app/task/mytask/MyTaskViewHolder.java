/*
 * Holds one task row's views and the task bound to it, opens that task's detail screen on tap, and
 * writes countdown ticks into the reward view. It registers its timers in the adapter's shared map
 * so the adapter can cancel them.
 */
package app.task.mytask;

import app.util.StringUtils;
import app.dialog.CountDownCallback;
import ui.toast.StringUtil;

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

import java.util.Map;

public class MyTaskViewHolder
    extends RecyclerView.ViewHolder
    implements View.OnClickListener, CountDownCallback {

    public ImageView iconView;
    public CountDownTextView rewardView;
    public TextView titleView;
    public TextView subtitleView;
    public TextView actionButton;

    public TaskBean task;
    /**
     * Shared with the adapter and every other holder; this row does not own it.
     */
    public Map<String, CountDownTextView> countDownViews;


    public MyTaskViewHolder(View itemView, Map<String, CountDownTextView> countDownViews) {
        super(itemView);
        this.countDownViews = countDownViews;
        iconView = (ImageView)itemView.findViewById(R.id.iv_icon);
        rewardView = (CountDownTextView)itemView.findViewById(R.id.tv_reward);
        titleView = (TextView)itemView.findViewById(R.id.tv_title);
        subtitleView = (TextView)itemView.findViewById(R.id.tv_subtitle);
        actionButton = (TextView)itemView.findViewById(R.id.btn);

        // A tap anywhere on the row goes to onClick.
        itemView.setOnClickListener(this);
    }

    public void registerCountDown(String taskId, CountDownTextView countDownView) {
        countDownViews.put(taskId, countDownView);
    }

    @Override
    public void onClick(View v) {
        // Finished tasks, successful or failed, open nothing.
        if (task.isSuccessState() || task.isFailState()) {
            return;
        }
        // The task type picks the screen, checked as question, then screenshot, then CPL. A type
        // matching none is ignored.
        if (task.isQuestionTask()) {
            QuestionTaskDetailActivity.start(v.getContext(), task.task_id);
        } else if (task.isScreenshotTask()) {
            Intent intent = ScreenshotTaskDetailsActivity.createIntent(v.getContext(), task.task_id);
            // Screenshot tasks that are checking or need re-upload open with the reUpload extra
            // set to "1".
            if (task.isCheckingState() || task.isReUploadState()) {
                intent.putExtra("reUpload", "1");
            }
            v.getContext().startActivity(intent);
        } else if (task.isCplTask()) {
            CPLTaskDetailsActivity.start(v.getContext(), task.task_id);
        }
    }

    @Override
    public void onTick(int second) {
        // Shows the fixed prefix followed by the formatted remaining seconds, so the reward view
        // acts as a timer label while counting down.
        rewardView.setText(StringUtils.toBuilder("剩余").append(StringUtil.formatSeconds(second)).toString());
    }

    @Override
    public void onFinish() {
        // The final text is set directly to zero time instead of going through the formatter.
        rewardView.setText("剩余00:00");
    }

}

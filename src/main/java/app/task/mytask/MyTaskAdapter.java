/*
 * Binds the user's task list to a RecyclerView and styles each row by task state. Ongoing rows and
 * re-upload rows run a per-second countdown in the reward view, while other states hide that view
 * and change the action button's text and look. Running countdowns are tracked in one map keyed by
 * task id. That map is shared with every view holder the adapter creates, so replacing the list
 * can cancel them all before new rows start their own.
 */
package app.task.mytask;

import app.image.ImageLoader;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyTaskAdapter extends RecyclerView.Adapter {

    public List<TaskBean> tasks;
    /**
     * Maps task id to countdown view. Holders add to it when they start a timer, and
     * cancelCountDowns empties it. A later registration under the same id replaces the earlier
     * entry.
     */
    public Map<String, CountDownTextView> countDownViews = new HashMap<>();
    /**
     * Optional. When set, it is visible only while the list is null or empty.
     */
    public View emptyView;

    public void setTasks(ArrayList<TaskBean> tasks) {
        // Stops every timer registered for the old list before the list is replaced.
        cancelCountDowns();
        this.tasks = tasks;
        notifyDataSetChanged();

        // Hidden first, then shown again for a null or empty list. For example, setTasks(null)
        // leaves it visible and makes getItemCount return 0.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            if (tasks == null || tasks.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter works before any data has been set.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyTaskViewHolder taskViewHolder = (MyTaskViewHolder) holder;
        TaskBean taskBean = tasks.get(position);

        // Stored on the holder so its click handler knows which task this row shows.
        taskViewHolder.task = taskBean;

        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.display(taskViewHolder.task.app_logo, taskViewHolder.iconView);

        taskViewHolder.titleView.setText(taskViewHolder.task.app_name);
        taskViewHolder.subtitleView.setText(taskViewHolder.task.subtitle);
        // Default reward text. The ongoing branch below may overwrite it with the gained reward or
        // start a countdown in its place.
        taskViewHolder.rewardView.setText(taskViewHolder.task.reward);

        // States are tested in order and the first match wins. A task matching none keeps the
        // default texts, along with whatever button style and reward visibility the holder kept
        // from its previous bind.
        if (taskBean.isOngoingState()) {
            taskViewHolder.actionButton.setText("继续赚钱");

            // CPL tasks show the reward gained instead of a timer. Other ongoing tasks count down
            // remainTime in 1000 ms steps, and this holder receives each tick.
            if (taskViewHolder.task.isCplTask()) {
                taskViewHolder.rewardView.setText(taskViewHolder.task.rewardGained);
            } else {
                taskViewHolder.rewardView.startCountDown(taskViewHolder.task.remainTime, 1000L, taskViewHolder);
                // Registered so that setTasks can later cancel this timer.
                taskViewHolder.registerCountDown(taskViewHolder.task.task_id, taskViewHolder.rewardView);
            }

            taskViewHolder.rewardView.setVisibility(View.VISIBLE);
            taskViewHolder.rewardView.setTextColor(Color.parseColor("#2BC6B6"));
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle_green);
        } else if (taskBean.isReUploadState()) {
            taskViewHolder.actionButton.setText("驳回重传");
            taskViewHolder.subtitleView.setText(taskViewHolder.task.failReason);
            // 剩余时间
            taskViewHolder.rewardView.startCountDown(taskViewHolder.task.remainTime, 1000L, taskViewHolder);
            taskViewHolder.registerCountDown(taskViewHolder.task.task_id, taskViewHolder.rewardView);

            taskViewHolder.rewardView.setVisibility(View.VISIBLE);
            taskViewHolder.rewardView.setTextColor(Color.parseColor("#FF6442"));
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle);
        } else if (taskBean.isSignState()) {
            // The reward moves onto the button itself and the reward view is hidden.
            taskViewHolder.actionButton.setText(taskViewHolder.task.reward);

            taskViewHolder.rewardView.setVisibility(View.GONE);
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#ffffff"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.base_gradient_circle);
        } else if (taskBean.isCheckingState()) {
            taskViewHolder.actionButton.setText("待审核");
            taskViewHolder.subtitleView.setText(taskBean.checkTime);

            taskViewHolder.rewardView.setVisibility(View.GONE);
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#888888"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        } else if (taskBean.isFailState()) {
            taskViewHolder.actionButton.setText("已失败");
            taskViewHolder.subtitleView.setText(taskViewHolder.task.failReason);

            taskViewHolder.rewardView.setVisibility(View.GONE);
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#888888"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        } else if (taskBean.isSuccessState()) {
            taskViewHolder.actionButton.setText(taskBean.rewardGained);
            taskViewHolder.subtitleView.setText(taskViewHolder.task.date);

            taskViewHolder.rewardView.setVisibility(View.GONE);
            taskViewHolder.actionButton.setTextColor(Color.parseColor("#888888"));
            taskViewHolder.actionButton.setBackgroundResource(R.drawable.transparency_drawable);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.obrevel_my_task_list_item_lay, null);
        // Every holder gets the same map, which is how its registrations reach cancelCountDowns.
        return new MyTaskViewHolder(itemView, countDownViews);
    }

    public void cancelCountDowns() {
        // Cancels each registered timer, then clears the map so stale views are not cancelled
        // twice. Does nothing on an empty map.
        Iterator<Map.Entry<String, CountDownTextView>> iterator = countDownViews.entrySet().iterator();
        while (iterator.hasNext()) {
            iterator.next().getValue().cancelTimer();
        }
        countDownViews.clear();
    }
}

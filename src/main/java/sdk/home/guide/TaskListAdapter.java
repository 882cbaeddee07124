package sdk.home.guide;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;
import java.util.List;

import app.image.ImageLoader;

public class TaskListAdapter extends RecyclerView.Adapter {
    public List<TaskBean> tasks;
    public View emptyView;

    /**
     * The list is kept by reference and not copied, so later changes to it appear on the next
     * redraw.
     */
    public void setTasks(ArrayList<TaskBean> tasks) {
        this.tasks = tasks;
        notifyDataSetChanged();
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
            // A null or empty list shows the empty view, and a non-empty list hides it.
            if (tasks == null || tasks.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding never runs before setTasks has been called.
        return tasks == null ? 0 : tasks.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        holder.task = tasks.get(i);
        ImageLoader.getInstance().display(holder.task.app_logo, holder.logo);
        holder.title.setText(holder.task.app_name);
        holder.subtitle.setText(holder.task.subtitle);
        if (holder.task.easy) {
            holder.easyBadge.setVisibility(View.VISIBLE);
        } else {
            holder.easyBadge.setVisibility(View.GONE);
        }
        holder.reward.setText(holder.task.reward);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with a null parent, so the root layout parameters from the XML file are not
        // applied.
        return new TaskViewHolder(View.inflate(viewGroup.getContext(), R.layout.obrevel_task_list_item_lay, null));
    }
}

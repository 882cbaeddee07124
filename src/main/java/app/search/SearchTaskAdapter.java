/*
 * A RecyclerView adapter over a list of TaskBean search results. setTasks replaces the list and
 * refreshes every row. Each bound row shows the task's icon, name and reward, and clicking a row
 * opens the matching detail screen through TaskItemClickListener.
 */
package app.search;

import app.image.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

public class SearchTaskAdapter
  extends RecyclerView.Adapter
{
  public ArrayList<TaskBean> tasks;

  public SearchTaskAdapter setTasks(ArrayList<TaskBean> newTasks)
  {
    this.tasks = newTasks;
    notifyDataSetChanged();
    return this;
  }

  @Override
  public int getItemCount()
  {
    // A null list, as before setTasks is first called, counts as zero rows, so onBindViewHolder is
    // never reached in that state.
    if (this.tasks == null)
      return 0;
    return this.tasks.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
  {
    TaskBean task = this.tasks.get(position);
    View icon = holder.itemView.findViewById(R.id.iv_icon);
    TextView title = (TextView)holder.itemView.findViewById(R.id.tv_title);
    TextView reward = (TextView)holder.itemView.findViewById(R.id.tv_reward);
    ImageLoader.getInstance().display(task.app_logo, icon);
    title.setText(task.app_name);
    reward.setText(task.reward);
    holder.itemView.setOnClickListener(new TaskItemClickListener(this, task));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
  {
    // The view is inflated with a null parent, so the item root's layout attributes are not
    // resolved against the RecyclerView.
    return new TaskViewHolder(this, View.inflate(parent.getContext(), R.layout.obrevel_recommend_cpl_task_search_activity_item, null));
  }
}

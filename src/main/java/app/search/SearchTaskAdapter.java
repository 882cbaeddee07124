package app.search;

import app.image.ImageLoader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.TaskBean;

import java.util.ArrayList;

/**
 * Lists search result tasks, showing icon, name and reward per row and opening that task's detail
 * screen on tap.
 */
public class SearchTaskAdapter
  extends RecyclerView.Adapter
{
  public ArrayList<TaskBean> tasks;

  /**
   * Replaces the whole list and redraws every row; returns this so calls can be chained.
   */
  public SearchTaskAdapter setTasks(ArrayList<TaskBean> paramArrayList)
  {
    this.tasks = paramArrayList;
    notifyDataSetChanged();
    return this;
  }

  @Override
  public int getItemCount()
  {
    // A null list counts as empty, so the adapter can be attached before any tasks are set.
    if (this.tasks == null)
      return 0;
    return this.tasks.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder paramViewHolder, int paramInt)
  {
    TaskBean localTaskBean = (TaskBean)this.tasks.get(paramInt);
    View localView = paramViewHolder.itemView.findViewById(R.id.iv_icon);
    TextView localTextView1 = (TextView)paramViewHolder.itemView.findViewById(R.id.tv_title);
    TextView localTextView2 = (TextView)paramViewHolder.itemView.findViewById(R.id.tv_reward);
    ImageLoader.getInstance().display(localTaskBean.app_logo, localView);
    localTextView1.setText(localTaskBean.app_name);
    localTextView2.setText(localTaskBean.reward);
    paramViewHolder.itemView.setOnClickListener(new TaskItemClickListener(this, localTaskBean));
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    return new TaskViewHolder(this, View.inflate(paramViewGroup.getContext(), R.layout.obrevel_recommend_cpl_task_search_activity_item, null));
  }
}

/*
 * Feeds the task details activity's list of reward steps into a RecyclerView, building the
 * activity's inner TaskViewHolder for each row. Each row shows a 1-based serial number, title,
 * subtitle and reward, then is styled by state. Steps that are received, pending or under review
 * are dimmed with a grey subtitle. Open steps of an expired task are dimmed with a grey subtitle
 * background. Other open steps get a highlighted subtitle that responds to taps.
 */
package app.cpl.task.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ApiClient;
import app.core.AppRuntime;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.CPLTaskDetailsActivity;
import com.obrevel.sdk.cpl_task.ScreenshotTaskCplBean;

/**
 * CPL任务明细适配器
 *
 */
public class RewardListAdapter extends RecyclerView.Adapter {

    /**
     * Source of the step list, of the current task's expired flag and of the inner holder class.
     */
    public final CPLTaskDetailsActivity activity; //任务明细活动

    /**
     * 获取任务明细活动
     * @param activity 任务明细活动
     */
    public RewardListAdapter(CPLTaskDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * 获取项目数量
     * @return 项目数量
     */
    @Override
    public int getItemCount() {
        // A null step list counts as empty, so binding never runs against it.
        return null == activity.cplTaskList ? 0 : activity.cplTaskList.size();
    }

    /**
     * 绑定参数
     * @param holder 任务视图持有类(item的父类)
     * @param position 位置参数
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder below always builds a TaskViewHolder. The
        // serial number is position plus one, e.g. position 2 shows "3". Alpha is reset to 1 first
        // because a recycled holder may still be dimmed from a previous step.
        CPLTaskDetailsActivity.TaskViewHolder viewHolder = (CPLTaskDetailsActivity.TaskViewHolder) holder;

        //获取CPL任务列表中按下标定位信息
        ScreenshotTaskCplBean bean = activity.cplTaskList.get(position);

        //序号=位置参数+1
        viewHolder.serialNumber.setText(position + 1 + "");
        //定位标题=bean中title文本
        viewHolder.titleText.setText(bean.title);
        //定位副标题=bean中sub_title文本
        viewHolder.subTitleText.setText(bean.sub_title);
        //定位奖励=bean中reward文本
        viewHolder.rewardText.setText(bean.reward);

        //重置布局透明度为1
        viewHolder.layoutRoot.setAlpha(1.0f);

        //若bean不属于领取状态/待领状态/审核状态
        if (!bean.isReceivedStatus() && !bean.isPendingRewardState() && !bean.isExamineStatus()) {

            //若任务状态属于过期
            if (activity.presenter.model.task.expired) {
                //视图持有者的布局的透明度为50%
                viewHolder.layoutRoot.setAlpha(0.5f);
                //背景资源设置
                viewHolder.subTitleText.setBackgroundResource(R.drawable.game_cpl_leveling_title_gray);
                //文本颜色设置
                viewHolder.subTitleText.setTextColor(0xffffffff);

            } else {
                //文本颜色设置
                viewHolder.subTitleText.setTextColor(Color.parseColor("#ffffff"));
                //背景资源设置
                viewHolder.subTitleText.setBackgroundResource(R.drawable.game_cpl_leveling_title_pressed);
                //监听副标题项目点击事件
                viewHolder.subTitleText.setOnClickListener(new HintClickListener(viewHolder));
            }

        } else { //若bean属于领取状态/待领状态/审核状态

            //视图持有者的布局的透明度为50%
            viewHolder.layoutRoot.setAlpha(0.5f);
            //背景资源设置
            viewHolder.subTitleText.setBackgroundResource(R.drawable.obrevel_transparency_drawable);
            //文本颜色设置
            viewHolder.subTitleText.setTextColor(Color.parseColor("#999999"));

        }

    }

    /**
     * 创建并返回配置项目视图
     * @param parent ViewGroup
     * @return 视图持有者总类
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflates with the application context taken from the runtime singleton and passes parent
        // only for layout params, since RecyclerView attaches the view itself; viewType is ignored
        // because there is a single row layout.
        ApiClient apiClient = ApiClient.instance;
        AppRuntime runtime = (AppRuntime) apiClient;
        //创建视图加载器
        LayoutInflater from = LayoutInflater.from(runtime.application);
        //创建视图=用视图加载器将ddfun_cpl_task_reward_item布局转为视图
        View view = from.inflate(R.layout.obrevel_cpl_task_reward_item, parent, false);

        //任务视图持有者类
        return activity.new TaskViewHolder(view);
    }
}

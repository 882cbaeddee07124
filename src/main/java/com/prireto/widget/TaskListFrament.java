/*
 * Fragment that shows the task list through TaskAdapter and a TaskPresenter. Unless lazy loading
 * is on, each onResume asks the presenter for the list and posts a UserAssetRefreshEvent.
 * updateTaskList reads the list and user data from the TaskModel singleton, posts the user data on
 * RxBus and fills the adapter. Row button clicks either post a reward-claim event or start the
 * task, in some cases after a confirming TaskDoNoticeDialog.
 */
package com.prireto.widget;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alneto.base.BaseMVPFragment;
import com.alneto.events.UserAssetRefreshEvent;
import com.alneto.http.bean.TaskItem;
import com.alneto.http.bean.TaskReward;
import com.alneto.interfaces.ICallBack;
import com.alneto.utils.LogUtils;
import com.alneto.utils.RxBus;
import com.alneto.widget.LoadingDialog;
import com.prireto.events.TaskRewardEvent;
import com.prireto.events.TaskUserDataEvent;
import com.prireto.main.R;
import com.prireto.model.task.TaskModel;
import com.prireto.model.task.persenter.TaskContract;
import com.prireto.model.task.persenter.TaskPresenter;

import java.util.ArrayList;
import java.util.List;

public class TaskListFrament extends BaseMVPFragment<TaskPresenter> implements
        TaskContract.View, View.OnClickListener {

    private static final String TAG = "TaskListFrament";
    private RecyclerView task_list;
    private TaskAdapter taskAdapter;
    private TextView tv_load_info;
    /**
     * When true, onResume skips loading. updateTaskList resets it to false, so after the first
     * load every resume reloads.
     */
    private boolean lazyLoad;

    public static TaskListFrament getInstance(boolean lazyLoad) {
        TaskListFrament instance = new TaskListFrament();
        instance.setLazyLoad(lazyLoad);
        return instance;
    }

    public void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_task_list;
    }


    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        task_list = (RecyclerView) getViewById(R.id.task_list);
        tv_load_info = (TextView) getViewById(R.id.tv_load_info);

        // The adapter is created with an empty list so the RecyclerView is set up before data
        // arrives. Later lists go through replaceData.
        initAdapter(new ArrayList<>());
    }

    /**
     * position indexes the adapter's current data, which updateTaskList may have replaced since
     * the row was bound.
     */
    private void clickItem(int position, View view) {
        TaskItem item = taskAdapter.getData().get(position);
        //点击的是领取按钮
        if (view.getId() == R.id.tv_btn_do_reward) {
            TaskRewardEvent rewardEvent = new TaskRewardEvent();
            rewardEvent.item = item;
            // The claim itself is left to whatever subscribes to TaskRewardEvent. The return also
            // skips the log line below.
            RxBus.getInstance().post(rewardEvent);
            return;
        } else {


            // Tasks flagged to show a dialog first call doTask only if the user confirms, and
            // cancelling does nothing.
            if (item.isPopDialogFirst()) {
                TaskDoNoticeDialog.showDialog(new ICallBack() {
                    @Override
                    public void sure() {
                        TaskModel.getInstance().doTask(item);
                    }

                    @Override
                    public void cancel() {

                    }
                }, taskAdapter.getData().get(position));
            } else {
                TaskModel.getInstance().doTask(item);
            }
        }
        LogUtils.i(TAG, "position:" + position);
    }


    @Override
    public void showError(int errorCode) {
        LoadingDialog.getInstance().hide();
    }

    @Override
    public void updateTaskList() {
        LoadingDialog.getInstance().hide();
        List<TaskItem> list = TaskModel.getInstance().getData().list;
        //发送userdata 用户信息给activity 显示更新
        TaskReward userData = TaskModel.getInstance().getData().user_data;
        TaskUserDataEvent event = new TaskUserDataEvent();
        event.userdata = userData;
        RxBus.getInstance().post(event);

        // taskAdapter is normally created in initWidget, so this branch matters only if that has
        // not run.
        if (taskAdapter == null) {
            initAdapter(list);
        } else {
            taskAdapter.replaceData(list);
        }


        setLazyLoad(false);
        tv_load_info.setText("没有更多了~");
    }

    private void initAdapter(List<TaskItem> list) {
        // The guard means a second call never rebinds the RecyclerView or resets its listener.
        if (taskAdapter == null) {
            taskAdapter = new TaskAdapter(list);


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                    RecyclerView.VERTICAL, false);

            task_list.setLayoutManager(linearLayoutManager);
            task_list.setAdapter(taskAdapter);

            // Clicks from the buttons registered in TaskAdapter.convert arrive here with the row
            // position.
            taskAdapter.setOnItemChildClickListener((adapter1, view, position) -> {
                clickItem(position, view);
            });
            // Turning off nested scrolling leaves scroll handling to an enclosing scrolling
            // parent.
            task_list.setNestedScrollingEnabled(false);
        }
    }

    @Override
    protected TaskPresenter bindPresenter() {
        return new TaskPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyLoad) {
            //显示加载数据
            tv_load_info.setText("加载中...");
            mPresenter.getTaskList();

            //请求刷新用户资产
            RxBus.getInstance().post(new UserAssetRefreshEvent());

        }

    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void scrollTo(int y) {
        if (task_list != null) {
            // The y argument is not used, and the list always scrolls smoothly back to the first
            // item.
            task_list.smoothScrollToPosition(0);
        }

    }

}

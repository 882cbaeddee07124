/*
 * Screen that lists the user's tasks. onCreate binds the views and adapters, then creates a
 * MyTaskController that is handed this activity. Each onResume and each retry click calls
 * presenter.refresh. The public show methods switch between the loading, error and content states,
 * and bindData fills the lists. bindData picks the answer list or the cpl list, and later tab taps
 * switch between them by reading presenter.loader.taskModel.
 */
package com.obrevel.sdk.my_task;

import app.common.SdkBaseActivity;
import app.common.HttpApi;
import app.search.SearchTaskAdapter;
import app.task.mytask.MyTaskAdapter;
import app.task.mytask.MyTaskController;
import app.util.StringUtils;
import sdk.home.guide.SdkInitializer;
import ui.toast.StringUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;

public class MyTaskActivity extends SdkBaseActivity implements View.OnClickListener, HttpApi {

    public View loadingView, netErrLayout, successLayout, failButton;
    public TextView headRightText;
    public View answerTaskButton, cplTaskButton,tabsLayout, recommendLayout, emptyView;
    public RecyclerView taskListView, recommendListView;
    /**
     * Both adapters are created with the activity, so they exist before onCreate attaches them.
     * After that, only their task lists are replaced.
     */
    public MyTaskAdapter taskAdapter = new MyTaskAdapter();
    public SearchTaskAdapter recommendAdapter = new SearchTaskAdapter();
    /**
     * Set at the end of onCreate, after every view is bound. onResume and onClick both dereference
     * it.
     */
    public MyTaskController presenter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyTaskActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_my_task);

        StringUtil.setStatusBarColor(this, R.color.pale_white);
        StringUtil.setLightStatusBar(this, true);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        emptyView = findViewById(R.id.empty_view);

        tabsLayout = findViewById(R.id.layout_tabs);
        answerTaskButton = findViewById(R.id.btn_answer_task);
        recommendLayout = findViewById(R.id.layout_recommend);
        cplTaskButton = findViewById(R.id.btn_cpl_task);
        answerTaskButton.setOnClickListener(this);
        cplTaskButton.setOnClickListener(this);
        // The answer tab starts selected, so when both lists exist, bindData shows task_list until
        // the user picks the cpl tab.
        answerTaskButton.setSelected(true);

        headRightText = (TextView) findViewById(R.id.tv_head_right);
        recommendListView = (RecyclerView) findViewById(R.id.rv_recommend);
        recommendListView.setLayoutManager(new GridLayoutManager(this,4));
        recommendListView.setAdapter(recommendAdapter);
        taskListView = (RecyclerView) findViewById(R.id.rv);
        taskListView.setLayoutManager(new LinearLayoutManager(this));
        taskListView.setAdapter(taskAdapter);
        // The adapter is given the empty view to manage, and this activity never toggles emptyView
        // itself.
        taskAdapter.emptyView = emptyView;

        headRightText.setText(StringUtils.toBuilder("ID:").append(SdkInitializer.getSdkId()).toString());
        presenter = new MyTaskController(this);
    }

    /**
     * Stays true only until the first onResume, so refresh gets true on the first resume and false
     * on every later one, such as after coming back from another screen.
     */
    public boolean firstResume =true;
    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh(firstResume);
        firstResume = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Adapter countdowns are cancelled whenever the screen stops, and the next onResume
        // refreshes again.
        taskAdapter.cancelCountDowns();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            presenter.refresh(true);
        } else if (id == R.id.btn_answer_task) {
            // A tap on the tab that is already selected does nothing. The list is read from
            // presenter.loader.taskModel, so a model must already be loaded before a tab is
            // tapped.
            if (!answerTaskButton.isSelected()) {
                taskAdapter.setTasks(presenter.loader.taskModel.task_list);
                answerTaskButton.setSelected(true);
                cplTaskButton.setSelected(false);
            }
        } else if (id == R.id.btn_cpl_task) {
            if (!cplTaskButton.isSelected()) {
                taskAdapter.setTasks(presenter.loader.taskModel.cpl_list);
                cplTaskButton.setSelected(true);
                answerTaskButton.setSelected(false);
            }
        }
    }

    /**
     * After each of these three methods, exactly one of the loading, error and content views is
     * visible.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The tabs appear only when both lists are non-empty, and then the selected tab decides which
     * list is shown. Otherwise a non-empty cpl list wins, and if it is empty, task_list is passed
     * even when it is null or empty. Example: a task_list of 3 with an empty cpl_list hides the
     * tabs and shows those 3 tasks. The buttons' selected state is never changed here.
     */
    public void bindData(MyTaskModelBean data) {
        if (data.haveCplTask() && data.haveAnswerTask()){
            tabsLayout.setVisibility(View.VISIBLE);
            if(cplTaskButton.isSelected()){
                taskAdapter.setTasks(data.cpl_list);
            }else {
                taskAdapter.setTasks(data.task_list);
            }
        }else{
            tabsLayout.setVisibility(View.GONE);
            if(data.haveCplTask()){
                taskAdapter.setTasks(data.cpl_list);
            }else{
                taskAdapter.setTasks(data.task_list);
            }
        }
        // When there are no recommendations the section is hidden, but recommendAdapter keeps the
        // tasks it was last given.
        if(data.haveRecommendTask()){
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter.setTasks(data.recommend_list);
        }else{
            recommendLayout.setVisibility(View.GONE);
        }
    }


}

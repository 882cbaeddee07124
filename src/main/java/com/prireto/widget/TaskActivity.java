/*
 * Hosts the task list screen. openActivity starts it. processLogic puts a new
 * TaskListFramentForTab into activity_task_list_container, with its back control shown and lazy
 * loading off. Each onResume is passed on to that fragment's onResumeEx. Resources are scaled so
 * that layouts are measured against a 1080-unit design width.
 */
package com.prireto.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.alneto.base.BaseActivity;
import com.prireto.main.R;

public class TaskActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "TaskTestActivity";

    private TextView tv_task_page_title;
    private RelativeLayout btn_back;

    private TextView btn_record;


    private RelativeLayout r_gold_container;
    private TextView tv_jinbi_title;
    private TextView tv_jinbi;
    private RelativeLayout r_youhuiquan_container;
    private TextView tv_youhuiquan_title;
    private TextView tv_youhuiquan;
    private RecyclerView task_list;
    private RelativeLayout task_list_container;


    public static void openActivity(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void beforeSetContentView() {
    }

    @Override
    public Resources getResources() {
        // AdaptScreenUtils rescales the display metrics of the returned Resources so that 1080
        // design units span the screen width. Every dimension looked up through this activity goes
        // through it.
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Opaque white in ARGB form, with alpha FF.
        setStatusBarColor(0xFFFFFFFF);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_task;
    }

    TaskListFramentForTab tab;

    @Override
    protected void processLogic() {
        super.processLogic();
        tab = new TaskListFramentForTab();
        tab.showBack(true);
        tab.setLazyLoad(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.activity_task_list_container, tab);
        // commitNow attaches the fragment synchronously, so it is in place before onResume
        // forwards to it.
        ft.commitNow();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onResume() {
        super.onResume();
        // tab is only set in processLogic, so the null check covers a resume that comes before it.
        if (tab != null)
            tab.onResumeEx();
    }
}

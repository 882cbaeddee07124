/*
 * Detail screen for one question task, identified by the id extra that start puts on the intent.
 * onCreate binds the status views and creates a SignTaskHost that is handed this activity, and
 * each onResume refreshes it and checks permissions. showItem puts either a sign-task view or a
 * normal task view into the content area, building each kind at most once and reusing it after
 * that. onDestroy releases whichever views were built.
 */
package com.obrevel.sdk.question_task;

import app.common.SdkBaseActivity;
import app.common.HttpApi;
import app.dialog.CommonDialog;
import question.task.view.DialogFinishListener;
import question.task.view.QuestionTaskItemView;
import question.task.view.SignTaskHost;
import question.task.view.SignTaskView;
import question.task.view.UsageAccessClickListener;
import ui.toast.StringUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.home_page.SDKHomeActivity;

public class QuestionTaskDetailActivity extends SdkBaseActivity implements View.OnClickListener, HttpApi {

    public View loadingView, netErrLayout, failButton, headRightLayout;
    public ViewGroup successLayout;
    /**
     * Created in onCreate, and both item views are built with this same host.
     */
    public SignTaskHost presenter;
    public QuestionTaskItemView normalTaskView;
    public SignTaskView signTaskView;
    public TextView titleText;
    /**
     * Kept so showMessageDialog can dismiss an open dialog before showing a new one, which leaves
     * at most one on screen.
     */
    public CommonDialog dialog;

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, QuestionTaskDetailActivity.class);
        // Read back by getTaskIdExtra, which returns null if the extra is missing.
        intent.putExtra("id", id);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.obrevel_activity_question_task_detail);
        StringUtil.setStatusBarColor(this, R.color.pale_white);
        StringUtil.setLightStatusBar(this, true);

        this.findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        loadingView = this.findViewById(R.id.loading_progressBar);
        netErrLayout = this.findViewById(R.id.net_err_lay);
        successLayout = (ViewGroup) this.findViewById(R.id.success_lay);
        failButton = this.findViewById(R.id.fail_btn);
        failButton.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.tv_head_title);
        headRightLayout = findViewById(R.id.btn_head_layout_right);

        presenter = new SignTaskHost(this);

        SDKHomeActivity.initCustomerService(headRightLayout);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each view exists only if showItem built it at some point, hence the null checks.
        if (normalTaskView != null) {
            normalTaskView.detachTask();
        }

        if (this.signTaskView != null) {
            this.signTaskView.clearItem();
        }

    }

    /**
     * Same pattern as the task list: refresh gets true on the first resume only.
     */
    public boolean firstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh(firstResume);
        firstResume = false;
        // Runs on every resume, so the dialog appears again each time the user comes back while
        // the permission state is unchanged.
        checkPermission();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.fail_btn) {
            presenter.refresh(true);
        } else if (id == R.id.btn_answer_task) {


        } else if (id == R.id.btn_cpl_task) {

        }
    }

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


    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    /**
     * The message is parsed as HTML before display, so any markup in it is rendered.
     */
    public void showMessageDialog(String message) {
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        dialog = new CommonDialog(this);
        dialog.subTitleView.setText(Html.fromHtml(message));
        dialog
                .setConfirmButton("去设置", new UsageAccessClickListener(this))
                .setCancelButton("取消", new DialogFinishListener(this)).show();
    }

    public void checkPermission() {

        // Prompts only on API 21 and above, and only when notification permission is missing while
        // usage access is granted. Any other combination shows nothing.
        if (Build.VERSION.SDK_INT > 20 && !StringUtil.hasNotificationPermission()
                && StringUtil.hasUsageAccessPermission()) {

            showMessageDialog("需开启权限，才能正常发放奖励哦");
        }
    }

    /**
     * Clears the content area first, so only one item view is attached at a time. Each view kind
     * is created once and rebound with setItem on later calls. item.item must be non-null, because
     * its task type and name are read.
     */
    public void showItem(QuestionTaskItemModelBean item) {
        successLayout.removeAllViews();
        if (item.item.isQuestionSignTask()) {
            if (null == signTaskView) {
                signTaskView = new SignTaskView(presenter);
            }
            signTaskView.setItem(item.item);
            successLayout.addView(signTaskView);
        } else {
            if (normalTaskView == null) {
                normalTaskView = new QuestionTaskItemView(presenter);
            }
            normalTaskView.setItem(item.item);
            successLayout.addView(normalTaskView);
        }

        titleText.setText(item.item.name);
    }

}

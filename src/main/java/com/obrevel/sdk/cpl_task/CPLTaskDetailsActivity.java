/*
 * Shows one CPL task and lets the user start it. onCreate finds the views, builds the reward list
 * adapter and a TaskDetailsPresenter, and passes the intent's task id to presenter.submitFeedback;
 * the retry button makes the same call. The presenter, and the listener and runnable classes given
 * this activity, drive the screen through its public fields and its show, update and bind methods.
 * Between onResume and onDestroy the screen is registered with DownloadManager, whose reports
 * update the download button and the presenter.
 */
package com.obrevel.sdk.cpl_task;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.download.DownloadTaskBean;

import java.util.List;

import app.common.SdkBaseActivity;
import app.core.ApiClient;
import app.core.AppRuntime;
import app.cpl.task.ui.ActivityTaskRunnable;
import app.cpl.task.ui.CheckQuotaRunnable;
import app.cpl.task.ui.ClickDelegateListener;
import app.cpl.task.ui.CloseDialogClickListener;
import app.cpl.task.ui.DetailsClickListener;
import app.cpl.task.ui.DownloadProgressRunnable;
import app.cpl.task.ui.FeedbackClickListener;
import app.cpl.task.ui.GuideDismissListener;
import app.cpl.task.ui.HideLoadingRunnable;
import app.cpl.task.ui.RankItemClickListener;
import app.cpl.task.ui.RewardListAdapter;
import app.cpl.task.ui.ScreenshotTaskClickListener;
import app.cpl.task.ui.TaskDetailsPresenter;
import app.cpl.task.ui.TaskLaunchChecker;
import app.cpl.task.ui.ToastLongClickListener;
import app.dialog.CommonDialog;
import app.download.chunk.DownloadClickHandler;
import app.download.chunk.DownloadManager;
import app.download.chunk.DownloadState;
import app.image.ImageLoader;
import ui.toast.StringUtil;

/**
 * The CPL task's detail screen, opened with the task's "id" from the SDK home's CPL list, its
 * entries and ObrevelSdkManager.launchCplDetail: the app, its screenshots, the normal and the
 * top-up (high) reward steps, the ranks, and the download button, which takes the task (quota
 * check) before the first download and opens the app once it is installed.
 */
public class CPLTaskDetailsActivity extends SdkBaseActivity implements View.OnClickListener,
        DownloadManager.DownloadListener, DownloadManager.DownloadCallback {

    /**
     * The views are public so that the presenter and the helper classes given this activity can
     * use them. All of them are null until onCreate finds them.
     */
    public View loadingView;
    public View netErrLayout;
    public View successLayout;
    public TextView headTitleText;
    public ImageView iconImage;
    public TextView nameText;
    public TextView titleText;
    public TextView rewardsText;
    public TextView remainText;
    public ViewGroup screenshotContainer;
    public TextView operationRequestText;
    public TextView accountText;
    public TextView middleHintText;
    public TextView rewardInfoText;
    public View normalRewardBtn;
    public View highRewardBtn;
    public TextView highBackInfoText;
    public ViewGroup rankLayout;
    public TextView downloadBtn;
    public ProgressBar downloadProgress;
    public View feedBackHint;
    public View guideLayout;

    /**
     * Its model.task is read by onClick, onDownloadResult, showRewardGuide and scheduleGuide; only
     * onDownloadResult checks it for null.
     */
    public TaskDetailsPresenter presenter;
    public RewardListAdapter rewardAdapter;
    /** The reward steps the list shows: the task's normal or high rewards. */
    public List<ScreenshotTaskCplBean> cplTaskList;
    /** What the uninstalled dialog downloads again. */
    public DownloadTaskBean downloadTask;
    /**
     * Only bindDownloadButton sets this. updateCombinedDownloadSection reads it for a live
     * download task, so that call must come after bindDownloadButton.
     */
    public DownloadState downloadState;
    /** The message or uninstalled dialog shown last. */
    public Dialog dialog;

    /**
     * getTaskIdExtra returns the id extra set here. No show_guide extra is set, so scheduleGuide
     * then depends on the stored flag alone.
     */
    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, CPLTaskDetailsActivity.class).putExtra("id", id));
    }

    /**
     * Static accessor for the helper classes that need the dialog shown last.
     */
    public static Dialog getDialog(CPLTaskDetailsActivity activity) {
        return activity.dialog;
    }

    /** The user removed the task's app: its download starts again from the dialog. */
    public static void showUninstalledDialog(CPLTaskDetailsActivity activity, ScreenshotTaskBean task) {
        // downloadTask is set before the dialog appears, so the confirm button's listener, which
        // is given this activity, finds what to download.
        activity.downloadTask = task.downloadTaskBean;
        activity.dialog = new CommonDialog(activity).setTitleText("应用已卸载")
                .setSubTitle("您已卸载" + task.app_name + "，重新下载安装后可继续任务")
                .setCancelButton("取消", null)
                .setConfirmButton("重新下载", new ScreenshotTaskClickListener(activity));
        activity.dialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.obrevel_activity_cpl_task_details);
        StringUtil.setStatusBarColor(this, R.color.pale_white);
        StringUtil.setLightStatusBar(this, true);
        loadingView = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        // The retry and back buttons go through onClick; the other buttons get their own
        // listeners.
        findViewById(R.id.fail_btn).setOnClickListener(this);
        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        findViewById(R.id.btn_head_layout_right).setOnClickListener(new FeedbackClickListener(this));
        headTitleText = findViewById(R.id.maintab_activity_head_middle);
        iconImage = findViewById(R.id.icon_iv);
        iconImage.setOnLongClickListener(new ToastLongClickListener());
        nameText = findViewById(R.id.name_tv);
        titleText = findViewById(R.id.tv_title);
        rewardsText = findViewById(R.id.rewards_tv);
        remainText = findViewById(R.id.tv_task_remain);
        screenshotContainer = findViewById(R.id.container_screenshots);
        operationRequestText = findViewById(R.id.operation_request_tv);
        accountText = findViewById(R.id.tv_account);
        middleHintText = findViewById(R.id.tv_middle_hint);
        rewardInfoText = findViewById(R.id.tv_reward_info);
        normalRewardBtn = findViewById(R.id.btn_normal_reward);
        normalRewardBtn.setOnClickListener(this);
        highRewardBtn = findViewById(R.id.btn_high_reward);
        highRewardBtn.setOnClickListener(this);
        findViewById(R.id.btn_reward_guide).setOnClickListener(new DetailsClickListener(this));
        highBackInfoText = findViewById(R.id.tv_high_back_info);
        highBackInfoText.setOnClickListener(new ClickDelegateListener(this));
        rankLayout = findViewById(R.id.layout_rank);
        downloadBtn = findViewById(R.id.download_btn);
        downloadProgress = findViewById(R.id.download_progress);
        feedBackHint = findViewById(R.id.tv_feedback_hint);
        guideLayout = findViewById(R.id.layout_guide);

        // The adapter must exist before the presenter starts, since showNormalRewardList and
        // showHighRewardList notify it.
        RecyclerView rewardList = findViewById(R.id.rv_reward);
        rewardList.setLayoutManager(new LinearLayoutManager(this));
        rewardAdapter = new RewardListAdapter(this);
        rewardList.setAdapter(rewardAdapter);

        presenter = new TaskDetailsPresenter(this);
        // This is the first load; the retry button in onClick repeats this call with the same id.
        presenter.submitFeedback(getTaskIdExtra());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both registrations use getLocalClassName as the key, which is the same for every copy of
        // this screen, and onDestroy removes them under that key. Being in onResume, they run
        // again each time the screen returns.
        DownloadManager.getInstance().register(getLocalClassName(), this);
        DownloadManager.getInstance().callbacks.put(getLocalClassName(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DownloadManager.getInstance().unregister(getLocalClassName());
        DownloadManager.getInstance().callbacks.remove(getLocalClassName());
    }

    @Override
    public void onClick(View v) {
        // Only the retry, back and two reward tab buttons reach this method. The tabs read
        // presenter.model.task, so they assume the task has loaded.
        int id = v.getId();
        if (id == R.id.fail_btn) {
            presenter.submitFeedback(getTaskIdExtra());
        } else if (id == R.id.maintab_activity_head_left_btn) {
            finish();
        } else if (id == R.id.btn_normal_reward) {
            showNormalRewardList(presenter.model.task.normal_reward);
        } else if (id == R.id.btn_high_reward) {
            showHighRewardList(presenter.model.task.high_reward);
        }
    }

    /** Download progress comes from the download threads; the button changes on the main thread. */
    @Override
    public void onDownloadState(DownloadState state) {
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new DownloadProgressRunnable(this, state));
    }

    /** A started ("1") or installed ("2") download makes this task the user's own. */
    @Override
    public void onDownloadResult(String taskId, String result) {
        // Results for other tasks, or results that arrive before the task has loaded, are ignored.
        if (presenter.model.task != null && taskId != null && taskId.equals(presenter.model.task.task_id)) {
            presenter.onStatusChanged(result);
        }
    }

    public String getTaskIdExtra() {
        // Returns null when the screen was started without the id extra.
        return getIntent().getStringExtra("id");
    }

    /**
     * Each of these three methods leaves exactly one of loading, error and content visible.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    public void showSuccess() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showNetError() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * A task not taken yet is taken first: the quota check runs off the main thread and, when a
     * place is left, taps the download button again (TaskStatusRunnable).
     */
    public void loadTaskDetail() {
        // The global loading shown here is hidden by dismissLoading.
        ApiClient.showLoading(this);
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new CheckQuotaRunnable(this));
    }

    public void dismissLoading() {
        ApiClient.hideLoading();
    }

    /** A message the task cannot go on after; its button closes the screen. */
    public void showMessageDialog(String message) {
        // This replaces the dialog field, so getDialog returns this message dialog afterwards.
        dialog = new CommonDialog(this).setTitleText(message).setConfirmButton("确定", new CloseDialogClickListener(this));
        dialog.show();
    }

    public void loadAppIcon(String url) {
        // The icon is loaded from the resolved url at iconSize by iconSize.
        ImageLoader.getInstance().display(ImageLoader.resolveUrl(url), iconImage, ImageLoader.iconSize, ImageLoader.iconSize, false);
    }

    public void setName(String name) {
        nameText.setText(name);
        // The app name also becomes the head title.
        headTitleText.setText(name);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public void setRewards(String rewards) {
        rewardsText.setText(rewards);
    }

    public void showAppScreenshots(List<String> pictures) {
        // Old pictures are removed first, so binding again adds no duplicates; a null list leaves
        // the row empty.
        screenshotContainer.removeAllViews();
        if (pictures == null) return;
        for (String url : pictures) {
            ImageView picture = new ImageView(this);
            // Each frame is half iconSize wide and iconSize high, for example 60 by 120 when
            // iconSize is 120.
            screenshotContainer.addView(picture, new LinearLayout.LayoutParams(ImageLoader.iconSize / 2, ImageLoader.iconSize));
            ImageLoader.getInstance().display(ImageLoader.resolveUrl(url), picture, ImageLoader.iconSize, ImageLoader.iconSize, false);
        }
    }

    /** The time left to play, in days and hours; an expired task shows that it has ended. */
    public void updateTaskRemain(ScreenshotTaskBean task) {
        if (task.expired) {
            remainText.setText("任务已结束");
        } else {
            // task_time_remain is in seconds, and integer division drops the rest: 100000 s gives
            // 100000/86400 = 1 day and 13600/3600 = 3 hours, shown as 剩余1天3小时.
            remainText.setText("剩余" + task.task_time_remain / 86400 + "天" + task.task_time_remain % 86400 / 3600 + "小时");
        }
    }

    public void setOperationText(String text) {
        // Empty text keeps the previous text; any other text is rendered as HTML.
        if (!StringUtil.isEmpty(text)) operationRequestText.setText(Html.fromHtml(text));
    }

    /** The game account the progress is counted for; a taken task shows the feedback hint for 5 s. */
    public void updateAccountInfo(ScreenshotTaskBean task) {
        accountText.setVisibility(StringUtil.isEmpty(task.account) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden. Missing details leave only the account and
        // a space.
        accountText.setText(task.account + " " + (task.account_details == null ? "" : task.account_details));
        if (task.isGoingStatus()) {
            feedBackHint.setVisibility(View.VISIBLE);
            feedBackHint.postDelayed(new HideLoadingRunnable(this), 5000);
        }
    }

    public void updateMiddleHint(ScreenshotTaskBean task) {
        // Both the visibility and the text depend on task_hint; an empty hint hides the view and
        // leaves its old text.
        middleHintText.setVisibility(StringUtil.isEmpty(task.task_hint) ? View.GONE : View.VISIBLE);
        if (!StringUtil.isEmpty(task.task_hint)) middleHintText.setText(Html.fromHtml(task.task_hint));
    }

    /** A newly added top-up reward; its button shows the high reward list. */
    public void showHighRewardDialog(CplRewardBean bean) {
        // A missing bean or an empty reward shows no dialog.
        if (bean == null || StringUtil.isEmpty(bean.reward)) return;
        new CommonDialog(this).setTitleText("新增高额奖励").setSubTitle(bean.reward)
                .setConfirmButton("去看看", new ClickDelegateListener(this)).show();
    }

    /**
     * The two buttons work as tabs with exactly one selected, and the adapter redraws from the
     * cplTaskList swapped in here.
     */
    public void showNormalRewardList(List<ScreenshotTaskCplBean> rewards) {
        cplTaskList = rewards;
        normalRewardBtn.setSelected(true);
        highRewardBtn.setSelected(false);
        rewardAdapter.notifyDataSetChanged();
    }

    /**
     * Works like showNormalRewardList, with the high reward tab selected instead.
     */
    public void showHighRewardList(List<ScreenshotTaskCplBean> rewards) {
        cplTaskList = rewards;
        normalRewardBtn.setSelected(false);
        highRewardBtn.setSelected(true);
        rewardAdapter.notifyDataSetChanged();
    }

    /** How the rewards are paid. */
    public void showRewardGuide() {
        // This needs the loaded task. A missing hint becomes empty, and the two hints are joined
        // with a <br> tag.
        ScreenshotTaskBean task = presenter.model.task;
        new CommonDialog(this).setTitleText("奖励说明")
                .setSubTitle((task.normal_reward_hint == null ? "" : task.normal_reward_hint)
                        + "<br>" + (task.high_reward_hint == null ? "" : task.high_reward_hint))
                .setConfirmButton("知道了", null).show();
    }

    /** The high back info leads to the high reward list; without a high reward it is hidden. */
    public void updateRankSection(ScreenshotTaskBean task) {
        // An empty high_back_info hides the link, though its text is set either way.
        highBackInfoText.setVisibility(StringUtil.isEmpty(task.high_back_info) ? View.GONE : View.VISIBLE);
        highBackInfoText.setText(task.high_back_info);
        // Rows are rebuilt each time. A null or empty rank list hides the layout; two ranks give
        // two rows of the form "title  title2  >", each opening its rank through
        // RankItemClickListener.
        rankLayout.removeAllViews();
        rankLayout.setVisibility(task.rank == null || task.rank.isEmpty() ? View.GONE : View.VISIBLE);
        if (task.rank == null) return;
        for (ScreenshotTaskCplRankBean rank : task.rank) {
            TextView row = new TextView(this);
            row.setText(rank.title + "  " + (rank.title2 == null ? "" : rank.title2) + "  >");
            // setPadding takes pixels, so this spacing does not scale with screen density.
            row.setPadding(0, 16, 0, 16);
            row.setOnClickListener(new RankItemClickListener(this, rank));
            rankLayout.addView(row);
        }
    }

    /** Every place of one rank; the user's own row is marked. */
    public void showFullRankDialog(ScreenshotTaskCplRankBean rank) {
        StringBuilder rows = new StringBuilder();
        if (rank.rankItems != null) {
            // Rows are numbered from 1 and the user's own account is wrapped in a <b> tag. Without
            // rankItems the dialog shows only its title.
            for (int i = 0; i < rank.rankItems.size(); i++) {
                ScreenshotTaskCplRankBean.RankItem item = rank.rankItems.get(i);
                rows.append(i + 1).append(". ").append(item.is_me ? "<b>我 " + item.account + "</b>" : item.account)
                        .append("  ").append(item.achieve_time).append("  ").append(item.reward).append("<br>");
            }
        }
        new CommonDialog(this).setTitleText(rank.title).setSubTitle(rows.toString()).setConfirmButton("关闭", null).show();
    }

    /** The guide shows once (or when the list asked for it) on a task still to be started. */
    public void scheduleGuide() {
        ScreenshotTaskBean task = presenter.model.task;
        // This method only reads the flag. Its default of false counts as the guide not yet seen.
        boolean seen = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("cpl_task_details_activity_guide", false);
        // Every condition must hold: a download task still to be started and not expired, and
        // either the guide not yet seen or the show_guide extra set.
        if (task.isNormalStatus() && task.isDownloadType() && !task.expired
                && (!seen || getIntent().getBooleanExtra("show_guide", false))) {
            // ActivityTaskRunnable is posted on the download button, so it runs on the main thread
            // 500 ms later.
            downloadBtn.postDelayed(new ActivityTaskRunnable(this), 500);
        }
    }

    /** The steps over the screen; a tap starts the download (GuideDismissListener). */
    public void showGuideSteps() {
        guideLayout.setVisibility(View.VISIBLE);
        // The whole guide layout is the tap target.
        guideLayout.setOnClickListener(new GuideDismissListener(this));
    }

    /** What the user has received of the task's total. */
    public void updateRewardLayout(ScreenshotTaskBean task) {
        rewardInfoText.setVisibility(StringUtil.isEmpty(task.total_reward) ? View.GONE : View.VISIBLE);
        // A missing received amount shows as 0, for example 已获得0 / 共10 for a total_reward of 10.
        // The text is set even while hidden.
        rewardInfoText.setText("已获得" + (task.receivedReward == null ? "0" : task.receivedReward) + " / 共" + task.total_reward);
    }

    /** An ended task's button does nothing; a download task's downloads, installs or opens the app. */
    public void bindDownloadButton(ScreenshotTaskBean task) {
        // The old handler is cleared first, so an expired task or a task that is not a download
        // leaves a button that does nothing.
        downloadBtn.setOnClickListener(null);
        if (task.expired) {
            downloadBtn.setText("任务已结束");
        } else if (task.isDownloadType()) {
            downloadTask = task.downloadTaskBean;
            // Each bind makes a new state tagged screenshot_cpl_task and a new click handler.
            // TaskLaunchChecker becomes that handler's callback for this task, and startText
            // replaces the button's start label.
            downloadState = DownloadManager.createState(task.downloadTaskBean, "screenshot_cpl_task");
            downloadState.startText = "开始赚钱";
            DownloadClickHandler handler = new DownloadClickHandler(downloadState, downloadBtn, downloadProgress, "screenshot_cpl_task");
            handler.callback = new TaskLaunchChecker(this, task);
            downloadBtn.setOnClickListener(handler);
        }
    }

    /** The progress under the button shows only while the task's app is not installed. */
    public void updateCombinedDownloadSection(ScreenshotTaskBean task) {
        // The && order leaves downloadState unread unless the task is a live download task.
        // INVISIBLE keeps the progress bar's layout space.
        boolean downloading = !task.expired && task.isDownloadType() && !downloadState.isInstalled();
        downloadProgress.setVisibility(downloading ? View.VISIBLE : View.INVISIBLE);
    }

    /** One reward step of the list (RewardListAdapter). */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        /**
         * As an inner, non-static class, each holder needs an activity instance to be created.
         */
        public TextView serialNumber;
        public TextView titleText;
        public TextView subTitleText;
        public TextView rewardText;
        public View layoutRoot;

        public TaskViewHolder(View view) {
            super(view);
            // The ids are looked up in the row view, not the activity, so tv_title here is the
            // row's own title.
            layoutRoot = view.findViewById(R.id.layout_root);
            serialNumber = view.findViewById(R.id.tv_number);
            titleText = view.findViewById(R.id.tv_title);
            subTitleText = view.findViewById(R.id.tv_sub_title);
            rewardText = view.findViewById(R.id.tv_reward);
        }
    }
}

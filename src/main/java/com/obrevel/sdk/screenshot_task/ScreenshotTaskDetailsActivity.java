/*
 * Shows one screenshot task, picked by the "id" intent extra, and walks the user through starting
 * it, choosing screenshots, filling any extra fields and submitting. onCreate binds the views and
 * hands loading to ScreenshotTaskDetailsPresenter, which drives the public show/update methods;
 * onTaskResult applies a start-task response, and onClick routes taps by view id. Screenshot slots
 * live in the holders map built by showUploadItems, which refreshUploadButton, canSubmit,
 * collectUploadedPaths and the index helpers all read. The activity registers with DownloadManager
 * in onResume and removes itself in onDestroy, and a reward broadcast receiver lives from onCreate
 * to onDestroy.
 */
package com.obrevel.sdk.screenshot_task;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.common.SdkBaseActivity;
import app.image.ImageLoader;
import app.util.StringUtils;
import ui.toast.DisplayHelper;
import ui.toast.StringUtil;
import app.download.chunk.DownloadClickHandler;
import app.download.chunk.DownloadManager;
import app.download.chunk.DownloadState;
import app.dialog.AdDialogFactory;
import app.dialog.CommonDialog;
import app.dialog.CountDownCallback;
import app.screenshot.task.AbandonTaskClickListener;
import app.screenshot.task.CloseActivityListener;
import app.screenshot.task.DialogCloseListener;
import app.screenshot.task.DismissDialogAndFinishListener;
import app.screenshot.task.ConfirmSubmitClickListener;
import app.screenshot.task.ActionClickListener;
import app.screenshot.task.CopyWechatClickListener;
import app.screenshot.task.CustomerServiceClickListener;
import app.screenshot.task.DialogCancelListener;
import app.screenshot.task.DismissPopupClickListener;
import app.screenshot.task.PopupBackdropClickListener;
import app.screenshot.task.DownloadProgressUpdater;
import app.screenshot.task.TaskStartCallback;
import app.screenshot.task.DialogDismissListener;
import app.screenshot.task.HideAndClickListener;
import app.screenshot.task.GuideNextClickListener;
import app.screenshot.task.AcknowledgeClickListener;
import app.screenshot.task.EmptyClickListener;
import app.screenshot.task.UsageAccessClickListener;
import app.screenshot.task.OpenWeChatClickListener;
import app.screenshot.task.ReportReasonClickListener;
import app.screenshot.task.FinishOnDismissListener;
import app.screenshot.task.HideViewOnTouchListener;
import app.screenshot.task.ReturnClickListener;
import app.screenshot.task.PreferenceCheckTask;
import app.screenshot.task.SubmitTaskIdRunnable;
import app.screenshot.task.TaskDetailHost;
import app.screenshot.task.ScreenshotTaskDetailsPresenter;
import app.task.receiver.TaskStatusReceiver;
import app.worker.TimedTask;

import com.obrevel.sdk.R;
import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.cpl_task.UploadScreenshotBean;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.customer_view.PartTransparentLayout;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.service.GetTopTaskService;
import com.obrevel.sdk.utils.HomeEntryBean;
import com.obrevel.sdk.webview.MyWebview;
import com.google.gson.Gson;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Acts as its own click listener, as a DownloadManager listener and callback for download progress
 * and results, and as the CountDownCallback that CountDownTextView reports ticks and expiry to.
 */
public class ScreenshotTaskDetailsActivity extends SdkBaseActivity implements View.OnClickListener,
                                                                             DownloadManager.DownloadListener,
                                                                             DownloadManager.DownloadCallback,
                                                                             CountDownCallback {

    public View loadingView;
    public View netErrLayout;
    public View successLayout;
    public View failButton;

    public TextView headTitleText;
    public View highLightTopLayout;
    public TextView totalRewardText;
    public TextView requireNumberText;
    public TextView downloadButton;
    public View countdownLayout;
    public ProgressBar downloadProgress;
    public ImageView iconImage;
    public View headRightButton;
    public View subTaskLayout;
    public ViewGroup uploadContainer;

    public TextView nameText;
    public TextView rewardsText;
    public TextView failReasonText;
    public TextView signByOpenAppText;
    public CountDownTextView countDownText;
    public View failReasonLayout;
    public View errorLayout;
    public View signByOpenAppLayout;
    public View uploadLayout;
    public Button uploadButton;

    public TextView operationRequestText;


    public EditText gameAccountEdit;
    public EditText gameIdEdit;
    public EditText mobileEdit;
    public EditText orderNumberEdit;
    public EditText nameEdit;

    /**
     * Created lazily by showLoadingDialog and then reused, so dismissLoading has a null check for
     * the case where no loading dialog was ever shown.
     */
    public ProgressDialog loadingDialog;
    public ScreenshotTaskProgress progressView;

    /**
     * Set only by updateDownloadButton when the task is download-type; it stays null otherwise, so
     * the screenshot-slot click checks for null before asking whether a download is running.
     */
    public DownloadState downloadState;
    public ScreenshotTaskDetailsPresenter presenter;

    public PartTransparentLayout guideLayout;

    /**
     * Written through setNeedShowReward; onResume reads it and, when true, shows the reward dialog
     * built from the loaded task's rewards.
     */
    public boolean needShowReward;
    public DownloadClickHandler downloadClickHandler;

    /**
     * Holds the current permission dialog so that a repeated showPermissionDialog call, such as
     * one from each onResume, can dismiss the earlier one first; confirmSubmit and onTaskResult
     * use local variables of the same name that leave this field untouched.
     */
    public CommonDialog commonDialog;

    public TaskStatusReceiver statusReceiver;

    /**
     * Built once by showFetchingDialog and dismissed at the start of onTaskResult; it stays null
     * until the first fetch.
     */
    public AlertDialog fetchingDialog = null;

    /*
     * 截图
     */
    public Map<Integer, UploadScreenshotActivity.ScreenshotHolder> holders;
    /**
     * The slot whose picker was launched last; onActivityResult writes the chosen image into it
     * and ignores results whose request code differs from this slot's.
     */
    public UploadScreenshotActivity.ScreenshotHolder selectedHolder;

    /**
     * Static accessor so helper classes holding this activity can reach the fetching dialog.
     */
    public static AlertDialog getFetchingDialog(ScreenshotTaskDetailsActivity activity) {
        return activity.fetchingDialog;
    }

    /**
     * Only the "id" extra is set here; getReUpload reads a "reUpload" extra that callers must add
     * themselves, and it is null when they don't.
     */
    public static Intent createIntent(Context context, String id) {
        Intent intent = new Intent(context, ScreenshotTaskDetailsActivity.class);
        intent.putExtra("id", id);
        return intent;
    }

    public static void start(Context context, String id) {
        context.startActivity(createIntent(context, id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // View lookups come before the presenter is created and asked to load, so every view field
        // the presenter may reach through this activity is already bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.obrevel_activity_screenshot_task_details);
        StringUtil.setStatusBarColor(this,R.color.pale_white);
        StringUtil.setLightStatusBar(this,true);

        loadingView = findViewById(R.id.loading_progressBar);
        netErrLayout = findViewById(R.id.net_err_lay);
        successLayout = findViewById(R.id.success_lay);
        failButton = findViewById(R.id.fail_btn);
        // The retry button on the network-error layout reloads the task through onClick.
        failButton.setOnClickListener(this);

        headTitleText = (TextView) findViewById(R.id.maintab_activity_head_middle);
        errorLayout = findViewById(R.id.layout_error);
        highLightTopLayout = findViewById(R.id.layout_high_light_top);
        totalRewardText = (TextView) findViewById(R.id.tv_total_reward);
        requireNumberText = (TextView) findViewById(R.id.tv_require_number);
        downloadButton = (TextView) findViewById(R.id.download_btn);
        countdownLayout = findViewById(R.id.layout_countdown);
        downloadProgress = (ProgressBar) findViewById(R.id.download_progress);
        iconImage = (ImageView) findViewById(R.id.icon_iv);
        headRightButton = findViewById(R.id.btn_head_layout_right);
        subTaskLayout = findViewById(R.id.layout_sub_task);
        uploadContainer = (ViewGroup) findViewById(R.id.container_upload_item);

        nameText = (TextView) findViewById(R.id.name_tv);
        TextView rewardText = (TextView) findViewById(R.id.tv_reward);
        rewardsText = (TextView) findViewById(R.id.rewards_tv);
        failReasonText = (TextView) findViewById(R.id.tv_task_failed_reason);
        signByOpenAppText = (TextView) findViewById(R.id.tv_sign_by_open_app_request);
        countDownText = (CountDownTextView) findViewById(R.id.tv_countdown);
        failReasonLayout = findViewById(R.id.layout_fail_reason);
        signByOpenAppLayout = findViewById(R.id.layout_sign_by_open_app);
        uploadLayout = findViewById(R.id.layout_upload_screenshot);
        uploadButton = (Button) findViewById(R.id.btn_upload_screenshot);
        operationRequestText = (TextView) findViewById(R.id.operation_request_tv);

        findViewById(R.id.maintab_activity_head_left_btn).setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        headRightButton.setOnClickListener(this);
        subTaskLayout.setOnClickListener(this);
        uploadButton.setOnClickListener(this);


        guideLayout = (PartTransparentLayout) findViewById(R.id.layout_part_transparent);
        progressView = (ScreenshotTaskProgress) findViewById(R.id.view_task_progress);

        presenter = new ScreenshotTaskDetailsPresenter(this);
        // The reward receiver is registered before loading starts, so a broadcast sent while the
        // task loads is not missed.
        registerStatusReceiver();
        presenter.loadTaskDetail(getTaskIdExtra(), getReUpload());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes both registrations made in onResume: the download listener and the callbacks map
        // entry, both keyed by the local class name.
        DownloadManager.getInstance().unregister(getLocalClassName());
        DownloadManager manager = DownloadManager.getInstance();
        String localClassName = getLocalClassName();
        manager.callbacks.remove(localClassName);
        // Stops the countdown so it no longer ticks or fires onFinish into a destroyed activity.
        countDownText.stopCountDown();
        // Guards against an onCreate that did not reach registerStatusReceiver.
        if (statusReceiver != null) {
            unregisterReceiver(statusReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume and is keyed by the local class name, matching the
        // keys onDestroy removes.
        DownloadManager.getInstance().register(getLocalClassName(), this);
        DownloadManager manager = DownloadManager.getInstance();
        String localClassName = getLocalClassName();
        manager.callbacks.put(localClassName, this);

        // Runs on each resume, so returning from settings re-checks the permission;
        // showPermissionDialog dismisses the previous dialog, so the dialogs do not stack.
        checkNotificationPermission();

        if (needShowReward) {
            // Reads presenter.dataModel.taskBean, so the task must already be loaded; with rewards
            // "2元" the subtitle reads "任务完成,您已获得2元奖励".
            CommonDialog rewardDialog = new CommonDialog(this).setSubTitle(StringUtils.toBuilder("任务完成,您已获得").append(presenter.dataModel.taskBean.rewards).append("奖励").toString());
            // Cancelling and confirming both go through listeners given this dialog, and the
            // confirm listener dismisses it and finishes the activity.
            rewardDialog.setOnCancelListener(new DialogCancelListener(this,rewardDialog));
            rewardDialog.setConfirmButton("确定", new DismissDialogAndFinishListener(this,rewardDialog)).show();
        }
    }

    public String getTaskIdExtra() {
        return getIntent().getStringExtra("id");
    }

    public String getReUpload() {
        return getIntent().getStringExtra("reUpload");
    }

    /**
     * Empty hook; a task update needs no extra work here.
     */
    public void onTaskBeanUpdated(ScreenshotTaskBean task) {}

    public void loadIcon(String url) {
        // Loads the resolved icon URL into a square target of ImageLoader.iconSize on both sides.
        ImageLoader.getInstance().display(ImageLoader.resolveUrl(url), iconImage, ImageLoader.iconSize, ImageLoader.iconSize, false);
    }

    /**
     * Writes the same name to the body label and the header title.
     */
    public void setTitleText(String name) {
        nameText.setText(name);
        headTitleText.setText(name);
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * This method and the two below show exactly one of the loading, network-error and content
     * layouts and hide the other two.
     */
    public void showSuccessState() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);
    }

    public void showNetErrorState() {
        loadingView.setVisibility(View.GONE);
        netErrLayout.setVisibility(View.VISIBLE);
        successLayout.setVisibility(View.GONE);
    }

    public void showLoadingState() {
        loadingView.setVisibility(View.VISIBLE);
        netErrLayout.setVisibility(View.GONE);
        successLayout.setVisibility(View.GONE);
    }

    /**
     * CountDownCallback expiry: the running countdown reached zero, so the task is reported as
     * timed out in a dialog.
     */
    @Override
    public void onFinish() {
        showDialog("任务已超时");
    }

    public void showToast(String msg) {
        ApiClient.showToast(msg);
    }


    /**
     * The receiver reaches this activity through a TaskDetailHost wrapper and listens for the
     * reward action only.
     */
    public void registerStatusReceiver() {
        statusReceiver = new TaskStatusReceiver(new TaskDetailHost(this));
        IntentFilter filter = new IntentFilter("com.obrevel.screenshot.reward");
        // From API 33 a receiver registered at runtime must declare whether it is exported;
        // RECEIVER_NOT_EXPORTED keeps other apps' broadcasts out, and older versions use the
        // two-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(statusReceiver, filter);
        }
    }

    public void updateProgress(ScreenshotTaskBean task) {
        progressView.setProgress(task);
    }

    public void setRewardsText(String reward) {
        rewardsText.setText(reward);
    }

    public void setOperationRequestText(String text) {
        // The text is rendered as HTML; empty input leaves the previous text in place instead of
        // clearing it.
        if(!StringUtil.isEmpty(text)) operationRequestText.setText(Html.fromHtml(text));
    }

    public void setSignByOpenAppText(String text) {
        signByOpenAppText.setText(text);
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            // Not cancelable, so back cannot close it; it stays up until dismissLoading is called.
            loadingDialog.setCancelable(false);
        }
        loadingDialog.show();
    }

    public void showExtraParams(ScreenshotTaskBean task) {
        // The outer container is shown when at least one extra field is needed, and each inner row
        // only under its own flag.
        if (task.needGameAccount
                || task.needGameID
                || task.needGameOrderNumber
                || task.needMobile
                || task.needName) {

            findViewById(R.id.layout_extra_param).setVisibility(View.VISIBLE);

            if (task.needGameAccount) {
                findViewById(R.id.layout_game_account).setVisibility(View.VISIBLE);
                // Each EditText field is assigned only when its flag is set, so it stays null
                // otherwise; the submit path reads a field only under the same flag.
                gameAccountEdit = (EditText) findViewById(R.id.et_game_account);
                // Pre-fills the value uploaded earlier so a re-upload starts from it.
                gameAccountEdit.setText(task.uploadGameAccount);
            }

            if (task.needGameID) {
                findViewById(R.id.layout_game_id).setVisibility(View.VISIBLE);
                gameIdEdit = (EditText) findViewById(R.id.et_game_id);
                gameIdEdit.setText(task.uploadGameID);
            }

            if (task.needGameOrderNumber) {
                findViewById(R.id.layout_game_order_number).setVisibility(View.VISIBLE);
                orderNumberEdit = (EditText) findViewById(R.id.et_game_order_number);
                orderNumberEdit.setText(task.uploadGameOrderNumber);
            }

            if (task.needMobile) {
                findViewById(R.id.layout_mobile_id).setVisibility(View.VISIBLE);
                mobileEdit = (EditText) findViewById(R.id.et_mobile_id);
                mobileEdit.setText(task.uploadMobile);
            }

            if (task.needName) {
                findViewById(R.id.layout_name).setVisibility(View.VISIBLE);
                nameEdit = (EditText) findViewById(R.id.et_name);
                nameEdit.setText(task.uploadName);
            }
        }

    }

    public void showSubTaskLayout(String total_reward) {
        subTaskLayout.setVisibility(View.VISIBLE);
        // With total_reward "5元" the label reads "此任务有签到任务,总奖励5元".
        totalRewardText.setText("此任务有签到任务,总奖励" + total_reward);
    }

    public void hideSubTaskLayout() {
        subTaskLayout.setVisibility(View.GONE);
    }

    public void hideSignLayout() {
        signByOpenAppLayout.setVisibility(View.GONE);
    }

    public void showSignLayout() {
        signByOpenAppLayout.setVisibility(View.VISIBLE);
    }

    public void hideUploadLayout() {
        uploadLayout.setVisibility(View.GONE);
    }

    public void showUploadLayout() {
        uploadLayout.setVisibility(View.VISIBLE);
        // For a task still in normal status, PreferenceCheckTask is handed to the runtime's
        // executor rather than run inline.
        if (presenter.dataModel.taskBean.isNormalStatus()) {
            ((AppRuntime) ApiClient.instance).getExecutor().execute(new PreferenceCheckTask(this));
        }
    }

    /**
     * The button shows only for an upload-screenshot task whose app has been launched and that is
     * going or awaiting re-upload; otherwise it is hidden.
     */
    public void refreshUploadButton() {
        ScreenshotTaskBean task = presenter.dataModel.taskBean;
        if (task.isUploadScreenshotOperation() && task.haveLaunchedApp() && (task.isGoingStatus() || task.isReuploadStatus())) {
            uploadButton.setVisibility(View.VISIBLE);
            if (holders == null) {
                // Before the slots are built the count shows as 0, for example "上传提交(0/3)".
                uploadButton.setText(StringUtils.toBuilder("上传提交(0/").append(task.getScreenshotRequestNumber()).append(")").toString());
            } else {
                int count = 0;
                for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotHolder> entry : holders.entrySet()) {
                    UploadScreenshotActivity.ScreenshotHolder holder = entry.getValue();
                    // Guide slots never count, and a slot counts only when it has a local image or
                    // an already-uploaded URL; with slots [guide, picked, empty] and 2 required,
                    // the text is "上传提交(1/2)".
                    if (holder.screenshotBean.isGuide() || (!holder.hasImage && StringUtil.isEmpty(holder.screenshotBean.uploaded)))
                        continue;
                    count++;
                }
                uploadButton.setText("上传提交(" + count + "/" + task.getScreenshotRequestNumber() + ")");
            }
        } else {
            uploadButton.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the values validated in onClick; a field the task does not need arrives as null.
     */
    public void confirmSubmit(final String gameAccount, final String gameID, final String orderNumber, final String mobile, final String name) {
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.titleView.setText("确定提交截图?");
        commonDialog.subTitleView.setText(Html.fromHtml("提交后将不能再修改"));
        // The confirm listener gets the dialog and all five values and carries out the submission.
        commonDialog.showCancelButton().setConfirmButton("", new ConfirmSubmitClickListener(this,commonDialog,gameAccount,gameID,orderNumber,mobile,name)).show();
    }

    public void updateDownloadButton(ScreenshotTaskBean task) {
        // Clears the old listener first, so a state that sets none, such as success or failure,
        // leaves the button inert.
        downloadButton.setOnClickListener(null);
        // Terminal and review states are tested before the task type, so a finished download-type
        // task shows its status instead of building a download handler.
        if (task.isCheckPendingStatus()) {
            downloadButton.setText(task.examineTime);
            downloadProgress.setProgress(0);
        } else if (task.isSuccessStatus()) {
            downloadButton.setText("任务已成功");
            downloadProgress.setProgress(0);
        } else if (task.isCheckFailStatus()) {
            downloadButton.setText("任务已失败");
            downloadProgress.setProgress(0);
        } else if (task.isDownloadType()) {
            // A fresh DownloadState and DownloadClickHandler are built on every update of a
            // download-type task, and downloadState is the instance startDownload later uses.
            downloadState = DownloadManager.createState(task.downloadTaskBean,"screenshot_task");
            downloadState.startText = "开始赚钱";
            downloadClickHandler = new DownloadClickHandler(downloadState, downloadButton, downloadProgress,"screenshot_task");
            downloadButton.setOnClickListener(downloadClickHandler);
            // TaskStartCallback gets this activity and the task, so the handler can call back into
            // the start flow.
            downloadClickHandler.callback = new TaskStartCallback(this,task);
            // The text is overridden only when needRob is true; otherwise the button keeps
            // whatever the click handler shows.
            if (task.needRob()) {
                if (task.isTimeoutStatus()) {
                    downloadButton.setText("重新开始任务");
                } else {
                    downloadButton.setText("开始赚钱");
                }
            }
        } else if (task.isQRcodeType()) {
            // For QR and the remaining types the click goes to onClick, which sorts by URL, QR
            // code or open-app type.
            if (task.isNormalStatus()) {
                if (task.isTimeoutStatus()) {
                    downloadButton.setText("立即重新开始任务");
                } else {
                    downloadButton.setText("立即开始任务");
                }
            } else {
                downloadButton.setText("打开二维码");
            }
            downloadButton.setOnClickListener(this);
        } else {
            if (task.isNormalStatus()) {
                if (task.isTimeoutStatus()) {
                    downloadButton.setText("立即重新开始任务");
                } else {
                    downloadButton.setText("立即开始任务");
                }
            } else {
                downloadButton.setText("打开");
            }
            downloadButton.setOnClickListener(this);
        }
    }

    public void updateErrorLayout(ScreenshotTaskBean task) {
        // The error-report entry stays hidden once a report was sent or while the task is not
        // started yet.
        if (task.error_reported || task.isNormalStatus()) {
            errorLayout.setVisibility(View.GONE);
        } else {
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public void updateFailReason(ScreenshotTaskBean task) {
        // Check-failed and re-upload states show the same reason text.
        if (task.isCheckFailStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(task.fail_reason);
        } else if (task.isReuploadStatus()) {
            failReasonLayout.setVisibility(View.VISIBLE);
            failReasonText.setText(task.fail_reason);
        } else {
            failReasonLayout.setVisibility(View.GONE);
        }
    }

    public void updateCountdown(ScreenshotTaskBean task) {
        // The task is kept in the view's tag so later code reading the countdown view can reach
        // it.
        countDownText.setTag(task);
        if (task.isNormalStatus()) {
            // expire_time is in seconds and integer-divided into minutes: 1800 gives "限时30分钟", 90
            // gives "限时1分钟".
            countDownText.setText(StringUtils.toBuilder("限时").append(task.expire_time / 60).append("分钟").toString());
        }
        if (!task.isNormalStatus() && !task.isGoingStatus() && !task.isReuploadStatus()) {
            // INVISIBLE rather than GONE keeps the space, so the layout does not shift between
            // states.
            countdownLayout.setVisibility(View.INVISIBLE);
        } else {
            countdownLayout.setVisibility(View.VISIBLE);
            // The running check stops a repeat call from restarting the clock, for example when
            // onTaskResult and a reload both update the countdown.
            if ((task.isGoingStatus() || task.isReuploadStatus()) && !countDownText.running) {
                if (task.isReuploadStatus()) {
                    // A re-upload counts down reupload_left_time, a going task counts down
                    // expire_time, with ticks every 1000 ms.
                    countDownText.startCountDown(task.reupload_left_time, 1000L, this);
                } else {
                    countDownText.startCountDown(task.expire_time, 1000L, this);
                }
            }
        }
    }

    /**
     * The first of four guide overlays; each click area hands on to a listener (hide-and-click
     * here, then return, next and acknowledge in steps 2 to 4).
     */
    public void showGuideStep1() {
        guideLayout.reset();
        // The download button's rect is cut out of the mask and also returned, and that rect
        // becomes the click area so a tap on the highlighted button goes to HideAndClickListener.
        RectF bg = guideLayout.addViewRect(downloadButton,true);
        PartTransparentLayout.Part guideText = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_svreen_02),DisplayHelper.getInstance().dp(250),DisplayHelper.getInstance().dp(115));
        guideLayout.addPart(guideText);
        guideText.bindView(downloadButton,true);
        guideText.align = 1;
        // Centers the 250dp image horizontally: on a 1080px screen with 2.5 density, (1080 - 625)
        // / 2 = 227px.
        guideText.x = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dp(250)) / 2;
        guideText.y = DisplayHelper.getInstance().dp(-10);

        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(bg.left,bg.top,bg.right,bg.bottom,new HideAndClickListener(this));
        guideLayout.addClickArea(clickArea);

        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    public void showGuideStep2() {
        guideLayout.reset();
        guideLayout.addViewRect(highLightTopLayout,true);

        PartTransparentLayout.Part bg = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_2_02),DisplayHelper.getInstance().dp(232),DisplayHelper.getInstance().dp(125));
        guideLayout.addPart(bg);
        bg.bindView(highLightTopLayout,true);
        bg.align = 3;
        bg.x = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dp(232)) / 2;
        bg.y = DisplayHelper.getInstance().dp(10);

        PartTransparentLayout.Part next = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_next),DisplayHelper.getInstance().dp(105),DisplayHelper.getInstance().dp(44));
        guideLayout.addPart(next);
        // The next button is anchored to the background image's drawn rect, so bg must be bound
        // and placed before its computeX/computeY and draw bounds are read here.
        next.anchorRect = new RectF(bg.computeX(),bg.computeY(),bg.getDrawX(),bg.getDrawY());
        next.align = 3;
        next.x = DisplayHelper.getInstance().dp(127);
        next.y = DisplayHelper.getInstance().dp(30);

        // The click area copies next's computed rect, so next's anchor, align and offsets must be
        // set before this line or the tappable area will not match the image.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(next.computeX(),next.computeY(),next.getDrawX(),next.getDrawY(),new ReturnClickListener(this));
        guideLayout.addClickArea(clickArea);
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    public void showGuideStep3() {
        guideLayout.reset();

        PartTransparentLayout.Part bg = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_2_03),DisplayHelper.getInstance().dp(360),DisplayHelper.getInstance().dp(370));
        guideLayout.addPart(bg);
        // This step highlights no view; the background image is placed in screen coordinates,
        // centered horizontally and set vertically from a 440dp height.
        bg.x = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dp(360)) / 2;
        bg.y = (DisplayHelper.getInstance().getScreenHeight() - DisplayHelper.getInstance().dp(440)) / 2;

        PartTransparentLayout.Part next = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_btn_next),DisplayHelper.getInstance().dp(105),DisplayHelper.getInstance().dp(44));
        guideLayout.addPart(next);
        next.anchorRect = new RectF(bg.computeX(),bg.computeY(),bg.getDrawX(),bg.getDrawY());
        next.align = 3;
        next.x = DisplayHelper.getInstance().dp(235);

        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(next.computeX(),next.computeY(),next.getDrawX(),next.getDrawY(),new GuideNextClickListener(this));
        guideLayout.addClickArea(clickArea);
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    public void showGuideStep4() {
        guideLayout.reset();
        RectF bg = guideLayout.addViewRect(downloadButton,true);
        PartTransparentLayout.Part guideText = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.guide_screen_3),DisplayHelper.getInstance().dp(224),DisplayHelper.getInstance().dp(126));
        guideLayout.addPart(guideText);
        guideText.bindView(downloadButton,true);
        guideText.align = 1;
        guideText.x = (DisplayHelper.getInstance().getScreenWidth() - DisplayHelper.getInstance().dp(224)) / 2;
        guideText.y = DisplayHelper.getInstance().dp(-10);

        // Tapping the highlighted download button on the last step goes to
        // AcknowledgeClickListener.
        PartTransparentLayout.ClickArea clickArea = new PartTransparentLayout.ClickArea(bg.left,bg.top,bg.right,bg.bottom,new AcknowledgeClickListener(this));
        guideLayout.addClickArea(clickArea);

        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    public void showPromptGuide() {
        guideLayout.reset();
        // Swaps the mask drawable for this prompt; the guide steps reset the layout but do not set
        // a mask themselves.
        guideLayout.setBg_mask(R.drawable.transparency_drawable);

        PartTransparentLayout.Part part = new PartTransparentLayout.Part(BitmapFactory.decodeResource(getResources(), R.mipmap.pop_screen_prompt_open),
                             DisplayHelper.getInstance().dp(180),DisplayHelper.getInstance().dp(85));
        guideLayout.addPart(part);
        part.bindView(downloadButton,true);
        part.align = 1;
        part.x = DisplayHelper.getInstance().dp(30);
        part.y = DisplayHelper.getInstance().dp(25);

        // The touch area spans the whole screen, so a touch anywhere on it reaches
        // HideViewOnTouchListener.
        guideLayout.touchArea = new PartTransparentLayout.RectTouchListener(0,0,DisplayHelper.getInstance().getScreenWidth(),DisplayHelper.getInstance().getScreenHeight(),new HideViewOnTouchListener(this));
        guideLayout.setVisibility(View.VISIBLE);
        guideLayout.invalidate();
    }

    /**
     * Finishes in both cases; the flag decides whether the presenter opens the survey web view
     * first.
     */
    public void finishIfRequested(boolean finish) {
        if (finish) {
            presenter.openSurveyWebview();
        }
        finish();
    }

    /**
     * Static setter that also returns the value it stored.
     */
    public static boolean setNeedShowReward(ScreenshotTaskDetailsActivity activity, boolean needShowReward) {
        activity.needShowReward = needShowReward;
        return needShowReward;
    }

    public void showDialog(String msg) {
        // Skips showing when the activity is gone, so a late call such as a countdown expiry or a
        // network result does not attach a dialog to a finished window.
        if(StringUtil.isActivityDestroyed(this)) return;

        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.subTitleView.setText(Html.fromHtml(msg));
        commonDialog.setConfirmButton("知道了", new EmptyClickListener(this)).show();
    }

    public void showPermissionDialog(String msg) {
        // Dismisses the earlier permission dialog before building a new one and keeps the new one
        // in the field.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
        CommonDialog dialog = new CommonDialog(this);
        commonDialog = dialog;
        dialog.subTitleView.setText(Html.fromHtml(msg));
        // "去设置" goes to UsageAccessClickListener, while "取消" runs CloseActivityListener.
        dialog.setConfirmButton("去设置", new UsageAccessClickListener(this)).setCancelButton("取消", new CloseActivityListener(this)).show();
    }

    @Override
    public void onBackPressed() {
        // A visible guide overlay takes the first back press; only when no guide is visible does
        // back close the screen and open the survey web view.
        if (guideLayout.getVisibility() == View.VISIBLE) {
            guideLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            presenter.openSurveyWebview();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.maintab_activity_head_left_btn) {
            presenter.openSurveyWebview();
            finish();

        } else if (id == R.id.fail_btn) {
            // The network-error retry reloads with the same intent extras as onCreate.
            presenter.loadTaskDetail(getTaskIdExtra(),getReUpload());

        } else if (id == R.id.layout_error) {

            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The dialog is shown before its content is replaced, because AlertDialog installs its
            // own layout when first shown and would overwrite an earlier setContentView.
            dialog.show();

            View errorDialog = View.inflate(this, R.layout.obrevel_error_report_dialog, null);

            RadioGroup radioGroup = (RadioGroup) errorDialog.findViewById(R.id.radio_group);
            View layoutCover = errorDialog.findViewById(R.id.layout_cover);
            TextView contentText = (TextView) errorDialog.findViewById(R.id.tv_title);
            TextView cancelButton = (TextView) errorDialog.findViewById(R.id.btn_cancel);
            TextView confirmButton = (TextView) errorDialog.findViewById(R.id.btn_confirm);

            cancelButton.setOnClickListener(new DialogDismissListener(this,dialog));
            // The confirm listener gets the radio group and dialog views so it can read the chosen
            // reason and update the dialog.
            confirmButton.setOnClickListener(new ReportReasonClickListener(this,radioGroup,layoutCover,contentText,cancelButton,confirmButton,dialog));

            dialog.setContentView(errorDialog);

        } else if (id == R.id.btn_head_layout_right) {
            PopupWindow popupWindow = new PopupWindow(this);
            popupWindow.setOutsideTouchable(true);
            // A full-screen popup with a translucent black backdrop; a tap on the root backdrop
            // goes to PopupBackdropClickListener.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x90000000));

            View popView = View.inflate(this, R.layout.obrevel_screenshot_task_detail_popwindow, null);
            popView.findViewById(R.id.layout_root).setOnClickListener(new PopupBackdropClickListener(this,popupWindow));
            popView.findViewById(R.id.btn_must_know).setOnClickListener(new DismissPopupClickListener(this,popupWindow));
            popView.findViewById(R.id.btn_contact_official).setOnClickListener(new CustomerServiceClickListener(this,popupWindow));

            View btnAbandon = popView.findViewById(R.id.btn_abandon);
            // The abandon option shows only for a going upload-screenshot task; any exception
            // while reading the task, such as a task not loaded yet, hides it too.
            try {
                if (presenter.dataModel.taskBean.isGoingStatus() && presenter.dataModel.taskBean.isUploadScreenshotOperation()) {
                    btnAbandon.setVisibility(View.VISIBLE);
                    btnAbandon.setOnClickListener(new AbandonTaskClickListener(this,popupWindow));
                } else {
                    btnAbandon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                btnAbandon.setVisibility(View.GONE);
            }
            popupWindow.setContentView(popView);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(headRightButton, Gravity.TOP, 0, 0);

        } else if (id == R.id.layout_sub_task) {
            // Passes the task's total reward and timeline to the sub-task screen.
            ApiClient.openSubTask(v.getContext(), presenter.dataModel.taskBean.total_reward,presenter.dataModel.taskBean.timeline);

        } else if (id == R.id.download_btn) {
            // Each of the three task types first checks needRob; when it is true the bean goes to
            // the presenter's submitTaskBean instead of opening anything.
            if (presenter.dataModel.taskBean.isUrlType()) {
                if (presenter.dataModel.taskBean.needRob()) {
                    presenter.submitTaskBean(presenter.dataModel.taskBean);
                } else {
                    try {
                        if(presenter.dataModel.taskBean.task_operation_url != null){
                            // Opens the operation URL in the in-app web view; sign-by-URL tasks
                            // also carry the whole task bean in the intent.
                            Intent intent = MyWebview.createUrlIntent(this, presenter.dataModel.taskBean.task_operation_url, "normaltype");
                            if (presenter.dataModel.taskBean.isSignByUrl()) {
                                intent.putExtra("ScreenshotTaskBean",presenter.dataModel.taskBean);
                            }
                            startActivity(intent);
                            // After the task is opened, a sample report is sent and the upload
                            // button is refreshed, since launching may change what the button
                            // shows; the QR and open-app paths do the same.
                            presenter.uploadSampleReport();
                            refreshUploadButton();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (presenter.dataModel.taskBean.isQRcodeType()) {
                if (presenter.dataModel.taskBean.needRob()) {
                    presenter.submitTaskBean(presenter.dataModel.taskBean);
                } else {
                    ScreenshotTaskBean task = presenter.dataModel.taskBean;
                    AlertDialog qrCodeDialog = new AlertDialog.Builder(this).create();
                    // Bottom-anchored dialog shown before its content is set, for the same reason
                    // as the error-report dialog.
                    qrCodeDialog.getWindow().setGravity(Gravity.BOTTOM);
                    qrCodeDialog.show();
                    View qrCodeView = View.inflate(this, R.layout.obrevel_dialog_screen_shot_qrcode, null);
                    TextView title = (TextView) qrCodeView.findViewById(R.id.tv_title);
                    title.setText(task.name);
                    TextView wxAccount = (TextView) qrCodeView.findViewById(R.id.tv_wx_account);
                    View divider = qrCodeView.findViewById(R.id.divider);
                    View copyWx =  qrCodeView.findViewById(R.id.btn_copy);
                    ImageView qrCode = (ImageView) qrCodeView.findViewById(R.id.iv_qrcode);
                    ImageLoader.getInstance().display(ImageLoader.resolveUrl(task.qrcode_url), qrCode, ImageLoader.iconSize, ImageLoader.iconSize, false);
                    qrCodeView.findViewById(R.id.btn_close).setOnClickListener(new DialogCloseListener(this,qrCodeDialog));
                    // With no WeChat account the copy row, its divider and its text are hidden,
                    // and only the QR code remains.
                    if (StringUtil.isEmpty(task.wx_account)) {
                        divider.setVisibility(View.GONE);
                        copyWx.setVisibility(View.GONE);
                        wxAccount.setVisibility(View.GONE);
                    } else {
                        wxAccount.setText(StringUtils.toBuilder("也可复制“").append(task.wx_account).append("”并打开微信搜索关注").toString());
                        copyWx.setOnClickListener(new CopyWechatClickListener(this,task));
                    }

                    Button button = (Button) qrCodeView.findViewById(R.id.btn_commit);
                    // The commit button keeps its layout text for WeChat scanning and otherwise
                    // uses the task's qrCodeBtnText.
                    if (!task.scanQRCodeByWX()) {
                        button.setText(task.qrCodeBtnText);
                    }
                    button.setOnClickListener(new OpenWeChatClickListener(this,qrCodeDialog,task));

                    qrCodeDialog.setContentView(qrCodeView,new ViewGroup.LayoutParams(DisplayHelper.getInstance().getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                    presenter.uploadSampleReport();
                    refreshUploadButton();
                    if (task.isSignByQRCode()) {
                        // For sign-by-QR tasks, a TimedTask named "SignByQRCode" is scheduled with
                        // the value 30 to run SubmitTaskIdRunnable.
                        ApiClient.schedule(new TimedTask("SignByQRCode",30L,new SubmitTaskIdRunnable(this)));
                    }
                }
            } else if (presenter.dataModel.taskBean.isOpenAPPType()) {
                if (presenter.dataModel.taskBean.needRob()) {
                    presenter.submitTaskBean(presenter.dataModel.taskBean);
                } else {
                    StringUtil.launchApp(this,presenter.dataModel.taskBean.package_name);
                    presenter.uploadSampleReport();
                    refreshUploadButton();
                }
            }

        } else if (id == R.id.iv_chosen) {
            // The slot holder is stored under tag1, while the plain tag of the same view carries
            // the uploaded image path used below.
            UploadScreenshotActivity.ScreenshotHolder holder = (UploadScreenshotActivity.ScreenshotHolder) v.getTag(R.id.tag1);
            // A local pick opens the viewer over all local picks, starting at this slot's index
            // among them.
            if (holder.hasImage) {
                startActivity(ImageDetailActivity.createIntent(this,getSelectedPaths(),getSelectedIndex(holder.position),ImageDetailActivity.remotePathType));
            } else if (!StringUtil.isEmpty(holder.screenshotBean.uploaded)) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(v.getTag().toString());
                startActivity(ImageDetailActivity.createIntent(this,paths,0,ImageDetailActivity.defaultPathType));
            }else if (presenter.dataModel.taskBean.haveLaunchedApp() && (presenter.dataModel.taskBean.isGoingStatus() || presenter.dataModel.taskBean.isReuploadStatus())) {
                selectedHolder = holder;
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, holder.requestCode);
            } else if (downloadState != null && downloadState.isDownloading()) {
                ApiClient.showToast("下载中,请耐心等待下载完成后继续操作");
            } else {
                showGuideStep1();
            }

        } else if (id == R.id.delete_iv) {
            UploadScreenshotActivity.ScreenshotHolder holder = (UploadScreenshotActivity.ScreenshotHolder) v.getTag();
            // Clearing changes the count, so the button text is refreshed right away.
            holder.clearImage();
            refreshUploadButton();

        } else if (id == R.id.btn_upload_screenshot) {
            // Before the task is started the upload button only shows the guide.
            if (!presenter.dataModel.taskBean.isGoingStatus() && !presenter.dataModel.taskBean.isReuploadStatus()) {
                showGuideStep1();
            } else {
                ScreenshotTaskBean task = presenter.dataModel.taskBean;
                // For a task not from this source a notice is shown, and the submit path goes on.
                if (!task.isFromMine()) {
                    ApiClient.showToast("您之前已通过其他平台安装此应用，无法开始任务");
                }
                String gameAccount = null;

                // Fields are checked in the order account, game id, mobile, order number, name;
                // the first failure shows a toast and stops.
                if (task.needGameAccount) {
                    gameAccount = gameAccountEdit.getText().toString();
                    if (StringUtil.isEmpty(gameAccount)) {
                        ApiClient.showToast("请输入完整信息后继续操作");
                        return;
                    }
                }

                String gameID = null;
                if (task.needGameID) {
                    gameID = gameIdEdit.getText().toString();
                    if (StringUtil.isEmpty(gameID)) {
                        ApiClient.showToast("请输入完整信息后继续操作");
                        return;
                    }
                }

                String mobile = null;
                if (task.needMobile) {
                    mobile = mobileEdit.getText().toString();
                    // Mobile is checked as a phone number, not only as non-empty.
                    if (!StringUtil.isPhone(mobile)) {
                        ApiClient.showToast("请输入正确的手机号码");
                        return;
                    }
                }

                String orderNumber = null;
                if (task.needGameOrderNumber) {
                    orderNumber = orderNumberEdit.getText().toString();
                    if (StringUtil.isEmpty(orderNumber)) {
                        ApiClient.showToast("请输入完整信息后继续操作");
                        return;
                    }
                }

                String name = null;
                if (task.needName) {
                    name = nameEdit.getText().toString();
                    if (StringUtil.isEmpty(name)) {
                        ApiClient.showToast("请输入完整信息后继续操作");
                        return;
                    }
                }

                // Screenshots are checked last, after the fields, so the user first sees field
                // errors.
                if (canSubmit()) {
                    confirmSubmit(gameAccount, gameID, orderNumber, mobile,name);
                } else {
                    ApiClient.showToast("请选择完截图后再上传");
                }
            }
        }
    }

    @Override
    public void onTick(int seconds) {
        // Shows the remaining time as "剩余 " plus the formatted seconds on each tick.
        String time = StringUtil.formatSeconds(seconds);
        countDownText.setText("剩余 " + time);
    }

    public void showCompleteDialog(String time,
                                   ArrayList<Stage> mStageList,
                                   boolean sign,
                                   String message,
                                   String entryBeanJson) {
        int image = R.mipmap.public_pop_top_money_icon;

        // An empty JSON string gives no entry bean; otherwise Gson parses it into HomeEntryBean.
        HomeEntryBean entryBean = StringUtil.isEmpty(entryBeanJson) ? null : new Gson().fromJson(entryBeanJson, HomeEntryBean.class);

        // With no message the title is "提交成功" and the body "将在" plus time; with a message the
        // title is empty and the body "恭喜,已完成任务". Closing the dialog finishes the activity.
        AdDialogFactory.createAdDialog(this,true,image,
                StringUtil.isEmpty(message) ? "提交成功" : "",message,
                StringUtil.isEmpty(message) ? "将在" + time : "恭喜,已完成任务",
                mStageList,true,false,entryBean,"继续赚钱",new ActionClickListener(this),true,null,null).setOnDismissListener(new FinishOnDismissListener(this));
    }

    /**
     * False until the slots are built; after that every non-guide slot needs a local image or an
     * uploaded URL. An empty map passes.
     */
    public boolean canSubmit() {
        if (holders == null) return false;
        for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotHolder> entry : holders.entrySet()) {
            UploadScreenshotActivity.ScreenshotHolder holder = entry.getValue();
            if (!holder.hasImage && StringUtil.isEmpty(holder.screenshotBean.uploaded) && !holder.screenshotBean.isGuide())
                return false;
        }
        return true;
    }

    /**
     * Collects only images picked here and not yet uploaded, keyed by screenshot id in slot order;
     * without slots it returns an empty map.
     */
    public Map<String, String> collectUploadedPaths() {
        Map<String, String> imagePaths = new LinkedHashMap<>();
        if (holders == null) return imagePaths;
        for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotHolder> entry : holders.entrySet()) {
            UploadScreenshotActivity.ScreenshotHolder holder = entry.getValue();
            if (holder.hasImage && StringUtil.isEmpty(holder.screenshotBean.uploaded))
                imagePaths.put(holder.screenshotBean.id, holder.filePath);
        }
        return imagePaths;
    }

    /**
     * Local file paths in slot order; this is the list getSelectedIndex indexes into.
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> paths = new ArrayList<>();
        if (holders != null) {
            for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotHolder> entry : holders.entrySet()) {
                UploadScreenshotActivity.ScreenshotHolder holder = entry.getValue();
                if (holder.hasImage)
                    paths.add(holder.filePath);
            }
        }
        return paths;
    }

    /**
     * Converts a slot position into an index in getSelectedPaths by subtracting slots before it
     * that have no local image; with slots [empty, image, image], position 2 becomes 1.
     */
    public int getSelectedIndex(int position) {
        if (holders != null) {
            for (Map.Entry<Integer, UploadScreenshotActivity.ScreenshotHolder> entry : holders.entrySet()) {
                UploadScreenshotActivity.ScreenshotHolder holder = entry.getValue();
                if (!holder.hasImage) {
                    if (holder.position < position)
                        position--;
                }
            }
        }
        return position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results arriving when no picker was launched from a slot are ignored.
        if (selectedHolder == null) return;
        if (resultCode == RESULT_OK && requestCode == selectedHolder.requestCode) {
            selectedHolder.uri = data.getData();
            if (selectedHolder.uri == null) {
                ApiClient.showToast("选择图片文件出错");
            } else {
                String file = null;
                // Document URIs from the system picker carry an id instead of a path, so the path
                // is looked up per provider; other schemes are handled below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 4.4及以上系统使用这个方法处理图片 相册图片返回的不再是真实的Uri,而是分装过的Uri
                    if (DocumentsContract.isDocumentUri(this, selectedHolder.uri)) {
                        String docId = DocumentsContract.getDocumentId(selectedHolder.uri);
                        if ("com.android.providers.media.documents".equals(selectedHolder.uri.getAuthority())) {// 解析出数字格式的id
                            // A media document id such as "image:42" gives "42", and the selection
                            // becomes "_id=42" against external images.
                            String id = docId.split(":")[1];
                            String selection = MediaStore.Images.Media._ID + "=" + id;
                            file = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
                        } else if ("com.android.providers.downloads.documents".equals(selectedHolder.uri.getAuthority())) {
                            // Download document ids are taken as a plain number and appended to
                            // the public downloads URI. A non-numeric id leaves the path unresolved.
                            try {
                                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                                file = queryDataPath(contentUri, null);
                            } catch (NumberFormatException e) {
                                file = null;
                            }
                        }
                    } else if ("content".equalsIgnoreCase(selectedHolder.uri.getScheme())) {// 如果是content类型的Uri
                        file = queryDataPath(selectedHolder.uri, null);
                    } else if ("file".equalsIgnoreCase(selectedHolder.uri.getScheme())) {// 如果是file类型的Uri,直接获取图片对应的路径
                        file = selectedHolder.uri.getPath();
                    }
                    // Every branch writes filePath, including null when no branch resolved the
                    // URI.
                    selectedHolder.filePath = file;
                } else {
                    selectedHolder.filePath = queryDataPath(selectedHolder.uri, null);
                }

                // A null path gets a toast; a picture that loads refreshes the count, and a failed
                // load leaves the button unchanged.
                if (selectedHolder.filePath == null) {
                    ApiClient.showToast("获取图片路径失败,请尝试使用<文件管理>选取图片");
                } else {
                    if (selectedHolder.loadImage()) {
                        refreshUploadButton();
                    }
                }
            }
        }
    }

    /**
     * Reads the "_data" column of the first row; it returns null when the query gives no cursor or
     * no rows and closes the cursor it opened.
     */
    public final String queryDataPath(Uri uri, String selection) {
        Cursor cursor = getContentResolver().query(uri, new String[]{"_data"}, selection, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex("_data"));
            }
            cursor.close();
        }
        return path;
    }

    public void showFetchingDialog() {
        // Built once with a transparent background and no cancel; later calls only re-show it when
        // hidden.
        if (fetchingDialog == null) {
            View fetchingView =  View.inflate(this,R.layout.obrevel_task_fetching_layout,null);
            fetchingDialog = new AlertDialog.Builder(this).create();
            fetchingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            fetchingDialog.setCancelable(false);
            // Shown before setContentView so the custom layout replaces the default one instead of
            // being overwritten.
            fetchingDialog.show();
            fetchingDialog.setContentView(fetchingView);
        } else if (!fetchingDialog.isShowing()){
            fetchingDialog.show();
        }
    }

    public void onTaskResult(ScreenshotTaskBean task, Bundle bundle) {
        if(fetchingDialog != null) { fetchingDialog.dismiss(); }
        // The "ISSUCCESS" code selects the branch: "407" shows a timeout dialog, "401" and "402" a
        // sold-out dialog, "200" starts the task, and anything else toasts the "MSG" text or
        // "网络异常！".
        String isSuccess = bundle.getString("ISSUCCESS");

        if ("407".equals(isSuccess)) {
            showDialog("任务已超时");
        } else if ("401".equals(isSuccess) || "402".equals(isSuccess)) {
            showDialog("任务已被抢完");
        } else if ("200".equals(isSuccess)) {
            // Marks the task going with a 3600-second limit, so the countdown started below shows
            // one hour.
            task.setStatusToGoing();
            task.expire_time = 3600;

            if (task.isUrlType() || task.isQRcodeType() || task.isOpenAPPType()) {
                String taskId = task.task_id;
                String appName = task.app_name;
                // The three non-download types report with code "0"; startDownload reports code
                // "3" for the download path.
                ApiClient.reportTask(taskId, "screenshot_task", "0");
            }

            refreshUploadButton();
            updateCountdown(task);
            updateErrorLayout(task);
            updateProgress(task);
            updateDownloadButton(task);
            // performClick comes after updateDownloadButton because that call installs the
            // listener this click reaches, so the new task starts right away.
            downloadButton.performClick();

            // Any task notice follows in its own dialog.
            if (task.haveNotice()) {
                CommonDialog commonDialog = new CommonDialog(this);
                commonDialog.titleView.setText("任务须知");
                commonDialog.setSubTitle(task.notice).show();
            }
        } else {
            String error = bundle.getString("MSG");
            error = StringUtil.isEmpty(error) ? "网络异常！" : error;
            StringUtil.showToast(error);
        }
    }

    public void showUploadItems(int count, ArrayList<UploadScreenshotBean> list) {
        // With count 3 the label reads "上传截图(传3图)".
        requireNumberText.setText("上传截图(传" + count + "图)");
        // Old rows are removed and a new map is filled; holders is replaced only after every row
        // was added, and the button count is refreshed from it.
        uploadContainer.removeAllViews();
        Map<Integer, UploadScreenshotActivity.ScreenshotHolder> map = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            UploadScreenshotActivity.ScreenshotHolder holder = new UploadScreenshotActivity.ScreenshotHolder();
            View itemView = holder.createView(list.get(i), i, this);
            uploadContainer.addView(itemView);
            map.put(i, holder);
        }
        holders = map;
        refreshUploadButton();
    }

    /**
     * Static entry point for helper classes; it uses downloadState, so updateDownloadButton must
     * have built it for a download-type task.
     */
    public static void startDownload(ScreenshotTaskDetailsActivity activity) {
        ScreenshotTaskBean task = activity.presenter.dataModel.taskBean;
        String taskId = task.task_id;
        String appName = task.app_name;
        ApiClient.reportTask(taskId, "screenshot_task", "3");
        activity.presenter.uploadSampleReport();
        activity.refreshUploadButton();
        DownloadClickHandler.start(activity, activity.downloadState, "screenshot_task");
    }

    /**
     * State updates are posted to the main handler, so the view work in DownloadProgressUpdater
     * runs on the UI thread whatever thread reports progress.
     */
    @Override
    public void onDownloadState(DownloadState state) {
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new DownloadProgressUpdater(this,state));
    }

    @Override
    public void onDownloadResult(String taskId, String result) {
        // Results for other tasks are ignored; only this screen's task id updates the presenter's
        // flag.
        if (taskId.equals(getTaskIdExtra())) {
            presenter.setMineFlag(result);
        }
    }

    /**
     * Gives listener and host classes a Context without needing a cast.
     */
    public Context asContext() {
        return this;
    }

    public void checkNotificationPermission() {
        // API levels above 20, that is Lollipop and later, prompt when usage access is already
        // granted but notification permission is missing.
        if (Build.VERSION.SDK_INT > 20 && !StringUtil.hasNotificationPermission() && StringUtil.hasUsageAccessPermission()) {
            showPermissionDialog("需开启权限，才能正常发放奖励哦~");
        }
    }

    /**
     * Launches the task's package and, when that works, starts GetTopTaskService with the download
     * bean's package and app names and the task's id, run time and request text; it returns
     * whether the launch succeeded.
     */
    public boolean showPermissionDialog2(ScreenshotTaskBean task) {
        if (StringUtil.launchApp(this, presenter.dataModel.taskBean.package_name)) {
            DownloadTaskBean downloadTaskBean = presenter.dataModel.taskBean.downloadTaskBean;
            startService(GetTopTaskService.createIntent(this, downloadTaskBean.package_name, downloadTaskBean.app_name, task.task_id,"screenshot_task", task.need_run_time, task.open_type_operation_request));
            return true;
        }
        return false;
    }
}

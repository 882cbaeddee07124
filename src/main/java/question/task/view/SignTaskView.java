/*
 * Shows one sign-in task as a card and drives its download and grab flow. setItem fills the views
 * from a task item, builds the download state and click handler, and registers this view with
 * DownloadManager under a key built from the item id. clearItem unregisters that same key and
 * detaches the callbacks, so the two calls must be paired. Download state changes are posted to
 * the runtime handler, and grab requests run on the runtime executor behind a blocking dialog.
 * handleResult turns the returned result code into a dialog, a toast or a button click, and
 * countdown ticks update the remaining-time text.
 */
package question.task.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.customer_view.CountDownTextView;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.TaskManageTaskItem;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.download.chunk.DownloadClickHandler;
import app.download.chunk.DownloadManager;
import app.download.chunk.DownloadState;
import app.image.ImageLoader;
import ui.toast.StringUtil;
import app.dialog.CommonDialog;
import app.dialog.CountDownCallback;
import app.util.StringUtils;

public class SignTaskView extends FrameLayout implements View.OnClickListener, CountDownCallback, DownloadManager.DownloadListener{

    /**
     * Rebuilt from the item's timeline on every showRewardList call.
     */
    public AdListAdapter adapter;
    public SignTaskHost host;
    public View view;
    public ImageView iconView;
    public ImageView noRemainIconView;
    public TextView nameText;
    public TextView titleText;
    public TextView rewardText;
    /**
     * 任务总奖励文本
     */
    public TextView rewardTotalText;
    public ListView rewardListView;
    /**
     * 任务剩余时间文本
     */
    public CountDownTextView remainTimeText;
    /**
     * 任务说明文本
     */
    public TextView taskRequestText;
    /**
     * 今日状态布局
     */
    public View todayStatusLayout;
    /**
     * 当前操作请求布局
     */
    public View operationRequestLayout;
    public TextView downloadBtn;
    public ProgressBar downloadProgress;
    /**
     * Created by setDownBtn for the current item; clearItem clears its listener but keeps the
     * object.
     */
    public DownloadState downloadState;
    public DownloadClickHandler downloadClickHandler;
    public TaskManageTaskItem item;
    /**
     * Loading dialog created lazily by showDialog and reused afterwards; dismissDialog hides it
     * without discarding it.
     */
    public AlertDialog dialog = null;

    public SignTaskView(SignTaskHost host) {
        super(host.activity);
        this.host = host;
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        // Inflates with this view as the attached root, so the layout's children live inside this
        // FrameLayout.
        inflateViews(inflater, this);
    }

    public Activity getActivity() {
        return host.activity;
    }

    public TaskManageTaskItem getTaskItem() {
        return item;
    }

    /**
     * Does not touch views itself; it wraps the state in a SignTaskProgressUpdater and posts it to
     * the runtime's main handler, so the update runs on that handler's thread.
     */
    @Override
    public void onDownloadState(DownloadState downloadState) {
        ((AppRuntime) ApiClient.instance).getMainHandler().post(new SignTaskProgressUpdater(this, downloadState));
    }

    @Override
    public void onClick(View v) {
        // Only the rewards-detail button is wired to this listener, in inflateViews; the sub-task
        // screen receives the item's total reward and timeline.
        if (v.getId() == R.id.btn_task_rewards_detail) {
            ApiClient.openSubTask(getActivity(), getTaskItem().total_reward, getTaskItem().timeline);
        }
    }

    @Override
    public void onFinish() {
        // When the countdown ends the host refreshes with false, whereas the uninstall dialog
        // refreshes it with true.
        host.refresh(false);
    }

    /**
     * Replaces any previous state and handler with new ones built from the bean and the item's
     * type, then wraps the button with a pause interceptor through ApiClient.bindClick. An item
     * must already be set, because its type is read here.
     */
    public void setDownBtn(DownloadTaskBean bean) {
        downloadState = DownloadManager.createState(bean, getTaskItem().type);
        downloadState.startText = "开始赚钱";
        downloadClickHandler = new DownloadClickHandler(downloadState, downloadBtn, downloadProgress, getTaskItem().type);
        downloadBtn.setOnClickListener(downloadClickHandler);
        downloadClickHandler.callback = new TaskLaunchCallback(this);
        ApiClient.bindClick(downloadBtn, new PauseDownloadInterceptor(this));
    }

    public void setItem(TaskManageTaskItem taskManageTaskItem) {
        this.item = taskManageTaskItem;
        // A null item is stored but nothing is bound or registered, so a later clearItem also
        // returns early.
        if(item == null) return;
        getTaskItem().callBack = this;
        // The key is the fixed prefix plus the item id; clearItem builds the same string to
        // unregister.
        DownloadManager.getInstance().register(StringUtils.toBuilder("signTaskItemFragment").append(getTaskItem().id).toString(), this);

        ImageLoader.getInstance().display(ImageLoader.resolveUrl(taskManageTaskItem.image_thumb), iconView, ImageLoader.iconSize, ImageLoader.iconSize, false);
        nameText.setText(taskManageTaskItem.name);
        titleText.setText(taskManageTaskItem.title);
        noRemainIconView.setVisibility(GONE);
        todayStatusLayout.setVisibility(GONE);
        taskRequestText.setText(taskManageTaskItem.today_operation_request);
        rewardText.setText(taskManageTaskItem.today_reward);
        rewardTotalText.setText(StringUtils.toBuilder("任务总奖励").append(taskManageTaskItem.got_reward).toString());
        // The button is bound before the status checks below, so their text and enabled changes
        // have the final say.
        setDownBtn(getTaskItem().getDownloadTaskBean());
        // Resets the enabled state, because an earlier setItem call may have disabled the button.
        downloadBtn.setEnabled(true);
        // A non-zero status shows the reward timeline instead of the operation request; a task
        // finished today also gets a disabled button with zero progress.
        if (taskManageTaskItem.status != 0) {
            if (getTaskItem().isFinishedToday()) {
                downloadBtn.setText("明日00:00开始");
                downloadBtn.setEnabled(false);
                downloadProgress.setProgress(0);
            }
            showRewardList();
            operationRequestLayout.setVisibility(GONE);
        } else {
            operationRequestLayout.setVisibility(VISIBLE);
            rewardListView.setVisibility(GONE);
            // needRob only changes the label; the click handling stays as setDownBtn built it.
            if(getTaskItem().needRob()){
                downloadBtn.setText("开始赚钱");
            }
            // If the item is not already in progress, having no copies left disables the button,
            // with a label that depends on whether the shortage is permanent; otherwise the bar
            // shows full.
            if (!taskManageTaskItem.isDoing()) {
                if (taskManageTaskItem.isSignTaskNoRemain()) {
                    downloadProgress.setProgress(0);
                    showRewardList();
                    operationRequestLayout.setVisibility(GONE);
                    if (taskManageTaskItem.isSignTaskNoRemainForever()) {
                        downloadBtn.setText("明日00:00开始");
                        downloadBtn.setEnabled(false);
                    } else {
                        downloadBtn.setText("下个整点开始");
                        downloadBtn.setEnabled(false);
                    }
                } else {
                    downloadProgress.setProgress(100);
                }
            }
        }
    }

    public void dismissDialog(){
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public void clearItem() {
        // Returns early on a null item, matching setItem, which registers nothing in that case.
        if (getTaskItem() == null) return;
        getTaskItem().callBack = null;
        DownloadManager.getInstance().unregister(StringUtils.toBuilder("signTaskItemFragment").append(getTaskItem().id).toString());
        if (downloadState != null) {
            downloadState.listener = null;
        }
    }

    public void showDialog() {
        // The first call builds a non-cancelable dialog with a transparent background; later calls
        // only re-show it if it is hidden.
        if (dialog == null) {
            View view = View.inflate(getContext(), R.layout.obrevel_task_fetching_layout, null);
            dialog = new AlertDialog.Builder(getActivity()).create();

            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCancelable(false);
            dialog.show();
            // Content is set after show() because AlertDialog installs its own layout when it is
            // first shown, which would replace content set earlier.
            dialog.setContentView(view);
        } else if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public final void showRewardList() {
        rewardListView.setVisibility(View.VISIBLE);
        adapter = new AdListAdapter(getTaskItem().timeline);
        rewardListView.setAdapter(adapter);
    }

    public View inflateViews(LayoutInflater inflater, ViewGroup root) {

        // With attachToRoot true, inflate returns the root, so view is this FrameLayout itself.
        view = inflater.inflate(R.layout.obrevel_sign_task_item_fragment, root, true);

        iconView = (ImageView) view.findViewById(R.id.iv_icon);
        noRemainIconView = (ImageView) view.findViewById(R.id.iv_icon_task_no_remain);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        rewardText = (TextView) view.findViewById(R.id.tv_reward);

        nameText = (TextView) view.findViewById(R.id.tv_name);
        remainTimeText = (CountDownTextView) view.findViewById(R.id.tv_remain_time);
        taskRequestText = (TextView) view.findViewById(R.id.tv_task_request);
        todayStatusLayout = view.findViewById(R.id.layout_today_status);
        operationRequestLayout = view.findViewById(R.id.layout_operation_request);
        rewardTotalText = (TextView) view.findViewById(R.id.tv_reward_total);
        rewardListView = (ListView) view.findViewById(R.id.lv);
        view.findViewById(R.id.download_layout);
        downloadBtn = (TextView) view.findViewById(R.id.download_btn);
        downloadProgress = (ProgressBar) view.findViewById(R.id.download_progress);
        view.findViewById(R.id.btn_task_rewards_detail).setOnClickListener(this);
        return view;
    }

    /**
     * Shows the blocking dialog first, then runs a TaskBundlePoster for this view on the runtime
     * executor.
     */
    public void startGrabTask() {
        showDialog();
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new TaskBundlePoster(this));
    }

    public void handleResult(Bundle data) {
        // A missing code fails every equals check and falls through to the toast branch.
        String code = data.getString("ISSUCCESS");
        if ("407".equals(code)) {
            showMessage("该任务已超时");
        } else if ("401".equals(code)) {
            showMessage("目前任务份数已抢完，下一时段开始。");
        } else if ("402".equals(code)) {
            showMessage("目前任务份数已抢完，您可稍后再来看看");
        } else if (("task_uninstalled").equals(code)) {
            CommonDialog dialog = new CommonDialog(host.activity);
            dialog.setTitleText(StringUtils.toBuilder("检测到《").append(getTaskItem().name).append("》已被卸载").toString());
            dialog.titleView.setTextColor(Color.parseColor("#fc6e51"));
            dialog.subTitleView.setText(Html.fromHtml("任务期间,请勿卸载应用,卸载将导致任务失败无法获得后续奖励"));
            dialog.setConfirmButton("知道了", new UninstallDialogListener(this, dialog));
            dialog.show();
        } else if ("200".equals(code)) {
            getTaskItem().setIsDoing();
            downloadBtn.performClick();
        } else {
            String error = data.getString("MSG");
            // An empty or missing MSG falls back to a generic network error text.
            if (StringUtil.isEmpty(error)) {
                error = "网络异常！";
            }
            StringUtil.showToast(error);
        }
    }

    public final void showMessage(String msg) {
        CommonDialog dialog = new CommonDialog(getContext());
        // The message is parsed as HTML, so any markup in it is rendered.
        dialog.subTitleView.setText(Html.fromHtml(msg));
        dialog.setConfirmButton("知道了", new DismissClickListener(this, dialog)).show();
    }

    @Override
    public void onTick(int seconds) {
        // The seconds are formatted by StringUtil and shown after the remaining-time prefix in a
        // fixed orange colour.
        String time = StringUtil.formatSeconds(seconds);
        remainTimeText.setTextColor(Color.parseColor("#f9a61a"));
        remainTimeText.setText("剩余时间:" + time);
    }
}

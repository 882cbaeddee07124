/*
 * Fills the task details screen from the loaded task, reached as presenter.presenter's activity
 * and dataModel.taskBean. When globalResponse is exactly "200", it sets the icon, title, rewards,
 * download button and countdown. It then shows either the sign layout or the upload layout with
 * its progress, errors, requests, samples and extra params, and ends in the success state. Any
 * other value, null included, shows the network error state instead.
 */
package app.screenshot.task;

public class TaskDetailUpdater implements Runnable {
    public final TaskDetailContext presenter;
    public final String globalResponse;

    public TaskDetailUpdater(TaskDetailContext presenter, String globalResponse) {
        this.presenter = presenter;
        this.globalResponse = globalResponse;
    }

    @Override
    public void run() {
        //设置taskbean数据,图片，状态等基本信息
        if ("200".equals(globalResponse)) {
                    presenter.presenter.activity.loadIcon(presenter.presenter.dataModel.taskBean.app_logo);

                    presenter.presenter.activity.setTitleText(presenter.presenter.dataModel.taskBean.name);

                    presenter.presenter.activity.setRewardsText(presenter.presenter.dataModel.taskBean.rewards);
                    // A timed-out task has its launched flag cleared before the views read the
                    // bean, so the status shows from a fresh start.
                    if (presenter.presenter.dataModel.taskBean.isTimeoutStatus()){
                        //超时后重置已启动应用的标记
                        presenter.presenter.dataModel.taskBean.setHaveLaunchedApp(false);
                    }
                    presenter.presenter.activity.updateDownloadButton(presenter.presenter.dataModel.taskBean);

                    presenter.presenter.activity.updateCountdown(presenter.presenter.dataModel.taskBean);

                    // The sub-task layout, labelled with total_reward, is shown only for tasks
                    // with a sign task, and is hidden otherwise so a reused screen drops it.
                    if(presenter.presenter.dataModel.taskBean.haveSignTask()){
                        presenter.presenter.activity.showSubTaskLayout(presenter.presenter.dataModel.taskBean.total_reward);
                    }else {
                        presenter.presenter.activity.hideSubTaskLayout();
                    }
                    // Open-app, URL and QR-code tasks all use the sign layout with
                    // open_type_operation_request as its text; every other task gets the upload
                    // layout.
                    if (presenter.presenter.dataModel.taskBean.isOpenAPPOperation()||presenter.presenter.dataModel.taskBean.isSignByUrl()||presenter.presenter.dataModel.taskBean.isSignByQRCode()){
                        presenter.presenter.activity.setSignByOpenAppText(presenter.presenter.dataModel.taskBean.open_type_operation_request);
                        presenter.presenter.activity.showSignLayout();
                        presenter.presenter.activity.hideUploadLayout();
                        presenter.presenter.activity.hideUploadLayout();
                    }else {
                        presenter.presenter.activity.showUploadLayout();
                        presenter.presenter.activity.hideSignLayout();

                        // Within the upload branch, onTaskBeanUpdated is called last, after
                        // progress, errors, request text, upload slots, extra params and fail
                        // reason are already set.
                        presenter.presenter.activity.updateProgress(presenter.presenter.dataModel.taskBean);
                        presenter.presenter.activity.updateErrorLayout(presenter.presenter.dataModel.taskBean);
                        presenter.presenter.activity.setOperationRequestText(presenter.presenter.dataModel.taskBean.operation_request);

                        //截图数量，样例图片
                        presenter.presenter.activity.showUploadItems(presenter.presenter.dataModel.taskBean.screenshot_request_number, presenter.presenter.dataModel.taskBean.screenshot_samples);
                        presenter.presenter.activity.showExtraParams(presenter.presenter.dataModel.taskBean);
                        presenter.presenter.activity.updateFailReason(presenter.presenter.dataModel.taskBean);
                        presenter.presenter.activity.onTaskBeanUpdated(presenter.presenter.dataModel.taskBean);
                    }

            // Reached from both layout branches, so success is shown whichever layout was chosen.
            presenter.presenter.activity.showSuccessState();
        } else {
            //设置错误UI提示
            presenter.presenter.activity.showNetErrorState();
        }
    }
}

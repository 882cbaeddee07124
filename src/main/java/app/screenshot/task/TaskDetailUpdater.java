package app.screenshot.task;

/**
 * Runs on the main thread with the result string from fetchTaskDetail; only "200" fills the views.
 */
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
                    presenter.taskPresenter.activity.setAppLogo(presenter.taskPresenter.dataModel.taskBean.app_logo);

                    presenter.taskPresenter.activity.setTaskName(presenter.taskPresenter.dataModel.taskBean.name);

                    presenter.taskPresenter.activity.setRewards(presenter.taskPresenter.dataModel.taskBean.rewards);
                    // A timed-out task has its launched flag cleared before bindTaskStatus reads
                    // the bean, so the status shows from a fresh start.
                    if (presenter.taskPresenter.dataModel.taskBean.isTimeoutStatus()){
                        //超时后重置已启动应用的标记
                        presenter.taskPresenter.dataModel.taskBean.setHaveLaunchedApp(false);
                    }
                    presenter.taskPresenter.activity.bindTaskStatus(presenter.taskPresenter.dataModel.taskBean);

                    presenter.taskPresenter.activity.bindRewardInfo(presenter.taskPresenter.dataModel.taskBean);

                    if(presenter.taskPresenter.dataModel.taskBean.haveSignTask()){
                        presenter.taskPresenter.activity.showSignTaskReward(presenter.taskPresenter.dataModel.taskBean.total_reward);
                    }else {
                        presenter.taskPresenter.activity.hideSignTaskViews();
                    }
                    // Open-app, URL-sign and QR-sign tasks hide both the screenshot and upload
                    // sections; every other type uses screenshot mode.
                    if (presenter.taskPresenter.dataModel.taskBean.isOpenAPPOperation()||presenter.taskPresenter.dataModel.taskBean.isSignByUrl()||presenter.taskPresenter.dataModel.taskBean.isSignByQRCode()){
                        presenter.taskPresenter.activity.setOpenTypeOperationRequest(presenter.taskPresenter.dataModel.taskBean.open_type_operation_request);
                        presenter.taskPresenter.activity.showOpenAppMode();
                        presenter.taskPresenter.activity.hideScreenshotSection();
                        presenter.taskPresenter.activity.hideUploadSection();
                    }else {
                        presenter.taskPresenter.activity.showScreenshotMode();
                        presenter.taskPresenter.activity.hideOpenAppSection();

                        presenter.taskPresenter.activity.bindTaskHeader(presenter.taskPresenter.dataModel.taskBean);
                        presenter.taskPresenter.activity.bindLaunchButton(presenter.taskPresenter.dataModel.taskBean);
                        presenter.taskPresenter.activity.setOperationRequest(presenter.taskPresenter.dataModel.taskBean.operation_request);

                        //截图数量，样例图片
                        presenter.taskPresenter.activity.setScreenshotSamples(presenter.taskPresenter.dataModel.taskBean.screenshot_request_number, presenter.taskPresenter.dataModel.taskBean.screenshot_samples);
                        presenter.taskPresenter.activity.bindUploadButton(presenter.taskPresenter.dataModel.taskBean);
                        presenter.taskPresenter.activity.bindLaunchTips(presenter.taskPresenter.dataModel.taskBean);
                        presenter.taskPresenter.activity.bindServiceViews(presenter.taskPresenter.dataModel.taskBean);
                    }

            // The content is shown only after every view above is bound.
            presenter.taskPresenter.activity.showContent();
        } else {
            //设置错误UI提示
            presenter.taskPresenter.activity.showLoadError();
        }
    }
}

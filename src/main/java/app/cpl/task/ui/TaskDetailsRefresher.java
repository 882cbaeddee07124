package app.cpl.task.ui;

import ui.toast.StringUtil;

/**
 * Runnable that fills the task details screen from the loaded task bean once the load result code
 * is known.
 */
public class TaskDetailsRefresher implements Runnable {
    public final PostStringRunnable presenter;
    public final String resultCode;

    public TaskDetailsRefresher(PostStringRunnable parent, String resultCode) {
        this.presenter = parent;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        // Only the code "200" counts as success; any other code, including null, shows the network
        // error state instead.
        if ("200".equals(resultCode)) {
            TaskDetailsPresenter tdp = presenter.detailsPresenter;
            tdp.activity.loadAppIcon(tdp.model.taskBean.app_logo);
            tdp.activity.setName(tdp.model.taskBean.name);
            tdp.activity.setTitleText(tdp.model.taskBean.title);
            tdp.activity.setRewards(tdp.model.taskBean.rewards);
            tdp.activity.showAppScreenshots(tdp.model.taskBean.introduce_pictures);

            tdp.activity.updateTaskRemain(tdp.model.taskBean);
            tdp.activity.setOperationText(tdp.model.taskBean.operation_request);
            tdp.activity.updateAccountInfo(tdp.model.taskBean);
            tdp.activity.updateMiddleHint(tdp.model.taskBean);

            // The high reward dialog is offered before the reward list is chosen, independent of
            // that choice.
            tdp.activity.showHighRewardDialog(tdp.model.taskBean.new_reward_bean);
            // the high reward list is shown only with high back info, a high reward and no first top-up yet
            if (StringUtil.isEmpty(tdp.model.taskBean.high_back_info)
                    || tdp.model.taskBean.high_reward == null
                    || tdp.model.taskBean.haveFirstTopUp()) {
                tdp.activity.showNormalRewardList(tdp.model.taskBean.normal_reward);
            } else {
                tdp.activity.showHighRewardList(tdp.model.taskBean.high_reward);
            }

            tdp.activity.updateRankSection(tdp.model.taskBean);
            // The guide is scheduled after the sections it points at have been bound, and the
            // success state is shown last.
            tdp.activity.scheduleGuide();


            tdp.activity.updateRewardLayout(tdp.model.taskBean);
            tdp.activity.bindDownloadButton(tdp.model.taskBean);
            tdp.activity.updateCombinedDownloadSection(tdp.model.taskBean);
            tdp.activity.showSuccess();
        } else {
            presenter.detailsPresenter.activity.showNetError();
        }
    }
}

/*
 * Applies the result of a task-details load to the screen. With code "200" it copies each part of
 * the presenter's loaded task into the activity and then switches the activity to its success
 * state. Any other code, null included, shows the network error state.
 */
package app.cpl.task.ui;

import ui.toast.StringUtil;

public class TaskDetailsRefresher implements Runnable {
    public final PostStringRunnable presenter;
    public final String resultCode;

    public TaskDetailsRefresher(PostStringRunnable parent, String resultCode) {
        this.presenter = parent;
        this.resultCode = resultCode;
    }

    @Override
    public void run() {
        if ("200".equals(resultCode)) {
            // The presenter is reached through the runnable that created this object, and the
            // loaded task lives in its model.
            TaskDetailsPresenter tdp = presenter.owner;
            tdp.activity.loadAppIcon(tdp.model.task.app_logo);
            tdp.activity.setName(tdp.model.task.name);
            tdp.activity.setTitleText(tdp.model.task.title);
            tdp.activity.setRewards(tdp.model.task.rewards);
            tdp.activity.showAppScreenshots(tdp.model.task.introduce_pictures);

            tdp.activity.updateTaskRemain(tdp.model.task);
            tdp.activity.setOperationText(tdp.model.task.operation_request);
            tdp.activity.updateAccountInfo(tdp.model.task);
            tdp.activity.updateMiddleHint(tdp.model.task);

            // The high reward dialog gets its data before the reward list is chosen.
            tdp.activity.showHighRewardDialog(tdp.model.task.new_reward_bean);
            // the high reward list is shown only with high back info, a high reward and no first top-up yet
            if (StringUtil.isEmpty(tdp.model.task.high_back_info)
                    || tdp.model.task.high_reward == null
                    || tdp.model.task.haveFirstTopUp()) {
                // Example: the task has high back info and a high reward, but a first top-up has
                // already happened, so the normal list is shown.
                tdp.activity.showNormalRewardList(tdp.model.task.normal_reward);
            } else {
                tdp.activity.showHighRewardList(tdp.model.task.high_reward);
            }

            tdp.activity.updateRankSection(tdp.model.task);
            tdp.activity.scheduleGuide();


            tdp.activity.updateRewardLayout(tdp.model.task);
            tdp.activity.bindDownloadButton(tdp.model.task);
            tdp.activity.updateCombinedDownloadSection(tdp.model.task);
            // Called last, so the success state appears only after every section is filled.
            tdp.activity.showSuccess();
        } else {
            // This path reads no task fields.
            presenter.owner.activity.showNetError();
        }
    }
}

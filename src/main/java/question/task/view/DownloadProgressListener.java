/*
 * Task-action callbacks for one item view's download button. On launch it opens the app, marks the
 * item as launched and reports it. For a filling task whose submit button is still running, it
 * also toasts how many seconds to play and refreshes the button.
 */
package question.task.view;

import app.core.ApiClient;
import app.download.chunk.DownloadClickHandler;
import app.util.StringUtils;

public class DownloadProgressListener implements DownloadClickHandler.TaskActionListener {

    public final QuestionTaskItemView fragment;

    public DownloadProgressListener(QuestionTaskItemView fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handleUninstalled() {
        return false;
    }

    @Override
    public boolean verifyLaunch() {
        DownloadClickHandler.openApp(fragment.getActivity(), fragment.downloadHelper, "qget");
        fragment.getTaskItem().setHaveLaunchedApp(true);
        ApiClient.reportLaunch(fragment.fillingSubmitButton, fragment.getTaskItem());
        // The null check runs before running is read, so a missing submit button just skips the
        // toast.
        if (fragment.getTaskItem().isFillingTask && fragment.fillingSubmitButton != null
                && fragment.fillingSubmitButton.running) {
            ApiClient.showToast(StringUtils.toBuilder("请先试玩")
                    .append(fragment.getTaskItem().submitDelayTime)
                    .append("秒应用再提交答案").toString());
            fragment.updateDownloadButton();
        }
        // True is returned whether or not the countdown toast was shown.
        return true;
    }

    @Override
    public boolean handleNeedRob() {
        ApiClient.getPreferences().edit().putBoolean("question_task_guide_task_manage_activity", true).apply();
        // The guide flag above is saved on every path. Only starting a grab returns true;
        // refreshing the answer and maybe showing the install guide both return false.
        if (fragment.getTaskItem().needRob()) {
            fragment.startGrabTask();
            return true;
        }
        QuestionTaskItemView.refreshRightAnswerOf(fragment);
        // An overlay already showing is left as it is, instead of stacking the install guide on
        // it.
        if (QuestionTaskItemView.isHighlightVisible(fragment)) {
            return false;
        }
        fragment.showInstallGuide();
        return false;
    }
}

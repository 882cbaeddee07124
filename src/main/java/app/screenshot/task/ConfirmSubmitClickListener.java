/*
 * Handles the confirm button of a submit dialog on the task details screen: it closes the dialog,
 * shows the presenter's loading dialog, then queues an UploadTaskRunnable on the app runtime's
 * executor. The game, order, mobile, player and account values are captured when the listener is
 * built and passed to the runnable unchanged.
 */
package app.screenshot.task;

import android.view.View;

import app.dialog.CommonDialog;
import com.obrevel.sdk.screenshot_task.ScreenshotTaskDetailsActivity;
import app.core.AppRuntime;
import app.core.ApiClient;

public class ConfirmSubmitClickListener implements View.OnClickListener {
    public final ScreenshotTaskDetailsActivity activity;
    public final CommonDialog dialog;
    public final String gameId;
    public final String gameOrderNumber;
    public final String mobile;
    public final String playerName;
    public final String gameAccount;

    public ConfirmSubmitClickListener(ScreenshotTaskDetailsActivity activity, CommonDialog dialog,
                                      String gameId, String gameOrderNumber, String mobile,
                                      String playerName, String gameAccount) {
        this.activity = activity;
        this.dialog = dialog;
        this.gameId = gameId;
        this.gameOrderNumber = gameOrderNumber;
        this.mobile = mobile;
        this.playerName = playerName;
        this.gameAccount = gameAccount;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ScreenshotTaskDetailsPresenter taskPresenter =
                activity.presenter;
        // Shown on the UI thread before the upload is queued, since UploadTaskRunnable then runs
        // on the executor's thread instead of this one.
        taskPresenter.activity.showLoadingDialog();
        ((AppRuntime) ApiClient.instance)
                .getExecutor().execute(new UploadTaskRunnable(taskPresenter, gameId, gameOrderNumber, mobile, playerName, gameAccount));
    }
}

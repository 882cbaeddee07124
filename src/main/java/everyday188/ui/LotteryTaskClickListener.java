/*
 * Click handler that claims the panel bean's task: it shows loading, then runs a ReceiveTask on
 * the executor with the controller, the task id and a WithdrawResultAdapter. The adapter keeps
 * this listener, so on success the result plays on lotteryView and on failure the dialog is
 * dismissed.
 */
package everyday188.ui;

import android.app.AlertDialog;
import android.view.View;

import com.obrevel.sdk.everyday_188.SudokuLotteryView;

import app.core.ApiClient;
import app.core.AppRuntime;

public class LotteryTaskClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final SudokuLotteryView lotteryView;
    public final SudokuDialogClickListener panel;

    public LotteryTaskClickListener(SudokuDialogClickListener panel, SudokuLotteryView lotteryView, AlertDialog dialog) {
        this.panel = panel;
        this.lotteryView = lotteryView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Everyday188Controller controller = panel.activity.presenter;
        String taskId = panel.bean.task_id;
        // The adapter is built per click, so each request carries its own result handler.
        WithdrawResultAdapter resultAdapter = new WithdrawResultAdapter(this);
        ApiClient.showLoading(controller.activity);
        ((AppRuntime) ApiClient.instance).getExecutor()
                .execute(new ReceiveTask(controller, taskId, resultAdapter));
    }
}

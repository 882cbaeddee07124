/*
 * Success callback for a withdraw-lottery request. It closes the task dialog reached through the
 * adapter, then builds a new AlertDialog on the panel's activity. That dialog shows the bean's
 * reward text and has a button that dismisses it.
 */
package everyday188.ui;

import android.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrevel.sdk.R;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.OnResultAdapter;

import org.json.JSONObject;

public class WithdrawResultCallback extends OnResultAdapter {
     public final WithdrawResultAdapter adapter;
     public final WithdrawLotteryResultBean result;

    public WithdrawResultCallback(WithdrawResultAdapter adapter, WithdrawLotteryResultBean bean) {
        this.adapter = adapter;
        result = bean;
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Closing the task dialog first keeps the two dialogs from showing at once.
        adapter.taskListener.dialog.dismiss();

        final AlertDialog alertDailog = new AlertDialog.Builder(adapter.taskListener.panel.activity).create();
        alertDailog.show();

        final WindowManager.LayoutParams params = alertDailog.getWindow().getAttributes();
        // dimAmount runs from 0 for no dimming to 1 for fully dark, so 0.8 darkens the screen
        // behind the dialog strongly.
        params.dimAmount = 0.8f;
        alertDailog.getWindow().setAttributes(params);

        final View dialogView = View.inflate(adapter.taskListener.panel.activity,
                R.layout.obrevel_withdraw_lottery_result_dialog_transfer_out_to_wx_activity2, null);
        final TextView rewardTextView = dialogView.findViewById(R.id.tv_reward);
        rewardTextView.setText(result.reward);

        dialogView.findViewById(R.id.btn).setOnClickListener(new DialogDismissClickListener(this, alertDailog));
        alertDailog.setContentView(dialogView);
    }
}

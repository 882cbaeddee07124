/*
 * Dismisses the activity's dialog, opens the system usage access settings screen, then toasts a
 * prompt to allow it.
 */
package question.task.view;

import android.content.Intent;
import android.view.View;

import com.obrevel.sdk.question_task.QuestionTaskDetailActivity;

import app.core.ApiClient;

public class UsageAccessClickListener implements View.OnClickListener {

    public final QuestionTaskDetailActivity activity;

    public UsageAccessClickListener(QuestionTaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
        Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // CLEAR_TASK only takes effect together with NEW_TASK. The settings screen starts in a
        // fresh task, and any activities already in that task are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        ApiClient.showToast("请勾选允许读取使用情况");
    }
}

/*
 * Runs when a lottery withdraw request finishes and always hides the loading indicator first. On
 * success with a live activity, it refreshes the controller and shows a RewardDialog with the
 * reward, the balance and a red-packet label picked from the task's extra code. Otherwise it shows
 * the response message as a toast.
 */
package everyday188.ui;

import app.core.ApiClient;
import ui.toast.StringUtil;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

public class WithdrawResultTask implements Runnable{
     public final LotteryTaskRunnable task;
     public final HttpResponseBean response;

    public WithdrawResultTask(LotteryTaskRunnable task, HttpResponseBean resp) {
        this.task = task;
        response = resp;
    }

    @Override
    public void run() {
        ApiClient.hideLoading();
        Everyday188Controller controller=task.presenter;
        // A destroyed activity also takes the toast branch, even when the response succeeded.
        if (response.success()&&!StringUtil.isActivityDestroyed(controller.activity)){
            System.currentTimeMillis();
            controller.refresh( false);
            WithdrawLotteryResultBean dataBean=(WithdrawLotteryResultBean) response.getDataBean();
            // Extra "2" gives the limited-time label, "3" the red-packet-rain label and "4" the
            // lucky-draw label. Any other value, null included, keeps this task red-packet label.
            String typeText="任务红包";
            if("2".equals(task.extra)){
                typeText="限时红包";
            }else if("3".equals(task.extra)){
                typeText="红包雨红包";
            }else if("4".equals(task.extra)){
                typeText="拼手气红包";
            }
            RewardDialog dialog=new RewardDialog(controller.activity);
            dialog.typeText.setText(typeText);
            dialog.setRewardText(dataBean.reward).showBalance(dataBean.balance).attachOwner(controller).show();
        }else {
            ApiClient.showToast(response.getMsg());
        }
    }
}

/*
 * Reads the response Bundle for a submitted answer and updates the question view. The "code"
 * string picks the branch. For 200, a valid price in detail moves on to the next question, and
 * otherwise the reward dialog is shown. 401, 405 and 406 show the wrong-answer dialog, 404 and 409
 * a failure dialog, and 407 a timeout dialog. 800 gives a network toast, and any other code a
 * toast with msg. Any exception is printed and leaves the view unchanged.
 */
package question.task.view;

import android.os.Bundle;

import com.obrevel.sdk.download.FillingQuestionBean;
import com.obrevel.sdk.download.QuestionBean;
import com.obrevel.sdk.question_task.QTaskRespBean;

import org.json.JSONObject;

import app.core.ApiClient;
import ui.toast.StringUtil;

/**
 * 处理答题请求返回的Bundle：按code继续下一题、提示答案错误、显示结果弹窗或提示错误
 */

public class AnswerResponseRunnable implements Runnable {
    public final OwnerHolder owner;
    public final Bundle bundle;
    /**
     * Source of pending_reward and stages for the reward dialogs.
     */
    public final QTaskRespBean bean;
    /**
     * Only passed on to the reward dialogs; the choice between the filling and question lists
     * reads the task item's own flag instead.
     */
    public final boolean isFillingTask;
    /**
     * Passed through only on the success path; the failure dialogs pass false.
     */
    public final boolean isNoRemain;
    /**
     * Tip for the success reward dialog; the failure dialogs get null.
     */
    public final String rewardTip;

    public AnswerResponseRunnable(OwnerHolder item, Bundle bundle, QTaskRespBean bean, boolean isFillingTask, boolean isNoRemain, String rewardTip) {
        this.owner = item;
        this.bundle = bundle;
        this.bean = bean;
        this.isFillingTask = isFillingTask;
        this.isNoRemain = isNoRemain;
        this.rewardTip = rewardTip;
    }

    @Override
    public void run() {
        try {
            // A missing or non-numeric code makes Integer.valueOf throw NumberFormatException,
            // which the catch absorbs, so nothing is shown.
            int status = Integer.valueOf(bundle.getString("code"));
            switch (status) {
                case 200:
                    String detail = bundle.getString("detail");
                    // detail must be a JSON object string, or the JSONObject constructor throws
                    // and the catch takes over.
                    JSONObject detailObj = new JSONObject(detail);
                    String price = detailObj.optString("price");
                    // A valid price means more questions follow. The index is advanced first, so
                    // the progress display and the question fetched both use the new value.
                    if (StringUtil.isValidPrice(price)) {
                        // 答案正确继续任务
                        owner.owner.getTaskItem().currentQuestion++;
                        if (owner.owner.getTaskItem().isFillingTask) {
                            // 填空题
                            QuestionTaskItemView.showQuestionProgressOf(owner.owner, owner.owner.getTaskItem().filling_questions.size(),
                                    owner.owner.getTaskItem().currentQuestion);
                            // After the increment the index must still fall inside
                            // filling_questions; for example, with 3 entries it may be at most 2
                            // here, or get throws.
                            FillingQuestionBean currentQuestion = owner.owner.getTaskItem().filling_questions.get(owner.owner.getTaskItem().currentQuestion);
                            QuestionTaskItemView.showFillingQuestionOf(owner.owner, currentQuestion);
                        } else {
                            // 问答题
                            QuestionTaskItemView.showQuestionProgressOf(owner.owner, owner.owner.getTaskItem().questions.size(),
                                    owner.owner.getTaskItem().currentQuestion);
                            // Same rule for questions: the advanced index must be below
                            // questions.size().
                            QuestionBean currentQuestion = owner.owner.getTaskItem().questions.get(owner.owner.getTaskItem().currentQuestion);
                            QuestionTaskItemView.showQuestionOf(owner.owner, currentQuestion);
                        }

                    } else {
                        // 答案正确任务结束
                        QuestionTaskItemView.showRewardDialogOf(owner.owner, "恭喜获得快速奖励", bean.pending_reward,
                                bean.stages, isFillingTask, isNoRemain, rewardTip);
                    }
                    break;
                case 401:
                case 405:
                case 406:
                    // 答案错误
                    String rspDetail = bundle.getString("detail");
                    JSONObject obj = new JSONObject(rspDetail);
                    String leftQty = obj.optString("qa_left_qty");

                    // optString does not throw when qa_left_qty is absent, so the dialog still
                    // opens.
                    QuestionTaskItemView.showWrongAnswerDialogOf(owner.owner, owner.owner.getTaskItem().name,
                            "亲爱的，您提交的答案不正确", obj.optString("qa_left_qty"));
                    break;
                // Codes 409 and 404 show the same failure dialog, with an empty reward, isNoRemain
                // forced to false and no tip.
                case 409:
                    QuestionTaskItemView.showRewardDialogOf(owner.owner, "答题失败,无法获取奖励", "", bean.stages,
                            isFillingTask, false, null);
                    break;
                case 404:
                    QuestionTaskItemView.showRewardDialogOf(owner.owner, "答题失败,无法获取奖励", "", bean.stages,
                            isFillingTask, false, null);
                    break;
                case 407:
                    QuestionTaskItemView.showMessageDialogOf(owner.owner,"该任务已超时");
                    break;
                // 800 is treated as a network failure, with a long toast and no dialog.
                case 800:
                    ApiClient.showLongToast("网络异常，稍后重试!");
                    break;
                default:
                    // Unknown codes show the raw code and the bundle's msg to the user.
                    ApiClient.showLongToast("code: " + status + "   " + bundle.getString("msg"));
                    break;
            }
        } catch (Exception e) {
            // Failures, including JSON errors, only print the stack trace; no dialog or toast
            // appears.
            e.printStackTrace();
        }
    }
}

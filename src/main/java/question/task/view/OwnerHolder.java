/*
 * Reports the user's answer to a question task and hands the outcome to the main thread. The
 * request is built from the owner's task item and sends either the current filling question's id
 * with the typed answer or one qid/aid pair. From the reply it copies code, msg and the whole body
 * into a Bundle, reads the VIP, to_cpl and entryBean fields, optionally parses a timeline into
 * stages, and posts everything in an AnswerResponseRunnable on the main handler.
 */
package question.task.view;

import android.os.Bundle;

import com.obrevel.sdk.download.Stage;
import com.obrevel.sdk.question_task.QTaskRespBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.AppRuntime;
import app.core.ApiClient;

public class OwnerHolder implements Runnable {
    public final QuestionTaskItemView owner;
    public final String fillingAnswer;
    /**
     * questionId and answerId are sent only for tasks that are not filling tasks; filling tasks
     * send fillingAnswer instead.
     */
    public final int questionId;
    public final int answerId;

    public OwnerHolder(QuestionTaskItemView owner, String fillingAnswer, int qid, int aid) {
        this.owner = owner;
        this.fillingAnswer = fillingAnswer;
        this.questionId = qid;
        this.answerId = aid;
    }

    @Override
    public void run() {
        JSONObject resp;
        boolean isVip;
        boolean toCpl;
        String entryBean;
        Bundle respBundle;
        QTaskRespBean taskRespBean = null;
        try {
            Map<String, String> params = new HashMap<>();
            params.put("task_id", owner.getTaskItem().id);
            params.put("passcode", ApiClient.passcode(owner.getTaskItem().id));
            params.put("type", "qget");
            params.put("status", "3");
            if(owner.getTaskItem().isFillingTask){
                // currentQuestion indexes filling_questions, so an index out of range throws and
                // ends in the failure toast below.
                params.put("fillingTaskId", owner.getTaskItem().filling_questions.get(owner.getTaskItem().currentQuestion).id);
                params.put("fillingTaskAnswer", fillingAnswer);
            }else{
                JSONArray qaArray = new JSONArray();
                JSONObject qa = new JSONObject();
                qa.put("qid", questionId);
                qa.put("aid", answerId);
                qaArray.put(qa);
                // For example qid 5 and aid 12 are sent as the string [{"qid":5,"aid":12}].
                params.put("qa", qaArray.toString());
            }
            String url = ApiClient.getBaseUrl() + "/app/channel/qTaskReport";
            resp = ApiClient.post(url, params);
            isVip = resp.optBoolean("isVip");
            toCpl = resp.optBoolean("to_cpl");
            entryBean = resp.optString("entryBean");
            respBundle = new Bundle();
            // getString throws when code is missing, which abandons the whole report; msg uses
            // optString and falls back to an empty string.
            respBundle.putString("code", resp.getString("code"));
            respBundle.putString("msg", resp.optString("msg"));
            respBundle.putString("detail", resp.toString());
            // The timeline block is optional; a missing or malformed one leaves the bean null.
            try {
                JSONObject other = resp.getJSONObject("other");
                JSONObject timeline = other.getJSONObject("timeline");
                String pendingReward = timeline.getString("pending_reward");
                String data = timeline.getString("data");
                List<Stage> stages = new Gson().fromJson(data, new TypeToken<List<Stage>>() {
                }.getType());
                taskRespBean = new QTaskRespBean(0, pendingReward, stages);
            } catch (Exception e) {
            }
            ApiClient.init();
            AppRuntime ruController = (AppRuntime) ApiClient.instance;
            ruController.getMainHandler().post(new AnswerResponseRunnable(this, respBundle, taskRespBean, isVip, toCpl, entryBean));
        } catch (Exception e) {
            // Any network, JSON or cast failure ends here with a toast, and nothing is posted to
            // the main thread.
            ApiClient.showToast("操作失败");
        }
    }
}

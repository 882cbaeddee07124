/*
 * Fetches a task's feedback data and uploads a filled-in feedback form with screenshots.
 * loadFeedback stores the returned bean in the public field only on success, and uploadFeedback
 * reads that bean's id, so a successful load has to come first. The upload outcome is handed back
 * as a Bundle holding a success flag and a message to show the user.
 */
package app.cpl.task.ui;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.CplFeedbackBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.core.json.RequestParams;
import app.core.ApiClient;
import app.screenshot.task.RequestSigner;

public class FeedbackRepository {

    /**
     * Set only by a successful loadFeedback call and left unchanged on failure.
     */
    public CplFeedbackBean feedbackBean;

    /**
     * 加载反馈信息，成功时保存返回的数据
     * @param taskId task id
     * @return HttpResponseBean
     */
    public HttpResponseBean loadFeedback(String taskId) {
        Map<String, String> params = new HashMap<>();
        RequestParams request = new RequestParams();
        request.put("id", taskId);
        // The task id is wrapped in a RequestParams object, and that object's string form is sent
        // as the single "param" field.
        params.put("param", request.toString());
        HttpResponseBean response = ApiClient.request(
                "/app/channel/cplFeedback", params, CplFeedbackBean.class);
        if (response.success()) {
            feedbackBean = (CplFeedbackBean) response.getDataBean();
        }
        return response;
    }

    /**
     * 上传反馈，依赖loadFeedback写入的feedbackBean
     * @param fileHeaders 文件头
     * @param gameAccount 游戏账号
     * @param reason reason数字
     * @param reasonDescription 补充说明
     * @return 包含结果和msg的Bundle
     */
    public Bundle uploadFeedback(Map<String, String> fileHeaders, String gameAccount,
                                                int reason, String reasonDescription) {
        Bundle bundle = new Bundle();
        // The same returned map is sent as the multipart files and, after a successful upload,
        // passed to deleteFiles.
        Map headers = RequestSigner.compressScreenshots(fileHeaders);

        Map<String, String> params = new HashMap<>();
        // Precondition: feedbackBean must already hold a loaded bean.
        params.put("id", feedbackBean.id);
        params.put("game_account", gameAccount);
        // The reason number is sent as its decimal text, for example 3 becomes "3".
        params.put("reason", reason + "");
        params.put("more_info", reasonDescription);

        String url = ApiClient.getBaseUrl() + "/app/channel/uploadCplFeedback";
        JSONObject json = ApiClient.postMultipart(url, params, headers);

        String message;
        // A null response is reported with a fixed upload-timeout message, and ISSUCCESS is not
        // set.
        if (json != null) {
            // Only the exact code string "200" counts as success, and a missing code reads as an
            // empty string.
            if ("200".equals(json.optString("code"))) {
                bundle.putBoolean("ISSUCCESS", true);
                RequestSigner.deleteFiles(headers);
            }
            message = json.optString("msg");
        } else {
            message = "上传超时,请确认网速正常";
        }
        bundle.putString("msg", message);
        return bundle;
    }
}

/*
 * Request helpers for the everyday-188 channel endpoints. Each method puts its arguments into a
 * RequestParams object, sends its string form as the single "param" field through
 * ApiClient.request, and returns the HttpResponseBean for the caller to check. Only
 * loadEverydayModel keeps state: it caches the parsed model and clears one task section when the
 * runtime config asks for it.
 */
package everyday188.ui;

import app.sdk.core.json.RequestParams;
import app.core.ApiClient;
import app.core.AppRuntime;
import com.obrevel.sdk.everyday_188.DialogBean;
import com.obrevel.sdk.everyday_188.Everyday188ModelBean;
import com.obrevel.sdk.everyday_188.WithdrawLotteryResultBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

public class Everyday188Api {

    /**
     * Set only by a successful loadEverydayModel, so it stays null until then and keeps the last
     * good model if a later load fails.
     */
    public Everyday188ModelBean model;
    public HttpResponseBean withdrawLottery(String lotteryId) {
        final Map<String, String> params = new HashMap<>();
        final RequestParams requestParams = new RequestParams();
        requestParams.put("id", lotteryId);

        // The endpoints expect every argument serialized into this one "param" entry rather than
        // sent as separate fields.
        params.put("param", requestParams.toString());
        return ApiClient.request("/app/channel/everyday188withdrawLottery", params, WithdrawLotteryResultBean.class);
    }

    public HttpResponseBean loadEverydayModel() {
        final Map<String, String> params = new HashMap<>();
        final RequestParams requestParams = new RequestParams();

        params.put("param", requestParams.toString());
        final HttpResponseBean responseBean = ApiClient.request("/app/channel/everyday188Gain", params, Everyday188ModelBean.class);
        if (responseBean.success()) {
            model = (Everyday188ModelBean) responseBean.getDataBean();
            // A disable-section value of 1 nulls the answer task list and 2 nulls the CPL list;
            // any other value keeps both. The cached model itself is changed, so later readers see
            // the trimmed lists.
            if (((AppRuntime) ApiClient.instance).getDisableSection() == 1) {
                model.answerTaskList = null;
            } else if (((AppRuntime) ApiClient.instance).getDisableSection() == 2) {
                model.cplList = null;
            }
        }
        return responseBean;
    }

    public HttpResponseBean claimReward(String pkgId, String position) {
        final Map<String, String> params = new HashMap<>();
        final RequestParams requestParams = new RequestParams();
        requestParams.put("id", pkgId);
        requestParams.put("type", position);
        params.put("param", requestParams.toString());
        return ApiClient.request("/app/channel/everyday188GainReward", params, WithdrawLotteryResultBean.class);
    }

    public HttpResponseBean loadTasks() {
        final Map<String, String> params = new HashMap<>();
        final RequestParams requestParams = new RequestParams();

        params.put("param", requestParams.toString());
        final HttpResponseBean responseBean = ApiClient.request("/app/channel/everyday188GainTask", params, DialogBean.class);
        return responseBean;
    }
}

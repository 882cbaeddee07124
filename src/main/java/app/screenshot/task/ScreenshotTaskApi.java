/*
 * Wraps the task endpoints: fetching a task's detail, reporting an error, uploading screenshots
 * with game details, and abandoning a task. fetchTaskDetail stores the parsed bean in taskBean,
 * and reportError and uploadTask then read task_id from it, so the fetch must succeed first. Each
 * call blocks on ApiClient, and the methods that return a Bundle report through the keys ISSUCCESS
 * and msg.
 */
package app.screenshot.task;

import android.os.Bundle;

import com.obrevel.sdk.cpl_task.ScreenshotTaskBean;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.download.Stage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.ApiClient;

public class ScreenshotTaskApi {
    /**
     * Null until fetchTaskDetail parses a response; while it is null, reportError and uploadTask
     * throw NullPointerException.
     */
    public ScreenshotTaskBean taskBean;
    public Gson gson=new Gson();

    /**
     * Returns "200" once the body has been parsed, or null if anything threw, including a null or
     * malformed response.
     */
    public String fetchTaskDetail(String taskId,String isTcpLogin){
        final Map<String,String> paramsMap=new HashMap(11);
        paramsMap.put("id",taskId);
        // The second argument is sent as reUpload.
        paramsMap.put("reUpload",isTcpLogin);
        try {
            JSONObject globalResponse= ApiClient.post(
                    ApiClient.getBaseUrl() + "/app/channel/pTaskDetail", paramsMap);
            // org.json's getJSONObject throws JSONException when "data" is absent or not an
            // object, so that case also returns null.
            JSONObject dataObj = globalResponse.getJSONObject("data");
            if(dataObj!=null) {
                this.taskBean = gson.fromJson(dataObj.toString(), ScreenshotTaskBean.class);
                // Builds the download bean from the fetched id, app name, package and URL so it
                // matches the new taskBean.
                taskBean.downloadTaskBean=new DownloadTaskBean(taskBean.task_id,taskBean.app_name,taskBean.package_name,taskBean.app_url);
            }
            return "200";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The bundle always holds "msg": the server's msg when code is not "200", otherwise "fail".
     * "ISSUCCESS" is put only on code "200"; a null response leaves it unset, and getBoolean then
     * reads false.
     */
    public Bundle reportError(final String errorMsg) {
        Bundle resultBundle=new Bundle();
        String msg="fail";
        {
            Map<String,String> params=new HashMap<>();
            params.put("task_id",taskBean.task_id);
            params.put("error",errorMsg);
            JSONObject globalResponse = ApiClient.post(ApiClient.getBaseUrl() +
                            "/app/channel/errorReport"
                    , params);
            if (globalResponse != null) {
                String code = globalResponse.optString("code");
                if (!code.equals("200")) {
                    msg=globalResponse.optString("msg");
                }else{
                    resultBundle.putBoolean("ISSUCCESS",true);
                    // The held bean is marked as reported only after the server accepts the
                    // report.
                    taskBean.error_reported=true;
                }
            }
            resultBundle.putString("msg",msg);
        }
        return resultBundle;
    }


    /**
     * fileParams are compressed into headerParams, which are sent as the multipart files next to
     * six form fields. On code "200" the bundle also carries timeline, isVip, reward and
     * entryBean.
     */
    public Bundle uploadTask(final Map<String,String> fileParams, final String gameAccount, final String gameId, final String gameOrderNumber,
                             final String mobile, final String name) {
        Bundle resultBundle=new Bundle();
        String msg="fail";
        {
            final Map<String,String> headerParams= RequestSigner.compressScreenshots(fileParams);
            Map<String,String> formParams=new HashMap<>();
            formParams.put("task_id",taskBean.task_id);
            formParams.put("gameAccount",gameAccount);
            formParams.put("gameID",gameId);
            formParams.put("gameOrderNumber",gameOrderNumber);
            formParams.put("mobile",mobile);
            formParams.put("name",name);
            JSONObject globalResponse=
                    ApiClient.postMultipart(ApiClient.getBaseUrl() +
                            "/app/channel/pTaskUpload", formParams,headerParams);

            if(globalResponse!=null) {
                String code = globalResponse.optString("code");
                if (!code.equals("200")) {
                    msg = globalResponse.optString("msg");
                }else {
                    resultBundle.putBoolean("ISSUCCESS", true);

                    String timelineJSON = globalResponse.optString("timeline");
                    Type type = new TypeToken<ArrayList<Stage>>() {
                    }.getType();

                    // "timeline" is taken as a string and parsed as a JSON array of Stage; an
                    // empty string parses to null.
                    ArrayList<Stage> timeline=gson.fromJson(timelineJSON, type);
                    resultBundle.putParcelableArrayList("timeline",timeline);
                    // The compressed files are deleted only on this success path; other outcomes
                    // leave them in place.
                    RequestSigner.deleteFiles(headerParams);
                    // optBoolean and optString fall back to false and "" when a key is missing.
                    resultBundle.putBoolean("isVip",globalResponse.optBoolean("isVip"));
                    resultBundle.putString("reward",globalResponse.optString("reward"));
                    resultBundle.putString("entryBean",globalResponse.optString("entryBean"));

                    msg="上传超时,请确认网速正常";
                }
            }
            resultBundle.putString("msg",msg);
        }
        return resultBundle;
    }

    /**
     * Returns the same keys as reportError but needs no prior fetch, since it uses only the given
     * id. For example, code "500" with msg "busy" gives msg "busy" and no ISSUCCESS.
     */
    public Bundle abandonTask(final String taskId) {
        Bundle resultBundle=new Bundle();
        {
            String msg="fail";
            Map<String,String> params=new HashMap<>();
            params.put("id",taskId);
            JSONObject object= ApiClient.post(ApiClient.getBaseUrl() + "/app/channel/abandon",params);
            if(object!=null){
                String code=object.optString("code");
                if(!code.equals("200")){
                    msg=object.optString("msg");
                }else {
                    resultBundle.putBoolean("ISSUCCESS",true);
                }

            }
            resultBundle.putString("msg",msg);
        }
        return resultBundle;
    }
}

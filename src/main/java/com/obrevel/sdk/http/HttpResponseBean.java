/*
 * Parses a server response envelope into code, msg and three data strings, and when code is "200"
 * deserializes the data string into dataBean with Gson. The fields start null, so processData must
 * run before the getters or success() are meaningful. Text that is not valid JSON is passed
 * through ResponseDecoder.decode and parsed again.
 */
package com.obrevel.sdk.http;

import app.core.ApiClient;
import app.core.AppRuntime;
import sdkcore.internal.lib.codec.impl.ResponseDecoder;
import ui.toast.StringUtil;

import android.util.Log;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原始字符串
 * {"code":200,"data":"","data2":[],"msg":"Secret_key错误","data3":0}
 */
public class HttpResponseBean<T> {

    public String originalString;
    /**
     * code : 200
     * data : {}
     * data2 : []
     * msg : "Secret_key错误"
     * data3 : 0
     */

    public String code;
    public String data;
    public String data2;
    public String msg;
    public String data3;

    public T dataBean;

    public T getDataBean() {
        return dataBean;
    }

    /**
     * If the decoded text still fails to parse, the JSONException is rethrown unchecked through
     * sneakyThrow. A Gson failure on data sets code to "500", so success() then reports false; the
     * stack trace is logged only in debug mode.
     */
    public void processData(String json, Class<T> clazz) {
        try {
            JSONObject object;
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                json = ResponseDecoder.decode(json);
                object = new JSONObject(json);
            }
            // Keeps the decoded text when decoding was needed, so toString returns parseable JSON.
            originalString = json;
            // optString yields an empty string for a missing key, so a body without "code" never
            // counts as success().
            setCode(object.optString("code"));
            setMsg(object.optString("msg"));
            setData(object.optString("data"));
            setData2(object.optString("data2"));
            setData3(object.optString("data3"));

            if (success()) {
                try {
                    dataBean = new Gson().fromJson(getData(), clazz);
                } catch (Exception e) {
                    setCode("500");
                    if (((AppRuntime) ApiClient.instance).isDebugMode()) {
                        ApiClient.log(Log.getStackTraceString(e));
                    }
                }
            }
        } catch (JSONException e) {
            // sneakyThrow never returns; the throw keyword only ends the method without a return
            // path.
            throw sneakyThrow(e);
        }
    }

    public boolean success() {
        return "200".equals(code);
    }

    public boolean loginInvalid() {
        return "444".equals(code);
    }

    public boolean haveMsg() {
        return !StringUtil.isEmpty(getMsg());
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getData2() {
        return data2;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData3() {
        return data3;
    }

    public void setData3(String data3) {
        this.data3 = data3;
    }

    @Override
    public String toString() {
        return originalString;
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

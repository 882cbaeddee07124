/*
 * Builds the request bodies that the clients post. Every path to a body runs through
 * setCommonParams, which fills in device, token, channel and ts. For H5 calls, the page's own JSON
 * is merged with those values instead of being replaced. All bodies share one UTF-8 JSON media
 * type.
 */
package com.alneto.http;

import com.alneto.http.bean.ReqBaseBean;
import com.alneto.model.Global;
import com.alneto.utils.DeviceUtils;
import com.alneto.utils.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the Retrofit clients: turns a request bean into the posted body. No cipher is known, so
 * the bean, with its common parameters filled in, is sent as JSON.
 */
public class RemoteApiBase {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Overwrites any common values the caller already set on the bean, then serialises the whole
     * bean, including subclass fields, because Gson uses the runtime class.
     */
    protected RequestBody commonEncrpytGet(ReqBaseBean bean) {
        setCommonParams(bean);
        return RequestBody.create(JSON, GsonUtils.getInstance().toJson(bean));
    }

    protected RequestBody commonEncrpytGetCbd(ReqBaseBean bean) {
        // Produces exactly the same body as commonEncrpytGet.
        return commonEncrpytGet(bean);
    }

    /**
     * The page's own JSON, with the common parameters added where the page set none.
     */
    protected RequestBody setParamsH5(JsonObject jsonObject) {
        // When the page passes an object, the keys are added to that same object, so the caller
        // sees it changed.
        JsonObject body = jsonObject == null ? new JsonObject() : jsonObject;
        ReqBaseBean common = new ReqBaseBean();
        setCommonParams(common);
        JsonObject commonJson = GsonUtils.getInstance().toJsonTree(common).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : commonJson.entrySet()) {
            // Keys the page already set win. For example, a page token "x" stays "x" while device,
            // channel and ts are still filled in.
            if (!body.has(entry.getKey())) body.add(entry.getKey(), entry.getValue());
        }
        return RequestBody.create(JSON, body.toString());
    }

    public void setCommonParams(ReqBaseBean bean) {
        bean.device = DeviceUtils.getDevice();
        // Without user info, the token is null.
        bean.token = Global.getUserInfo() == null ? null : Global.getUserInfo().getToken();
        bean.channel = Global.getApp().getChannel();
        // Whole seconds, truncated: 12345 ms gives 12.
        bean.ts = System.currentTimeMillis() / 1000;
    }
}

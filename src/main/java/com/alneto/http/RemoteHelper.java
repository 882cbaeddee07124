/*
 * Creates Retrofit clients that convert bodies with Gson and return RxJava 2 call types, each
 * backed by its own new OkHttp client. Every call passes through route, which reads the routing
 * headers and strips them so they never reach the server. route then picks the host from the
 * remote config at send time. The base URL given to Retrofit only seeds path resolution; the
 * server actually contacted is chosen per call. H5 answers are rewrapped so that the plain Gson
 * converter can hand them on unchanged.
 */
package com.alneto.http;

import com.alneto.interfaces.IRemoteConfig;
import com.alneto.model.Global;
import com.alneto.utils.GsonUtils;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit instances of the clients. Each call names its server group in the
 * pseudo-header _base_url (logic_api, report_api, api_cheat, api_cbd, pay_api, gate_way_api; a
 * value in braces names the header that holds the group); the interceptor sends the call to that
 * group's URL from Global.getRemoteConfig() and removes the pseudo-headers. A call without
 * _base_url goes to logic_api. With _flag_:h5 the raw answer is handed on as NetBean.data.
 */
public class RemoteHelper {

    private static final String BASE_URL = "_base_url";
    private static final String FLAG = "_flag_";

    public Retrofit getRetrofit() {
        // Builds a new client on every call, with 30 s connect, read and write timeouts.
        return build(30);
    }

    public Retrofit getUploadRetrofit() {
        // Same routing as getRetrofit, with 120 s timeouts instead of 30.
        return build(120);
    }

    private Retrofit build(int timeoutSec) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeoutSec, TimeUnit.SECONDS)
                .readTimeout(timeoutSec, TimeUnit.SECONDS)
                .writeTimeout(timeoutSec, TimeUnit.SECONDS)
                .addInterceptor(this::route)
                .build();
        // Retrofit rejects a base URL that does not end in '/'. This URL is read once here, while
        // route reads the config again on every request.
        return new Retrofit.Builder()
                .baseUrl(Global.getRemoteConfig().apiBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.getInstance()))
                .build();
    }

    private Response route(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String group = request.header(BASE_URL);
        String flag = request.header(FLAG);
        // Both routing headers are removed from the outgoing request whatever their value.
        Request.Builder builder = request.newBuilder().removeHeader(BASE_URL).removeHeader(FLAG);
        // A value such as {grp} takes the group from the header grp and removes that header too.
        // If grp is missing, the group becomes null and the call goes to apiBaseUrl.
        if (group != null && group.startsWith("{") && group.endsWith("}")) {
            String name = group.substring(1, group.length() - 1);
            group = request.header(name);
            builder.removeHeader(name);
        }
        // A malformed URL from the config makes HttpUrl.get throw, and the call fails with that
        // exception.
        HttpUrl base = HttpUrl.get(baseUrl(group));
        // Only scheme, host and port come from the group URL. The path and query stay as Retrofit
        // built them against apiBaseUrl.
        builder.url(request.url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build());
        Response response = chain.proceed(builder.build());
        // Any flag other than h5, or no flag at all, lets the response through untouched, whatever
        // its status.
        if (!"h5".equals(flag) || response.body() == null) return response;
        ResponseBody body = response.body();
        JsonObject wrapped = new JsonObject();
        // string() reads the whole body and closes it, so a new body must replace it. The raw text
        // becomes the string value of data, so NetBean.data holds it verbatim while code and msg
        // keep their defaults.
        wrapped.addProperty("data", body.string());
        return response.newBuilder().body(ResponseBody.create(body.contentType(), wrapped.toString())).build();
    }

    private static String baseUrl(String group) {
        IRemoteConfig config = Global.getRemoteConfig();
        // No group means the default server; logic_api and any unknown name also reach apiBaseUrl
        // through the default case.
        if (group == null) return config.apiBaseUrl();
        switch (group) {
            case "report_api":
                return config.apiBaseCommonReportUrl();
            case "api_cheat":
                return config.apiCheatAppUrl();
            case "api_cbd":
                return config.apiCbdAppUrl();
            case "pay_api":
                return config.apiPayUrl();
            case "gate_way_api":
                return config.getGateWayApiUrl();
            default:
                return config.apiBaseUrl();
        }
    }
}

/*
 * Holds the activity and the request helpers that the load runnables reach through it. load starts
 * ConfigFetchRunnable on the executor, and that runnable leads on to the later steps. The Requests
 * methods make blocking calls, so they are used from the executor, not the main thread.
 */
package sdk.home.guide;

import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.home_page.SdkHomeModelBean;
import com.obrevel.sdk.home_page.TaskBean;
import com.obrevel.sdk.http.HttpResponseBean;

import java.util.HashMap;
import java.util.Map;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * The SDK home's loader: the SDK config first, then the home data, each fetched on the runtime's
 * executor and handed to the home on the main thread.
 */
public class SdkHttpHost {
    public final SDKHomeActivity activity;
    /** The requests; the runnables reach them as client (config) and cache (home, task detail). */
    public final Requests client = new Requests();
    /**
     * The same instance as client, under a second name.
     */
    public final Requests cache = client;
    /** True once a home reply has been bound; later loads refresh it in place. */
    public boolean loaded;

    public SdkHttpHost(SDKHomeActivity activity) {
        this.activity = activity;
    }

    /**
     * refresh: reload behind the shown lists; retry: asked again from the error page.
     */
    public void load(boolean refresh, boolean retry) {
        ((AppRuntime) ApiClient.instance).getExecutor().execute(new ConfigFetchRunnable(this, refresh, retry));
    }

    /**
     * Called once a home reply has been bound; nothing here clears the flag again.
     */
    public void markLoaded() {
        loaded = true;
    }

    /**
     * Static so it holds no reference to the host. Each call sends a new request with its own
     * parameter map.
     */
    public static class Requests {
        /** The SDK's config (Config.class). */
        public HttpResponseBean fetch(Class clazz) {
            // The class argument decides the type the reply's data bean is parsed as.
            return ApiClient.request("/app/channel/config", new HashMap<String, String>(), clazz);
        }

        /** The home data: task lists, CPL list, entries. */
        public HttpResponseBean getRandomTask() {
            return ApiClient.request("/app/channel/home", new HashMap<String, String>(), SdkHomeModelBean.class);
        }

        /** One task, taken for the user (the novice reward's task). */
        public HttpResponseBean getTaskDetail(String id) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            // The single id parameter names the task; the reply's data bean is parsed as TaskBean.
            return ApiClient.request("/app/channel/taskDetail", params, TaskBean.class);
        }
    }
}

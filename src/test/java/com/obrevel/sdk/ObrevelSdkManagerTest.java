/*
 * Calls ObrevelSdkManager's static entries the way a host app does, with a plain Robolectric
 * activity as host and the stub server behind them. List calls answer through a callback. collect
 * queues each answer, or a fail message, into answers, and await waits until one is there and
 * takes the oldest, so each call must be awaited before the next. Other tests rebuild the runtime
 * with a disabled section and open the home. They also broadcast a package install, then check
 * that the receiver marks the download installed and reports it to the server.
 */
package com.obrevel.sdk;

import static com.obrevel.sdk.SdkScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.alneto.http.ServerSupport;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obrevel.sdk.download.DownloadTaskBean;
import com.obrevel.sdk.home_page.SDKHomeActivity;
import com.obrevel.sdk.http.OnResultAdapter;
import com.obrevel.sdk.user.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.download.chunk.DownloadManager;
import app.download.chunk.DownloadState;
import app.task.receiver.InstalledCounter;
import stubserver.StubServer;

/** The SDK's host entry (ObrevelSdkManager) as the app initialised it (MainApplication). */
@RunWith(RobolectricTestRunner.class)
public class ObrevelSdkManagerTest {
    private StubServer server;
    private Activity host;
    /**
     * Shared by the callbacks and await. It is filled as waitFor runs the main looper and drained
     * in arrival order.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = ServerSupport.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ServerSupport.stop(server);
    }

    /**
     * Success stores the object's toString, which for the list calls is JSON array text. Failure
     * is prefixed with fail so the two are told apart by prefix.
     */
    private OnResultAdapter collect() {
        return new OnResultAdapter() {
            @Override
            public void onSuccessObject(Object obj) {
                answers.add(obj.toString());
            }

            @Override
            public void onFail(String errorMsg) {
                answers.add("fail " + errorMsg);
            }
        };
    }

    /**
     * If nothing answers, waitFor's assertion fails the test after its 500 rounds, about ten
     * seconds.
     */
    private String await() throws InterruptedException {
        waitFor(() -> !answers.isEmpty());
        return answers.remove(0);
    }

    /**
     * Joins each object's task_id with spaces; for example, an array of task_id 103 and 104 gives
     * 103 104. An answer that is not an array throws.
     */
    private static String ids(String json) {
        StringBuilder ids = new StringBuilder();
        JsonArray list = JsonParser.parseString(json).getAsJsonArray();
        for (int i = 0; i < list.size(); i++) ids.append(list.get(i).getAsJsonObject().get("task_id").getAsString()).append(' ');
        return ids.toString().trim();
    }

    @Test
    public void eachListCallAnswersItsList() throws Exception {
        ObrevelSdkManager.getListCpl(host, "u1", "app1", collect());
        assertEquals("103 104", ids(await()));
        ObrevelSdkManager.getListCpa(host, "u1", "app1", collect());
        assertEquals("101 102 105 106", ids(await()));
        // After the list calls, the default preferences hold the SDK id under obrevel_sdk_id.
        assertEquals("ob-20001", PreferenceManager.getDefaultSharedPreferences(host).getString("obrevel_sdk_id", null));

        // nothing taken yet: an empty list is a failure
        ObrevelSdkManager.getListCplOngoing(host, "u1", "app1", collect());
        assertTrue(await().startsWith("fail "));
        // Taking task 104 through ApiClient.createBundle reports 200 under ISSUCCESS. The ongoing
        // CPL list then holds only 104, while the ongoing CPA list is still empty and fails.
        assertEquals("200", ApiClient.createBundle("104").getString("ISSUCCESS"));
        ObrevelSdkManager.getListCplOngoing(host, "u1", "app1", collect());
        assertEquals("104", ids(await()));
        ObrevelSdkManager.getListCpaOngoing(host, "u1", "app1", collect());
        assertTrue(await().startsWith("fail "));

        // no user: the SDK asks for init, and nothing is fetched
        ObrevelSdkManager.getListCpl(host, "", "app1", collect());
        // The failure text is compared exactly, so any change to the SDK's init message breaks
        // this check.
        assertEquals("fail 初始化异常 请确认是否调用init方法", await());
    }

    @Test
    public void aDisabledSectionStaysHiddenOnTheHomeAfterTheRuntimeIsRebuilt() throws Exception {
        // disableSection runs before init, and the value must survive init's rebuild of
        // ApiClient.instance, which is read back as an AppRuntime.
        ObrevelSdkManager.disableSection(2);
        ObrevelSdkManager.init((Application) RuntimeEnvironment.getApplication(), "app1");
        assertEquals(2, ((AppRuntime) ApiClient.instance).getDisableSection());

        ObrevelSdkManager.launch(host, "u1", "app1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        SDKHomeActivity home = Robolectric.buildActivity(SDKHomeActivity.class, intent).setup().get();
        // The home loads in the background; waitFor runs the main looper until its success layout
        // shows.
        waitFor(() -> home.successLayout.getVisibility() == View.VISIBLE);
        // With section 2 disabled, the CPL adapter is empty and the category layout is gone, while
        // the answer layout still shows.
        assertEquals(0, home.cplAdapter.getCount());
        assertEquals(View.GONE, home.categoryLayout.getVisibility());
        assertEquals(View.VISIBLE, home.answerLayout.getVisibility());
    }

    @Test
    public void anInstalledTaskAppIsReportedThroughTheReceiverInitRegistered() throws Exception {
        // The static count persists across tests in the same process, and the preference check
        // below expects exactly one install.
        InstalledCounter.installedNumber = 0; // no task app installed yet (the count lives as long as the process)
        // createState registers a download for task 103 under app1, so the package broadcast can
        // be matched to it by package name.
        DownloadState state = DownloadManager.createState(
                new DownloadTaskBean("103", "Farm Days", "com.example.farmdays", server.url() + "/farm.apk"), "app1");
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.farmdays"));
        RuntimeEnvironment.getApplication().sendBroadcast(added);
        // Idling the main looper delivers the broadcast to the receiver registered at init.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(state.isInstalled());
        // Once the app is installed, the download manager no longer finds a download for the
        // package.
        assertNull(DownloadManager.getInstance().findByPackage("com.example.farmdays"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(host).getInt("installedNumber", 0));
        // the server keeps the reports per user and task or package: the install, the package event, the task's status
        String user = UserInfo.getUserId() + "/";
        // Reports arrive from background requests, so the test waits until the task's key exists
        // and the package's key holds both entries.
        waitFor(() -> server.sdkReports.containsKey(user + "103") && server.sdkReports.containsKey(user + "com.example.farmdays")
                && server.sdkReports.get(user + "com.example.farmdays").size() == 2);
        String app = server.sdkReports.get(user + "com.example.farmdays").toString();
        assertTrue(app.contains("\"kind\":\"install\"") && app.contains("\"event\":\"i\""));
        JsonObject status = server.sdkReports.get(user + "103").get(0).getAsJsonObject();
        // The sdk_id and status are joined into one string so a single assertion checks both.
        assertEquals("app1 2", status.get("sdk_id").getAsString() + " " + status.get("status").getAsString());

        // an update (replacing) is no new install
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(added).putExtra(Intent.EXTRA_REPLACING, true));
        shadowOf(Looper.getMainLooper()).idle();
        // There is no report to wait for here, so a fixed sleep gives any late request time to
        // land before the count is checked to still be 2.
        Thread.sleep(300);
        assertEquals(2, server.sdkReports.get(user + "com.example.farmdays").size());
    }
}

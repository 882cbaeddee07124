/*
 * Drives the app's start the way a user would. The constructor makes Rx, animators and AsyncTasks
 * run synchronously, starts the stub server and clears every singleton, so it must be built before
 * any app code runs, and stop must run afterwards because the Rx plugins are global. follow loops
 * by idling the main looper and noting the screen, then answers the protocol dialog, a new
 * permission request or a started activity, and returns when none is pending. build starts each
 * activity, holding frames only on the tab screen. note and texts turn the view tree into the
 * screen log.
 */
package com.sydetro;

import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alneto.http.ServerSupport;
import com.alneto.dialogs.NoticeCommonDialog;
import com.alneto.dialogs.protocol.ProtocolDialog;
import com.alneto.model.ConfigMgr;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;
import com.alneto.utils.SharedPreUtils;
import com.prireto.widget.TaskListFramentForTab;
import com.sydetro.model.UserMgr;
import com.xz.game.mainapp.yzdd.MainYzddActivity;
import com.welteno.AdTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.download.chunk.DownloadManager;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

/**
 * Runs the app's start as a user would: builds the manifest's launcher, agrees to the protocol,
 * grants asked permissions and builds each activity started next, noting every screen and dialog
 * with its visible texts. Rx IO, main-thread work and AsyncTasks run in line; the stand-in server answers.
 */
public class StartDriver {
    /**
     * One line per screen or dialog as its name and bracketed texts; note skips a line equal to
     * the one before it.
     */
    public final List<String> screens = new ArrayList<>();
    public final StubServer server;
    public Activity current;
    /**
     * controller always builds current, so it can tear that activity down once it finishes.
     */
    public ActivityController<? extends Activity> controller;
    /**
     * getLastRequestedPermission keeps returning the same request on every step; comparing by
     * identity with the one already answered stops it from being granted again in a loop.
     */
    private ShadowActivity.PermissionsRequest answered;

    public StartDriver() throws Exception {
        // The static method is called by reflection, and a scale of 1 keeps animators running at
        // normal speed, which build's frame holding relies on.
        ValueAnimator.class.getMethod("setDurationScale", float.class).invoke(null, 1f);
        // Trampoline schedulers run subscribeOn(io) and observeOn(main) work on the calling
        // thread, so a server answer is handled within the same looper idle.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // downloads such as the ad groups' run in line too
        // Port 0 lets the server pick a free port, and the app reads the resulting URL from the
        // app.server.url property.
        server = StubServer.start(0);
        System.setProperty("app.server.url", server.url());
        // a fresh install: no stored or cached settings, user, config, ads or screens' listeners from an earlier run
        ReflectionHelpers.setStaticField(SharedPreUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(RxBus.class, "sInstance", null);
        ReflectionHelpers.setStaticField(UserMgr.class, "_instance", null);
        ConfigMgr.sInstance = null;
        ReflectionHelpers.setStaticField(TaskListFramentForTab.class, "instance", null);
        DownloadManager.instance = null;
        ServerSupport.freshFileProvider();
        AdTestSupport.freshAdLayer();
        // This runs after the UserMgr reset, so Global points at the fresh instance that
        // getIntance creates.
        Global.setUserInfo(UserMgr.getIntance());
    }

    public void stop() {
        server.stop();
        // the screens stay subscribed and would restart their endless shakes, and the config stays, in later tests
        ReflectionHelpers.setStaticField(SharedPreUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(RxBus.class, "sInstance", null);
        ConfigMgr.sInstance = null;
        // Resetting the plugins gives later tests real schedulers again.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        // Returns null when the package has no launcher activity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts intent and follows the screens until main is reached or nothing more happens. */
    public Activity follow(Intent intent, Class<? extends Activity> main) {
        current = (controller = build(intent)).get();
        return follow(main);
    }

    /** Goes on from the current screen. */
    public Activity follow(Class<? extends Activity> main) {
        // At most 30 steps, so a chain that keeps starting screens still ends. Each step handles
        // the protocol dialog first, then a permission request, then a started activity. For
        // example, agreeing takes step 0, granting step 1, and building the main screen step 2,
        // which ends the loop.
        for (int step = 0; step < 30 && !main.isInstance(current); step++) {
            // Idling first runs the posts from the last action, so any dialog, permission request
            // or start it caused shows up in this step.
            shadowOf(Looper.getMainLooper()).idle();
            note(current.getClass().getSimpleName(), current.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            ShadowActivity shadow = shadowOf(current);
            ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
            Intent next = shadow.getNextStartedActivity();
            if (dialog instanceof ProtocolDialog && dialog.isShowing()) {
                note("ProtocolDialog", dialog.getWindow().getDecorView());
                dialog.findViewById(com.xz.module.common.R.id.btn_protocol_agree).performClick();
            } else if (asked != null && asked != answered) {
                answered = asked;
                screens.add("asks for " + Arrays.toString(asked.requestedPermissions));
                // Grants the permissions both in the shadow application and through the activity's
                // callback, with every result set to granted, as a device would after the user
                // taps allow.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                int[] granted = new int[asked.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                current.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            } else if (next != null) {
                // Only a finishing activity is torn down; one still running stays alive behind the
                // new screen, as on a device.
                if (current.isFinishing()) controller.pause().stop().destroy();
                current = (controller = build(next)).get();
            } else {
                if (dialog instanceof NoticeCommonDialog && dialog.isShowing()) {
                    note("NoticeCommonDialog", dialog.getWindow().getDecorView());
                }
                // Nothing is pending, so the current screen is returned even when it is not main;
                // callers check its type.
                return current;
            }
        }
        // Reaching main, or running out of steps, still gets one more idle and note so the final
        // screen is logged.
        shadowOf(Looper.getMainLooper()).idle();
        note(current.getClass().getSimpleName(), current.getWindow().getDecorView());
        return current;
    }

    /**
     * The tab screen's shakes and clouds loop forever; with frames held there (and animators on, so
     * a shake does not end at once and restart) the looper can go idle. Held frames would stall the
     * splash and game screens' main-thread posts, so they run on. A held screen's pending layout pass
     * holds back the main thread's posts (its cover's removal, its ads' preloads) until a frame runs:
     * its first frame is drawn here, as a user sees it.
     */
    private static ActivityController<? extends Activity> build(Intent intent) {
        Class<? extends Activity> started = startedClass(intent);
        // Frames are held only for the tab screen, whose endless animations would otherwise keep
        // the looper from going idle.
        ShadowChoreographer.setPaused(started == MainYzddActivity.class);
        ActivityController<? extends Activity> built = Robolectric.buildActivity(started, intent).setup();
        // Advancing one frame delay draws the held screen's first frame, which releases the posts
        // waiting on its layout pass.
        if (ShadowChoreographer.isPaused()) shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        return built;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> startedClass(Intent intent) {
        try {
            // Needs an explicit intent, since the class is read from its component.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void note(String name, View root) {
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        String line = name + " " + texts;
        if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(line)) screens.add(line);
    }

    private static void texts(View v, List<String> out) {
        // Skips GONE and INVISIBLE views together with their whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts are gathered depth-first, in child order, and empty ones are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}

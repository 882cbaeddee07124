/*
 * Tests the app object from Global.getApp. It tracks activities as they are created and closes all
 * but the one marked as main. It can restart the app through an alarm and a process kill. It posts
 * AppFocusEvent on RxBus as the app leaves and returns to the foreground.
 */
package com.xz.game.mainapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.os.Process;

import com.alneto.events.AppFocusEvent;
import com.alneto.interfaces.IApplication;
import com.alneto.model.Global;
import com.alneto.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    @Test
    public void activityStackClosesAndExits() {
        IApplication app = Global.getApp();
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity created last counts as current, and the one before it as second.
        assertSame(other, app.currentActivity());
        assertSame(main, app.secondActivity());

        // Main is marked before closing, so it is the one activity left unfinished.
        app.initMainActivity(main);
        app.closeAllButMainActivity();
        assertTrue(other.isFinishing());
        assertFalse(main.isFinishing());
        assertSame(main, app.currentMainActivity());

        // The restart schedules an alarm whose PendingIntent launches the given class, with a
        // delay of 3000. It then finishes the main activity and kills this process.
        app.restartAPP(3000, Activity.class);
        AlarmManager alarms = (AlarmManager) app.getContext().getSystemService(Context.ALARM_SERVICE);
        // The inner shadow yields the alarm's PendingIntent; the outer one exposes the intent it
        // was built from.
        assertEquals(Activity.class.getName(), shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation)
                .getSavedIntent().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void goingToBackgroundAndBackPostsFocusEvents() {
        List<AppFocusEvent> events = new ArrayList<>();
        Disposable d = RxBus.getInstance().toObservable(AppFocusEvent.class).subscribe(events::add);
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        // Pausing and stopping the only activity sends the app to the background; start and resume
        // bring it back.
        c.pause().stop();
        c.start().resume();
        d.dispose();

        // Three events in order: the first foreground, flagged as first time; the background; and
        // a later foreground, not flagged as first time.
        assertEquals(3, events.size());
        assertTrue(events.get(0).isForeground && events.get(0).isFristTime);
        assertFalse(events.get(1).isForeground);
        assertTrue(events.get(2).isForeground && !events.get(2).isFristTime);
        assertTrue(Global.getApp().isAppForground());
    }
}

/*
 * Runs the start chain once as a manual runner: an empty splash property follows the launcher to
 * the tab screen, otherwise the named splash class in com.sydetro is followed to MainActivity, and
 * the noted screens are printed whether or not the run gets there.
 */
package com.sydetro;

import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start commands (left out of the normal test run by the pom):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * follows the launcher to the tab screen; with -Dsplash=SplashFcmActivity (the game's flavour) it
 * follows that splash to the game host MainActivity and prints the messages sent to the game too.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StartDriver driver = new StartDriver();
        System.out.println("stand-in server at " + driver.server.url());
        String splash = System.getProperty("splash", "");
        try {
            if (splash.isEmpty()) {
                driver.follow(StartDriver.launcher(), com.xz.game.mainapp.yzdd.MainYzddActivity.class);
            } else {
                // The property is a simple class name resolved in this package; an unknown name
                // throws ClassNotFoundException, and a class that is not an Activity fails at
                // asSubclass.
                Class<?> start = Class.forName("com.sydetro." + splash);
                driver.follow(new Intent(RuntimeEnvironment.getApplication(), start.asSubclass(Activity.class)), MainActivity.class);
            }
        } finally {
            // This sits in finally, so the screens reached so far are printed even when follow
            // throws.
            for (String screen : driver.screens) System.out.println("screen: " + screen);
            if (!splash.isEmpty()) System.out.println("sent to the game: " + UnityPlayer.sentMessages());
            driver.stop();
        }
    }
}

/*
 * Implements IStartMainApp for MainApplication, which installs it in Global; both paths open
 * MainYzddActivity with is_start set and differ only in the task flag.
 */
package com.xz.game.mainapp;

import android.app.Activity;
import android.content.Intent;

import com.alneto.interfaces.IStartMainApp;
import com.xz.game.mainapp.yzdd.MainYzddActivity;

/**
 * Starts the main screen once the splash chain is through: the tab screen, marked as started by
 * the chain.
 */
public class StartMainApp implements IStartMainApp {

    @Override
    public void startMainActivity(Activity activity) {
        // Started from the given activity, so the main screen joins that activity's task.
        Intent intent = new Intent(activity, MainYzddActivity.class);
        intent.putExtra("is_start", true);
        activity.startActivity(intent);
    }

    /**
     * The keep-alive start comes from outside the app's own screens, so it opens a new task.
     */
    @Override
    public void startMainActivityForAlive(Activity activity) {
        Intent intent = new Intent(activity, MainYzddActivity.class);
        intent.putExtra("is_start", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}

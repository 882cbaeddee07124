/*
 * Starts the main activity from a given Activity, with a separate alive variant.
 */
package com.alneto.interfaces;

import android.app.Activity;

public interface IStartMainApp {
    void startMainActivity(Activity activity);
    void startMainActivityForAlive(Activity activity);
}

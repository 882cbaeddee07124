/*
 * Receives Application lifecycle events: creation, termination, low memory and memory trimming.
 */
package com.alneto.interfaces;

import android.app.Application;

public interface IApplicationDelegate {
    void onCreate(Application application);
    void onTerminate();
    void onLowMemory();
    void onTrimMemory(int level);
}

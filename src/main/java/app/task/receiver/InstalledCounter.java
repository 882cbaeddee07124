/*
 * Reads a stored installed count from the default shared preferences once, when the class is first
 * initialised, with 0 as the default. The runtime's application must already exist at that point.
 */
package app.task.receiver;

import app.core.ApiClient;
import app.core.AppRuntime;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class InstalledCounter {

    public static int installedNumber;


    static {
        Context context = ((AppRuntime) ApiClient.instance).application;

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        installedNumber = sharedPreferences.getInt("installedNumber", 0);
    }
}

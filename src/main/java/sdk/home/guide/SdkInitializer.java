/*
 * Reads the saved channel id from the app's default shared preferences.
 */
package sdk.home.guide;

import android.preference.PreferenceManager;

import app.core.ApiClient;
import app.core.AppRuntime;

/**
 * Handed to the SDK's list requests by ObrevelSdkManager; getSdkId reads the channel id the list
 * and home replies saved ("obrevel_sdk_id").
 */
public class SdkInitializer<T> {

    /**
     * Gives an empty string until a list or home reply has saved the id.
     */
    public static String getSdkId() {
        return PreferenceManager.getDefaultSharedPreferences(((AppRuntime) ApiClient.instance).application)
                .getString("obrevel_sdk_id", "");
    }
}

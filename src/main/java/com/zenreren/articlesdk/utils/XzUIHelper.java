/*
 * A lazily created singleton that launches XZDoWebActivity with the given URL stored in the Intent
 * extra "url".
 */
package com.zenreren.articlesdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.zenreren.articlesdk.activity.XZDoWebActivity;

public class XzUIHelper {

    private XzUIHelper() {

    }

    private static XzUIHelper instance;

    public static XzUIHelper get() {
        if (instance == null) {
            instance = new XzUIHelper();
        }
        return instance;
    }


    public void openXZDoWebActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, XZDoWebActivity.class);
        intent.putExtra("url", url);
        // The Intent targets an explicit class, and startActivity runs on the caller's Activity.
        activity.startActivity(intent);
    }

}

package com.obrevel.sdk.cpl_task;

import android.content.Context;
import android.content.Intent;

import app.common.BaseActivity2;

/**
 * The CPL task's detail screen, opened with the task's "id" from the SDK home's CPL list, its
 * entries and ObrevelSdkManager.launchCplDetail. Only its start is written yet: the screen's
 * content (the helpers in app/cpl/task/ui) is outside the build.
 */
public class CPLTaskDetailsActivity extends BaseActivity2 {

    public static void start(Context context, String id) {
        context.startActivity(new Intent(context, CPLTaskDetailsActivity.class).putExtra("id", id));
    }
}

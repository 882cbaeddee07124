/*
 * Base dialog whose theme and child views are looked up by resource name at run time rather than
 * through compiled constants.
 */
package com.melvilia.task.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melvilia.task.sdk.utis.ResourceUtils;

public class BaseDialog extends Dialog {

    Activity activity;

    public BaseDialog(Activity activity) {
        super(activity, activity.getResources().getIdentifier("dyDialogStyle", "style", activity.getPackageName()));
        this.activity = activity;
        // Touches outside the window are ignored, so the dialog closes only through its own code
        // or the back key.
        setCanceledOnTouchOutside(false);
    }

    /**
     * The cast is unchecked, so a name that maps to a different view type fails with
     * ClassCastException where the caller assigns the result.
     */
    public final <T extends View> T findView(String name) {
        return (T) findViewById(ResourceUtils.getId(getContext(), name));
    }
}

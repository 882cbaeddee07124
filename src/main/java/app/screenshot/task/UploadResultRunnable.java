/*
 * Hides the loading indicator, then reads the upload result. A true ISSUCCESS calls the owner's
 * callback with null; otherwise the "msg" string is toasted. A missing ISSUCCESS key reads as
 * false.
 */
package app.screenshot.task;

import android.os.Bundle;

import app.core.ApiClient;

public class UploadResultRunnable implements Runnable {
    public final TaskUploadController owner;
    public final Bundle result;

    public UploadResultRunnable(TaskUploadController owner, Bundle result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.presenter.activity.dismissLoading();
        if(result.getBoolean("ISSUCCESS")){
            owner.callback.onSuccess(null);
        }else {
            ApiClient.showToast(result.getString("msg"));
        }
    }
}

/*
 * Parcelable creator that rebuilds an UploadScreenshotBean through its parcel constructor and
 * allocates typed arrays of it for unparceling.
 */
package app.cpl.task.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.obrevel.sdk.cpl_task.UploadScreenshotBean;

public class UploadScreenshotBeanCreator implements Parcelable.Creator {

    @Override
    public UploadScreenshotBean createFromParcel(Parcel in) {
        return new UploadScreenshotBean(in);
    }

    @Override
    public UploadScreenshotBean[] newArray(int size) {
        return new UploadScreenshotBean[size];
    }
}

/*
 * Opens the full-screen image viewer for a screenshot row, starting at index 0 of the given image
 * list.
 */
package app.screenshot.task;

import android.view.View;

import com.obrevel.sdk.imagezoomdrag.ImageDetailActivity;
import com.obrevel.sdk.screenshot_task.UploadScreenshotActivity;

import java.util.ArrayList;

public class ImagePreviewClickListener implements View.OnClickListener {
    public final UploadScreenshotActivity.ScreenshotHolder holder;
    public final ArrayList imageList;

    public ImagePreviewClickListener(UploadScreenshotActivity.ScreenshotHolder holder, ArrayList imageList) {
        this.holder = holder;
        this.imageList = imageList;
    }

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(
                ImageDetailActivity.createIntent(view.getContext(),
                        imageList, 0,
                        holder.screenshotBean.isSampleImgLocalUrl ?
                                ImageDetailActivity.defaultPathType : ImageDetailActivity.remotePathType
                ));
    }
}

/*
 * Answers a tap in the customer-service page's picker dialog. It first calls the storage
 * permission request, then starts either an image chooser or the camera. The result comes back to
 * the activity's onActivityResult under request code 0 or 1.
 */
package app.filechooser;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.obrevel.sdk.customer_service.CustomerServiceWebview;

import java.io.File;

import app.core.ApiClient;

/**
 * The customer-service page's picker: item 0 opens the gallery (request 0), item 1 the camera
 * (request 1, the photo saved in the SDK's cache folder). Storage and camera are asked for first.
 */
public class FileChooserClickListener implements DialogInterface.OnClickListener {
    public final CustomerServiceWebview activity;

    public FileChooserClickListener(CustomerServiceWebview activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CustomerServiceWebview.callRequestStoragePermissions(activity);
        // Any index other than 0 takes the camera branch, not only 1.
        if (which == 0) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(Intent.createChooser(pick, null), 0);
        } else {
            // The current time in milliseconds names the photo, so each capture gets a new file in
            // the cache folder.
            File photo = new File(ApiClient.getCachePath(), System.currentTimeMillis() + ".jpg");
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
            activity.startActivityForResult(CustomerServiceWebview.setCameraIntent(activity, capture), 1);
        }
    }
}

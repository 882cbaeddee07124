/*
 * Downloads an image and saves it as a JPEG in the public DCIM directory, as a Runnable that a
 * caller can schedule. run() gets a Bitmap from an image loader singleton found by reflection,
 * sized by DisplayHelper's image size, then passes it to saveImageToDevice. That method writes the
 * file, shows its path in a toast and broadcasts a media scan request for it. Every failure ends
 * in a toast instead of an exception.
 */
package app.webview.bridge;

import app.core.ApiClient;
import app.core.AppRuntime;
import ui.toast.DisplayHelper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;

public class ImageSaveTask implements Runnable {
    public final String imageUrl;
    public final String fileName;

    public ImageSaveTask(ImageSaveContext context, String imageUrl, String fileName) {
        this.imageUrl = imageUrl;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            ApiClient.showToast("\u4e0b\u8f7d\u56fe\u7247\u4e2d");
            // The loader class and methods are looked up by name at runtime, so if any is missing
            // the exception is caught, bitmap stays null and the failure toast is shown.
            Class<?> clz = Class.forName("com.ff.imgloader.ImageLoader");
            Method method1 = clz.getMethod("getInstance");
            Method method2 = clz.getDeclaredMethod("loadImageFromDiskThenInternet", String.class, int.class, int.class, boolean.class);
            Object imageLoader = method1.invoke(null);
            bitmap = (Bitmap) method2.invoke(imageLoader, imageUrl, DisplayHelper.getInstance().getImageSize(), DisplayHelper.getInstance().getImageSize(), false);
        } catch (Exception e) {
            bitmap = null;
        }
        if (bitmap!=null&&bitmap instanceof Bitmap) {
            saveImageToDevice(bitmap, this.fileName);
        }else{
            ApiClient.showToast("\u4fdd\u5b58\u56fe\u7247\u5931\u8d25");
        }
    }

    /**
     * 将图片保存到相册目录下
     */
    private void saveImageToDevice(Bitmap bitmap, String fileName) {
        FileOutputStream outputStream = null;
        try {
            File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), fileName);
            //获取手机相册目录相关信息
            File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            if (!path.exists()) {
                path.mkdirs();
            }
            if (savePath.exists()) {
                savePath.delete();
            }
            outputStream = new FileOutputStream(savePath);
            // Quality 100 is the top of the JPEG scale, and the data is JPEG whatever extension
            // fileName carries.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            ApiClient.showToast("\u56fe\u7247\u5df2\u4fdd\u5b58\u5728:" + savePath.getPath());
            //最后通知图库更新
            ((AppRuntime) ApiClient.instance).application.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savePath)));
        } catch (Exception e) {
            ApiClient.showToast("\u8def\u5f84\u6709\u8bef\uff0c\u65e0\u6cd5\u4fdd\u5b58");
        } finally {
            // Closing in finally releases the stream even when compress or the broadcast throws;
            // errors from close itself are ignored.
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception ex) {
            }
        }
    }

}

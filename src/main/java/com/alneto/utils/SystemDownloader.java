package com.alneto.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.alneto.interfaces.IDownloadListener;

/**
 * Downloads one file through the system DownloadManager into the app's external Download dir.
 * Set it up with builder().setContext(..).setTitle(..).setDesc(..).setFileName(..).setUrl(..)
 * .setLister(..), then download(). When the system reports the download finished, pass its id to
 * downloadFinish, which hands the local file path to the listener.
 */
public class SystemDownloader {
    private Context context;
    private String title;
    private String desc;
    private String fileName;
    private String url;
    private IDownloadListener listener;
    private long downId = -1;

    public static SystemDownloader builder() {
        return new SystemDownloader();
    }

    public SystemDownloader setContext(Context context) {
        this.context = context;
        return this;
    }

    public SystemDownloader setTitle(String title) {
        this.title = title;
        return this;
    }

    public SystemDownloader setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public SystemDownloader setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public SystemDownloader setUrl(String url) {
        this.url = url;
        return this;
    }

    public SystemDownloader setLister(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    private DownloadManager getManager() {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    public void download() {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(title);
        request.setDescription(desc);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
        downId = getManager().enqueue(request);
    }

    public long getDownId() {
        return downId;
    }

    /**
     * DownloadManager status of the download (STATUS_*), or -1 when it is unknown.
     */
    public int checkStatus() {
        int status = -1;
        Cursor cursor = getManager().query(new DownloadManager.Query().setFilterById(downId));
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
            cursor.close();
        }
        return status;
    }

    /**
     * Called when download id reports completion: a successful download of this downloader
     * passes the local file path to the listener.
     */
    public void downloadFinish(long id) {
        if (id != downId) {
            return;
        }
        Cursor cursor = getManager().query(new DownloadManager.Query().setFilterById(downId));
        String filePath = null;
        if (cursor != null) {
            if (cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                if (localUri != null) {
                    filePath = Uri.parse(localUri).getPath();
                }
            }
            cursor.close();
        }
        if (filePath != null && listener != null) {
            listener.downSuccess(filePath);
        }
    }

    /**
     * Removes the download from the DownloadManager (a running download is cancelled).
     */
    public void removeDownloading() {
        if (downId != -1) {
            getManager().remove(downId);
        }
    }

    public void destroy() {
        listener = null;
        context = null;
    }
}

package com.alneto.model;

import android.content.Context;
import android.os.AsyncTask;

import com.alneto.interfaces.IDownloadTask;
import com.alneto.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the url given to execute() into the app's cache directory under fileName; the
 * callback gets downloadStart, progress (0-100 when the size is known) and then downloadEnd with
 * the file path, or downloadError.
 */
public class DownloadFileTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = "DownloadFileTask";
    private final Context context;
    private final String fileName;
    private final IDownloadTask callback;

    public DownloadFileTask(Context context, String fileName, IDownloadTask callback) {
        this.context = context.getApplicationContext();
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.downloadStart();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection conn = null;
        File file = new File(context.getCacheDir(), fileName);
        try {
            conn = (HttpURLConnection) new URL(urls[0]).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.e(TAG, "download failed, http " + conn.getResponseCode());
                return null;
            }
            long total = conn.getContentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e(TAG, "download failed: " + e.getMessage());
            file.delete();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        callback.progress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        if (path != null) {
            callback.downloadEnd(path);
        } else {
            callback.downloadError();
        }
    }
}

/*
 * Downloads one image URL on a background thread into a .png file in the external storage root,
 * then asks the media scanner to index it and notifies a DownLoadListener. doInBackground streams
 * the response to the file named by the URL and stores it in the file field; onPostExecute, on the
 * UI thread, reads that field. The isIdentifyQR flag is only carried through to the listener
 * callback.
 */
package com.sdk.zqluisdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadImg extends AsyncTask<String, Integer, String> {
    boolean isIdentifyQR;
    Context mContent;
    DownLoadListener listener;
    public DownLoadImg(Context mContent,
                       DownLoadListener listener, boolean isIdentifyQR
                      ) {
        this.listener = listener;
        this.isIdentifyQR = isIdentifyQR;
        this.mContent = mContent;
    }

    // 运行在UI线程，进度更新时调用。
    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);

    }

    // 这个在后台运行的，这个是不能操作UI进程的，应为运行在新建的工作线程内
    @Override
    protected String doInBackground(String... strings) {
        // 请求
        HttpURLConnection connection = null;
        OutputStream output = null;
        InputStream input = null;
        try {

            // Only the first argument to execute is used as the URL.
            URL url = new URL(strings[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 response returns an error text without creating a file, so
                // onPostExecute skips the media scan but still calls the listener.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            int fileLength = connection.getContentLength();

            // When external storage is not mounted nothing is written and the method returns null.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 按照URL地址生成文件名
                String filename = MD5Utils.getMD5String(strings[0]);
                // 拼接出要保存的文件
                file = new File(Environment
                        .getExternalStorageDirectory(), filename+".png");
                // The file name is computed from the URL by MD5Utils plus ".png", so downloading
                // the same URL again overwrites the same file.
                if (!file.exists()) {
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                }
                input = connection.getInputStream();
                output = new FileOutputStream(file);

                byte data[] = new byte[4096];

                long total = 0;//当前读取到的总的byte数
                int count;
                while ((count = input.read(data)) != -1) {
                    // A cancelled task returns null; AsyncTask then calls onCancelled instead of
                    // onPostExecute, so neither the scan nor the listener runs.
                    if (isCancelled()) {

                        input.close();
                        return null;
                    }
                    total += count;
                    // 按已下载的比例发布进度

                    if (fileLength > 0) {
                        // The long total is multiplied before dividing, giving a 0–100 percentage
                        // without int overflow, e.g. 2048 of 8192 bytes gives 25; when the server
                        // sends no length (-1) no progress is published.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);

                }

            }

        } catch (Exception e) {
            // Any failure returns its text as the result, and the listener is still called
            // afterwards.
            return e.toString();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignored) {
            }

            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

    /**
     * Set only in doInBackground and read in onPostExecute; it stays null when the download
     * stopped before the file was chosen.
     */
    File file = null;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String s) {
        //添加到媒体库 图库可以直接看
        if (null != file && file.exists()) {

            Uri uri = Uri.fromFile(file);
            if (mContent != null) {
                Intent intent = new Intent(
                        "android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                        uri);
                mContent.sendBroadcast(intent);
            }
        }

        // Called for every completed, non-cancelled run, whatever result string s holds.
        if (listener != null) {
            listener.downSuccess(isIdentifyQR);
        }

    }

}

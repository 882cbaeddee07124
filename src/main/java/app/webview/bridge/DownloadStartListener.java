/*
 * Hands WebView downloads to the system by opening each download URL with an ACTION_VIEW intent
 * from the stored context, and shows a toast when no activity can be started for it.
 */
package app.webview.bridge;

import app.core.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

public class DownloadStartListener implements DownloadListener {
    public Context context;

    public DownloadStartListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        //处理url下载链接;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Only the URL is used and the other callback arguments are ignored; a parse or start
            // failure falls into the catch.
            context.startActivity(intent);
        } catch (Exception e) {
            ApiClient.showToast("\u65e0\u6cd5\u4e0b\u8f7d\uff0c\u8bf7\u786e\u8ba4\u4e0b\u8f7d\u94fe\u63a5\u6b63\u786e");
        }
    }
}

/*
 * Uploads a task's screenshots: uploadScreenshots re-encodes each file through
 * compressScreenshots, posts the copies with the task fields as a multipart request, and returns
 * the outcome in a Bundle. After a success response it deletes only the WebP copies it made, never
 * the caller's files. The Bundle carries ISSUCCESS only when true, plus a msg string.
 */
package app.screenshot.task;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import app.core.ApiClient;
import app.core.AppRuntime;
import app.image.ImageLoader;

public class RequestSigner {
    /**
     * Deletes the file at each map value, skipping paths that do not exist; keys are ignored.
     */
    public static void deleteFiles(Map<String, String> paths) {
        Iterator<Map.Entry<String, String>> iterator = paths.entrySet().iterator();
        while (iterator.hasNext()) {
            File file = new File(iterator.next().getValue());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    public Bundle uploadScreenshots(String taskId, int subTaskId, Map<String, String> screenshots, String gameAccount, String gameId, String gameOrderNumber, String mobile) {
        Bundle result = new Bundle();
        // Keys and their order from the caller's map are kept; each value points at the compressed
        // copy where compression worked, or at the original otherwise.
        Map compressed = compressScreenshots(screenshots);

        HashMap params = new HashMap();
        params.put("task_id", taskId);
        // subTaskId is sent as its decimal string, e.g. 7 becomes "7".
        params.put("sub_task_main_id", "" + subTaskId);
        params.put("gameAccount", gameAccount);
        params.put("gameID", gameId);
        params.put("gameOrderNumber", gameOrderNumber);
        params.put("mobile", mobile);

        String message;
        JSONObject json = ApiClient.postMultipart(ApiClient.getBaseUrl() + "/app/channel/pTaskUpload", params, compressed);
        // optString turns a numeric code 200 into "200" as well, so either form counts as success;
        // a null response or any other code is failure.
        if ((json != null) && ("200".equals(json.optString("code")))) {
            result.putBoolean("ISSUCCESS", true);
            // An entry whose compression failed still holds the original path; such entries are
            // dropped first so only the compressed copies are deleted.
            compressed.entrySet().removeAll(screenshots.entrySet());
            deleteFiles(compressed);
            message = "上传超时,请确认网速正常";
        } else if (json != null) {
            // The server's msg is passed through as is; optString yields an empty string if it is
            // absent.
            message = json.optString("msg");
        } else {
            // A null response gets the fixed timeout message.
            message = "上传超时,请确认网速正常";
        }
        result.putString("msg", message);
        return result;
    }

    // Re-encodes each screenshot as WebP in the external cache dir; keeps the original path if that fails
    public static Map<String, String> compressScreenshots(Map<String, String> screenshots) {
        // LinkedHashMap keeps the input's iteration order in the output.
        LinkedHashMap compressed = new LinkedHashMap();
        Iterator<Map.Entry<String, String>> iterator = screenshots.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            // The cache name joins fileHash's result with the file's modification time, so a
            // changed file at the same path gets a new name; a missing file's lastModified is 0.
            String cacheName = ApiClient.fileHash(entry.getValue(), false) + "_" + new File(entry.getValue()).lastModified();
            ApiClient.log(cacheName);
            String key = entry.getKey();
            String path = entry.getValue();
            String cacheDir = ((AppRuntime) ApiClient.instance).application.getExternalCacheDir().toString();
            Bitmap bitmap = ImageLoader.decodeBitmap(path, 1500, 820, false);
            File file = new File(cacheDir, cacheName + ".webp");
            if (file.exists()) {
                file.delete();
            }
            // Any exception here, including a null bitmap from decoding, is swallowed and path
            // keeps the original value, so the entry falls back to the uncompressed file.
            try {
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.WEBP, 85, out);
                out.flush();
                out.close();
                ApiClient.log(path + " " + file.length() + "   " + bitmap.getByteCount() + "  " + bitmap.getWidth() + "*" + bitmap.getHeight());
                // The path switches to the copy only after the write and the log line have both
                // succeeded.
                path = file.getPath();
            } catch (Exception e) {
            }
            // Every input entry yields exactly one output entry under the same key.
            compressed.put(key, path);
        }
        return compressed;
    }
}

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
     * Deletes every file whose path is a value in the map; paths that do not exist are skipped.
     */
    public static void deleteFiles(Map<String, String> paramMap) {
        Iterator paramMap1 = paramMap.entrySet().iterator();
        while (paramMap1.hasNext()) {
            File localFile = new File((String) ((Map.Entry) paramMap1.next()).getValue());
            if (localFile.exists()) {
                localFile.delete();
            }
        }
    }

    /**
     * The returned Bundle always carries "msg"; "ISSUCCESS" is set to true only when the response
     * code is the string "200".
     */
    public Bundle uploadScreenshots(String paramString1, int paramInt, Map<String, String> paramMap, String paramString2, String paramString3, String paramString4, String paramString5) {
        Bundle localBundle = new Bundle();
        Map localMap = compressScreenshots(paramMap);

        HashMap localHashMap = new HashMap();
        localHashMap.put("task_id", paramString1);
        // The subtask id is sent as text, e.g. 7 becomes "7".
        localHashMap.put("sub_task_main_id", "" + paramInt);
        localHashMap.put("gameAccount", paramString2);
        localHashMap.put("gameID", paramString3);
        localHashMap.put("gameOrderNumber", paramString4);
        localHashMap.put("mobile", paramString5);

        JSONObject localJSONObject = ApiClient.postMultipart(ApiClient.getBaseUrl() + "/app/channel/pTaskUpload", localHashMap, localMap);
        // A null response is reported with the timeout message; a non-200 response uses the
        // server's msg.
        if ((localJSONObject != null) && ("200".equals(localJSONObject.optString("code")))) {
            localBundle.putBoolean("ISSUCCESS", true);
            // An entry whose compression failed still holds the original path; such entries are
            // dropped first so only the compressed copies are deleted.
            localMap.entrySet().removeAll(paramMap.entrySet());
            deleteFiles(localMap);
            paramString1 = "上传超时,请确认网速正常";
        } else if (localJSONObject != null) {
            paramString1 = localJSONObject.optString("msg");
        } else {
            paramString1 = "上传超时,请确认网速正常";
        }
        localBundle.putString("msg", paramString1);
        return localBundle;
    }

    // Re-encodes each screenshot as WebP in the external cache dir; keeps the original path if that fails
    public static Map<String, String> compressScreenshots(Map<String, String> paramMap) {
        LinkedHashMap localLinkedHashMap = new LinkedHashMap();
        Iterator localIterator = paramMap.entrySet().iterator();
        while (localIterator.hasNext()) {
            Map.Entry localEntry = (Map.Entry) localIterator.next();
            // Cache name is the file hash plus its modification time,
            // "<hash>_<lastModified>.webp", so an edited file gets a new name.
            String str1 = ApiClient.fileHash((String) localEntry.getValue(), false) + "_" + new File((String) localEntry.getValue()).lastModified();
            ApiClient.log(str1);
            String str2 = (String) localEntry.getKey();
            String str3 = (String) localEntry.getValue();
            String str4 = ((AppRuntime) ApiClient.instance).application.getExternalCacheDir().toString();
            Bitmap localBitmap = ImageLoader.decodeBitmap(str3, 1500, 820, false);
            File localFile = new File(str4, str1 + ".webp");
            // A cached file with the same name is replaced rather than reused.
            if (localFile.exists()) {
                localFile.delete();
            }
            try {
                FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
                // WebP at quality 85.
                localBitmap.compress(Bitmap.CompressFormat.WEBP, 85, localFileOutputStream);
                localFileOutputStream.flush();
                localFileOutputStream.close();
                ApiClient.log(str3 + " " + localFile.length() + "   " + localBitmap.getByteCount() + "  " + localBitmap.getWidth() + "*" + localBitmap.getHeight());
                str3 = localFile.getPath();
            } catch (Exception localException1) {
            }
            // LinkedHashMap keeps the input key order for the upload.
            localLinkedHashMap.put(str2, str3);
        }
        return localLinkedHashMap;
    }
}

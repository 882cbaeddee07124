// Stand-in for the closed Tencent EP common base file helper: a JCE struct kept under a key in a
// file of the app's files folder.
package com.tencent.ep.commonbase.utils;

import android.content.Context;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Collections;

public class FileUtil {
    public static Object loadWupObjectFromFile(Context context, String key, String fileName, JceStruct template) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try {
            JceInputStream in = new JceInputStream(Files.readAllBytes(file.toPath()));
            Object map = in.read(Collections.singletonMap("", template), 0, true);
            return ((java.util.Map<?, ?>) map).get(key);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean writeWupDataToFile(Context context, JceStruct data, String key, String fileName) {
        JceOutputStream out = new JceOutputStream();
        out.write(Collections.singletonMap(key, data), 0);
        try {
            Files.write(new File(context.getFilesDir(), fileName).toPath(), out.toByteArray());
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

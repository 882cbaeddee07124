// Stand-in for the closed Tencent EP common base JCE helper.
package com.tencent.ep.commonbase.utils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;

public class JceStructUtil {
    public static byte[] jceStructToUTF8ByteArray(JceStruct struct) {
        return struct.toByteArray();
    }

    /** Reads data into template; null when data is empty or unreadable (unless throwing is asked). */
    public static JceStruct getJceStruct(byte[] data, JceStruct template, boolean throwOnError) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            template.readFrom(new JceInputStream(data));
            return template;
        } catch (RuntimeException e) {
            if (throwOnError) {
                throw e;
            }
            return null;
        }
    }
}

/*
 * Builds the signing text from the params and the app key and hashes it with the shared MD5
 * helper. The caller's map is copied into a TreeMap, not changed.
 */
package com.melvilia.task.sdk.utis;

import com.alneto.utils.Utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * A report's signature: MD5 (hex) of its params sorted by name as k=v joined by &amp;, then
 * "&amp;key=" and the app's key.
 */
public final class SignUtils {

    public static String sign(Map<String, String> params, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        // TreeMap orders the keys, e.g. {b=2, a=1} with key k gives the text "a=1&b=2&key=k"
        // before hashing. A null key makes the TreeMap copy throw.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        text.append("key=").append(key);
        return Utils.getMD5(text.toString());
    }
}

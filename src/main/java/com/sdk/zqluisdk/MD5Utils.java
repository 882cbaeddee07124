/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest out as hex, two digits per
 * byte.
 */
package com.sdk.zqluisdk;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string as 32 lower-case hex digits; DownLoadImg names saved files with it.
 */
public class MD5Utils {

    public static String getMD5String(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 gives "ff"; %02x pads 10 to
                // "0a", keeping the result 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so both checked exceptions are
            // rethrown unchecked.
            throw new RuntimeException(e);
        }
    }
}

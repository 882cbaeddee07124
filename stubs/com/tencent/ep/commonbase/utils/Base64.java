// Stand-in for the closed Tencent EP common base Base64 (flags as android.util.Base64).
package com.tencent.ep.commonbase.utils;

public class Base64 {
    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        return android.util.Base64.decode(str, flags);
    }
}

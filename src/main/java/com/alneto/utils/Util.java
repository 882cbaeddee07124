/*
 * Encodes a bitmap as lossless PNG bytes for sharing. Quality 100 is passed, but PNG ignores
 * quality. The bitmap is recycled only after compress has read it.
 */
package com.alneto.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap helpers for WeChat sharing.
 */
public class Util {
    /**
     * PNG bytes of bmp; the bitmap is recycled afterwards when needRecycle is true.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}

/*
 * Loads an RSA public key from a PEM stream and encrypts small byte arrays with it. loadPublicKey
 * comes first, and encryptData takes its result.
 */
package com.nortenex;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA public-key encryption of the ids sent to the content pages.
 */
public class RSAUtils {

    /** Reads a PEM public key (X.509, Base64 between the BEGIN/END lines). */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int n;
        // Buffers the whole stream before parsing, then closes it after a normal read.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        // Strips every -----BEGIN ...----- and -----END ...----- marker and all whitespace,
        // leaving only the Base64 body.
        String pem = out.toString("UTF-8").replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        byte[] der = Base64.decode(pem, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static byte[] encryptData(byte[] data, PublicKey publicKey) throws Exception {
        // PKCS#1 v1.5 padding takes 11 bytes, so data may be at most the key size in bytes minus
        // 11, e.g. 245 bytes for a 2048-bit key. Longer data makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }
}

/*
 * AES/ECB/PKCS5Padding encryption helpers that turn a UTF-8 string into a lowercase hex ciphertext
 * and back, using a key string's raw bytes. encodeData runs encrypt and then byteToHexString;
 * decodeData runs hexStringToBytes inside decrypt and then builds a String from the plaintext
 * bytes. Both cipher methods catch every exception and return the single byte {0} instead of
 * throwing.
 */
package com.zenreren.articlesdk.utils;

import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AES {


    /**
     * 加密算法
     */
    private static String Algorithm = "AES";
    /**
     * 加密算法提供者
     */
    private static String AlgorithmProvider = "AES/ECB/PKCS5Padding";
    public static final String encodeKey = "REPLACE_WITH_32_CHAR_AES_KEY____";

    /**
     * 生成AES秘钥
     */
    public static byte[] generatorKey() throws NoSuchAlgorithmException {
        // The key generator is unused by the encode and decode paths, which build their key from a
        // string instead.
        KeyGenerator keyGen = KeyGenerator.getInstance(Algorithm);
        keyGen.init(256);
        SecretKey key = keyGen.generateKey();
        return key.getEncoded();
    }

    /**
     * keyStr.getBytes() uses the platform default charset, and the resulting byte count must be
     * 16, 24 or 32 for AES, or encrypt returns {0}, which is hex "00".
     */
    public static String encodeData(String data, String keyStr) {
        if (data == null) {
            data = "";
        }
        return byteToHexString(encrypt(data, keyStr.getBytes()));
    }

    public static String decodeData(String data, String keyStr) {
        // Null and empty input both give "" without touching the cipher.
        if (data == null || "".equals(data)) {
            return "";
        }
        // The plaintext bytes are decoded with the platform default charset, while encrypt encoded
        // them as UTF-8.
        return new String(decrypt(data, keyStr.getBytes()));
    }


    /**
     * AES加密
     */
    public static byte[] encrypt(String content, byte[] key) {
        try {
            // 生成密钥
            SecretKey secretKey = new SecretKeySpec(key, Algorithm);
            // 加密类型
            Cipher cipher = Cipher.getInstance(AlgorithmProvider);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(content.getBytes(Charset.forName("utf-8")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // {0} is reached only after a caught exception, so callers cannot tell a failure apart
        // from ciphertext except by its one-byte length.
        return new byte[]{0};
    }

    /**
     * AES解密
     */
    public static byte[] decrypt(String content, byte[] key) {
        try {
            // 生成密钥
            SecretKey secretKey = new SecretKeySpec(key, Algorithm);
            // 解密类型
            Cipher cipher = Cipher.getInstance(AlgorithmProvider);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(hexStringToBytes(content));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[]{0};
    }

    /**
     * 二进制数据转16进制格式
     */
    public static String byteToHexString(byte[] bytes) {
        StringBuilder sbBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns a negative byte into 0 to 255, so -1 gives ff rather than
            // ffffffff.
            int temp = bytes[i] & 255;
            String tempStr = Integer.toHexString(temp);
            // Zero-padding keeps two characters per byte; for example, 15 gives "f", which becomes
            // "0f".
            if (tempStr.length() < 2) {
                sbBuilder.append("0");
            }
            sbBuilder.append(tempStr);
        }
        return sbBuilder.toString();
    }

    public static byte[] hexStringToBytes(String hexString) {
        // Uppercasing lets the lowercase output of byteToHexString match the "0123456789ABCDEF"
        // lookup.
        hexString = hexString.toUpperCase();
        // With an odd length, the last character is dropped by the integer division.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The high nibble is shifted left 4 and ORed with the low nibble; for example, "0F"
            // gives 0<<4 | 15 = 15.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static void main(String[] args) {
        String a = "123";
        String abc = encodeData(a, encodeKey);
        System.out.println("abc = " + abc);
    }
}

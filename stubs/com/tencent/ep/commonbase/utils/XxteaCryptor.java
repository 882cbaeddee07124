// Stand-in for the closed Tencent EP common base cipher: the public XXTEA block cipher, with the
// data length stored in front and the key cut or zero-padded to 16 bytes.
package com.tencent.ep.commonbase.utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class XxteaCryptor {
    private static final int DELTA = 0x9E3779B9;

    public static byte[] encryptV2(byte[] data, byte[] key) {
        ByteBuffer plain = ByteBuffer.allocate(4 + data.length);
        plain.putInt(data.length).put(data);
        int[] v = toInts(plain.array());
        encrypt(v, toInts(Arrays.copyOf(key, 16)));
        return toBytes(v);
    }

    public static byte[] decryptV2(byte[] data, byte[] key) {
        int[] v = toInts(data);
        decrypt(v, toInts(Arrays.copyOf(key, 16)));
        ByteBuffer plain = ByteBuffer.wrap(toBytes(v));
        int len = plain.getInt();
        if (len < 0 || len > plain.remaining()) {
            throw new IllegalArgumentException("bad xxtea data");
        }
        byte[] out = new byte[len];
        plain.get(out);
        return out;
    }

    private static int[] toInts(byte[] b) {
        int n = Math.max(2, (b.length + 3) / 4);
        ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOf(b, n * 4));
        int[] v = new int[n];
        for (int i = 0; i < n; i++) {
            v[i] = buf.getInt();
        }
        return v;
    }

    private static byte[] toBytes(int[] v) {
        ByteBuffer buf = ByteBuffer.allocate(v.length * 4);
        for (int x : v) {
            buf.putInt(x);
        }
        return buf.array();
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static void encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        int rounds = 6 + 52 / (n + 1);
        int sum = 0, z = v[n], y;
        while (rounds-- > 0) {
            sum += DELTA;
            int e = (sum >>> 2) & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
    }

    private static void decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        int rounds = 6 + 52 / (n + 1);
        int sum = rounds * DELTA, y = v[0], z;
        while (sum != 0) {
            int e = (sum >>> 2) & 3;
            int p;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
    }
}

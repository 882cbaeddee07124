// Stand-in for the closed JCE runtime (com.qq.taf.jce): writes tagged fields as
// tag byte, type byte, value (int: 4 bytes; string, struct: length + bytes; list, map: count + items).
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

/**
 * Writes its own byte layout, not the JCE wire format, so only this stub's JceInputStream can read
 * it.
 */
public class JceOutputStream {
    static final int INT = 0, STRING = 1, LIST = 2, MAP = 3, STRUCT = 4;

    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    public void write(int value, int tag) {
        field(value, tag);
    }

    public void write(Collection<?> value, int tag) {
        field(value, tag);
    }

    public void write(Map<?, ?> value, int tag) {
        field(value, tag);
    }

    public byte[] toByteArray() {
        return bytes.toByteArray();
    }

    private void field(Object value, int tag) {
        try {
            out.writeByte(tag);
            element(value);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void element(Object value) throws IOException {
        if (value instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) value);
        } else if (value instanceof String) {
            byte[] b = ((String) value).getBytes(StandardCharsets.UTF_8);
            out.writeByte(STRING);
            out.writeInt(b.length);
            out.write(b);
        } else if (value instanceof Collection) {
            Collection<?> c = (Collection<?>) value;
            out.writeByte(LIST);
            out.writeInt(c.size());
            for (Object o : c) {
                element(o);
            }
        } else if (value instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) value;
            out.writeByte(MAP);
            out.writeInt(m.size());
            for (Map.Entry<?, ?> e : m.entrySet()) {
                element(e.getKey());
                element(e.getValue());
            }
        } else if (value instanceof JceStruct) {
            byte[] b = ((JceStruct) value).toByteArray();
            out.writeByte(STRUCT);
            out.writeInt(b.length);
            out.write(b);
        } else {
            throw new IllegalArgumentException("unsupported jce value: " + value);
        }
    }
}

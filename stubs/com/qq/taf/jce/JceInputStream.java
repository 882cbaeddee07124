// Stand-in for the closed JCE runtime (com.qq.taf.jce): reads what JceOutputStream wrote; a
// template object gives the type of the value (element types of lists and maps).
package com.qq.taf.jce;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads only the byte layout this stub's JceOutputStream writes, not the JCE wire format, so real
 * JCE data cannot be decoded here.
 */
public class JceInputStream {
    private final ByteBuffer buf;

    public JceInputStream(byte[] data) {
        buf = ByteBuffer.wrap(data);
    }

    public int read(int value, int tag, boolean required) {
        Object o = find(tag, value, required);
        return o == null ? value : (Integer) o;
    }

    public Object read(Object template, int tag, boolean required) {
        return find(tag, template, required);
    }

    private Object find(int tag, Object template, boolean required) {
        buf.position(0);
        while (buf.hasRemaining()) {
            int t = buf.get();
            Object value = element(template);
            if (t == tag) {
                return value;
            }
        }
        if (required) {
            throw new IllegalStateException("jce tag " + tag + " missing");
        }
        return null;
    }

    private Object element(Object template) {
        int type = buf.get();
        switch (type) {
            case JceOutputStream.INT:
                return buf.getInt();
            case JceOutputStream.STRING: {
                byte[] b = new byte[buf.getInt()];
                buf.get(b);
                return new String(b, StandardCharsets.UTF_8);
            }
            case JceOutputStream.LIST: {
                int n = buf.getInt();
                Object item = template instanceof Collection && !((Collection<?>) template).isEmpty()
                        ? ((Collection<?>) template).iterator().next() : null;
                ArrayList<Object> list = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    list.add(element(item));
                }
                return list;
            }
            case JceOutputStream.MAP: {
                int n = buf.getInt();
                Map.Entry<?, ?> entry = template instanceof Map && !((Map<?, ?>) template).isEmpty()
                        ? ((Map<?, ?>) template).entrySet().iterator().next() : null;
                HashMap<Object, Object> map = new HashMap<>();
                for (int i = 0; i < n; i++) {
                    Object k = element(entry == null ? null : entry.getKey());
                    map.put(k, element(entry == null ? null : entry.getValue()));
                }
                return map;
            }
            case JceOutputStream.STRUCT: {
                byte[] b = new byte[buf.getInt()];
                buf.get(b);
                if (!(template instanceof JceStruct)) {
                    return null;
                }
                try {
                    JceStruct struct = ((JceStruct) template).getClass().getDeclaredConstructor().newInstance();
                    struct.readFrom(new JceInputStream(b));
                    return struct;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            default:
                throw new IllegalStateException("bad jce type " + type);
        }
    }
}

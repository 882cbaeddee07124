package sdkcore.internal.lib.codec.impl;

/**
 * Stand-in for the closed codec of the task SDK's encoded response bodies. It decodes nothing:
 * an encoded body stays unreadable, so every call gives an empty string.
 */
public final class ResponseDecoder {
    private ResponseDecoder() {
    }

    public static String decode(String body) {
        return "";
    }
}

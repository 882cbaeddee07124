package app.device;

/**
 * Stand-in for the closed string codec that hides this part's strings. It decodes
 * nothing: the hidden strings stay hidden, so every call gives an empty string.
 */
public final class ByteStringDecoder {
    private ByteStringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}

package app.deviceinfo;

/**
 * Stand-in for the closed string codec that hides this part's strings and values. It decodes
 * nothing: the hidden strings stay hidden, so every call gives an empty string, and the hidden
 * number is 0.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static final class ByteStringDecoder {
        private ByteStringDecoder() {
        }

        public static String decode(byte[] data, byte[] key) {
            return "";
        }
    }

    public static final class Supplier {
        private Supplier() {
        }

        public static final int value = 0;
    }
}

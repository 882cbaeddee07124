/*
 * Holds where a GIF is read from: a raw resource id or a file path.
 */
package gif;

public class GifSource {
    public final static int RESOURCE = 0;
    public final static int FILE = 1;

    /**
     * Any value but RESOURCE makes the decoder open path as a file.
     */
    public int kind;
    public int resourceId;
    public String path;

    public GifSource(final int resourceId) {
        this.resourceId = resourceId;
        kind = RESOURCE;
    }

    public GifSource(final String path) {
        this.path = path;
        kind = FILE;
    }
}

/*
 * Pairs the upload callback with its own new RequestSigner; TaskRequestRunnable reads both.
 */
package app.screenshot.task;

public class UploadManager {
    public UploadCallback callback;
    public RequestSigner signer;

    public UploadManager(UploadCallback callback) {
        this.callback = callback;
        signer = new RequestSigner();
    }
}

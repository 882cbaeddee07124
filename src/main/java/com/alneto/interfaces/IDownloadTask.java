/*
 * Download listener: permission, start, int progress, error, and an end call carrying the path.
 */
package com.alneto.interfaces;

public interface IDownloadTask {
    void permission(String permission);
    void progress(int i);
    void downloadError();
    void downloadStart();
    void downloadEnd(String path);
}

/*
 * Callback that DownLoadImg invokes once its download task finishes.
 */
package com.sdk.zqluisdk;

public interface DownLoadListener {

    void downSuccess(boolean isIdentifyQR);

}

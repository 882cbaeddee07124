/*
 * Ad lifecycle listener: ready, shown, closed with CommonEcpmData, or show failure.
 */
package com.alneto.interfaces;

import com.alneto.http.bean.CommonEcpmData;

public interface IWatchAd {
    void ready();
    void showSuccess();
    void onClose(CommonEcpmData commonEcpmData);
    void onShowFailed();
}

// Stand-in for the MSA device-id SDK's result listener (com.bun.miitmdid.interfaces.IIdentifierListener),
// a closed SDK that no registry here serves. Only the member the app implements.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

// Stand-in for the MSA device-id SDK's id holder (com.bun.miitmdid.interfaces.IdSupplier), a closed
// SDK that no registry here serves. Only the members the app calls.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}

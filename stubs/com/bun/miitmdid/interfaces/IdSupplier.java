// Stands in for the MSA OAID SDK's id holder (com.bun.miitmdid.interfaces.IdSupplier). The SDK is not carried by
// this build.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}

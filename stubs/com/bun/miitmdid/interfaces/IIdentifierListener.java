// Stands in for the MSA OAID SDK's listener (com.bun.miitmdid.interfaces.IIdentifierListener): told the ids once
// the SDK has them. The SDK is not carried by this build.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}

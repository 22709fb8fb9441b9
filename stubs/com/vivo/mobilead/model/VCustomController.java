// Stands in for the vivo ad SDK's public API (com.vivo.mobilead.model.VCustomController): the app's say over which
// device data the SDK may read; the callers override nothing. The ad service itself is not rebuilt.
package com.vivo.mobilead.model;

public abstract class VCustomController {
}

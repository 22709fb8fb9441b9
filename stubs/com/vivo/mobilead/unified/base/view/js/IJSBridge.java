// Stands in for the vivo ad SDK's JS bridge marker (com.vivo.mobilead.unified.base.view.js.IJSBridge): the object an
// interactive web ad calls.
package com.vivo.mobilead.unified.base.view.js;

public interface IJSBridge {
}

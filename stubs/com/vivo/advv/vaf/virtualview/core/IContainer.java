// Stands in for the VirtualView engine's container (com.vivo.advv.vaf.virtualview.core.IContainer): the Android view
// that holds a template's root virtual view.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}

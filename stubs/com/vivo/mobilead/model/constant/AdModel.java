// Stands in for the vivo ad SDK's event constants (com.vivo.mobilead.model.constant.AdModel): the click track type,
// the same value as model.event.AdModel.CLICK.
package com.vivo.mobilead.model.constant;

public class AdModel {
    public static final int TYPE_CLICK = com.vivo.mobilead.model.event.AdModel.CLICK;
}

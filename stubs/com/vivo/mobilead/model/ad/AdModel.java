// Stands in for the vivo ad SDK's stored-ad model (com.vivo.mobilead.model.ad.AdModel): the parsed form of an ad
// record. Nothing here builds one.
package com.vivo.mobilead.model.ad;

public class AdModel {
}

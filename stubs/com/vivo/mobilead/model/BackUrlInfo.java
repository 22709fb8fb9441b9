// Stands in for the vivo ad SDK's return link (com.vivo.mobilead.model.BackUrlInfo): where the user returns after a
// deep link. Nothing here reads it.
package com.vivo.mobilead.model;

public class BackUrlInfo {
}

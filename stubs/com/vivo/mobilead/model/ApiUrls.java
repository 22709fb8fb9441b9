// Stands in for the vivo ad SDK's server addresses (com.vivo.mobilead.model.ApiUrls). The ad server is not rebuilt:
// the addresses are a setting, empty unless a run or test points them at a server on this machine (an empty ad list
// address keeps the facade's placeholder ads).
package com.vivo.mobilead.model;

public class ApiUrls {
    public static volatile String AD_LIST_URL = "";
    public static volatile String CONFIG_URL = "";
}

// Stands in for the vivo ad SDK's download action event (com.vivo.mobilead.util.action.ActionEvent).
package com.vivo.mobilead.util.action;

public class ActionEvent {
}

// Stands in for the vivo ad SDK's download action listener (com.vivo.mobilead.util.action.ActionListener).
package com.vivo.mobilead.util.action;

public interface ActionListener {
    void onAction(ActionEvent event);
}

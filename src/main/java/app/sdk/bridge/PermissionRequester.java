/*
 * Callback for requesting permissions, identified by a single scope string.
 */
package app.sdk.bridge;

public interface PermissionRequester {
    void requestPermissions(String scope);
}

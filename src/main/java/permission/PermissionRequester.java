/*
 * Chainable permission requester: callers pick a request mode and permissions, start a request,
 * and forward the system's permission results back in.
 */
package permission;

import androidx.annotation.NonNull;

import callback.RequestStartCallback;

public interface PermissionRequester {

    PermissionRequester request(RequestStartCallback callback, @NonNull String... permissions);

    void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions);

    PermissionRequester withPermissions(@NonNull String... permissions);

    PermissionRequester withRequestMode(int requestMode);
}

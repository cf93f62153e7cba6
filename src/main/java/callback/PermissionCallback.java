package callback;

import androidx.annotation.NonNull;

/**
 * Result of a permission request made through permission.PermissionRequesterImpl.
 */
public interface PermissionCallback {
    void onResult(boolean isAllGranted, @NonNull PermissionRequest result);
}

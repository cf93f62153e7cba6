/*
 * Holds one static method that takes a PermissionHost together with a permission request's code,
 * names and grant results.
 */
package app.permission;

import androidx.annotation.NonNull;

public final class PermissionResultDispatcher {

    public static void dispatchPermissionResult(
            PermissionHost activity,
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
    }
}

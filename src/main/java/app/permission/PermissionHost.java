/*
 * Contract for a screen that requests runtime permissions through a PermissionUtils.SimpleCallback
 * and handles a BrowserTransformBean. The result hook has an empty default body, so an implementer
 * overrides it only when it needs the results.
 */
package app.permission;

import androidx.annotation.NonNull;

import com.ralbetec.android.protocollibrary.header.BrowserTransformBean;
import com.ralbetec.android.util.PermissionUtils;

public interface PermissionHost {
    void requestPermissions(String[] permissions, PermissionUtils.SimpleCallback callback);

    default void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
    }

    void onBrowserTransform(BrowserTransformBean bean);
}

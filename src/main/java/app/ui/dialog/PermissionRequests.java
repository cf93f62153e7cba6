package app.ui.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import callback.GrantedCallback;

/**
 * A way of asking for permissions that permission.PermissionRequesterImpl loads by class name.
 */
public interface PermissionRequests {
    PermissionRequests setGrantedInnerCallback(@NonNull GrantedCallback callback);

    void requests(@NonNull FragmentActivity activity, @NonNull String... permissions);

    void release();
}

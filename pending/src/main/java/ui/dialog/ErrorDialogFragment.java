/*
 * Wraps a ready-made Dialog in a DialogFragment so a FragmentManager can show it. newInstance
 * strips the dialog's own cancel and dismiss listeners and stores the dialog with an optional
 * cancel listener. onCreateDialog then returns that dialog, and onCancel forwards cancellation to
 * the stored listener. When the fragment holds no dialog, it turns off dialog display and returns
 * an empty AlertDialog instead.
 */
package ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Preconditions;

/**
 * A DialogFragment for displaying a custom dialog.
 */
public class ErrorDialogFragment extends DialogFragment {

    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;
    @Nullable
    private Dialog defaultDialog;

    @NonNull
    public static ErrorDialogFragment newInstance(@NonNull Dialog dialog,
            @Nullable DialogInterface.OnCancelListener cancelListener) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        // Fails here on a null dialog, before any fragment state is set.
        Dialog safeDialog = Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Drop any listeners already attached to the dialog itself.
        safeDialog.setOnCancelListener(null);
        safeDialog.setOnDismissListener(null);
        fragment.dialog = safeDialog;
        // A null cancelListener leaves the field null, so onCancel then does nothing.
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog currentDialog = dialog;
        if (currentDialog == null) {
            // No dialog was set: don't show one.
            setShowsDialog(false);
            // The placeholder is built once and reused on later calls; the check fails when the
            // fragment has no activity.
            if (defaultDialog == null) {
                defaultDialog = new AlertDialog.Builder(Preconditions.checkNotNull(getActivity())).create();
            }
            currentDialog = defaultDialog;
        }
        return currentDialog;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }
}

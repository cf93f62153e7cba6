/*
 * Confirmation dialog built on the shared base dialog fragment. When mIsCustomDialog is false it
 * builds an AlertDialog whose title is mTitle or the app name, and whose message comes from the
 * fragment arguments. Its confirm and cancel buttons both forward to one ConfirmDialogListener,
 * which tells them apart by the which argument. When mIsCustomDialog is true, the base dialog is
 * kept and common_progress_dialog is inflated as its content with no title. The listener arrives
 * through onReceiveDialogListener and the message through parseArgs; if the message is still null
 * when the dialog is built, a single space is shown.
 */
package com.ralbetec.jalnoren.core.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.ralbetec.jalnoren.story.core.R;

public class ConfirmDialogFragment extends BaseDialogFragment {
    /**
     * Set only when the base hands over a ConfirmDialogListener; other listener types are ignored.
     */
    private ConfirmDialogListener listener;

    private String message;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!mIsCustomDialog) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(mTitle == null ? getString(R.string.common_app_name) : mTitle)
                    .setMessage(message == null ? " " : message)
                    .setPositiveButton(getString(R.string.common_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // which is DialogInterface.BUTTON_POSITIVE (-1) for confirm.
                            listener.onClick(dialogInterface, i);
                        }
                    })
                    .setNegativeButton(getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // which is DialogInterface.BUTTON_NEGATIVE (-2) for cancel.
                            listener.onClick(dialogInterface, i);
                        }
                    })
                    .create();
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mIsCustomDialog) {
            View v = inflater.inflate(R.layout.common_progress_dialog, container, false);
            // Requested here because a window feature must be requested before the dialog's
            // content is set.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            return v;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onReceiveDialogListener(BaseDialogListener listener) {
        if (listener instanceof ConfirmDialogListener) {
            this.listener = (ConfirmDialogListener) listener;
        }
    }

    @Override
    protected void parseArgs(Bundle bundle) {
        super.parseArgs(bundle);
        // Runs after super so the base arguments are read first.
        message = parseMessageParam();
    }

    /**
     * Combines the button click callback with BaseDialogListener, so one object can come in
     * through onReceiveDialogListener and serve both buttons.
     */
    public interface ConfirmDialogListener extends DialogInterface.OnClickListener, BaseDialogListener {

    }
}

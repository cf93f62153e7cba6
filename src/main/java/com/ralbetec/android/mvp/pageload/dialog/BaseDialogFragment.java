package com.ralbetec.android.mvp.pageload.dialog;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

/**
 * Dialog base: message and cancelable flag travel in the arguments, and the dialog picks up its
 * listener from the fragment or activity that shows it.
 */
public class BaseDialogFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "base_dialog_message";
    private static final String KEY_CANCELABLE = "base_dialog_cancelable";

    /**
     * When set, the subclass inflates its own layout in onCreateView instead of a platform dialog.
     */
    protected boolean mIsCustomDialog;
    protected boolean mIsCancelable = true;
    protected String mTitle;

    public static void putMessageParam(Bundle bundle, String message) {
        bundle.putString(KEY_MESSAGE, message);
    }

    public static void putCancelableParam(Bundle bundle, boolean cancelable) {
        bundle.putBoolean(KEY_CANCELABLE, cancelable);
    }

    protected String parseMessageParam() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(KEY_MESSAGE);
    }

    protected void parseArgs(Bundle bundle) {
        if (bundle != null) {
            mIsCancelable = bundle.getBoolean(KEY_CANCELABLE, true);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The closest host that listens wins: parent fragment, then target fragment, then activity.
        Fragment parent = getParentFragment();
        Fragment target = getTargetFragment();
        if (parent instanceof BaseDialogListener) {
            onReceiveDialogListener((BaseDialogListener) parent);
        } else if (target instanceof BaseDialogListener) {
            onReceiveDialogListener((BaseDialogListener) target);
        } else if (context instanceof BaseDialogListener) {
            onReceiveDialogListener((BaseDialogListener) context);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArgs(getArguments());
        setCancelable(mIsCancelable);
    }

    protected void onReceiveDialogListener(BaseDialogListener listener) {
    }

    /**
     * Marker for the objects that listen to a dialog's buttons.
     */
    public interface BaseDialogListener {
    }
}

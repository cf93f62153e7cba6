/*
 * Shows a progress dialog with a message. newInstance stores the message and the cancelable flag
 * in the argument bundle through static helpers of the base class, so they survive fragment
 * recreation. In default mode onCreateDialog builds a platform ProgressDialog from the stored
 * message and the base field mIsCancelable. In custom mode it keeps the base dialog and inflates
 * common_progress_dialog with no title.
 */
package com.ralbetec.jalnoren.core.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbetec.jalnoren.story.core.R;

/**
 * 进度条Dialog
 *
 */
public class ProgressDialogFragment extends BaseDialogFragment {

    public static ProgressDialogFragment newInstance(String message, boolean isCancelable) {
        ProgressDialogFragment progressDialogFragment = new ProgressDialogFragment();

        Bundle bundle = new Bundle();
        // Fully qualified because this class's parent has the same simple name,
        // BaseDialogFragment.
        com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment.putMessageParam(bundle, message);
        com.ralbetec.android.mvp.pageload.dialog.BaseDialogFragment.putCancelableParam(bundle, isCancelable);
        progressDialogFragment.setArguments(bundle);

        return progressDialogFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (!mIsCustomDialog) {
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            // The message is read back from the arguments, not kept in a field.
            progressDialog.setMessage(parseMessageParam());
            progressDialog.setCancelable(mIsCancelable);

            return progressDialog;
        }

        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mIsCustomDialog) {
            View v = inflater.inflate(R.layout.common_progress_dialog, container, false);
            // Requested before the dialog's content is set, as the window requires.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
            return v;
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }


}

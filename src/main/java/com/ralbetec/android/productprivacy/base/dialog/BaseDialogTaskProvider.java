/*
 * Supplies the task list for an activity, takes a dialog callback fluently, and releases its
 * resources when done.
 */
package com.ralbetec.android.productprivacy.base.dialog;

import androidx.fragment.app.FragmentActivity;

import com.ralbetec.android.business2.taskchains.ITask;

import dialogs.DialogCallback;

import java.util.List;

public interface BaseDialogTaskProvider {
    List<ITask> getTasks(FragmentActivity activity);

    void release();

    BaseDialogTaskProvider setDialogCallback(DialogCallback callback);
}

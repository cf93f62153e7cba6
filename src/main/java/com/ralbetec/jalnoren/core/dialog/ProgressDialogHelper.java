/*
 * Shows and dismisses one ProgressDialogFragment under the tag "progress" in a given
 * FragmentManager. It also keeps a DialogListenerHolder, restored from the bundle passed in, and
 * passes events to it.
 */
package com.ralbetec.jalnoren.core.dialog;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.dialog.DialogListenerHolder;

public class ProgressDialogHelper {
    private FragmentManager fragmentManager;
    public DialogListenerHolder delegate;

    public ProgressDialogHelper(FragmentManager fm, Bundle bundle) {
        this.delegate = new DialogListenerHolder();
        this.fragmentManager = fm;
        // The bundle passed in goes to restoreState.
        this.delegate.restoreState(bundle);
    }

    public void dismiss() {
        // Same tag that show uses.
        Fragment with = this.fragmentManager.findFragmentByTag("progress");
        if (with != null) {
            ((ProgressDialogFragment) with).dismissAllowingStateLoss();
            // The fragment is also removed from the manager after its dialog is dismissed.
            this.fragmentManager.beginTransaction().remove(with).commitAllowingStateLoss();
        }
    }

    public void show(String msg, boolean cancelable) {
        // With no manager, show does nothing.
        if (this.fragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();
        Fragment oldFragment = this.fragmentManager.findFragmentByTag("progress");
        // The old dialog is removed in its own transaction first, so calling show again replaces
        // it instead of stacking a second one.
        if (oldFragment != null) {
            transaction.remove(oldFragment).commitAllowingStateLoss();
        }
        this.fragmentManager.beginTransaction()
                .add(ProgressDialogFragment.newInstance(msg, cancelable), "progress")
                .commitAllowingStateLoss();
        // Runs the pending transactions now, so the new fragment can be found by tag at once, for
        // example by a dismiss that follows.
        this.fragmentManager.executePendingTransactions();
    }

    public void dispatchEvent(Object ev) {
        // Passes the event to the holder's scanForListener.
        this.delegate.scanForListener(ev);
    }
}

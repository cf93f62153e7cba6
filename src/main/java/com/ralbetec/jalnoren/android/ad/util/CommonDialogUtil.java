package com.ralbetec.jalnoren.android.ad.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralbetec.jalnoren.android.ad.interfaces.DownloadDialogInterface;
import com.ralbetec.android.util.VirtualKeyUtil;

/**
 * Asks the user to confirm (an app download of an ad) in the given dialog, or a new one when it is no
 * AlertDialog; the listener hears the answer.
 */
public final class CommonDialogUtil {
    private CommonDialogUtil() {
    }

    public static void showDialog(Context context, String message, Dialog dialog, final DownloadDialogInterface listener,
                                  boolean isHideVirtualKey) {
        AlertDialog alertDialog = dialog instanceof AlertDialog ? (AlertDialog) dialog : new AlertDialog.Builder(context).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), (d, which) -> listener.onConfirm());
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (d, which) -> listener.onCancel());
        alertDialog.show();
        if (isHideVirtualKey) {
            VirtualKeyUtil.hideVirtualKeyWindow(alertDialog.getWindow());
        }
    }
}

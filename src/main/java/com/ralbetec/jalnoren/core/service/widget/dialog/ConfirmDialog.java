/*
 * Wraps a platform AlertDialog that is built in the constructor, and show only displays it. After
 * a button's callback runs, the dialog dismisses itself, so onDismiss follows onConfirm or
 * onCancel. onDismiss also follows a back-key cancel when the dialog is cancelable.
 */
package com.ralbetec.jalnoren.core.service.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;

/**
 * A question with confirm and cancel buttons; its message may hold simple HTML (a coloured word).
 */
public class ConfirmDialog {
    private final AlertDialog dialog;

    public ConfirmDialog(Context context, ConfirmDialogCallback callback, boolean cancelable, String title, String htmlMessage) {
        // This Html.fromHtml overload with a mode flag needs API 24 or later.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(Html.fromHtml(htmlMessage, Html.FROM_HTML_MODE_LEGACY))
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (d, which) -> callback.onConfirm())
                .setNegativeButton(android.R.string.cancel, (d, which) -> callback.onCancel())
                .create();
        dialog.setOnShowListener(d -> callback.onShow());
        dialog.setOnDismissListener(d -> callback.onDismiss());
    }

    public void show() {
        dialog.show();
    }
}

/*
 * Holds the constructor's texts and options until onCreate, which inflates the layout, applies the
 * outside-touch setting and wires the buttons. The views therefore exist only once the dialog is
 * first shown. Of the listener's methods, only onConfirm, onCancel and onDismissed are called
 * here.
 */
package com.ralbetec.jalnoren.core.service.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.jalnoren.story.modulebase.R;

/**
 * A confirm dialog of the audio pages: a warning, remarks (may hold HTML colour tags), cancel and
 * confirm. Each button dismisses the dialog and then tells the listener.
 */
public class AudioConfirmDialog extends Dialog {
    private final AudioConfirmDialogListener listener;
    private final boolean canceledOnTouchOutside;
    private final String warning;
    private final String remarks;

    public AudioConfirmDialog(Context context, AudioConfirmDialogListener listener, boolean canceledOnTouchOutside,
                              String warning, String remarks) {
        super(context, R.style.common_dialog);
        this.listener = listener;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.warning = warning;
        this.remarks = remarks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_dialog_confirm);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        TextView warningView = findViewById(R.id.audio_confirm_tv_warning);
        TextView remarksView = findViewById(R.id.audio_confirm_tv_remarks);
        // A null or empty warning hides its view. Null remarks become empty text rather than being
        // parsed as HTML.
        warningView.setVisibility(TextUtils.isEmpty(warning) ? View.GONE : View.VISIBLE);
        warningView.setText(warning);
        remarksView.setText(remarks == null ? "" : Html.fromHtml(remarks));
        findViewById(R.id.audio_confirm_btn_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancel();
        });
        findViewById(R.id.audio_confirm_btn_confirm).setOnClickListener(v -> {
            dismiss();
            listener.onConfirm();
        });
        // Only a cancel (back key, or an outside touch when allowed) reaches this listener. The
        // dismiss() calls of the buttons do not, so onDismissed never follows onConfirm or
        // onCancel.
        setOnCancelListener(d -> listener.onDismissed());
    }
}

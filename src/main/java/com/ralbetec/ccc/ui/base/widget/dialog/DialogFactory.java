package com.ralbetec.ccc.ui.base.widget.dialog;

/**
 * Makes the dialog that a builder describes, without showing it.
 */
final class DialogFactory {
    private DialogFactory() {
    }

    static BaseDialog create(BaseDialogBuilder<?> builder) {
        if (builder instanceof CommonDialog.CommonDialogBuilder) {
            return new CommonDialog(builder.context, (CommonDialog.CommonDialogBuilder) builder);
        }
        throw new IllegalArgumentException("No dialog for " + builder.getClass().getName());
    }
}

package com.ralbetec.ccc.ui.base.widget.dialog;

/** Makes the dialog of a builder that has no create() of its own: its display() makes and shows it. */
final class DialogFactory {

    private DialogFactory() {
    }

    static BaseDialog create(BaseDialogBuilder<?> builder) {
        return builder.display();
    }
}

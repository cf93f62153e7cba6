/*
 * A chainable builder contract: each setter returns the same builder typed on the dialog class, so
 * calls can be chained before create() or display(). Button listeners receive that dialog typed as
 * T.
 */
package com.ralbetec.ccc.ui.base.widget.dialog;

import app.imageviewer.SimpleViewerListener;

/**
 * Builds a dialog step by step; create() makes it and display() makes and shows it.
 */
public interface DialogBuilder<T extends BaseDialog> {

    DialogBuilder<T> setCallback(SimpleViewerListener callback);

    /**
     * The listener is typed on the builder's T, so it receives the concrete dialog class instead
     * of the BaseDialog that create() and display() return.
     */
    DialogBuilder<T> setFirstButton(CharSequence firstButtonText, DialogCallback<T> listener);

    DialogBuilder<T> setSecondButton(CharSequence secondButtonText, DialogCallback<T> listener);

    DialogBuilder<T> setTitle(CharSequence title);

    DialogBuilder<T> setSubtitle(CharSequence subtitle);

    DialogBuilder<T> setIcon(int iconRes);

    DialogBuilder<T> setDismissOnTouchOutside(boolean cancelableOutside);

    DialogBuilder<T> setBottomText(CharSequence textTip);

    DialogBuilder<T> setSvgaFileName(String svgaFileName);

    DialogBuilder<T> setVerticalBias(float bias);

    DialogBuilder<T> setMessage(CharSequence message);

    DialogBuilder<T> setCancelable(boolean cancelable);

    DialogBuilder<T> setTextColor(int textColorRes);

    /**
     * Both create() and display() return BaseDialog rather than T, so a caller who needs the
     * concrete type has to cast.
     */
    BaseDialog create();

    BaseDialog display();

    /**
     * Told which dialog's button was tapped.
     */
    interface DialogCallback<T> {
        void onClick(T dialog);
    }
}

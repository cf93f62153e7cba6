/*
 * Holds the shared settings for dialogs in a fluent builder: each setter stores one value and
 * returns the builder, and the dialog views later read these protected fields directly. Subclasses
 * define display to show a dialog, while create hands the builder to DialogFactory.
 * dismissOnTouchOutside defaults to true and, in CommonDialog and ToastDialogView, also decides
 * whether back press dismisses.
 */
package com.ralbetec.ccc.ui.base.widget.dialog;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.imageviewer.SimpleViewerListener;

public abstract class BaseDialogBuilder<T extends BaseDialog> implements DialogBuilder<T> {
    protected SimpleViewerListener callback;
    protected final Context context;
    protected boolean cancelable = true;
    protected boolean dismissOnTouchOutside = true;
    protected CharSequence message;
    protected CharSequence title;
    protected CharSequence subtitle;
    protected int iconRes;
    /**
     * Holds a resolved color value from setTextColor, not a resource id; it stays 0 until that
     * setter runs.
     */
    protected int textColor;
    protected CharSequence bottomText;
    protected String svgaFileName;
    /**
     * 0.48 matches the value CommonDialog treats as its default; only other values in [0, 1] are
     * applied there.
     */
    protected float verticalBias = 0.48F;

    @Override
    public DialogBuilder<T> setCallback(SimpleViewerListener callback) {
        this.callback = callback;
        return this;
    }

    public BaseDialogBuilder(Context context) {
        this.context = context;
    }

    protected CharSequence firstButtonText;
    protected CharSequence secondButtonText;
    protected DialogCallback<T> firstButtonListener;
    protected DialogCallback<T> secondButtonListener;


    /**
     * Setters return the DialogBuilder interface type, so CommonDialogBuilder-only calls such as
     * useStoryCommonStyle must come before them in a chain.
     */
    @Override
    public DialogBuilder<T> setFirstButton(CharSequence firstButtonText, DialogBuilder.DialogCallback<T> listener) {
        this.firstButtonText = firstButtonText;
        this.firstButtonListener = listener;
        return this;
    }

    @Override
    public DialogBuilder<T> setSecondButton(CharSequence secondButtonText, DialogBuilder.DialogCallback<T> listener) {
        this.secondButtonText = secondButtonText;
        this.secondButtonListener = listener;
        return this;
    }

    @Override
    public DialogBuilder<T> setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public DialogBuilder<T> setSubtitle(CharSequence subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    @Override
    public DialogBuilder<T> setIcon(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    @Override
    public DialogBuilder<T> setDismissOnTouchOutside(boolean cancelableOutside) {
        this.dismissOnTouchOutside = cancelableOutside;
        return this;
    }

    @Override
    public DialogBuilder<T> setBottomText(CharSequence textTip) {
        this.bottomText = textTip;
        return this;
    }

    @Override
    public DialogBuilder<T> setSvgaFileName(String svgaFileName) {
        this.svgaFileName = svgaFileName;
        return this;
    }

    @Override
    public DialogBuilder<T> setVerticalBias(float bias) {
        this.verticalBias = bias;
        return this;
    }

    @Override
    public BaseDialog create() {
        return DialogFactory.create(this);
    }

    @Override
    public DialogBuilder<T> setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    @Override
    public DialogBuilder<T> setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    @Override
    public DialogBuilder<T> setTextColor(int textColorRes) {
        // The color is resolved now with the builder's context, so textColorRes must be a valid
        // color resource at call time.
        this.textColor = ContextCompat.getColor(context, textColorRes);
        return this;
    }
}

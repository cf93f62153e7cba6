/*
 * Shows a confirm/cancel dialog through StoryDialogManager. show() only hands the dialog to the
 * manager, display() is what calls Dialog.show(), and dismiss() removes the dialog from the
 * manager again. The constructor stores the title, button texts, flags and width ratio, which
 * onCreate applies to the common_view_dialog layout. When the context resolves to a
 * FragmentActivity, the dialog observes that activity's lifecycle, so destroying the activity
 * dismisses the dialog, unregisters it and clears the context.
 */
package com.ralbetec.jalnoren.base.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.ralbetec.android.util.ActivityUtils;
import com.ralbetec.jalnoren.story.base.R;
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2;
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager;

import dialog.ConfirmListener;

public class StoryBaseDialog extends Dialog implements BaseDialog2, LifecycleObserver {

    private BaseDialog2.ShowListener callback;

    private String title, confirmText, cancelText;
    private Context context;

    private boolean cancelable, canceledOnTouchOutside, hideCancelButton, hideConfirmButton;
    private ConfirmListener listener;

    /**
     * Fraction of the screen width the window takes: 0.8 on a 1080-pixel-wide screen gives
     * (int)(1080 * 0.8) = 864 pixels.
     */
    private float widthRatio;

    /**
     * Fixed at 350 for every instance, since nothing here changes it; reported through
     * getPriority.
     */
    private int priority = 350;

    public StoryBaseDialog(Context context, String cancelText, String confirmText, String title,
                           ConfirmListener listener, boolean canceledOnTouchOutside,
                           boolean cancelable, boolean hideCancelButton, boolean hideConfirmButton,
                           float widthRatio) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.title = title;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.listener = listener;
        this.widthRatio = widthRatio;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        this.cancelable = cancelable;
        this.hideCancelButton = hideCancelButton;
        this.hideConfirmButton = hideConfirmButton;

        // Only a FragmentActivity gets the observer; with any other activity onDestroy is never
        // triggered and the dialog stays with the manager until something dismisses it.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().addObserver(this);
        }

    }

    private void onConfirmClick(View v) {
        // Dismissing first closes the dialog even when confirmClick throws; that exception, or one
        // from a null listener, is caught and only printed.
        this.dismiss();
        try {
            this.listener.confirmClick();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onCancelClick(View v) {
        dismiss();
        // Unlike the confirm path, cancelClick is not wrapped, so its exceptions reach the click
        // handler.
        listener.cancelClick();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Both buttons and onDestroy come through here, so the dialog leaves the manager whenever
        // it closes.
        StoryDialogManager.Companion.getInstance().removeDialog(this);
    }

    @Override
    public void display() {
        // The context must itself be an Activity; a wrapper that the constructor could unwrap
        // still fails here. The callback fires before the throw, and when the activity is
        // finishing the dialog neither shows nor calls back.
        if (context == null || !(context instanceof Activity)) {
            if (callback != null) callback.onCallback();
            throw new ClassCastException("context 不能为空，或者非Activity实例。");
        }
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            super.show();
            if (callback != null) callback.onCallback();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_view_dialog);
        // Cast without a check; display has already required an Activity before super.show can
        // create the dialog.
        Activity activity = (Activity) context;
        if (!activity.isFinishing()) {
            getWindow().setGravity(Gravity.CENTER);
            setCanceledOnTouchOutside(canceledOnTouchOutside);
            setCancelable(cancelable);
            DisplayMetrics dm = new DisplayMetrics();
            //获取屏幕大小
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            getWindow().getAttributes().width = (int) (dm.widthPixels * widthRatio);
            TextView contentView = (TextView) findViewById(R.id.common_tv_title);
            LinearLayout ll_btn = (LinearLayout) findViewById(R.id.common_ll_btn);
            LinearLayout ll_cancel = (LinearLayout) findViewById(R.id.common_ll_cancel);
            LinearLayout ll_confirm = (LinearLayout) findViewById(R.id.common_ll_confirm);
            Button btnCancel = (Button) findViewById(R.id.common_btn_cancel);
            Button btnConfirm = (Button) findViewById(R.id.common_btn_confirm);
            // A button whose text is empty hides its container even when its hide flag is false,
            // and a hidden button's container stays in the layout.
            if (hideConfirmButton) {
                btnConfirm.setVisibility(View.GONE);
            } else {
                btnConfirm.setOnClickListener(this::onConfirmClick);
            }
            if (hideCancelButton) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setOnClickListener(this::onCancelClick);
            }
            if (hideCancelButton && hideConfirmButton) {
                ll_btn.setVisibility(View.GONE);
            }
            // An empty title keeps whatever text the layout gives common_tv_title.
            if (!TextUtils.isEmpty(title)) {
                contentView.setText(title);
            }
            if (!TextUtils.isEmpty(cancelText)) {
                btnCancel.setText(cancelText);
            } else {
                ll_cancel.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(confirmText)) {
                btnConfirm.setText(confirmText);
            } else {
                ll_confirm.setVisibility(View.GONE);
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {
        dismiss();
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity != null && activity instanceof FragmentActivity) {
            ((FragmentActivity) activity).getLifecycle().removeObserver(this);
        }
        // After this, display throws ClassCastException because the context is null.
        context = null;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void show() {
        // The dialog is only handed to the manager here; Dialog.show is reached through display.
        StoryDialogManager.Companion.getInstance().addDialog(this);
    }
}

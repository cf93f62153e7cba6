/*
 * Shows a cancelable, full-screen dialog with a title, an optional image, and cancel and confirm
 * buttons, reporting the user's choice to an AccountDialogInterface. onCreate picks the layout
 * according to whether an image URL was given, then initViews binds the views, loads the image,
 * and wires the listeners. A click on the image, title or confirm reports a confirmation, cancel
 * reports a cancel, and a back press or outside touch reports a dismissal. Each of these paths
 * closes the dialog.
 */
package com.ralbetec.jalnoren.android.ad.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.ad.R;
import com.ralbetec.jalnoren.android.ad.base.BbAd;
import com.ralbetec.jalnoren.android.ad.interfaces.AccountDialogInterface;
import com.ralbetec.jalnoren.android.ad.util.CommonUtil;
import com.ralbetec.android.util.VirtualKeyUtil;
import com.ralbetec.jalnoren.android.ad.widget.GlideRoundedTransform;

public class AccountDialog extends Dialog implements View.OnClickListener {
    private Context                  context;
    /**
     * Image URL; when null or empty, the text-only layout is used and no image is loaded.
     */
    private String                   image;
    private String                   title;
    private ImageView iv_account;
    private TextView  tv_title;
    private TextView  tv_cancel;
    private TextView  tv_confirm;

    private AccountDialogInterface accountDialogInterface;
    /**
     * When true, show() hides the navigation keys for this dialog's window.
     */
    private boolean isHideVirtualKey;

    public AccountDialog(@NonNull Context context, String image, String title,
                         final AccountDialogInterface accountDialogInterface, boolean isHideVirtualKey) {
        super(context, R.style.AccountDialog);
        this.context=context;
        this.image=image;
        this.title=title;
        this.accountDialogInterface = accountDialogInterface;
        this.isHideVirtualKey=isHideVirtualKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // TextUtils.isEmpty treats null and "" alike, so both pick the text-only layout.
        if (!TextUtils.isEmpty(image)) {
            setContentView(R.layout.ad_view_dialog_account_image);
        } else {
            setContentView(R.layout.ad_view_dialog_account);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        iv_account = findViewById(R.id.ad_account_iv);
        tv_title = findViewById(R.id.ad_account_tv_title);
        tv_cancel = findViewById(R.id.ad_account_tv_cancel);
        tv_confirm = findViewById(R.id.ad_account_tv_confirm);

        String mainColor = BbAd.Builder.getDefault().getMainColor();
        // Color.parseColor throws IllegalArgumentException if the configured main color is not a
        // parseable color string such as "#RRGGBB".
        tv_confirm.setTextColor(Color.parseColor(mainColor));

        if (!TextUtils.isEmpty(image)) {
            RequestOptions requestOptions = new RequestOptions()
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.drawable.ad_image_default);
            // The corner radius is 20 dp converted to pixels, and the four flags choose which
            // corners are rounded.
            int round = CommonUtil.dp2px(20);
            GlideRoundedTransform glideRoundedTransform = new GlideRoundedTransform(
                    context, round);
            glideRoundedTransform.setNeedCorner(true, true, false, false);
            requestOptions.transforms(glideRoundedTransform);
            // Loading through the application context ties the request to the application rather
            // than to a screen.
            Glide.with(context.getApplicationContext())
                    .load(image)
                    .apply(requestOptions)
                    .into(iv_account);
        }

        tv_title.setText(title);

        // Runs on a back press or an outside touch. Button clicks call dismiss() rather than
        // cancel(), so this listener does not fire for them and onDismiss is not reported twice.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                accountDialogInterface.onDismiss();
                dismiss();
            }
        });
        iv_account.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

    }

    @Override
    public void show() {
        // Stays null unless the virtual keys are to be hidden, which lets the check after
        // super.show() skip the hiding step.
        Window dialogWindow = null;
        if (isHideVirtualKey) {
            dialogWindow = getWindow();
            if (dialogWindow != null) {
                // The window is added without taking focus; the keys are then hidden and the flag
                // is cleared so the dialog can take input again.
                dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
        super.show();
        if (isHideVirtualKey && dialogWindow != null) {
            VirtualKeyUtil.hideVirtualKeyWindow(dialogWindow);
            dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click on the image, title or confirm counts as a confirmation.
        if (id == R.id.ad_account_iv || id == R.id.ad_account_tv_title || id == R.id.ad_account_tv_confirm) {
            accountDialogInterface.onConfirm();
            dismiss();
        } else if (id == R.id.ad_account_tv_cancel) {
            accountDialogInterface.onCancel();
            dismiss();
        }
    }
}

package com.ralbetec.ccc.ui.base.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbetec.ccc.ui.base.R;
import com.ralbetec.ccc.ui.base.framwork.Observer2;
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView;
import com.ralbetec.ccc.ui.base.widget.svga.SVGAView;

import ui.popup.c;
import ui.popup.e_2;

import j8.d_2;

/**
 * Has no standard view constructors; instances come only from ToastDialogBuilder.display() because
 * the constructor is private.
 */
@SuppressLint("ViewConstructor")
public class ToastDialogView extends FixFullScreenPopupView implements BaseDialog {
    private TextView messageView;
    private SVGAView iconView;
    private final ToastDialogBuilder builder;

    private ToastDialogView(@NonNull Context context, ToastDialogBuilder builder) {
        super(context);

        this.builder = builder;
    }

    public static class ToastDialogBuilder extends BaseDialogBuilder<ToastDialogView> {

        public ToastDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public BaseDialog display() {
            ToastDialogView toastDialogView = new ToastDialogView(context, this);
            return (BaseDialog) new e8.a_2.a_3(context)
                    .d(dismissOnTouchOutside)
                    .e(dismissOnTouchOutside)
                    .a(toastDialogView)
                    .X();

        }
    }

    private void loadIcon() {
        // Success and error files are loaded from assets with a ToastIconCallback and then fall
        // into the normal-file branch; other names skip the switch. In every case iconRes is set
        // before the named file is played.
        if (!TextUtils.isEmpty(builder.svgaFileName)) {
            String svgaFile = builder.svgaFileName;
            switch (svgaFile) {
                case "selsaria_svga_toast_succ.svga":
                case "selsaria_svga_toast_error.svga":
                    iconView.loadFromAssets(svgaFile, true, new ToastIconCallback(this));
                    iconView.showLastSourceEnd();
                    // fall through
                case "selsaria_svga_toast_normal.svga":
                    iconView.showLastSourceEnd();
                    break;
            }
            iconView.setImageResource(builder.iconRes);
            iconView.play(svgaFile);
        } else {
            // Without a file name only the static icon is shown.
            iconView.setImageResource(builder.iconRes);
        }
    }

    /**
     * Centers the pivot only once the view is measured and a pivot coordinate is still 0 or less;
     * for example 200x100 gives pivot (100, 50). Called before showing and dismissing so the scale
     * animation runs from the center.
     */
    private void ensurePivotCentered() {
        android.view.View contentView = getPopupContentView();
        if (contentView != null && contentView.getMeasuredWidth() > 0 && contentView.getMeasuredHeight() > 0) {
            if (contentView.getPivotX() <= 0 || contentView.getPivotY() <= 0) {
                contentView.setPivotX(contentView.getMeasuredWidth() / 2F);
                contentView.setPivotY(contentView.getMeasuredHeight() / 2F);
            }
        }
    }

    @Override
    protected void H() {
        super.H();
        loadIcon();
    }

    @Override
    protected void O() {
        super.O();
        a_5.c = builder.dismissOnTouchOutside;
        a_5.b = builder.dismissOnTouchOutside;
        a_5.h = c.ScaleAlphaFromCenter;
        // Unlike CommonDialog, a_5.e is FALSE here.
        a_5.e = Boolean.FALSE;
        a_5.n = builder.callback;
    }

    @Override
    protected void T() {
        super.T();

        messageView = findViewById(R.id.tv_message);
        iconView = findViewById(R.id.iv_icon);
        loadIcon();
        messageView.setText(builder.message);
    }

    @Override
    public void dismiss() {
        ensurePivotCentered();
        super.dismiss();
    }

    @Override
    public void display() {
        if (isShowing()) return;
        ensurePivotCentered();
        X();
    }

    @Override
    protected void w(boolean showAnimation) {
        super.w(showAnimation);
        ViewGroup.LayoutParams viewLayoutParams = p.getLayoutParams();
        // Only when the height is 0: the first child of a_5.o gives the measured height, or
        // screenHeight is used when a_5.o has no children.
        if (viewLayoutParams.height == 0) {
            int screenHeight = d_2.n(getContext());
            viewLayoutParams.height = a_5.o.getChildCount() > 0 ? a_5.o.getChildAt(0).getMeasuredHeight() : screenHeight;
            p.setLayoutParams(viewLayoutParams);
        }
    }

    /**
     * Static entry point that dismisses the given toast after its icon's duration.
     */
    public static void onIconAnimationEnd(ToastDialogView view) {
        view.dismissAfterDuration();
    }

    private void dismissAfterDuration() {
        dismissAfter(iconView.getDuration());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.selsaria_dialog_toast;
    }

    @Override
    public int getPriority() {
        return 1;
    }


    @Override
    public MessageSetter setMessage(CharSequence message) {
        // Before the views are found the call is ignored, and the builder's message is not
        // updated.
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    @Override
    public View getRootContentView() {
        return getPopupContentView();
    }

    public void setOnVisibilityListener(@NonNull DialogVisibility.ShowListener listener) {

    }

    @Override
    public void dismissAfter(long delayMillis) {
        B(delayMillis);
    }

    @Override
    public void dispose() {
        dismiss();
    }

    @Override
    public boolean isShowing() {
        return S();
    }

    @Override
    public boolean isDisposed() {
        return S();
    }

    @Override
    public void attachTo(@NonNull Observer2 providers) {
        providers.onDispose(this);
    }

    @Override
    public boolean isDismissing() {
        return e_4 == e_2.Dismissing;
    }

    @Override
    public void detachFrom(@NonNull Observer2 providers) {
        providers.onSubscribe(this);
    }
}

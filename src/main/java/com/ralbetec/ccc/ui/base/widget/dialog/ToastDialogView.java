/*
 * A short toast-style popup that shows a message with an icon, either a static image or an SVGA
 * animation, built and shown through ToastDialogBuilder on XPopup. loadIcon picks how the icon is
 * loaded from builder.svgaFileName, and onIconAnimationEnd can schedule the dismissal after the
 * icon's duration. ensurePivotCentered runs before show and dismiss so the scale animation is
 * centred on the measured view, and adjustLayout gives the container a height when XPopup leaves
 * it at 0.
 */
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

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;

import com.lxj.xpopup.util.XPopupUtils;

@SuppressLint("ViewConstructor")
public class ToastDialogView extends FixFullScreenPopupView implements BaseDialog {
    private TextView messageView;
    private SVGAView iconView;
    private final ToastDialogBuilder builder;

    /**
     * Private: ToastDialogBuilder.display creates a new view on each call.
     */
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
            // Back press and outside touch both follow dismissOnTouchOutside; no keepOnBackPressed
            // is set here.
            return (BaseDialog) new com.lxj.xpopup.XPopup.Builder(context)
                    .dismissOnBackPressed(dismissOnTouchOutside)
                    .dismissOnTouchOutside(dismissOnTouchOutside)
                    .asCustom(toastDialogView)
                    .show();

        }
    }

    private void loadIcon() {
        // Runs from both onCreate and beforeShow, so these steps can repeat for one display.
        if (!TextUtils.isEmpty(builder.svgaFileName)) {
            String svgaFile = builder.svgaFileName;
            // The success and error files are loaded from assets with a ToastIconCallback and fall
            // through to the normal case; any other name skips the switch but is still played
            // below.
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
            // Every SVGA path also sets the static iconRes before playing the file; without an
            // SVGA name only iconRes is shown.
            iconView.setImageResource(builder.iconRes);
            iconView.play(svgaFile);
        } else {
            iconView.setImageResource(builder.iconRes);
        }
    }

    private void ensurePivotCentered() {
        android.view.View contentView = getPopupContentView();
        // Acts only once the view is measured; a pivot at or below 0 on either axis is moved to
        // the centre, so a 200 by 100 px view gets pivot (100, 50).
        if (contentView != null && contentView.getMeasuredWidth() > 0 && contentView.getMeasuredHeight() > 0) {
            if (contentView.getPivotX() <= 0 || contentView.getPivotY() <= 0) {
                contentView.setPivotX(contentView.getMeasuredWidth() / 2F);
                contentView.setPivotY(contentView.getMeasuredHeight() / 2F);
            }
        }
    }

    @Override
    protected void beforeShow() {
        super.beforeShow();
        loadIcon();
    }

    @Override
    protected void configPopup() {
        super.configPopup();
        // As in CommonDialog, back-press dismissal follows dismissOnTouchOutside.
        popupInfo.isDismissOnTouchOutside = builder.dismissOnTouchOutside;
        popupInfo.isDismissOnBackPressed = builder.dismissOnTouchOutside;
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        // Unlike CommonDialog, hasShadowBg is FALSE here.
        popupInfo.hasShadowBg = Boolean.FALSE;
        popupInfo.xPopupCallback = builder.callback;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        messageView = findViewById(R.id.tv_message);
        iconView = findViewById(R.id.iv_icon);
        loadIcon();
        // Text comes from builder.message; a later setMessage writes only to the view.
        messageView.setText(builder.message);
    }

    @Override
    public void dismiss() {
        // The pivot is centred before XPopup starts dismissing.
        ensurePivotCentered();
        super.dismiss();
    }

    @Override
    public void display() {
        if (isShowing()) return;
        ensurePivotCentered();
        show();
    }

    @Override
    protected void adjustLayout(boolean showAnimation) {
        super.adjustLayout(showAnimation);
        ViewGroup.LayoutParams viewLayoutParams = centerPopupContainer.getLayoutParams();
        // Only when the height is 0: the first child of popupInfo.decorView gives the measured
        // height, or screenHeight is used when popupInfo.decorView has no children.
        if (viewLayoutParams.height == 0) {
            int screenHeight = XPopupUtils.getScreenHeight(getContext());
            // For example, a first child measured at 2000 px gives the container a height of 2000
            // px.
            viewLayoutParams.height = popupInfo.decorView.getChildCount() > 0 ? popupInfo.decorView.getChildAt(0).getMeasuredHeight() : screenHeight;
            centerPopupContainer.setLayoutParams(viewLayoutParams);
        }
    }

    public static void onIconAnimationEnd(ToastDialogView view) {
        view.dismissAfterDuration();
    }

    /**
     * The delay equals the icon's reported duration.
     */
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
        // Before onCreate messageView is null, so the call is ignored; unlike CommonDialog the
        // builder's message is not updated.
        if (messageView != null) {
            messageView.setText(message);
        }
        return this;
    }

    @Override
    public View getRootContentView() {
        return getPopupContentView();
    }

    public void setOnVisibilityListener(@NonNull BaseDialog2.ShowListener listener) {

    }

    @Override
    public void dismissAfter(long delayMillis) {
        delayDismissWith(delayMillis, null);
    }

    @Override
    public void dispose() {
        dismiss();
    }

    @Override
    public boolean isShowing() {
        return isShow();
    }

    @Override
    public boolean isDisposed() {
        // A view not yet shown also counts as disposed.
        return !isShow();
    }

    @Override
    public void addObserver(@NonNull Observer2 providers) {
        providers.onDispose(this);
    }

    @Override
    public boolean isDismissing() {
        return popupStatus == PopupStatus.Dismissing;
    }

    @Override
    public void removeObserver(@NonNull Observer2 providers) {
        providers.onSubscribe(this);
    }
}

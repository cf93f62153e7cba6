/*
 * A centered popup dialog built by CommonDialogBuilder on top of XPopup. display on the builder
 * picks the view class by style, sets XPopup's outside-touch and back-press flags, and shows it;
 * configPopup and onCreate then read the builder's fields to fill title, subtitle, icon, bottom
 * text, buttons and an optional content provider view. The builder keeps the shown dialog in its
 * dialog field and the dialog keeps the builder, so later setMessage or setFirstButtonEnabled
 * calls go through this shared pair. It also acts as a BaseDialog, reporting state from XPopup's
 * show status.
 */
package com.ralbetec.ccc.ui.base.widget.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintProperties;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Group;

import com.ralbetec.ccc.ui.base.R;
import com.ralbetec.ccc.ui.base.framwork.Observer2;
import com.ralbetec.ccc.ui.base.widget.FixFullScreenPopupView;
import com.ralbetec.ccc.ui.base.widget.constrainlayout.CommonSpace;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupStatus;

import app.view.ViewStyleKt;
import app.ui.Dimens;

/**
 * 类描述:常规弹窗样式
 */
@SuppressLint("ViewConstructor")
public class CommonDialog extends FixFullScreenPopupView implements BaseDialog {
    private TextView titleView;
    private TextView subTitleView;
    private TextView bottomTextView;
    private ImageView iconView;
    private final CommonDialogBuilder builder;
    private ConstraintLayout contentLayout;
    private TextView firstButton;
    private Group headerGroup;

    /**
     * Package-private: instances come from CommonDialogBuilder.display, which also makes the
     * StoryCommonDialog and StoryAlertDialog subclasses.
     */
    CommonDialog(@NonNull Context context, CommonDialogBuilder builder) {
        super(context);
        this.builder = builder;
    }

    private void setupHeader(int iconRes) {
        // The header group follows cancelable rather than a flag of its own: with cancelable false
        // it is GONE and iconRes is ignored even when above 0.
        headerGroup.setVisibility(builder.cancelable?View.VISIBLE:View.GONE);
        if (builder.cancelable&&iconRes > 0) {
            iconView.setImageResource(iconRes);
        }
    }

    @Override
    protected void configPopup() {
        super.configPopup();

        // dismissOnTouchOutside is copied into both isDismissOnTouchOutside and
        // isDismissOnBackPressed, as display() passes it to the builder for both.
        popupInfo.hasShadowBg = Boolean.TRUE;
        popupInfo.isDismissOnTouchOutside = builder.dismissOnTouchOutside;
        popupInfo.isDismissOnBackPressed = builder.dismissOnTouchOutside;
        popupInfo.xPopupCallback = builder.callback;
        popupInfo.popupAnimation = PopupAnimation.ScaleAlphaFromCenter;
        // The content provider, if any, is handed this same popupInfo object after it is filled
        // in.
        if (builder.getContentProvider() != null) {
            builder.getContentProvider().setPopupInfo(popupInfo);
        }
    }

    public static class CommonDialogBuilder extends BaseDialogBuilder<CommonDialog> {

        private DialogContent contentProvider;
        /**
         * Set by display to the latest dialog it showed; null before the first display.
         */
        CommonDialog dialog;
        private DialogStyle dialogStyle = DialogStyle.DEFAULT_DIALOG;
        private boolean keepOnBackPress = false;

        public CommonDialogBuilder(Context context) {
            super(context);
        }

        @Override
        public BaseDialog display() {
            // A non-empty message replaces any provider set through setContentProvider with a
            // TextDialogContent; one that is already a TextDialogContent is kept.
            if (!TextUtils.isEmpty(message) && !(contentProvider instanceof TextDialogContent)) {
                contentProvider = new TextDialogContent(context, this);
            }

            switch (dialogStyle){
                case STORYCOMMON_DIALOG:
                    dialog = new StoryCommonDialog(context, this);
                    break;
                case STORYALERT_DIALOG:
                    dialog = new StoryAlertDialog(context, this);
                    break;
                default:
                    dialog = new CommonDialog(context, this);
                    break;
            }
            // Back-press dismissal reuses dismissOnTouchOutside, while keepOnBackPressed comes
            // from enableKeepOnBackPress.
            return (BaseDialog) new com.lxj.xpopup.XPopup.Builder(context)
                    .dismissOnTouchOutside(dismissOnTouchOutside)
                    .dismissOnBackPressed(dismissOnTouchOutside)
                    .keepOnBackPressed(keepOnBackPress)
                    .asCustom(dialog)
                    .show();

        }

        public CommonDialogBuilder useStoryCommonStyle() {
            this.dialogStyle = DialogStyle.STORYCOMMON_DIALOG;
            return this;
        }

        public CommonDialogBuilder useStoryAlertStyle() {
            this.dialogStyle = DialogStyle.STORYALERT_DIALOG;
            return this;
        }

        public CommonDialogBuilder enableKeepOnBackPress() {
            keepOnBackPress = true;
            return this;
        }

        public void setFirstButtonEnabled(boolean enabled) {
            // Needs display to have run and the dialog's onCreate to have found tv_first;
            // otherwise dialog or its first button is still null.
            dialog.getFirstButton().setEnabled(enabled);
        }

        public CommonDialogBuilder setContentProvider(DialogContent contentProvider) {
            this.contentProvider = contentProvider;
            return this;
        }

        DialogContent getContentProvider() {
            return contentProvider;
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        iconView = findViewById(R.id.iv_icon);
        headerGroup = findViewById(R.id.gp_header);
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_sub_title);
        bottomTextView = findViewById(R.id.tv_bottom);
        contentLayout = findViewById(R.id.cl_content);
        firstButton = findViewById(R.id.tv_first);
        // 固定背景宽度
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        // The card is 374 dp wide on tablets and 311 dp otherwise, converted to pixels.
        layoutParams.width = Dimens.intDpToPixels(ViewStyleKt.isTablet()?374:311);
        contentLayout.setLayoutParams(layoutParams);

        if (builder.getContentProvider() != null) {
            FrameLayout contentContainer = findViewById(R.id.fl_content_container);
            CommonSpace title = findViewById(R.id.s_message);
            title.setVisibility(View.VISIBLE);
            // The provider's view goes into fl_content_container and the s_message spacer is made
            // visible.
            contentContainer.addView(builder.getContentProvider().getContentView());
        }


        if (builder.dismissOnTouchOutside) {
            findViewById(R.id.cl_root).setOnClickListener(this::onRootClick);
            // setOnClickListener(null) still marks contentLayout clickable, so taps on the card
            // are consumed there and do not reach cl_root's dismiss listener.
            contentLayout.setOnClickListener(null);
        }

        // Only a bias other than the default 0.48 and within [0, 1] is applied: 0.3 moves
        // cl_content up, while 1.5 is ignored and the layout's own bias stays.
        if (0.48F != builder.verticalBias && builder.verticalBias >= 0 && builder.verticalBias <= 1) {
            ConstraintSet constraintSet = new ConstraintSet();
            ConstraintLayout rootLayout = findViewById(R.id.cl_root);
            constraintSet.clone(rootLayout);
            constraintSet.setVerticalBias(R.id.cl_content, builder.verticalBias);
            constraintSet.applyTo(rootLayout);
        }


        // 如果没有标题，则弹窗内容顶在头部
        if (!TextUtils.isEmpty(builder.title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(builder.title);
            // A subtitle is only shown under a non-empty title; without a title it is ignored.
            if (!TextUtils.isEmpty(builder.subtitle)) {
                subTitleView.setVisibility(View.VISIBLE);
                subTitleView.setText(builder.subtitle);
            }
        } else {
            // 改变s_message的宽高比
            ConstraintProperties constraintProperties = new ConstraintProperties(findViewById(R.id.s_message));
            constraintProperties.dimensionRatio("280:0");
        }

        if (!TextUtils.isEmpty(builder.bottomText)) {
            bottomTextView.setVisibility(View.VISIBLE);
            bottomTextView.setText(builder.bottomText);
            // Top padding of 12 dp on tablets and 10 dp otherwise is set on the bottom text.
            int intDpToPixels = Dimens.intDpToPixels(ViewStyleKt.isTablet()?12:10);
            bottomTextView.setPadding(0, intDpToPixels, 0, 0);
        }

        if (builder.getContentProvider() != null) {
            // Binding happens after every view above is set up; setMessage calls bindDialog again
            // after changing the builder's message.
            builder.getContentProvider().bindDialog(this);
        }


        // 如果第二个按钮主要文案不为空则展示
        if (!TextUtils.isEmpty(builder.secondButtonText)) {
            findViewById(R.id.tv_second).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.tv_second)).setText(builder.secondButtonText);
        }

        // The click listener is attached independently of the text check above, so tv_second gets
        // one whenever a listener was given.
        if (builder.secondButtonListener != null) {
            findViewById(R.id.tv_second).setOnClickListener(this::onSecondButtonClick);
        }

        // An empty first button text keeps whatever text the layout gives tv_first.
        if (!TextUtils.isEmpty(builder.firstButtonText)) {
            ((TextView) findViewById(R.id.tv_first)).setText(builder.firstButtonText);
        }

        if (builder.firstButtonListener != null) {
            findViewById(R.id.tv_first).setOnClickListener(this::onFirstButtonClick);
        }
        // Runs last, after the content provider is bound and the buttons are wired.
        setupHeader(builder.iconRes);
    }

    @Override
    public void display() {
        if (isShowing()) return;
        show();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.selsaria_dialog_common;
    }


    /**
     * Runs the action when the bottom text is clicked.
     */
    public void setOnBottomClick(Runnable action) {
        // bottomTextView is found in onCreate, so this must be called after the dialog view is
        // created.
        bottomTextView.setOnClickListener(v -> action.run());
    }

    @Override
    public MessageSetter setMessage(CharSequence message) {
        // Only the builder's message changes and the provider is rebound; the swap to
        // TextDialogContent happens in display alone, so a dialog shown without a message gets no
        // text content here.
        builder.setMessage(message);
        if (builder.getContentProvider() != null) {
            builder.getContentProvider().bindDialog(this);
        }
        return this;
    }

    TextView getFirstButton() {
        return firstButton;
    }

    private void onRootClick(View view) {
        dismiss();
    }

    private void onSecondButtonClick(View view) {
        builder.secondButtonListener.onClick(this);
    }

    private void onFirstButtonClick(View view) {
        builder.firstButtonListener.onClick(this);
    }

    public void setOnVisibilityListener(@NonNull BaseDialog2.ShowListener listener) {

    }

    @Override
    public void dismissAfter(long delayMillis) {
        // XPopup dismisses after the delay, with no follow-up action.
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
    public int getPriority() {
        return 10;
    }

    @Override
    public View getRootContentView() {
        return getPopupContentView();
    }

    @Override
    public boolean isDisposed() {
        // A dialog that has not been shown yet also counts as disposed.
        return !isShow();
    }

    @Override
    public void addObserver(@NonNull Observer2 providers) {
        providers.onDispose(this);
    }

    @Override
    public boolean isDismissing() {
        // True only while XPopup's status is Dismissing, not once dismissal has finished.
        return popupStatus==PopupStatus.Dismissing;
    }

    @Override
    public void removeObserver(@NonNull Observer2 providers) {
        providers.onSubscribe(this);
    }
}

/*
 * Wraps a full-screen, transparent PopupWindow around the common_popup_view layout and defers
 * every showing to StoryDialogManager. The show overrides do not show anything. They record the
 * anchor, offsets, gravity and method name in a PopupShowEntity and hand the popup to the manager.
 * display() then replays that record through the PopupWindow superclass and fires the show
 * listener, and dismiss() removes the popup from the manager. Content comes from either
 * setSlotView, which fills a slot and sets up the title and submit button, or setContentView,
 * which replaces the whole inner container. One of them must run before the listener setters.
 */
package com.ralbetec.jalnoren.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.ralbetec.jalnoren.base.manager.PopupShowEntity;
import com.ralbetec.jalnoren.story.base.R;
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog2;
import com.ralbetec.ccc.ui.base.widget.dialog.StoryDialogManager;

public class CommonPopupWindow extends PopupWindow implements BaseDialog2 {
    /**
     * Called by onSubmit before the popup dismisses; while it is null the submit button only
     * dismisses.
     */
    private SubmitListener submitListener;
    private Context context;
    private View rootView;
    private View container;
    private ImageView closeButton;
    private Button submitButton;
    /**
     * Set only by the three-argument constructor and read by setSlotView, so a title given here
     * appears only if setSlotView runs afterwards.
     */
    private String title;
    private String buttonText;
    /**
     * Null until one of the show overrides runs; display() does nothing while it is null.
     */
    private PopupShowEntity popupParams;
    ConstraintLayout containerLayout;
    private ShowListener showListener;
    /**
     * Returned to the dialog manager through getPriority; it is 350 unless setPriority changes it
     * before the popup is queued.
     */
    private int priority = 350;
    public CommonPopupWindow(Context context, String title, String buttonText) {
        this(context);
        this.title = title;
        this.buttonText = buttonText;
    }

    public CommonPopupWindow(Context context) {
        super(context);
        // A non-Activity context is only reported with a printed stack trace; construction
        // continues, but display() will never show such a popup.
        if (!(context instanceof Activity)) {
            new Exception("请使用 Activity 作为 context 参数").printStackTrace();
        }
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.common_popup_view, null);
        containerLayout = rootView.findViewById(R.id.common_popup_view_cl_container);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setTouchable(true);
        // dismissIfOutside also reads this flag, so turning it off stops taps on the outer area
        // from dismissing content set through setContentView.
        setOutsideTouchable(true);
        // Clipping is off so the window may extend past the screen bounds, and color 0 gives a
        // fully transparent background drawable.
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public int getPriority() {
        return priority;
    }


    private float guidelineTopPercent = 0.2f;
    private float guidelineBottomPercent = 0.0F;
    private int defaultMargin = 15;

    /**
     * Takes effect only when setSlotView or setContentView next runs, since only those apply it to
     * the top guideline.
     */
    public void setGuidelineTopPercent(float guidelineTopPercent) {
        this.guidelineTopPercent = guidelineTopPercent;
    }
    /**
     * Uses fixed guideline positions of 0.2 and 0.8 rather than guidelineTopPercent, then
     * constrains the inner container's top and bottom to them so it fills the band from 20% to 80%
     * of the height.
     */
    public void updateGuidelines(){
        ConstraintLayout.LayoutParams params= (ConstraintLayout.LayoutParams)containerLayout.getLayoutParams();
        ((Guideline) rootView.findViewById(R.id.common_popup_view_gl_top)).setGuidelinePercent(0.2F);
        ((Guideline) rootView.findViewById(R.id.common_popup_view_gl_bottom)).setGuidelinePercent(0.8F);
        params.topToTop = R.id.common_popup_view_gl_top;
        params.bottomToTop = R.id.common_popup_view_gl_bottom;
        containerLayout.setLayoutParams(params);
    }
    public void setSlotView(View slotView) {
        // A null slot view keeps the slot's current children, and the rest of the setup still
        // runs.
        if (slotView != null) {

            LinearLayout linearLayout= rootView.findViewById(R.id.rl_popup_view_slot);
            // Clearing first keeps repeated calls from stacking slot views.
            linearLayout.removeAllViews();
            linearLayout.addView(slotView);
        }
        ((Guideline) rootView.findViewById(R.id.common_popup_view_gl_top)).setGuidelinePercent(guidelineTopPercent);
        container = rootView.findViewById(R.id.common_popup_view_container);
        // Here a tap on the outer area always dismisses, while the click listener on the inner
        // container consumes taps so they never reach the outer area.
        container.setOnClickListener(this::onContainerClick);
        containerLayout.setOnClickListener(CommonPopupWindow::onRootClick);
        TextView titleTextView = rootView.findViewById(R.id.tv_popup_view_title);
        // Title and submit button are hidden when their text is null or empty.
        if (TextUtils.isEmpty(title)) {
            titleTextView.setVisibility(View.GONE);
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        submitButton = rootView.findViewById(R.id.btn_popup_view_sumbit);
        if (!TextUtils.isEmpty(buttonText)) {
            submitButton.setVisibility(View.VISIBLE);
            submitButton.setText(buttonText);
            submitButton.setOnClickListener(this::onSubmit);
        } else {
            submitButton.setVisibility(View.GONE);
        }
        closeButton = rootView.findViewById(R.id.common_popup_view_iv_close);
        // The superclass method is called directly because this class's override would try to
        // insert rootView into its own inner container.
        super.setContentView(rootView);
    }


    @Override
    public void setContentView(View layoutView) {
        if (layoutView != null) {
            // The given view replaces everything in the inner container and fills it. The
            // container's background is dropped so only that view's background shows.
            containerLayout.removeAllViews();
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT);
            containerLayout.addView(layoutView, params);
            containerLayout.setBackground(null);
        }
        ((Guideline) rootView.findViewById(R.id.common_popup_view_gl_top)).setGuidelinePercent(guidelineTopPercent);
        container = rootView.findViewById(R.id.common_popup_view_container);
        // Unlike setSlotView, a tap on the outer area dismisses only while outside-touchable is
        // on.
        container.setOnClickListener(this::dismissIfOutside);
        closeButton = rootView.findViewById(R.id.common_popup_view_iv_close);
        super.setContentView(rootView);
    }

    private void dismissIfOutside(View v) {
        if (isOutsideTouchable()) {
            dismiss();
        }
    }

    private void onContainerClick(View v) {
        dismiss();
    }

    private static void onRootClick(View v) {
        //内部点击不消失
    }

    /**
     * closeButton and container are assigned only in setSlotView or setContentView, so calling
     * either setter earlier throws a NullPointerException. The returned view can be adjusted
     * further.
     */
    public ImageView setCloseListener(View.OnClickListener clickListener) {
        closeButton.setOnClickListener(clickListener);
        return closeButton;
    }

    /**
     * Replaces the dismiss behaviour that setSlotView or setContentView installed on the outer
     * area.
     */
    public View setContainerListener(View.OnClickListener clickListener) {
        container.setOnClickListener(clickListener);
        return container;
    }

    /**
     * The listener runs first, then the popup dismisses whether or not a listener is set.
     */
    private void onSubmit(View v) {
        if (submitListener != null)
            submitListener.onConfirm();
        dismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        // Nothing is shown here; the method name stored in the record is what display() switches
        // on.
        popupParams = new PopupShowEntity(anchor, gravity, xOff, yOff, "showAsDropDown");
        StoryDialogManager.Companion.getInstance().addDialog(this);
    }

    @Override
    public void display() {
        // When nothing was recorded, or the context is not an Activity that is still running,
        // nothing is shown and the show listener is not called.
        if (popupParams != null && context !=null && context instanceof Activity && !((Activity) context).isFinishing()) {
            View anchor = popupParams.getParent();
            int xOff = popupParams.getX();
            int yOff = popupParams.getY();
            int gravity = popupParams.getGravity();
            String method = popupParams.getMethod();
            // Only the exact name "showAsDropDown" takes the drop-down path, and any other name
            // falls back to showAtLocation. Both calls go to super so the queuing overrides are
            // not entered again.
            switch (method) {
                case "showAsDropDown":
                    super.showAsDropDown(anchor, xOff, yOff, gravity);
                    break;
                default:
                    super.showAtLocation(anchor, gravity, xOff, yOff);
            }
            if (showListener != null) {
                showListener.onCallback();
            }
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Same recording as showAsDropDown; display() maps the stored gravity and x, y back into
        // showAtLocation's parameter order.
        popupParams = new PopupShowEntity(parent, gravity, x, y, "showAtLocation");
        StoryDialogManager.Companion.getInstance().addDialog(this);
    }

    /** The popup fades in and out over the given time, in milliseconds. */
    public void setAnimationDuration(long duration) {
        setEnterTransition(new android.transition.Fade().setDuration(duration));
        setExitTransition(new android.transition.Fade().setDuration(duration));
    }

    @Override
    public void dismiss() {
        // Removal from the manager follows every dismissal, including those from close, submit and
        // outer-area taps.
        super.dismiss();
        StoryDialogManager.Companion.getInstance().removeDialog(this);
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public interface SubmitListener {
        void onConfirm();
    }

    /**
     * Invoked after each display() that actually shows the popup.
     */
    public void setShowListener(@NonNull BaseDialog2.ShowListener showListener) {
        this.showListener = showListener;
    }
}

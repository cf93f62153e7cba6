/*
 * Keeps the activity, bean and root view from its constructor and changes views only in apply,
 * which finds each view by id under root and leaves any missing one alone. In the bean
 * Integer.MAX_VALUE marks a colour, size or drawable that is not set, and the applyText helper
 * keeps that rule for the title and the error text. apply only sets or hides things and never puts
 * the layout's values back, so calling it twice with the same bean gives the same result.
 */
package style;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;

/**
 * Applies a {@link BrowserCustomStyleBean} to the browser fragment's views: toolbar colours, title
 * size and weight, back icon, the more-menu button, the loading view's size and text, the loading
 * error's text, and the status bar mode.
 * Without a bean the browser keeps its layout's own look.
 */
public class BrowserStyleController {

    private final Activity activity;
    private final BrowserCustomStyleBean styleBean;
    private final View root;

    public BrowserStyleController(Activity activity, BrowserCustomStyleBean styleBean, View root) {
        this.activity = activity;
        this.styleBean = styleBean;
        this.root = root;
    }

    public BrowserCustomStyleBean getStyleBean() {
        return styleBean;
    }

    /** The loading animation's asset file, or null without a style. */
    public String getLoadingImagePath() {
        return styleBean != null ? styleBean.getLoadingSvgaImgAssetSrcName() : null;
    }

    public void apply() {
        // Without a bean or a root view nothing is touched, not even the status bar flag, so the
        // window keeps its current light or dark icons.
        if (styleBean == null || root == null) {
            return;
        }
        View toolbar = root.findViewById(R.id.browser_toolbar_layout);
        if (toolbar != null && styleBean.getToolbarBgColorNotId() != Integer.MAX_VALUE) {
            toolbar.setBackgroundColor(styleBean.getToolbarBgColorNotId());
        }
        TextView title = root.findViewById(R.id.toolbar_title);
        if (title != null && styleBean.getToolbarTitleColorNotId() != Integer.MAX_VALUE) {
            title.setTextColor(styleBean.getToolbarTitleColorNotId());
        }
        if (title != null) {
            // Null text and a MAX_VALUE colour mean only the size is taken from the style here;
            // the title colour is handled just above.
            applyText(title, null, Integer.MAX_VALUE, styleBean.getToolbarTitleSize());
            // Bold is only ever switched on: a bean without it leaves the layout's typeface as it
            // is.
            if (styleBean.isBoldToolbarTitle()) {
                title.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
        applyText(root.findViewById(R.id.browser_loading_error_tips), styleBean.getLoadingErrorText(),
                styleBean.getLoadingErrorTextColorNotId(), styleBean.getLoadingErrorTextSize());
        View back = root.findViewById(R.id.toolbar_back);
        // The instanceof check also covers a missing view, since null is no ImageView.
        if (back instanceof ImageView && styleBean.getBackImgDrawable() != Integer.MAX_VALUE) {
            ((ImageView) back).setImageResource(styleBean.getBackImgDrawable());
        }
        View more = root.findViewById(R.id.toolbar_more);
        if (more != null && !styleBean.isShowMoreMenuBtn()) {
            more.setVisibility(View.GONE);
        }
        View loadingImage = root.findViewById(R.id.browser_loading_img);
        // Both sides must be positive, or the layout's size stays; for example 200 by 0 changes
        // nothing.
        if (loadingImage != null && styleBean.getLoadingSvgaImgWidthPx() > 0 && styleBean.getLoadingSvgaImgHeightPx() > 0) {
            ViewGroup.LayoutParams params = loadingImage.getLayoutParams();
            params.width = styleBean.getLoadingSvgaImgWidthPx();
            params.height = styleBean.getLoadingSvgaImgHeightPx();
            loadingImage.setLayoutParams(params);
        }
        TextView loadingText = root.findViewById(R.id.browser_loading_text);
        if (loadingText != null && !TextUtils.isEmpty(styleBean.getLoadingText())) {
            loadingText.setText(styleBean.getLoadingText());
        }
        if (activity != null && activity.getWindow() != null) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Only the light status bar bit is set or cleared; the other system UI flags read just
            // before are kept.
            decor.setSystemUiVisibility(styleBean.isStatusBarLightMode()
                    ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Sets what the style gives: a text (unless empty), a colour and a size (a dimension resource), MAX_VALUE for none. */
    private void applyText(TextView view, String text, int color, int sizeRes) {
        if (view == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
        if (color != Integer.MAX_VALUE) {
            view.setTextColor(color);
        }
        if (sizeRes != Integer.MAX_VALUE) {
            // sizeRes is a dimension resource id; getDimension turns it into pixels, and the px
            // unit keeps the value from being scaled a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(sizeRes));
        }
    }
}

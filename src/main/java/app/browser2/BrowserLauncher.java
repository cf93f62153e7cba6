/*
 * Opens WebViewActivity with a default browser style. open builds the style, stores it as the
 * main-process style in the BrowserConfig singleton, then starts the activity with the title key,
 * URL key and flags as intent extras. The style travels through that singleton rather than the
 * intent, so it is set before startActivity.
 */
package app.browser2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.ui.Dimens;

import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.util.ScreenUtils;
import com.ralbetec.ccc.core.R;
import com.ralbetec.ccc.core.webview.WebViewActivity;

public class BrowserLauncher {

    public static BrowserCustomStyleBean createDefaultStyle() {
        // The loading animation is 29% of screen width, capped at 200dp; e.g. a 1080px screen
        // gives 313px, and at density 3 the cap is 600px, so 313 is used.
        int svgaImgSize = Math.min((int) (ScreenUtils.getScreenWidth() * 0.29f), Dimens.intDpToPixels(200));
        var custom = new BrowserCustomStyleBean();
        // Back icon and toolbar colours (opaque white background, black title) are set only on API
        // 24 and above; older devices keep the bean's defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            custom.setBackImgDrawable(R.drawable.base_arrow_left_gray);
            custom.setToolbarBgColorNotId(0xFFFFFFFF);
            custom.setToolbarTitleColorNotId(0xFF000000);
        }
        custom.setLoadingSvgaImgAssetSrcName("selsaria_svga_page_loading.svga");
        custom.setLoadingSvgaImgHeightPx(svgaImgSize);
        custom.setLoadingSvgaImgWidthPx(svgaImgSize);
        custom.setLoadingText("即将呈现，请稍等");
        custom.setMultiprocess(false);
        custom.setStatusBarLightMode(true);
        custom.setShowMoreMenuBtn(false);
        custom.setiBrowserDepthInteraction(new BrowserDepthInteraction());
        return custom;
    }

    private static Intent buildIntent(Context context, String titleKey, String urlKey, boolean isShowTitleBar, boolean isLandscape, boolean isUrlHeader) {
        var intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("custom_title", titleKey);
        intent.putExtra("is_show_titlebar", isShowTitleBar);
        intent.putExtra("url_key", urlKey);
        intent.putExtra("url_is_header", isUrlHeader);
        // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a non-activity context such as
        // the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void open(Context context, Bundle bundle, String titleKey, String urlKey, boolean isShowTitleBar, boolean isUrlHeader) {
        var custom = createDefaultStyle();
        // Portrait is forced here; the title-bar flag goes both onto the style bean and into the
        // intent extras.
        custom.setLandscape(false);
        custom.setShowTitleBar(isShowTitleBar);

        BrowserConfig.getInstance().setMainProcessBrowserCustomStyleBean(custom);
        var intent = buildIntent(context, titleKey, urlKey, isShowTitleBar, custom.isLandscape(), isUrlHeader);
        // Bundle extras are merged after the fixed keys, so a bundle entry with the same key
        // replaces them.
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}

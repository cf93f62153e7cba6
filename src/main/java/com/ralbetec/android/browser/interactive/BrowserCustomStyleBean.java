/*
 * A plain bean that a browser page reads its look and behaviour from. BrowserConfig hands out
 * either a style set in code or one decoded from JSON with Gson. Every field starts at a default,
 * so a caller sets only what differs. Flags start true or false as written, and the loading
 * timeout starts at ten seconds. Colour, drawable and size fields that are not set hold the
 * Integer.MAX_VALUE marker. The two transient fields hold live objects, and Gson skips them.
 */
package com.ralbetec.android.browser.interactive;

import androidx.collection.SimpleArrayMap;

import com.ralbetec.android.browser.R;

import app.lifecycle.FragmentEventListener;

import java.util.List;

/**
 * How a browser page looks and behaves: toolbar, loading view, error page, share menu, padding and
 * the extra JavaScript objects it is given. Integer.MAX_VALUE in a colour or drawable field means
 * "leave the layout's own value".
 */
public class BrowserCustomStyleBean {

    /**
     * Public fields with no accessors. The paddings come as a left/right pair for landscape and
     * another pair for portrait.
     */
    public boolean isUseCustomHorizontalPadding;
    public int landscapePaddingLeft;
    public int landscapePaddingRight;
    public int portraitPaddingLeft;
    public int portraitPaddingRight;

    /**
     * Loading timeout in milliseconds; 10000 is ten seconds. A Gson-decoded style whose JSON lacks
     * this key keeps 10000, because the no-argument constructor runs the field initialisers.
     */
    private long loadingTimeOutMillisSecond = 10000;
    /**
     * The default loading animation from the browser module's resources; give another drawable
     * resource id to replace it.
     */
    private int loadingImgDrawable = R.drawable.browser_loading_anim;
    /**
     * Empty until set; the SVGA width and height beside it are in pixels and stay 0 until set.
     */
    private String loadingSvgaImgAssetSrcName = "";
    private int loadingSvgaImgWidthPx;
    private int loadingSvgaImgHeightPx;
    private String loadingText = "";
    private String defaultLocalWebPath = "";
    private String reloadNoNetTips = "";
    /**
     * These three start true, so the close button, more menu and title bar show unless a caller
     * turns them off.
     */
    private boolean showCloseBtn = true;
    private boolean showMoreMenuBtn = true;
    private boolean showTitleBar = true;
    private boolean hideWeiboShare;
    private boolean needRefresh;
    /**
     * Starts true, unlike the following behaviour flags, which start false.
     */
    private boolean openWebAnalysis = true;
    private boolean multiprocess;
    private boolean statusBarLightMode;
    private boolean landscape;
    /**
     * Integer.MAX_VALUE marks "not chosen", so the layout keeps its own value. The marker cannot
     * be 0, because 0 is a real colour value (fully transparent).
     */
    private int webViewBgColor = Integer.MAX_VALUE;
    private int backImgDrawable = Integer.MAX_VALUE;
    private int toolbarBgColorNotId = Integer.MAX_VALUE;
    private int toolbarTitleColorNotId = Integer.MAX_VALUE;
    /**
     * Holds the marker until setToolbarHeight is called.
     */
    private int toolbarHeight = Integer.MAX_VALUE;
    /**
     * Takes a dimension resource id through setToolbarTitleSize; the marker leaves the layout's
     * size.
     */
    private int toolbarTitleSize = Integer.MAX_VALUE;
    private boolean boldToolbarTitle;
    private int moreImgDrawable = Integer.MAX_VALUE;
    private int progressBarDrawable = Integer.MAX_VALUE;
    private int loadingErrorImgDrawable = Integer.MAX_VALUE;
    private String loadingErrorText = "";
    private int loadingErrorTextColorNotId = Integer.MAX_VALUE;
    private int loadingErrorTextSize = Integer.MAX_VALUE;
    /**
     * Null until setNativeSchemes is called; there is no default list.
     */
    private List<String> nativeSchemes;
    private boolean immerse;
    /**
     * Transient, so Gson neither writes nor reads it. On a style decoded from JSON it stays null
     * and must be set in code.
     */
    private transient SimpleArrayMap<String, Object> addJavascriptInterface;
    /**
     * Transient for the same reason: a listener object cannot travel in the JSON form.
     */
    private transient FragmentEventListener iBrowserDepthInteraction;

    public long getLoadingTimeOutMillisSecond() {
        return loadingTimeOutMillisSecond;
    }

    /**
     * Milliseconds, in the same unit as the default of 10000.
     */
    public void setLoadingTimeOutMillisSecond(long loadingTimeOutMillisSecond) {
        this.loadingTimeOutMillisSecond = loadingTimeOutMillisSecond;
    }

    public int getLoadingImgDrawable() {
        return loadingImgDrawable;
    }

    /**
     * Expects a drawable resource id, not a bitmap.
     */
    public void setLoadingImgDrawable(int loadingImgDrawable) {
        this.loadingImgDrawable = loadingImgDrawable;
    }

    public String getLoadingSvgaImgAssetSrcName() {
        return loadingSvgaImgAssetSrcName;
    }

    public void setLoadingSvgaImgAssetSrcName(String loadingSvgaImgAssetSrcName) {
        this.loadingSvgaImgAssetSrcName = loadingSvgaImgAssetSrcName;
    }

    public int getLoadingSvgaImgWidthPx() {
        return loadingSvgaImgWidthPx;
    }

    /**
     * In pixels, not dp; for example, 100 dp at density 3.0 is 300 px.
     */
    public void setLoadingSvgaImgWidthPx(int loadingSvgaImgWidthPx) {
        this.loadingSvgaImgWidthPx = loadingSvgaImgWidthPx;
    }

    public int getLoadingSvgaImgHeightPx() {
        return loadingSvgaImgHeightPx;
    }

    public void setLoadingSvgaImgHeightPx(int loadingSvgaImgHeightPx) {
        this.loadingSvgaImgHeightPx = loadingSvgaImgHeightPx;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }

    public String getDefaultLocalWebPath() {
        return defaultLocalWebPath;
    }

    public void setDefaultLocalWebPath(String defaultLocalWebPath) {
        this.defaultLocalWebPath = defaultLocalWebPath;
    }

    public String getReloadNoNetTips() {
        return reloadNoNetTips;
    }

    public void setReloadNoNetTips(String reloadNoNetTips) {
        this.reloadNoNetTips = reloadNoNetTips;
    }

    /**
     * True unless a caller sets false.
     */
    public boolean isShowCloseBtn() {
        return showCloseBtn;
    }

    public void setShowCloseBtn(boolean showCloseBtn) {
        this.showCloseBtn = showCloseBtn;
    }

    public boolean isShowMoreMenuBtn() {
        return showMoreMenuBtn;
    }

    public void setShowMoreMenuBtn(boolean showMoreMenuBtn) {
        this.showMoreMenuBtn = showMoreMenuBtn;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    public boolean isHideWeiboShare() {
        return hideWeiboShare;
    }

    public void setHideWeiboShare(boolean hideWeiboShare) {
        this.hideWeiboShare = hideWeiboShare;
    }

    /**
     * Starts false.
     */
    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Starts true.
     */
    public boolean isOpenWebAnalysis() {
        return openWebAnalysis;
    }

    public void setOpenWebAnalysis(boolean openWebAnalysis) {
        this.openWebAnalysis = openWebAnalysis;
    }

    public boolean isMultiprocess() {
        return multiprocess;
    }

    public void setMultiprocess(boolean multiprocess) {
        this.multiprocess = multiprocess;
    }

    public boolean isStatusBarLightMode() {
        return statusBarLightMode;
    }

    public void setStatusBarLightMode(boolean statusBarLightMode) {
        this.statusBarLightMode = statusBarLightMode;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    /**
     * Integer.MAX_VALUE means no colour was chosen.
     */
    public int getWebViewBgColor() {
        return webViewBgColor;
    }

    /**
     * Pass a colour value; passing Integer.MAX_VALUE restores "layout's own".
     */
    public void setWebViewBgColor(int webViewBgColor) {
        this.webViewBgColor = webViewBgColor;
    }

    public int getBackImgDrawable() {
        return backImgDrawable;
    }

    public void setBackImgDrawable(int backImgDrawable) {
        this.backImgDrawable = backImgDrawable;
    }

    public int getToolbarBgColorNotId() {
        return toolbarBgColorNotId;
    }

    public void setToolbarBgColorNotId(int toolbarBgColorNotId) {
        this.toolbarBgColorNotId = toolbarBgColorNotId;
    }

    public int getToolbarTitleColorNotId() {
        return toolbarTitleColorNotId;
    }

    public void setToolbarTitleColorNotId(int toolbarTitleColorNotId) {
        this.toolbarTitleColorNotId = toolbarTitleColorNotId;
    }

    /**
     * Returns the stored map itself, so a caller's changes to it show in this style.
     */
    public SimpleArrayMap<String, Object> getAddJavascriptInterface() {
        return addJavascriptInterface;
    }

    /**
     * Keeps the given map, not a copy; the keys name the objects given to the page.
     */
    public void setAddJavascriptInterface(SimpleArrayMap<String, Object> addJavascriptInterface) {
        this.addJavascriptInterface = addJavascriptInterface;
    }

    public FragmentEventListener getiBrowserDepthInteraction() {
        return iBrowserDepthInteraction;
    }

    /**
     * Kept only in memory, like the map above.
     */
    public void setiBrowserDepthInteraction(FragmentEventListener iBrowserDepthInteraction) {
        this.iBrowserDepthInteraction = iBrowserDepthInteraction;
    }

    public void setToolbarHeight(int toolbarHeight) {
        this.toolbarHeight = toolbarHeight;
    }

    /** A dimension resource. */
    public void setToolbarTitleSize(int toolbarTitleSize) {
        // A dimension resource id; Integer.MAX_VALUE keeps the layout's title size.
        this.toolbarTitleSize = toolbarTitleSize;
    }

    /**
     * Either a dimension resource id or the Integer.MAX_VALUE marker.
     */
    public int getToolbarTitleSize() {
        return toolbarTitleSize;
    }

    /**
     * Starts false.
     */
    public boolean isBoldToolbarTitle() {
        return boldToolbarTitle;
    }

    /**
     * Empty until set.
     */
    public String getLoadingErrorText() {
        return loadingErrorText;
    }

    /**
     * Either a colour value or the Integer.MAX_VALUE marker.
     */
    public int getLoadingErrorTextColorNotId() {
        return loadingErrorTextColorNotId;
    }

    /**
     * Either a dimension resource id or the Integer.MAX_VALUE marker.
     */
    public int getLoadingErrorTextSize() {
        return loadingErrorTextSize;
    }

    public void setBoldtoolbarTitle(boolean boldToolbarTitle) {
        // Writes boldToolbarTitle, which isBoldToolbarTitle reads back.
        this.boldToolbarTitle = boldToolbarTitle;
    }

    public void setMoreImgDrawable(int moreImgDrawable) {
        // A drawable resource id; the marker keeps the layout's own image.
        this.moreImgDrawable = moreImgDrawable;
    }

    public void setProgressBarDrawable(int progressBarDrawable) {
        // A drawable resource id for the loading progress bar.
        this.progressBarDrawable = progressBarDrawable;
    }

    public void setLoadingErrorImgDrawable(int loadingErrorImgDrawable) {
        // A drawable resource id for the error page's image.
        this.loadingErrorImgDrawable = loadingErrorImgDrawable;
    }

    public void setLoadingErrorText(String loadingErrorText) {
        // Text of the error page; empty until set.
        this.loadingErrorText = loadingErrorText;
    }

    public void setLoadingErrorTextColorNotId(int loadingErrorTextColorNotId) {
        // A colour value for the error text.
        this.loadingErrorTextColorNotId = loadingErrorTextColorNotId;
    }

    /** A dimension resource. */
    public void setLoadingErrorTextSize(int loadingErrorTextSize) {
        // A dimension resource id; the marker keeps the layout's size.
        this.loadingErrorTextSize = loadingErrorTextSize;
    }

    /** The link schemes that belong to the app rather than to the web. */
    public void setNativeSchemes(List<String> nativeSchemes) {
        // Keeps the caller's list itself, not a copy.
        this.nativeSchemes = nativeSchemes;
    }

    public void setImmerseType(boolean immerse) {
        // Writes the immerse field, which starts false.
        this.immerse = immerse;
    }
}

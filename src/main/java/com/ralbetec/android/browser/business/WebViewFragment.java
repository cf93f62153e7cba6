/*
 * Hosts one web page inside a fragment and surrounds it with a toolbar, a loading view, an error
 * view, a bottom "more" menu, a font-size panel and a full-screen container. onCreate registers a
 * local broadcast receiver, onCreateView inflates or reuses the root view, and onViewCreated
 * builds the style controller, then the web page, then the views, and finally applies the style.
 * Load state flows through stopPlayback (show loading and schedule a timeout), setPosition and
 * hideLoading (hide it) and setMuted (error or retry handling), all reading the shared style bean.
 * Fragment arguments supply the URL and behaviour flags, and lifecycle callbacks are forwarded to
 * the depth-interaction listener taken from the style bean.
 */
package com.ralbetec.android.browser.business;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralbetec.android.base.AppContextHolder;
import com.ralbetec.android.browser.BBBrowserManager;
import com.ralbetec.android.browser.BrowserConfig;
import com.ralbetec.android.browser.R;
import com.ralbetec.android.browser.interactive.BrowserCustomStyleBean;
import com.ralbetec.android.browser.interactive.FontSizeChangeLayout;
import com.ralbetec.android.bs2.uiwidgets.magiciv.MagicImageView;
import com.ralbetec.android.protocollibrary.BBProtocolLibraryManager;
import com.ralbetec.android.protocollibrary.IDeeplinkProtocolInterface;
import com.ralbetec.android.util.DensityUtils;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.android.util.StringUtils;
import com.ralbetec.android.util.ToastUtil;
import com.ralbetec.android.util.Utils;

import activity.BrowserHostActivity;
import app.browser.FontSize;
import app.browser.ShareItem;
import app.lifecycle.FragmentEventListener;
import app.permission.PermissionHost;
import app.route3.RouteRequest;
import app.webview.ViewAttacher;
import app.webview.WebPage;
import logging.Logger2;
import module.api.ModuleFactory;
import protocol.ProtocolIntentResolver;
import style.BrowserStyleController;
import systemweb.DefaultWebViewFactory;
import ui.host.WebHost;

import java.util.List;

/**
 * Acts as its own WebHost, click listener and ViewAttacher, so the web page, both menu adapters,
 * the script interfaces and the font-size panel all receive this instance as their host.
 */
public class WebViewFragment extends Fragment implements WebHost, View.OnClickListener, ViewAttacher {

    private RelativeLayout errorLayout;
    /**
     * Created by the configured factory in initWebView; it is null before onViewCreated, which is
     * why the handler checks it before acting.
     */
    private WebPage webView;
    private ViewGroup contentContainer;
    private FrameLayout fullScreenContainer;
    /**
     * Holds the view currently shown through attachView; a non-null value means the full-screen
     * slot is taken and further attach requests are refused until detach clears it.
     */
    private View fullScreenView;
    private View rootView;
    private RelativeLayout moreMenuLayout;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it spans the whole fragment
     * lifetime rather than only the lifetime of the view.
     */
    private WebBroadcastReceiver receiver;
    /**
     * Depth monitoring callback
     */
    private FragmentEventListener depthInteraction;
    private View backButton;
    private View closeButton;
    private View moreButton;
    private ImageView moreMenuBackground;
    private TextView moreMenuTitle;
    private RelativeLayout moreMenuContent;
    private RecyclerView shareRecyclerView;
    private RecyclerView operateRecyclerView;
    private BrowserMenuItemAdapter shareAdapter;
    private BrowserMenuItemAdapter operateAdapter;
    /**
     * Run by detach after the full-screen view is removed; each successful attachView replaces it.
     */
    private ViewAttacher.DetachListener fullScreenCallback;
    private TextView errorRetryButton;
    /**
     * Set the first time the fragment becomes visible with a content view, so setUserVisibleHint
     * focuses the page and notifies it only once.
     */
    private boolean contentFocused;
    private ImageView errorBackView;
    /**
     * Decides whether showMoreMenu fills the share row; setFullScreen switches it.
     */
    private boolean shareEnabled = false;
    /**
     * Style controller
     */
    private BrowserStyleController styleController;
    private LinearLayout loadingLayout;
    private MagicImageView loadingImage;
    /**
     * Time of the last accepted setMuted call, used as a 500 ms guard against repeated calls.
     */
    private long lastRefreshTime = 0;
    /**
     * More menu items
     */
    private List<ShareItem> menuItems;
    private RelativeLayout fontSizeLayout;
    private LinearLayout fontSizeContentLayout;
    private TextView titleView;
    // 用于通知页面状态和刷新页面
    private final Handler handler = new Handler(new Handler.Callback() {
        // Message 1 runs a script that reports the url_is_header argument (true when absent) to
        // window.state, the name under which initWebView registers the state interface; message 2
        // reloads the current page.
        @Override
        public boolean handleMessage(Message msg) {
            if (webView == null) {
                return false;
            }
            switch (msg.what) {
                case 1:
                    String methodName = "javascript:window.state.stateMessage(" + getArguments().getBoolean("url_is_header", true) + ")";
                    Logger2.logMessage("===SuperWebFragment===回调JS " + methodName);
                    webView.getController().loadUrl(methodName);
                    break;
                case 2:
                    webView.getController().reload();
                    break;
            }
            return false;
        }
    });

    /**
     * A subclass may return another layout here as long as it still contains every id that
     * initView and initWebView look up.
     */
    protected int getLayoutId() {
        return R.layout.browser_fragment_main;
    }

    //封装方法用来隐藏错误界面
    protected void hideErrorLayout() {
        errorLayout.setVisibility(View.GONE);
    }

    //封装方法用来显示错误界面
    protected void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 业务定制的跳转指令。
     *
     * @param path 提供给 Intent 的 path
     * @return 返回创建好的 Intent
     */
    @Override
    public Intent createIntent(String path, String json) {
        return ProtocolIntentResolver.getInstance().createIntent(path, json);
    }

    @Override
    public boolean checkPermission(String permission) {
        return ProtocolIntentResolver.getInstance().checkPermission(permission);
    }

    @Override
    public PermissionHost getAdController() {
        return BrowserConfig.getInstance().getiBrowserTransform();
    }

    @Override
    public void sendEvent(String method, String json) {
        // The method string is parsed as a protocol URL and executed against the deeplink
        // interface from RouteRequest, with json as its payload.
        BBProtocolLibraryManager.analysisUrlAndExecProtocoll(method, RouteRequest.getDeeplinkProtocolInterface(), json);
    }

    /**
     * 加载超时时间。
     *
     * @return 返回超时时间，MS
     */
    @Override
    public long getPosition() {
        // Falls back to 10000 ms when the style controller or its bean is not available, as before
        // onViewCreated.
        return styleController != null && styleController.getStyleBean() != null ? styleController.getStyleBean().getLoadingTimeOutMillisSecond() : 10000;
    }

    /**
     * 显示加载中页面，超时后自动隐藏
     */
    @Override
    public void stopPlayback() {
        // A loading drawable of Integer.MAX_VALUE turns the loading view off entirely, so no
        // timeout is scheduled either; each other call schedules its own timeout, so two calls
        // produce two timeouts.
        if (styleController.getStyleBean() != null && styleController.getStyleBean().getLoadingImgDrawable() != Integer.MAX_VALUE) {
            loadingLayout.setVisibility(View.VISIBLE);
            try {
                // The cast throws if the background is not an AnimationDrawable; the catch keeps
                // that from skipping the timeout, which is scheduled after the try.
                AnimationDrawable loadingAnim = (AnimationDrawable) loadingImage.getBackground();
                if (loadingAnim != null) {
                    loadingAnim.start();
                }
                if (!TextUtils.isEmpty(styleController.getLoadingImagePath())) {
                    loadingImage.startAnimation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After getPosition milliseconds (10000 by default) onLoadingTimeout decides whether
            // the load ever finished.
            Utils.runOnUiThreadDelayed(() -> onLoadingTimeout(), getPosition());
        }
    }

    /**
     * 加载超时：仍在加载中则显示错误页，并隐藏加载中页面
     */
    private void onLoadingTimeout() {
        // The loading view is only GONE here if hideLoading already ran, so a visible one means
        // the load timed out and setMuted(true) shows the error or local page; in both cases the
        // loading view is then hidden after 1 ms.
        if (loadingLayout.getVisibility() != View.GONE) {
            setMuted(true);
        }
        setPosition(1);
    }

    /**
     * 延迟隐藏加载中页面
     *
     * @param delay 延迟时间，MS
     */
    @Override
    public void setPosition(long delay) {
        // hideLoading returns early when the view is already GONE, so repeated or overlapping
        // delayed calls have no further effect.
        Utils.runOnUiThreadDelayed(() -> hideLoading(), delay);
    }

    /**
     * 是否在新窗口打开。
     *
     * @return 是否在新窗口打开
     */
    @Override
    public boolean isMuted() {
        // False when the fragment has no arguments or the is_open_new_window key is missing.
        if (getArguments() == null) return false;
        return getArguments().getBoolean("is_open_new_window", false);
    }

    /**
     * 处理加载失败，true 表示直接显示错误页（或本地页面），false 表示重新加载。
     *
     * @param status
     */
    @Override
    public void setMuted(boolean status) {
        // 防止点击多次
        if (Math.abs(System.currentTimeMillis() - lastRefreshTime) < 500) {
            return;
        }
        // A call arriving at 1300 ms after one accepted at 1000 ms is dropped; because of the
        // absolute value, a call made when the clock has moved back by less than 500 ms is dropped
        // too.
        lastRefreshTime = System.currentTimeMillis();

        // True forces the failure path without a connectivity check: the configured local page is
        // loaded if there is one, otherwise the error layout is shown.
        if (status) {
            String errorLoadPath = styleController.getStyleBean().getDefaultLocalWebPath();
            if (!TextUtils.isEmpty(errorLoadPath)) {
                // 加载本地html
                hideErrorLayout();
                webView.getController().loadUrl(errorLoadPath);
            } else {
                showErrorLayout();
            }
            // The listener receives the error layout's visibility constant, e.g. View.VISIBLE (0)
            // when the error page is up or View.GONE (8) when a local page replaced it.
            if (depthInteraction != null) {
                depthInteraction.onIndexChanged(errorLayout.getVisibility());
            }
            return;
        }
        // With false, a connected device reloads only if the error page was showing, then hides it
        // and shows the loading view with its timeout; offline, the local page is preferred, and
        // only without one is the no-network tip toasted and the error page shown.
        if (NetworkUtils.isConnected(AppContextHolder.getAppContext())) {
            if (errorLayout.getVisibility() == View.VISIBLE) {
                webView.getController().reload();
            }
            // 如果联网了，就去请求正常页面
            hideErrorLayout();
            stopPlayback();
        } else {
            String errorLoadPath = styleController.getStyleBean().getDefaultLocalWebPath();
            if (!TextUtils.isEmpty(errorLoadPath)) {
                // 加载本地html
                hideErrorLayout();

                // The local load gets the same loading view and timeout as a network load.
                stopPlayback();

                webView.getController().loadUrl(errorLoadPath);
            } else {
                if (!TextUtils.isEmpty(styleController.getStyleBean().getReloadNoNetTips())) {
                    ToastUtil.showToast(AppContextHolder.getAppContext(), styleController.getStyleBean().getReloadNoNetTips());
                }
                showErrorLayout();
            }
        }
        if (depthInteraction != null) {
            depthInteraction.onIndexChanged(errorLayout.getVisibility());
        }
    }

    /**
     * 设置标题，用来做导航栏的时候。
     *
     * @param title 标题
     */
    @Override
    public void setTitle(String title) {
        // A non-empty custom_title argument always wins over the title the page reports, so a
        // fragment opened with a fixed title keeps it.
        String customTitle = getTitle();
        if (!TextUtils.isEmpty(customTitle)) {
            titleView.setText(customTitle);
        } else {
            titleView.setText(title);
        }
    }

    /**
     * 设置菜单项并显示更多按钮
     */
    public void setMenuItems(List<ShareItem> menuItems) {
        // The list is read only later, when showMoreMenu builds the rows; the more button is shown
        // through Utils.runOnUiThread.
        this.menuItems = menuItems;
        Utils.runOnUiThread(() -> showMoreButton());
    }

    private void showMoreButton() {
        moreButton.setVisibility(View.VISIBLE);
    }

    /**
     * 设置是否显示分享项。
     *
     * @param isEnable
     */
    @Override
    public void setFullScreen(boolean isEnable) {
        // Only stores the flag; it takes effect the next time showMoreMenu builds the share row.
        shareEnabled = isEnable;
    }

    /**
     * 获取 Web 页面。
     *
     * @return 返回 Web 页面
     */
    @Override
    public WebPage getWindow() {
        return webView;
    }

    /**
     * 获取这个Fragment。
     *
     * @return 返回当前页面
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    /**
     * 返回自身作为视图嵌入者。
     *
     * @return 返回当前页面
     */
    @Override
    public ViewAttacher getPlayerInfo() {
        return this;
    }

    /**
     * 嵌入全屏视图
     *
     * @param view   要嵌入的视图
     * @param detach 分离之后需要执行的操作
     */
    @Override
    public void attachView(View view, ViewAttacher.DetachListener detach) {
        // 已有视图时直接通知分离
        if (fullScreenView != null) {
            // A second attach is refused by calling its own detach listener at once, leaving the
            // first view and its callback in place.
            detach.onDetach();
            return;
        }
        fullScreenCallback = detach;
        fullScreenView = view;
        fullScreenContainer.addView(view);
        fullScreenView.setVisibility(View.VISIBLE);
        fullScreenContainer.setVisibility(View.VISIBLE);
        // Raised to the top of its parent's drawing order so the attached view is drawn over its
        // sibling views.
        fullScreenContainer.bringToFront();
    }

    /**
     * 获取深度交互回调。
     *
     * @return 深度交互回调
     */
    @Override
    public FragmentEventListener getPageConfig() {
        return depthInteraction;
    }

    @Override
    public int getPageIndex() {
        // Returns the page's vertical scroll offset.
        return webView.getScrollY();
    }

    /**
     * 移除全屏视图。
     */
    @Override
    public void detach() {
        // Without an attached view this returns at once and the stored callback is not run.
        if (fullScreenView == null) return;
        fullScreenView.setVisibility(View.GONE);
        fullScreenContainer.removeAllViews();
        fullScreenContainer.setVisibility(View.GONE);
        fullScreenView = null;
        if (fullScreenCallback != null) {
            // The callback runs after the view is removed and the field cleared, so it can attach
            // a new view straight away.
            fullScreenCallback.onDetach();
        }
    }

    /**
     * 地址是否为产品隐私页。
     *
     * @param url
     * @return 是否是
     */
    @Override
    public boolean hasTab(String url) {
        // A plain substring check: any URL containing Account/ProductPrivacy matches wherever it
        // appears, e.g. in a query string; onViewCreated uses this to show the loading view at
        // once.
        if (StringUtils.isEmpty(url)) {
            return false;
        } else {
            if (url.contains("Account/ProductPrivacy")) {
                return true;
            }
            return false;
        }
    }

    /**
     * 获取本页面的自定义标题。
     *
     * @return 返回标题
     */
    @Override
    public String getTitle() {
        // Returns an empty string without arguments but null when the custom_title key is missing;
        // setTitle treats both as empty.
        if (getArguments() == null) return "";
        return getArguments().getString("custom_title", null);
    }

    /**
     * 返回 true 后，表示调用WebPage内的onPause()方法。
     *
     * @return
     */
    public boolean isDoOnPause() {
        if (getArguments() == null) return false;
        // Defaults to true, so onPause forwards to the page unless the argument is explicitly
        // false.
        return getArguments().getBoolean("is_do_onpause", true);
    }

    /**
     * 是否显示标题
     *
     * @return
     */
    public boolean isShowTitleBar() {
        if (getArguments() == null) return false;
        // True when the key is missing but false when there are no arguments at all; initView
        // hides the toolbar when it is false.
        return getArguments().getBoolean("is_show_titlebar", true);
    }

    /**
     * 是否禁用硬件加速。
     *
     * @return
     */
    public boolean isHardwareDisabled() {
        if (getArguments() == null) return false;
        // When true, initView switches the root view to a software layer.
        return getArguments().getBoolean("disable_hardware", false);
    }

    /**
     * 获取本页面的地址。
     *
     * @return 返回地址
     */
    @Override
    public String getUrl() {
        if (getArguments() == null) {
            // about:blank is returned for missing arguments or a missing url_key, so getHostName
            // never parses null.
            return "about:blank";
        }
        String url = getArguments().getString("url_key");
        return url != null ? url : "about:blank";
    }

    /**
     * 获取打开宿主
     *
     * @return
     */
    public String getHostName() {

        // For about:blank the parsed host is null, so the fixed fallback label is used; the result
        // fills the more-menu title.
        String host = Uri.parse(getUrl()).getHost();
        return TextUtils.isEmpty(host) ? "内容相关方" : host;
    }

    /**
     * 开启一个新窗口
     *
     * @param title 标题
     * @param url   地址
     */
    @Override
    public void openNewWindow(String title, String url) {
        // The web-analysis flag on the shared style bean is off while the bean is handed to
        // BBBrowserManager and the new window is opened, then switched back on; the same bean
        // object is used throughout, and onViewCreated reports analysis only while this flag is
        // on.
        BrowserCustomStyleBean browserCustomStyleBean = getStyleController().getStyleBean();
        browserCustomStyleBean.setOpenWebAnalysis(false);
        BBBrowserManager.setBrowserCustomStyle(browserCustomStyleBean);
        // An empty or null title uses the overload without a title.
        if (TextUtils.isEmpty(title)) {
            BBBrowserManager.openNewWindow(url);
        } else {
            BBBrowserManager.openNewWindow(url, title);
        }
        browserCustomStyleBean.setOpenWebAnalysis(true);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the font-size panel first, then the more menu, and reaches the page
        // only when neither is visible; closing either overlay consumes the key.
        if (fontSizeLayout.getVisibility() == View.VISIBLE) {
            hideFontSizeLayout();
            return true;
        }

        if (moreMenuLayout.getVisibility() == View.VISIBLE) {
            hideMoreMenu();
            return true;
        }
        return webView.onKeyDown(keyCode, event);
    }

    public int getVideoFileSize(final Context context, final Uri uri) {
        // From Android Q the external video collection is addressed through VOLUME_EXTERNAL; older
        // versions use EXTERNAL_CONTENT_URI.
        Uri videoUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL) : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Video.Media._ID + "=?";
        // The row id is the part after the colon of the document id, e.g. "video:42" gives "42"; a
        // URI that is not a document URI, or whose id has no colon, throws, and onActivityResult
        // catches that.
        String[] selectionArgs = new String[]{DocumentsContract.getDocumentId(uri).split(":")[1]};
        String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(videoUri, projection, selection, selectionArgs, null);
            // getColumnIndexOrThrow throws if SIZE is missing from the result; the finally block
            // still closes the cursor.
            int sizeIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
            if (cursor.moveToFirst()) {
                // The first matching row's size in bytes is returned as an int; 0 is returned when
                // no row matches.
                return cursor.getInt(sizeIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }

    private void hideFontSizeLayout() {
        // An already hidden panel needs no fade, so nothing is done.
        if (fontSizeLayout.getVisibility() == View.INVISIBLE) return;
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        fontSizeLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The child view is removed only after the 200 ms fade ends, and
                // showFontSizeLayout adds a fresh FontSizeChangeLayout each time.
                fontSizeLayout.setVisibility(View.INVISIBLE);
                fontSizeContentLayout.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * View initialization
     */
    private void initView(View view) {
        //Full screen container
        fullScreenContainer = view.findViewById(R.id.fl_container);
        //Navigation
        backButton = view.findViewById(R.id.toolbar_back);
        closeButton = view.findViewById(R.id.toolbar_close);
        moreButton = view.findViewById(R.id.toolbar_more);
        titleView = view.findViewById(R.id.toolbar_title);

        //More operation modal
        moreMenuLayout = view.findViewById(R.id.browser_more_menu_layout);
        moreMenuTitle = view.findViewById(R.id.more_menu_title);
        moreMenuBackground = view.findViewById(R.id.browser_more_menu_colorbg);
        moreMenuContent = view.findViewById(R.id.browser_more_menu_content_layout);
        shareRecyclerView = view.findViewById(R.id.more_menu_share_recyclerview);
        operateRecyclerView = view.findViewById(R.id.more_menu_operate_recyclerview);
        //Load failure page
        errorLayout = view.findViewById(R.id.browser_loading_error_layout);
        errorRetryButton = view.findViewById(R.id.browser_loading_error_btn);
        errorBackView = view.findViewById(R.id.error_back_imgview);
        //Loading view
        loadingLayout = view.findViewById(R.id.browser_loading_layout);
        loadingImage = view.findViewById(R.id.browser_loading_img);
        fontSizeLayout = view.findViewById(R.id.browser_fontsize_change_layout);
        fontSizeContentLayout = view.findViewById(R.id.browser_fontsize_change_content_layout);
        // Without a title bar there is no toolbar back button, so the back image on the error page
        // is shown instead; onClick handles both ids in the same branch.
        if (!isShowTitleBar()) {
            RelativeLayout toolBarLayout =
                    view.findViewById(R.id.browser_toolbar_layout);
            toolBarLayout.setVisibility(View.GONE);
            errorBackView.setVisibility(View.VISIBLE);
        } else {
            errorBackView.setVisibility(View.GONE);
        }

        // 先设置默认的行为
        if (styleController != null && styleController.getStyleBean() != null) {
            if (!styleController.getStyleBean().isShowCloseBtn()) {
                closeButton.setVisibility(View.INVISIBLE);
            } else {
                closeButton.setVisibility(View.VISIBLE);
            }
        }
        //硬件反加速
        if (isHardwareDisabled()) {
            // The software layer is set on the root view, so it covers every child, including the
            // web content.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        //bind callback
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        moreMenuLayout.setOnClickListener(this);
        errorRetryButton.setOnClickListener(this);
        fontSizeLayout.setOnClickListener(this);
        errorBackView.setOnClickListener(this);
        // The title needs getHostName, which reads the url_key argument.
        moreMenuTitle.setText(getString(R.string.browser_ui_provider, getHostName()));
        //Share operation initialization
        LinearLayoutManager shareLayoutManager = new LinearLayoutManager(getActivity());
        // Both menu rows scroll horizontally.
        shareLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        shareRecyclerView.setLayoutManager(shareLayoutManager);

        LinearLayoutManager operationLayoutManager = new LinearLayoutManager(getActivity());
        operationLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        operateRecyclerView.setLayoutManager(operationLayoutManager);

        // Separate adapters for the share and operation rows; showMoreMenu refills them each time
        // the menu opens.
        shareAdapter = new BrowserMenuItemAdapter(this);
        operateAdapter = new BrowserMenuItemAdapter(this);
        shareRecyclerView.setAdapter(shareAdapter);
        operateRecyclerView.setAdapter(operateAdapter);

        // Applies the custom title if there is one; otherwise the title stays blank until the page
        // reports one.
        setTitle("");
    }

    /**
     * Initialize WebView
     */
    private void initWebView(View view) {
        // The factory must exist in BrowserConfig before create is called on it.
        initWebViewFactory();
        contentContainer = view.findViewById(R.id.browser_fragment_main_content);
        // 创建Web页面并关联 Fragment
        webView = BrowserConfig.getInstance().getWebViewFactory().create(getContext());
        // The page is attached to the content container with this fragment as its host.
        webView.attachTo(contentContainer, this);
        // Applies the stored font size to the page.
        webView.setProgress(FontSize.getFontSize());
        // Each interface is registered with addJavascriptObject and also passed to callJavaScript,
        // each time as a new instance, so the two calls never share an object.
        webView.addJavascriptObject("AndroidService", new BrowserAndroidInterface(this));
        webView.callJavaScript("AndroidService", new BrowserAndroidInterface(this));

        webView.addJavascriptObject("state", new BrowserStateInterface(this));
        webView.callJavaScript("state", new BrowserStateInterface(this));

        BrowserCustomStyleBean browserCustomStyleBean = styleController.getStyleBean();
        if (browserCustomStyleBean != null) {
            ////注入的接口对象
            SimpleArrayMap<String, Object> addJavascriptInterface = browserCustomStyleBean.getAddJavascriptInterface();
            //存在注入的对象
            if (addJavascriptInterface != null && addJavascriptInterface.size() > 0) {
                // A non-empty interface map is stored as the page's tag; an empty or missing map
                // leaves the tag unchanged.
                webView.setTag(addJavascriptInterface);
            }
            // A background color of Integer.MAX_VALUE means none is set.
            if (browserCustomStyleBean.getWebViewBgColor() != Integer.MAX_VALUE) {
                webView.getContent().setBackgroundColor(browserCustomStyleBean.getWebViewBgColor());
            }

            /**********************设置某个界面左右边距，默认没有*****************************/
            if (browserCustomStyleBean.isUseCustomHorizontalPadding && getArguments() != null && !getArguments().getBoolean("is_ad", false)) {
                try {
                    if (contentContainer != null) {
                        int diffPortrait = getResources().getConfiguration().orientation;
                        if (diffPortrait == Configuration.ORIENTATION_LANDSCAPE) {//横屏
                            contentContainer.setPadding(browserCustomStyleBean.landscapePaddingLeft, contentContainer.getPaddingTop(), browserCustomStyleBean.landscapePaddingRight, contentContainer.getPaddingRight());
                        } else if (diffPortrait == Configuration.ORIENTATION_PORTRAIT) {//竖屏
                            contentContainer.setPadding(browserCustomStyleBean.portraitPaddingLeft, contentContainer.getPaddingTop(), browserCustomStyleBean.portraitPaddingRight, contentContainer.getPaddingRight());
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private void initWebViewFactory() {
        // The factory is created once and stored in BrowserConfig, so later fragments reuse it.
        if (BrowserConfig.getInstance().getWebViewFactory() == null) {
            Object factory = null;
            Class clazz = null;
            try {
                // Looking the X5 factory up by name means there is no compile-time reference to
                // it; when it is not found, DefaultWebViewFactory is used.
                clazz = Class.forName("com.ralbetec.android.browser.x5.factory.X5WebViewFactory");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            if (clazz != null) {
                try {
                    factory = clazz.newInstance();
                } catch (IllegalAccessException | java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    factory = DefaultWebViewFactory.class.newInstance();
                } catch (IllegalAccessException | java.lang.InstantiationException e) {
                    e.printStackTrace();
                }
            }
            // If the class is found but cannot be instantiated, factory stays null and null is
            // stored, so the next call tries again.
            BrowserConfig.getInstance().setWebViewFactory((ModuleFactory) factory);
        }
    }

    /**
     * Hide side window menu
     */
    public void hideMoreMenu() {
        // An already hidden menu returns at once, so repeated taps on the backdrop do not restart
        // the animation.
        if (moreMenuLayout.getVisibility() == View.INVISIBLE) return;
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        moreMenuBackground.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The layout becomes invisible when the 200 ms background fade ends; the content
                // slide has the same duration.
                moreMenuLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The content slides down by its own height, from its resting place to just below it.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, moreMenuContent.getHeight());
        translateAnimation.setDuration(200);
        moreMenuContent.startAnimation(translateAnimation);
    }

    /**
     * Hide loading
     */
    private void hideLoading() {
        // The early return keeps repeated hides from running the refresh below more than once per
        // shown loading view.
        if (loadingLayout.getVisibility() == View.GONE) return;
        loadingLayout.setVisibility(View.GONE);
        loadingImage.clearAnimation();
        loadingImage.stopAnimation();

        // Focus and message 1 follow only when a non-default loading drawable is configured and
        // the bean asks for a refresh.
        if (styleController.getStyleBean() != null
                && styleController.getStyleBean().getLoadingImgDrawable() != R.drawable.browser_loading_anim
                && styleController.getStyleBean().isNeedRefresh()) {
            // 重新聚焦并通知页面状态
            webView.getContent().requestFocus();
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * 操作广播。
     */
    private class WebBroadcastReceiver extends BroadcastReceiver {
        /**
         * Each action is matched exactly; actions not listed are ignored.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            if ("refresh_web_broadcast_action".equals(action)) {
                handler.sendEmptyMessage(1);
            } else if ("finish_browser_activity_broadcast_action".equals(action)) {//关闭网页Activity
                // The listener can veto closing this fragment; otherwise only a
                // BrowserHostActivity host is finished, and other hosts stay open.
                if (depthInteraction != null && depthInteraction.shouldIgnoreFragment(WebViewFragment.this)) {
                    return;
                }
                Activity activity = getActivity();
                if (activity instanceof BrowserHostActivity) {
                    activity.finish();
                }
            } else if ("callback_js_broadcast_action".equals(action)) {//回调JS事件
                String callbackToken = intent.getStringExtra("callbackToken");
                String callbackFun = intent.getStringExtra("callbackFun");
                String resultJson = intent.getStringExtra("resultJson");
                if (TextUtils.isEmpty(callbackFun)) return;
                // When a token is given it must equal webView.getScrollX() as a decimal string,
                // e.g. "0" for an unscrolled page, or this fragment ignores the broadcast; without
                // a token every registered fragment runs the callback.
                if (!TextUtils.isEmpty(callbackToken) && !callbackToken.equals("" + webView.getScrollX())) return;
                // resultJson becomes one single-quoted string argument, e.g. callbackFun cb with
                // resultJson {"a":1} gives javascript:cb('{"a":1}'); a missing result becomes an
                // empty string.
                String methodName = "javascript:" + callbackFun + "('" + (!TextUtils.isEmpty(resultJson) ? resultJson : "") + "')";
                Logger2.logMessage("===SuperWebFragment===" + "回调JS" + methodName);
                webView.getController().loadUrl(methodName);
            } else if ("callback_reload_url_action".equals(action)) {//JS跳转某个地址
                String callbackToken = intent.getStringExtra("callbackToken");
                String reloadUrl = intent.getStringExtra("gotoUrl");
                if (!TextUtils.isEmpty(callbackToken) && !callbackToken.equals("" + webView.getScrollX())) {
                    return;
                }
                // Unlike load_url, an empty gotoUrl is ignored.
                if (TextUtils.isEmpty(reloadUrl)) return;
                webView.getController().loadUrl(reloadUrl);
            } else if ("refresh_web_broadcast_action_unclean_history".equals(action)) {
                // Message 2 reloads the current page instead of loading a new URL.
                handler.sendEmptyMessage(2);
            } else if ("load_url".equals(action)) {
                String callbackToken = intent.getStringExtra("callbackToken");
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(callbackToken) && !callbackToken.equals("" + webView.getScrollX())) {
                    return;
                }
                // load_url passes its url to loadUrl without an emptiness check.
                webView.getController().loadUrl(url);
            } else if ("show_view_show_loading_action".equals(action)) {
                //Loading layout
                stopPlayback();
            } else if ("show_view_hide_loading_action".equals(action)) {
                //Load failure layout
                hideErrorLayout();
            } else if ("show_view_net_error_action".equals(action)) {
                //Load failure layout
                setMuted(true);
            }
        }
    }

    public void showFontSizeLayout() {
        // If the panel is already visible nothing happens; otherwise any leftover child, e.g. from
        // a hide whose fade has not yet ended, is removed before the new panel is added.
        if (fontSizeLayout.getVisibility() == View.VISIBLE) return;
        if (fontSizeContentLayout.getChildCount() != 0) {
            fontSizeContentLayout.removeAllViews();
        }
        FontSizeChangeLayout fontSizeChangeLayout = new FontSizeChangeLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        fontSizeContentLayout.addView(fontSizeChangeLayout, layoutParams);

        // The panel is made visible before the 200 ms fade-in starts, so the fade is seen.
        fontSizeLayout.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        fontSizeLayout.startAnimation(animation);
    }

    /**
     * Display side window menu
     */
    public void showMoreMenu() {
        // With menuItems and sharing on, the share row gets the installed targets, honouring
        // isHideWeiboShare; without menuItems it gets ShareItem.emptyList for this URL and title;
        // with sharing off the share adapter keeps its previous items.
        if (moreMenuLayout.getVisibility() == View.VISIBLE) return;

        if (menuItems != null) {
            if (shareEnabled && styleController.getStyleBean() != null) {
                shareAdapter.setItems(ShareItem.filterInstalled(menuItems, styleController.getStyleBean().isHideWeiboShare()));
            }
            // A copy link found in the items takes priority over getUrl for the operation row.
            String url = ShareItem.getCopyLink(menuItems);
            if (TextUtils.isEmpty(url)) {
                url = getUrl();
            }

            operateAdapter.setItems(ShareItem.createDefaultItems(url));

        } else {
            if (shareEnabled) {
                shareAdapter.setItems(ShareItem.emptyList(getUrl(), titleView.getText().toString()));
            }

            operateAdapter.setItems(ShareItem.createDefaultItems(getUrl()));
        }

        // The content is 223 dp high without a share row and 350 dp with one, converted to pixels
        // by DensityUtils.
        if (shareAdapter.getItemCount() == 0) {
            shareRecyclerView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams moreMenuContentLP = (RelativeLayout.LayoutParams) moreMenuContent.getLayoutParams();
            moreMenuContentLP.height = DensityUtils.dp2px(getContext(), 223);
            moreMenuContent.setLayoutParams(moreMenuContentLP);
        } else {
            shareRecyclerView.setVisibility(View.VISIBLE);
            shareRecyclerView.smoothScrollToPosition(0);
            RelativeLayout.LayoutParams moreMenuContentLP = (RelativeLayout.LayoutParams) moreMenuContent.getLayoutParams();
            moreMenuContentLP.height = DensityUtils.dp2px(getContext(), 350);
            moreMenuContent.setLayoutParams(moreMenuContentLP);
        }

        // The background fades in while the content slides up from its height to rest, both in 200
        // ms, the reverse of hideMoreMenu.
        moreMenuLayout.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        moreMenuBackground.startAnimation(animation);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, moreMenuContent.getHeight(), Animation.ABSOLUTE, 0.0f);
        translateAnimation.setDuration(200);
        moreMenuContent.startAnimation(translateAnimation);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.toolbar_back == id || R.id.error_back_imgview == id) {
            // Back acts only when the page has no history, by performing a click on the close
            // button so the close branch, including its veto, runs; otherwise this method does
            // nothing.
            if (!webView.canGoBack()) {
                closeButton.performClick();
            }
        } else if (R.id.toolbar_more == id) {
            showMoreMenu();
        } else if (R.id.browser_more_menu_layout == id) {
            hideMoreMenu();
        } else if (R.id.browser_loading_error_btn == id) {//错误加载按钮
            // The retry button passes false, so it goes through the connectivity check and the 500
            // ms guard.
            setMuted(false);
        } else if (R.id.browser_fontsize_change_layout == id) {//点击字体大小加载布局隐藏
            hideFontSizeLayout();
        } else if (R.id.toolbar_close == id) {//点击关闭按钮
            // The listener can keep this fragment open.
            if (depthInteraction != null && depthInteraction.shouldIgnoreFragment(this)) {
                return;
            }
            Activity activity = getActivity();
            if (activity instanceof BrowserHostActivity) {
                activity.finish();
            } else {
                // Outside BrowserHostActivity the fragment's manager pops its back stack; without
                // a manager nothing happens.
                if (getFragmentManager() == null) return;
                getFragmentManager().popBackStack();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri[] results = null;
        // 1001 is the file-chooser result. Every path must end in onSelected or
        // onCancel so the page's chooser callback is released.
        if (requestCode == 1001) {
            //选取文件
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        // When both a clip list and a data string arrive, the single data string
                        // replaces the clip list.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int index = 0; index < clipData.getItemCount(); index++) {
                                results[index] = clipData.getItemAt(index).getUri();
                            }
                        }
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    int fileSize;
                    try {
                        // Only the first URI is measured; when there is no result URI the lookup
                        // throws and counts as size 0, so the selection goes ahead.
                        fileSize = getVideoFileSize(getContext(), results[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                        fileSize = 0;
                    }
                    Logger2.logWithTag("FileSize", "选取的文件大小=" + fileSize);
                    // 视频文件不能超过100M
                    if (fileSize > 100 * 1024 * 1024) {
                        ToastUtil.showToast(AppContextHolder.getAppContext(), "视频文件不能超过100M!");
                        webView.getWebChromeClient().onCancel();
                    } else {
                        webView.getWebChromeClient().onSelected(results);
                    }
                } else {
                    webView.getWebChromeClient().onCancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (webView.getWebChromeClient() == null) return;
                webView.getWebChromeClient().onCancel();
            }
        } else if (requestCode == 1002) {
            try {
                if (resultCode == Activity.RESULT_OK) {
                    // For request 1002 an OK result passes only the request code and null data to
                    // the chrome client.
                    webView.getWebChromeClient().onResult(requestCode, null);
                } else {
                    webView.getWebChromeClient().onCancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (webView.getWebChromeClient() == null) return;
                webView.getWebChromeClient().onCancel();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播
        receiver = new WebBroadcastReceiver();
        // The filter lists all nine actions the receiver handles.
        IntentFilter filter = new IntentFilter("refresh_web_broadcast_action");
        filter.addAction("finish_browser_activity_broadcast_action");
        filter.addAction("callback_js_broadcast_action");
        filter.addAction("load_url");
        filter.addAction("refresh_web_broadcast_action_unclean_history");
        filter.addAction("callback_reload_url_action");
        filter.addAction("show_view_show_loading_action");
        filter.addAction("show_view_hide_loading_action");
        filter.addAction("show_view_net_error_action");
        // 仅接收本应用发出的广播
        Context appContext = getContext().getApplicationContext();
        LocalBroadcastManager.getInstance(appContext).registerReceiver(receiver, filter);

        // depthInteraction is first assigned in onViewCreated, so on a fresh instance it is still
        // null here and ON_CREATE is not forwarded.
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
    }

    /**
     * 复用已创建的根视图
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached root keeps its views and page across view recreation; it must be removed from
        // any old parent first, because a view that already has a parent cannot be added again.
        if (rootView != null) {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootView已经有parent的错误。
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            return rootView;
        }
        // attachToRoot is false because the fragment manager adds the returned view itself.
        this.rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                // Wrapped in a try so that a failed unregister never stops the destroy.
                LocalBroadcastManager.getInstance(getContext().getApplicationContext()).unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }

        // Audio is stopped through the route interface only when one is registered.
        if (RouteRequest.getBrowserRouteInterface() != null) {
            //停止音频
            RouteRequest.getBrowserRouteInterface().stopAudio();
        }
    }

    @Override
    public void onDestroyView() {
        // The page is destroyed before super.onDestroyView runs.
        webView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pausing the page can be turned off with is_do_onpause, while resuming it in onResume is
        // unconditional.
        if (isDoOnPause()) {
            webView.onPause();
        }
        super.onPause();
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
    }

    @Override
    public void onResume() {
        // The page is resumed before super.onResume and before the listener hears ON_RESUME.
        webView.onResume();
        super.onResume();
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_START);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (depthInteraction != null) {
            depthInteraction.onLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The style controller must exist before initWebView and initView, which both read its
        // bean.
        styleController = new BrowserStyleController(getActivity(), BrowserConfig.getInstance().getBrowserCustomStyleBean(), view);
        BrowserCustomStyleBean browserCustomStyleBean = styleController.getStyleBean();
        if (browserCustomStyleBean != null) {
            // The listener comes from the style bean, so lifecycle forwarding starts only from
            // here.
            depthInteraction = browserCustomStyleBean.getiBrowserDepthInteraction();
        }
        //H5网页统计相关
        if (browserCustomStyleBean != null && browserCustomStyleBean.isOpenWebAnalysis()) {
            // Analysis is reported for this URL only while the bean's flag is on; openNewWindow
            // turns it off while opening another window.
            IDeeplinkProtocolInterface iDeeplinkProtocolInterface = RouteRequest.getDeeplinkProtocolInterface();
            if (iDeeplinkProtocolInterface != null) {
                iDeeplinkProtocolInterface.openWebAnalysis(getUrl());
            }
        }
        // The page is built before the views, and apply runs after both so every view the style
        // touches exists.
        initWebView(view);
        initView(view);
        styleController.apply();
        //绘制完毕不再使用
        BrowserConfig.getInstance().setTemporaryBrowserCustomStyleBean(null);
        //清理主进程样式
        BrowserConfig.getInstance().setMainProcessBrowserCustomStyleBean(null);
        //产品隐私页直接显示加载中
        if (hasTab(getUrl())) {
            // The loading view exists only after initView, so this check must stay after it.
            stopPlayback();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Focus and message 1 happen on the first visible call that finds a content view; if the
        // page is not built yet the flag stays false so a later call can retry.
        if (isVisibleToUser && !contentFocused) {
            if (webView != null && webView.getContent() != null) {
                contentFocused = true;
                webView.getContent().requestFocus();
                handler.sendEmptyMessage(1);
            }
        }
    }

    public BrowserStyleController getStyleController() {
        // Null before onViewCreated.
        return styleController;
    }
}

/*
 * Base fragment for the MVVM screens. It inflates a shared host layout holding a header, a guide
 * line and a load container, and places the subclass's status layout inside that container. The
 * ViewModel is created from the generic type argument in onAttach. onCreate copies the activity's
 * intent extras into the arguments, and onViewCreated builds the content, registers LoadSir,
 * observes the ViewModel's load states and, unless loading is deferred to onResume, calls
 * loadData. The load states map to LoadSir pages (loading, empty, error, content), and the light
 * load state maps to a loading dialog. A shared lastShowTime keeps a loading view visible for at
 * least 500 ms. Disposables such as the loading dialog are collected and released in onDestroy, as
 * is the EventBus registration.
 */
package com.ralbetec.ccc.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.ralbetec.android.util.NetworkUtils;
import com.ralbetec.ccc.ui.base.framwork.Disposable;
import com.ralbetec.ccc.ui.base.framwork.Observer2;
import com.ralbetec.ccc.ui.base.framwork.ViewModelFactory;
import com.ralbetec.ccc.ui.base.model.BaseViewModel;
import com.ralbetec.ccc.ui.base.nav.NavRouterHolder;
import com.ralbetec.ccc.ui.base.status.LoadingCallback;
import com.ralbetec.ccc.ui.base.status.LoadingCallback2;
import com.ralbetec.ccc.ui.base.status.NetworkErrorCallback;
import com.ralbetec.ccc.ui.base.status.NoDataCallback;
import com.ralbetec.ccc.ui.base.view.Header;
import com.ralbetec.ccc.ui.base.widget.dialog.BaseDialog;
import com.ralbetec.ccc.ui.base.widget.dialog.DialogUtils;

import net.obvara.NetworkChangeEvent;
import flow.FlowCacheHost;
import navrouter.NavRouterHost;
import app.imageviewer.SimpleViewerListener;
import logging.Logger2;
import app.toast.TabletUtils;
import app.toast.ToastUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 所有Fragment类的基类，要求使用MVVM模式
 *
 * @param <T> ViewModel 类型
 */
public abstract class BaseFragment<T extends BaseViewModel> extends Fragment implements LifecycleEventObserver, Observer2 {

    /**
     * Handler bound to the main thread's looper.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 是否处于暂停状态
     */
    protected boolean isPaused = true;

    /**
     * 根布局
     * 在{@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}中创建
     * 不要在{@link #onAttach(Context)} 里面获取
     */
    protected View rootView;

    /**
     * Null when createViewModel finds no concrete type argument; observeLoadState then skips
     * observation.
     */
    protected T viewModel;
    protected LoadService<?> loadService;

    /**
     * The view model as the Kotlin subclasses read it (mViewModel).
     */
    protected T getMViewModel() {
        return viewModel;
    }

    /**
     * onResume 时是否还需要首次加载
     */
    private boolean needLoadOnResume = true;

    //onDestroy 时统一释放
    private final List<Disposable> disposables = new ArrayList<>(4);
    /**
     * Captured in onAttach so getCacheKey can still return the activity class name after the
     * fragment is detached.
     */
    private String activityClassName = "";

    //load dialog
    private BaseDialog loadingDialog;
    //指导线
    private View guideLine;
    //最近一次显示的时间
    private long lastShowTime;
    //返回按钮回调
    private OnBackPressedCallback backPressedCallback;
    //是否为平板
    protected boolean blueFilterEnabled;
    //header
    protected Header header;

    /**
     * 绑定标题
     */
    private void updateHeader() {
        // Both the header and the guide line are found through findViewOf, so this only does work
        // after onCreateView has set rootView.
        if (header == null) {
            return;
        }
        // The default title is an empty string, not null, so the header is hidden together with
        // the guide line only when a subclass returns null.
        if (getHeaderTitle() != null) {
            header.setTitle(getHeaderTitle());
        } else {
            header.setVisibility(View.GONE);
            View guideLine = findViewOf(R.id.tv_guide_line);
            if (guideLine != null) {
                guideLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置 header title
     *
     * @param title CharSequence
     */
    protected void setHeaderTitle(CharSequence title) {
        if (header != null) {
            header.setTitle(title);
        }
    }

    protected String getHeaderTitle() {
        return "";
    }

    /**
     * 显示内容
     */
    protected void showContent() {
        if (this.loadService == null) {
            return;
        }
        this.loadService.showSuccess();
    }

    /**
     * 空数据延迟展示
     * <p>
     * 1.防止页面闪。
     */
    protected void showEmptyDelayed() {
        // lastShowTime is set whenever a loading page or dialog is shown. For example, loading
        // shown at 1000 ms and this call at 1200 ms gives t = 200, so the empty page is posted 300
        // ms later; when nothing was shown before, lastShowTime is 0 and the page appears at once.
        long t = System.currentTimeMillis() - lastShowTime;
        logUi("show error:" + t);
        if (t > 500) {
            showEmpty();
        } else {
            rootView.postDelayed(this::showEmpty, 500 - t);
        }
    }

    /**
     * 显示空数据页
     */
    protected void showEmpty() {
        if (this.loadService == null) {
            return;
        }
        try {
            // The binder is set again on every show, so the background and message are read from
            // the overridable getters each time the page appears.
            this.loadService.setCallBack(NoDataCallback.class, this::bindEmptyView);
            this.loadService.showCallback(NoDataCallback.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getEmptyMessage() {
        return getString(R.string.ui_3c_common_empty);
    }

    private void bindEmptyView(Context context, View view) {
        // The resource is applied first and a nonzero color afterwards, so a color from
        // getEmptyBackgroundColor wins over the resource.
        if (getEmptyBackgroundRes() > 0) {
            view.setBackgroundResource(getEmptyBackgroundRes());
        }
        if (getEmptyBackgroundColor() != 0) {
            view.setBackgroundColor(getEmptyBackgroundColor());
        }
        String emptyMessage = getEmptyMessage();
        TextView tvNoDataMsg = view.findViewById(R.id.tv_no_data_msg);
        tvNoDataMsg.setText(emptyMessage);
    }

    /**
     * 延迟显示失败
     * <p>
     * 1.防止页面闪。
     */
    protected void showFailed() {
        long t = System.currentTimeMillis() - lastShowTime;
        logUi("show error:" + t);
        if (t > 500) {
            showError();
        } else {
            rootView.postDelayed(this::showError, 500 - t);
        }
    }

    /**
     * 显示错误页
     */
    protected void showError() {
        if (this.loadService == null) {
            return;
        }
        try {
            this.loadService.setCallBack(NetworkErrorCallback.class, this::bindErrorView);
            this.loadService.showCallback(NetworkErrorCallback.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getErrorMessage() {
        return getString(R.string.ui_3c_common_network_error_sub1);
    }

    private void bindErrorView(Context context, View view) {
        if (getEmptyBackgroundRes() > 0) {
            view.setBackgroundResource(getEmptyBackgroundRes());
        }
        if (getEmptyBackgroundColor() != 0) {
            view.setBackgroundColor(getEmptyBackgroundColor());
        }
        TextView tvNoDataMsg = view.findViewById(R.id.tv_error_msg);
        tvNoDataMsg.setText(getErrorMessage());
        // Retry goes through the network check, so a retry while offline shows the toast and the
        // failure page again instead of calling loadData.
        view.findViewById(R.id.btn_retry).setOnClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        loadDataWithNetworkCheck();
    }

    /**
     * 显示加载状态页，loading 弹窗显示时不显示。
     *
     * @see #dismissLoadingDelayed()
     */
    public void showLoadingState() {
        // While the loading dialog is visible, the page-level loading state is not shown and
        // lastShowTime is left unchanged.
        if (isLoadingShowing()) {
            return;
        }
        logUi("show loading...");
        if (this.loadService == null) {
            return;
        }
        try {
            if (useLightLoading()) {
                this.loadService.setCallBack(LoadingCallback2.class, this::bindLoadingView);
                this.loadService.showCallback(LoadingCallback2.class);
            } else {
                this.loadService.setCallBack(LoadingCallback.class, this::bindLightLoadingView);
                this.loadService.showCallback(LoadingCallback.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stamped after the page is shown, which starts the 500 ms window that showFailed,
        // showEmptyDelayed and dismissLoadingDelayed respect.
        lastShowTime = System.currentTimeMillis();
    }

    public int getEmptyBackgroundRes() {
        return R.color.ui_3c_transparent;
    }

    public int getEmptyBackgroundColor() {
        return 0;
    }

    protected ViewModelStoreOwner getViewModelStoreOwner() {
        return this;
    }

    protected boolean shouldShowGuideLine() {
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        logUi("onAttach");

        //activity class
        activityClassName = requireActivity().getClass().getName();

        //viewModel
        viewModel = createViewModel();
        // The activity lifecycle observer is removed again in onStateChanged once ON_CREATE
        // arrives.
        requireActivity().getLifecycle().addObserver(this);

        //init backPressed callback
        backPressedCallback = new OnBackPressedCallback(isBackCallbackEnabled()) {
            @Override
            public void handleOnBackPressed() {
                //还没生成 View
                if (rootView == null) {
                    return;
                }
                if (!shouldInterceptBack()) {
                    requireActivity().finish();
                }
            }
        };

        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    protected boolean isBackCallbackEnabled() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //忽略状态恢复
        super.onCreate(null);
        // Registration happens before the isStateSaved early return, so onDestroy's unregister
        // always has a matching registration.
        EventBus.getDefault().register(this);
        Bundle bundle = requireActivity().getIntent().getExtras();
        if (isStateSaved()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
            return;
        }

        // Activity extras are merged into the arguments, and putAll overwrites same-named keys.
        // For example, arguments {id=1} and extras {id=2, mode=a} become {id=2, mode=a}.
        if (bundle != null && !bundle.isEmpty()) {
            Bundle argument = getArguments();
            //参数
            if (argument == null) {
                Bundle newBundle = new Bundle(bundle);
                setArguments(newBundle);
            } else {
                Bundle newBundle = new Bundle(bundle);
                argument.putAll(newBundle);
            }
        }
    }

    /**
     * 拦截返回键
     * 统一接管返回
     * 双向通道控制{@link #isBackCallbackEnabled()}
     *
     * @return 拦截返回键， 默认不拦截。
     */
    protected boolean shouldInterceptBack() {
        return false;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        logUi("onCreateView");
        blueFilterEnabled = TabletUtils.isTablet(requireActivity());
        // The host layout is fixed and this method is final, so subclasses provide their content
        // only through getStatusLayoutId and initView.
        rootView = inflater.inflate(R.layout.selsaria_fragment_host, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.tag("ui").log(getClass().getName() + "::onDestroy");
        EventBus.getDefault().unregister(this);
        // Clearing the LoadSir layout and nulling loadService makes later calls to showContent,
        // showEmpty, showError and showLoadingState return early.
        if (this.loadService != null && this.loadService.getLoadLayout() != null) {
            this.loadService.getLoadLayout().removeAllViews();
            this.loadService = null;
        }
        // Entries that are null or already disposed are skipped, so a disposable reported twice is
        // disposed only once.
        for (Disposable d : disposables) {
            if (d != null && !d.isDisposed()) {
                d.dispose();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
        Logger2.tag("ui").log(getClass().getName() + "::onPause");
    }

    /**
     * 是否在 onResume 时首次加载数据，默认否。
     *
     * @return boolean
     */
    protected boolean shouldLoadOnResume() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPaused = false;
        Logger2.tag("ui").log(getClass().getName() + "::onResume");
        // needLoadOnResume turns off after the first resumed load, so later resumes do not call
        // loadData again.
        if (shouldLoadOnResume() && needLoadOnResume) {
            needLoadOnResume = false;
            loadData();
        }
    }

    private void onLoadStateChanged(String state) {
        // The ViewModel publishes plain strings; any value other than the three listed is ignored.
        switch (state) {
            case "LOADING":
                showLoadingState();
                break;
            case "LOAD_SUCCESS":
                showContent();
                break;
            case "LOAD_FAILED":
                showFailed();
                break;
            default:
        }
    }

    private void onLightLoadStateChanged(String msg) {
        // null closes the dialog, subject to the 500 ms rule; an empty string shows the default
        // loading text; any other string is shown as the dialog message.
        if (msg == null) {
            dismissLoadingDelayed();
        } else if (msg.length() == 0) {
            showDefaultLoading();
        } else {
            showLoadingMessage(msg);
        }
    }

    /**
     * 观测 ViewModel 的加载状态
     */
    private void observeLoadState() {
        if (viewModel == null) {
            return;
        }
        // Observers are tied to the view lifecycle, so they stop when the view is destroyed and
        // are attached afresh on each onViewCreated.
        viewModel.mLoadState.observe(getViewLifecycleOwner(), this::onLoadStateChanged);
        viewModel.mLightLoadState.observe(getViewLifecycleOwner(), this::onLightLoadStateChanged);
        onViewModelReady();
    }

    /**
     * 加载数据
     */
    protected void loadData() {

    }

    /**
     * 检查网络后加载数据
     */
    protected void loadDataWithNetworkCheck() {
        if (!NetworkUtils.isConnected(requireActivity())) {
            boolean inter = TabletUtils.isTablet(requireActivity());
            // The toast text is formatted with a device word chosen by TabletUtils.isTablet.
            showToast(getString(R.string.ui_3c_app_network_error_toast, inter ? "平板" : "手机"));
            showFailed();
        } else {
            loadData();
        }
    }

    /**
     * 允许子类创建针对性的 ViewModel
     *
     * @return T
     */
    @SuppressWarnings("unchecked")
    protected T createViewModel() {
        // Only a direct subclass with a concrete type argument resolves here. For example, a class
        // declared as extending BaseFragment<HomeViewModel> yields HomeViewModel, but a subclass
        // of that class has a non-parameterized superclass and gets null.
        Type type = getClass().getGenericSuperclass();
        //不是模范泛型类子类，就返回null
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Class<T> clazz = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
        // By default the store owner is this fragment, so the ViewModel is scoped to it;
        // overriding getViewModelStoreOwner to return the activity shares one instance across its
        // fragments.
        ViewModelProvider provider = new ViewModelProvider(getViewModelStoreOwner(),
                new ViewModelFactory(requireActivity(), requireActivity(), clazz));
        return provider.get(clazz);
    }

    /**
     * 在ViewModel 安装之后接收LoadState
     */
    protected void onViewModelReady() {

    }

    /**
     * 获取内容布局
     *
     * @return 内容布局
     */
    @LayoutRes
    protected abstract int getStatusLayoutId();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        logUi("onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        //添加内容布局
        ViewGroup loadContainer = findViewOf(R.id.cl_load_container);
        View statusView = View.inflate(getContext(), getStatusLayoutId(), null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loadContainer.addView(statusView, layoutParams);
        //标题栏
        this.header = findViewOf(R.id.h_header);
        //绑定标题
        updateHeader();
        //初始化
        initView(rootView, savedInstanceState);
        //guide line
        this.guideLine = findViewOf(R.id.tv_guide_line);
        // The guide line comes from the host layout; its visibility is set after initView.
        this.guideLine.setVisibility(shouldShowGuideLine() ? View.VISIBLE : View.GONE);
        //移除可能已经添加的布局
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        //注册loading布局
        loadService = LoadSir.getDefault().register(getLoadContainer());
        //设置观测
        observeLoadState();
        //不需要延时加载
        if (!shouldLoadOnResume()) {
            // With shouldLoadOnResume false, the load happens once the view is ready; otherwise it
            // is deferred to the first onResume.
            loadData();
        }
    }

    /**
     * 绑定loading布局
     *
     * @param context context
     * @param view    inflate 的布局
     */
    private void bindLoadingView(Context context, View view) {
        if (getEmptyBackgroundRes() > 0) {
            view.setBackgroundResource(getEmptyBackgroundRes());
        }
        if (getEmptyBackgroundColor() != 0) {
            view.setBackgroundColor(getEmptyBackgroundColor());
        }
        TextView loadingText2 = view.findViewById(R.id.tv_message);
        String loadingMessage = getLoadingMessage();
        loadingText2.setText(loadingMessage);
    }

    public String getLoadingMessage() {
        return getString(R.string.ui_3c_common_loading);
    }

    /**
     * 绑定loading布局
     *
     * @param context context
     * @param view    inflate 的布局
     */
    private void bindLightLoadingView(Context context, View view) {
        if (getEmptyBackgroundRes() > 0) {
            view.setBackgroundResource(getEmptyBackgroundRes());
        }
        if (getEmptyBackgroundColor() != 0) {
            view.setBackgroundColor(getEmptyBackgroundColor());
        }
        TextView loadingText2 = view.findViewById(R.id.tv_message);
        loadingText2.setText(getLoadingMessage());
    }

    public void showToast(String message) {
        ToastUtils.showShortToast(message);
    }

    public void showToastResource(@StringRes int messageResource) {
        ToastUtils.showShortToast(getString(messageResource));
    }

    protected void navigateTo(String path, Bundle bundle) {
        NavRouterHolder router = getNavRouter();
        if (router != null) {
            router.navigateTo(path, bundle);
        }
    }

    /**
     * 显示默认的loading
     */
    public void showDefaultLoading() {
        showLoadingResource(R.string.ui_3c_common_loading);
    }

    public void showLoadingResource(@StringRes int resId) {
        showLoadingMessage(getString(resId));
    }

    public void showLoadingMessage(String message) {
        showLoadingDialog(message, null);
    }

    /**
     * 显示默认loading，点击返回键会关闭页面
     */
    public void showLoadingDefaultBack() {
        showLoadingWithBackPress(backPressListener);
    }

    public void showLoadingMessageCancelable(String message) {
        showLoadingDialog(message, backPressListener);
    }

    /**
     * 返回键关闭
     */
    protected final SimpleViewerListener backPressListener = new SimpleViewerListener() {
        @Override
        public boolean onBackPressed() {
            requireActivity().finish();
            return true;
        }
    };

    /**
     * 隐藏loading页面，防止闪屏
     */
    public void dismissLoadingDelayed() {
        // The same 500 ms rule as showFailed: a dialog shown at 1000 ms and closed at 1100 ms
        // stays up until 1500 ms.
        long t = System.currentTimeMillis() - lastShowTime;
        if (t > 500) {
            dismissLoadingDialog();
        } else {
            rootView.postDelayed(this::dismissLoadingDialog, 500 - t);
        }
    }

    public void showLoadingWithBackPress(SimpleViewerListener listener) {
        showLoadingDialog(getString(R.string.ui_3c_common_loading), listener);
    }

    public void showLoadingDialog(String message, SimpleViewerListener listener) {
        // The dialog is built once. Cancelability and the callback come from the first call, and
        // later calls only change the message and redisplay the dialog if it is hidden.
        if (null == loadingDialog) {
            loadingDialog = DialogUtils.createToastBuilder(requireActivity())
                    .setSvgaFileName("selsaria_svga_toast_normal.svga")
                    .setCancelable(listener != null)
                    .setCallback(listener)
                    .setMessage(message)
                    .display();
            // Registering the dialog as a disposable makes onDestroy dispose it with the fragment.
            onSubscribe(loadingDialog);
        } else {
            loadingDialog.setMessage(message);
            if (!loadingDialog.isShowing()) {
                loadingDialog.display();
            }
        }
        lastShowTime = System.currentTimeMillis();
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        disposables.add(d);
    }

    @Override
    public void onDispose(@NonNull Disposable d) {
        disposables.remove(d);
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public boolean isDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    public boolean isLoadingShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * 是否使用轻量级loading,适用于显示状态
     *
     * @return boolean
     */
    protected boolean useLightLoading() {
        return false;
    }

    /**
     * 初始化视图
     *
     * @param rootView           根布局
     * @param savedInstanceState 保存的instance
     */
    protected abstract void initView(View rootView, @Nullable Bundle savedInstanceState);

    protected void navigateBack(Bundle result) {
        NavRouterHolder router = getNavRouter();
        if (router != null) {
            router.next(result);
        }
    }

    protected void navigateHome() {
        // A null result is passed to the router's next call.
        navigateBack(null);
    }

    protected void navigateUp() {
        NavRouterHolder router = getNavRouter();
        if (router != null) {
            router.back();
        }
    }

    public NavRouterHolder getNavRouter() {
        Activity activity = getActivity();
        // Navigation calls become no-ops when the hosting activity does not implement
        // NavRouterHost.
        if (activity instanceof NavRouterHost) {
            return ((NavRouterHost) requireActivity()).getNavRouterHolder();
        }
        return null;
    }

    protected void logUi(String message) {
        Logger2.tag("UI").log(getClass().getName() + "::" + message);
    }

    /**
     * 通知 activity 创建结束。
     */
    protected void onActivityCreatedHook() {

    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        // A lifecycle observer added after the activity is already created is still brought up
        // through ON_CREATE, so this hook fires exactly once either way.
        if (source == requireActivity() && event == Lifecycle.Event.ON_CREATE) {
            logUi("onActivityCreated");
            requireActivity().getLifecycle().removeObserver(this);
            onActivityCreatedHook();
        }
    }

    /**
     * 获取对应子容器中的布局，防异步异常
     *
     * @param id id
     * @param <V> 子类型
     * @return 子容器
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <V extends View> V findViewOf(@IdRes int id) {
        // Returns null before onCreateView runs, so calls made from onAttach or onCreate get null
        // instead of throwing.
        if (rootView == null) {
            return null;
        }
        return (V) rootView.findViewById(id);
    }

    /**
     * The view with this id in the fragment's own layout, as {@link #findViewOf}.
     */
    public <V extends View> V findViewById(@IdRes int id) {
        return findViewOf(id);
    }

    /**
     * 自己的loading容器
     *
     * @return ViewGroup
     */
    protected ViewGroup getLoadContainer() {
        return findViewOf(R.id.cl_load_container);
    }

    protected String getCacheKey() {
        // While attached, the key is the FlowCacheHost key when the activity provides one, and
        // otherwise the activity class name. After detach it falls back to the name saved in
        // onAttach, or an empty string if the fragment was never attached.
        if (getActivity() != null && isAdded()) {
            if (getActivity() instanceof FlowCacheHost) {
                //activity 传递的根地址
                return ((FlowCacheHost) getActivity()).getFlowCacheKey();
            }
            //没有指定子flow
            return getActivity().getClass().getName();
        } else {
            if (!TextUtils.isEmpty(activityClassName)) {
                return activityClassName;
            }
            return "";
        }

    }

    /**
     * 监听网络变化
     *
     * @param connected 是否连接
     */
    protected void onNetworkChanged(boolean connected) {

    }

    /**
     * EventBus delivers this on the main thread; it is received only between the register in
     * onCreate and the unregister in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNetworkChanged(NetworkChangeEvent event) {
        Logger2.tag("3c").log("%s：%s", getClass().getCanonicalName(), event.isConnected());
        onNetworkChanged(event.isConnected());
    }
}

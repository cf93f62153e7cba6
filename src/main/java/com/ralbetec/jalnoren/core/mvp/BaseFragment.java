/*
 * Base fragment for MVP pages. It builds its view tree once, keeps it in rootView, and hands off
 * to subclass hooks. onAttach stores the host activity and onCreate builds the progress dialog
 * helper. onCreateView runs initialize only while rootView is null, so a later view recreation
 * reuses the same tree. initialize inflates and binds the layout, creates the presenter and
 * attaches it, then sets up commonState, which every show-state call goes through. Loading is lazy
 * by default: loadData waits until the visible hint is true, either inside initialize or later
 * from setUserVisibleHint.
 */
package com.ralbetec.jalnoren.core.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import errors.ApiError;
import butterknife.ButterKnife;
import helper.ErrorViewHelper;
import logging.Logger2;
import app.download.task.DownloadTask;
import com.ralbetec.android.mvp.ifs.IBaseView;
import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.jalnoren.core.dialog.ProgressDialogHelper;

/**
 * <p>
 * 描述：MVP模式中的Fragment基类
 * <p>
 */
public abstract class BaseFragment<P extends IPresenter<V>, V extends BaseView> extends Fragment implements IBaseView, com.ralbetec.android.mvp.ifs.IFetchData, BackHandler {
    public static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * 所在的Activity
     */
    protected BaseMvpActivity activity;
    /** The same activity, under the name most pages read. */
    protected BaseMvpActivity mActivity;
    /**
     * 加载对话框实现类的实例
     */
    protected ProgressDialogHelper dialogManager;
    /**
     * rootView
     */
    protected View rootView;
    /**
     * Fragment当前是否可见，用于懒加载
     */
    protected boolean userVisible;
    /**
     * 是否等待展示后进行懒加载
     */
    protected boolean pendingLazyLoad;
    /**
     * 持有Presenter层实例
     */
    protected P presenter;
    /** The same presenter, under the name most pages read. */
    protected P mPresenter;
    /**
     * 封装了通用的状态——{加载中，成功，失败，无数据}
     */
    protected CommonState commonState;
    /**
     * Kept from initialize so subclasses can inflate more views after the first pass.
     */
    protected LayoutInflater layoutInflater;
    /** The same inflater, dialog helper and state, under the names older pages read. */
    protected LayoutInflater mInflater;
    protected ProgressDialogHelper mDialogFactory;
    protected CommonState mStateView;


    /**
     * The flag is cleared before loading, and only initialize sets it, so loadData runs at most
     * once per built view even if the page becomes visible again.
     */
    private void onLazyLoad() {
        if (userVisible & pendingLazyLoad) {
            pendingLazyLoad = false;
            loadData();
        }
    }

    /**
     * Returns null until initialize has inflated rootView; the cast to T is unchecked, so a wrong
     * type fails where the caller assigns the result.
     */
    @Nullable
    protected final <T extends View> T findView(@IdRes int id) {
        if (rootView == null) {
            return null;
        }
        return (T) rootView.findViewById(id);
    }

    /**
     * loadData runs last, after commonState exists, so show-state calls it triggers are not
     * dropped by their null checks.
     */
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.d(TAG,"BaseFragment initialize rootView");
        layoutInflater = inflater;
        mInflater = inflater;
        // With attachToRoot false the container only supplies layout parameters; the fragment adds
        // the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        presenter = createPresenter();
        mPresenter = presenter;
        if (presenter != null) {
            // The presenter gets this fragment's lifecycle events and the fragment itself as its
            // view; the cast to V is unchecked, so each subclass must implement V.
            getLifecycle().addObserver(presenter);
            presenter.attachView((V) this);
        }
        initView(rootView, savedInstanceState);
        bindEventListener();
        // Example: the default 0, or an id not found in rootView, puts the state layouts over the
        // whole rootView.
        if (setLoadingLayoutId() > 0) {
            View targetView = rootView.findViewById(setLoadingLayoutId());
            if (targetView != null) {
                commonState = new CommonState(targetView);

            } else {
                commonState = new CommonState(rootView);

            }
        }else {
            commonState = new CommonState(rootView);
        }
        mStateView = commonState;

        // onLazyLoad loads now only if the fragment's visible hint is currently set; otherwise loading
        // waits for onVisible.
        if (isLazyLoad()) {
            // The hint may have been set before any view existed, so userVisible is seeded from it
            // here rather than left at false.
            userVisible = getUserVisibleHint();
            pendingLazyLoad = true;
            onLazyLoad();
        } else {
            loadData();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity that is not a BaseMvpActivity throws ClassCastException here.
        activity = (BaseMvpActivity) getActivity();
        mActivity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is given the saved state here, and onSaveInstanceState writes into outState
        // through its delegate, so the two pair up across a recreation.
        dialogManager = new ProgressDialogHelper(this.getChildFragmentManager(), savedInstanceState);
        mDialogFactory = dialogManager;
        dialogManager.dispatchEvent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.d(TAG,"BaseFragment onCreateView rootView=" + rootView);
        if (rootView == null) { //第一次进入/加载页面
            initialize(inflater, container, savedInstanceState);
        }
        //设置加载中的布局
        if(setLoadingLayoutId() <= 0) {
            // With no loading-layout id, rootView is replaced by commonState's load layout, and
            // later calls return that same view.
            rootView = commonState.getLoadLayout();
        }
        // A cached rootView can still sit in an earlier container, and an Android view can have
        // only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dialogManager.delegate.saveState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every call fires onVisible or onInvisible, even when the hint did not change.
        if (getUserVisibleHint()) {
            userVisible = true;
            onVisible();
        } else {
            userVisible = false;
            onInvisible();
        }
    }

    /**
     * Overrides must call super, or a pending lazy load never starts when the page becomes
     * visible.
     */
    protected void onVisible() {
        onLazyLoad();
    }

    protected void onInvisible() {

    }

    @Override
    public void showErr(ApiError err) {
        // The error's fields are packed into a DownloadTask for showToast, which displays only its
        // message.
        showToast(new DownloadTask(err.code, err.message, err.detail));
    }

    @Override
    public void showContentView() {
        // Every show-state call does nothing until initialize has built commonState.
        if (commonState == null) {
            return;
        }
        commonState.showContentView();
    }

    @Override
    public void showEmptyView(int stringId) {
        if (commonState == null) {
            return;
        }
        commonState.showEmptyView(BaseFragment.this, stringId);
    }

    @Override
    public void showErrorView() {
        if (commonState == null) {
            return;
        }
        commonState.showErrorView(BaseFragment.this);
    }

    @Override
    public void showLoadingView() {
        if (commonState == null) {
            return;
        }
        commonState.showLoadingView();
    }

    @Override
    public void showErrorView(String errorString) {
        if (commonState == null) {
            return;
        }
        commonState.showErrorView(BaseFragment.this);
    }

    @Override
    public void showErrorView(ApiError err) {
        // This variant goes through ErrorViewHelper and does not check commonState.
        ErrorViewHelper.show(this,err);
    }


    @Override
    public void hideLoadingDialog() {
        // Both dialog calls use the helper made in onCreate, so they must not run before the
        // fragment is created.
        dialogManager.dismiss();
    }

    @Override
    public void showLoadingDialog(String message) {
        dialogManager.show(message, true);
    }

    protected abstract P createPresenter();

    protected void bindEventListener() {
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, Bundle savedInstanceState);

    /**
     * Returning false makes initialize call loadData at once, whatever the visibility.
     */
    protected boolean isLazyLoad() {
        return true;
    }

    @Override
    public abstract void loadData();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 加载状态布局所在的View id，不大于0时使用rootView
     */
    protected int setLoadingLayoutId() {
        return 0;
    }

    public void showToast(DownloadTask task) {
        // The activity stored in onAttach is the context, so the fragment must be attached.
        Toast.makeText(activity, task.message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean handleBackPress() {
        // The default result is false; pages that handle the back key themselves override this.
        return false;
    }

}

package com.ralbetec.jalnoren.core.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.jalnoren.core.dialog.ProgressDialogHelper;
import com.ralbetec.jalnoren.story.base.R;

import errors.ApiError;
import butterknife.ButterKnife;

/**
 * Base of the MVP activities: a toolbar above the page's own layout, ButterKnife binding, a
 * presenter that follows the activity's lifecycle, the page states (content, loading, empty,
 * error) and a loading dialog.
 * <p>
 * onCreate runs, in order: checkPrivacyRedirect, beforeSetContentView, the layout (toolbar and
 * getLayoutId), initToolbar, initPresenter, initWidget, bindEventListener, loadData.
 */
public abstract class BaseMvpActivity<P extends IPresenter<V>, V extends BaseView> extends AppCompatActivity
        implements BaseView, IFetchData {

    protected Context context;
    protected Context mContext;
    protected AppCompatActivity mActivity;
    protected P mPresenter;
    protected Toolbar toolbar;
    /** The same toolbar, under the name the custom-toolbar pages use. */
    protected Toolbar toolbarView;
    /** The same toolbar, under the name the older pages use. */
    protected Toolbar mToolbar;
    /** The line under the toolbar; shown with it. */
    protected View toolbarDivider;
    protected CommonState commonState;
    /** The same page states, under the name the story pages use. */
    protected CommonState stateContainer;
    protected ProgressDialogHelper loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        mActivity = this;
        if (checkPrivacyRedirect()) {
            return;
        }
        beforeSetContentView();
        loadingDialog = new ProgressDialogHelper(getSupportFragmentManager(), savedInstanceState);
        loadingDialog.dispatchEvent(this);

        setContentView(R.layout.common_base_activity_container);
        toolbar = findViewById(R.id.common_toolbar);
        toolbarView = toolbar;
        mToolbar = toolbar;
        toolbarDivider = findViewById(R.id.common_toolbar_divider);
        FrameLayout content = findViewById(R.id.common_content);
        View page = LayoutInflater.from(this).inflate(getLayoutId(), content, false);
        content.addView(page);
        if (isUseToolbar()) {
            int toolbarLayout = setCustomToolbarLayout() > 0 ? setCustomToolbarLayout() : R.layout.common_include_toolbar;
            LayoutInflater.from(this).inflate(toolbarLayout, toolbar, true);
            View left = getToolbarLeftView();
            if (left != null) {
                left.setOnClickListener(v -> onBackPressed());
            }
            initToolbar(savedInstanceState);
        } else {
            toolbar.setVisibility(View.GONE);
            toolbarDivider.setVisibility(View.GONE);
        }
        ButterKnife.bind(this);
        commonState = new CommonState(page);
        stateContainer = commonState;

        mPresenter = initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
            mPresenter.attachView((V) this);
        }
        initWidget(savedInstanceState);
        bindEventListener();
        loadData();
    }

    /**
     * Return true when the activity has sent the user elsewhere and finished; onCreate stops.
     */
    protected boolean checkPrivacyRedirect() {
        return false;
    }

    /**
     * Runs before the layout is set: window flags, status bar, filters.
     */
    protected void beforeSetContentView() {
    }

    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    /** The presenter that initPresenter made (Kotlin pages read it as presenter). */
    protected P getPresenter() {
        return mPresenter;
    }

    protected abstract void initWidget(Bundle savedInstanceState);

    protected void bindEventListener() {
    }

    protected boolean isUseToolbar() {
        return true;
    }

    /**
     * When true, back is first offered to the visible fragments that implement BackHandler.
     */
    protected boolean isUseFragment() {
        return true;
    }

    /**
     * Layout of the toolbar's content; 0 keeps the common one (left, title and right texts).
     */
    protected int setCustomToolbarLayout() {
        return 0;
    }

    protected void initToolbar(Bundle savedInstanceState) {
        toolbar.setVisibility(View.VISIBLE);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public View getToolbarLeftView() {
        return toolbar == null ? null : toolbar.findViewById(R.id.common_toolbar_tv_left);
    }

    public View getToolbarTitleView() {
        return toolbar == null ? null : toolbar.findViewById(R.id.common_toolbar_tv_title);
    }

    public View getToolbarRightView() {
        return toolbar == null ? null : toolbar.findViewById(R.id.common_toolbar_tv_right);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        if (isUseFragment()) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BackHandler && fragment.isVisible()
                        && ((BackHandler) fragment).handleBackPress()) {
                    return;
                }
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (loadingDialog != null) {
            loadingDialog.delegate.saveState(outState);
        }
    }

    @Override
    public void showErr(ApiError err) {
        if (err != null && err.message != null) {
            showToast(err.message);
        }
    }

    @Override
    public void showContentView() {
        if (commonState != null) {
            commonState.showContentView();
        }
    }

    @Override
    public void showEmptyView(int stringId) {
        if (commonState != null) {
            commonState.showEmptyView(this, stringId);
        }
    }

    @Override
    public void showErrorView() {
        if (commonState != null) {
            commonState.showErrorView(this);
        }
    }

    @Override
    public void showErrorView(String errorString) {
        showErrorView();
    }

    @Override
    public void showErrorView(ApiError err) {
        showErrorView();
    }

    @Override
    public void showLoadingView() {
        if (commonState != null) {
            commonState.showLoadingView();
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        if (loadingDialog != null) {
            loadingDialog.show(message, true);
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}

/*
 * Fills the empty, error and loading state pages of a CommonState. Each method registers a state
 * callback together with a Transport that adjusts the inflated view, then asks CommonState to show
 * that callback class. A null CommonState makes every method return without showing anything.
 */
package com.ralbetec.jalnoren.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralbetec.android.mvp.pageload.state.CommonState;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback;
import com.ralbetec.jalnoren.core.service.widget.state.ErrorStateCallback;
import com.ralbetec.jalnoren.core.service.widget.state.LoadingStateCallback;
import com.ralbetec.jalnoren.story.base.R;

import com.alibaba.android.arouter.launcher.ARouter;
import pagestate.PageStateProvider;
import pagestate.ReloadListener;

/**
 * 封装在 base 模块实现基本的页面状态页：内部使用
 *
 */
public class PageStateHelper implements PageStateProvider {

    /**
     * 设置空页面的状态页
     *
     * @param describe               描述文字
     * @param showDefaultTopGradient 是否在顶部展示缺省背景渐变
     */
    @Override
    public void showEmpty(CommonState commonState, String describe, boolean showDefaultTopGradient) {

        if (commonState == null) {
            return;
        }
        commonState.setupCallback(
                new EmptyStateCallback(), (context, view) -> {
                    // The gradient keeps its layout visibility unless the flag is set.
                    if (showDefaultTopGradient) {
                        View gradient = view.findViewById(R.id.common_iv_empty_default_top_curve);
                        gradient.setVisibility(View.VISIBLE);
                    }
                    // A null describe keeps the layout's default text.
                    if (describe != null) {
                        TextView text = view.findViewById(R.id.common_tv_empty_describe);
                        text.setText(describe);
                    }
                }
        );
        commonState.showCallback(EmptyStateCallback.class);
    }

    /**
     * 设置错误页面的状态页
     */
    @Override
    public void showError(CommonState commonState, String describe, ReloadListener reloadListener) {
        // A null reload listener also means the error page is not shown.
        if (commonState == null || reloadListener == null) {
            return;
        }
        commonState.setupCallback(
                new ErrorStateCallback(), (context, view) -> {
                    View tvError = view.findViewById(R.id.common_tv_error_qa);
                    View btnRefresh = view.findViewById(R.id.common_tv_error_refresh);
                    View btnNetError = view.findViewById(R.id.common_ll_net_error);
                    // The question link routes to "/qa/net" directly through ARouter.
                    tvError.setOnClickListener(vError -> ARouter.getInstance().build("/qa/net").navigation());
                    // The refresh button and the network-error area both trigger the same reload.
                    btnRefresh.setOnClickListener(vRefresh -> reloadListener.onReload());
                    btnNetError.setOnClickListener(vNetError -> reloadListener.onReload());
                }
        );
        commonState.showCallback(ErrorStateCallback.class);
    }

    /**
     * 设置 Loading 页面的状态页
     */
    @Override
    public void showLoading(CommonState commonState) {
        if (commonState == null) {
            return;
        }
        commonState.setupCallback(
                new LoadingStateCallback(), new Transport() {
                    @Override
                    public void order(Context context, View view) {
                    }
                }
        );
        commonState.showCallback(LoadingStateCallback.class);
    }
}

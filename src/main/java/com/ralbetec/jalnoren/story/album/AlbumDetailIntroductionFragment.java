/*
 * Shows an album's text introduction. The text comes first from the album_introduction argument
 * and later from AlbumDetailChangedEvent posts on EventBus. Empty text switches the page to an
 * empty state with a fixed message and image. The fragment registers with EventBus in initView and
 * unregisters in onDestroyView, so it only receives events while its view exists.
 */
package com.ralbetec.jalnoren.story.album;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.baseview.BaseVisibilityFragment;
import com.ralbetec.jalnoren.core.service.widget.state.EmptyStateCallback;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport;
import com.ralbetec.jalnoren.story.R;
import com.ralbetec.jalnoren.story.event.AlbumDetailChangedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 专辑详情简介fragment
 */
public class AlbumDetailIntroductionFragment extends BaseVisibilityFragment {

    @BindView(R.id.story_album_detail_tv_introduction)
    TextView detail_tv_introduction;

    @Override
    protected IPresenter initPresenter() {
        // No presenter; the text arrives through arguments and events.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.story_album_detail_introduction_fragment;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view creation has one
        // matching registration; EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
        // A missing key gives the default "", which leads to the empty state.
        String introduction = getArguments().getString("album_introduction", "");
        if (TextUtils.isEmpty(introduction)) {
            showEmptyState("小编还没来得及编辑o(╯□╰)o", R.drawable.story_empty_introduction);
        } else {
            detail_tv_introduction.setText(introduction);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumDetailChangedEvent event) {
        if (event.refresh) {
            String introduction = event.album.getAlbumDes();
            if (TextUtils.isEmpty(introduction)) {
                showEmptyState("小编还没来得及编辑o(╯□╰)o", R.drawable.story_empty_introduction);
            } else {
                detail_tv_introduction.setText(introduction);
                // Needed to leave the empty state if an earlier empty introduction had shown it.
                showContentView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Registers an EmptyStateCallback whose Transport fills in the text and image once the empty
     * layout is inflated, then shows that callback. A null message keeps the layout's default
     * text, and a resId of 0 or below keeps its default image. Any exception is printed and
     * swallowed, so the current view stays as it was.
     */
    public void showEmptyState(final String message, final int resId) {
        try {
            commonState.setupCallback(new EmptyStateCallback(), new Transport() {
                @Override
                public void order(Context context, View onInflateView) {
                    if (message != null) {
                        TextView textView = onInflateView.findViewById(R.id.common_tv_empty_describe);
                        textView.setText(message);
                    }
                    if (resId > 0) {
                        ImageView imageView = onInflateView.findViewById(R.id.common_iv_empty_default);
                        imageView.setImageResource(resId);
                    }
                }
            });
            commonState.showCallback(EmptyStateCallback.class);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

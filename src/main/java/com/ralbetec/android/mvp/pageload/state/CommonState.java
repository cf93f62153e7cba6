/*
 * Wraps one content view in a LoadLayout and switches it between that content and three state
 * layouts. The constructor puts the frame into the content's old slot, then registers the content
 * itself as a callback and shows it. Each show method for a state builds a new state callback and
 * registers it together with a Transport that fills in or wires up its view. It then shows that
 * callback by class.
 */
package com.ralbetec.android.mvp.pageload.state;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbetec.android.mvp.ifs.IFetchData;
import com.ralbetec.android.mvp.library.R;
import com.ralbetec.jalnoren.core.widget.state.loadsir.callback.Callback;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.LoadLayout;
import com.ralbetec.jalnoren.core.widget.state.loadsir.core.Transport;

/**
 * Puts a LoadLayout in the place of a page's content view, so the page can switch between its
 * content and the loading, empty and error states.
 */
public class CommonState {
    private final LoadLayout loadLayout;

    public CommonState(View target) {
        Context context = target.getContext();
        loadLayout = new LoadLayout(context, null);
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            // Index and layout params are read before removeView, so the frame takes the exact
            // position and size the content had among its siblings.
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        // The content view becomes a callback of its own, so showContentView can switch back to it
        // by class like any other state.
        Callback content = new ContentCallback().setCallback(target, context, null);
        loadLayout.addCallback(content);
        loadLayout.showCallback(ContentCallback.class);
    }

    /**
     * The frame that now stands where the content was; a content view that had no parent is
     * inside it and the caller adds this frame instead.
     */
    public LoadLayout getLoadLayout() {
        return loadLayout;
    }

    /**
     * The callback is registered before it is shown, and the transport is handed the callback's
     * view, so the view can be filled in before it appears.
     */
    public void setupCallback(Callback callback, Transport transport) {
        loadLayout.setupCallback(callback);
        loadLayout.showCallbackWithOrder(callback.getClass(), transport);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        loadLayout.showCallback(callbackClass);
    }

    public void showContentView() {
        loadLayout.showCallback(ContentCallback.class);
    }

    public void showLoadingView() {
        // The loading layout needs no data, so its transport does nothing.
        setupCallback(new LoadingCallback(), new Transport() {
            @Override
            public void order(Context context, View view) {
            }
        });
        showCallback(LoadingCallback.class);
    }

    public void showEmptyView(IFetchData page, final int stringId) {
        setupCallback(new EmptyCallback(), new Transport() {
            @Override
            public void order(Context context, View view) {
                TextView describe = view.findViewById(R.id.common_tv_empty_describe);
                // A stringId of 0 or less keeps the layout's own text, for example 0 leaves the
                // default text. The null check lets a layout without the describe view still show.
                if (stringId > 0 && describe != null) {
                    describe.setText(stringId);
                }
            }
        });
        showCallback(EmptyCallback.class);
    }

    /**
     * The error page's refresh loads the page's data again.
     */
    public void showErrorView(final IFetchData page) {
        setupCallback(new ErrorCallback(), new Transport() {
            @Override
            public void order(Context context, View view) {
                // One listener serves both the refresh text and the net-error block, so a tap on
                // either one reloads. With a null page, a tap does nothing.
                View.OnClickListener reload = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (page != null) {
                            page.loadData();
                        }
                    }
                };
                View refresh = view.findViewById(R.id.common_tv_error_refresh);
                if (refresh != null) {
                    refresh.setOnClickListener(reload);
                }
                View netError = view.findViewById(R.id.common_ll_net_error);
                if (netError != null) {
                    netError.setOnClickListener(reload);
                }
            }
        });
        showCallback(ErrorCallback.class);
    }

    /**
     * Layout id 0: this callback shows the content view handed to setCallback in the constructor
     * instead of inflating a layout.
     */
    private static class ContentCallback extends Callback {
        @Override
        protected int onCreateView() {
            return 0;
        }
    }

    /**
     * Each show method makes a new instance of a state callback and registers it again, instead of
     * reusing an earlier one.
     */
    private static class LoadingCallback extends CommonBaseCallback {
        @Override
        protected int onCreateView() {
            return R.layout.common_view_loading;
        }
    }

    private static class EmptyCallback extends CommonBaseCallback {
        @Override
        protected int onCreateView() {
            return R.layout.common_view_empty_default;
        }
    }

    private static class ErrorCallback extends CommonBaseCallback {
        @Override
        protected int onCreateView() {
            return R.layout.common_view_error;
        }
    }
}

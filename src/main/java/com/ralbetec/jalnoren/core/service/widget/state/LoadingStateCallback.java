/*
 * Supplies the layout for the loading page state by returning common_view_loading from
 * onCreateView.
 */
package com.ralbetec.jalnoren.core.service.widget.state;

import com.ralbetec.android.mvp.pageload.state.CommonBaseCallback;
import com.ralbetec.jalnoren.story.modulebase.R;

public class LoadingStateCallback extends CommonBaseCallback {

    @Override
    protected int onCreateView() {
        return R.layout.common_view_loading;
    }
}

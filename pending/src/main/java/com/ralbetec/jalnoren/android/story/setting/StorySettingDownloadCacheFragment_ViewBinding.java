/*
 * Binds StorySettingDownloadCacheFragment to its view tree. Two size labels are assigned, and
 * three LinearLayout rows are both assigned to fragment fields and given debounced click
 * listeners: clear download data, clear cache data, and change the download directory. The row
 * views are also kept here so that unbind can detach their listeners after nulling the fragment's
 * fields, and unbind throws if called twice.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class StorySettingDownloadCacheFragment_ViewBinding implements Unbinder {
    private StorySettingDownloadCacheFragment target;

    /**
     * The same views as the fragment's LinearLayout fields, kept here because unbind nulls those
     * fields first and still needs the views.
     */
    private View viewDownloadDataClear;
    private View viewCacheDataClear;
    private View viewDownloadDirectory;

    @UiThread
    public StorySettingDownloadCacheFragment_ViewBinding(final StorySettingDownloadCacheFragment target, View source) {
        this.target = target;

        View view;
        target.tvDownloadDataSize = Utils.findRequiredViewAsType(source, R.id.story_setting_download_data_size, "field 'tvDownloadDataSize'", TextView.class);
        // The row is looked up once as a plain View, then castView checks that it is a
        // LinearLayout. A missing id makes the lookup fail, and any other view type makes the cast
        // fail.
        view = Utils.findRequiredView(source, R.id.story_setting_ll_download_data_clear, "field 'llDownloadDataClear' and method 'onClickClearDownloadData'");
        target.llDownloadDataClear = Utils.castView(view, R.id.story_setting_ll_download_data_clear, "field 'llDownloadDataClear'", LinearLayout.class);
        viewDownloadDataClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Only this handler receives the clicked view; the other two take no argument.
                target.onClickClearDownloadData(v);
            }
        });
        target.tvCacheDataSize = Utils.findRequiredViewAsType(source, R.id.story_setting_cache_data_size, "field 'tvCacheDataSize'", TextView.class);
        view = Utils.findRequiredView(source, R.id.story_setting_ll_cache_data_clear, "field 'llCacheDataClear' and method 'onClickClearCacheData'");
        target.llCacheDataClear = Utils.castView(view, R.id.story_setting_ll_cache_data_clear, "field 'llCacheDataClear'", LinearLayout.class);
        viewCacheDataClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClearCacheData();
            }
        });
        view = Utils.findRequiredView(source, R.id.story_setting_ll_download_directory, "field 'llDownloadDirectory' and method 'onClickChangeDirectory'");
        target.llDownloadDirectory = Utils.castView(view, R.id.story_setting_ll_download_directory, "field 'llDownloadDirectory'", LinearLayout.class);
        viewDownloadDirectory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickChangeDirectory();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StorySettingDownloadCacheFragment target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDownloadDataSize = null;
        target.llDownloadDataClear = null;
        target.tvCacheDataSize = null;
        target.llCacheDataClear = null;
        target.llDownloadDirectory = null;

        // Listeners are detached last, through the view copies held here.
        viewDownloadDataClear.setOnClickListener(null);
        viewDownloadDataClear = null;
        viewCacheDataClear.setOnClickListener(null);
        viewCacheDataClear = null;
        viewDownloadDirectory.setOnClickListener(null);
        viewDownloadDirectory = null;
    }
}

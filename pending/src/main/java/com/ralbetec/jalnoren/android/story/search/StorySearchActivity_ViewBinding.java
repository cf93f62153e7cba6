/*
 * Binds StorySearchActivity's search field, delete icon and two frame layouts, plus the back and
 * search buttons, and undoes that binding. The constructor finds each view by id in source. The
 * delete, back and search views get debouncing click listeners that call onClickDelete,
 * onClickBack and onClickSearch. Those three views are kept here so unbind can remove their
 * listeners; unbind works only once per instance.
 */
package com.ralbetec.jalnoren.android.story.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class StorySearchActivity_ViewBinding implements Unbinder {
    private StorySearchActivity target;

    private View viewDelete;

    private View viewBack;

    private View viewSearch;

    @UiThread
    public StorySearchActivity_ViewBinding(final StorySearchActivity target, View source) {
        this.target = target;

        View view;
        target.etSearchWord = Utils.findRequiredViewAsType(source, R.id.search_et_search_word, "field 'etSearchWord'", EditText.class);
        // The delete icon is both stored on the activity and wired to onClickDelete;
        // findRequiredView throws if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.search_iv_delete, "field 'ivDelete' and method 'onClickDelete'");
        target.ivDelete = Utils.castView(view, R.id.search_iv_delete, "field 'ivDelete'", ImageView.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
        target.searchFrameLayout = Utils.findRequiredViewAsType(source, R.id.story_search_search_frame_layout, "field 'searchFrameLayout'", FrameLayout.class);
        target.resultFrameLayout = Utils.findRequiredViewAsType(source, R.id.story_search_result_frame_layout, "field 'resultFrameLayout'", FrameLayout.class);
        // The back view comes from the shared toolbar's left text id and is bound only for its
        // click, not stored on the activity.
        view = Utils.findRequiredView(source, R.id.common_main_toolbar_tv_left, "method 'onClickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        // The search button is also bound only for its click, so viewSearch holds the sole
        // reference used when unbinding.
        view = Utils.findRequiredView(source, R.id.search_tv_search, "method 'onClickSearch'");
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StorySearchActivity target = this.target;
        // A null target means unbind already ran; the field is nulled before clearing, so any
        // repeat call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.etSearchWord = null;
        target.ivDelete = null;
        target.searchFrameLayout = null;
        target.resultFrameLayout = null;

        // Click listeners are detached before the view references are dropped, so the views stop
        // calling back into the activity.
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}

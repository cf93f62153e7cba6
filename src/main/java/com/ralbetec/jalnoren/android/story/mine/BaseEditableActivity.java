/*
 * Base screen for lists with a batch edit mode. It uses a shared layout, builds a toolbar with a
 * back button, a title and an edit/cancel toggle, and forwards the SelectionController calls to a
 * StoryBatchEditView. Subclasses supply the title and report their mode through isEditMode(). A
 * click on the right button only refreshes the UI from that value, because nothing here changes
 * the mode itself.
 */
package com.ralbetec.jalnoren.android.story.mine;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralbetec.jalnoren.android.story.audio.miniplayer.BottomPlayerAttacher;
import com.ralbetec.jalnoren.android.story.mine.collection.MineCollectionActivity;
import com.ralbetec.jalnoren.android.story.mine.download.MineDownloadActivity;
import com.ralbetec.jalnoren.base.BaseActivity;
import com.ralbetec.jalnoren.base.widget.edit.StoryBatchEditView;
import com.ralbetec.jalnoren.story.listen.R;

import app.selection.SelectionActionListener;
import app.selection.SelectionController;

import app.view.ViewStyleKt;

public abstract class BaseEditableActivity extends BaseActivity implements SelectionController {
    /**
     * Null until initWidget runs, which is why every selection method below checks it first.
     */
    private StoryBatchEditView batchEditView;
    protected TextView leftView;
    protected TextView titleView;
    protected TextView rightView;

    protected abstract String getTitleText();

    protected abstract boolean isEditMode();

    @Override
    protected int getLayoutId() {
        return R.layout.story_common_fragment_activity_v2;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Looked up before initToolbar2 installs the right-button handler that shows and hides
        // this view.
        batchEditView = findViewById(R.id.sbev_edit_view);
        initToolbar2();
        // The collection and download screens skip attaching the bottom mini player, while every
        // other subclass gets one.
        if(!(this instanceof MineCollectionActivity)&&!(this instanceof MineDownloadActivity)){
            BottomPlayerAttacher.attachToBottomPlayer(this, getSupportFragmentManager(), true);
        }

    }

    /**
     * In edit mode this shows the cancel text, reveals the batch edit panel and hides the bottom
     * player container, and otherwise it does the reverse; the container is looked up by id on
     * each click.
     */
    private void toggleEditMode(View v) {
        if (isEditMode()) {
            rightView.setText(R.string.common_cancel);
            batchEditView.setVisibility(View.VISIBLE);
            findViewById(R.id.story_bottom_player_fl_layout).setVisibility(View.GONE);
        } else {
            rightView.setText(R.string.common_story_edit);
            batchEditView.setVisibility(View.GONE);
            findViewById(R.id.story_bottom_player_fl_layout).setVisibility(View.VISIBLE);
        }
    }

    protected void initToolbar2() {
        getToolbar().setVisibility(View.VISIBLE);
        // The toolbar views are cast to TextView, and each later block runs only if its view is
        // non-null.
        leftView = (TextView) getToolbarLeftView();
        titleView = (TextView) getToolbarTitleView();
        rightView = (TextView) getToolbarRightView();

        if (null != leftView) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.selsaria_ic_home_up);
            // setCompoundDrawables draws nothing without bounds, so they are set here to the
            // drawable's minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            leftView.setCompoundDrawablePadding(12);
            leftView.setCompoundDrawables(drawable, null, null, null);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (null != titleView) {
            titleView.setTextColor(ContextCompat.getColor(this, R.color.ui_3c_color_242b33));
            titleView.setText(getTitleText());
            titleView.setTypeface(Typeface.DEFAULT);
            ViewStyleKt.strokeText(0.7f, titleView);
        }
        if (null != rightView) {
            rightView.setVisibility(View.VISIBLE);
            rightView.setTextColor(ContextCompat.getColor(this, R.color.story_color_525C66));
            rightView.setText(R.string.common_story_edit);
            rightView.setOnClickListener(v -> {
                toggleEditMode(v);
            });
        }
    }

    /**
     * This and the other SelectionController methods do nothing when called before initWidget has
     * found the edit view.
     */
    @Override
    public void selectAll() {
        if (batchEditView != null) {
            batchEditView.selectAll();
        }
    }

    @Override
    public void unSelectAll() {
        if (batchEditView != null) {
            batchEditView.unSelectAll();
        }
    }

    @Override
    public void updateDelCounts(int count) {
        if (batchEditView != null) {
            batchEditView.updateDelCounts(count);
        }
    }

    @Override
    public void setActionListener(SelectionActionListener listener) {
        if (batchEditView != null) {
            batchEditView.setActionListener(listener);
        }
    }
}

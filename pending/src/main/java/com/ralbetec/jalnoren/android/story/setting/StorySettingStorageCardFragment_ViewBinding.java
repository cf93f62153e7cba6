/*
 * Finds the storage card fragment's recycler view by id in the given source view and stores it on
 * the fragment. Construction throws if the view is missing or is not a RecyclerView. unbind clears
 * that field and rejects a second call.
 */
package com.ralbetec.jalnoren.android.story.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.android.listen.R;

public class StorySettingStorageCardFragment_ViewBinding implements Unbinder {
  private StorySettingStorageCardFragment target;

  @UiThread
  public StorySettingStorageCardFragment_ViewBinding(StorySettingStorageCardFragment target,
      View source) {
    this.target = target;

    target.storyMineStorageRv = Utils.findRequiredViewAsType(source, R.id.story_mine_storage_rv, "field 'storyMineStorageRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StorySettingStorageCardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the field means the fragment no longer holds the old view hierarchy through this
    // reference.
    target.storyMineStorageRv = null;
  }
}

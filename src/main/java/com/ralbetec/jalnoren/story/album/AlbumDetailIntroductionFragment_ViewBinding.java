/*
 * Butter Knife binding for the single introduction TextView of AlbumDetailIntroductionFragment;
 * unbind clears the field and can be called only once.
 */
package com.ralbetec.jalnoren.story.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class AlbumDetailIntroductionFragment_ViewBinding implements Unbinder {
  private AlbumDetailIntroductionFragment target;

  @UiThread
  public AlbumDetailIntroductionFragment_ViewBinding(AlbumDetailIntroductionFragment target,
      View source) {
    this.target = target;

    // Throws an IllegalStateException naming the field if the layout has no such TextView.
    target.detail_tv_introduction = Utils.findRequiredViewAsType(source, R.id.story_album_detail_tv_introduction, "field 'detail_tv_introduction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailIntroductionFragment target = this.target;
    // A second unbind call fails here because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.detail_tv_introduction = null;
  }
}

/*
 * Binds the sticker tag view's name TextView from its source view when constructed. Unbind clears
 * that field and the held target, so a binding can be unbound only once.
 */
package com.ss.android.ugc.aweme.carplay.sticker.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ss.android.ugc.aweme.R;

public class FeedStickerTagView_ViewBinding implements Unbinder {
  private FeedStickerTagView target;

  @UiThread
  public FeedStickerTagView_ViewBinding(FeedStickerTagView target, View source) {
    this.target = target;

    target.mTvStickerName = Utils.findRequiredViewAsType(source, R.id.tv_feed_festival_sticker_tag, "field 'mTvStickerName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedStickerTagView target = this.target;
    // A second unbind throws, since the first one set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStickerName = null;
  }
}

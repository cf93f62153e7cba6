/*
 * Butter Knife binding for the guess-like fragment. The constructor assigns its refresh layout,
 * recycler view and footer from source through findRequiredViewAsType, which throws if a view is
 * missing or of another class. unbind clears those three fields on the fragment and may run only
 * once; a second call throws IllegalStateException.
 */
package com.ralbetec.jalnoren.story.audio;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ralbetec.jalnoren.base.widget.LoadingMoreFooterView;
import com.ralbetec.jalnoren.story.R;

public class AudioPlayGuessLikeFragment_ViewBinding implements Unbinder {
  private AudioPlayGuessLikeFragment target;

  @UiThread
  public AudioPlayGuessLikeFragment_ViewBinding(AudioPlayGuessLikeFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewFooter = Utils.findRequiredViewAsType(source, R.id.story_common_refresh_layout_fragment_recyclerView_footer, "field 'recyclerViewFooter'", LoadingMoreFooterView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AudioPlayGuessLikeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first and then clears the fragment's fields through the
    // local copy.
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.recyclerViewFooter = null;
  }
}

/*
 * Connects WatchTimeVerticalActivity to its layout: the constructor finds both views in source,
 * assigns them to the activity's fields and sends long presses on the unlock label to doUnLock.
 * unbind undoes this once, clearing the fields and the listener; a second call throws.
 */
package com.ralbetec.jalnoren.android.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbetec.jalnoren.story.R;

public class WatchTimeVerticalActivity_ViewBinding implements Unbinder {
  private WatchTimeVerticalActivity target;

  private View unlockView;

  @UiThread
  public WatchTimeVerticalActivity_ViewBinding(final WatchTimeVerticalActivity target,
      View source) {
    this.target = target;

    View view;
    target.rl_video_player_watch_time = Utils.findRequiredViewAsType(source, R.id.main_rl_video_player_watch_time, "field 'rl_video_player_watch_time'", RelativeLayout.class);
    // The lookup fails if the id is absent; its message names both the field and the method that
    // depend on the view.
    view = Utils.findRequiredView(source, R.id.main_tv_video_player_watch_time_unlock, "field 'tv_video_player_watch_time_unlock' and method 'doUnLock'");
    target.tv_video_player_watch_time_unlock = Utils.castView(view, R.id.main_tv_video_player_watch_time_unlock, "field 'tv_video_player_watch_time_unlock'", TextView.class);
    // Kept so unbind can still remove the listener after the activity's fields are cleared.
    unlockView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.doUnLock();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WatchTimeVerticalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call hits the check above and throws.
    this.target = null;

    target.rl_video_player_watch_time = null;
    target.tv_video_player_watch_time_unlock = null;

    unlockView.setOnLongClickListener(null);
    unlockView = null;
  }
}

/*
 * Binds the sleep screen's background layout and unlock label into SleepVerticalActivity, and
 * routes long presses on the label to doUnLock. unbind is allowed once; it nulls both fields and
 * removes the listener from the view kept in unlockView.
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

/**
 * 睡眠模式竖屏页
 */
public class SleepVerticalActivity_ViewBinding implements Unbinder {
    private SleepVerticalActivity target;

    private View unlockView;

    @UiThread
    public SleepVerticalActivity_ViewBinding(SleepVerticalActivity target, View source) {
        this.target = target;

        target.rl_video_player_sleep_time = Utils.findRequiredViewAsType(source, R.id.main_rl_video_player_sleep_time, "field 'rl_video_player_sleep_time'", RelativeLayout.class);
        View view;
        // The unlock view is looked up once and used for both the field and the listener; castView
        // throws if it is not a TextView.
        view = Utils.findRequiredView(source, R.id.main_tv_video_player_sleep_time_unlock, "field 'tv_video_player_sleep_time_unlock' and method 'doUnLock'");
        target.tv_video_player_sleep_time_unlock = Utils.castView(view, R.id.main_tv_video_player_sleep_time_unlock, "field 'tv_video_player_sleep_time_unlock'", TextView.class);
        unlockView = view;
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // doUnLock's return value is passed back as the long-click consumed flag.
                return target.doUnLock();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SleepVerticalActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rl_video_player_sleep_time = null;
        target.tv_video_player_sleep_time_unlock = null;

        unlockView.setOnLongClickListener(null);
        unlockView = null;
    }
}

/*
 * Fills the lock screen with the current track's name, album and cover, a live clock and date, and
 * previous, play and next buttons. `initView` registers for EventBus events and a time-tick
 * broadcast through `PopupHolder`, and `onDestroy` releases both. `CodedName` events refresh the
 * play icon from `MediaManager`'s playback state, and `AudioChangedEvent` refreshes the track
 * details. Button presses become calls on the `MediaManager` singleton, and the swipe-to-close
 * gesture is handed to `UnderView`.
 */
package com.ralbetec.jalnoren.android.audio.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import logging.Logger2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;
import com.ralbetec.jalnoren.android.audio.player.MediaManager;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.BaseFragment;
import com.ralbetec.jalnoren.story.audio.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model2.AudioChangedEvent;
import app.model2.CodedName;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 锁屏的Fragment
 */
public class LockFragment extends BaseFragment implements View.OnClickListener{

    //-------------------------------视图-------------------------------//
    //歌名
    TextView nameView;
    //专辑名称
    TextView albumView;
    //上一首
    ImageView previousButton;
    //播放暂停按钮
    ImageView playButton;
    //下一首
    ImageView nextButton;
    //图片
    ImageView coverView;
    //滑动窗口
    UnderView underView;
    //移动部分
    RelativeLayout moveLayout;
    //时间
    TextView timeView;
    //日期
    TextView dateView;
    /**
     * Glide caches the transformed image on disk and shows the default album art both while
     * loading and on error.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.common_audio_album_default)
            .error(R.drawable.common_audio_album_default);
    /**
     * Set from `AudioChangedEvent`; `updateAudioInfo` reads its own fresh copy from `MediaManager`
     * rather than this field.
     */
    private AudioDetailBean audioDetail;
    /**
     * When true, the next toggle from paused, stopped or none skips to the next track instead of
     * resuming, then resets itself.
     */
    private boolean resumePending = false;
    /**
     * Guards the time-tick receiver so it is registered at most once and unregistered only after
     * registration.
     */
    private boolean receiverRegistered = false;
    /**
     * `ACTION_TIME_TICK` is sent once a minute and only to receivers registered at runtime, which
     * is why it is registered in code.
     */
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                updateClock();
            }
        }
    };
    /**
     * Set when a `CodedName` event finds `STATE_ERROR`; it makes `togglePlayback` restart the
     * current audio instead of pausing or resuming.
     */
    private boolean playQueueEnded = false;


    @Override
    protected int getLayoutId() {
        return R.layout.audio_fragment_lock;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // EventBus throws if the same subscriber registers twice, so `initView` must run once per
        // instance, matched by the unregister in `onDestroy`.
        EventBus.getDefault().register(this);
        nameView = (TextView) rootView.findViewById(R.id.audio_tv_name);
        albumView = (TextView) rootView.findViewById(R.id.audio_tv_album);
        previousButton = (ImageView) rootView.findViewById(R.id.audio_iv_pre);
        playButton = (ImageView) rootView.findViewById(R.id.audio_iv_start);
        nextButton = (ImageView) rootView.findViewById(R.id.audio_iv_next);
        coverView = (ImageView) rootView.findViewById(R.id.audio_iv_img);

        underView = (UnderView) rootView.findViewById(R.id.audio_uv);
        moveLayout = (RelativeLayout) rootView.findViewById(R.id.audio_rl_move);
        timeView = (TextView) rootView.findViewById(R.id.audio_tv_time);
        dateView = (TextView) rootView.findViewById(R.id.audio_tv_date);
        // Hands the swipe area the layout to slide and the activity to finish when the swipe
        // passes its threshold.
        underView.attach(moveLayout, getActivity());
        // Fills the clock immediately, because the first tick only arrives at the next minute
        // boundary.
        updateClock();
        try {
            if (!receiverRegistered) {
                IntentFilter tickFilter = new IntentFilter();
                tickFilter.addAction(Intent.ACTION_TIME_TICK);
                PopupHolder.registerReceiver(timeTickReceiver, tickFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even if registration threw, so `onDestroy` still attempts to unregister and catches
        // any resulting exception.
        receiverRegistered = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        try {
            if (receiverRegistered) {
                // The flag is cleared before unregistering, so a throw cannot leave it set and
                // trigger a second attempt.
                receiverRegistered = false;
                PopupHolder.unregisterReceiver(timeTickReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CodedName event) {
        MediaManager mediaManager = MediaManager.Companion.getInstance();
        int currentState = mediaManager.getPlaybackStateValue();
        // Any later non-error state clears the flag again.
        playQueueEnded = (currentState == PlaybackStateCompat.STATE_ERROR);
        if (playButton != null) {
            if (currentState == PlaybackStateCompat.STATE_PLAYING) {
                playButton.setImageResource(R.drawable.replaceable_drawable_audio_lock_play);
            } else {
                playButton.setImageResource(R.drawable.replaceable_drawable_audio_lock_stop);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AudioChangedEvent event) {
        // The event's contents are ignored. Details refresh only when `MediaManager` reports a
        // current audio.
        audioDetail = MediaManager.Companion.getInstance().getCurrentAudio();
        if (audioDetail != null) {
            updateAudioInfo();
        }
    }

    private void updateClock() {
        // Returns early when the views are not yet bound, for example if a tick arrives before
        // `initView` runs.
        if (dateView == null || timeView == null) {
            return;
        }
        Date currentDate = new Date(System.currentTimeMillis());
        // `EEEE` gives the full weekday name in the default locale, and `HH` is 24-hour, so 2:07
        // pm shows as 14:07.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM月dd日 EEEE");
        dateView.setText(dateFormatter.format(currentDate));
        SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm");
        timeView.setText(timeFormatter.format(currentDate));
    }

    private void updateAudioInfo() {
        // `albumView` is bound in the same `initView` pass as `nameView`, so checking `nameView`
        // covers it.
        if (nameView == null || coverView == null) {
            return;
        }
        AudioDetailBean audioDetail = MediaManager.Companion.getInstance().getCurrentAudio();
        if (audioDetail == null) {
            return;
        }
        nameView.setText(audioDetail.getAudioName());
        albumView.setText(audioDetail.getAudioAlbumName());
        // `Glide.with(getActivity())` needs the fragment to be attached, which holds while events
        // arrive between register and unregister.
        Glide.with(getActivity())
                .load(audioDetail.getAudioImage())
                .apply(requestOptions)
                .into(coverView);
    }

    public void playNext() {
        MediaManager.Companion.getInstance().skipToNext();
    }

    public void playPrevious() {
        MediaManager mediaManager = MediaManager.Companion.getInstance();
        mediaManager.skipToPrevious();
    }

    @Override
    protected IPresenter createPresenter() {
        return null;
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }


    @Override
    public void loadData() {
        updateAudioInfo();
    }

    @Override
    public void onClick(View v) {
        Logger2.log("onClick onClick onClick");
    }


    /**
     * Each button is routed through a method reference; the fragment's own `onClick` is not
     * attached to them and only logs.
     */
    @Override
    protected void bindEventListener() {
        previousButton.setOnClickListener(this::onPreviousClicked);
        nextButton.setOnClickListener(this::onNextClicked);
        playButton.setOnClickListener(this::onPlayClicked);
    }

    private void onPreviousClicked(View view) {
        playPrevious();
    }

    private void onNextClicked(View view) {
        playNext();
    }

    private void onPlayClicked(View view) {
        togglePlayback();
    }

    /**
     * Chooses an action from the ended flag and `MediaManager`'s state. For example, an error
     * state restarts the current track, `STATE_BUFFERING` pauses, and `STATE_PAUSED` resumes
     * unless `resumePending` asks for a skip.
     */
    public void togglePlayback() {
        MediaManager mediaManager = MediaManager.Companion.getInstance();
        int state = mediaManager.getPlaybackStateValue();
        // The restart replays the current audio by its token and passes its queue type under
        // "bundle_key_queue_type". A current audio must exist, or this dereferences null.
        if (playQueueEnded || state == PlaybackStateCompat.STATE_ERROR) {
            playQueueEnded = false;
            AudioDetailBean currentAudio = mediaManager.getCurrentAudio();
            Bundle extras = new Bundle();
            extras.putString("bundle_key_queue_type", currentAudio.getAudioBelongPlayQueueBeanString());
            mediaManager.playFromMediaId(currentAudio.getAudioToken(), extras);
            return;
        }
        switch (state) {
            // Any state that is playing or about to play is treated as playing and paused.
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                mediaManager.pause();
                break;
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
                if (resumePending) {
                    mediaManager.skipToNext();
                    resumePending = false;
                } else {
                    mediaManager.resume();
                }
                break;
            // Other states, such as skipping or rewinding, leave playback untouched.
            default:
                break;
        }
    }


}

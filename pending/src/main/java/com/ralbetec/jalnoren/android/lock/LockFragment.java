/*
 * Shows the current track's name, album and cover with a clock, and maps the previous, start and
 * next buttons onto the media session's transport controls. The base class feeds it playback state
 * and track changes through onPlaybackStateUpdated, onAudioChanged and onBrowserReady. Those
 * callbacks store audioDetail and the needReplay flag, which the start button later reads to
 * choose between replaying, skipping, playing and pausing. A minute-tick receiver registered in
 * initView keeps the clock current until onDestroy unregisters it, and the UnderView set up in
 * initView lets a swipe drag the content layout aside.
 */
package com.ralbetec.jalnoren.android.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.media.AudioProviderUtil;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ralbetec.jalnoren.android.listen.audio.AudioEventReporter;
import com.ralbetec.jalnoren.android.listen.audio.PlayAudioActivity;
import com.ralbetec.jalnoren.base.R;
import com.ralbetec.jalnoren.core.mvp.IPresenter;
import com.ralbetec.jalnoren.core.service.audio.basefragment.BaseAudioFragment;
import com.ralbetec.jalnoren.android.audio.bean.AudioDetailBean;

import java.util.List;

public class LockFragment extends BaseAudioFragment {

    /**
     * Current track, set by onAudioChanged and onBrowserReady; the start button does nothing while
     * it is null.
     */
    private AudioDetailBean audioDetail;


    @BindView(R.id.audio_tv_name)
    TextView audioTvName;
    @BindView(R.id.audio_tv_album)
    TextView audioTvAlbum;

    @BindView(R.id.audio_iv_pre)
    ImageView audioIvPre;
    @BindView(R.id.audio_iv_start)
    ImageView audioIvStart;
    @BindView(R.id.audio_iv_next)
    ImageView audioIvNext;
    @BindView(R.id.audio_iv_img)
    ImageView audioIvImg;
    @BindView(R.id.audio_uv)
    UnderView audioUv;
    @BindView(R.id.audio_rl_move)
    RelativeLayout audioRlMove;
    @BindView(R.id.audio_tv_time)
    TextView audioTvTime;
    @BindView(R.id.audio_tv_date)
    TextView audioTvDate;


    /**
     * Cover images are cached on disk as decoded resources, and the same default drawable shows
     * while loading and when loading fails.
     */
    private RequestOptions imageOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.replaceable_drawable_audio_lock_notify_default)
            .error(R.drawable.replaceable_drawable_audio_lock_notify_default);

    /**
     * Set once the base class reports that local watch time finished; the next start click in a
     * paused, stopped or idle state then skips to the next track instead of resuming, and clears
     * it.
     */
    private boolean pendingSkipNext = false;
    /**
     * Guards onDestroy so unregistering happens only after initView registered the receiver.
     */
    private boolean receiverRegistered = false;
    private final BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_TIME_TICK is broadcast by the system once a minute, so the clock refreshes
            // each minute without a timer.
            if (action.equals(Intent.ACTION_TIME_TICK)) {
                updateTime();
            }
        }
    };

    @Override
    protected void initView(View view, Bundle bundle) {
        // Hands the swipe view the layout it drags and the activity it finishes when the swipe
        // passes its threshold.
        audioUv.setup(audioRlMove, getActivity());
        // Fills the clock at once, because the first tick may be up to a minute away.
        updateTime();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // Registered on the host activity, so onDestroy must unregister it from the same activity.
        mActivity.registerReceiver(timeTickReceiver, intentFilter);
        receiverRegistered = true;
    }

    private void updateTime() {
        // Views are null before binding and after unbind, and a tick can still arrive then.
        if (audioTvDate == null || audioTvTime == null) {
            return;
        }
        java.util.Date date = new java.util.Date(System.currentTimeMillis());
        // Both lines are formatted from the same instant, so date and time always agree.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("MM月dd日 EEEE");
        audioTvDate.setText(format.format(date));
        format = new java.text.SimpleDateFormat("HH:mm");
        audioTvTime.setText(format.format(date));
    }

    @Override
    protected IPresenter initPresenter() {
        // No presenter; all data arrives through the base class's media callbacks.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_fragment_lock;
    }

    @Override
    protected String getCurrentPage() {
        return "page_only_monitor_play";
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    /**
     * True only while the last reported state is STATE_ERROR; the start button then calls
     * playAudio afresh instead of using the transport controls.
     */
    private boolean needReplay = false;

    @Override
    protected void onPlaybackStateUpdated(PlaybackStateCompat playbackState, AudioDetailBean changedAudioId, boolean hasChanged) {
        if (playbackState == null) {
            return;
        }

        boolean stateOfStart = false;
        // Reset on every update so an error flag does not outlive the next non-error state.
        needReplay = false;
        switch (playbackState.getState()) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
                stateOfStart = true;
                break;
            case PlaybackStateCompat.STATE_ERROR:
                needReplay = true;
                break;
            default:
                break;
        }

        if (audioIvStart != null) {
            // Example: STATE_PAUSED sets stateOfStart and STATE_ERROR sets needReplay, both giving
            // audio_lock_stop; STATE_PLAYING or STATE_BUFFERING fall to default and give
            // audio_lock_play.
            if (stateOfStart || needReplay) {
                audioIvStart.setImageResource(R.drawable.audio_lock_stop);
            } else {
                audioIvStart.setImageResource(R.drawable.audio_lock_play);
            }
        }
    }

    @Override
    protected void onAudioChanged(AudioDetailBean audioDetail, boolean isPlaying) {
        this.audioDetail = audioDetail;
        // A null track leaves the previously shown name, album and cover in place.
        if (this.audioDetail != null) {
            updateAudioInfo();
        }
    }

    private void updateAudioInfo() {
        // Guards against callbacks arriving while views are unbound.
        if (audioTvName == null || audioIvImg == null) {
            return;
        }

        audioTvName.setText(audioDetail.getAudioName());
        // Tracks from these two sources leave the album line unchanged; every other source shows
        // its album name.
        switch (audioDetail.getAudioSourceType()) {
            case "page_download":
            case "page_recent":
                break;
            default:
                audioTvAlbum.setText(audioDetail.getAudioAlbumName());
                break;
        }

        Glide.with(getActivity())
                .load(audioDetail.getAudioImage())
                .apply(imageOptions)
                .into(audioIvImg);
    }

    @Override
    protected void onQueueLoaded(List queue) {
        // do nothing
    }

    @Override
    protected void onQueueUpdated(List queue) {
        // do nothing
    }

    @Override
    protected void onLocalWatchTimeFinished() {
        // Base handling runs first; this class only arms the skip for the next start click.
        super.onLocalWatchTimeFinished();
        pendingSkipNext = true;
    }

    @Override
    protected void onBrowserReady() {
        // Reads the current track from the media controller once the browser is ready, so the page
        // fills even before any track-change callback.
        audioDetail = AudioProviderUtil.getCurrentAudioDetailBean(mediaController);
        if (audioDetail != null) {
            updateAudioInfo();
        }
    }


    @OnClick(R.id.audio_iv_pre)
    public void onPreViewClicked() {
        // Does nothing while transportControls is unavailable.
        if (transportControls == null) {
            return;
        }
        transportControls.skipToPrevious();
        AudioEventReporter.reportEvent(mActivity, "上一首");
    }

    @OnClick(R.id.audio_iv_next)
    public void onNextViewClicked() {
        if (transportControls == null) {
            return;
        }
        transportControls.skipToNext();
        AudioEventReporter.reportEvent(mActivity, "下一首");
    }

    @OnClick(R.id.audio_iv_start)
    public void onStartViewClicked() {
        // Returns early while PlayAudioActivity reports playback blocked, leaving state and flags
        // untouched.
        if (PlayAudioActivity.isPlayBlocked()){
            return;
        }
        if (mediaController == null ||
            transportControls == null || audioDetail == null) {
            return;
        }

        PlaybackStateCompat playbackState = mediaController.getPlaybackState();
        // A missing playback state is treated like STATE_NONE, so the click starts playback.
        int state = playbackState == null ? PlaybackStateCompat.STATE_NONE : playbackState.getState();
        // Replay after an error takes priority over the state switch and consumes the flag.
        if (needReplay) {
            needReplay = false;
            playAudio(audioDetail.getAudioToken(), audioDetail.getAudioBelongPlayQueueBeanString());
            AudioEventReporter.reportEvent(mActivity, "播放");
            return;
        }

        switch (state) {
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_NONE:
                // Consumes pendingSkipNext, so exactly one click after the watch time finished
                // skips instead of resuming.
                if (pendingSkipNext) {
                    transportControls.skipToNext();
                    pendingSkipNext = false;
                } else {
                    transportControls.play();
                }
                AudioEventReporter.reportEvent(mActivity, "播放");
                break;
            // Playing or still loading means the click pauses.
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_CONNECTING:
                transportControls.pause();
                AudioEventReporter.reportEvent(mActivity, "暂停");
                break;
            // Reached when the controller reports an error but needReplay is false; it replays the
            // same way as above, while states not listed here fall through with no action.
            case PlaybackStateCompat.STATE_ERROR:
                playAudio(audioDetail.getAudioToken(), audioDetail.getAudioBelongPlayQueueBeanString());
                AudioEventReporter.reportEvent(mActivity, "播放");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Flag cleared before unregistering so a repeated destroy does not unregister twice;
            // any exception from unregistering is only printed.
            if (receiverRegistered) {
                receiverRegistered = false;
                mActivity.unregisterReceiver(timeTickReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

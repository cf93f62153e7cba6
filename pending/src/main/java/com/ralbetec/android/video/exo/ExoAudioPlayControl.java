/*
 * Audio variant of ExoPlayControl: it builds the player from the same kind of media source factory
 * and track selector, but it never reads the view argument, so it can be initialized with null. It
 * stores the player through setExoPlayer.
 */
package com.ralbetec.android.video.exo;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.b2_2;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.util.r0_2;

import datasource.CallDataSourceFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import q3.k_2;

import player.control.PlayerEventListener;

/**
 * 音频播放核心control
 */
public class ExoAudioPlayControl extends ExoPlayControl {

    public ExoAudioPlayControl(Context context, PlayerEventListener listener) {
        super(context, listener);
    }

    @Override
    public void initPlayer(View videoView) {
        // These are the same 5-second read, write and connect timeouts as
        // ExoPlayControl.createCallFactory, which is private there and cannot be called from this
        // subclass.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.readTimeout(5, TimeUnit.SECONDS);
        builder.writeTimeout(5, TimeUnit.SECONDS);
        builder.connectTimeout(5, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        initPlayer(videoView, okHttpClient);
    }

    @Override
    public void initPlayer(View videoView, Call.Factory callFactory) {
        CallDataSourceFactory dataSourceFactory = new CallDataSourceFactory(callFactory,
                r0_2.g0(context, context.getPackageName()), null);
        mediaSourceFactory = new k_2(dataSourceFactory);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        // Unlike the parent, this makes no B or n1 call and binds no view; setExoPlayer alone is
        // what makes isInitialized report true.
        b2_2 player = new b2_2.b_2(context)
                .A(mediaSourceFactory)
                .C(trackSelector).z();
        player.J(this);
        setExoPlayer(player);
    }

}

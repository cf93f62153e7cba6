/*
 * Wraps the SVGA image view so animation files can be decoded from assets or URLs through the
 * shared parser, installed as the drawable, and then played, stopped or frozen on a chosen frame.
 * pendingSource marks the decode in flight, and callbacks whose source no longer matches it are
 * dropped, so only the latest request changes the view. lastSource and videoEntity record what is
 * shown, which lets a repeat request for the same intact drawable skip decoding. playing,
 * resumeOnAttach and autoResume decide what happens across window attach and detach. On attach, a
 * String tag ending in ".svga" is either replayed or shown at its end frame.
 */
package com.ralbetec.ccc.ui.base.widget.svga;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import app.playback.PlaybackListener;

import java.net.URL;

public class SVGAView extends SVGAImageView {
    /**
     * Source of the most recent asset request, recorded even before its decode finishes; read by
     * isSameSourcePlaying, replayLast and onDetachedFromWindow.
     */
    private String lastSource;
    private SVGAVideoEntity videoEntity;
    /**
     * Set by play() so that a decode finishing later starts the animation; cleared once it has
     * started.
     */
    private boolean playing = false;
    /**
     * Non-null only while a decode is in flight; used both to drop stale callbacks and to ignore
     * duplicate requests.
     */
    private String pendingSource = null;
    /**
     * Set whenever playback starts or a frame is shown, cleared by stopPlayback;
     * onDetachedFromWindow checks it.
     */
    private boolean resumeOnAttach = false;
    /**
     * Chooses between replaying the tagged source and only showing its end frame on attach.
     */
    private boolean autoResume = true;

    public SVGAView(Context context) {
        super(context);
    }

    public SVGAView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private SVGADrawable getSVGADrawable() {
        Drawable drawable = getDrawable();
        if (drawable instanceof SVGADrawable) {
            return (SVGADrawable) drawable;
        }
        return null;
    }

     /**
      * A cleared drawable counts as not playing, so a later load of the same source decodes it
      * again instead of reusing a blank drawable.
      */
     public boolean isSameSourcePlaying(String source) {
        SVGADrawable svgaDrawable = getSVGADrawable();
        return TextUtils.equals(source, lastSource)
                && videoEntity != null
                && svgaDrawable != null && !svgaDrawable.getCleared();
    }

    public SVGAVideoEntity getVideoEntity() {
        return videoEntity;
    }

    public int getDuration() {
        if (videoEntity == null) return 0;
        // The per-frame time is rounded down first, so 90 frames at 30 fps gives 90 * 33 = 2970 ms
        // rather than 3000.
        return videoEntity.getFrames() * (1000 / videoEntity.getFPS());
    }

    public int getFrames() {
        if (videoEntity == null) {
            return 0;
        }
        return videoEntity.getFrames();
    }

    /**
     * Decodes and installs the drawable without playing it and without any listener.
     */
    public void preload(String source) {
        loadFromAssets(source, false, (PlaybackListener) null);
    }

    public void loadFromAssets(final String source, final boolean autoPlay, @Nullable final PlaybackListener playbackListener) {
        // A second request for a source that is already decoding returns at once, and its listener
        // is never registered or called.
        if (TextUtils.equals(pendingSource, source)) {
            // 重复读取同一个资源文件
            return;
        }
        // When the same source is already shown and intact, decoding is skipped.
        if (!isSameSourcePlaying(source)) {
            // Cleared before decoding, so getDuration and getFrames return 0 until the decode
            // completes.
            videoEntity = null;
            SVGAParser svgaParser = SVGAParser.Companion.shareParser();
            try {
                // Set before the decode call so that either callback can tell whether it still
                // belongs to the latest request.
                pendingSource = source;
                svgaParser.decodeFromAssets(source, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        if (!TextUtils.equals(pendingSource, source)) {
                            // 过期不处理
                            return;
                        }
                        pendingSource = null;
                        videoEntity = svgaVideoEntity;
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        setImageDrawable(drawable);

                        // playing is cleared after starting so that later loads do not start on
                        // their own.
                        if (playing || autoPlay) {
                            startAnimation();
                            // 此处停止播放时也要标志可以恢复播放
                            resumeOnAttach = true;
                            playing = false;
                        }
                        // Success is reported through onPlaybackStop, after the drawable is in
                        // place; playToPercentage relies on this order to step to a frame.
                        if (playbackListener != null) {
                            playbackListener.onPlaybackStop();
                        }
                    }

                    @Override
                    public void onError() {
                        if (!TextUtils.equals(pendingSource, source)) {
                            return;
                        }
                        pendingSource = null;
                        stopAnimation();
                        if (playbackListener != null) {
                            // Failure is reported through onPlaybackStart.
                            playbackListener.onPlaybackStart();
                        }
                    }
                }, null);
            } catch (Exception e) {
                // Cleared so that a retry of the same source is not treated as a duplicate.
                pendingSource = null;
                e.printStackTrace();
            }
        } else if (autoPlay) {
            playing = false;
            startAnimation();
            // 此处停止播放时也要标志可以恢复播放
            resumeOnAttach = true;
        }
        // Recorded whether or not the decode has finished or thrown.
        lastSource = source;
    }

    /**
     * The form the Kotlin callers use: {@code onLoaded} runs once the source has been decoded or
     * has failed to decode, where the listener form reports stop and start.
     */
    public void loadFromAssets(final String source, final boolean autoPlay, @Nullable final Runnable onLoaded) {
        // A null Runnable passes a null listener; otherwise both outcomes run the same Runnable.
        loadFromAssets(source, autoPlay, onLoaded == null ? null : new PlaybackListener() {
            @Override
            public void onPlaybackStart() {
                onLoaded.run();
            }

            @Override
            public void onPlaybackStop() {
                onLoaded.run();
            }
        });
    }

    /**
     * Same flow as loadFromAssets, but an already-shown source is neither restarted nor recorded
     * in lastSource.
     */
    public void loadFromUrl(final String source, final boolean autoPlay, @Nullable final PlaybackListener playbackListener) {
        if (TextUtils.equals(pendingSource, source)) {
            // 重复读取同一个资源文件
            return;
        }
        if (!isSameSourcePlaying(source)) {
            videoEntity = null;
            SVGAParser svgaParser = SVGAParser.Companion.shareParser();
            try {
                pendingSource = source;
                // A malformed source string makes the URL constructor throw; the catch below
                // clears pendingSource.
                svgaParser.decodeFromURL(new URL(source), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
                        if (!TextUtils.equals(pendingSource, source)) {
                            // 过期不处理
                            return;
                        }
                        pendingSource = null;
                        videoEntity = svgaVideoEntity;
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        setImageDrawable(drawable);

                        if (playing || autoPlay) {
                            startAnimation();
                            // 此处停止播放时也要标志可以恢复播放
                            resumeOnAttach = true;
                            playing = false;
                        }
                        if (playbackListener != null) {
                            playbackListener.onPlaybackStop();
                        }
                    }

                    @Override
                    public void onError() {
                        if (!TextUtils.equals(pendingSource, source)) {
                            return;
                        }
                        pendingSource = null;
                        stopAnimation();
                        if (playbackListener != null) {
                            playbackListener.onPlaybackStart();
                        }
                    }
                }, null);
            } catch (Exception e) {
                pendingSource = null;
                e.printStackTrace();
            }
        }
    }

    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    /**
     * Does nothing until an asset source has been requested.
     */
    public void replayLast() {
        if (TextUtils.isEmpty(lastSource)) {
            return;
        }
        play(lastSource);
    }

    /**
     * playing is set before loading so that the completion callback starts the animation; for a
     * source already shown, the autoPlay branch restarts it.
     */
    public void play(String source) {
        playing = true;
        loadFromAssets(source, true, (PlaybackListener) null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Object tag = getTag();
        // Only a String tag that ends in .svga, in any case, on a visible view is acted on.
        if (tag instanceof String) {
            String source = (String) tag;
            if (source.toLowerCase().endsWith(".svga") && getVisibility() == VISIBLE) {
                if (autoResume) {
                    play(source);
                    return;
                }
                showEndFrame(source);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With nothing decoded there is no frame to restore.
        if (lastSource == null || videoEntity == null) return;
        // 是否需要恢复
        if (resumeOnAttach && !getClearsAfterDetached()) {
            showLastSourceEnd();
        }
    }

    public void showLastSourceEnd() {
        showEndFrame(lastSource);
    }

    public void stopPlayback(boolean clear) {
        // resumeOnAttach is cleared so that a later detach does not bring back the end frame.
        stopAnimation(clear);
        resumeOnAttach = false;
    }

    public void showEndFrame(String source) {
        // A progress of 1 is the full run, which is the last frame.
        playToPercentage(source, 1);
    }

    public void playToPercentage(String source, final double progress) {
        loadFromAssets(source, false, new PlaybackListener() {
            @Override
            public void onPlaybackStart() {
            }

            @Override
            public void onPlaybackStop() {
                resumeOnAttach = true;
                // Steps to the requested fraction without playing, once the decoded drawable has
                // been set.
                stepToPercentage(progress, false);
            }
        });
    }

    public void stop() {
        // Stops without clearing the drawable, so the current frame stays visible.
        stopPlayback(false);
    }
}

/*
 * Shows video on a SurfaceView by driving a TTVideoEngine, and implements IPlayer by forwarding
 * playback calls to that engine. initPlayer builds the engine at construction and the surface
 * callback hands it each new surface. When the surface is destroyed the engine is released and
 * marked so, and the next surfaceCreated builds a replacement. setResolution may also replace the
 * engine, reattaching the saved surface holder, while the listener is carried over by initPlayer.
 * Video size and cut extents set by callers drive onMeasure, updateVideoSize and setFixedSize,
 * which size the view to keep the video's aspect ratio.
 */
package com.bytedance.auto.lite.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.bytedance.auto.lite.base.util.AndroidUtils;
import com.bytedance.auto.lite.base.util.LogUtils;
import com.bytedance.auto.lite.player.utils.PlayerUtils;
import com.ss.ttvideoengine.Resolution;
import com.ss.ttvideoengine.TTVideoEngine;
import com.ss.ttvideoengine.VideoEngineListener;

import h.a.h0.a;
import h.a.u;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayer extends SurfaceView implements IPlayer {

    private static final String TAG = "VideoPlayer";

    /**
     * Holds the application context, so engines built from it do not keep a shorter-lived context
     * alive.
     */
    private final Context mContext;
    private TTVideoEngine mVideoEngine;
    private VideoEngineListener mVideoEngineListener;
    private SurfaceHolder mSurfaceHolder;

    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Extra extents set by setCutVideo, zero meaning none. A positive cut height widens the layout
     * in setFixedSize and makes onMeasure ignore the height spec's mode; a positive cut width
     * grows the height and frees the width mode.
     */
    private int mCutVideoWidth = 0;
    private int mCutVideoHeight = 0;
    /**
     * Playback time saved when the engine is released or rebuilt, read back through
     * getLastPosition.
     */
    private int mLastPosition = 0;
    /**
     * Set by release and cleared by initPlayer; surfaceCreated checks it to decide whether a new
     * engine is needed.
     */
    private boolean mEngineReleased = false;

    public VideoPlayer(Context context) {
        this(context, null);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        mContext = context.getApplicationContext();
        // Field initializers run before this body, so mSurfaceCallback is already set when
        // initPlayer registers it.
        initPlayer();
    }

    /**
     * Builds a fresh engine and resets size and released state. It does not release the previous
     * engine; the two callers that rebuild, surfaceCreated and setResolution, do so only after the
     * old engine has been released.
     */
    private void initPlayer() {
        LogUtils.d(TAG, "initPlayer()");
        // Zeroing the size makes onMeasure fall back to default sizing until setVideoSize is
        // called again.
        mVideoWidth = 0;
        mVideoHeight = 0;
        mEngineReleased = false;
        mVideoEngine = new TTVideoEngine(mContext, 0);
        mVideoEngine.setIntOption(12, 10);
        mVideoEngine.setIntOption(7, 1);
        mVideoEngine.setIntOption(471, 0);
        TTVideoEngine.setIntValue(106, 0);
        TTVideoEngine.setIntValue(105, 0);

        TTVideoEngine.setTTDNSServerHost("dig.bdurl.net");
        TTVideoEngine.setStringValue(107, "dig.bdurl.net");


        mVideoEngine.setListener(mVideoEngineListener);

        getHolder().addCallback(mSurfaceCallback);
        setFocusable(true);
        requestFocus();

        if (mVideoEngineListener != null) {
            mVideoEngine.setListener(mVideoEngineListener);
        }
    }

    // Hands the created surface to the engine and releases the player when it goes away
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            LogUtils.d(TAG, "surfaceCreated()");
            holder.setKeepScreenOn(true);
            mSurfaceHolder = holder;
            // After surfaceDestroyed released the engine, a new one must exist before the new
            // surface can be attached.
            if (mEngineReleased) {
                initPlayer();
            }
            mVideoEngine.setSurface(holder.getSurface());
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            LogUtils.d(TAG, "surfaceDestroyed()");
            // Any later use needs a fresh engine, as built by surfaceCreated or setResolution.
            release();
        }
    };

    private void setFixedSize(int width, int height) {
        LogUtils.d(TAG, "setFixedSize: " + width + "/" + height +
                ", cutSize: " + mCutVideoWidth + "/" + mCutVideoHeight);
        // Also keeps the divisions below from dividing by zero.
        if (width <= 0 || height <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Only one cut axis applies, height taking precedence. With cut height 100 and a 1280x720
        // video, the width grows by 100*1280/720 = 177 in integer math.
        if (mCutVideoHeight > 0) {
            layoutParams.width += mCutVideoHeight * width / height;
        } else if (mCutVideoWidth > 0) {
            layoutParams.height += mCutVideoWidth * height / width;
        }

        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    public int getBufferedProgress() {
        return mVideoEngine.getLoadedProgress();
    }

    @Override
    public int getCurrentPosition() {
        return mVideoEngine.getCurrentPlaybackTime();
    }

    public Resolution getCurrentResolution() {
        return mVideoEngine.getCurrentResolution();
    }

    @Override
    public int getDuration() {
        return mVideoEngine.getDuration();
    }

    public int getLastPosition() {
        return mLastPosition;
    }

    /**
     * 获取支持的分辨率列表
     */
    public Resolution[] getSupportedResolutions() {
        Resolution[] resolutions = mVideoEngine.supportedResolutionTypes();
        // Drops every entry after ExtremelyHigh: if it sits at index 2 of five, copyOf with length
        // 3 keeps indices 0 to 2. Without it the full array is returned.
        for (int i = 0; i < resolutions.length; i++) {
            if (Resolution.ExtremelyHigh.equals(resolutions[i])) {
                return Arrays.copyOf(resolutions, i + 1);
            }
        }
        return resolutions;
    }

    @Override
    public boolean isPlaying() {
        // playback state 1 means playing
        return mVideoEngine != null
                && mVideoEngine.getPlaybackState() == 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        // Until a video size is known the view takes its default size from the specs.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            int widthSpecMode = mCutVideoWidth > 0 ? MeasureSpec.UNSPECIFIED
                    : MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = mCutVideoHeight > 0 ? MeasureSpec.UNSPECIFIED
                    : MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = heightSpecSize;
                // Both sides exact: the longer side relative to the video's aspect is shrunk. A
                // 1280x720 video in a 1000x1000 spec gives 1280*1000 > 1000*720, so height becomes
                // 1000*720/1280 = 562.
                if (mVideoWidth * height < width * mVideoHeight) {
                    width = height * mVideoWidth / mVideoHeight;
                } else if (mVideoWidth * height > width * mVideoHeight) {
                    height = width * mVideoHeight / mVideoWidth;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                width = widthSpecSize;
                height = width * mVideoHeight / mVideoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                height = heightSpecSize;
                width = height * mVideoWidth / mVideoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = mVideoWidth;
                height = mVideoHeight;

                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = height * mVideoWidth / mVideoHeight;
                }

                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = width * mVideoHeight / mVideoWidth;
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void pause() {
        mVideoEngine.pause();
    }

    @Override
    public void play() {
        mVideoEngine.play();
    }

    @Override
    public void release() {
        // Saved before release so getLastPosition still reports it afterward.
        mLastPosition = mVideoEngine.getCurrentPlaybackTime();
        // Captured in a local because the engine is released later in the callback, by which time
        // initPlayer may have replaced mVideoEngine.
        final TTVideoEngine engine = mVideoEngine;
        mEngineReleased = true;
        // The engine's own release runs inside the success callback passed to i; a failure is only
        // logged.
        u.d(e -> e.onSuccess(0))
                .h(a.b())
                .i(integer -> {
                    LogUtils.d(TAG, "release player()");
                    engine.release();
                }, e -> LogUtils.e(TAG, "release player on error"));
    }

    @Override
    public void seekTo(int msec) {
        mVideoEngine.seekTo(msec, null);
    }

    /**
     * Only stores the values; no layout is requested, so they take effect at the next measure or
     * setFixedSize call.
     */
    public void setCutVideo(int cutWidth, int cutHeight) {
        mCutVideoWidth = cutWidth;
        mCutVideoHeight = cutHeight;
    }

    @Override
    public void setDataSource(String mediaData) {
        LogUtils.d(TAG, "setDataSource " + mediaData);
        // Playback starts right after the URL is set, so callers need no separate play call;
        // setVideoModel does the same.
        mVideoEngine.setDirectURL(mediaData);
        mVideoEngine.play();
    }

    public void setHeader(String headerName, String headerValue) {
        mVideoEngine.setCustomHeader(headerName, headerValue);
    }

    public void setListener(VideoEngineListener listener) {
        // Kept in a field so each engine that initPlayer builds later gets the same listener.
        mVideoEngineListener = listener;
        if (mVideoEngine != null) {
            mVideoEngine.setListener(listener);
        }
    }

    public void setResolution(Resolution resolution) {
        // The engine is rebuilt only on the channel reported by isGQChannel, and only once
        // playback has started or a size is known; otherwise the resolution is set on the current
        // engine.
        if (AndroidUtils.isGQChannel()) {
            if (mVideoEngine.isStarted() || mVideoWidth > 0) {
                mLastPosition = mVideoEngine.getCurrentPlaybackTime();
                // Released at once here, unlike release(), then the saved holder is reattached.
                // initPlayer zeroes the video size, no source is set on the new engine in this
                // method, and the old position stays in mLastPosition.
                mVideoEngine.release();
                initPlayer();
                mVideoEngine.setSurfaceHolder(mSurfaceHolder);
            }
        }
        mVideoEngine.configResolution(resolution);
    }

    public void setStartTime(int msec) {
        mVideoEngine.setStartTime(msec);
    }

    @Override
    public void setVideoModel(String mediaData) {
        try {
            setVideoModel(new JSONObject(mediaData));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setVideoModel(JSONObject config) {
        mVideoEngine.setVideoModel(PlayerUtils.buildVideoModel(config));
        mVideoEngine.play();
    }

    public void setVideoSize(int width, int height) {
        LogUtils.d(TAG, "setVideoSize: " + width + "/" + height);
        // Stores the size for onMeasure without requesting layout.
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    public void stop() {
        mVideoEngine.stop();
    }

    /**
     * Fits a width x height video inside the display box, keeping its aspect ratio, then fixes the
     * surface buffer to the video size. Non-positive video sizes are ignored; a non-positive
     * display size falls back to the measured size, and the call returns if that is not known yet.
     */
    public void updateVideoSize(int width, int height, int displayWidth, int displayHeight) {
        if (width <= 0 || height <= 0) {
            return;
        }
        if (displayWidth <= 0 || displayHeight <= 0) {
            displayWidth = getMeasuredWidth();
            displayHeight = getMeasuredHeight();
            if (displayWidth <= 0 || displayHeight <= 0) {
                return;
            }
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Aspect ratios are compared in float. A 1920x720 box (2.67) with a 1280x720 video (1.78)
        // takes the else branch: height 720, width 720*1280/720 = 1280.
        if (displayWidth * 1.0f / displayHeight <= width * 1.0f / height) {
            layoutParams.width = displayWidth;
            layoutParams.height = displayWidth * height / width;
        } else {
            layoutParams.height = displayHeight;
            layoutParams.width = displayHeight * width / height;
        }
        setLayoutParams(layoutParams);
        // setFixedSize may then enlarge these layout params by the cut extent.
        setFixedSize(width, height);
        LogUtils.d(TAG, "updateVideoSize: " + width + "/" + height + ", "
                + layoutParams.width + "/" + layoutParams.height);
    }
}

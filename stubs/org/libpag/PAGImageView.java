// Stand-in for libpag 4.3's PAGImageView (org.libpag, native renderer not loadable on this host): a
// View that keeps what it is told (path, repeat count, listeners) but decodes and
// draws nothing, so it never plays and its listeners are never called.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGImageView extends View {

    public interface PAGImageViewListener {
        void onAnimationStart(PAGImageView view);

        void onAnimationEnd(PAGImageView view);

        void onAnimationCancel(PAGImageView view);

        void onAnimationRepeat(PAGImageView view);

        void onAnimationUpdate(PAGImageView view);
    }

    private final List<PAGImageViewListener> listeners = new ArrayList<>();
    private String path;
    private int repeatCount = 1;

    public PAGImageView(Context context) {
        this(context, null);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(PAGImageViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PAGImageViewListener listener) {
        listeners.remove(listener);
    }

    public String getPath() {
        return path;
    }

    /** Nothing is decoded, so this answers false as a failed load does. */
    public boolean setPath(String path) {
        this.path = path;
        return false;
    }

    public void setPathAsync(String path, PAGFile.LoadListener listener) {
        setPath(path);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoad(null));
        }
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    /** No frames are decoded, so there are none to keep in memory. */
    public void setCacheAllFramesInMemory(boolean cacheAllFramesInMemory) {
    }

    /** With no file decoded there are no frames, so the view stays on frame 0. */
    public int currentFrame() {
        return 0;
    }

    public void setCurrentFrame(int currentFrame) {
    }

    /** With no composition loaded there is nothing to play. */
    public boolean isPlaying() {
        return false;
    }

    public void play() {
    }

    public void pause() {
    }
}

// Stand-in for libpag 4.3's PAGView (org.libpag, native renderer not loadable on this host): a
// TextureView that keeps what it is told (path, repeat count, progress, listeners) but decodes and
// draws nothing, so it never plays and its listeners are never called.
package org.libpag;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends TextureView {

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    private final List<PAGViewListener> listeners = new ArrayList<>();
    private String path;
    private int repeatCount = 1;
    private double progress;

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PAGViewListener listener) {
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

    /** With no composition loaded there is nothing to play. */
    public boolean isPlaying() {
        return false;
    }

    public void play() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
    }
}

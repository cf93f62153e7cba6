// Stand-in for libpag 4.3 (org.libpag): the PAG player view. No renderer is rebuilt (see PAGFile):
// setPath finds no file, setPathAsync answers null, and play/pause/stop only keep the playing state,
// the repeat count and the progress; listeners are kept, and as no animation runs none is called.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class PAGView extends View {
    private final ArrayList<PAGViewListener> listeners = new ArrayList<>();
    private String path;
    private int repeatCount = 1;
    private double progress;
    private boolean playing;

    public PAGView(Context context) {
        this(context, null);
    }

    public PAGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addListener(PAGViewListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        playing = false;
    }

    public String getPath() {
        return path;
    }

    /** Keeps the path; answers false, since no file is decoded. */
    public boolean setPath(String path) {
        this.path = path;
        return false;
    }

    public void setPathAsync(String path, PAGFile.LoadListener listener) {
        this.path = path;
        if (listener != null) listener.onLoad(null);
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = Math.max(0, Math.min(1, progress));
    }

    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }
}

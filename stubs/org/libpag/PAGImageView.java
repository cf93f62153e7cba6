// Stand-in for libpag 4.3 (org.libpag): the PAG image view. No renderer is rebuilt (see PAGFile):
// setPath finds no file, setPathAsync answers null, and play/pause only keep the playing state, the
// repeat count and the frame; listeners are kept, and as no
// animation runs none is called.
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;

public class PAGImageView extends ImageView {
    private final ArrayList<PAGImageViewListener> listeners = new ArrayList<>();
    private String path;
    private int repeatCount = 1;
    private int currentFrame;
    private boolean cacheAllFramesInMemory;
    private boolean playing;

    public PAGImageView(Context context) {
        this(context, null);
    }

    public PAGImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PAGImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addListener(PAGImageViewListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(PAGImageViewListener listener) {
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

    public boolean cacheAllFramesInMemory() {
        return cacheAllFramesInMemory;
    }

    public void setCacheAllFramesInMemory(boolean cache) {
        cacheAllFramesInMemory = cache;
    }

    public int currentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(int frame) {
        currentFrame = frame;
    }

    public interface PAGImageViewListener {
        void onAnimationStart(PAGImageView view);

        void onAnimationEnd(PAGImageView view);

        void onAnimationCancel(PAGImageView view);

        void onAnimationRepeat(PAGImageView view);

        void onAnimationUpdate(PAGImageView view);
    }
}

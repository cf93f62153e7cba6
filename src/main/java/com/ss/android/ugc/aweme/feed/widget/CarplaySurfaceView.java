/*
 * Exposes the Surface of a SurfaceView and forwards each holder callback to one optional listener.
 * An instance initializer, which runs in every constructor, registers a holder callback. On
 * creation that callback releases any Surface still held, stores the holder's new one, and then
 * notifies the listener. On destruction it notifies the listener first and only then releases the
 * stored Surface and clears it.
 */
package com.ss.android.ugc.aweme.feed.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.bytedance.common.utility.Logger;

public class CarplaySurfaceView extends SurfaceView {
    private boolean surfaceReady;
    /**
     * Null before the first surfaceCreated and after each surfaceDestroyed.
     */
    private Surface surface;
    private SurfaceHolder.Callback surfaceListener;

    public CarplaySurfaceView(Context context) {
        super(context, null);
    }

    /**
     * Returns null whenever no surface is currently held, so callers must check before use.
     */
    public Surface getSurface() {
        Logger.d("debugsv", "CarplaySurfaceView getSurface : " + surface);
        return surface;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        Logger.d("debugsv", "onWindowVisibilityChanged visible:" + visibility);
        if (visibility == View.VISIBLE) {
            Logger.d("debugsv", "resume()");
        }
    }

    /**
     * Only one listener is kept; a new call replaces the old one, and passing null stops the
     * forwarding.
     */
    public void setSurfaceListener(SurfaceHolder.Callback listener) {
        this.surfaceListener = listener;
    }

    public CarplaySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    {
        // Runs after the superclass constructor in every constructor, so each instance registers
        // exactly one holder callback.
        Logger.d("debugsv", "CarplaySurfaceView init() + " + this);
        getHolder().addCallback(new SurfaceHolder.Callback() {
            public final void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
                if (surfaceListener != null) {
                    surfaceListener.surfaceChanged(surfaceHolder, i, i2, i3);
                }
            }

            public final void surfaceCreated(SurfaceHolder surfaceHolder) {
                // Release any previously held surface before taking the holder's new one
                if (surface != null) {
                    Logger.d("debugsv", "releaseSurface :" + surface);
                    surface.release();
                    surface = null;
                }

                if (surface == null) {
                    // The surface is stored before the listener is notified, so getSurface already
                    // returns the new surface inside the listener's surfaceCreated.
                    surface = surfaceHolder.getSurface();
                    Logger.d("debugsv", "surfaceCreated \uff1a " + surface + ", this = " + CarplaySurfaceView.this);
                }

                surfaceReady = true;
                if (surfaceListener != null) {
                    surfaceListener.surfaceCreated(surfaceHolder);
                }
            }

            public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {

                surfaceReady = false;
                // The listener runs before the release below, so during its surfaceDestroyed it
                // can still get the surface from getSurface.
                if (surfaceListener != null) {
                    surfaceListener.surfaceDestroyed(surfaceHolder);
                }
                if (surface != null) {
                    Logger.d("debugsv", "releaseSurface :" + surface);
                    surface.release();
                    surface = null;
                }
            }
        });
    }

    public CarplaySurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Draws a full-page card as one step of a page flip, driven by the signed progress that
 * FlipLayoutManager passes to setFlipState on each layout pass. At zero progress the card draws
 * normally. In camera mode it draws twice: once flat, clipped to one half, and once rotated about
 * its vertical centre line, clipped to the other half, so that half looks like it is turning over.
 * In the other mode it shows only the half being uncovered and darkens it, with the shade fading
 * as the flip progresses.
 */
package com.ralbetec.jalnoren.android.story.picbook.flipview.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**为页面添加 3D 视觉，使用作用于View的{@link FlipLayoutManager}*/
public class FlipCard extends FrameLayout {
    private Paint shadowPaint;

    // if use camera or just alpha
    private boolean useCamera;

    /**
     * Signed fraction of page width. The sign chooses which half stays flat (positive: left) and
     * which half turns (positive: right).
     */
    private float flipProgress;
    private boolean showShadow = true;

    private Camera camera;

    private Matrix matrix;

    public FlipCard(Context context) {
        this(context, null);
    }

    public FlipCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlipCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        shadowPaint = new Paint();
        camera = new Camera();
        matrix = new Matrix();
    }

    /**
     * Only stores the values; draw reads them at the next invalidation. The showShadow argument
     * receives the layout manager's isSettled flag.
     */
    public void setFlipState(boolean camera, float progress,boolean showShadow) {
        useCamera = camera;
        flipProgress = progress;
        this.showShadow =showShadow;
    }

    @Override
    public void draw(Canvas canvas) {
        // No flip in progress, so there is no clipping or transform and the card looks like a
        // plain FrameLayout.
        if (flipProgress == 0) {
            super.draw(canvas);
            return;
        }

        int height = canvas.getHeight();
        int width = canvas.getWidth();

        // The magnitude is only used by the non-camera branch to compute the shade alpha.
        float progress = flipProgress > 0 ? flipProgress : -flipProgress;

        if (useCamera) {
            // The save and restore limit the first clip to the flat pass, so the rotated pass can
            // use a different clip on the same canvas.
            int counter = canvas.save();
            if (flipProgress > 0) {
                canvas.clipRect(0, 0, width / 2, height);
            } else {
                canvas.clipRect(width / 2, 0, width, height);
            }
            super.draw(canvas);
            canvas.restoreToCount(counter);

            if (flipProgress < 0) {
                canvas.clipRect(0, 0, width / 2, height);
            } else {
                canvas.clipRect(width / 2, 0, width, height);
            }

            {
                camera.save();
                camera.setLocation(0f, 0f, -80f);

                // Progress 0.25 gives -45 degrees and 0.5 gives -90, where the turning half is
                // edge-on; negative progress turns the other way.
                camera.rotateY(-flipProgress * 180);
                camera.getMatrix(matrix);
                camera.restore();

                // The pre and post translates move the rotation axis from the view's top-left
                // corner to its centre.
                matrix.preTranslate(-width / 2, -height / 2);
                matrix.postTranslate(width / 2, height / 2);

                canvas.concat(matrix);

                if (showShadow) {
                    shadowPaint.setColor(0x08000000);
                    canvas.drawRect(0, 0, width, height, shadowPaint);
                }
            }
            super.draw(canvas);
        } else {
            // The shade alpha falls linearly to zero at half a page: progress 0.25 gives
            // 255*0.5=127, so the colour is 0x7F000000, a half-opaque black.
            shadowPaint.setColor((int) (255 * (1.0f - progress * 2)) << 24);

            // Only the half being uncovered is drawn, which is the opposite half from the one the
            // camera pass rotates.
            if (flipProgress < 0) {
                canvas.clipRect(0, 0, width / 2, height);
            } else {
                canvas.clipRect(width / 2, 0, width, height);
            }

            super.draw(canvas);

            canvas.drawRect(0, 0, width, height, shadowPaint);
        }
    }
}

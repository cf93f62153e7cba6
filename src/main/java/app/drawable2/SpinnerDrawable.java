/*
 * Draws a twelve-bar loading spinner that turns in 30° steps while it is started. A ValueAnimator
 * feeds this drawable's onAnimationUpdate, which snaps the angle and invalidates. draw then paints
 * one cached bar path twelve times around the centre at rising alpha. start adds the update
 * listener only when the animator is idle, and stop removes it again, so the listener is never
 * attached twice.
 */
package app.drawable2;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BasePaintDrawable
        implements Animatable, ValueAnimator.AnimatorUpdateListener {
    protected ValueAnimator animator;
    protected int lastWidth = 0;
    protected int lastHeight = 0;
    protected int rotation = 0;
    protected Path path = new Path();

    public SpinnerDrawable() {
        // The animator covers 10 turns (3600°) in 10 s with linear timing, which is one turn per
        // second, and restarts at 30 on each repeat.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        int width = rect.width();
        int height = rect.height();

        // Bar half-thickness is width/22 but at least 1. At 220 px it is 10, giving a bar from x
        // 160 to 220 that is 20 px thick.
        float blockSize = Math.max(1.f, width / 22.f);

        if (lastWidth != width || lastHeight != height) {
            path.reset();
            path.addCircle(width - blockSize, height / 2.f, blockSize, Path.Direction.CW);
            path.addRect(width - blockSize * 5, height / 2.f - blockSize,
                    width - blockSize, height / 2.f + blockSize, Path.Direction.CW);
            path.addCircle(width - blockSize * 5, height / 2.f, blockSize, Path.Direction.CW);

            lastWidth  = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotation, width / 2.f, height / 2.f);

        for (int i = 0; i < 12; i++) {
            // The first bar gets alpha 68 and each later one 17 more. This replaces any value
            // given to setAlpha.
            paint.setAlpha((i + 4) * 17);
            // Rotating before drawing puts the first bar at rotation+30°. The save and restore
            // around the loop undo all twelve turns.
            canvas.rotate(30, width / 2.f, height / 2.f);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value to multiples of 30, so 95 becomes 90 and the bars jump
        // one slot at a time.
        rotation = ((Integer) animation.getAnimatedValue()) / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}

/*
 * Draws a ring of twelve rounded bars whose brightness fades around the circle, and turns the ring
 * in 30-degree jumps driven by a looping ValueAnimator. The animator feeds onAnimationUpdate,
 * which snaps its value to a multiple of 30, stores it in angle and invalidates the drawable. draw
 * then rotates the canvas by angle and stamps a cached bar path twelve times. start registers the
 * drawable as the update listener and stop removes it, so frames advance only between those two
 * calls.
 */
package app.ui.loading;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

import app.drawable2.BasePaintDrawable;

/**
 * 旋转的刻度加载动画
 */
public class TickSpinnerDrawable extends BasePaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    protected ValueAnimator animator;

    /**
     * The size the cached tickPath was built for. It starts at 0, so the first draw builds the
     * path unless the bounds are 0x0.
     */
    protected int lastWidth = 0;
    protected int lastHeight = 0;
    /**
     * Current rotation in degrees; after any update it is a multiple of 30.
     */
    protected int angle = 0;

    protected Path tickPath = new Path();

    public TickSpinnerDrawable() {
        super();

        // The animator counts from 30 to 3600 over 10 s and restarts forever. Passing null to
        // setInterpolator makes the timing linear.
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(null);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }


    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // Bar thickness scales with width but is at least 1 px: a width of 220 gives a radius of
        // 10.
        float radius = Math.max(1f, width / 22f);

        if (lastWidth != width || lastHeight != height){
            tickPath.reset();
            // The bar is a capsule on the horizontal centre line at the right edge: circles at
            // width-r and width-5r joined by a rectangle, spanning width-6r to width. With width
            // 220 that is x 160 to 220, 20 px tall.
            tickPath.addCircle(width - radius, height / 2f, radius, Path.Direction.CW);
            tickPath.addRect(width - radius * 5f, height / 2f - radius, width - radius, height / 2f + radius, Path.Direction.CW);
            tickPath.addCircle(width - radius * 5f, height / 2f, radius, Path.Direction.CW);

            lastWidth = width;
            lastHeight = height;
        }

        // save/restore undoes both the angle rotation and the twelve step rotations, so none of
        // them carries into later drawing on this canvas.
        canvas.save();
        canvas.rotate(angle, width / 2f, height / 2f);

        for (int i = 0; i < 12; i++) {
            // Alpha grows by 17 per tick from 68 to 255, which gives the ring its fade.
            paint.setAlpha((i + 4) * 17);
            // Each bar turns a further 30 degrees before it is drawn, so the faintest sits at
            // angle+30 and the brightest, drawn last, lands back at angle. Paint alpha is left at
            // 255 afterwards.
            canvas.rotate(360f/12, width / 2f, height / 2f);

            canvas.drawPath(tickPath, paint);
        }

        canvas.restore();
    }


    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Integer division snaps the value: 47/30 is 1, giving angle 30. The animator covers 3570
        // degrees in 10 s, so each 30-degree jump lasts about 84 ms.
        int i = (int) animation.getAnimatedValue();

        // 角度按 30 度一格跳动
        angle = i/30*30;
        invalidateSelf();
    }


    @Override
    public void start() {
        // The guard keeps a second start from adding this listener twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Removing the update listener leaves angle at its last value, so the drawable keeps
            // showing its last frame, and start has to add the listener again.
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

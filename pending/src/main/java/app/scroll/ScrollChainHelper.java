/*
 * Decides whether a horizontal pull may begin by walking down the view tree under the touch point.
 * A visible view on the way that can still scroll in the checked direction blocks the pull, and so
 * does a child tagged "fixed". Otherwise the deepest view under the point decides. canPullStart
 * and canPullEnd pass the inherited touchPoint, and for the end check allowByDefault, into the two
 * recursive static checks.
 */
package app.scroll;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.boundary.ScrollBoundaryChecker;
import app.viewutil.ViewHitUtils;

public class ScrollChainHelper extends ScrollBoundaryChecker {
    /**
     * Returns false as soon as a visible view on the path can still scroll right. The fallback
     * result is allowByDefault, or else whether the view can scroll left. That fallback applies to
     * a leaf, to a null point, to content that ViewHitUtils counts as scrollable, and to a group
     * where no child holds the point.
     */
    public static boolean canScrollForward(@NonNull View view, PointF point, boolean allowByDefault) {
        if (canScrollRight(view) && view.getVisibility() == 0) {
            return false;
        }
        if (!(view instanceof ViewGroup) || point == null || ViewHitUtils.isScrollableContent(view)) {
            return allowByDefault || canScrollLeft(view);
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        PointF childOffset = new PointF();
        // The topmost child that contains the point decides the result, and its
        // siblings are not tried.
        for (int i = childCount - 1; i >= 0; i--) {
            View childAt = viewGroup.getChildAt(i);
            if (ViewHitUtils.isTouchInChild(viewGroup, childAt, point.x, point.y, childOffset)) {
                // A child tagged "fixed" blocks the gesture
                if ("fixed".equals(childAt.getTag())) {
                    return false;
                }
                // Moves the point into the child's coordinates for the recursive call and shifts
                // it back afterwards, because the same PointF object is shared through the whole
                // recursion.
                point.offset(childOffset.x, childOffset.y);
                boolean childResult = canScrollForward(childAt, point, allowByDefault);
                point.offset(-childOffset.x, -childOffset.y);
                return childResult;
            }
        }
        return allowByDefault || canScrollLeft(view);
    }

    public static boolean canScrollBackward(@NonNull View view, PointF point) {
        if (canScrollLeft(view) && view.getVisibility() == 0) {
            return false;
        }
        // Unlike the forward check, here a leaf view or a null point always allows the pull.
        if (!(view instanceof ViewGroup) || point == null) {
            return true;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        PointF childOffset = new PointF();
        // Topmost children first
        for (; childCount > 0; childCount--) {
            View childAt = viewGroup.getChildAt(childCount - 1);
            if (ViewHitUtils.isTouchInChild(viewGroup, childAt, point.x, point.y, childOffset)) {
                if ("fixed".equals(childAt.getTag())) {
                    return false;
                }
                point.offset(childOffset.x, childOffset.y);
                boolean childResult = canScrollBackward(childAt, point);
                point.offset(-childOffset.x, -childOffset.y);
                return childResult;
            }
        }
        return true;
    }

    public static boolean canScrollLeft(@NonNull View view) {
        return view.canScrollHorizontally(-1);
    }

    public static boolean canScrollRight(@NonNull View view) {
        return view.canScrollHorizontally(1);
    }

    @Override
    public boolean canPullStart(View view) {
        return canScrollBackward(view, this.touchPoint);
    }

    @Override
    public boolean canPullEnd(View view) {
        return canScrollForward(view, this.touchPoint, this.allowByDefault);
    }
}

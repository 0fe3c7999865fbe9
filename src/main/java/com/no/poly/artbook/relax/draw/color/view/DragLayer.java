/*
 * Records every touch position for the presenter, and while the presenter says a drag is on it
 * takes the whole touch stream, turning it into handleMove and handleUp calls. Separately it
 * animates a view's position and size from one rect to another, with a listener for the end.
 * bindPresenter must run before the first touch.
 */
package com.no.poly.artbook.relax.draw.color.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.no.poly.artbook.relax.draw.color.aty.PolyActivity;

/**
 * The page's root: notes every touch for the presenter, takes the touch stream while a piece is
 * dragged, and flies a drag view between two rects.
 */
public class DragLayer extends RelativeLayout {
    public PolyActivity activity;
    public PolyPresenter presenter;
    public ValueAnimator animator;
    public View animView;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindPresenter(PolyActivity activity, PolyPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Stored for every touch, even when the event is not intercepted, so the presenter always
        // knows the last finger position.
        presenter.lastX = event.getX();
        presenter.lastY = event.getY();
        // Intercepts only during a drag and handles this first event at once; from then on events
        // reach onTouchEvent directly.
        return presenter.dragging && onTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!presenter.dragging) {
            return false;
        }
        // Up and cancel both end the drag; any other action, such as a second finger, counts as a
        // move.
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            presenter.handleUp(event.getX(), event.getY());
        } else {
            presenter.handleMove(event.getX(), event.getY());
        }
        return true;
    }

    /**
     * Finishes a flight that is still running, so its listener puts its piece in place.
     */
    public void cancelDrag() {
        if (animator != null && animator.isRunning()) {
            // end, unlike cancel, jumps to the final values and fires onAnimationEnd, so the
            // flying piece still lands.
            animator.end();
        }
    }

    /**
     * The view's top left corner in this layer's coordinates.
     */
    public void getViewLocation(View view, float[] result) {
        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationInWindow(mine);
        view.getLocationInWindow(its);
        // The difference of window positions; a layer at (0,100) and a view at (30,250) give
        // (30,150).
        result[0] = its[0] - mine[0];
        result[1] = its[1] - mine[1];
    }

    public void getViewBounds(View view, Rect rect) {
        float[] location = new float[2];
        getViewLocation(view, location);
        // Fractions are truncated when the location is turned into ints.
        rect.set((int) location[0], (int) location[1], (int) location[0] + view.getWidth(),
                (int) location[1] + view.getHeight());
    }

    /**
     * Flies the view from one rect to the other in {@code duration} ms, then calls the listener.
     */
    public void startAnim(View prevView, View curView, View nextView, final View view, int duration,
                          final RectF from, final RectF to, Animator.AnimatorListener listener, DragLayer layer) {
        // Ends any earlier flight first so only one animator moves a view.
        cancelDrag();
        animView = view;
        // A top left pivot keeps scaling anchored at the point that the translation moves.
        view.setPivotX(0);
        view.setPivotY(0);
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = animation.getAnimatedFraction();
                float left = from.left + (to.left - from.left) * t;
                float top = from.top + (to.top - from.top) * t;
                // Translation is relative to the view's layout position, so the view's left edge
                // reaches the interpolated left.
                view.setTranslationX(left - view.getLeft());
                view.setTranslationY(top - view.getTop());
                // Scale is the interpolated width over the view's width; from 100 to 200 at t =
                // 0.5 on a 100 px view gives 1.5. Math.max avoids dividing by zero before layout.
                view.setScaleX((from.width() + (to.width() - from.width()) * t) / Math.max(1, view.getWidth()));
                view.setScaleY((from.height() + (to.height() - from.height()) * t) / Math.max(1, view.getHeight()));
            }
        });
        animator.addListener(listener);
        animator.start();
    }
}

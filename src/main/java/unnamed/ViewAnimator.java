/*
 * Builds and starts a view animation in one chain. create picks an AnimationType and makes its
 * BaseAnimator at once, and the Builder collects duration, interpolator and listeners. playOn sets
 * the target, copies the options into a ViewAnimator and runs it. animate() resets and sets up the
 * view through the BaseAnimator, sets the pivot, applies the options and starts. playOn then
 * returns a ViewAnimation holding the started animator and view.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * View animator
 */
public class ViewAnimator {

    private BaseAnimator animator;
    private long duration;
    private long delay;
    private boolean autoStart;
    private int repeatCount;
    private int repeatMode;
    /**
     * Float.MAX_VALUE means unset; in that case animate() uses the view's centre.
     */
    private float pivotX;
    private float pivotY;
    private Interpolator interpolator;
    private List<Animator.AnimatorListener> listeners;
    private View target;

    private ViewAnimator(ViewAnimator.Builder builder) {
        this.animator = builder.animator;
        this.duration = builder.duration;
        this.delay = builder.delay;
        this.autoStart = builder.autoStart;
        this.repeatCount = builder.repeatCount;
        this.repeatMode = builder.repeatMode;
        this.interpolator = builder.interpolator;
        this.pivotX = builder.pivotX;
        this.pivotY = builder.pivotY;
        this.listeners = builder.listeners;
        this.target = builder.target;
    }

    public static ViewAnimator.Builder create(AnimationType type) {
        return new ViewAnimator.Builder(type);
    }

    private BaseAnimator animate() {
        animator.animate(target);
        if (pivotX == Float.MAX_VALUE) {
            // The centre comes from the measured size, so a measured width of 200 gives a pivot of
            // 100; a view not yet measured gets 0.
            ViewCompat.setPivotX(target, ((float) target.getMeasuredWidth()) / 2);
        } else {
            target.setPivotX(pivotX);
        }
        if (pivotY == Float.MAX_VALUE) {
            ViewCompat.setPivotY(target, ((float) target.getMeasuredHeight()) / 2);
        } else {
            target.setPivotY(pivotY);
        }
        // Duration and repeat settings are only stored here and reach the child animators when
        // start runs prepareAndStart.
        animator.setDuration(duration)
                .setRepeatCount(repeatCount)
                .setRepeatMode(repeatMode)
                .setInterpolator(interpolator)
                .setStartDelay(delay);
        // Each listener is added to the AnimatorSet, so it sees the whole set's start and end
        // rather than each child's.
        if (listeners.size() > 0) {
            for (Animator.AnimatorListener listener : listeners) {
                animator.addListener(listener);
            }
        }
        animator.start();
        return animator;
    }


    /**
     * Returned by playOn; holds the animator and view of an animation that has already started.
     */
    public final static class ViewAnimation {

        private View view;
        private BaseAnimator animator;

        private ViewAnimation(BaseAnimator animator, View view) {
            this.view = view;
            this.animator = animator;
        }
    }

    /**
     * Builder for a {@link ViewAnimator}
     */
    public final static class Builder {

        private BaseAnimator animator;
        private long duration;
        private long delay;
        private boolean autoStart;
        private int repeatCount;
        private int repeatMode;
        private float pivotX;
        private float pivotY;
        private Interpolator interpolator;
        private List<Animator.AnimatorListener> listeners;
        private View target;


        /**
         * Only create() calls this. The animator is made here, so every playOn on one builder
         * drives the same BaseAnimator and AnimatorSet.
         */
        private Builder(AnimationType type) {
            // Default values.
            this.listeners = new ArrayList<>();
            this.duration = 100;
            this.delay = 0;
            this.autoStart = false;
            this.repeatCount = 0;
            this.repeatMode = ValueAnimator.RESTART;
            this.pivotX = Float.MAX_VALUE;
            this.pivotY = Float.MAX_VALUE;
            this.animator = type.createAnimator();
        }

        public ViewAnimator.Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public ViewAnimator.Builder setInterpolator(Interpolator interpolator) {
            this.interpolator = interpolator;
            return this;
        }

        public ViewAnimator.Builder addListener(Animator.AnimatorListener listener) {
            listeners.add(listener);
            return this;
        }

        /**
         * Each call builds a new ViewAnimator from the builder's current values and starts it at
         * once.
         */
        public ViewAnimator.ViewAnimation playOn(View target) {
            this.target = target;
            return new ViewAnimator.ViewAnimation(
                    new ViewAnimator(this).animate(), this.target);
        }
    }
}

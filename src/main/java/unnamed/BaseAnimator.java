/*
 * Holds one AnimatorSet that subclasses fill with child animators in animateView. Callers call
 * animate(view), which resets the view's transform before animateView builds the children, then
 * configure through the chainable setters and call start. Duration, repeat count and repeat mode
 * are only stored until prepareAndStart copies them into the set. Delay, listeners and
 * interpolator go straight to the set.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Base class for all the animations
 */
public abstract class BaseAnimator {
    private long duration = 100;
    private int repeatCount = 0;
    private int repeatMode = ValueAnimator.RESTART;
    private AnimatorSet animatorSet;

    public BaseAnimator() {
        animatorSet = new AnimatorSet();
    }

    protected abstract void animateView(View view);

    public BaseAnimator animate(View view) {
        reset(view);
        animateView(view);
        return this;
    }

    public void start() {
        prepareAndStart();
    }

    /**
     * Restores alpha, scale, translation and rotation to neutral so a new animation does not begin
     * from where an earlier one left the view, such as a fade-out to alpha 0.
     */
    public void reset(View view) {
        ViewCompat.setAlpha(view, 1);
        ViewCompat.setScaleX(view, 1);
        ViewCompat.setScaleY(view, 1);
        ViewCompat.setTranslationX(view, 0);
        ViewCompat.setTranslationY(view, 0);
        ViewCompat.setRotation(view, 0);
        ViewCompat.setRotationY(view, 0);
        ViewCompat.setRotationX(view, 0);
    }

    public void prepareAndStart() {
        // AnimatorSet has no repeat of its own, so repeat settings are copied onto each
        // ValueAnimator child; ObjectAnimator children qualify.
        for (Animator animator : animatorSet.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
                ((ValueAnimator) animator).setRepeatMode(repeatMode);
            }
        }
        // This replaces any duration a subclass set on the set in animateView.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimator setStartDelay(long delay) {
        getAnimatorSet().setStartDelay(delay);
        return this;
    }

    public BaseAnimator addListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
        return this;
    }

    public BaseAnimator setInterpolator(Interpolator interpolator) {
        animatorSet.setInterpolator(interpolator);
        return this;
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public BaseAnimator setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    public BaseAnimator setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }
}

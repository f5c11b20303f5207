/*
 * Scales a view up to 110% and back on both axes together, a single pulse. The 50 ms set here is
 * replaced by BaseAnimator's stored duration when the animation is started through start().
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class PulseAnimator extends BaseAnimator {
    @Override public void animateView(final View target) {
        AnimatorSet set = getAnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(target, "scaleY", 1, 1.1f, 1),
                ObjectAnimator.ofFloat(target, "scaleX", 1, 1.1f, 1)
        );
        set.setDuration(50);
    }
}

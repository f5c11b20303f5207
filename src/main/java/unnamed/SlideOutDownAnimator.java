package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideOutDownAnimator extends BaseAnimator {

	@Override
	public void animateView(View target) {
		// Rises by its bottom coordinate while fading, ending just above the parent's top edge.
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "alpha", 1, 0),
				ObjectAnimator.ofFloat(target, "translationY", 0,
						-target.getBottom()));
	}

}

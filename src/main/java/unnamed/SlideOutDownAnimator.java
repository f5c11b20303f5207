package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

public class SlideOutDownAnimator extends BaseAnimator {

	@Override
	public void animateView(View target) {
		// Sinks by the room below its top while fading, ending just below the parent's bottom edge.
		ViewGroup parent = (ViewGroup) target.getParent();
		int distance = parent.getHeight() - target.getTop();
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "alpha", 1, 0),
				ObjectAnimator.ofFloat(target, "translationY", 0, distance));
	}

}

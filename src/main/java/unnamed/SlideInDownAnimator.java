/*
 * Fades a view in while sliding it down into place from just above its parent's top edge; top 50
 * and height 100 start it at -150.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

public class SlideInDownAnimator extends BaseAnimator {

	@Override
	public void animateView(View target) {
		int distance = target.getTop() + target.getHeight();
		getAnimatorSet().playTogether(
				ObjectAnimator.ofFloat(target, "alpha", 0, 1),
				ObjectAnimator.ofFloat(target, "translationY", -distance, 0));
	}

}

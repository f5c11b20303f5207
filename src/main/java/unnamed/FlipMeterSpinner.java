/*
 * Drives one flip-clock digit built from four image halves found in a given view (back and front,
 * upper and lower), each tagged with the digit it shows. setTarget either redraws all halves at
 * once or starts a loop: the front upper half folds to the middle, then the front lower half
 * unfolds from it. The animation listener callbacks swap digit images and chain the next flip.
 * Each flip shows previousDigit(), and the loop reads the shown digit back from the tags until it
 * equals the target, then reports the stored position to the listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import daltabex.com.getmoneyapp22.R;

public class FlipMeterSpinner implements Animation.AnimationListener
{
	private Context context;

	private int position = 0;
	private int current = 0;
	private int target = 0;
	private boolean useTarget = false;

	private ImageView backUpper = null;
	private ImageView backLower = null;
	private ImageView frontUpper = null;
	private ImageView frontLower = null;

	private Animation toMiddleAnimation;
	private Animation fromMiddleAnimation;

	private OnValueSelectedListener listener;

	public interface OnValueSelectedListener
	{
		public void onValueSelected(int position);
	}

	public FlipMeterSpinner(Context context, int position, View view, OnValueSelectedListener listener)
	{
		this.context = context;
		this.position = position;
		this.listener = listener;

		backUpper = (ImageView) view.findViewById(R.id.FlipMeterSpinner_image_back_upper);
		backLower = (ImageView) view.findViewById(R.id.FlipMeterSpinner_image_back_lower);
		frontUpper = (ImageView) view.findViewById(R.id.FlipMeterSpinner_image_front_upper);
		frontLower = (ImageView) view.findViewById(R.id.FlipMeterSpinner_image_front_lower);
		initTags();
	}

	private void startFlip(boolean firstTime)
	{
		current = readDigit(firstTime);
		continueOrFinish();
	}

	private int readDigit(boolean firstTime)
	{
		int digit;
		// The first flip reads the front upper tag and falls back to 0 if it cannot be read as an
		// Integer. Later flips read the front lower tag, which onAnimationStart has just set to
		// the newly shown digit. Values above 9 are read as 0.
		if (firstTime)
		{
			try{
				digit = (Integer) frontUpper.getTag();
			} catch (Exception e){
				e.printStackTrace();
				digit = 0;
			}
		} else
		{
			digit = (Integer) frontLower.getTag();
		}
		return digit > 9 ? 0 : digit;
	}

	private int previousDigit()
	{
		// With useTarget the next digit is the target itself, so one flip reaches it. Otherwise it
		// counts down and wraps: current 3 with target 1 shows 2 then 1, and current 0 shows 9
		// next.
		return useTarget ? target : (current - 1 < 0 ? 9 : current - 1);
	}

	private void increment()
	{
		++current;
		if (current < 0) current = 0;
		if (current > 9) current = 9;
	}

	private void initTags()
	{
		backUpper.setTag(0);
		backLower.setTag(0);
		frontUpper.setTag(0);
		frontLower.setTag(0);

		toMiddleAnimation = AnimationUtils.loadAnimation(context, R.anim.flip_point_to_middle);
		toMiddleAnimation.setAnimationListener(this);
		fromMiddleAnimation = AnimationUtils.loadAnimation(context, R.anim.flip_point_from_middle);
		fromMiddleAnimation.setAnimationListener(this);
	}

	private void setDigit(int value, boolean upperHalf, ImageView currentImage)
	{
		// The tag records the digit so readDigit can recover it later.
		currentImage.setTag(value);
		int imageResource = 0;
		switch (value)
		{
			case 0:
				imageResource = upperHalf ? R.drawable.digit_0_upper : R.drawable.digit_0_lower;
				break;
			case 1:
				imageResource = upperHalf ? R.drawable.digit_1_upper : R.drawable.digit_1_lower;
				break;
			case 2:
				imageResource = upperHalf ? R.drawable.digit_2_upper : R.drawable.digit_2_lower;
				break;
			case 3:
				imageResource = upperHalf ? R.drawable.digit_3_upper : R.drawable.digit_3_lower;
				break;
			case 4:
				imageResource = upperHalf ? R.drawable.digit_4_upper : R.drawable.digit_4_lower;
				break;
			case 5:
				imageResource = upperHalf ? R.drawable.digit_5_upper : R.drawable.digit_5_lower;
				break;
			case 6:
				imageResource = upperHalf ? R.drawable.digit_6_upper : R.drawable.digit_6_lower;
				break;
			case 7:
				imageResource = upperHalf ? R.drawable.digit_7_upper : R.drawable.digit_7_lower;
				break;
			case 8:
				imageResource = upperHalf ? R.drawable.digit_8_upper : R.drawable.digit_8_lower;
				break;
			case 9:
				imageResource = upperHalf ? R.drawable.digit_9_upper : R.drawable.digit_9_lower;
				break;
		}
		currentImage.setImageResource(imageResource);
	}

	/**
	 * Used when setTarget is not animated. No listener call follows, and the next animated flip
	 * starts from this digit because readDigit reads the tags.
	 */
	private void setDigitImmediately(int digit)
	{
		setDigit(digit, true, backUpper);
		setDigit(digit, false, backLower);
		setDigit(digit, true, frontUpper);
		setDigit(digit, false, frontLower);
	}

	private void continueOrFinish()
	{
		// Reaching the target ends the loop with one listener call, including when the spinner
		// already shows it.
		if (target != current) startFlipAnimation(true);
		else if (listener != null) listener.onValueSelected(position);
	}

	private void startFlipAnimation(boolean firstTime)
	{
		if (firstTime)
		{
			frontUpper.clearAnimation();
			frontUpper.setAnimation(toMiddleAnimation);
			frontUpper.startAnimation(toMiddleAnimation);
		} else
		{
			frontLower.clearAnimation();
			frontLower.setAnimation(fromMiddleAnimation);
			frontLower.startAnimation(fromMiddleAnimation);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (animation == toMiddleAnimation)
		{
			frontUpper.setVisibility(View.INVISIBLE);
			startFlipAnimation(false);
		} else if (animation == fromMiddleAnimation)
		{
			frontUpper.setVisibility(View.VISIBLE);
			// Both calls run before increment(), so previousDigit() still yields the digit chosen
			// when this flip started, and all visible halves end on it.
			setDigit(previousDigit(), true, frontUpper);
			setDigit(previousDigit(), false, backLower);
			increment();
			startFlip(false);
		}
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
		if (animation == toMiddleAnimation)
		{
			// While the front upper half folds, the back upper half already shows the next digit,
			// and the hidden front lower half is loaded with it for the second stage.
			frontLower.setVisibility(View.INVISIBLE);
			frontUpper.setVisibility(View.VISIBLE);
			setDigit(previousDigit(), false, frontLower);
			setDigit(previousDigit(), true, backUpper);
		} else if (animation == fromMiddleAnimation)
		{
			frontLower.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	public void setTarget(int nextValue, boolean animated, boolean useTarget)
	{
		// Out-of-range values are clamped, so 12 becomes 9 and -3 becomes 0.
		if (nextValue < 0) nextValue = 0;
		if (nextValue > 9) nextValue = 9;
		target = nextValue;
		this.useTarget = useTarget;

		if (animated)
		{
			startFlip(true);
		} else
		{
			setDigitImmediately(nextValue);
		}
	}
}

/*
 * Lays out seven digit views in a row, each driven by its own FlipMeterSpinner; setValue splits a
 * number into decimal digits with the leftmost spinner as the most significant.
 */
package daltabex.com.earnmoney_in2.clickegg.count;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import daltabex.com.getmoneyapp22.R;
import unnamed.FlipMeterSpinner;

/**
 * A flip-clock counter of seven digits, each one a FlipMeterSpinner.
 */
public class Flipmeter extends LinearLayout implements FlipMeterSpinner.OnValueSelectedListener {
    private static final int DIGITS = 7;
    private final FlipMeterSpinner[] spinners = new FlipMeterSpinner[DIGITS];

    public Flipmeter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < DIGITS; i++) {
            View digit = inflate(context, R.layout.flipmeter_digit, null);
            addView(digit);
            spinners[i] = new FlipMeterSpinner(context, i, digit, this);
        }
    }

    /** Shows the value's last seven digits; a negative value shows as 0. */
    public void setValue(int value, boolean animate, boolean useTarget) {
        // Digits are peeled off from the right: for 1234, spinners 6 to 3 get 4, 3, 2, 1 and
        // spinners 0 to 2 get 0. Digits beyond seven are dropped, so 12345678 shows 2345678.
        int rest = Math.max(0, value);
        for (int i = DIGITS - 1; i >= 0; i--) {
            spinners[i].setTarget(rest % 10, animate, useTarget);
            rest /= 10;
        }
    }

    /**
     * Selection callbacks from the spinners are ignored.
     */
    @Override
    public void onValueSelected(int position) {
    }
}

/*
 * Lets the user spin a wheel once per cooldown set in AppSettings. A spin picks a random slot from
 * the comma-separated coin list, turns the wheel image to it and sends a GameReward for that
 * slot's coins. The last spin time lives in the lucky_wheel preferences, so the wait holds across
 * launches.
 */
package daltabex.com.earnmoney_in2.luckywheel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

import daltabex.com.getmoneyapp22.R;
import unnamed.AppSettings;
import unnamed.GameReward;

/**
 * The lucky wheel: a spin lands on one of the COINS_ON_LUCKY_WHEEL values and earns it; the next
 * spin waits TIME_COME_BACK_LUCKY_WHEEL minutes.
 */
public class LuckWheelActivity extends AppCompatActivity {
    private SharedPreferences prefs;
    private AppSettings settings;
    private TextView resultText;
    /**
     * The wheel's resting angle in degrees, kept in 0 to 360 so each spin starts where the last
     * one stopped.
     */
    private float angle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_wheel);
        prefs = getSharedPreferences("lucky_wheel", MODE_PRIVATE);
        settings = new AppSettings(this);
        resultText = (TextView) findViewById(R.id.tvWheelResult);
        findViewById(R.id.btSpin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spin();
            }
        });
    }

    private void spin() {
        // Remaining wait in ms is the cooldown minus the time since the last spin. With no saved
        // spin, lastSpin reads 0, so the wait is negative and the spin goes ahead.
        long wait = settings.getLuckyWheelComeBackTime() * 60000L - (System.currentTimeMillis() - prefs.getLong("lastSpin", 0));
        if (wait > 0) {
            // Rounds up to whole minutes, so 90 seconds left shows 2.
            Toast.makeText(this, getString(R.string.wheel_wait, (int) Math.ceil(wait / 60000.0)), Toast.LENGTH_SHORT).show();
            return;
        }
        // The time is saved before the reward is sent, so the cooldown starts even if the reward
        // request fails.
        prefs.edit().putLong("lastSpin", System.currentTimeMillis()).apply();
        String[] values = settings.getCoinsOnLuckyWheel().split(",");
        int slot = new Random().nextInt(values.length);
        // Three full turns plus the slot's share of a circle: with 8 values and slot 3 the wheel
        // ends at 1080 + 135 = 1215 degrees.
        float end = 1080 + 360f * slot / values.length;
        RotateAnimation rotation = new RotateAnimation(angle, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(2000);
        rotation.setFillAfter(true);
        findViewById(R.id.ivWheel).startAnimation(rotation);
        // 1215 becomes 135, the starting angle for the next spin.
        angle = end % 360;
        // A list entry that is not an integer throws here, after the cooldown is already saved.
        int coins = Integer.parseInt(values[slot].trim());
        resultText.setText(getString(R.string.wheel_result, coins));
        new GameReward(this, "REWARD_LUCKY_WHEEL", coins).execute();
    }
}

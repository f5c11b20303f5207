/*
 * Shows sums of two numbers from 1 to 9, either right or off by 1 or 2, and restarts a
 * three-second timer for each. A right answer adds a point and shows the next sum. A wrong answer
 * or the timer running out calls end, which sets over and sends a GameReward once the score
 * reaches the min setting, capped at the max.
 */
package daltabex.com.earnmoney_in2.minigame.freakingmath;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.Random;

import daltabex.com.getmoneyapp22.R;
import unnamed.AppSettings;
import unnamed.GameReward;

/**
 * Freaking math: is the sum shown right or wrong? Each right answer before the timer runs out
 * scores; a wrong answer or the timer ends the round. A round of at least the min score earns that
 * many coins, up to the max score.
 */
public class FreakingMathActivity extends AppCompatActivity {
    /**
     * Time per question in ms; the timer's interval equals it, so onTick has nothing to do.
     */
    private static final long TIME = 3000;
    private final Random random = new Random();
    private TextView sumText, scoreText;
    private CountDownTimer timer;
    /** Whether the sum on screen is right. */
    private boolean shownTrue;
    int score;
    boolean over;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freaking_math);
        sumText = (TextView) findViewById(R.id.tvSum);
        scoreText = (TextView) findViewById(R.id.tvScore);
        findViewById(R.id.btTrue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(true);
            }
        });
        findViewById(R.id.btFalse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(false);
            }
        });
        timer = new CountDownTimer(TIME, TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                end();
            }
        };
        next();
    }

    private void next() {
        int a = 1 + random.nextInt(9), b = 1 + random.nextInt(9);
        shownTrue = random.nextBoolean();
        // A false sum shifts a + b by 1 or 2 either way, so 3 + 4 may show 5, 6, 8 or 9 but never
        // 7.
        int sum = shownTrue ? a + b : a + b + (random.nextBoolean() ? 1 : -1) * (1 + random.nextInt(2));
        sumText.setText(a + " + " + b + " = " + sum);
        scoreText.setText(getString(R.string.score, score));
        // Cancel then start gives each new question the full three seconds.
        timer.cancel();
        timer.start();
    }

    private void answer(boolean saysTrue) {
        // Once over is set, taps do nothing, so the score cannot grow or be rewarded a second
        // time.
        if (over)
            return;
        if (saysTrue != shownTrue) {
            end();
            return;
        }
        score++;
        next();
    }

    private void end() {
        over = true;
        timer.cancel();
        scoreText.setText(getString(R.string.game_over_score, score));
        AppSettings settings = new AppSettings(this);
        // With a min of 5 and a max of 20, a score of 25 sends 20 and a score of 4 sends nothing.
        if (score >= settings.getGameFreakingMathMinScore())
            new GameReward(this, "REWARD_FREAKING_MATH", Math.min(score, settings.getGameFreakingMathMaxScore())).execute();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so onFinish does not call end after the screen is gone.
        timer.cancel();
        super.onDestroy();
    }
}

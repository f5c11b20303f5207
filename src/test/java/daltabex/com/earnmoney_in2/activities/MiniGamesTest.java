package daltabex.com.earnmoney_in2.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import daltabex.com.earnmoney_in2.clickegg.ClickEggActivity;
import daltabex.com.earnmoney_in2.clickegg.count.Flipmeter;
import daltabex.com.earnmoney_in2.luckywheel.LuckWheelActivity;
import daltabex.com.earnmoney_in2.minigame.freakingmath.FreakingMathActivity;
import daltabex.com.earnmoney_in2.minigame.mines.MinesweeperGame;
import daltabex.com.earnmoney_in2.minigame.twozero.TwoZeroActivity;
import daltabex.com.getmoneyapp22.R;
import support.AppTest;
import unnamed.Point2;

@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest extends AppTest {
    static String credit() throws InterruptedException {
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test public void tenEggClicksCreditTheSettingsCoinsAndTheCounterShowsTheClicksLeft() throws Exception {
        signedIn("Ann", "ann@example.com");
        ClickEggActivity egg = Robolectric.setupActivity(ClickEggActivity.class);
        View image = egg.findViewById(R.id.img_character_click);
        for (int i = 0; i < 10; i++) {
            long now = SystemClock.uptimeMillis();
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        assertEquals("You received 5 coins.", credit());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Flipmeter meter = (Flipmeter) egg.findViewById(R.id.flip_meter);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < meter.getChildCount(); i++)
            shown.append(meter.getChildAt(i).findViewById(R.id.FlipMeterSpinner_image_front_upper).getTag());
        assertEquals("0999990", shown.toString());
    }

    @Test public void theMiniGameListShowsTheEnabledGamesAndOpensThem() throws Exception {
        signedIn("Ann", "ann@example.com");
        ListMiniGameActivity games = Robolectric.setupActivity(ListMiniGameActivity.class);
        ListView list = (ListView) games.findViewById(R.id.rvMiniGame);
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        assertEquals(TwoZeroActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void aWheelSpinCreditsTheSlotItRestsOnAndASecondSpinWaits() throws Exception {
        signedIn("Ann", "ann@example.com");
        LuckWheelActivity wheel = Robolectric.setupActivity(LuckWheelActivity.class);
        wheel.findViewById(R.id.btSpin).performClick();
        int coins = Integer.parseInt(credit().replaceAll("\\D", ""));
        assertTrue(java.util.Arrays.asList("5", "10", "20", "50", "100", "200").contains(String.valueOf(coins)));
        assertEquals(String.valueOf(coins), account().getString("balance", null));
        restsOnTheCreditedSlot(wheel);
        wheel.findViewById(R.id.btSpin).performClick();
        assertEquals("Come back in 60 minutes.", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, backend.user(account().getString("googleId", null)).balance);
        for (int spin = 0; spin < 3; spin++) {
            wheel.getSharedPreferences("lucky_wheel", 0).edit().putLong("lastSpin", 0).commit();
            wheel.findViewById(R.id.btSpin).performClick();
            restsOnTheCreditedSlot(wheel);
        }
    }

    /** The wheel's last spin ends on the slot of the coins it shows, whatever spins came before. */
    static void restsOnTheCreditedSlot(LuckWheelActivity wheel) {
        Animation spin = wheel.findViewById(R.id.ivWheel).getAnimation();
        spin.initialize(100, 100, 100, 100);
        Transformation rest = new Transformation();
        spin.getTransformation(0, rest);
        spin.getTransformation(10000, rest);
        float[] m = new float[9];
        rest.getMatrix().getValues(m);
        int coins = Integer.parseInt(((TextView) wheel.findViewById(R.id.tvWheelResult)).getText().toString().replaceAll("\\D", ""));
        int slot = java.util.Arrays.asList(5, 10, 20, 50, 100, 200).indexOf(coins);
        double off = ((Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])) - 60 * slot) % 360 + 360) % 360;
        assertTrue("off by " + off, off < 0.5 || off > 359.5);
    }

    @Test public void a2048MoveMergesEqualTiles() {
        TwoZeroActivity game = Robolectric.setupActivity(TwoZeroActivity.class);
        for (int[] column : game.cells)
            java.util.Arrays.fill(column, 0);
        game.cells[2][1] = 2;
        game.cells[3][1] = 2;
        game.cells[0][3] = 4;
        assertTrue(game.move(new Point2(-1, 0)));
        assertEquals(4, game.cells[0][1]);
        assertEquals(4, game.cells[0][3]);
        int tiles = 0; // the two 4s and the one new tile, wherever it fell
        for (int[] column : game.cells)
            for (int value : column)
                tiles += value == 0 ? 0 : 1;
        assertEquals(3, tiles);
    }

    @Test public void aMinesweeperWinShowsTheBestTimeAndAMineEndsTheGame() {
        MinesweeperGame game = Robolectric.setupActivity(MinesweeperGame.class);
        GridView grid = (GridView) game.findViewById(R.id.gvMines);
        for (int i = 0; i < game.mines.length; i++)
            if (!game.mines[i])
                grid.performItemClick(null, i, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(game.getFragmentManager().findFragmentByTag("bestTime"));

        MinesweeperGame lost = Robolectric.setupActivity(MinesweeperGame.class);
        GridView board = (GridView) lost.findViewById(R.id.gvMines);
        int mine = 0;
        while (!lost.mines[mine])
            mine++;
        board.performItemClick(null, mine, 0);
        assertEquals(lost.getString(R.string.mines_lost), ((TextView) lost.findViewById(R.id.tvMinesStatus)).getText().toString());
        board.performItemClick(null, mine == 0 ? 1 : 0, 0);
        assertNull(lost.getFragmentManager().findFragmentByTag("bestTime"));
    }

    @Test public void aWrongFreakingMathAnswerEndsTheRound() {
        FreakingMathActivity game = Robolectric.setupActivity(FreakingMathActivity.class);
        game.findViewById(game.shownTrue ? R.id.btTrue : R.id.btFalse).performClick();
        game.findViewById(game.shownTrue ? R.id.btFalse : R.id.btTrue).performClick();
        assertEquals("Game over. Score: 1", ((TextView) game.findViewById(R.id.tvScore)).getText().toString());
    }
}

/*
 * Robolectric tests of the mini games: the egg clicker's reward and counter, the game list, the
 * lucky wheel's credit and resting angle, 2048 merges, a Minesweeper win and loss, and a
 * freaking-math round. The helpers read what each screen shows. credit waits for the first alert
 * that is not a progress dialog, boardSum adds the 2048 tiles, shown decodes the Minesweeper grid
 * from drawable ids, and play solves a Minesweeper board as a user would.
 */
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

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

@RunWith(RobolectricTestRunner.class)
public class MiniGamesTest extends AppTest {
    static String credit() throws InterruptedException {
        // ProgressDialog is itself an AlertDialog, so it is excluded to wait for the result dialog
        // rather than the loading one.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Opens the egg and clicks it ten times, the settings' step. */
    static ClickEggActivity tenEggClicks() {
        ClickEggActivity egg = Robolectric.setupActivity(ClickEggActivity.class);
        View image = egg.findViewById(R.id.img_character_click);
        for (int i = 0; i < 10; i++) {
            // Each click is a fresh ACTION_DOWN at the current uptime. The main looper then
            // advances 600 ms, so delayed work from one click runs before the next.
            long now = SystemClock.uptimeMillis();
            image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        return egg;
    }

    @Test public void tenEggClicksCreditTheSettingsCoinsAndTheCounterShowsTheClicksLeft() throws Exception {
        signedIn("Ann", "ann@example.com");
        ClickEggActivity egg = tenEggClicks();
        assertEquals("You received 5 coins.", credit());
        // Ten seconds of idle time let the flip meter settle on its final digits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Flipmeter meter = (Flipmeter) egg.findViewById(R.id.flip_meter);
        StringBuilder shown = new StringBuilder();
        // Each digit spinner's front upper image carries its digit as a tag. Joined from left to
        // right, the seven digits read 0999990 after ten clicks.
        for (int i = 0; i < meter.getChildCount(); i++)
            shown.append(meter.getChildAt(i).findViewById(R.id.FlipMeterSpinner_image_front_upper).getTag());
        assertEquals("0999990", shown.toString());
    }

    @Test public void anEggRewardThatFailsGivesTheClickBackAndSaysSo() throws Exception {
        signedIn("Ann", "ann@example.com");
        backend.stop();
        ClickEggActivity egg = tenEggClicks();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(egg.getString(R.string.content_dialog_internet), ShadowToast.getTextOfLatestToast());
        // The reward fails with the backend stopped, and the saved counter is 999991, one click
        // above the 999990 that ten clicks leave.
        assertEquals(999991, egg.getSharedPreferences("click_egg", 0).getInt("valueClick", 0));
    }

    @Test public void theMiniGameListShowsTheEnabledGamesAndOpensThem() throws Exception {
        signedIn("Ann", "ann@example.com");
        ListMiniGameActivity games = Robolectric.setupActivity(ListMiniGameActivity.class);
        ListView list = (ListView) games.findViewById(R.id.rvMiniGame);
        // Three games are enabled, and position 1 opens 2048.
        assertEquals(3, list.getAdapter().getCount());
        list.performItemClick(null, 1, 0);
        assertEquals(TwoZeroActivity.class.getName(), shadowOf(games).getNextStartedActivity().getComponent().getClassName());
    }

    @Test public void aWheelSpinCreditsTheSlotItRestsOnAndASecondSpinWaits() throws Exception {
        signedIn("Ann", "ann@example.com");
        LuckWheelActivity wheel = Robolectric.setupActivity(LuckWheelActivity.class);
        wheel.findViewById(R.id.btSpin).performClick();
        // Every non-digit is stripped from the dialog message to get the coin amount.
        int coins = Integer.parseInt(credit().replaceAll("\\D", ""));
        assertTrue(java.util.Arrays.asList("5", "10", "20", "50", "100", "200").contains(String.valueOf(coins)));
        assertEquals(String.valueOf(coins), account().getString("balance", null));
        restsOnTheCreditedSlot(wheel);
        wheel.findViewById(R.id.btSpin).performClick();
        // A second spin within the hour is refused with a toast, and the backend balance stays at
        // the first win.
        assertEquals("Come back in 60 minutes.", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, backend.user(account().getString("googleId", null)).balance);
        for (int spin = 0; spin < 3; spin++) {
            // Resetting lastSpin to 0 lifts the wait, so three more spins check that each one ends
            // on its credited slot, whatever angle the previous spin left behind.
            wheel.getSharedPreferences("lucky_wheel", 0).edit().putLong("lastSpin", 0).commit();
            wheel.findViewById(R.id.btSpin).performClick();
            restsOnTheCreditedSlot(wheel);
        }
    }

    /** The wheel's last spin ends on the slot of the coins it shows, whatever spins came before. */
    static void restsOnTheCreditedSlot(LuckWheelActivity wheel) {
        Animation spin = wheel.findViewById(R.id.ivWheel).getAnimation();
        // Only the angle is read later, so any size works for the view and its parent.
        spin.initialize(100, 100, 100, 100);
        Transformation rest = new Transformation();
        spin.getTransformation(0, rest);
        // The call at time 0 fixes the start time. The one 10,000 ms later is read as the resting
        // transform, which requires the spin to end within 10 s.
        spin.getTransformation(10000, rest);
        float[] m = new float[9];
        rest.getMatrix().getValues(m);
        int coins = Integer.parseInt(((TextView) wheel.findViewById(R.id.tvWheelResult)).getText().toString().replaceAll("\\D", ""));
        // Slots lie 60° apart in this order: 5 at 0°, 10 at 60°, up to 200 at 300°.
        int slot = java.util.Arrays.asList(5, 10, 20, 50, 100, 200).indexOf(coins);
        // atan2(MSKEW_Y, MSCALE_X) is the rotation in (-180°, 180°]. Subtracting the slot angle
        // and wrapping into [0°, 360°) gives the error. For example, -60° with 200 coins: (-60 -
        // 300) % 360 = 0, then (0 + 360) % 360 = 0, so it passes.
        double off = ((Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])) - 60 * slot) % 360 + 360) % 360;
        // Allows 0.5° on either side of zero.
        assertTrue("off by " + off, off < 0.5 || off > 359.5);
    }

    static int boardSum(TwoZeroActivity game) {
        int sum = 0;
        LinearLayout board = (LinearLayout) game.findViewById(R.id.board);
        for (int y = 0; y < 4; y++)
            for (int x = 0; x < 4; x++) {
                // Child y of the board is a row of four tile TextViews, and an empty tile counts
                // as 0.
                String tile = ((TextView) ((LinearLayout) board.getChildAt(y)).getChildAt(x)).getText().toString();
                sum += tile.isEmpty() ? 0 : Integer.parseInt(tile);
            }
        return sum;
    }

    @Test public void a2048MoveMergesEqualTiles() {
        TwoZeroActivity game = Robolectric.setupActivity(TwoZeroActivity.class);
        TextView score = (TextView) game.findViewById(R.id.tvScore);
        int[] arrows = {R.id.btLeft, R.id.btUp};
        // Alternates left and up until the score leaves 0, with a cap of 200 moves.
        for (int move = 0; score.getText().toString().equals("Score: 0") && move < 200; move++) {
            int before = boardSum(game);
            game.findViewById(arrows[move % 2]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            int added = boardSum(game) - before; // merges keep the sum; a move adds one new 2 or 4
            // A move that changes nothing adds no tile, which is accepted only while no merge has
            // scored yet.
            assertTrue("added " + added, added == 2 || added == 4 || added == 0 && score.getText().toString().equals("Score: 0"));
        }
        assertTrue(score.getText().toString(), score.getText().toString().matches("Score: [1-9]\\d*"));
    }

    /**
     * The index in this list is the count of neighbouring mines that the drawable shows.
     */
    static final List<Integer> NUMBERS = Arrays.asList(R.drawable.mine_0, R.drawable.mine_1, R.drawable.mine_2, R.drawable.mine_3,
            R.drawable.mine_4, R.drawable.mine_5, R.drawable.mine_6, R.drawable.mine_7, R.drawable.mine_8);

    /** What the grid shows of each cell: -1 covered, 9 a mine, else the number of mines next to it. */
    static int[] shown(GridView grid) {
        int[] cells = new int[grid.getAdapter().getCount()];
        for (int i = 0; i < cells.length; i++) {
            // Each cell's drawable resource id is read from a view the adapter builds afresh, not
            // from the grid's children.
            int id = shadowOf(((ImageView) grid.getAdapter().getView(i, null, grid)).getDrawable()).getCreatedFromResId();
            cells[i] = id == R.drawable.mine_covered ? -1 : id == R.drawable.mine ? 9 : NUMBERS.indexOf(id);
        }
        return cells;
    }

    static String status(MinesweeperGame game) {
        return ((TextView) game.findViewById(R.id.tvMinesStatus)).getText().toString();
    }

    /** Plays as a user does: opens what the numbers show to be safe, marks what they show to be mines, else guesses. */
    static void play(MinesweeperGame game) {
        GridView grid = (GridView) game.findViewById(R.id.gvMines);
        Set<Integer> mines = new HashSet<>();
        Random guess = new Random();
        // The status still shows the help text only while the game is neither won nor lost.
        while (status(game).equals(game.getString(R.string.mines_help))) {
            int[] cells = shown(grid);
            // tap is the next cell to open; known holds the mine count, so that a pass which marks
            // new mines repeats without guessing.
            int tap = -1, known = mines.size();
            for (int c = 0; c < 64 && tap < 0; c++) {
                if (cells[c] < 0)
                    continue;
                List<Integer> covered = new ArrayList<>();
                for (int d = 0; d < 9; d++) {
                    // d runs over the 3×3 block around c, with x and y offsets d%3-1 and d/3-1. c
                    // itself is included but never counts as covered, since cells[c] >= 0.
                    int x = c % 8 + d % 3 - 1, y = c / 8 + d / 3 - 1;
                    if (x >= 0 && x < 8 && y >= 0 && y < 8 && cells[y * 8 + x] < 0)
                        covered.add(y * 8 + x);
                }
                // When a number equals its covered neighbours, all of them are mines, for example
                // a 2 with exactly two covered neighbours.
                if (covered.size() == cells[c])
                    mines.addAll(covered);
                int marked = covered.size();
                covered.removeAll(mines);
                // When the known mines around c already make up its number, every other covered
                // neighbour is safe. For example, a 1 with covered cells a and b, where a is a
                // known mine, makes b the tap.
                if (marked - covered.size() == cells[c] && !covered.isEmpty())
                    tap = covered.get(0);
            }
            List<Integer> left = new ArrayList<>();
            for (int c = 0; c < 64; c++)
                if (cells[c] < 0 && !mines.contains(c))
                    left.add(c);
            // Only known mines are left covered, so there is nothing safe to open.
            if (left.isEmpty())
                return;
            // A guess is made only when this pass found no safe cell and learned no new mine;
            // otherwise the next pass re-reads the grid.
            if (tap < 0 && mines.size() == known)
                tap = left.get(guess.nextInt(left.size()));
            if (tap >= 0)
                grid.performItemClick(null, tap, 0);
        }
    }

    @Test public void aMinesweeperWinShowsTheBestTimeAndAMineEndsTheGame() {
        MinesweeperGame game = Robolectric.setupActivity(MinesweeperGame.class);
        // Random guesses can lose, so up to 20 fresh games are played until one is won.
        for (int games = 0; games < 20 && !status(game).equals(game.getString(R.string.mines_won)); games++)
            play(game = Robolectric.setupActivity(MinesweeperGame.class));
        assertEquals(game.getString(R.string.mines_won), status(game));
        // A won 8×8 board leaves exactly its 8 mines covered.
        assertEquals(8, Arrays.stream(shown((GridView) game.findViewById(R.id.gvMines))).filter(c -> c < 0).count());
        // Idling lets the best-time dialog fragment be added before the test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(game.getFragmentManager().findFragmentByTag("bestTime"));

        MinesweeperGame lost = game;
        GridView board = null;
        for (int games = 0; games < 20 && !status(lost).equals(lost.getString(R.string.mines_lost)); games++) {
            board = (GridView) (lost = Robolectric.setupActivity(MinesweeperGame.class)).findViewById(R.id.gvMines);
            // Opening cells in order from 0 stops at the first mine, because the status then
            // changes.
            for (int cell = 0; status(lost).equals(lost.getString(R.string.mines_help)); cell++) // in order, until a mine
                board.performItemClick(null, cell, 0);
        }
        int[] cells = shown(board);
        // A loss reveals all 8 mines.
        assertEquals(8, Arrays.stream(cells).filter(c -> c == 9).count());
        for (int cell = 0; cell < 64; cell++)
            board.performItemClick(null, cell, 0);
        // Taps on every cell after the loss leave the board unchanged.
        assertArrayEquals(cells, shown(board));
        assertNull(lost.getFragmentManager().findFragmentByTag("bestTime"));
    }

    @Test public void aWrongFreakingMathAnswerEndsTheRound() {
        FreakingMathActivity game = Robolectric.setupActivity(FreakingMathActivity.class);
        for (boolean right : new boolean[]{true, false}) {
            // The sum text is split on runs of non-digits into three numbers; text such as "3 + 4
            // = 8" gives 3, 4 and 8, a false sum.
            int[] n = Arrays.stream(((TextView) game.findViewById(R.id.tvSum)).getText().toString().split("\\D+")).mapToInt(Integer::parseInt).toArray();
            // Answers correctly on the first pass and wrongly on the second, so the round ends
            // with a score of 1.
            game.findViewById((n[0] + n[1] == n[2]) == right ? R.id.btTrue : R.id.btFalse).performClick();
        }
        assertEquals("Game over. Score: 1", ((TextView) game.findViewById(R.id.tvScore)).getText().toString());
    }
}

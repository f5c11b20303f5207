/*
 * Plays on an 8 by 8 board with 8 mines placed at random, drawn through an ImageAdapter over a
 * list of drawable ids, one per cell in row-major order. A tap on a mine reveals all mines and
 * ends the game. Otherwise a breadth-first flood opens the cell and, from each cell with no
 * adjacent mine, all its neighbours. When the opened count reaches the number of safe cells the
 * game is won, the time taken goes to a dialog, and a stored win counter decides whether a
 * GameReward is sent.
 */
package daltabex.com.earnmoney_in2.minigame.mines;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import daltabex.com.getmoneyapp22.R;
import unnamed.AppSettings;
import unnamed.BestTimeDialogFragment;
import unnamed.GameReward;
import unnamed.ImageAdapter;
import unnamed.Point2;

/**
 * Minesweeper: a tap opens a cell, an empty one opens its neighbours too, a mine ends the game.
 * Opening every safe cell wins and shows the time taken; every GAME_POINT_MINES_SWEPPER wins
 * earn its coins.
 */
public class MinesweeperGame extends AppCompatActivity {
    /**
     * Cells are indexed y * SIZE + x, so index 10 is column 2 of row 1.
     */
    static final int SIZE = 8, MINES = 8;
    /**
     * Indexed by the number of adjacent mines, 0 to 8.
     */
    private static final int[] NUMBERS = {R.drawable.mine_0, R.drawable.mine_1, R.drawable.mine_2, R.drawable.mine_3,
            R.drawable.mine_4, R.drawable.mine_5, R.drawable.mine_6, R.drawable.mine_7, R.drawable.mine_8};
    private final boolean[] mines = new boolean[SIZE * SIZE];
    private final boolean[] opened = new boolean[SIZE * SIZE];
    /**
     * One drawable id per cell; the adapter shows this list, so changes need notifyDataSetChanged.
     */
    private final List<Integer> images = new ArrayList<>();
    private ImageAdapter adapter;
    private TextView statusText;
    /**
     * Counts opened safe cells; only the flood in open raises it, once per cell.
     */
    private int openedCount;
    private long startTime;
    private boolean over;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mines);
        statusText = (TextView) findViewById(R.id.tvMinesStatus);
        Random random = new Random();
        // Keeps drawing until 8 distinct cells hold a mine; a cell drawn twice is skipped without
        // counting.
        for (int placed = 0; placed < MINES; ) {
            int cell = random.nextInt(mines.length);
            if (!mines[cell]) {
                mines[cell] = true;
                placed++;
            }
        }
        for (int i = 0; i < mines.length; i++)
            images.add(R.drawable.mine_covered);
        GridView grid = (GridView) findViewById(R.id.gvMines);
        adapter = new ImageAdapter(this, images, (int) (40 * getResources().getDisplayMetrics().density));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(position);
            }
        });
        // elapsedRealtime is not affected by wall-clock changes, so the measured time follows real
        // elapsed time.
        startTime = SystemClock.elapsedRealtime();
    }

    void open(int position) {
        // Taps after the game ends, or on an opened cell, do nothing.
        if (over || opened[position])
            return;
        if (mines[position]) {
            over = true;
            for (int i = 0; i < mines.length; i++)
                if (mines[i])
                    images.set(i, R.drawable.mine);
            statusText.setText(R.string.mines_lost);
        } else {
            // The start cell is safe here, since the mine case was handled above.
            ArrayDeque<Point2> queue = new ArrayDeque<>();
            queue.add(new Point2(position % SIZE, position / SIZE));
            while (!queue.isEmpty()) {
                Point2 point = queue.poll();
                int cell = point.y * SIZE + point.x;
                // A cell can be queued by several empty neighbours, so later visits are skipped.
                if (opened[cell])
                    continue;
                opened[cell] = true;
                openedCount++;
                int near = 0;
                List<Point2> neighbours = new ArrayList<>();
                for (int dx = -1; dx <= 1; dx++)
                    for (int dy = -1; dy <= 1; dy++) {
                        int x = point.x + dx, y = point.y + dy;
                        // Skips the cell itself and anything off the board: corners get 3
                        // neighbours, edges 5, inner cells 8.
                        if ((dx != 0 || dy != 0) && x >= 0 && x < SIZE && y >= 0 && y < SIZE) {
                            near += mines[y * SIZE + x] ? 1 : 0;
                            neighbours.add(new Point2(x, y));
                        }
                    }
                images.set(cell, NUMBERS[near]);
                // Only cells with no adjacent mine spread the flood; all their neighbours are
                // safe, so the flood never opens a mine.
                if (near == 0)
                    queue.addAll(neighbours);
            }
            // 64 - 8 = 56 safe cells opened means a win.
            if (openedCount == mines.length - MINES)
                win();
        }
        adapter.notifyDataSetChanged();
    }

    private void win() {
        over = true;
        statusText.setText(R.string.mines_won);
        Bundle args = new Bundle();
        // Whole seconds, rounded down.
        args.putLong("timeTaken", (SystemClock.elapsedRealtime() - startTime) / 1000);
        BestTimeDialogFragment dialog = new BestTimeDialogFragment();
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "bestTime");
        String[] points = new AppSettings(this).getGamePointMinesweeper().split(",");
        SharedPreferences prefs = getSharedPreferences("minesweeper", MODE_PRIVATE);
        int wins = prefs.getInt("wins", 0) + 1;
        prefs.edit().putInt("wins", wins).apply();
        // points holds two comma-separated numbers, the wins needed per reward and the reward.
        // With "3,50" the 3rd, 6th and 9th wins each send 50; the counter persists between games.
        if (wins % Integer.parseInt(points[0].trim()) == 0)
            new GameReward(this, "REWARD_GAME_MINESWEEPER", Integer.parseInt(points[1].trim())).execute();
    }
}

/*
 * Plays 2048 on a 4 by 4 grid whose values live in cells[x][y], with TextView tiles taken row by
 * row from the board layout. Each button calls move with a unit direction. A move that changes
 * anything adds a tile, checks for the target tile and for a dead board, then starts a Handler
 * loop that steps the TimedCellGrid every 16 ms and redraws while it reports changes. draw reads
 * each cell's events to fade merged and new tiles in.
 */
package daltabex.com.earnmoney_in2.minigame.twozero;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import daltabex.com.getmoneyapp22.R;
import unnamed.AppSettings;
import unnamed.Cell;
import unnamed.GameReward;
import unnamed.Point2;
import unnamed.TimedCell;
import unnamed.TimedCellGrid;

/**
 * 2048: the arrows slide every tile as far as it goes, equal tiles merge once per move, and a new
 * tile appears. Reaching the GAME_POINT_2048 tile earns its coins once per game. Merged and new
 * tiles fade in through the TimedCellGrid.
 */
public class TwoZeroActivity extends AppCompatActivity {
    /**
     * MOVE, MERGE and SPAWN are the event types given to the TimedCellGrid; draw fades only MERGE
     * and SPAWN.
     */
    static final int SIZE = 4, MOVE = 0, MERGE = 1, SPAWN = 2;
    /**
     * FRAME is the step in ms between redraws, and FADE the length in ms given to each event.
     */
    private static final long FRAME = 16, FADE = 120;
    /** The tile values by column and row; 0 is an empty cell. */
    private final int[][] cells = new int[SIZE][SIZE];
    /**
     * Holds per-cell timed events: move and spawn add them, animate steps them, and draw reads
     * them.
     */
    final TimedCellGrid animations = new TimedCellGrid(SIZE, SIZE);
    private final TextView[][] tiles = new TextView[SIZE][SIZE];
    private final Random random = new Random();
    private final Handler handler = new Handler();
    private TextView scoreText;
    /**
     * target and coins come from GAME_POINT_2048 as "target,coins"; with "512,100" the first tile
     * of at least 512 sends 100.
     */
    private int score, target, coins;
    /**
     * rewarded limits the reward to once per game, and over blocks further moves.
     */
    private boolean rewarded, over;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_zero);
        String[] points = new AppSettings(this).getGamePoint2048().split(",");
        target = Integer.parseInt(points[0].trim());
        coins = Integer.parseInt(points[1].trim());
        scoreText = (TextView) findViewById(R.id.tvScore);
        LinearLayout board = (LinearLayout) findViewById(R.id.board);
        for (int y = 0; y < SIZE; y++) {
            // The layout must hold four rows of four children each; child x of row y becomes
            // tiles[x][y].
            LinearLayout row = (LinearLayout) board.getChildAt(y);
            for (int x = 0; x < SIZE; x++)
                tiles[x][y] = (TextView) row.getChildAt(x);
        }
        // Up moves toward row 0, so y decreases; right moves toward column 3.
        int[][] directions = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}};
        int[] buttons = {R.id.btUp, R.id.btDown, R.id.btLeft, R.id.btRight};
        for (int i = 0; i < buttons.length; i++) {
            final Point2 direction = new Point2(directions[i][0], directions[i][1]);
            findViewById(buttons[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    move(direction);
                }
            });
        }
        // Two starting tiles, each 2, or 4 one time in ten.
        spawn();
        spawn();
        draw();
    }

    /** Slides all tiles one way; a new tile appears when anything moved. */
    private void move(Point2 direction) {
        if (over)
            return;
        boolean moved = false;
        // Marks cells made by a merge in this move, so a row 2, 2, 4 slid left gives 4, 4 and not
        // 8.
        boolean[][] merged = new boolean[SIZE][SIZE];
        for (int i = 0; i < SIZE; i++)
            for (int j = 0; j < SIZE; j++) {
                // Tiles nearest the wall they move to go first.
                int x = direction.x > 0 ? SIZE - 1 - i : i, y = direction.y > 0 ? SIZE - 1 - j : j;
                if (cells[x][y] == 0)
                    continue;
                Point2 to = new Point2(x, y);
                // Slides on until the next cell is off the board or holds a tile.
                while (inside(to.x + direction.x, to.y + direction.y) && cells[to.x + direction.x][to.y + direction.y] == 0) {
                    to.x += direction.x;
                    to.y += direction.y;
                }
                int nx = to.x + direction.x, ny = to.y + direction.y;
                int value = cells[x][y];
                // The source is cleared first, so a tile that does not move is written back below.
                cells[x][y] = 0;
                // Merges into the blocking tile only when it holds the same value and was not
                // itself made by a merge this move.
                if (inside(nx, ny) && cells[nx][ny] == value && !merged[nx][ny]) {
                    cells[nx][ny] = value * 2;
                    merged[nx][ny] = true;
                    score += value * 2;
                    animations.addEvent(nx, ny, MERGE, FADE, 0, new int[]{x, y});
                    moved = true;
                } else {
                    cells[to.x][to.y] = value;
                    // A tile that stayed put counts as no change and adds no event.
                    if (to.x != x || to.y != y) {
                        animations.addEvent(to.x, to.y, MOVE, FADE, 0, new int[]{x, y});
                        moved = true;
                    }
                }
            }
        // A move that changes nothing adds no tile, so pressing a blocked direction cannot fill
        // the board.
        if (moved) {
            spawn();
            checkEnd();
            animate();
        }
    }

    private void checkEnd() {
        boolean canMove = false;
        for (int x = 0; x < SIZE; x++)
            for (int y = 0; y < SIZE; y++) {
                // Runs after spawn, so a new tile at or above the target also triggers the
                // one-time reward.
                if (cells[x][y] >= target && !rewarded) {
                    rewarded = true;
                    new GameReward(this, "REWARD_GAME_2048", coins).execute();
                }
                // Checking only the right and lower neighbours covers every adjacent pair once.
                canMove |= cells[x][y] == 0 || (x + 1 < SIZE && cells[x + 1][y] == cells[x][y])
                        || (y + 1 < SIZE && cells[x][y + 1] == cells[x][y]);
            }
        // over is set only when no cell is empty and no adjacent pair is equal.
        over = !canMove;
    }

    private void spawn() {
        List<Cell> empty = new ArrayList<>();
        for (int x = 0; x < SIZE; x++)
            for (int y = 0; y < SIZE; y++)
                if (cells[x][y] == 0)
                    empty.add(new Cell(y, x));
        // On a full board no tile appears.
        if (empty.isEmpty())
            return;
        Cell cell = empty.get(random.nextInt(empty.size()));
        // A new tile is 4 with a chance of 1 in 10, otherwise 2.
        cells[cell.getCol()][cell.getRow()] = random.nextInt(10) == 0 ? 4 : 2;
        animations.addEvent(cell.getCol(), cell.getRow(), SPAWN, FADE, FADE / 2, null);
    }

    /** Steps the fades frame by frame until the last one has ended. */
    private void animate() {
        // Drops any loop still pending, so only one loop steps the grid at a time.
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                animations.update(FRAME);
                // Redraws and reschedules only while consumeDirty returns true; otherwise the loop
                // stops.
                if (animations.consumeDirty()) {
                    draw();
                    handler.postDelayed(this, FRAME);
                }
            }
        });
    }

    private void draw() {
        for (int x = 0; x < SIZE; x++)
            for (int y = 0; y < SIZE; y++) {
                // Alpha is the smallest progress among the cell's MERGE and SPAWN events, capped
                // at 1; with none the tile is fully opaque.
                float alpha = 1;
                for (TimedCell cell : animations.getCell(x, y))
                    if (cell.getType() != MOVE)
                        alpha = Math.min(alpha, (float) Math.min(1, cell.getProgress()));
                // Empty cells show no text.
                tiles[x][y].setText(cells[x][y] == 0 ? "" : String.valueOf(cells[x][y]));
                tiles[x][y].setAlpha(alpha);
            }
        // The score line switches to the game-over text once over is set.
        scoreText.setText(getString(over ? R.string.game_over_score : R.string.score, score));
    }

    private static boolean inside(int x, int y) {
        return x >= 0 && x < SIZE && y >= 0 && y < SIZE;
    }
}

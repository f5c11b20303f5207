/*
 * Grid cell with a timed event that waits for delay and then runs for duration; advance adds time
 * to elapsed.
 */
package unnamed;

public class TimedCell extends Cell {
    private final int type;
    private final long duration;
    private final long delay;
    public final int[] values;
    private long elapsed;

    public int getType() {
        return type;
    }

    public TimedCell(int row, int col, int type, long duration, long delay, int[] vals) {
        super(row, col);
        this.type = type;
        this.duration = duration;
        this.delay = delay;
        this.values = vals;
    }

    public void advance(long delta) {
        elapsed += delta;
    }

    public boolean isExpired() {
        // Expiry needs elapsed strictly past the end: with delay 100 and duration 200, the cell
        // expires once elapsed reaches 301.
        return duration + delay < elapsed;
    }
    public double getProgress() {
        // Progress stays at zero during the delay; elapsed 200 with delay 100 and duration 200
        // gives 0.5.
        return Math.max(0, 1.0*(elapsed - delay) / duration);
    }

    public boolean isDelayOver() {
        return elapsed >= delay;
    }
}

/*
 * Holds timed events for each grid square, plus a separate list for events tied to no square, and
 * ages them together. addEvent places an event, update advances every event by dt and drops the
 * ones that have expired, and consumeDirty tells the caller whether to redraw.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.ArrayList;

public class TimedCellGrid
{
	private final ArrayList<TimedCell>[][] grid;
	public final ArrayList<TimedCell> events = new ArrayList<>();

	private int count = 0;
	private boolean dirty = false;

	public TimedCellGrid(int sizeX, int sizeY) {
		//noinspection unchecked
		grid = (ArrayList<TimedCell>[][]) Array.newInstance(ArrayList.class, sizeX, sizeY);
		for(int x = 0; x < sizeX; ++x)
			for(int y = 0; y < sizeY; ++y) {
				grid[x][y] = new ArrayList<>();
			}
	}

	public void addEvent(int x, int y, int type, long duration, long delay, int[] vals) {
		TimedCell c = new TimedCell(x,y,type,duration,delay,vals);
		// The position (-1, -1) marks an event with no square; removeEvent uses the same rule.
		if (x == -1 && y == -1) {
			events.add(c);
		} else {
			grid[x][y].add(c);
		}
		++count;
	}

	public void update(long dt) {
		// Expired events are collected first and removed after the loops, because removing from an
		// ArrayList while iterating it throws.
		ArrayList<TimedCell> expired = new ArrayList<>();
		for(TimedCell c : events) {
			c.advance(dt);
			if (c.isExpired()) {
				expired.add(c);
				--count;
			}
		}
		for(ArrayList<TimedCell>[] row : grid)
			for(ArrayList<TimedCell> col : row)
				for(TimedCell c : col) {
					c.advance(dt);
					if(c.isExpired()) {
						expired.add(c);
						--count;
					}
				}
		for(TimedCell c : expired) {
			removeEvent(c);
		}
	}

	public boolean consumeDirty() {
		// Returns true while any event is alive and once more after the last one ends: count 1
		// gives true, then count 0 gives true and resets dirty, then the next call gives false.
		if(count != 0) {
			dirty = true;
			return true;
		} else if(dirty) {
			dirty = false;
			return true;
		}
		return false;
	}

	public ArrayList<TimedCell> getCell(int x, int y) {
		return grid[x][y];
	}

	public void clear() {
		for(ArrayList<TimedCell>[] row : grid)
			for(ArrayList<TimedCell> col: row)
				col.clear();
		events.clear();
		count = 0;
	}

	private void removeEvent(TimedCell c) {
		if (c.getRow() == -1 && c.getCol() == -1) {
			events.remove(c);
		} else {
			grid[c.getRow()][c.getCol()].remove(c);
		}
	}
}

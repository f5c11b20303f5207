/*
 * Checks when TimedCellGrid drops an event and when its consumeDirty flag is set, through update
 * calls.
 */
package unnamed;

import static org.junit.Assert.*;

import org.junit.Test;

public class TimedCellGridTest {
    @Test public void cellExpiresOnlyPastDelayPlusDuration() {
        TimedCellGrid grid = new TimedCellGrid(2, 2);
        grid.addEvent(1, 0, 0, 500, 100, null);
        // At 600 = 500 + 100 the event remains; the next update of 1 passes the bound and clears
        // the cell.
        grid.update(600);
        assertEquals(1, grid.getCell(1, 0).size());
        grid.update(1);
        assertTrue(grid.getCell(1, 0).isEmpty());
    }

    @Test public void gridlessEventsAndTheExtraDirtyAfterTheLast() {
        TimedCellGrid grid = new TimedCellGrid(2, 2);
        assertFalse(grid.consumeDirty());
        grid.addEvent(-1, -1, 0, 10, 0, null);
        assertEquals(1, grid.events.size());
        assertTrue(grid.consumeDirty());
        grid.update(11);
        assertTrue(grid.events.isEmpty());
        assertTrue(grid.consumeDirty());
        assertFalse(grid.consumeDirty());
    }
}

/*
 * Mutable grid position holding a row and a column; its setters are package-private.
 */
package unnamed;

public class Cell
{
	private int row, col;

	public Cell(int row, int col) {
		this.row = row;
		this.col = col;
	}

	public int getRow() {
		return row;
	}
	void setRow(int row){
		this.row = row;
	}

	public int getCol() {
		return col;
	}
	void setCol(int col) {
		this.col = col;
	}
}

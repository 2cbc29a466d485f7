/*
 * Holds the Tetris-style playfield as rows of Block cells, along with the falling piece, the
 * queued next piece type, and the score, line and level counters. Each change is broadcast to
 * java.util.Observable observers as a GameEvent. The grid has hiddenRows extra rows above the
 * visible area, and new pieces spawn there. Callers drive play through the synchronized move,
 * rotate, stepDown and hardDrop methods, and the pieces call back isBlocked and getCell to test
 * and take cells. When a piece can fall no further, clearLines removes full rows and scores them,
 * then the queued type becomes the current piece and a new random type is queued.
 */
package com.lanvorio.pieces;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;

public class GameBoard extends Observable {

	/**
	 * Row lists run top to bottom, row 0 first, and rows 0 to hiddenRows-1 lie above the visible
	 * area. Each Block is built with its own row and column and stays in its slot; only its
	 * contents change.
	 */
	private List<ArrayList<Block>> grid;
	private Piece currentPiece;
	private PieceType nextPiece;
	/**
	 * createPiece places every shape within rows 0 to 3, so pieces first appear in these hidden
	 * rows.
	 */
	private final int hiddenRows = 4;
	private int rows = 25;
	private int columns = 13;
	private int level = 0;
	private int lines = 0;
	private int score = 0;
	private boolean ghostEnabled = true;
	/**
	 * Level the game began at; setLines counts level-ups from here, not from zero.
	 */
	private int startLevel;
	private boolean autoLevelUp;

	public GameBoard() {
		this.reset();
	}

	/**
	 * The fields are set before reset because reset reads ghostEnabled when it enables the first
	 * piece.
	 */
	public GameBoard(int level, boolean ghostEnabled, boolean autoLevelUp) {
		this.level = level;
		this.startLevel = level;
		this.lines = 0;
		this.score = 0;
		this.ghostEnabled = ghostEnabled;
		this.autoLevelUp = autoLevelUp;

		this.reset();
	}

	/**
	 * Builds the shape from grid cells near the top, centred on columns/2. With 13 columns that is
	 * column 6, so the square takes columns 5 and 6 of rows 2 and 3. A type with no branch here
	 * gives null. Piece_S yields a ZPiece and Piece_Z yields a ZPiece2.
	 */
	private Piece createPiece(PieceType pieceType) {
		Piece piece = null;
		Block square1 = null;
		Block square2 = null;
		Block square3 = null;
		Block square4 = null;

		if( pieceType == PieceType.PieceSquare) {
			square1 = getCell(2, (this.columns/2) - 1);
			square2 = getCell(2, (this.columns/2));
			square3 = getCell(3, (this.columns/2) - 1);
			square4 = getCell(3, (this.columns/2));

			piece = new MovablePiece(square1,
					square2, square3, square4, this);
		} else if( pieceType == PieceType.Piece_I) { 
			square1 = getCell(0, (this.columns/2));
			square2 = getCell(1, (this.columns/2));
			square3 = getCell(2, (this.columns/2));
			square4 = getCell(3, (this.columns/2));

			piece = new IPiece(square1,
					square2, square3, square4, this);
		} else if( pieceType == PieceType.Piece_J) {
			square1 = getCell(1, (this.columns/2));
			square2 = getCell(2, (this.columns/2));
			square3 = getCell(3, (this.columns/2));
			square4 = getCell(3, (this.columns/2) - 1);

			piece = new JPiece(square1,
					square2, square3, square4, this);
		} else if( pieceType == PieceType.Piece_L ) {
			square1 = getCell(1, (this.columns/2));
			square2 = getCell(2, (this.columns/2));
			square3 = getCell(3, (this.columns/2));
			square4 = getCell(3, (this.columns/2) + 1);

			piece = new LPiece(square1,
					square2, square3, square4, this);
		} else if( pieceType == PieceType.Piece_S ) {
			square1 = getCell(2, (this.columns/2) + 1);
			square2 = getCell(2, (this.columns/2));
			square3 = getCell(3, (this.columns/2));
			square4 = getCell(3, (this.columns/2) - 1);

			piece = new ZPiece(square1,
					square2, square3, square4, this);
		} else if( pieceType == PieceType.Piece_T ) {
			square1 = getCell(2, (this.columns/2));
			square2 = getCell(3, (this.columns/2) - 1);
			square3 = getCell(3, (this.columns/2));
			square4 = getCell(3, (this.columns/2) + 1);

			piece = new TPiece(square1,
					square2, square3, square4, this);
		} else if( pieceType == PieceType.Piece_Z) {
			square1 = getCell(2, (this.columns/2) - 1);
			square2 = getCell(2, (this.columns/2));
			square3 = getCell(3, (this.columns/2));
			square4 = getCell(3, (this.columns/2) + 1);

			piece = new ZPiece2(square1,
					square2, square3, square4, this);
		}

		return piece;
	}

	//FIXME : handle excpetion
	private boolean isRowFull(ArrayList<Block> row) {
		// Stops at the first empty cell; a row with no cells counts as full.
		boolean isFull = true;
		int index = 0;

		while( isFull && index < row.size()) {
			isFull = row.get(index).isFilled();
			index++;
		}

		return isFull;
	}

	/**
	 * Each notifying setter calls setChanged first, because Observable.notifyObservers does
	 * nothing unless the object is marked as changed.
	 */
	private void setNextPiece(PieceType nextPiece) {
		this.nextPiece = nextPiece;
		this.setChanged();
		notifyObservers(GameEvent.NextPiece);
	}

	private void setScore(int score) {
		this.score = score;
		this.setChanged();
		notifyObservers(GameEvent.ScoreChange);
	}

	private void setLines(int lines) {
		this.lines = lines;
		this.setChanged();
		notifyObservers(GameEvent.LinesChange);

		// With auto level-up on, each ten lines past the start level add one level. Starting at
		// level 2, reaching 10 lines gives level 3 and 20 lines gives level 4. At most one level
		// is added per call.
		if ((autoLevelUp) && (lines >= 10 * (this.level - this.startLevel + 1))) {
			this.setLevel(this.level + 1);
		}
	}

	private void initGrid() {
		// clearLines copies cell contents rather than moving rows, so no row is ever added to or
		// removed from this list after it is built.
		this.grid = new LinkedList<ArrayList<Block>>();
		for( int i = 0; i < this.rows + this.hiddenRows; ++i) {
			ArrayList<Block> row = new ArrayList<Block>();

			for( int j = 0; j < this.columns; ++j) {
				row.add(new Block(i,j));
			}

			this.grid.add(row);
		}
	}

	// TODO: have lower probability of generating same piece
	private PieceType randomPieceType() {
		PieceType piece = null;
		// Math.random returns a value in [0, 1), so the last range always matches. The shares are
		// L and J 11% each, S and T 19% each, square 18%, I 12% and Z 10%.
		double rand = Math.random();

		if( rand <= .11 ) {
			piece = PieceType.Piece_L;
		} else if( rand > .11 && rand <= .22) {
			piece = PieceType.Piece_J;
		} else if( rand > .22 && rand <= .41) {
			piece = PieceType.Piece_S;
		} else if( rand > .41  && rand <= .6 ) {
			piece = PieceType.Piece_T;
		} else if( rand > .6 && rand <= .78 ) {
			piece = PieceType.PieceSquare;
		} else if( rand > .78 && rand <= .90 ) {
			piece = PieceType.Piece_I;
		} else if( rand > .90 && rand <= 1.0) {
			piece = PieceType.Piece_Z;
		}

		return piece;
	}

	public void reset() {
		// Replaces the grid with an empty one, spawns the first piece and queues another random
		// type. Score, lines and level keep their values.
		this.initGrid();

		this.currentPiece = this.createPiece(randomPieceType());
		this.currentPiece.setEnabled(this.ghostEnabled);
		this.setNextPiece(randomPieceType()); // the next piece
	}

	/**
	 * Only stores the value; initGrid reads rows when it builds the grid, so the new size applies
	 * on the next reset. setColumns works the same way.
	 */
	public void setRows(int rows) {
		this.rows = rows;
	}

	public boolean isBlocked(int r, int c) {
		// Anything outside the grid counts as blocked, so the side walls, the floor and any
		// negative row stop a piece just as filled cells do.
		boolean isBlocked = true;

		if( (r >= 0 && r <= this.grid.size() - 1) && (c >= 0 && c <= this.columns - 1) ){
			// TODO: try/catch
			isBlocked = this.grid.get(r).get(c).isFilled();
		}

		return isBlocked;
	}

	public Block getCell(int r, int c) {
		// Out-of-range coordinates give null. ZPiece2 tests isBlocked on a cell before asking for
		// it.
		Block cell = null;

		if( (r >= 0 && r <= this.grid.size() - 1) && (c >= 0 && c <= this.columns - 1) ) {
			cell = this.grid.get(r).get(c);
		}

		return cell;
	}

	public void setColumns(int columns) {
		this.columns = columns;
	}

	/**
	 * The board-level moves are synchronized on the board so that concurrent calls cannot
	 * interleave on the same piece. An event is sent only when the piece actually changed.
	 */
	public synchronized boolean rotatePiece() {
		boolean rotated = false;

		if( this.currentPiece != null && this.currentPiece.rotate() ) {
			rotated = true;
			this.setChanged();
			this.notifyObservers(GameEvent.RotatePiece);
		}

		return rotated;
	}

	public void setLevel(int level) {
		this.level = level;
		this.setChanged();
		notifyObservers(GameEvent.LevelChange);
	}

	public synchronized boolean movePieceRight() {

		boolean moved = false;

		if( this.currentPiece != null && this.currentPiece.moveRight() ) {
			moved = true;
			this.setChanged();
			this.notifyObservers(GameEvent.MoveRightPiece);
		}

		return moved;
	}

	public synchronized boolean movePieceLeft() {
		boolean moved = false;

		if( this.currentPiece != null && this.currentPiece.moveLeft() ) {
			moved = true;
			this.setChanged();
			this.notifyObservers(GameEvent.MoveLeftPiece);
		}

		return moved;
	}

	public synchronized boolean stepDown() {
		boolean moved = false;

		// Performs one gravity step. If the piece cannot move and isAtBottom reports true, EndGame
		// is sent; if it moved, MoveDownPiece is sent. Otherwise its cells stay filled where they
		// are, full rows are cleared, and the queued type becomes the new current piece. The
		// method returns whether the piece moved.
		if( this.currentPiece != null ) {
			moved = this.currentPiece.moveDown();
			boolean isAtBottom = this.currentPiece.isAtBottom();

			if( !moved && isAtBottom) {
				this.setChanged();
				this.notifyObservers(GameEvent.EndGame);
			} else if( moved ) {
				this.setChanged();
				this.notifyObservers(GameEvent.MoveDownPiece);
			} else {
				clearLines();

				currentPiece = createPiece( this.nextPiece );
				currentPiece.setEnabled(ghostEnabled);

				this.setNextPiece(randomPieceType());
			}
		}

		return moved;
	}

	public synchronized void hardDrop() {
		// Moves the piece down until moveDown fails, then locks it as stepDown does, but without
		// the EndGame check. nextPiece is assigned directly and NextPiece is sent by hand, which
		// matches what setNextPiece does.
		if( this.currentPiece != null ) {
			while( this.currentPiece.moveDown() );
			this.setChanged();
			this.notifyObservers(GameEvent.MoveDownPiece);


			clearLines();
			currentPiece = createPiece( this.nextPiece );
			currentPiece.setEnabled(ghostEnabled);
			this.nextPiece = randomPieceType();

			this.setChanged();
			this.notifyObservers(GameEvent.NextPiece);
		}
	}

	// TODO: optimize this method
	public void clearLines() {
		boolean full = false;
		int numberOfLinesCleared = 0;

		// Scans upward from the bottom visible row. After a full row is cleared, i is not
		// decreased, so the row that just dropped into i is tested again; two stacked full rows
		// therefore both clear.
		for( int i = rows + hiddenRows - 1; i >= hiddenRows;) {
			full = this.isRowFull(grid.get(i));

			if( full ) {
				// Block contents are copied instead of the row lists being moved, so each Block
				// keeps the row and column it was built with. Copying stops at row hiddenRows, so
				// hidden rows never drop into view; that row is emptied, as nothing drops into it.
				for( int k = i; k > hiddenRows; k-- ) {
					ArrayList<Block> toLower = this.grid.get(k);
					ArrayList<Block> toUpper = this.grid.get(k-1);

					for( int column = 0; column < toLower.size(); column++ ) {
						if( toUpper.get(column).isFilled() ) {
							toLower.get(column).fill(toUpper.get(column).getFillColor(),
									toUpper.get(column).getBorderColor());
						} else {
							toLower.get(column).reset();
						}
					}
				}
				for( Block block : this.grid.get(hiddenRows) ) {
					block.reset();
				}

				this.setChanged();
				this.notifyObservers(GameEvent.RemoveRow);
				numberOfLinesCleared++;
			} else {
				i = i - 1;
			}
		}

		// update score
		if (numberOfLinesCleared == 1 ) {
			// A clear earns 40, 100, 300 or 1200 points for one to four rows, times level + 1; for
			// example, two rows at level 2 add 300. A call that clears more than four rows adds no
			// points.
			this.setScore(this.score + (level + 1)*40);
		} else if (numberOfLinesCleared == 2 ) {
			this.setScore(this.score + (level + 1)*100);
		}else if (numberOfLinesCleared == 3 ) {
			this.setScore(this.score + (level + 1)*300);
		}else if (numberOfLinesCleared == 4 ) {
			this.setScore(this.score + (level + 1)*1200);
		}


		// update lines
		if( numberOfLinesCleared > 0 ) {
			// Lines are added after the score, so the score uses the level from before any
			// level-up that this clear triggers.
			this.setLines(this.lines + numberOfLinesCleared);
		}
	}

	public int getRows() {
		return this.rows;
	}

	public int getColumns() {
		return this.columns;
	}

	public int getHiddenRows() {
		return this.hiddenRows;
	}

	public PieceType getNextPiece() {
		return this.nextPiece;
	}

	public List<ArrayList<Block>> getVisibleGrid() {
		// Returns a subList view backed by grid, from row hiddenRows up to but not including rows
		// + hiddenRows. Its Blocks are the live cells, so later fills show through the view.
		return this.grid.subList(this.hiddenRows, this.rows + this.hiddenRows);
	}

	public int getLevel() {
		return this.level;
	}

	public int getScore() {
		return this.score;
	}

	public int getLines() {
		return this.lines;
	}

	public long getDropDelay() {

		// The delay per gravity step falls from 800 at level 0 to 100 at level 9. Above that it is
		// 80, 70, 50 and 30 over bands of levels, and 20 above level 28 or for a negative level.
		long t = 0L;
		if (this.level == 0) {
			t = 800L;
		}
		else if (this.level == 1) {
			t = 720L;
		}
		else if (this.level == 2) {
			t = 630L;
		}
		else if (this.level == 3) {
			t = 550L;
		}
		else if (this.level == 4) {
			t = 470L;
		}
		else if (this.level == 5) {
			t = 380L;
		}
		else if (this.level == 6) {
			t = 300L;
		}
		else if (this.level == 7) {
			t = 220L;
		}
		else if (this.level == 8) {
			t = 130L;
		}
		else if (this.level == 9) {
			t = 100L;
		}
		else if ((this.level >= 10) && (this.level <= 12)) {
			t = 80L;
		}
		else if ((this.level >= 13) && (this.level <= 15)) {
			t = 70L;
		}
		else if ((this.level >= 16) && (this.level <= 18)) {
			t = 50L;
		}
		else if ((this.level >= 19) && (this.level <= 28)) {
			t = 30L;
		}
		else {
			t = 20L;
		}
		return t;
	}
}

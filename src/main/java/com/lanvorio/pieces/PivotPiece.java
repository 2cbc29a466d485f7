package com.lanvorio.pieces;

import java.util.Arrays;
import java.util.List;

/**
 * A piece that turns about square2 and whose four shapes come from a table: shapes[rotation]
 * holds the row and column offsets of square1 to square4 from square2, and each shape is the one
 * before it turned a quarter clockwise.
 */
public abstract class PivotPiece extends Piece {

	private final int[][][] shapes;

	public PivotPiece(Block square1, Block square2, Block square3, Block square4,
			String fill, String border, GameBoard board, int[][][] shapes) {
		super(square1, square2, square3, square4, fill, border, board);
		this.shapes = shapes;
	}

	@Override
	public synchronized boolean rotate() {
		return moveTo(0, 0, Rotation.values()[(rotation.ordinal() + 1) % Rotation.values().length]);
	}

	@Override
	public synchronized boolean moveRight() {
		return moveTo(0, 1, rotation);
	}

	@Override
	public synchronized boolean moveLeft() {
		return moveTo(0, -1, rotation);
	}

	@Override
	public synchronized boolean moveDown() {
		return moveTo(1, 0, rotation);
	}

	/**
	 * Moves the piece by (rows, columns) into the turn's shape. Every cell it would take that it
	 * does not cover yet is tested first, so a move that does not fit returns false and changes
	 * nothing.
	 */
	private boolean moveTo(int rows, int columns, Rotation turn) {
		List<Block> current = Arrays.asList(square1, square2, square3, square4);
		Block[] taken = new Block[4];

		for (int i = 0; i < 4; i++) {
			int row = square2.getRow() + rows + shapes[turn.ordinal()][i][0];
			int column = square2.getColumn() + columns + shapes[turn.ordinal()][i][1];
			taken[i] = board.getCell(row, column);

			if (!current.contains(taken[i]) && board.isBlocked(row, column)) return false;
		}

		// Cells that stay covered are filled again below.
		for (Block cell : current) {
			cell.reset();
		}

		square1 = taken[0];
		square2 = taken[1];
		square3 = taken[2];
		square4 = taken[3];
		paintSquares();
		rotation = turn;
		redraw();
		return true;
	}

	/**
	 * The same step as moveDown, on the saved squares only: a cell below them that is not their
	 * own must be free. No board cell is reset or filled.
	 */
	@Override
	protected boolean stepDown() {
		List<Block> saved = Arrays.asList(savedSquare1, savedSquare2, savedSquare3, savedSquare4);

		for (Block cell : saved) {
			if (!saved.contains(board.getCell(cell.getRow() + 1, cell.getColumn())) &&
					board.isBlocked(cell.getRow() + 1, cell.getColumn())) return false;
		}

		savedSquare1 = board.getCell(savedSquare1.getRow() + 1, savedSquare1.getColumn());
		savedSquare2 = board.getCell(savedSquare2.getRow() + 1, savedSquare2.getColumn());
		savedSquare3 = board.getCell(savedSquare3.getRow() + 1, savedSquare3.getColumn());
		savedSquare4 = board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());
		return true;
	}
}

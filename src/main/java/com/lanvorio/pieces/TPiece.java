/*
 * Moves and rotates a T-shaped piece on a GameBoard by changing which board cells its four square
 * fields refer to. It resets the cells the piece leaves, fills the cells it enters and then calls
 * redraw. The rotation field picks one of four layouts, and every method branches on it because
 * the same field holds a different part of the T in each state. Every isBlocked check runs before
 * the first change, so a false return leaves the piece as it was. stepDown repeats the moveDown
 * arithmetic on the savedSquare fields without painting anything.
 */
package com.lanvorio.pieces;

/**
 * At 0 degrees square2, square3 and square4 run left to right with square1 above square3. At 90
 * square2, square3 and square4 run top to bottom with square1 right of square3. At 180 square4,
 * square3 and square2 run left to right with square1 below square3. At 270 square4, square3 and
 * square2 run top to bottom with square1 left of square3. Rows grow downward, as moveDown shows.
 */
public class TPiece extends Piece {

	public TPiece(Block square1, Block square2, Block square3, Block square4,
			GameBoard board) {
		// The colours passed here come back as fillColor and borderColor for every fill in this
		// class.
		super(square1, square2, square3, square4, "#C154C1", "#000000", board);
	}

	/**
	 * Turns the T a quarter turn clockwise, 0 to 90 to 180 to 270 and back to 0. In the plain case
	 * square3 stays the pivot, one old cell is reset, one new cell is filled and the other fields
	 * are relabelled. At 90 and 270 a second attempt shifts the whole piece one column sideways.
	 * The method returns false, with nothing changed, if no attempt fits.
	 */
	@Override
	public synchronized boolean rotate() {
		if (rotation == Rotation.Rot0Degrees) {
			// Example with square3 at (5,5): square2 (5,4), square4 (5,6), square1 (4,5). The new
			// stem cell (6,5) is the one tested by the fourth check.
			if (board.isBlocked(square2.getRow() - 1, square2.getColumn())) return false;
			if (board.isBlocked(square1.getRow(), square1.getColumn() + 1)) return false;
			if (board.isBlocked(square4.getRow() + 1, square4.getColumn())) return false;
			if (board.isBlocked(square3.getRow() + 1, square3.getColumn())) return false;
			
			// The left arm is dropped. The top cell becomes square2 and the right arm square1, and
			// square1 must copy square4 before square4 is overwritten.
			square2.reset();
			square2 = square1;
			square1 = square4;
			

			// For the example this gives square2 (4,5), square1 (5,6), square4 (6,5), which is the
			// 90-degree layout.
			square4 = board.getCell(square3.getRow() + 1, square3.getColumn());
			square4.fill(fillColor, borderColor);
			
			rotation = Rotation.Rot90Degrees;
			redraw();
			return true;
		} else if (rotation == Rotation.Rot90Degrees) {
				// The plain turn to 180 needs the cell left of square3, which becomes the new
				// square4, plus three more neighbours to be clear.
				if (!board.isBlocked(square2.getRow(), square2.getColumn() + 1)
						&& !board.isBlocked(square1.getRow() + 1, square1.getColumn())
						&& !board.isBlocked(square4.getRow(), square4.getColumn() - 1)
						&& !board.isBlocked(square3.getRow(), square3.getColumn() - 1)) {
					// The top cell is dropped, the right arm becomes square2 and the bottom cell
					// becomes square1.
					square2.reset();
					square2 = square1;
					square1 = square4;
					
					
					square4 = board.getCell(square3.getRow(), square3.getColumn() - 1);
					square4.fill(fillColor, borderColor);
					rotation = Rotation.Rot180Degrees;
					redraw();
					return true;
				}

				// Kick off sides
				if (board.isBlocked(square2.getRow(), square2.getColumn() + 1)) return false;
				// This is reached only when the plain turn is blocked. The cells right of square1
				// and square4 become the new square2 and square1.
				if (board.isBlocked(square1.getRow(), square1.getColumn() + 1)) return false;
				if (board.isBlocked(square4.getRow(), square4.getColumn() + 1)) return false;
				// The pivot moves onto the old right arm. From square2 (4,5), square3 (5,5),
				// square4 (6,5), square1 (5,6) this gives square4 (5,5), square3 (5,6), square2
				// (5,7), square1 (6,6): the 180 layout one column right of the plain turn.
				square2.reset();
				square4.reset();
				// square4 and square3 copy the old pivot and right arm before square3 is used
				// below as the new pivot, so this order is required.
				square4 = square3;
				square3 = square1;
				
				square2 = board.getCell(square3.getRow(), square3.getColumn() + 1);
				square1 = board.getCell(square3.getRow() + 1, square3.getColumn());
				square2.fill(fillColor, borderColor);
				square1.fill(fillColor, borderColor);
				rotation = Rotation.Rot180Degrees;
				redraw();
				return true;

		} else if (rotation == Rotation.Rot180Degrees) {
			// The plain turn to 270 makes the cell above square3 the new square4.
			if (board.isBlocked(square2.getRow() + 1, square2.getColumn())) return false;
			if (board.isBlocked(square1.getRow(), square1.getColumn() - 1)) return false;
			if (board.isBlocked(square4.getRow() - 1, square4.getColumn())) return false;
			if (board.isBlocked(square3.getRow() - 1, square3.getColumn())) return false;
			
			// The right arm is dropped, the bottom cell becomes square2 and the left arm becomes
			// square1. With square3 at (5,5) the result is square2 (6,5), square1 (5,4), square4
			// (4,5).
			square2.reset();
			square2 = square1;
			square1 = square4;
			
			square4 = board.getCell(square3.getRow() - 1, square3.getColumn());
			square4.fill(fillColor, borderColor);
			rotation = Rotation.Rot270Degrees;
			redraw();
			return true;
		} else if (rotation == Rotation.Rot270Degrees) {
			// The plain turn back to 0 makes the cell right of square3 the new square4.
			if (!board.isBlocked(square2.getRow(), square2.getColumn() - 1)
					&& !board.isBlocked(square1.getRow() - 1, square1.getColumn())
					&& !board.isBlocked(square4.getRow(), square4.getColumn() + 1)
					&& !board.isBlocked(square3.getRow(), square3.getColumn() + 1)) {
				// The bottom cell is dropped, the left arm becomes square2 and the top cell
				// becomes square1, giving the 0 layout around the same pivot.
				square2.reset();
				square2 = square1;
				square1 = square4;
				
				
				square4 = board.getCell(square3.getRow(), square3.getColumn() + 1);
				square4.fill(fillColor, borderColor);
				rotation = Rotation.Rot0Degrees;
				redraw();
				return true;
			}

			// Kick off sides
			if (board.isBlocked(square2.getRow(), square2.getColumn() - 1)) return false;
			if (board.isBlocked(square1.getRow(), square1.getColumn() - 1)) return false;
			if (board.isBlocked(square4.getRow(), square4.getColumn() - 1)) return false;
			// This kick to the left mirrors the 90-degree case. From square4 (4,5), square3 (5,5),
			// square2 (6,5), square1 (5,4) it gives square4 (5,5), square3 (5,4), square2 (5,3),
			// square1 (4,4): the 0 layout one column left.
			square2.reset();
			square4.reset();
			square4 = square3;
			square3 = square1;
			
			square2 = board.getCell(square3.getRow(), square3.getColumn() - 1);
			square1 = board.getCell(square3.getRow() - 1, square3.getColumn());
			square2.fill(fillColor, borderColor);
			square1.fill(fillColor, borderColor);
			rotation = Rotation.Rot0Degrees;
			redraw();
			return true;
		}

		// Reached only if rotation holds none of the four values; nothing is changed.
		return false;
		
	}

	/**
	 * Shifts the piece one column right and checks only the cells on the layout's right edge,
	 * because every other target cell is already covered by the piece. Trailing cells are reset,
	 * leading cells are filled, and cells that stay covered are handed between fields instead of
	 * repainted.
	 */
	@Override
	public synchronized boolean moveRight() {
		if (rotation == Rotation.Rot0Degrees) {
			if (board.isBlocked(square1.getRow(), square1.getColumn() + 1)) return false;
			if (board.isBlocked(square4.getRow(), square4.getColumn() + 1)) return false;

			// At 0 degrees the left arm is vacated and square2 and square3 step onto the old
			// centre and right arm. square4 then takes the fresh cell, and square1 moves on its
			// own in the row above.
			square2.reset();
			square2 = square3;
			square3 = square4;

			square4 = board.getCell(square4.getRow(), square4.getColumn() + 1);
			square4.fill(fillColor, borderColor);
			square1.reset();
			square1 = board.getCell(square1.getRow(), square1.getColumn() + 1);
			square1.fill(fillColor, borderColor);
			redraw();
			return true;

		} else if (rotation == Rotation.Rot90Degrees) {
			if (board.isBlocked(square2.getRow(), square2.getColumn() + 1)) return false;
			if (board.isBlocked(square1.getRow(), square1.getColumn() + 1)) return false;
			if (board.isBlocked(square4.getRow(), square4.getColumn() + 1)) return false;
			
			// At 90 degrees the old centre is vacated and the right arm becomes the new centre.
			// The top, bottom and right cells each step right into fresh cells.
			square3.reset();
			square3 = square1;
			square2.reset();
			square2 = board.getCell(square2.getRow(), square2.getColumn() + 1);
			square2.fill(fillColor, borderColor);
			square1 = board.getCell(square1.getRow(), square1.getColumn() + 1);
			square1.fill(fillColor, borderColor);
			square4.reset();
			square4 = board.getCell(square4.getRow(), square4.getColumn() + 1);
			square4.fill(fillColor, borderColor);
			redraw();
			return true;

		} else if (rotation == Rotation.Rot180Degrees) {
			if (board.isBlocked(square2.getRow(), square2.getColumn() + 1)) return false;
			if (board.isBlocked(square1.getRow(), square1.getColumn() + 1)) return false;
			
			// At 180 degrees this mirrors the 0 case with square4 on the left, so square4 is
			// vacated and square2 leads.
			square4.reset();
			square4 = square3;
			square3 = square2;
			
			square2 = board.getCell(square2.getRow(), square2.getColumn() + 1);
			square2.fill(fillColor, borderColor);
			square1.reset();
			square1 = board.getCell(square1.getRow(), square1.getColumn() + 1);
			square1.fill(fillColor, borderColor);
			redraw();
			return true;
		} else if (rotation == Rotation.Rot270Degrees) {
			if (board.isBlocked(square4.getRow(), square4.getColumn() + 1)) return false;
			if (board.isBlocked(square3.getRow(), square3.getColumn() + 1)) return false;
			if (board.isBlocked(square2.getRow(), square2.getColumn() + 1)) return false;
			
			// At 270 degrees the left arm is vacated and square1 takes the old centre. square4,
			// square3 and square2 each step right into fresh cells.
			square1.reset();
			square1 = square3;
			square4.reset();
			square4 = board.getCell(square4.getRow(), square4.getColumn() + 1);
			square4.fill(fillColor, borderColor);
			square3 = board.getCell(square3.getRow(), square3.getColumn() + 1);
			square3.fill(fillColor, borderColor);
			square2.reset();
			square2 = board.getCell(square2.getRow(), square2.getColumn() + 1);
			square2.fill(fillColor, borderColor);
			redraw();
			return true;
		}

		return false;
	}

	/**
	 * Mirrors moveRight: it checks the left edge, vacates the right edge and relabels the cells
	 * that stay covered.
	 */
	@Override
	public synchronized boolean moveLeft() {
		if (rotation == Rotation.Rot0Degrees) {
			if (board.isBlocked(square1.getRow(), square1.getColumn() - 1)) return false;
			if (board.isBlocked(square2.getRow(), square2.getColumn() - 1)) return false;
			
			// At 0 degrees the right arm is vacated, square4 and square3 step onto the old centre
			// and left arm, and square2 takes the new cell.
			square4.reset();
			square4 = square3;
			square3 = square2;
			
			square2 = board.getCell(square2.getRow(), square2.getColumn() - 1);
			square2.fill(fillColor, borderColor);

			square1.reset();
			square1 = board.getCell(square1.getRow(), square1.getColumn() - 1);
			square1.fill(fillColor, borderColor);
			redraw();
			return true;

		} else if (rotation == Rotation.Rot90Degrees) {
			if (board.isBlocked(square2.getRow(), square2.getColumn() - 1)) return false;
			if (board.isBlocked(square3.getRow(), square3.getColumn() - 1)) return false;
			if (board.isBlocked(square4.getRow(), square4.getColumn() - 1)) return false;
			
			// At 90 degrees the right arm is vacated and square1 takes the old centre, which is
			// the new right arm. square3 then moves to the fresh cell on its left.
			square1.reset();
			square1 = square3;
			square2.reset();
			square2 = board.getCell(square2.getRow(), square2.getColumn() - 1);
			square2.fill(fillColor, borderColor);
			square3 = board.getCell(square3.getRow(), square3.getColumn() - 1);
			square3.fill(fillColor, borderColor);
			square4.reset();
			square4 = board.getCell(square4.getRow(), square4.getColumn() - 1);
			square4.fill(fillColor, borderColor);
			redraw();
			return true;
			
		} else if (rotation == Rotation.Rot180Degrees) {
			if (board.isBlocked(square4.getRow(), square4.getColumn() - 1)) return false;
			if (board.isBlocked(square1.getRow(), square1.getColumn() - 1)) return false;
			
			// At 180 degrees the right end square2 is vacated, and square2 and square3 shift onto
			// the old centre and left end.
			square2.reset();
			square2 = square3;
			square3 = square4;
			
			square4 = board.getCell(square4.getRow(), square4.getColumn() - 1);
			square4.fill(fillColor, borderColor);
			square1.reset();
			square1 = board.getCell(square1.getRow(), square1.getColumn() - 1);
			square1.fill(fillColor, borderColor);
			redraw();
			return true;
		} else if (rotation == Rotation.Rot270Degrees) {
			if (board.isBlocked(square4.getRow(), square4.getColumn() - 1)) return false;
			if (board.isBlocked(square1.getRow(), square1.getColumn() - 1)) return false;
			if (board.isBlocked(square2.getRow(), square2.getColumn() - 1)) return false;
			
			// At 270 degrees the centre is vacated and square3 takes the left arm's cell. square2,
			// square1 and square4 each step left into fresh cells.
			square3.reset();
			square3 = square1;
			square2.reset();
			square2 = board.getCell(square2.getRow(), square2.getColumn() - 1);
			square2.fill(fillColor, borderColor);

			square1 = board.getCell(square1.getRow(), square1.getColumn() - 1);
			square1.fill(fillColor, borderColor);



			square4.reset();
			square4 = board.getCell(square4.getRow(), square4.getColumn() - 1);
			square4.fill(fillColor, borderColor);
			redraw();
			return true;
		}

		return false;
	}

	/**
	 * Drops the piece one row and checks only the cells under its bottom edge.
	 */
	@Override
	public synchronized boolean moveDown() {
		if (rotation == Rotation.Rot0Degrees) {
			if (board.isBlocked(square2.getRow() + 1, square2.getColumn())) return false;
			if (board.isBlocked(square3.getRow() + 1, square3.getColumn())) return false;
			if (board.isBlocked(square4.getRow() + 1, square4.getColumn())) return false;

			// square1 takes the old centre cell directly below it. square3 is reassigned last
			// because square1 must copy it first.
			square1.reset();
			square1 = square3;
			square2.reset();
			square2 = board.getCell(square2.getRow() + 1, square2.getColumn());
			square2.fill(fillColor, borderColor);

			square4.reset();
			square4 = board.getCell(square4.getRow() + 1, square4.getColumn());
			square4.fill(fillColor, borderColor);
			square3 =  board.getCell(square3.getRow() + 1, square3.getColumn());
			square3.fill(fillColor, borderColor);
			redraw();
			return true;

		} else if (rotation == Rotation.Rot90Degrees) {
			if (board.isBlocked(square1.getRow() + 1, square1.getColumn())) return false;
			if (board.isBlocked(square4.getRow() + 1, square4.getColumn())) return false;
			
			// At 90 degrees the column slides down: square2 and square3 take the old centre and
			// bottom cells, square4 gets the fresh cell, and square1 moves separately.
			square2.reset();
			square2 = square3;
			square3 = square4;
			
			square4 = board.getCell(square4.getRow() + 1, square4.getColumn());
			square4.fill(fillColor, borderColor);
			square1.reset();
			square1 = board.getCell(square1.getRow() + 1, square1.getColumn());
			square1.fill(fillColor, borderColor);
			redraw();
			return true;

		} else if (rotation == Rotation.Rot180Degrees) {
			if (board.isBlocked(square4.getRow() + 1, square4.getColumn())) return false;
			if (board.isBlocked(square1.getRow() + 1, square1.getColumn())) return false;
			if (board.isBlocked(square2.getRow() + 1, square2.getColumn())) return false;
			
			// square4 and square2 drop into fresh cells. square3 copies square1's cell below the
			// centre before square1 itself is reassigned.
			square4.reset();
			square4 = board.getCell(square4.getRow() + 1, square4.getColumn());
			square4.fill(fillColor, borderColor);
			square3.reset();
			square3 = square1;
			square2.reset();
			square2 = board.getCell(square2.getRow() + 1, square2.getColumn());
			square2.fill(fillColor, borderColor);


			square1 = board.getCell(square1.getRow() + 1, square1.getColumn());
			square1.fill(fillColor, borderColor);
			redraw();
			return true;
		} else if (rotation == Rotation.Rot270Degrees) {
			if (board.isBlocked(square1.getRow() + 1, square1.getColumn())) return false;
			if (board.isBlocked(square2.getRow() + 1, square2.getColumn())) return false;
			
			// At 270 degrees the column slides down with square4 and square3 taking the old centre
			// and bottom cells.
			square4.reset();
			square4 = square3;
			square3 = square2;
			
			square2 = board.getCell(square2.getRow() + 1, square2.getColumn());
			square2.fill(fillColor, borderColor);
			square1.reset();
			square1 = board.getCell(square1.getRow() + 1, square1.getColumn());
			square1.fill(fillColor, borderColor);
			redraw();
			return true;
		}

		return false;
	}

	/**
	 * Applies the same per-rotation arithmetic as moveDown, but only to the savedSquare fields. No
	 * cell is reset or filled and redraw is not called, so repeated calls walk the saved cells
	 * down until a check fails and false is returned.
	 */
	@Override
	protected boolean stepDown() {
		if (rotation == Rotation.Rot0Degrees) {
					if (board.isBlocked(savedSquare2.getRow() + 1, savedSquare2.getColumn())) return false;
					if (board.isBlocked(savedSquare3.getRow() + 1, savedSquare3.getColumn())) return false;
					if (board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn())) return false;

					// As in moveDown, savedSquare1 must copy savedSquare3 before savedSquare3 is
					// reassigned.
					savedSquare1 = savedSquare3;
					
					savedSquare2 = board.getCell(savedSquare2.getRow() + 1, savedSquare2.getColumn());
					

					savedSquare4 = board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());
					
					savedSquare3 =  board.getCell(savedSquare3.getRow() + 1, savedSquare3.getColumn());
					return true;

				} else if (rotation == Rotation.Rot90Degrees) {
					if (board.isBlocked(savedSquare1.getRow() + 1, savedSquare1.getColumn())) return false;
					if (board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn())) return false;
					
					savedSquare2 = savedSquare3;
					savedSquare3 = savedSquare4;
					
					savedSquare4 = board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());
					
					savedSquare1 = board.getCell(savedSquare1.getRow() + 1, savedSquare1.getColumn());
					return true;

				} else if (rotation == Rotation.Rot180Degrees) {
					if (board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn())) return false;
					if (board.isBlocked(savedSquare1.getRow() + 1, savedSquare1.getColumn())) return false;
					if (board.isBlocked(savedSquare2.getRow() + 1, savedSquare2.getColumn())) return false;
					
					savedSquare4 = board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());
					// savedSquare3 copies savedSquare1 before savedSquare1 is reassigned below.
					savedSquare3 = savedSquare1;
					savedSquare2 = board.getCell(savedSquare2.getRow() + 1, savedSquare2.getColumn());


					savedSquare1 = board.getCell(savedSquare1.getRow() + 1, savedSquare1.getColumn());
					
					return true;
				} else if (rotation == Rotation.Rot270Degrees) {
					if (board.isBlocked(savedSquare1.getRow() + 1, savedSquare1.getColumn())) return false;
					if (board.isBlocked(savedSquare2.getRow() + 1, savedSquare2.getColumn())) return false;
					
					savedSquare4 = savedSquare3;
					savedSquare3 = savedSquare2;
					
					savedSquare2 = board.getCell(savedSquare2.getRow() + 1, savedSquare2.getColumn());
					
					savedSquare1 = board.getCell(savedSquare1.getRow() + 1, savedSquare1.getColumn());
					return true;
				}

		return false;
	}
}

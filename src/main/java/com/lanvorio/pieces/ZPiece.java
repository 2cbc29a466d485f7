/*
 * Moves and rotates a four-cell piece by reassigning which board cells its square fields refer to,
 * resetting vacated cells and filling newly covered ones before redraw. The move methods share one
 * branch for each pair of matching states, while rotate still cycles through all four states so
 * the piece can settle in different places. Every blocking check comes before the first change, so
 * false means nothing moved. stepDown advances the savedSquare fields with the moveDown arithmetic
 * but paints nothing.
 */
package com.lanvorio.pieces;

/**
 * The S piece (PieceType.Piece_S); ZPiece2 is the Z piece.
 *
 * Each square field holds a board cell, not an offset. At 0 and 180 degrees square2 and square1
 * sit side by side, with square4 and square3 one row down and shifted one column left. At 90 and
 * 270 degrees square1 is above square2, square3 is right of square2, and square4 is below square3.
 * The move methods depend on this, which is why each pair of states shares one branch.
 */
public class ZPiece extends Piece {

	public ZPiece(Block square1, Block square2, Block square3, Block square4,
			GameBoard board) {
		// The colours passed here come back as fillColor and borderColor for every fill below.
		super(square1, square2, square3, square4, "#00FF00", "#000000", board);
	}
	
	/**
	 * Cycles the rotation 0, 90, 180, 270, 0. Each step resets cells before filling, because a new
	 * cell can be one the piece has just vacated and filling first would let the reset blank it.
	 * At 90 and 270 a kick variant shifts the result one column when a corner cell is blocked.
	 */
	@Override
	public synchronized boolean rotate() {
		if (rotation == Rotation.Rot0Degrees) {
			// Example with square2 at (5,5): square1 (5,6), square4 (6,4), square3 (6,5).
			if (board.isBlocked(square3.getRow() - 1, square3.getColumn() - 1)) return false;
			if (board.isBlocked(square3.getRow(), square3.getColumn() + 1)) return false;
			if (board.isBlocked(square3.getRow() + 1, square3.getColumn() + 1)) return false;
			
			// square3 stays put and becomes square2. The old square2 cell (5,5) is reset here and
			// refilled below as the new square1.
			square2.reset();
			square2 = square3;
			square1.reset();
			square4.reset();
			
			// Fill up in the empty space and paint to the screen.
			square1 = board.getCell(square2.getRow() - 1, square2.getColumn());
			// For the example this gives square1 (5,5), square2 (6,5), square3 (6,6), square4
			// (7,6).
			square3 = board.getCell(square2.getRow(), square2.getColumn() + 1);
			square4 = board.getCell(square2.getRow() + 1, square2.getColumn() + 1);
			
			square1.fill(fillColor, borderColor);
			square3.fill(fillColor, borderColor);
			square4.fill(fillColor, borderColor);
			
			// Update the rotation
			rotation = Rotation.Rot90Degrees;
			redraw();
			return true;
			
		} else if (rotation == Rotation.Rot90Degrees) {
			// Example with square2 at (6,5): square1 (5,5), square3 (6,6), square4 (7,6).
			if (board.isBlocked(square2.getRow() - 1, square2.getColumn() + 1)) return false;
			if (board.isBlocked(square2.getRow() + 1, square2.getColumn())) return false;
			// Kick off sides
			if (board.isBlocked(square2.getRow() + 1, square2.getColumn() - 1)) {
				// The kick right is taken only when the cell below-left of square2 is blocked, and
				// it needs the cell two columns right to be clear.
				if (board.isBlocked(square2.getRow(), square2.getColumn() + 2)) return false;
				// square1 and square2 are vacated, and square3 and square4 become square2 and
				// square3. For the example this gives square2 (6,6), square1 (6,7), square4 (7,5),
				// square3 (7,6), one column right of the plain result.
				square1.reset();
				square2.reset();
				
				square2 = square3;
				square3 = square4;
				
				square1 = board.getCell(square2.getRow(), square2.getColumn() + 1);
				square4 = board.getCell(square3.getRow(), square3.getColumn() - 1);
				
				square1.fill(fillColor, borderColor);
				square4.fill(fillColor, borderColor);
				
			} else {
				
				// The plain turn around square2 resets square3 first because its cell (6,6)
				// becomes the new square1. The result is square2 (6,5), square1 (6,6), square4
				// (7,4), square3 (7,5).
				square1.reset();
				square3.reset();
				square4.reset();
				

				square1 = board.getCell(square2.getRow(), square2.getColumn() + 1);
				square3 = board.getCell(square2.getRow() + 1, square2.getColumn());
				square4 = board.getCell(square2.getRow() + 1, square2.getColumn() - 1);
				
				square1.fill(fillColor, borderColor);
				square3.fill(fillColor, borderColor);
				square4.fill(fillColor, borderColor);
			}
			
			rotation = Rotation.Rot180Degrees;
			redraw();
			return true;
			
		} else if (rotation == Rotation.Rot180Degrees) {
			// Example with square2 at (6,5): square1 (6,6), square4 (7,4), square3 (7,5).
			if (board.isBlocked(square2.getRow() + 1, square2.getColumn() + 1)) return false;
			if (board.isBlocked(square2.getRow(), square2.getColumn() - 1)) return false;
			if (board.isBlocked(square2.getRow() - 1, square2.getColumn() - 1)) return false;
			
			// square2 stays put and becomes square3. square3's old cell (7,5) is reset here and
			// refilled as square4.
			square3.reset();
			square3 = square2;
			square1.reset();
			square4.reset();
			
			// Fill up in the empty space and paint to the screen.
			square1 = board.getCell(square3.getRow() - 1, square3.getColumn() - 1);
			// For the example this gives square1 (5,4), square2 (6,4), square3 (6,5), square4
			// (7,5).
			square2 = board.getCell(square3.getRow(), square3.getColumn() - 1);
			square4 = board.getCell(square3.getRow() + 1, square3.getColumn());
			
			square1.fill(fillColor, borderColor);
			square2.fill(fillColor, borderColor);
			square4.fill(fillColor, borderColor);
			
			// Update the rotation
			rotation = Rotation.Rot270Degrees;
			redraw();
			return true;
			
		} else if (rotation == Rotation.Rot270Degrees) {
			// Example with square3 at (6,5): square1 (5,4), square2 (6,4), square4 (7,5).
			if (board.isBlocked(square3.getRow() + 1, square3.getColumn() - 1)) return false;
			if (board.isBlocked(square3.getRow() - 1, square3.getColumn())) return false;
			// Kick off sides
			if (board.isBlocked(square3.getRow() - 1, square3.getColumn() + 1)) {
				// The kick left is taken when the cell above-right of square3 is blocked, and it
				// needs the cell two columns left to be clear.
				if (board.isBlocked(square3.getRow(), square3.getColumn() - 2)) return false;
				
				// square3 and square4 are vacated, and square2 and square1 become square3 and
				// square2. For the example this gives square2 (5,4), square1 (5,5), square4 (6,3),
				// square3 (6,4).
				square3.reset();
				square4.reset();
				
				square3 = square2;
				square2 = square1;
				
				square1 = board.getCell(square2.getRow(), square2.getColumn() + 1);
				square4 = board.getCell(square3.getRow(), square3.getColumn() - 1);
				
				square1.fill(fillColor, borderColor);
				square4.fill(fillColor, borderColor);
				
			} else {
				
				// The plain turn around square3 resets square2's cell (6,4) and refills it as
				// square4. The result is square2 (5,5), square1 (5,6), square4 (6,4), square3
				// (6,5).
				square1.reset();
				square2.reset();
				square4.reset();
				
				square1 = board.getCell(square3.getRow() - 1, square3.getColumn() + 1);
				square2 = board.getCell(square3.getRow() - 1, square3.getColumn());
				square4 = board.getCell(square3.getRow(), square3.getColumn() - 1);
				
				square1.fill(fillColor, borderColor);
				square2.fill(fillColor, borderColor);
				square4.fill(fillColor, borderColor);
			}
			
			rotation = Rotation.Rot0Degrees;
			redraw();
			return true;
		}

		return false;
		
	}

	/**
	 * Checks only the right-edge cells, and cells that stay covered are handed between fields
	 * instead of repainted.
	 */
	@Override
	public synchronized boolean moveRight() {
		if (rotation == Rotation.Rot0Degrees || rotation == Rotation.Rot180Degrees) {
			if (board.isBlocked(square1.getRow(), square1.getColumn() + 1)) return false;
			if (board.isBlocked(square3.getRow(), square3.getColumn() + 1)) return false;
			
			// In the flat layout the left cell of each row is vacated and inherits the right cell,
			// so only square1 and square3 need fresh cells.
			square2.reset();
			square2 = square1;
			square4.reset();
			square4 = square3;
			
			square1 = board.getCell(square1.getRow(), square1.getColumn() + 1);
			square1.fill(fillColor, borderColor);
			square3 = board.getCell(square3.getRow(), square3.getColumn() + 1);
			square3.fill(fillColor, borderColor);
			redraw();
			return true;
			
		} else if (rotation == Rotation.Rot90Degrees || rotation == Rotation.Rot270Degrees) {
			if (board.isBlocked(square1.getRow(), square1.getColumn() + 1)) return false;
			if (board.isBlocked(square3.getRow(), square3.getColumn() + 1)) return false;
			if (board.isBlocked(square4.getRow(), square4.getColumn() + 1)) return false;
			
			// In the upright layout square2 is vacated and takes square3's cell, so it must copy
			// square3 before square3 is reassigned. square1, square3 and square4 then step into
			// fresh cells.
			square2.reset();
			square2 = square3;
			
			square3 = board.getCell(square3.getRow(), square3.getColumn() + 1);
			square3.fill(fillColor, borderColor);
			square1.reset();
			square1 = board.getCell(square1.getRow(), square1.getColumn() + 1);
			square1.fill(fillColor, borderColor);
			square4.reset();
			square4 = board.getCell(square4.getRow(), square4.getColumn() + 1);
			square4.fill(fillColor, borderColor);
			redraw();
			return true;
			
		}

		return false;
	}

	@Override
	public synchronized boolean moveLeft() {
		if (rotation == Rotation.Rot0Degrees || rotation == Rotation.Rot180Degrees) {
			if (board.isBlocked(square2.getRow(), square2.getColumn() - 1)) return false;
			if (board.isBlocked(square4.getRow(), square4.getColumn() - 1)) return false;
			
			// In the flat layout the right cell of each row is vacated and inherits the left cell,
			// so square2 and square4 move into fresh cells.
			square1.reset();
			square1 = square2;
			square3.reset();
			square3 = square4;
			
			square2 = board.getCell(square2.getRow(), square2.getColumn() - 1);
			square2.fill(fillColor, borderColor);
			square4 = board.getCell(square4.getRow(), square4.getColumn() - 1);
			square4.fill(fillColor, borderColor);
			redraw();
			return true;

		} else if (rotation == Rotation.Rot90Degrees || rotation == Rotation.Rot270Degrees) {
			if (board.isBlocked(square1.getRow(), square1.getColumn() - 1)) return false;
			if (board.isBlocked(square2.getRow(), square2.getColumn() - 1)) return false;
			if (board.isBlocked(square4.getRow(), square4.getColumn() - 1)) return false;
			
			// In the upright layout square3 is vacated and takes square2's cell before square2
			// steps left, and square1 and square4 move on their own.
			square1.reset();
			square1 = board.getCell(square1.getRow(), square1.getColumn() - 1);
			square1.fill(fillColor, borderColor);
			square3.reset();
			square3 = square2;
			
			square2 = board.getCell(square2.getRow(), square2.getColumn() - 1);
			square2.fill(fillColor, borderColor);
			square4.reset();
			square4 = board.getCell(square4.getRow(), square4.getColumn() - 1);
			square4.fill(fillColor, borderColor);
			redraw();
			return true;
		}

		return false;
	}

	@Override
	public synchronized boolean moveDown() {
		if (rotation == Rotation.Rot0Degrees || rotation == Rotation.Rot180Degrees) {
			if (board.isBlocked(square1.getRow() + 1, square1.getColumn())) return false;
			if (board.isBlocked(square3.getRow() + 1, square3.getColumn())) return false;
			if (board.isBlocked(square4.getRow() + 1, square4.getColumn())) return false;

			// In the flat layout square2 drops into square3's cell, which is directly below it,
			// and the other three fields step into fresh cells. square2 must copy square3 before
			// square3 is reassigned.
			square2.reset();
			square2 = square3;
			
			square3 = board.getCell(square3.getRow() + 1, square3.getColumn());
			square3.fill(fillColor, borderColor);
			
			square1.reset();
			square1 = board.getCell(square1.getRow() + 1, square1.getColumn());
			square1.fill(fillColor, borderColor);
			square4.reset();
			square4 = board.getCell(square4.getRow() + 1, square4.getColumn());
			square4.fill(fillColor, borderColor);
			redraw();
			return true;

		} else if (rotation == Rotation.Rot90Degrees || rotation == Rotation.Rot270Degrees) {
			if (board.isBlocked(square2.getRow() + 1, square2.getColumn())) return false;
			if (board.isBlocked(square4.getRow() + 1, square4.getColumn())) return false;
			
			// In the upright layout square1 and square3 are vacated and take the cells of square2
			// and square4 below them. square2 and square4 then drop into fresh cells.
			square1.reset();
			square1 = square2;
			square3.reset();
			square3 = square4;
			
			square2 = board.getCell(square2.getRow() + 1, square2.getColumn());
			square2.fill(fillColor, borderColor);
			square4 = board.getCell(square4.getRow() + 1, square4.getColumn());
			square4.fill(fillColor, borderColor);
			redraw();
			return true;
		}

		return false;
	}

	/**
	 * Mirrors moveDown on the savedSquare fields without any reset, fill or redraw. The copies
	 * still have to come before the reassignments they read from.
	 */
	@Override
	protected boolean stepDown() {
		if (rotation == Rotation.Rot0Degrees || rotation == Rotation.Rot180Degrees) {
			if (board.isBlocked(savedSquare1.getRow() + 1, savedSquare1.getColumn())) return false;
			if (board.isBlocked(savedSquare3.getRow() + 1, savedSquare3.getColumn())) return false;
			if (board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn())) return false;

			savedSquare2 = savedSquare3;
			
			savedSquare3 = board.getCell(savedSquare3.getRow() + 1, savedSquare3.getColumn());
			
			savedSquare1 = board.getCell(savedSquare1.getRow() + 1, savedSquare1.getColumn());
			
			savedSquare4 = board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());
			return true;

		} else if (rotation == Rotation.Rot90Degrees || rotation == Rotation.Rot270Degrees) {
			if (board.isBlocked(savedSquare2.getRow() + 1, savedSquare2.getColumn())) return false;
			if (board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn())) return false;
			
			savedSquare1 = savedSquare2;
			savedSquare3 = savedSquare4;
			
			savedSquare2 = board.getCell(savedSquare2.getRow() + 1, savedSquare2.getColumn());
			savedSquare4 = board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());
			return true;
		}

		return false;
	}
}

/*
 * Z-shaped piece that moves over GameBoard's Block cells: it clears each cell it leaves, fills
 * each cell it enters, then calls redraw. In the 0 and 180 degree poses, square1 and square2 form
 * the top row left to right, square3 sits under square2 and square4 to its right. In the 90 and
 * 270 poses, square1 and square2 are the right column top to bottom, square3 sits left of square2
 * and square4 under square3. Since each pair of poses shares this layout, the move methods treat
 * them alike. Only cells the piece does not already cover are tested, because the board reports
 * its own cells as filled.
 */
package com.lanvorio.pieces;

public class ZPiece2 extends Piece {

	/**
	 *  Z shape piece
	 *  
	 *  0 1 [] []    0    0   [] []
	 *  1 2   [] []  [] [] [] []   1
	 *  2 3          [] []          2
	 *  
	 *    01234      0123     01234
	 */
	public ZPiece2(Block square1, Block square2, Block square3, Block square4,
			GameBoard board) {
		// RGB red (Z piece)  255,0,0 => FF0000
		super(square1, square2, square3, square4, "#FF0000", "#000000", board);
	}

	/**
	 * Turns the piece a quarter turn, 0 to 90 to 180 to 270 and back to 0. It returns false
	 * without changing anything if a required cell is blocked.
	 */
	@Override
	public synchronized boolean rotate() {
		boolean rotated = false;
		if( this.rotation == Rotation.Rot0Degrees ) {
			// From 0 degrees, pivoting on square3 at (r, c): square1 moves to (r-1, c+1), square2
			// to (r, c+1) where square4 was, and square4 to (r+1, c). The result is a vertical
			// shape whose right column sits one row higher.
			if( this.board.isBlocked(square3.getRow() - 1, square3.getColumn() + 1) ) {
				return false;
			}

			if( this.board.isBlocked(square3.getRow() + 1, square3.getColumn() + 1) ) {
				return false;
			}

			if( this.board.isBlocked(square3.getRow() + 1, square3.getColumn()) ) {
				return false;
			}

			// Old cells are cleared before new ones are filled, so a cell that belongs to both
			// poses, such as (r, c+1) here, ends up filled.
			this.square1.reset();
			this.square2.reset();
			this.square4.reset();

			this.square1 = this.board.getCell(square3.getRow() - 1, square3.getColumn() + 1);
			this.square2 = this.board.getCell(square3.getRow(), square3.getColumn() + 1);
			this.square4 = this.board.getCell(square3.getRow() + 1, square3.getColumn());

			this.square1.fill(fillColor, borderColor);
			this.square2.fill(fillColor, borderColor);
			this.square4.fill(fillColor, borderColor);

			this.rotation = Rotation.Rot90Degrees;

			this.redraw();

			rotated = true;
		} else if( this.rotation == Rotation.Rot90Degrees ) {
			// From 90 degrees, pivoting on square3 at (r, c), the target is a Z one row lower: (r,
			// c-1), (r, c), (r+1, c), (r+1, c+1). If any newly needed cell is blocked, the kick
			// below is tried instead.
			if( this.board.isBlocked(square3.getRow(), square3.getColumn() - 1)
					|| this.board.isBlocked(square3.getRow() + 1, square3.getColumn() - 1)
					|| this.board.isBlocked(square3.getRow() + 1, square3.getColumn() + 1) ) {
				// The kick fails if (r+1, c+1) is blocked, so it runs only when a left cell is
				// blocked, such as at the left wall, where column -1 counts as blocked. The piece
				// then covers (r, c), (r, c+1), (r+1, c+1), (r+1, c+2), one column right of the
				// plain turn.
				if( this.board.isBlocked(square3.getRow() + 1, square3.getColumn() + 1) ) {
					return false;
				}

				if( this.board.isBlocked(square3.getRow(), square3.getColumn() + 2) ) {
					return false;
				}

				if( this.board.isBlocked(square3.getRow() + 1, square3.getColumn() + 2) ) {
					return false;
				}
				// wall kick
				this.square1.reset();
				this.square4.reset();

				// square1 takes the pivot cell and square2 keeps its own, and both are already
				// filled. Only square3 and square4, placed below and below-right of square2, need
				// filling.
				this.square1 = this.square3;
				// TODO: use this.square1 instead
				this.square3 = this.board.getCell(this.square2.getRow() + 1, this.square2.getColumn());
				this.square4 = this.board.getCell(this.square2.getRow() + 1, this.square2.getColumn() + 1);

				this.square3.fill(fillColor, borderColor);
				this.square4.fill(fillColor, borderColor);

				this.rotation = Rotation.Rot180Degrees;

				this.redraw();

				rotated = true;
			} else {
				// In the plain turn the pivot becomes square2 and the other three are placed
				// around it. square2's old cell is cleared because it is not part of the new
				// shape.
				this.square2.reset();
				this.square2 = this.square3;

				this.square1.reset();
				this.square4.reset();

				this.square1 = this.board.getCell(this.square2.getRow(), this.square2.getColumn() - 1);
				this.square3 = this.board.getCell(this.square2.getRow() + 1, this.square2.getColumn());
				this.square4 = this.board.getCell(this.square2.getRow() + 1, this.square2.getColumn() + 1);

				this.square1.fill(fillColor, borderColor);
				this.square3.fill(fillColor, borderColor);
				this.square4.fill(fillColor, borderColor);
				this.rotation = Rotation.Rot180Degrees;

				this.redraw();

				rotated = true;
			}
		} else if( this.rotation == Rotation.Rot180Degrees ) {
			// From 180 degrees, pivoting on square2 at (r, c): square1 moves to (r-1, c), square3
			// to (r, c-1) and square4 to (r+1, c-1). This gives the vertical shape again, with c
			// as its right column.
			if( this.board.isBlocked(square2.getRow() + 1, square2.getColumn() - 1) ) {
				return false;
			}

			if( this.board.isBlocked(square2.getRow() - 1, square2.getColumn() - 1) ) {
				return false;
			}

			if( this.board.isBlocked(square2.getRow() - 1, square2.getColumn()) ) {
				return false;
			}

			this.square1.reset();

			this.square3.reset();
			this.square4.reset();

			this.square1 = this.board.getCell(this.square2.getRow() - 1, this.square2.getColumn());
			this.square3 = this.board.getCell(this.square2.getRow(), this.square2.getColumn() - 1);
			this.square4 = this.board.getCell(this.square2.getRow() + 1, this.square2.getColumn() - 1);

			this.square1.fill(fillColor, borderColor);
			this.square3.fill(fillColor, borderColor);
			this.square4.fill(fillColor, borderColor);

			this.rotation = Rotation.Rot270Degrees;

			this.redraw();

			rotated = true;
		} else if( this.rotation == Rotation.Rot270Degrees ) {
			// From 270 degrees, pivoting on square2 at (r, c), the target is the Z (r-1, c-1),
			// (r-1, c), (r, c), (r, c+1). If any newly needed cell is blocked, the kick below is
			// tried.
			if( this.board.isBlocked(square2.getRow() - 1, square2.getColumn() - 1)
					|| this.board.isBlocked(square2.getRow() - 1, square2.getColumn() + 1)
					|| this.board.isBlocked(square2.getRow(), square2.getColumn() + 1) ) {
				// The kick fails if (r-1, c-1) is blocked, so it runs only when a right cell is
				// blocked, such as at the right wall. It shifts the Z one column left, to (r-1,
				// c-2), (r-1, c-1), (r, c-1), (r, c).
				if( this.board.isBlocked(square2.getRow() - 1, square2.getColumn() - 1) ) {
					return false;
				}

				if( this.board.isBlocked(square2.getRow() - 1, square2.getColumn() - 2) ) {
					return false;
				}

				if( this.board.isBlocked(square2.getRow(), square2.getColumn() - 2) ) {
					return false;
				}
				// wall kick
				this.square1.reset();
				this.square4.reset();

				// square4 takes the pivot and square3 keeps its cell, so only the two new top
				// cells, placed from square3, need filling.
				this.square4 = this.square2;

				this.square2 = this.board.getCell(this.square3.getRow() - 1, this.square3.getColumn());
				this.square1 = this.board.getCell(this.square3.getRow() - 1, this.square3.getColumn() - 1);


				this.square1.fill(fillColor, borderColor);
				this.square2.fill(fillColor, borderColor);
				this.rotation = Rotation.Rot0Degrees;

				this.redraw();

				rotated = true;
			} else {
				// In the plain turn the pivot becomes square3 and the other three are placed
				// around it.
				this.square3.reset();
				this.square3 = this.square2;

				this.square1.reset();
				this.square4.reset();

				this.square1 = this.board.getCell(this.square3.getRow() - 1, this.square3.getColumn() - 1);
				this.square2 = this.board.getCell(this.square3.getRow() - 1, this.square3.getColumn());
				this.square4 = this.board.getCell(this.square3.getRow(), this.square3.getColumn() + 1);

				this.square1.fill(fillColor, borderColor);
				this.square2.fill(fillColor, borderColor);
				this.square4.fill(fillColor, borderColor);

				this.rotation = Rotation.Rot0Degrees;

				this.redraw();

				rotated = true;
			}
		}

		return rotated;
	}

	/**
	 * Tests only the cells the piece will newly cover. In the 0 and 180 poses that is right of
	 * square2 and square4. In the 90 and 270 poses it is right of square1, square2 and square4,
	 * since right of square3 is square2.
	 */
	@Override
	public synchronized boolean moveRight() {
		if( this.rotation == Rotation.Rot0Degrees || this.rotation == Rotation.Rot180Degrees) {
			if( this.board.isBlocked(square2.getRow(), square2.getColumn() + 1) ) {
				return false;
			}

			if( this.board.isBlocked(square4.getRow(), square4.getColumn() + 1) ) {
				return false;
			}

			// Each row's trailing square takes its neighbour's cell, so only the two leading
			// squares look up new cells.
			this.square1.reset();
			this.square1 = this.square2;

			this.square3.reset();
			this.square3 = this.square4;

			this.square2 = this.board.getCell(this.square2.getRow(), this.square2.getColumn() + 1);
			this.square2.fill(fillColor, borderColor);

			this.square4 = this.board.getCell(this.square4.getRow(), this.square4.getColumn() + 1);
			this.square4.fill(fillColor, borderColor);

			this.redraw();

			return true;
		} else if( this.rotation == Rotation.Rot90Degrees || this.rotation == Rotation.Rot270Degrees ) {
			if( this.board.isBlocked(square1.getRow(), square1.getColumn() + 1) ) {
				return false;
			}

			if( this.board.isBlocked(square2.getRow(), square2.getColumn() + 1) ) {
				return false;
			}

			if( this.board.isBlocked(square4.getRow(), square4.getColumn() + 1) ) {
				return false;
			}

			// square3 must take square2's cell before square2 moves; otherwise it would pick up
			// square2's new cell.
			this.square3.reset();
			this.square3 = this.square2;

			this.square1.reset();
			this.square1 = this.board.getCell(this.square1.getRow(), this.square1.getColumn() + 1);
			this.square1.fill(fillColor, borderColor);

			this.square2 = this.board.getCell(this.square2.getRow(), this.square2.getColumn() + 1);
			this.square2.fill(fillColor, borderColor);

			this.square4.reset();
			this.square4 = this.board.getCell(this.square4.getRow(), this.square4.getColumn() + 1);
			this.square4.fill(fillColor, borderColor);

			this.redraw();

			return true;
		}

		// Reached only when rotation matches none of the four poses.
		return false;
	}

	@Override
	public synchronized boolean moveLeft() {
		// Mirrors moveRight. It tests left of square1 and square3, and in the 90 and 270 poses
		// also left of square4, since left of square2 is square3.
		if( this.rotation == Rotation.Rot0Degrees || this.rotation == Rotation.Rot180Degrees ) {
			if( this.board.isBlocked(square1.getRow(), square1.getColumn() - 1) ) {
				return false;
			}

			if( this.board.isBlocked(square3.getRow(), square3.getColumn() - 1) ) {
				return false;
			}

			this.square2.reset();
			this.square2 = this.square1;

			this.square4.reset();
			this.square4 = this.square3;

			this.square1 = this.board.getCell(this.square1.getRow(), this.square1.getColumn() - 1);
			this.square1.fill(fillColor, borderColor);

			this.square3 = this.board.getCell(this.square3.getRow(), this.square3.getColumn() - 1);
			this.square3.fill(fillColor, borderColor);

			this.redraw();

			return true;
		} else if( this.rotation == Rotation.Rot90Degrees || this.rotation == Rotation.Rot270Degrees) {
			if( this.board.isBlocked(square1.getRow(), square1.getColumn() - 1) ) {
				return false;
			}

			if( this.board.isBlocked(square3.getRow(), square3.getColumn() - 1) ) {
				return false;
			}

			if( this.board.isBlocked(square4.getRow(), square4.getColumn() - 1) ) {
				return false;
			}

			this.square2.reset();
			// square2 takes square3's cell before square3 moves one column left, so each new cell
			// is computed from the square's old position.
			this.square2 = this.square3;

			this.square1.reset();
			this.square1 = this.board.getCell(this.square1.getRow(), this.square1.getColumn() - 1);
			this.square1.fill(fillColor, borderColor);

			this.square3 = this.board.getCell(this.square3.getRow(), this.square3.getColumn() - 1);
			this.square3.fill(fillColor, borderColor);

			this.square4.reset();
			this.square4 = this.board.getCell(this.square4.getRow(), this.square4.getColumn() - 1);
			this.square4.fill(fillColor, borderColor);

			this.redraw();

			return true;
		}

		return false;
	}

	@Override
	public synchronized boolean moveDown() {
		// In the 0 and 180 poses it tests below square1, square3 and square4, since below square2
		// is square3. In the 90 and 270 poses it tests only below square2 and square4, which sit
		// under square1 and square3.
		if( this.rotation == Rotation.Rot0Degrees || this.rotation == Rotation.Rot180Degrees) {
			if( this.board.isBlocked(square1.getRow() + 1, square1.getColumn()) ) {
				return false;
			}

			if( this.board.isBlocked(square3.getRow() + 1, square3.getColumn()) ) {
				return false;
			}

			if( this.board.isBlocked(square4.getRow() + 1, square4.getColumn()) ) {
				return false;
			}

			// square2 takes square3's cell before square3 moves down, so the middle cell stays
			// covered.
			this.square2.reset();
			this.square2 = this.square3;
			this.square3 = this.board.getCell(this.square3.getRow() + 1, this.square3.getColumn());
			this.square3.fill(fillColor, borderColor);

			this.square1.reset();
			this.square1 = this.board.getCell(this.square1.getRow() + 1, this.square1.getColumn());
			this.square1.fill(fillColor, borderColor);

			this.square4.reset();
			this.square4 = this.board.getCell(this.square4.getRow() + 1, this.square4.getColumn());
			this.square4.fill(fillColor, borderColor);

			this.redraw();

			return true;
		} else if( this.rotation == Rotation.Rot90Degrees || this.rotation == Rotation.Rot270Degrees ) {
			if( this.board.isBlocked(square2.getRow() + 1, square2.getColumn()) ) {
				return false;
			}

			if( this.board.isBlocked(square4.getRow() + 1, square4.getColumn()) ) {
				return false;
			}

			this.square1.reset();
			this.square1 = this.square2;

			this.square3.reset();
			this.square3 = this.square4;

			this.square2 = this.board.getCell(this.square2.getRow() + 1, this.square2.getColumn());
			this.square2.fill(fillColor, borderColor);

			this.square4 = this.board.getCell(this.square4.getRow() + 1, this.square4.getColumn());
			this.square4.fill(fillColor, borderColor);

			this.redraw();

			return true;
		}

		return false;
	}


	/**
	 * Moves the saved copies of the four squares down one row, using the same tests as moveDown.
	 * It does not clear, fill or redraw any cell, so the board's contents are left untouched. It
	 * returns false when a saved square is blocked below.
	 */
	@Override
	protected boolean stepDown() {
		if( this.rotation == Rotation.Rot0Degrees || this.rotation == Rotation.Rot180Degrees ) {
			if( this.board.isBlocked(savedSquare1.getRow() + 1, savedSquare1.getColumn()) ) {
				return false;
			}

			if( this.board.isBlocked(savedSquare3.getRow() + 1, savedSquare3.getColumn()) ) {
				return false;
			}

			if( this.board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn()) ) {
				return false;
			}

			// savedSquare2 must take savedSquare3 before savedSquare3 is moved down; the same
			// order holds for savedSquare1 and savedSquare3 in the other branch.
			this.savedSquare2 = this.savedSquare3;
			this.savedSquare3 = this.board.getCell(this.savedSquare3.getRow() + 1, this.savedSquare3.getColumn());

			this.savedSquare1 = this.board.getCell(this.savedSquare1.getRow() + 1, this.savedSquare1.getColumn());
			this.savedSquare4 = this.board.getCell(this.savedSquare4.getRow() + 1, this.savedSquare4.getColumn());

			return true;
		} else if( this.rotation == Rotation.Rot90Degrees || this.rotation == Rotation.Rot270Degrees ) {
			if( this.board.isBlocked(savedSquare2.getRow() + 1, savedSquare2.getColumn()) ) {
				return false;
			}

			if( this.board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn()) ) {
				return false;
			}

			this.savedSquare1 = this.savedSquare2;
			this.savedSquare3 = this.savedSquare4;

			this.savedSquare2 = this.board.getCell(savedSquare2.getRow() + 1, savedSquare2.getColumn());
			this.savedSquare4 = this.board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());

			return true;
		}

		return false;
	}

}

/*
 * Moves and rotates a straight four-cell piece on a GameBoard grid, tracking its cells as square1
 * to square4. They run top to bottom when rotation is Rot0Degrees or Rot180Degrees and left to
 * right when it is Rot90Degrees or Rot270Degrees. Each public action first asks board.isBlocked
 * about every cell it would enter or sweep through. Only then does it clear the cells it leaves
 * with reset, fill the new ones with the piece's colours and call redraw, returning true; if
 * nothing fits it changes nothing and returns false. stepDown applies the downward rule to the
 * savedSquare fields without painting anything. The public actions are synchronized on the piece,
 * so one call finishes reassigning the square fields before another starts.
 */
package com.lanvorio.pieces;

/**
* Represents an I piece.
*/
public class IPiece extends Piece
{

  /**************************************************************************
  * Public Constructor
  **************************************************************************/

  public IPiece(Block square1, Block square2, Block square3, Block square4, GameBoard board)
  {
    // Every instance hands Piece the same two colour strings. The four blocks are used exactly as
    // given, so the caller must pass them in the order the move methods assume for the current
    // rotation: top to bottom when vertical, left to right when flat.
    super(square1, square2, square3, square4,
      "#00FFFF", "#000000", board
    );
  }


  /**************************************************************************
  * Overriden Methods
  **************************************************************************/

  @Override
  public synchronized boolean rotate()
  {
    // done starts true and each branch that cannot act sets it false, so the single return reports
    // whether any layout was applied.
    boolean done = true;

    // Vertical layout: four placements are tried in order and the first that fits wins. Worked
    // cycle from rows 2..5 of column 5: Rot0 pivots on square2 to row 3, columns 4..7; Rot90
    // pivots on square3 to column 6, rows 2..5; Rot180 pivots on square3 to row 4, columns 4..7;
    // Rot270 pivots on square2 back to column 5, rows 2..5. So four unblocked turns return the
    // piece to its start.
    if (rotation == Rotation.Rot0Degrees)
    {
      // Lay the piece flat through square2
      if (
        ! board.isBlocked(square1.getRow(), square1.getColumn() - 1) &&
        ! board.isBlocked(square1.getRow(), square1.getColumn() + 1) &&
        ! board.isBlocked(square1.getRow(), square1.getColumn() + 2) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 2) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 1) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() - 1)
      )
      {
        // The eight checked cells lie beside each square in the rows the piece sweeps while
        // turning about square2. square2 keeps its cell, and each other square is cleared before
        // its new cell is filled; e.g. square2 at row 3, column 5 yields row 3, columns 4..7.
        square1.reset();
        square1 = board.getCell(square2.getRow(), square2.getColumn() - 1);
        square1.fill(fillColor, borderColor);

        square3.reset();
        square3 = board.getCell(square2.getRow(),square2.getColumn() + 1);
        square3.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square2.getRow(), square2.getColumn() + 2);
        square4.fill(fillColor, borderColor);

        // A turn about square2 is recorded as Rot90Degrees, so the next rotate pivots on square3
        // in that block.
        rotation = Rotation.Rot90Degrees;
        redraw();
      }
      // Lay the piece flat through square3
      else if (
        ! board.isBlocked(square1.getRow(), square1.getColumn() + 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 2) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() + 1) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() - 1) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() - 2)
      )
      {
        // Fallback when the square2 turn is blocked: square3 keeps its cell and the row is rebuilt
        // two cells to its left and one to its right, e.g. square3 at row 4, column 5 yields
        // columns 3..6, so it needs room on the opposite side from the first branch.
        square1.reset();
        square1 = board.getCell(square3.getRow(), square3.getColumn() - 2);
        square1.fill(fillColor, borderColor);

        square2.reset();
        square2 = board.getCell(square3.getRow(), square3.getColumn() - 1);
        square2.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square3.getRow(), square3.getColumn() + 1);
        square4.fill(fillColor, borderColor);

        // This layout is recorded as Rot270Degrees rather than Rot90Degrees, so the next rotate
        // uses the Rot270Degrees order of tries.
        rotation = Rotation.Rot270Degrees;
        redraw();
      }
      // Lay the piece flat, starting at square2 and extending right
      else if (
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 2) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 3) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 2) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 3)
      )
      {
        // Third choice moves the line off its column: square2's cell becomes the left end, with
        // three cells to its right on that row. Only the three cells right of square2 and of
        // square3 are checked.
        square1.reset();
        square3.reset();
        square4.reset();

        // The three resets come before reassignment, so square2's cell, now square1, is never
        // cleared; it is not refilled because it was never reset.
        square1 = square2;
        square2 = board.getCell(square1.getRow(), square1.getColumn() + 1);
        square3 = board.getCell(square1.getRow(), square1.getColumn() + 2);
        square4 = board.getCell(square1.getRow(), square1.getColumn() + 3);

        square2.fill(fillColor, borderColor);
        square3.fill(fillColor, borderColor);
        square4.fill(fillColor, borderColor);

        rotation = Rotation.Rot90Degrees;
        redraw();
      }
      // Lay the piece flat, ending at square2 and extending left
      else if (
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 2) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 3) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 2) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 3)
      )
      {
        // Last choice mirrors the previous one: square2's cell becomes square4 and the row extends
        // three cells left, e.g. square2 at column 5 yields columns 2..5.
        square1.reset();
        square3.reset();
        square4.reset();

        square4 = square2;
        square3 = board.getCell(square4.getRow(), square4.getColumn() - 1);
        square2 = board.getCell(square4.getRow(), square4.getColumn() - 2);
        square1 = board.getCell(square4.getRow(), square4.getColumn() - 3);

        square3.fill(fillColor, borderColor);
        square2.fill(fillColor, borderColor);
        square1.fill(fillColor, borderColor);

        // Both shifted layouts are recorded as Rot90Degrees, the same state as the square2 pivot.
        rotation = Rotation.Rot90Degrees;
        redraw();
      }
      // No Move Possible
      else
      {
        // None of the four placements fits; no cell was cleared or filled, so the piece is
        // unchanged.
        done = false;
      }

    }
    else if (rotation == Rotation.Rot90Degrees)
    {
      // Stand the piece up through square3
      if (
        ! board.isBlocked(square1.getRow() - 1, square1.getColumn()) &&
        ! board.isBlocked(square2.getRow() - 1, square2.getColumn()) &&
        ! board.isBlocked(square3.getRow() - 1, square3.getColumn()) &&
        ! board.isBlocked(square3.getRow() + 1, square3.getColumn()) &&
        ! board.isBlocked(square3.getRow() + 2, square3.getColumn()) &&
        ! board.isBlocked(square4.getRow() - 1, square4.getColumn()) &&
        ! board.isBlocked(square4.getRow() + 1, square4.getColumn()) &&
        ! board.isBlocked(square4.getRow() + 2, square4.getColumn())
      )
      {
        // Pivot on square3: the checked cells are the row above all four squares plus two rows
        // below squares 3 and 4. square2 must be reset before it is reassigned, or its old cell
        // would stay painted with no reference left to clear it. Old square3 becomes square2 and
        // is the only cell kept; e.g. row 3, columns 4..7 becomes column 6, rows 2..5.
        square2.reset();
        square2 = square3;
        square3 = board.getCell(square2.getRow() + 1, square2.getColumn());
        square3.fill(fillColor, borderColor);

        square1.reset();
        square1 = board.getCell(square2.getRow() - 1, square2.getColumn());
        square1.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square2.getRow() + 2, square2.getColumn());
        square4.fill(fillColor, borderColor);

        // Standing up about square3 gives Rot180Degrees.
        rotation = Rotation.Rot180Degrees;
        redraw();
      }
      // Stand the piece up through square2
      else if (
        ! board.isBlocked(square1.getRow() + 1, square1.getColumn()) &&
        ! board.isBlocked(square1.getRow() - 1, square1.getColumn()) &&
        ! board.isBlocked(square1.getRow() - 2, square1.getColumn()) &&
        ! board.isBlocked(square2.getRow() + 1, square2.getColumn()) &&
        ! board.isBlocked(square2.getRow() - 1, square2.getColumn()) &&
        ! board.isBlocked(square2.getRow() - 2, square2.getColumn()) &&
        ! board.isBlocked(square3.getRow() + 1, square3.getColumn()) &&
        ! board.isBlocked(square4.getRow() + 1, square4.getColumn())
      )
      {

        // Fallback pivot on square2: checks the row below all four squares and two rows above
        // squares 1 and 2. Old square2 becomes square3, so row 3, columns 4..7 becomes column 5,
        // rows 1..4, recorded as Rot0Degrees.
        square3.reset();
        square3 = square2;
        square2 = board.getCell(square3.getRow() - 1, square3.getColumn());
        square2.fill(fillColor, borderColor);

        square1.reset();
        square1 = board.getCell(square3.getRow() - 2, square3.getColumn());
        square1.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square3.getRow() + 1, square3.getColumn());
        square4.fill(fillColor, borderColor);

        rotation = Rotation.Rot0Degrees;
        redraw();
      }
      // Nothing
      else
      {
        // Neither vertical placement fits; flat layouts have no shifted fallbacks, so the piece
        // stays as it is.
        done = false;
      }

    }
    else if (rotation == Rotation.Rot180Degrees)
    {
      // Lay the piece flat through square3
      if (
        ! board.isBlocked(square1.getRow(), square1.getColumn() + 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 2) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() + 1) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() - 1) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() - 2)
      )
      {
        // Vertical again, but the order of tries differs from Rot0Degrees. The square3 pivot comes
        // first and leads to Rot270Degrees, continuing the cycle. The square2 pivot and the two
        // shifted layouts remain as fallbacks, all leading to Rot90Degrees.
        square1.reset();
        square1 = board.getCell(square3.getRow(), square3.getColumn() - 2);
        square1.fill(fillColor, borderColor);

        square2.reset();
        square2 = board.getCell(square3.getRow(), square3.getColumn() - 1);
        square2.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square3.getRow(), square3.getColumn() + 1);
        square4.fill(fillColor, borderColor);

        rotation = Rotation.Rot270Degrees;
        redraw();
      }
      // Lay the piece flat through square2
      else if (
        ! board.isBlocked(square1.getRow(), square1.getColumn() - 1) &&
        ! board.isBlocked(square1.getRow(), square1.getColumn() + 1) &&
        ! board.isBlocked(square1.getRow(), square1.getColumn() + 2) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 2) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 1) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() - 1)
      )
      {
        // Same checked cells and result as the first Rot0Degrees branch.
        square1.reset();
        square1 = board.getCell(square2.getRow(), square2.getColumn() - 1);
        square1.fill(fillColor, borderColor);

        square3.reset();
        square3 = board.getCell(square2.getRow(),square2.getColumn() + 1);
        square3.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square2.getRow(), square2.getColumn() + 2);
        square4.fill(fillColor, borderColor);

        rotation = Rotation.Rot90Degrees;
        redraw();
      }
      // Lay the piece flat, starting at square2 and extending right
      else if (
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 2) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 3) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 2) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 3)
      )
      {
        // Same shifted layout as in the Rot0Degrees block: square2's cell becomes the left end of
        // the row.
        square1.reset();
        square3.reset();
        square4.reset();

        square1 = square2;
        square2 = board.getCell(square1.getRow(), square1.getColumn() + 1);
        square3 = board.getCell(square1.getRow(), square1.getColumn() + 2);
        square4 = board.getCell(square1.getRow(), square1.getColumn() + 3);

        square2.fill(fillColor, borderColor);
        square3.fill(fillColor, borderColor);
        square4.fill(fillColor, borderColor);

        rotation = Rotation.Rot90Degrees;
        redraw();
      }
      // Lay the piece flat, ending at square2 and extending left
      else if (
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 2) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 3) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 2) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 3)
      )
      {
        // Mirror of the branch above: square2's cell becomes the right end of the row.
        square1.reset();
        square3.reset();
        square4.reset();

        square4 = square2;
        square3 = board.getCell(square4.getRow(), square4.getColumn() - 1);
        square2 = board.getCell(square4.getRow(), square4.getColumn() - 2);
        square1 = board.getCell(square4.getRow(), square4.getColumn() - 3);

        square3.fill(fillColor, borderColor);
        square2.fill(fillColor, borderColor);
        square1.fill(fillColor, borderColor);

        rotation = Rotation.Rot90Degrees;
        redraw();
      }
      // Nothing
      else
      {
        // No placement fits from Rot180Degrees; every square keeps its cell.
        done = false;
      }

    }
    else if (rotation == Rotation.Rot270Degrees)
    {
      // Stand the piece up through square2
      if (
        ! board.isBlocked(square1.getRow() + 1, square1.getColumn()) &&
        ! board.isBlocked(square1.getRow() - 1, square1.getColumn()) &&
        ! board.isBlocked(square1.getRow() - 2, square1.getColumn()) &&
        ! board.isBlocked(square2.getRow() + 1, square2.getColumn()) &&
        ! board.isBlocked(square2.getRow() - 1, square2.getColumn()) &&
        ! board.isBlocked(square2.getRow() - 2, square2.getColumn()) &&
        ! board.isBlocked(square3.getRow() + 1, square3.getColumn()) &&
        ! board.isBlocked(square4.getRow() + 1, square4.getColumn())
      )
      {

        // Flat again, with the Rot90Degrees order reversed. The square2 pivot comes first and
        // returns the piece to Rot0Degrees; the square3 pivot to Rot180Degrees is only a fallback.
        square3.reset();
        square3 = square2;
        square2 = board.getCell(square3.getRow() - 1, square3.getColumn());
        square2.fill(fillColor, borderColor);

        square1.reset();
        square1 = board.getCell(square3.getRow() - 2, square3.getColumn());
        square1.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square3.getRow() + 1, square3.getColumn());
        square4.fill(fillColor, borderColor);

        rotation = Rotation.Rot0Degrees;
        redraw();
      }
      // Stand the piece up through square3
      else if (
        ! board.isBlocked(square1.getRow() - 1, square1.getColumn()) &&
        ! board.isBlocked(square2.getRow() - 1, square2.getColumn()) &&
        ! board.isBlocked(square3.getRow() - 1, square3.getColumn()) &&
        ! board.isBlocked(square3.getRow() + 1, square3.getColumn()) &&
        ! board.isBlocked(square3.getRow() + 2, square3.getColumn()) &&
        ! board.isBlocked(square4.getRow() - 1, square4.getColumn()) &&
        ! board.isBlocked(square4.getRow() + 1, square4.getColumn()) &&
        ! board.isBlocked(square4.getRow() + 2, square4.getColumn())
      )
      {
        // Same cells and result as the first Rot90Degrees branch.
        square2.reset();
        square2 = square3;
        square3 = board.getCell(square2.getRow() + 1, square2.getColumn());
        square3.fill(fillColor, borderColor);

        square1.reset();
        square1 = board.getCell(square2.getRow() - 1, square2.getColumn());
        square1.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square2.getRow() + 2, square2.getColumn());
        square4.fill(fillColor, borderColor);

        rotation = Rotation.Rot180Degrees;
        redraw();
      }
      // Nothing
      else
      {
        // Neither vertical placement fits from Rot270Degrees; nothing changes.
        done = false;
      }

    }
    else
    {
      // Reached only when rotation holds none of the four values checked above; nothing is moved.
      done = false;
    }

    return done;
  }


  /*************************************************************************
  * Overriden Methods
  **************************************************************************/

  @Override
  public synchronized boolean moveRight()
  {
    // Shifts the piece one column right, or returns false and leaves every cell untouched when
    // blocked. Vertical layouts need the cell right of each square free.
    boolean done = true;

    if (
      rotation == Rotation.Rot0Degrees || rotation == Rotation.Rot180Degrees
    )
    {
      if (
        ! board.isBlocked(square1.getRow(), square1.getColumn() + 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() + 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() + 1) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() + 1)
      )
      {
        // Each square is cleared before its new cell is filled. The squares share a column, so no
        // new cell is another square's old cell, and nothing freshly painted is cleared
        // afterwards.
        square1.reset();
        square1 = board.getCell(square1.getRow(), square1.getColumn() + 1);
        square1.fill(fillColor, borderColor);

        square2.reset();
        square2 = board.getCell(square2.getRow(), square2.getColumn() + 1);
        square2.fill(fillColor, borderColor);

        square3.reset();
        square3 = board.getCell(square3.getRow(), square3.getColumn() + 1);
        square3.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square4.getRow(), square4.getColumn() + 1);
        square4.fill(fillColor, borderColor);

        redraw();
      }
      // No Move Possible
      else
      {
        done = false;
      }
    }
    else if (
      rotation == Rotation.Rot90Degrees || rotation == Rotation.Rot270Degrees
    )
    {
      // Flat layout: only the cell right of square4 needs checking, because the other squares move
      // into cells the piece already holds.
      if (
        ! board.isBlocked(square4.getRow(), square4.getColumn() + 1)
      )
      {
        square1.reset();
        square1 = square2;
        square2 = square3;
        square3 = square4;
        square4 = board.getCell(square4.getRow(), square4.getColumn() + 1);
        square4.fill(fillColor, borderColor);

        redraw();
      }
      // No Move Possible
      else
      {
        done = false;
      }
    }
    else
    {
      done = false;
    }

    return done;
  }


  /**
   * Mirror of moveRight: vertical layouts check and move all four cells one column left, while
   * flat layouts check only the cell left of square1.
   */
  @Override
  public synchronized boolean moveLeft()
  {
    boolean done = true;

    if (
      rotation == Rotation.Rot0Degrees || rotation == Rotation.Rot180Degrees
    )
    {
      if (
        ! board.isBlocked(square1.getRow(), square1.getColumn() - 1) &&
        ! board.isBlocked(square2.getRow(), square2.getColumn() - 1) &&
        ! board.isBlocked(square3.getRow(), square3.getColumn() - 1) &&
        ! board.isBlocked(square4.getRow(), square4.getColumn() - 1)
      )
      {
        square1.reset();
        square1 = board.getCell(square1.getRow(), square1.getColumn() - 1);
        square1.fill(fillColor, borderColor);

        square2.reset();
        square2 = board.getCell(square2.getRow(), square2.getColumn() - 1);
        square2.fill(fillColor, borderColor);

        square3.reset();
        square3 = board.getCell(square3.getRow(), square3.getColumn() - 1);
        square3.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square4.getRow(), square4.getColumn() - 1);
        square4.fill(fillColor, borderColor);

        redraw();
      }
      // No Move Possible
      else
      {
        done = false;
      }
    }
    else if (
      rotation == Rotation.Rot90Degrees || rotation == Rotation.Rot270Degrees
    )
    {
      if (
        ! board.isBlocked(square1.getRow(), square1.getColumn() - 1)
      )
      {
        // square4 is the one cell left behind, so it is cleared and the references shift right by
        // one; e.g. columns 4..7 become 3..6.
        square4.reset();
        square4 = square3;
        square3 = square2;
        square2 = square1;
        square1 = board.getCell(square1.getRow(), square1.getColumn() - 1);
        square1.fill(fillColor, borderColor);

        redraw();
      }
      // No Move Possible
      else
      {
        done = false;
      }
    }
    else
    {
      done = false;
    }

    return done;
  }


  /**
   * Moves the piece one row down and returns false when it cannot descend. Vertical layouts need
   * only the cell below square4; flat layouts need all four cells below free.
   */
  @Override
  public synchronized boolean moveDown()
  {
    boolean done = true;

    if (
      rotation == Rotation.Rot0Degrees || rotation == Rotation.Rot180Degrees
    )
    {
      if (
        ! board.isBlocked(square4.getRow() + 1, square4.getColumn())
      )
      {
        // Vertical chain shift: e.g. rows 2..5 become rows 3..6, so only the cells at row 2 and
        // row 6 change paint.
        square1.reset();
        square1 = square2;
        square2 = square3;
        square3 = square4;
        square4 = board.getCell(square4.getRow() + 1, square4.getColumn());
        square4.fill(fillColor, borderColor);

        redraw();
      }
      // No Move Possible
      else
      {
        done = false;
      }
    }
    else if (
      rotation == Rotation.Rot90Degrees || rotation == Rotation.Rot270Degrees
    )
    {
      if (
        ! board.isBlocked(square1.getRow() + 1, square1.getColumn()) &&
        ! board.isBlocked(square2.getRow() + 1, square2.getColumn()) &&
        ! board.isBlocked(square3.getRow() + 1, square3.getColumn()) &&
        ! board.isBlocked(square4.getRow() + 1, square4.getColumn())
      )
      {
        // Flat layout: each square is cleared and refilled one row lower. Four squares in one row
        // never land on each other's old cells.
        square1.reset();
        square1 = board.getCell(square1.getRow() + 1, square1.getColumn());
        square1.fill(fillColor, borderColor);

        square2.reset();
        square2 = board.getCell(square2.getRow() + 1, square2.getColumn());
        square2.fill(fillColor, borderColor);

        square3.reset();
        square3 = board.getCell(square3.getRow() + 1, square3.getColumn());
        square3.fill(fillColor, borderColor);

        square4.reset();
        square4 = board.getCell(square4.getRow() + 1, square4.getColumn());
        square4.fill(fillColor, borderColor);

        redraw();
      }
      // No Move Possible
      else
      {
        done = false;
      }
    }
    else
    {
      done = false;
    }

    return done;
  }

  /**
   * Same downward rule as moveDown, but applied to savedSquare1 to savedSquare4. The saved
   * references advance one row with no reset, fill or redraw, so the board's colours are
   * untouched. It reads the live rotation field, so the saved squares must lie in the piece's
   * current orientation. It returns false once the next row is blocked, so stepping until false
   * finds the lowest reachable row.
   */
  @Override
  protected boolean stepDown()
  {
    boolean done = true;

    if (
      rotation == Rotation.Rot0Degrees || rotation == Rotation.Rot180Degrees
    )
    {
      // Vertical saved layout: only the cell below savedSquare4 is checked, since the other three
      // move into cells the saved squares already cover.
      if (
        ! board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn())
      )
      {
        // References pass upward along the chain before savedSquare4 is replaced with the cell
        // under its old position.
        savedSquare1 = savedSquare2;
        savedSquare2 = savedSquare3;
        savedSquare3 = savedSquare4;
        savedSquare4 =
          board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());
      }
      // No Move Possible
      else
      {
        done = false;
      }
    }
    else if (
      rotation == Rotation.Rot90Degrees || rotation == Rotation.Rot270Degrees
    )
    {
      // Flat saved layout: every saved square needs a free cell directly below before any
      // reference moves.
      if (
        ! board.isBlocked(savedSquare1.getRow() + 1, savedSquare1.getColumn()) &&
        ! board.isBlocked(savedSquare2.getRow() + 1, savedSquare2.getColumn()) &&
        ! board.isBlocked(savedSquare3.getRow() + 1, savedSquare3.getColumn()) &&
        ! board.isBlocked(savedSquare4.getRow() + 1, savedSquare4.getColumn())
      )
      {
        savedSquare1 =
          board.getCell(savedSquare1.getRow() + 1, savedSquare1.getColumn());
        savedSquare2 =
          board.getCell(savedSquare2.getRow() + 1, savedSquare2.getColumn());
        savedSquare3 =
          board.getCell(savedSquare3.getRow() + 1, savedSquare3.getColumn());
        savedSquare4 =
          board.getCell(savedSquare4.getRow() + 1, savedSquare4.getColumn());
      }
      // No Move Possible
      else
      {
        done = false;
      }
    }
    else
    {
      // Unknown rotation value: the saved squares stay where they are.
      done = false;
    }

    // false means no saved square moved on this call.
    return done;
  }

}

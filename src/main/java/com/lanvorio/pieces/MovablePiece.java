/*
 * Implements the 2×2 piece, with cells laid out 1 2 over 3 4. Each move checks only the two board
 * cells the piece would newly enter. If both are free, it resets the two trailing cells, shifts
 * the references, fills the two new cells and calls redraw to refresh the landing preview.
 * stepDown moves only the saved preview cells one row per call and paints nothing;
 * Piece.dropToBottom repeats it. rotate changes no cells.
 */
package com.lanvorio.pieces;

/**
 * The square piece (PieceType.PieceSquare).
 */
public class MovablePiece extends Piece {

    /****************
     * static members
     ***************/
    public static String defaultFillColor = "#FFFF00";

    /**
     * Static and non-final, so a change affects only pieces built afterwards, since the
     * constructor copies the values into the piece.
     */
    public static String defaultBorderColor = "#000000";
	
	/**************
	 * construcors
	 *************/
	public MovablePiece(Block sq1, Block sq2, Block sq3, Block sq4, GameBoard board)
	{
		// The base constructor fills the four cells but does not compute a landing preview; that
		// appears on the first redraw.
		super(sq1, sq2, sq3, sq4, defaultFillColor, defaultBorderColor, board);
	}

	
	/**********
     * protected
     *********/
    @Override
    protected boolean stepDown()
    {
    	// Only the bottom pair is tested, since the top pair moves into cells the bottom pair
    	// leaves; saved cells at rows 5–6, columns 3–4 test (7,3) and (7,4).
    	boolean nextMove = !board.isBlocked(savedSquare3.getRow()+1, savedSquare3.getColumn()) && 
			!board.isBlocked(savedSquare4.getRow()+1, savedSquare4.getColumn());

    	if (nextMove)
    	{
    		// The old bottom pair becomes the top pair before the bottom pair moves one row down.
    		savedSquare1 = savedSquare3;
    		savedSquare2 = savedSquare4;
    		
    		savedSquare3 = board.getCell(savedSquare3.getRow()+1, savedSquare3.getColumn());
    		savedSquare4 = board.getCell(savedSquare4.getRow()+1, savedSquare4.getColumn());
    	}
    	
    	// A false result ends the drop loop in Piece.dropToBottom.
    	return nextMove;
    }

    /*******************************
     * protected and abstract inter
     *******************************/
    @Override
    // determine rotation and aspect position
    // override, then call redraw()
    public synchronized boolean rotate() {
        // no where to rotate

        redraw();
        // Reports success even though no cell changes; redraw only refreshes the preview.
        return true;
    }

    /**********
     * publics
     *********/
 
    /*****************
     * move procedures
     ****************/

    // block positions
    // 1 2
    // 3 4


    @Override
    public synchronized boolean moveRight()
    {
        // Only the column right of the piece is tested; a piece in columns 3–4 tests column 5 in
        // both of its rows.
        boolean blocked = board.isBlocked(square2.getRow(), square2.getColumn()+1) ||
                board.isBlocked(square4.getRow(), square4.getColumn()+1);

        if (!blocked)
        {
            // The left cells must be reset before their references are reused, or the old column
            // would stay painted as filled.
            square1.reset();
            square3.reset();

            square1 = square2;
            square3 = square4;

            // The new right column is looked up from the old right cells, which have just been
            // copied into square1/square3.
            square2 = board.getCell(square2.getRow(), square2.getColumn()+1);
            square4 = board.getCell(square4.getRow(), square4.getColumn()+1);

            square2.fill(fillColor, borderColor);
            square4.fill(fillColor, borderColor);

            // Moving sideways changes where the piece would land, so the preview is rebuilt.
            redraw();
        }

        return !blocked;
    }

    @Override
    public synchronized boolean moveLeft()
    {
        // Mirror of moveRight: only the column left of square1/square3 is tested.
        boolean blocked = board.isBlocked(square1.getRow(), square1.getColumn()-1) ||
                board.isBlocked(square3.getRow(), square3.getColumn()-1);

        if (!blocked)
        {
            square2.reset();
            square4.reset();

            square2 = square1;
            square4 = square3;

            // square2/square4 now hold the old left column, so stepping one column left from them
            // gives the new left column.
            square1 = board.getCell(square2.getRow(), square2.getColumn()-1);
            square3 = board.getCell(square4.getRow(), square4.getColumn()-1);

            square1.fill(fillColor, borderColor);
            square3.fill(fillColor, borderColor);

            redraw();
        }

        return !blocked;
    }

    @Override
    public synchronized boolean moveDown()
    {
        // Same test as stepDown but on the live cells instead of the saved ones.
        boolean blocked = board.isBlocked(square3.getRow()+1, square3.getColumn()) ||
                board.isBlocked(square4.getRow()+1, square4.getColumn());

        if (!blocked)
        {
            square1.reset();
            square2.reset();

            square1 = square3;
            square2 = square4;

            // After reset and shift, the new bottom row is one row below the old bottom pair.
            square3 = board.getCell(square3.getRow()+1, square3.getColumn());
            square4 = board.getCell(square4.getRow()+1, square4.getColumn());

            square3.fill(fillColor, borderColor);
            square4.fill(fillColor, borderColor);

            redraw();
        }

        return !blocked;
    }
}

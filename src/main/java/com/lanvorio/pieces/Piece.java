/*
 * Defines the base for four-cell pieces. Each piece holds the four live cells it fills on the
 * board (square1–4) and four saved cells used as a landing preview. The constructor stores cells,
 * colours and board, then records and paints the cells. Subclasses change the live cells in their
 * move methods and then call redraw. redraw erases the old preview, copies the live cells to the
 * saved ones, repeats the subclass's stepDown until it fails, and draws the saved cells as
 * unfilled outlines in the piece colour.
 */
package com.lanvorio.pieces;

public abstract class Piece
{

    /***********
     * members
     **********/
    protected GameBoard board;
    /**
     * The four cells the piece currently occupies and paints as filled.
     */
    protected Block square1;
    protected Block square2;
    protected Block square3;
    protected Block square4;
    /**
     *************
     * construct
     *************/
    public Piece(Block sq1, Block sq2, Block sq3, Block sq4, String fill, String border, GameBoard game)
    {
        this.square1 = sq1;
        this.square2 = sq2;
        this.square3 = sq3;
        this.square4 = sq4;

        this.fillColor = fill;
        this.borderColor = border;

        this.board = game;
        // Every piece starts at zero rotation; nothing in this base class changes it later.
        this.rotation = Rotation.Rot0Degrees;
        this.enabled = true;

        // Saved cells start equal to the live ones, so they are never null after construction.
        saveSquares();
        paintSquares();	// initial state
    }

    /**********
     * private
     **********/
    private void saveSquares()
    {
        this.savedSquare1 = square1;
        this.savedSquare2 = square2;
        this.savedSquare3 = square3;
        this.savedSquare4 = square4;
    }

    private void eraseSquares()
    {
        // Filled cells are skipped, so erasing the old preview never clears the piece itself or
        // landed blocks.
        if (this.savedSquare1 != null && !this.savedSquare1.isFilled()) this.savedSquare1.reset();
        if (this.savedSquare2 != null && !this.savedSquare2.isFilled()) this.savedSquare2.reset();
        if (this.savedSquare3 != null && !this.savedSquare3.isFilled()) this.savedSquare3.reset();
        if (this.savedSquare4 != null && !this.savedSquare4.isFilled()) this.savedSquare4.reset();
    }

    private void drawSquares()
    {
        // Preview cells stay unfilled and so do not count as filled; they get a black fill with
        // the piece's fill colour as border.
        if (this.savedSquare1 != null && !this.savedSquare1.isFilled()) this.savedSquare1.setState(false, "#000000", this.fillColor);
        if (this.savedSquare2 != null && !this.savedSquare2.isFilled()) this.savedSquare2.setState(false, "#000000", this.fillColor);
        if (this.savedSquare3 != null && !this.savedSquare3.isFilled()) this.savedSquare3.setState(false, "#000000", this.fillColor);
        if (this.savedSquare4 != null && !this.savedSquare4.isFilled()) this.savedSquare4.setState(false, "#000000", this.fillColor);
    }

    /**
     * Ends only when stepDown returns false, which relies on the board reporting a blocked cell
     * below.
     */
    private void dropToBottom()
    {
        while (stepDown());	// one square at a time
    }

    /*************
     * protected
     ************/
    protected void paintSquares()
    {
        square1.fill(fillColor, borderColor);
        square2.fill(fillColor, borderColor);
        square3.fill(fillColor, borderColor);
        square4.fill(fillColor, borderColor);
    }
    // must draw next state and preview landing
    protected void redraw()
    {
        // Runs even when disabled, so redrawing a disabled piece removes its preview.
        eraseSquares();

        if (this.enabled)
        {
            // The drop starts from where the piece is now.
            saveSquares();	// assume valid move
            dropToBottom();
            drawSquares();
        }
    }

    /************
     * abstract
     ***********/
    protected abstract boolean stepDown();

    /**********
     * public
     *********/

    public boolean isAtBottom() {
        // True when any cell's row is below the board's hidden-row count; with 2 hidden rows, a
        // cell in row 1 gives true.
        return (square1.getRow()<board.getHiddenRows() ||
                square2.getRow()<board.getHiddenRows() ||
                square3.getRow()<board.getHiddenRows() ||
                square4.getRow()<board.getHiddenRows());
    }

    public void setEnabled(boolean enabled)
    {
        // Only redraw reads this flag, deciding whether a new preview is drawn.
        this.enabled = enabled;
    }

    /*******
     * data
     ******/
    protected Rotation rotation;
    protected String fillColor;
    protected String borderColor;
    protected boolean enabled;

    /***************************
     * future saved board state
     **************************/
    protected Block savedSquare1;
    protected Block savedSquare2;
    protected Block savedSquare3;
    protected Block savedSquare4;


    /**
     * Each move returns whether it took place.
     */
    public abstract boolean rotate();
    public abstract boolean moveRight();
    public abstract boolean moveLeft();
    public abstract boolean moveDown();

}

/*
 * Represents one board cell with a fixed row and column and a mutable state: a filled flag plus
 * fill and border colour strings. Pieces change that state through fill, empty, reset and
 * setState.
 */
package com.lanvorio.pieces;

public class Block
{
	private boolean filled;
	private int row;
	private int column;
	
	private String fillColor;
	private String borderColor;
	
	/**
	 * Starts empty with the same default colours that reset() restores.
	 */
	public Block(int r, int c)
	{
		this.row = r;
		this.column = c;
		
		this.fillColor = "#000000";
		this.borderColor = "#111111";
		
		this.filled = false;
	}
	
	public Block(int r, int c, String fill, String border, boolean full)
	{
		this.row = r;
		this.column = c;
		
		this.fillColor = fill;
		this.borderColor = border;
		
		this.filled = full;
	}

	/**
	 * Clears the cell but lets the caller choose its colours; reset() is this call with the
	 * defaults.
	 */
	public void empty(String fill, String border)
	{
		this.filled = false;
		
		this.borderColor = border;
		this.fillColor = fill;
	}

	public void reset()
	{
		this.empty("#000000", "#111111");    // default
	}
	
	public void fill(String fill, String border)
	{
		this.filled = true;
		
		this.fillColor = fill;
		this.borderColor = border;
	}
	
	/**
	 * The only setter that can leave a cell unfilled with custom colours; Piece.drawSquares uses
	 * it to paint the landing preview.
	 */
	public void setState(boolean filled, String fill, String border)
	{
		this.filled = filled;
		
		this.fillColor = fill;
		this.borderColor = border;
	}
	
	public int getRow()
	{
		return row;
	}
	
	public int getColumn()
	{
		return column;
	}
	
	public String getFillColor()
	{
		return fillColor;
	}
	
	public String getBorderColor()
	{
		return borderColor;
	}
	
	/**
	 * Reports only the flag, which colours alone do not show: a preview cell is coloured yet
	 * reports false.
	 */
	public boolean isFilled()
	{
		return filled;
	}
}

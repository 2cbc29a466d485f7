package com.lanvorio.pieces;

/**
 * L shape piece. square2 is the pivot of every turn; square1 and square3 sit on either side of it
 * in a line, and square4 is the foot beside square3.
 *
 *  0  []  .      [] [] []   [] []      .  . []
 *  1  []  .      []  .  .    . []     [] [] []
 *  2  [] []                  . []
 */
public class LPiece extends PivotPiece {

	/** Offsets of square1 to square4 from square2 for each Rotation, each a quarter turn clockwise. */
	private static final int[][][] SHAPES = {
			{{-1, 0}, {0, 0}, {1, 0}, {1, 1}},
			{{0, 1}, {0, 0}, {0, -1}, {1, -1}},
			{{1, 0}, {0, 0}, {-1, 0}, {-1, -1}},
			{{0, -1}, {0, 0}, {0, 1}, {-1, 1}}
	};

	public LPiece(Block square1, Block square2, Block square3, Block square4,
			GameBoard board) {
		super(square1, square2, square3, square4, "#FFA500", "#000000", board, SHAPES);
	}
}

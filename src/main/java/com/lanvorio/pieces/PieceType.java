/*
 * Lists the seven piece shapes: the square piece plus I, J, L, S, T and Z.
 */
package com.lanvorio.pieces;

public enum PieceType
{
    PieceSquare,
    Piece_I, Piece_J, Piece_L,
    Piece_S, Piece_T, Piece_Z
}

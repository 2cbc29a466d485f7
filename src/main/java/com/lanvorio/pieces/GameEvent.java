/*
 * Lists the game events: piece moves and rotation, next piece, row removal, end of game, and
 * changes to level, score and lines.
 */
package com.lanvorio.pieces;

public enum GameEvent {
	MoveRightPiece,
	MoveLeftPiece,
	MoveDownPiece,
	RotatePiece,
	EndGame,
	NextPiece,
	RemoveRow,
	LevelChange,
	ScoreChange,
	LinesChange
}

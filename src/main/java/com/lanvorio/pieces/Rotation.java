/*
 * Lists four rotation states in quarter-turn steps, starting from zero degrees.
 */
package com.lanvorio.pieces;

public enum Rotation {
	Rot0Degrees,
	Rot90Degrees,
	Rot180Degrees,
	Rot270Degrees
}

/*
 * Checks J and L pieces on an empty GameBoard: the four turns around the pivot at (11,6), that a
 * blocked turn or move changes nothing, that moves shift every square, and that the landing
 * preview shows exactly where the piece stops. Cells are compared as sorted "row,column" strings.
 * They are read from the board by fill colour, or for the preview by border colour on unfilled
 * cells.
 */
package com.lanvorio.pieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

public class JLPieceTest {

    /** "row,column" of each visible cell of the piece's colour, or of its landing preview. */
    private static Set<String> cells(GameBoard board, String colour, boolean preview) {
        // A TreeSet keeps the strings sorted, so two sets compare equal whatever order the cells
        // were found in.
        Set<String> found = new TreeSet<>();
        for (int r = board.getHiddenRows(); r < board.getRows() + board.getHiddenRows(); r++) {
            for (int c = 0; c < board.getColumns(); c++) {
                Block cell = board.getCell(r, c);
                String shown = preview ? cell.getBorderColor() : cell.getFillColor();
                // A piece's own cells are filled with its colour, while preview cells stay
                // unfilled and carry the colour only as their border. isFilled() != preview
                // selects one kind or the other.
                if (cell.isFilled() != preview && shown.equals(colour)) {
                    found.add(r + "," + c);
                }
            }
        }
        return found;
    }

    private static Set<String> set(String... cells) {
        return new TreeSet<>(java.util.Arrays.asList(cells));
    }

    /** The four turns around (11,6) for J and for L, each a quarter turn clockwise of the one before. */
    private static final String[][][] TURNS = {
            {{"10,6", "11,6", "12,6", "12,5"}, {"11,5", "11,6", "11,7", "10,5"},
                    {"10,6", "11,6", "12,6", "10,7"}, {"11,5", "11,6", "11,7", "12,7"}},
            {{"10,6", "11,6", "12,6", "12,7"}, {"11,5", "11,6", "11,7", "12,5"},
                    {"10,6", "11,6", "12,6", "10,5"}, {"11,5", "11,6", "11,7", "10,7"}}
    };

    private static Piece make(int kind, GameBoard board) {
        // As GameBoard.createPiece lays them out, a column below the foot's row
        int foot = kind == 0 ? 5 : 7;
        Block s1 = board.getCell(10, 6), s2 = board.getCell(11, 6), s3 = board.getCell(12, 6);
        return kind == 0 ? new JPiece(s1, s2, s3, board.getCell(12, foot), board)
                : new LPiece(s1, s2, s3, board.getCell(12, foot), board);
    }

    @Test
    public void jAndLTurnMoveAndLandWhereThePreviewShows() {
        String[] colours = {"#0000FF", "#FFA500"};
        for (int kind = 0; kind < 2; kind++) {
            GameBoard board = new GameBoard();
            Piece piece = make(kind, board);
            String colour = colours[kind];

            for (int turn = 1; turn <= 4; turn++) {
                // Four quarter turns bring the piece back to turn 0, hence TURNS[kind][turn % 4].
                // For example, J's first turn gives 11,7, 11,6, 11,5 and 10,5.
                assertTrue(piece.rotate());
                assertEquals(set(TURNS[kind][turn % 4]), cells(board, colour, false));
            }

            // A blocked turn or move changes nothing.
            board.getCell(11, 7).fill("#FFFFFF", "#000000");
            // (11,7) is a new cell for turn 1 of both pieces, and it is also the pivot's cell
            // after a move right, so both calls must fail.
            assertFalse(piece.rotate());
            assertFalse(piece.moveRight());
            assertEquals(set(TURNS[kind][0]), cells(board, colour, false));
            // The cell is freed again so that the moves below are not blocked.
            board.getCell(11, 7).reset();

            // Left and then down shifts every square one row down and one column left, so the
            // pivot (11,6) goes to (12,5).
            assertTrue(piece.moveLeft());
            assertTrue(piece.moveDown());
            Set<String> moved = new TreeSet<>();
            for (String cell : TURNS[kind][0]) {
                String[] rc = cell.split(",");
                moved.add((Integer.parseInt(rc[0]) + 1) + "," + (Integer.parseInt(rc[1]) - 1));
            }
            assertEquals(moved, cells(board, colour, false));

            Set<String> preview = cells(board, colour, true);
            // The preview is read before the piece falls and must show four cells.
            assertEquals(4, preview.size());
            while (piece.moveDown()) ;
            // moveDown returns false once the piece rests. The piece then covers exactly the
            // preview's cells, and no border-only preview cell is left.
            assertEquals(preview, cells(board, colour, false));
            assertTrue(cells(board, colour, true).isEmpty());
        }
    }
}

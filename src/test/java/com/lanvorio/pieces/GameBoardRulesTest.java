/*
 * Plain JUnit checks of GameBoard's rules with no activity involved: the points for cleared rows,
 * how rows above a cleared one fall, level and fall speed, and the end of a game. Cells are filled
 * by hand through getCell, so clearLines and stepDown run on a known board.
 */
package com.lanvorio.pieces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GameBoardRulesTest {

    private static int bottom(GameBoard board) {
        // Rows are indexed from the top with the hidden rows first, so the lowest row is rows +
        // hiddenRows - 1.
        return board.getRows() + board.getHiddenRows() - 1;
    }

    private static void fillRows(GameBoard board, int count) {
        // Fills count rows upward from the bottom, each row in every column.
        for (int r = bottom(board); r > bottom(board) - count; r--) {
            for (int c = 0; c < board.getColumns(); c++) {
                board.getCell(r, c).fill("#FFFFFF", "#000000");
            }
        }
    }

    @Test
    public void clearedRowsScoreByCountAndLevel() {
        // Base points for one to four rows cleared at once. The board built with 2 expects three
        // times these, for example 3 × 100 = 300 for two rows.
        int[] points = {40, 100, 300, 1200};
        for (int rows = 1; rows <= 4; rows++) {
            GameBoard board = new GameBoard(2, true, false);
            fillRows(board, rows);
            board.clearLines();
            assertEquals(3 * points[rows - 1], board.getScore());
            assertEquals(rows, board.getLines());
        }
    }

    @Test
    public void rowsAboveAClearedRowDrop() {
        GameBoard board = new GameBoard();
        int bottom = bottom(board);
        fillRows(board, 1);
        // Two loose cells above the full row, one directly above it in column 0 and one two rows
        // up in column 3.
        board.getCell(bottom - 1, 0).fill("#FF0000", "#000000");
        board.getCell(bottom - 2, 3).fill("#00FF00", "#000000");

        board.clearLines();

        // One cleared row moves every cell above it down exactly one row, so the red cell now sits
        // on the bottom row and the green one is a row lower.
        assertTrue(board.getCell(bottom, 0).isFilled());
        assertEquals("#FF0000", board.getCell(bottom, 0).getFillColor());
        assertTrue(board.getCell(bottom - 1, 3).isFilled());
        assertFalse(board.getCell(bottom - 2, 3).isFilled());
        assertFalse(board.getCell(bottom, 1).isFilled());
    }

    /**
     * The timeout turns a clear that never returns into a failure.
     */
    @Test(timeout = 10000)
    public void theTopVisibleRowClearsAndDropsOnlyOnce() {
        GameBoard board = new GameBoard();
        int top = board.getHiddenRows();
        for (int c = 0; c < board.getColumns(); c++) {
            board.getCell(top, c).fill("#FFFFFF", "#000000");
        }
        board.clearLines();
        assertEquals(1, board.getLines());
        assertFalse(board.getCell(top, 0).isFilled());

        // Second round: a full bottom row plus one cell in the top visible row. Clearing must move
        // that cell down one row, not two, and leave the top row empty.
        fillRows(board, 1);
        board.getCell(top, 2).fill("#FF0000", "#000000");
        board.clearLines();
        assertTrue(board.getCell(top + 1, 2).isFilled());
        assertFalse(board.getCell(top, 2).isFilled());
    }

    @Test
    public void levelRisesAtItsLineThresholdAndFallsFaster() {
        GameBoard board = new GameBoard(0, true, true);
        // 4 + 4 + 1 = 9 lines keep level 0 with an 800 ms delay. The tenth line raises the level
        // to 1 and the delay to 720 ms.
        fillRows(board, 4);
        board.clearLines();
        fillRows(board, 4);
        board.clearLines();
        fillRows(board, 1);
        board.clearLines();
        assertEquals(0, board.getLevel());
        assertEquals(800L, board.getDropDelay());

        fillRows(board, 1);
        board.clearLines();
        assertEquals(1, board.getLevel());
        assertEquals(720L, board.getDropDelay());
    }

    @Test
    public void gameEndsWhenANewPieceCannotLeaveTheHiddenRows() {
        GameBoard board = new GameBoard();
        final List<Object> events = new ArrayList<>();
        board.addObserver((o, event) -> events.add(event));
        // A full first visible row blocks every cell a new piece needs to leave the hidden rows.
        for (int c = 0; c < board.getColumns(); c++) {
            board.getCell(board.getHiddenRows(), c).fill("#FFFFFF", "#000000");
        }

        // stepDown returns false, and the last event the observer saw is EndGame.
        assertFalse(board.stepDown());
        assertEquals(GameEvent.EndGame, events.get(events.size() - 1));
    }
}

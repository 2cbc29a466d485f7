/*
 * Robolectric tests of the game screen against its real GameBoard, reached through the activity's
 * package field. One test drives the five buttons and the drop timer and follows the falling piece
 * by the filled cells in the top ten rows. The other test plays until the game ends, then checks
 * the stored score, the switch to ScoresActivity, and the order, numbering, colours and date of
 * its list rows.
 */
package com.lanvorio.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvizo.app.R;
import com.lanvorio.data.Score;
import com.lanvorio.data.ScoreDatabase;
import com.lanvorio.pieces.Block;
import com.lanvorio.pieces.GameBoard;
import com.lanvorio.pieces.PieceType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /** Fill colour of each kind, as the pieces paint themselves. */
    private static final String[] COLOURS = {"#FFFF00", "#00FFFF", "#0000FF", "#FFA500", "#00FF00", "#C154C1", "#FF0000"};

    /** "row,column" of the filled cells in the top ten rows, where only the falling piece is. */
    private static Set<String> falling(GameBoard board) {
        Set<String> cells = new TreeSet<>();
        for (int r = 0; r < 10; r++) {
            for (int c = 0; c < board.getColumns(); c++) {
                if (board.getCell(r, c).isFilled()) cells.add(r + "," + c);
            }
        }
        return cells;
    }

    /**
     * Moves each cell by the given rows and columns, so "3,4" shifted by (1,-1) becomes "4,3".
     */
    private static Set<String> shifted(Set<String> cells, int rows, int columns) {
        Set<String> moved = new TreeSet<>();
        for (String cell : cells) {
            String[] rc = cell.split(",");
            moved.add((Integer.parseInt(rc[0]) + rows) + "," + (Integer.parseInt(rc[1]) + columns));
        }
        return moved;
    }

    private static String colourAt(GameBoard board, String cell) {
        String[] rc = cell.split(",");
        return board.getCell(Integer.parseInt(rc[0]), Integer.parseInt(rc[1])).getFillColor();
    }

    @Test
    public void controlsAndTimerMoveThePieceAndALandedPieceBringsTheNext() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameBoard board = activity.board;
        // The square looks the same when turned, so play on until another piece falls.
        while (colourAt(board, falling(board).iterator().next()).equals(COLOURS[0])) {
            board.hardDrop();
        }
        activity.findViewById(R.id.downButton).performClick();
        Set<String> start = falling(board);

        activity.findViewById(R.id.leftButton).performClick();
        // Left then right must return to exactly the start cells, which shows that neither move
        // was blocked.
        assertEquals(shifted(start, 0, -1), falling(board));
        activity.findViewById(R.id.rightButton).performClick();
        assertEquals(start, falling(board));
        activity.findViewById(R.id.downButton).performClick();
        assertEquals(shifted(start, 1, 0), falling(board));

        activity.findViewById(R.id.rotateButton).performClick();
        Set<String> turned = falling(board);
        assertEquals(4, turned.size());
        // A piece other than the square changes cells when it turns, so the turned set must differ
        // from the stepped one while keeping four cells.
        assertNotEquals(shifted(start, 1, 0), turned);

        // Advancing the main looper by one drop delay runs the posted drop Runnable once, which
        // moves the piece one row down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(board.getDropDelay()));
        assertEquals(shifted(turned, 1, 0), falling(board));

        // The falling piece's colour is taken before the drop, so its cells can be found after it
        // lands.
        String colour = colourAt(board, falling(board).iterator().next());
        // Read before the drop, getNextPiece names the piece that should appear after it.
        PieceType next = board.getNextPiece();
        activity.findViewById(R.id.dropButton).performClick();
        Set<String> spawned = falling(board);
        assertEquals(4, spawned.size());
        assertEquals(COLOURS[next.ordinal()], colourAt(board, spawned.iterator().next()));
        // Only squares fell before, so the dropped piece's colour below the top shows where it landed.
        int landed = 0;
        for (List<Block> row : board.getVisibleGrid().subList(10, board.getRows())) {
            for (Block cell : row) {
                if (cell.isFilled() && cell.getFillColor().equals(colour)) landed++;
            }
        }
        // Exactly four cells of that colour show that the dropped piece landed whole.
        assertEquals(4, landed);
    }

    @Test
    public void anEndedGameStoresItsScoreAndListsScoresBestFirst() {
        // Two scores are stored before the game, so the new score must sort between them.
        ScoreDatabase stored = new ScoreDatabase(RuntimeEnvironment.getApplication());
        stored.addScore(new Score(500, new Date(0)));
        stored.addScore(new Score(10, new Date(0)));
        stored.close();

        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        GameBoard board = activity.board;
        // The bottom row is filled in every column so that the first hard drop completes it.
        int bottom = board.getRows() + board.getHiddenRows() - 1;
        for (int c = 0; c < board.getColumns(); c++) {
            board.getCell(bottom, c).fill("#FFFFFF", "#000000");
        }
        // The first drop clears the full row; the pieces then stack up to the top.
        for (int drops = 0; drops < 100 && !activity.isFinishing(); drops++) {
            // Each round hard-drops and then lets one drop delay pass so the timer runs too. 100
            // rounds bound the loop if the game never ends.
            activity.findViewById(R.id.dropButton).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(board.getDropDelay()));
        }
        // One row cleared at level 0 gives 40, the single-row base. The text still shows it after
        // the end because update returns on EndGame before refreshing.
        assertEquals(activity.getString(R.string.score, 40), ((TextView) activity.findViewById(R.id.scoreText)).getText().toString());
        assertEquals(activity.getString(R.string.lines, 1), ((TextView) activity.findViewById(R.id.linesText)).getText().toString());
        assertTrue(activity.isFinishing());

        // The intent GameActivity started when it handled EndGame.
        Intent scores = shadowOf(activity).getNextStartedActivity();
        ScoresActivity list = Robolectric.buildActivity(ScoresActivity.class, scores).setup().get();
        // ScoresActivity's content view is the ListView itself.
        ListView view = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        // Positions 1 to 3 list 500, 40 and 10, best first.
        String[] points = {"500", "40", "10"};
        // Row backgrounds alternate, with SlateGray on the first and third rows.
        int[] colours = {R.color.SlateGray, R.color.LightSteelBlue, R.color.SlateGray};
        assertEquals(3, view.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            View row = view.getAdapter().getView(i, null, view);
            assertEquals(String.valueOf(i + 1), ((TextView) row.findViewById(R.id.textViewPosScoreRating)).getText().toString());
            assertEquals(points[i], ((TextView) row.findViewById(R.id.textViewScoreRating)).getText().toString());
            assertEquals(list.getColor(colours[i]), ((ColorDrawable) row.getBackground()).getColor());
        }
        View first = view.getAdapter().getView(0, null, view);
        // Dates are shown as dd/MM/yyyy HH:mm in the default time zone, so new Date(0) is
        // formatted the same way here rather than written out.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(0)),
                ((TextView) first.findViewById(R.id.textViewDateScoreRating)).getText().toString());
    }
}

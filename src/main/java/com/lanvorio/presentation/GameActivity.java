/*
 * Runs one game on the main thread. A Handler posts the drop Runnable, which steps the board down
 * and reschedules itself with the board's current delay, while five buttons call the board's move,
 * rotate, step and drop methods. The activity observes the board, and every event except EndGame
 * refreshes the next-piece view, the three counters and the board view. The timer starts in
 * onResume and is removed in onPause. The ended flag stops both rescheduling and restarting once
 * the game is over. On EndGame the score is saved, the scores screen starts and this activity
 * finishes.
 */
package com.lanvorio.presentation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvizo.app.R;
import com.lanvorio.data.Score;
import com.lanvorio.data.ScoreDatabase;
import com.lanvorio.pieces.GameBoard;
import com.lanvorio.pieces.GameEvent;

import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * The game screen: shows a GameBoard, lets it fall on a timer and moves its piece by the buttons.
 * When the game ends its score is stored and the scores screen opens.
 */
public class GameActivity extends Activity implements Observer {
    /**
     * Left package-visible; the tests in this package read the board directly.
     */
    GameBoard board;
    private ViewBoardTetris boardView;
    private ViewNextPieceTetris nextPieceView;
    private TextView scoreText;
    private TextView linesText;
    private TextView levelText;
    /**
     * Set by the first EndGame; after that the timer is neither rescheduled nor restarted.
     */
    private boolean ended = false;
    /**
     * Bound to the main looper, so drop runs on the same thread as the button clicks, and their
     * board calls never overlap.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    // The delay is read again on every tick, so a higher level falls faster.
    private final Runnable drop = new Runnable() {
        @Override
        public void run() {
            // If the board reports EndGame during this step, update runs inside the call and sets
            // ended before the check below, so the tick does not post itself again.
            board.stepDown();
            if (!ended) {
                handler.postDelayed(this, board.getDropDelay());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        boardView = findViewById(R.id.boardView);
        nextPieceView = findViewById(R.id.nextPieceView);
        scoreText = findViewById(R.id.scoreText);
        linesText = findViewById(R.id.linesText);
        levelText = findViewById(R.id.levelText);

        board = new GameBoard(0, true, true);
        boardView.setBoard(board);
        board.addObserver(this);
        // The board announced its first next piece before anything observed it.
        update(board, GameEvent.NextPiece);

        View.OnClickListener controls = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five buttons share this listener. Any id other than the first four
                // hard-drops, and dropButton is the only other id registered.
                int id = v.getId();
                if (id == R.id.leftButton) {
                    board.movePieceLeft();
                } else if (id == R.id.rightButton) {
                    board.movePieceRight();
                } else if (id == R.id.rotateButton) {
                    board.rotatePiece();
                } else if (id == R.id.downButton) {
                    // The down button uses the same stepDown as the timer's tick.
                    board.stepDown();
                } else {
                    board.hardDrop();
                }
            }
        };
        for (int id : new int[]{R.id.leftButton, R.id.rightButton, R.id.rotateButton, R.id.downButton, R.id.dropButton}) {
            findViewById(id).setOnClickListener(controls);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Once the game has ended, resuming does not start the pieces falling again.
        if (!ended) {
            handler.postDelayed(drop, board.getDropDelay());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending drop stops play while the screen is not in front. onResume posts it
        // again with a full delay.
        handler.removeCallbacks(drop);
    }

    @Override
    public void update(Observable observable, Object event) {
        if (event == GameEvent.EndGame) {
            // A step after the end reports it again; the score is stored once.
            if (!ended) {
                ended = true;
                // Stops the timer at once. The ended flag also keeps drop from posting itself
                // again if this runs inside a tick.
                handler.removeCallbacks(drop);
                // A new helper writes the row and is closed right after, so no database stays open
                // once the activity finishes.
                ScoreDatabase scores = new ScoreDatabase(this);
                scores.addScore(new Score(board.getScore(), new Date()));
                scores.close();
                // The scores screen starts before finish, so Back from it does not return to the
                // ended game.
                startActivity(new Intent(this, ScoresActivity.class));
                finish();
            }
            return;
        }

        // Every other event, including the NextPiece call made from onCreate, refreshes all the
        // views rather than only what changed.
        nextPieceView.setPiece(board.getNextPiece());
        scoreText.setText(getString(R.string.score, board.getScore()));
        linesText.setText(getString(R.string.lines, board.getLines()));
        levelText.setText(getString(R.string.level, board.getLevel()));
        // invalidate only schedules the board view's next draw.
        boardView.invalidate();
    }
}

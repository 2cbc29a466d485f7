/*
 * Keeps finished-game scores in one SQLite table. addScore writes a row of points and epoch
 * milliseconds, and getScores reads every row back into Score objects sorted by points, highest
 * first. The helper opens the database file on the first getReadableDatabase or
 * getWritableDatabase call, and callers close it when they are done.
 */
package com.lanvorio.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stores the scores of finished games, one row each: the points and the date in milliseconds.
 */
public class ScoreDatabase extends SQLiteOpenHelper {
    private static final String NAME = "scores.db";
    private static final String TABLE = "scores";

    public ScoreDatabase(Context context) {
        // Version 1 with the default cursor factory. onCreate runs only when the file does not
        // exist yet; a higher version number would call the empty onUpgrade.
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (points INTEGER NOT NULL, date INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addScore(Score score) {
        ContentValues values = new ContentValues();
        values.put("points", score.getPoints());
        // The date is kept as milliseconds since the epoch, so new Date(0) stores 0, and getScores
        // rebuilds it with new Date(long).
        values.put("date", score.getDate().getTime());
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** All stored scores, best first. */
    public List<Score> getScores() {
        List<Score> scores = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"points", "date"},
                null, null, null, null, "points DESC");
        try {
            while (cursor.moveToNext()) {
                // Columns come back in projection order, so index 0 is points and index 1 is date.
                // Rows with equal points have no defined order.
                scores.add(new Score(cursor.getInt(0), new Date(cursor.getLong(1))));
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return scores;
    }
}

/*
 * Reads every stored score once when the screen is created and shows them in a plain ListView
 * through ScoreAdapter, in the best-first order that getScores returns.
 */
package com.lanvorio.presentation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.lanvorio.data.ScoreDatabase;

/**
 * Lists the stored scores, best first.
 */
public class ScoresActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView list = new ListView(this);
        ScoreDatabase scores = new ScoreDatabase(this);
        list.setAdapter(new ScoreAdapter(this, scores.getScores()));
        // getScores has already filled its list, so the database can be closed before the list is
        // shown.
        scores.close();
        setContentView(list);
    }
}

package com.lanvorio.data;

import java.util.Date;

/**
 * The points of one finished game and when it ended.
 */
public class Score {
    private int points;
    private Date date;

    public Score(int points, Date date) {
        this.points = points;
        this.date = date;
    }

    public int getPoints() {
        return points;
    }

    public Date getDate() {
        return date;
    }
}

package com.lanvorio.presentation;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Esta clase se encarga de contener los datos que se van a mostrar en cada item de la lista que  muestra los scores del usuario
 */
public class ScoreViewHolder {
    /**
     * Holds the four views of one score row, looked up once at inflation. It is stored as the row
     * tag so recycled rows skip findViewById.
     */
    private TextView ratingView;
    private TextView dateView;
    private TextView positionView;
    private LinearLayout layout;

    public ScoreViewHolder(LinearLayout layout, TextView ratingView, TextView dateView, TextView positionView) {
        this.layout = layout;
        this.ratingView = ratingView;
        this.dateView = dateView;
        this.positionView = positionView;
    }

    public TextView getRatingView() {
        return ratingView;
    }
    public TextView getDateView() {
        return dateView;
    }
    public TextView getPositionView() {
        return positionView;
    }
    public LinearLayout getLayout() {
        return layout;
    }
}

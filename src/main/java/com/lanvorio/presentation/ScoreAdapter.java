/*
 * Fills each row of a score list with a 1-based rank, the score's points and its formatted date,
 * alternating two background colors by row. getView inflates a row layout only when no recycled
 * view is given, and stores the row's child views in a ScoreViewHolder set as the view's tag, so
 * recycled rows skip the findViewById lookups. The same list goes to ArrayAdapter and into scores,
 * so the row count and the data read for each position come from one list.
 */
package com.lanvorio.presentation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvizo.app.R;
import com.lanvorio.data.Score;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Clase que se encarga de mostrar los datos del score del usuario
 */
public class ScoreAdapter extends ArrayAdapter<Score> {
    private Activity activity;
    private List<Score> scores;
    private SimpleDateFormat dateFormat;

    public ScoreAdapter(Activity activity, List<Score> scores) {
        super(activity, R.layout.item_list_scores, scores);
        this.scores =  scores;
        this.activity = activity;
        // One formatter is built here and reused for every row rather than created on each getView
        // call.
        dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScoreViewHolder viewHolder;
        // A null convertView means there is no row to recycle. Otherwise the holder saved in its
        // tag is reused, which relies on every row view having been built in this branch.
        if (convertView == null) {
            LayoutInflater layoutInflater =  activity.getLayoutInflater();
            convertView = layoutInflater.inflate(R.layout.item_list_scores, null);
            LinearLayout layout = convertView.findViewById(R.id.layoutItemScore);
            TextView ratingView = convertView.findViewById(R.id.textViewScoreRating);
            TextView dateView = convertView.findViewById(R.id.textViewDateScoreRating);
            TextView positionView = convertView.findViewById(R.id.textViewPosScoreRating);
            viewHolder = new ScoreViewHolder(layout, ratingView, dateView, positionView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ScoreViewHolder) convertView.getTag();
        }

        // Position is zero-based, so the first row shows 1. Adding "" turns the int into text, so
        // setText gets a string rather than a resource id.
        viewHolder.getPositionView().setText((position + 1) + "");
        viewHolder.getRatingView().setText(scores.get(position).getPoints() + "");
        viewHolder.getDateView().setText(dateFormat.format(scores.get(position).getDate()));

        // Even positions get one color and odd ones the other. Both the layout and the position
        // label are set on every call, because a recycled row keeps whatever color it had before.
        if (position % 2 == 0) {
            viewHolder.getLayout().setBackgroundResource(R.color.SlateGray);
            viewHolder.getPositionView().setBackgroundResource(R.color.SlateGray);
        } else {
            viewHolder.getLayout().setBackgroundResource(R.color.LightSteelBlue);
            viewHolder.getPositionView().setBackgroundResource(R.color.LightSteelBlue);
        }

        return convertView;
    }
}

package com.alvizo.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

/**
 * Asks the user to rate the app or to leave it. Its layout and views are found by the fixed ids
 * in RatingResources.
 */
public class RatingDialog extends Dialog {
    private RatingCallback ratingCallback;

    public RatingDialog(Context context) {
        super(context);
    }

    public void setRatingCallback(RatingCallback ratingCallback) {
        this.ratingCallback = ratingCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout holds its own title text.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(RatingResources.RateIds.rate);

        findViewById(RatingResources.DialogIds.star).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ratingCallback.rateApp();
            }
        });

        findViewById(RatingResources.DialogIds.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingCallback.exitApp();
            }
        });
    }
}

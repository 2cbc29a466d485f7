package com.alvizo.broken.fire.screen;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Fills the screen with the picture that the intent names. Back closes it.
 */
public class ScreenActivity extends Activity {
    public static final String PICTURE = "picture";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView picture = new ImageView(this);
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
        picture.setImageResource(getIntent().getIntExtra(PICTURE, 0));
        setContentView(picture);
    }
}

package com.alvizo.rating;

/**
 * What the rating dialog's two buttons ask of the screen that shows it.
 */
public interface RatingCallback {
    void exitApp();

    void rateApp();
}

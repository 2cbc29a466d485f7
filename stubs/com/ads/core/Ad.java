package com.ads.core;

import com.ads.util.Logger;

/**
 * Stand-in for the ad SDK's loaded ad: showing it writes to the Android log instead of the screen.
 */
public class Ad {
    private final String placement;

    Ad(String placement) {
        this.placement = placement;
    }

    public void show() {
        Logger.log("show " + placement);
    }
}

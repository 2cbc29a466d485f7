package com.ads.core;

/**
 * Stand-in for the ad SDK: what AdManager.init answers once it has read the JSON config.
 */
public interface ConfigListener {
    void onConfigLoaded(int placements);

    void onConfigFailed(String reason);
}

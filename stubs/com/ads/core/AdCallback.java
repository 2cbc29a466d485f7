package com.ads.core;

/**
 * Stand-in for the ad SDK: the outcome of AdManager.loadAd.
 */
public interface AdCallback {
    void onFailed();

    void onLoaded(Ad ad);
}

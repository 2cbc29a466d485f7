package com.ads.core;

import android.app.Activity;
import android.content.Context;

import com.ads.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the ad SDK's manager: no ad network is reached. init keeps the JSON config, whose
 * top-level keys name the placements, and loadAd answers from it.
 */
public class AdManager {
    private static AdManager instance;
    private JSONObject config;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void init(Context context, String configJson, ConfigListener listener) {
        try {
            config = new JSONObject(configJson);
            listener.onConfigLoaded(config.length());
        } catch (JSONException e) {
            config = null;
            listener.onConfigFailed(e.getMessage());
        }
    }

    /** Loaded for a placement that the config names, failed for any other or before init. */
    public void loadAd(Activity activity, String placement, AdCallback callback) {
        if (config != null && config.has(placement)) {
            callback.onLoaded(new Ad(placement));
        } else {
            callback.onFailed();
        }
    }

    public void onPause(Activity activity) {
        Logger.log("onPause " + activity.getClass().getSimpleName());
    }

    public void onResume(Activity activity) {
        Logger.log("onResume " + activity.getClass().getSimpleName());
    }
}

package com.alvizo.s_mainmenu;

import com.ads.core.ConfigListener;
import com.ads.util.Logger;

/**
 * Logs whether the ad manager could read the menu's ad config.
 */
public class AdConfigListener implements ConfigListener {
    @Override
    public void onConfigLoaded(int placements) {
        Logger.log("ad config loaded, placements: " + placements);
    }

    @Override
    public void onConfigFailed(String reason) {
        Logger.log("ad config failed: " + reason);
    }
}

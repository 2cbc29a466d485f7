/*
 * Runs the main menu screen, which offers three buttons, a rating dialog on back press, and a
 * one-time ad setup. Each button sends a broadcast whose action is prefixed by the package name
 * and then finishes the activity. Back press opens a RatingDialog with this activity as its
 * RatingCallback, so the dialog's choices arrive as rateApp or exitApp. On the first onCreate in a
 * process the ad manager is initialised and one ad is loaded and shown. Pause and resume are
 * forwarded to the ad manager.
 */
package com.alvizo.s_mainmenu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ads.core.AdCallback;
import com.alvizo.broken.fire.screen.R;
import com.alvizo.rating.RatingCallback;
import com.alvizo.rating.RatingDialog;
import com.alvizo.rating.RatingHelper;

public class MainActivity extends Activity implements RatingCallback {

    /********
     *ADSSDK*
     ********/
    private final String adConfigJson = "{\n" +
            "    \"mobinter\": {\n" +
            "        \"dpa\": \"ca-app-pub-0000000000000000/0000000000\", \n" +
            "        \"dpf\": \"000000000000000_000000000000000\", \n" +
            "        \"pdg\": \"\", \n" +
            "        \"pl\": [\n" +
            "            {\n" +
            "                \"cate\": \"F\", \n" +
            "                \"pub\": \"\"\n" +
            "            },\n" +
            "            {\n" +
            "                \"cate\": \"A\", \n" +
            "                \"pub\": \"\"\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";
    /**
     * Static, so the flag lasts across activity recreations within one process and is reset only
     * when the process restarts.
     */
    static boolean adsInitialized = false;
    /************
     *ADSSDK END*
     ************/

    @Override
    public void exitApp() {
        // Ends the whole process at once rather than finishing the activity; here it is reached
        // through the rating dialog callback.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void rateApp() {
        // Passes this app's own package name, so the rating page opened is for this app.
        RatingHelper.openRatingPage(this, this.getPackageName());

    }

    @Override
    public void onBackPressed()
    {
        // The superclass back handling is never called, so back press alone never closes the
        // screen; leaving goes through the dialog callbacks.
        RatingDialog dialog = new RatingDialog(this);
        dialog.setRatingCallback(this);
        dialog.show();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /******
         * VIEW
         ******/
        setContentView(R.layout.main_activity_main);
        /********
         * clicks
         ********/
        findViewById(R.id.puzzllegeme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // A receiver must match this exact prefixed action to react; finish() afterwards
                // removes the menu from the back stack.
                intent.setAction(getPackageName() + ".open.puzzlegame");
                sendBroadcast(intent);
                finish();
            }
        });

        findViewById(R.id.broken).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Same pattern as the first button, with a different action suffix.
                intent.setAction(getPackageName() + ".open.broken.screen");
                sendBroadcast(intent);
                finish();
            }
        });

        findViewById(R.id.electric).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Same pattern again, for the third menu entry.
                intent.setAction(getPackageName() + ".open.electric.screen");
                sendBroadcast(intent);
                finish();
            }
        });
        /***************************
         *ADS SDK INIT
         **************************/
        if (!adsInitialized){
            // Set before init and load, so a later onCreate skips both even if this load fails.
            adsInitialized = true;
            /************
             * CONFIG  *****************************
             **************************************/
            com.ads.core.AdManager.getInstance().init(this, adConfigJson, new AdConfigListener());
            /************
             * LOAD    *****************************
             **************************************/
            com.ads.core.AdManager.getInstance().loadAd(this, "mobinter", new AdCallback() {
                @Override
                public void onFailed() {
                    // A failed load is only logged; nothing retries it in this class.
                    com.ads.util.Logger.log("广告轮询失败");
                }

                @Override
                public void onLoaded(com.ads.core.Ad ad) {
                    // The ad is shown as soon as it arrives, whatever the user is doing on screen.
                    ad.show();
                    com.ads.util.Logger.log("成功拿到广告");
                }
            });
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Keeps the ad manager in step with this activity's lifecycle; onResume below is the
        // matching call.
        com.ads.core.AdManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.ads.core.AdManager.getInstance().onResume(this);
    }
}

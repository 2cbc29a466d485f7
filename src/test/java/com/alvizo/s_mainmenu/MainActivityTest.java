/*
 * Robolectric tests for the main menu. Each test starts MainActivity from the app's launcher
 * intent. The tests check the three menu pictures, the ad manager's log lines, the rating dialog
 * that Back shows, where that dialog's buttons lead, and which screen each picture opens. Started
 * activities are read from the application shadow's queue, and the ad log is read from ShadowLog
 * under Logger's tag.
 */
package com.alvizo.s_mainmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ads.util.Logger;
import com.alvizo.broken.fire.screen.R;
import com.alvizo.broken.fire.screen.ScreenActivity;
import com.alvizo.rating.RatingResources;
import com.lanvorio.presentation.GameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startLauncher() {
        // The flag is static and outlives each test's activity, so it is cleared before every
        // launch.
        MainActivity.adsInitialized = false;
        Application app = RuntimeEnvironment.getApplication();
        // MainActivity is started with the same intent the launcher would use for this package.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        activity = controller.get();
    }

    private List<String> adLog() {
        List<String> messages = new ArrayList<>();
        // Collects only the messages logged under Logger.TAG, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Logger.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startShowsThreePicturesAndTheLoadedAd() {
        for (int id : new int[]{R.id.puzzllegeme, R.id.broken, R.id.electric}) {
            assertNotNull(((ImageView) activity.findViewById(id)).getDrawable());
        }
        List<String> log = adLog();
        // The whole log is the failure message, so a missing line shows what was logged instead.
        assertTrue(log.toString(), log.contains("ad config loaded, placements: 1"));
        assertTrue(log.toString(), log.contains("show mobinter"));

        // Pausing through the controller should add MainActivity's own pause line to the same log.
        controller.pause();
        assertTrue(adLog().contains("onPause MainActivity"));
    }

    private Dialog pressBack() {
        // Back is expected to show a dialog rather than close the menu. getLatestDialog returns
        // the last dialog Robolectric saw.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Takes the next queued started activity off the queue, so each call returns a different
     * intent, or null once the queue is empty.
     */
    private Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void backShowsRatingDialogWhoseStarOpensTheStorePage() {
        Dialog dialog = pressBack();
        // The title view is found through RatingResources.DialogIds.titile as the name stands.
        assertEquals(activity.getString(R.string.rate_title),
                ((TextView) dialog.findViewById(RatingResources.DialogIds.titile)).getText().toString());

        dialog.findViewById(RatingResources.DialogIds.star).performClick();

        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.alvizo.broken.fire.screen"), store.getData());
    }

    @Test
    public void rateFallsBackToTheWebPageWhereNothingHandlesMarket() {
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.alvizo.broken.fire.screen");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the https intent gets a resolving activity, so it is the one recorded as started.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);

        pressBack().findViewById(RatingResources.DialogIds.star).performClick();

        assertEquals(web, nextStarted().getData());
    }

    @Test
    public void exitEndsTheProcess() {
        // The exit button's callback is expected to kill this process. ShadowProcess records the
        // kill instead of ending the test JVM.
        pressBack().findViewById(RatingResources.DialogIds.exit).performClick();

        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void eachPictureOpensItsScreenAndClosesTheMenu() {
        int[] pictures = {R.id.puzzllegeme, R.id.broken, R.id.electric};
        Class<?>[] screens = {GameActivity.class, ScreenActivity.class, ScreenActivity.class};
        // 0 stands for the puzzle game, whose intent carries no PICTURE extra, so getIntExtra
        // returns its default of 0.
        int[] shown = {0, R.drawable.broken_screen, R.drawable.electric_screen};
        for (int i = 0; i < pictures.length; i++) {
            // A fresh menu is built for each picture, since each click is expected to finish the
            // menu it was made on.
            MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
            menu.findViewById(pictures[i]).performClick();
            // Runs whatever the click posted to the main looper before the started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();

            Intent started = nextStarted();
            assertTrue(menu.isFinishing());
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(shown[i], started.getIntExtra(ScreenActivity.PICTURE, 0));
            if (shown[i] != 0) {
                // ScreenActivity is built from the exact intent the menu sent, so the drawable it
                // shows comes from that intent's PICTURE extra.
                ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class, started).setup().get();
                // ScreenActivity sets the ImageView as its content view, so the ImageView is the
                // only child of android.R.id.content.
                ImageView picture = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
                assertEquals(shown[i], shadowOf(picture.getDrawable()).getCreatedFromResId());
            }
        }
    }
}

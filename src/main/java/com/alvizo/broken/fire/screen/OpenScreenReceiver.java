package com.alvizo.broken.fire.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanvorio.presentation.GameActivity;

/**
 * Opens the screen that the main menu's broadcast names: the puzzle game, the broken screen or
 * the electric screen.
 */
public class OpenScreenReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Intent open;
        if (action.endsWith(".open.puzzlegame")) {
            open = new Intent(context, GameActivity.class);
        } else {
            int picture = action.endsWith(".open.broken.screen")
                    ? R.drawable.broken_screen : R.drawable.electric_screen;
            open = new Intent(context, ScreenActivity.class).putExtra(ScreenActivity.PICTURE, picture);
        }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(open);
    }
}

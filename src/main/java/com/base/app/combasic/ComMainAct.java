package com.base.app.combasic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.app.newziyou.R;

import analytics.Analytics;

/**
 * Main activity base: shows getContentViewLayoutId full screen unless the bars are wanted,
 * prompts before exit and reports play time.
 */
public abstract class ComMainAct extends AppCompatActivity {

    /** Start of the play time not yet reported. */
    public long colorInStartTime = System.currentTimeMillis();

    public abstract int getContentViewLayoutId();

    public abstract boolean showNavigationAndStatusBar();

    public abstract Handler getHandler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!showNavigationAndStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(getContentViewLayoutId());
    }

    /** Asks before leaving the game; yes finishes the activity. */
    public void showExitGame() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.exit_game_message)
                .setPositiveButton(R.string.exit_game_yes, (dialog, which) -> finish())
                .setNegativeButton(R.string.exit_game_no, null)
                .show();
    }

    /** Reports seconds of play. */
    public void actionGamingTime(int seconds) {
        Analytics.track("gamingTime", String.valueOf(seconds));
    }
}

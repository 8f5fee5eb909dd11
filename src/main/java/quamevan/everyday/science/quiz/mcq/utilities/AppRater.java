/*
 * Keeps a persisted call counter and a stop flag in SharedPrefs. Once the counter reaches the
 * threshold, every later call shows a three-button AlertDialog. The positive and negative buttons
 * both set the stop flag, which makes every later call return before counting. The neutral button
 * changes neither value, so the dialog comes back on the next call.
 */
package quamevan.everyday.science.quiz.mcq.utilities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import quamevan.everyday.science.quiz.mcq.R;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;

/**
 * Counts the calls to rateApp and, from the third on, asks the user to rate the app until they
 * rate it or decline.
 */
public class AppRater {

    private static final String KEY_LAUNCH_COUNT = "appRaterLaunchCount";
    private static final String KEY_DONT_SHOW = "appRaterDontShow";
    private static final int LAUNCHES_UNTIL_PROMPT = 3;

    public void rateApp(final Context context) {
        final SharedPrefs prefs = new SharedPrefs(context);
        // The flag is checked before counting, so once it is set the counter stops growing.
        if (prefs.read(KEY_DONT_SHOW, false)) {
            return;
        }
        // The counter is saved before the threshold check, so every call that gets past the flag
        // counts, including those that show no dialog.
        int launchCount = prefs.read(KEY_LAUNCH_COUNT, 0) + 1;
        prefs.save(KEY_LAUNCH_COUNT, launchCount);
        // Example: with a stored count of 1 this call saves 2 and returns. The next call saves 3,
        // which is not below 3, so the dialog shows.
        if (launchCount < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("Rate " + context.getString(R.string.app_name))
                .setMessage("If you enjoy this app, please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the store opens, so the prompt stays off even
                        // if the user leaves the store without rating.
                        prefs.save(KEY_DONT_SHOW, true);
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.save(KEY_DONT_SHOW, true);
                    }
                })
                .create().show();
    }
}

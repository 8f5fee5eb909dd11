/*
 * Checks app start-up and the forced-update path against the Remote Config stub. update() builds
 * the JSON that remoteConfig() serves, and logged() searches the Robolectric log for the lines the
 * ad and Crashlytics stubs write. The tests cover defaults being applied and fetched values then
 * activated, the update dialog that can't be cancelled and its two buttons, and how
 * ForceUpdateChecker compares version strings.
 */
package quamevan.everyday.science.quiz.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import quamevan.everyday.science.quiz.mcq.forceupdate.ForceUpdateChecker;

public class StartAndUpdateTest extends AppTest {

    /**
     * Builds the three force-update keys as JSON text, with required as a bare boolean and version
     * as a string: update(true, "4.1") gives force_update_required true and
     * force_update_current_version "4.1".
     */
    static String update(boolean required, String version) {
        return "{\"force_update_required\": " + required + ", \"force_update_current_version\": \"" + version
                + "\", \"force_update_store_url\": \"market://details?id=new\"}";
    }

    static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A prefix match, so "initialize" finds the MobileAds stub's line whatever application
            // code follows it.
            if (item.msg.startsWith(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void appStartSetsDefaultsThenActivatesFetchedValues() throws Exception {
        assertTrue(app instanceof AppMain);
        idle();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // With no fetched values active yet, getString falls back to the defaults: "4.0.4" and
        // false.
        assertEquals("4.0.4", config.getString(ForceUpdateChecker.KEY_CURRENT_VERSION));
        assertFalse(config.getBoolean(ForceUpdateChecker.KEY_UPDATE_REQUIRED));
        // These lines are written by the ads and Crashlytics stubs, so they show the app called
        // both during start-up.
        assertTrue(logged("Ads", "initialize"));
        assertTrue(logged("FirebaseCrashlytics", "collection on"));

        // The same singleton now returns the fetched 5.0 in place of the 4.0.4 default.
        remoteConfig(update(false, "5.0"));
        assertEquals("5.0", config.getString(ForceUpdateChecker.KEY_CURRENT_VERSION));
    }

    @Test
    public void aNewerVersionForcesTheUpdate() throws Exception {
        remoteConfig(update(true, "4.1"));
        start(SubjectListActivity.class, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog can't be dismissed, so the user has to pick one of its buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        // The positive button opens the store URL taken from the config, not a link built from the
        // app's package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=new", store.getDataString());

        LevelActivity levels = start(LevelActivity.class, new Intent(app, LevelActivity.class).putExtra("keySubject", "Physics"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(levels.isFinishing());
    }

    @Test
    public void versionsCompareByNumberAndOnlyANewerOneAsks() throws Exception {
        // A one-slot array lets the lambda record the URL, since a lambda can't assign a local
        // variable.
        final String[] asked = new String[1];
        ForceUpdateChecker.Builder checker = ForceUpdateChecker.with(app).onUpdateNeeded(url -> asked[0] = url);
        for (String notNewer : new String[]{"4.0.4.0", "4.0", "4.0.3", "3.9.9"}) {
            remoteConfig(update(true, notNewer));
            checker.check();
            assertNull(notNewer, asked[0]);
        }
        // 4.0.10 is newer than 4.0.4 because the parts compare as numbers (10 > 4), though as text
        // it would sort lower; with required false it still doesn't ask.
        remoteConfig(update(false, "4.0.10"));
        checker.check();
        assertNull(asked[0]);
        // Only a newer version together with required true calls onUpdateNeeded, passing the store
        // URL.
        remoteConfig(update(true, "4.0.10"));
        checker.check();
        assertEquals("market://details?id=new", asked[0]);
    }
}

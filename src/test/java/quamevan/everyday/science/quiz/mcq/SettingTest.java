/*
 * Drives the settings screen through all its controls in one test: the version label, the
 * vibration switch whose state lands in SharedPrefs, and four buttons that each start an intent.
 * Each intent is read back with next() right after its click, so the checks follow the order of
 * the clicks.
 */
package quamevan.everyday.science.quiz.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;

public class SettingTest extends AppTest {

    @Test
    public void settingsStoreVibrationAndStartEachLink() {
        SettingActivity settings = start(SettingActivity.class, null);
        assertEquals("Application verion 4.0.4", text(settings.getWindow().getDecorView(), R.id.tv_version));

        settings.findViewById(R.id.sc_vibration).performClick();
        // One click turns the switch on, so the stored flag reads true; the false here is only the
        // fallback used when the key is missing.
        assertTrue(new SharedPrefs(app).read("vibrationAllowed", false));

        settings.findViewById(R.id.btn_rate_us).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());

        settings.findViewById(R.id.btn_share).performClick();
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real share intent under EXTRA_INTENT, so the SEND action and the
        // link are checked on that inner intent.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + app.getPackageName()));

        settings.findViewById(R.id.btn_feedback).performClick();
        Intent mail = next();
        assertEquals("mailto:" + app.getString(R.string.feedback_email), mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(BuildConfig.VERSION_NAME));

        settings.findViewById(R.id.btn_more_apps).performClick();
        assertEquals("http://market.android.com/search?q=pub:Sample+Publisher", next().getDataString());
    }
}

/*
 * Drives the subject and level lists. Without a database property the app reads data with two
 * subjects, Physics and Mathematics; QUIZ holds only one. The tests check the rows, pull to
 * refresh, the screens each row opens, offline and failed-read handling, level locking from the
 * stored enabled level, and the rating prompt. Each list is read through rows(), and started
 * screens through next().
 */
package quamevan.everyday.science.quiz.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import quamevan.everyday.science.quiz.mcq.utilities.MyBounceInterpolator;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;

public class ListScreensTest extends AppTest {

    Intent levels(String subject) {
        return new Intent(app, LevelActivity.class).putExtra("keySubject", subject);
    }

    static String rowText(List<View> rows, int i) {
        return text(rows.get(i), R.id.item_tv_level);
    }

    static int icon(View row) {
        // Index 2 of getCompoundDrawables is the right-hand drawable, where a row shows its lock
        // or check icon.
        return resId(((TextView) row.findViewById(R.id.item_tv_level)).getCompoundDrawables()[2]);
    }

    @Test
    public void subjectListShowsTheSubjects() {
        SubjectListActivity subjects = start(SubjectListActivity.class, null);
        assertEquals("Select Category", text(subjects.getWindow().getDecorView(), R.id.tv_title));
        // The subject list hides the settings button.
        assertEquals(View.GONE, subjects.findViewById(R.id.btn_setting).getVisibility());
        List<View> rows = rows(subjects);
        assertEquals(2, rows.size());
        assertEquals("Physics", rowText(rows, 0));
        assertEquals("Mathematics", rowText(rows, 1));
    }

    @Test
    public void pullToRefreshReadsTheSubjectsAgain() throws Exception {
        database(QUIZ);
        SubjectListActivity subjects = start(SubjectListActivity.class, null);
        // QUIZ lists one subject. After the property is cleared, the refresh reads the default
        // data with two subjects, which shows that the list is read again and not kept from
        // before.
        assertEquals(1, rows(subjects).size());
        System.clearProperty("firebase.database.file");
        refresh(subjects);
        assertEquals(2, rows(subjects).size());
    }

    @Test
    public void tappingASubjectOpensItsLevels() {
        SubjectListActivity subjects = start(SubjectListActivity.class, null);
        rows(subjects).get(1).performClick();
        Intent intent = next();
        assertEquals(LevelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Mathematics", intent.getStringExtra("keySubject"));
    }

    @Test
    public void giftBouncesAndOpensTheStore() {
        SubjectListActivity subjects = start(SubjectListActivity.class, null);
        ImageView gift = subjects.findViewById(R.id.gift);
        assertTrue(gift.getAnimation().getInterpolator() instanceof MyBounceInterpolator);
        gift.performClick();
        // The gift opens the market page of the gift_link resource, not this app's own page.
        assertEquals("market://details?id=" + app.getString(R.string.gift_link), next().getDataString());
    }

    @Test
    public void offlineShowsTheMessageAndAFailedReadAToast() {
        // A path that does not exist makes the read fail. The toast names the file, and the level
        // screen's toast starts with its own fixed text.
        database("target/no-such-file.json");
        start(SubjectListActivity.class, null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("no-such-file.json"));
        start(LevelActivity.class, levels("Physics"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Could not read the database"));

        // Offline is checked before any read: the no-result view shows the internet_na text and
        // the level list stays empty.
        offline();
        String message = app.getString(R.string.internet_na);
        SubjectListActivity subjects = start(SubjectListActivity.class, null);
        assertEquals(View.VISIBLE, subjects.findViewById(R.id.tv_no_result).getVisibility());
        assertEquals(message, text(subjects.getWindow().getDecorView(), R.id.tv_no_result));
        LevelActivity levels = start(LevelActivity.class, levels("Physics"));
        assertEquals(message, text(levels.getWindow().getDecorView(), R.id.tv_no_result));
        assertEquals(0, rows(levels).size());
    }

    @Test
    public void levelListOpensOnlyUnlockedLevels() {
        LevelActivity levels = start(LevelActivity.class, levels("Physics"));
        List<View> rows = rows(levels);
        assertEquals("Level 1", rowText(rows, 0));
        assertEquals("Level 2", rowText(rows, 1));
        // Level 1 shows the check icon and level 2 the lock icon, because only level 1 is open
        // when nothing is stored.
        assertEquals(R.drawable.ic_check_circle_black_24dp, icon(rows.get(0)));
        assertEquals(R.drawable.ic_https_black_24dp, icon(rows.get(1)));

        rows.get(1).performClick();
        // A locked row starts nothing, so next() returns null.
        assertNull(next());
        rows.get(0).performClick();
        Intent quiz = next();
        assertEquals(McqActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("Physics", quiz.getStringExtra("keySubject"));
        assertEquals(1, quiz.getIntExtra("keyLevelNo", 0));

        levels.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void resumingAfterAnUnlockOpensTheNextLevel() {
        ActivityController<LevelActivity> controller = Robolectric.buildActivity(LevelActivity.class, levels("Physics")).setup();
        idle();
        // Writes the key for the highest open level, the subject name followed by enableLevelNo,
        // as a finished quiz would.
        new SharedPrefs(app).save("PhysicsenableLevelNo", 2);
        // Pause then resume makes the screen read the stored level again, so the second row shows
        // a check and opens level 2.
        controller.pause().resume();
        View second = rows(controller.get()).get(1);
        assertEquals(R.drawable.ic_check_circle_black_24dp, icon(second));
        second.performClick();
        assertEquals(2, next().getIntExtra("keyLevelNo", 0));
    }

    @Test
    public void theThirdVisitAsksForARatingUntilDeclined() {
        start(LevelActivity.class, levels("Physics"));
        start(LevelActivity.class, levels("Physics"));
        // Each LevelActivity start counts as one visit; the first two show no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // The third start shows the rating dialog.
        start(LevelActivity.class, levels("Physics"));
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        ((AlertDialog) rate).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        start(LevelActivity.class, levels("Physics"));
        // After No, thanks, a fourth start shows no new dialog, so the latest dialog is still the
        // declined one.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }
}

/*
 * Plays whole quizzes from QUIZ, where each question has one option that reads "right" while the
 * others read "no". This lets answer() pick options by text without knowing the correct index.
 * Each test starts a quiz activity with a subject and a level, taps options page by page with
 * idle() after each so the posted page change and scoring run, and then reads the results intent
 * the quiz started. That intent gives the score and the list of QuizBO answers; the unlocked level
 * is read from SharedPrefs. Timed behaviour is reached by moving the main looper clock with
 * advance().
 */
package quamevan.everyday.science.quiz.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import quamevan.everyday.science.quiz.mcq.models.QuizBO;
import quamevan.everyday.science.quiz.mcq.models.QuizResultsBO;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils;
import quamevan.everyday.science.quiz.mcq.xarlibrary.prefs.SharedPrefs;

public class QuizTest extends AppTest {

    @Before
    public void useQuizData() {
        // Every quiz here reads QUIZ; resetServices clears the property after each test.
        database(QUIZ);
    }

    Intent level(String subject, int levelNo) {
        return new Intent(app, McqActivity.class).putExtra("keySubject", subject).putExtra("keyLevelNo", levelNo);
    }

    /**
     * Finds an option by its shown text, so a test need not know which of the four views holds it.
     */
    static TextView option(View page, String text) {
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            TextView option = page.findViewById(id);
            if (option.getText().toString().equals(text)) {
                return option;
            }
        }
        // The message names the wanted text, so a mismatch with QUIZ shows at once.
        throw new AssertionError("no option " + text);
    }

    static int count(FragmentActivity quiz) {
        // The count comes from the pager's adapter, so answer() follows the quiz's length.
        return ((ViewPager) quiz.findViewById(R.id.view_pager)).getAdapter().getCount();
    }

    /** Answers the pages from the given one to the last, the first `right` of them correctly. */
    Intent answer(FragmentActivity quiz, int first, int right) {
        for (int i = first; i < count(quiz); i++) {
            // Example: answer(quiz, 2, 8) on 10 pages taps right on pages 2 to 9, since i - 2
            // stays below 8. answer(quiz, 0, 6) taps right on pages 0 to 5 and no on pages 6 to 9.
            option(page(quiz, i), i - first < right ? "right" : "no").performClick();
            idle();
        }
        // The last answer starts the results screen, so the intent is read after the loop.
        return next();
    }

    int enabledLevel(String subject) {
        // The default 1 means level 1 is open when nothing is stored.
        return new SharedPrefs(app).read(subject + "enableLevelNo", 1);
    }

    static List<QuizBO> results(Intent result) {
        // The results screen receives the answers as a parcelable QuizResultsBO under
        // quizResultList.
        return ((QuizResultsBO) result.getParcelableExtra("quizResultList")).getQuizResults();
    }

    @Test
    public void levelQuizMarksAnswersAndEndsOnTheResultScreen() {
        McqActivity quiz = start(McqActivity.class, level("Physics", 1));
        View root = quiz.getWindow().getDecorView();
        // The counter is the position plus one over the page count, which is 10 for Physics level
        // 1.
        assertEquals("1/10", text(root, R.id.tv_question_no));

        TextView wrong = option(page(quiz, 0), "no");
        wrong.performClick();
        idle();
        // A wrong tap turns that option red, and a right tap turns it green.
        assertEquals(R.drawable.red_btn, resId(wrong.getBackground()));
        assertEquals("2/10", text(root, R.id.tv_question_no));
        // The points text has a space after the slash, unlike the question counter.
        assertEquals("0/ 10", text(root, R.id.tv_points));
        TextView right = option(page(quiz, 1), "right");
        right.performClick();
        idle();
        assertEquals(R.drawable.green_btn, resId(right.getBackground()));
        assertEquals("1/ 10", text(root, R.id.tv_points));

        Intent result = answer(quiz, 2, 8);
        assertEquals(McqResultActivity.class.getName(), result.getComponent().getClassName());
        // One right tap on page 1 plus eight from answer() gives 9 of 10.
        assertEquals(9, result.getIntExtra("quizScore", 0));
        assertEquals(10, results(result).size());
        // 9 correct answers reach the unlock threshold of 7, so level 2 opens.
        assertEquals(2, enabledLevel("Physics"));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void aPauseKeepsTheScore() {
        ActivityController<McqActivity> controller = Robolectric.buildActivity(McqActivity.class, level("Physics", 1)).setup();
        idle();
        option(page(controller.get(), 0), "right").performClick();
        idle();
        // A full stop and restart must not reset the count of right answers.
        controller.pause().stop().restart().start().resume();
        idle();
        // 1 right answer before the pause plus 6 after gives 7, which still unlocks level 2.
        assertEquals(7, answer(controller.get(), 1, 6).getIntExtra("quizScore", 0));
        assertEquals(2, enabledLevel("Physics"));
    }

    @Test
    public void aPageLeftBeforeItsTimerStartsNeverTimesOut() {
        McqActivity quiz = start(McqActivity.class, level("Physics", 1));
        option(page(quiz, 0), "right").performClick();
        idle();
        option(page(quiz, 1), "right").performClick();
        idle();
        // Page 1 was left right away. After the clock moves past 25 seconds, page 2 has timed out
        // and answering resumes at page 3, while page 1 must still be CORRECT.
        advance(25_400);
        List<QuizBO> results = results(answer(quiz, 3, 7));
        assertEquals(10, results.size());
        assertEquals(EnumUtils.ResponseType.CORRECT, results.get(1).getResponseType());
    }

    @Test
    public void closingAQuizWhileItLoadsClosesItsDialog() {
        // Only create and start run, with no resume, so the loading dialog is still up when the
        // activity stops.
        ActivityController<McqTimerActivity> controller = Robolectric.buildActivity(McqTimerActivity.class, level("Physics", 1)).create().start();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        controller.stop().destroy();
        // Destroying the activity must dismiss the dialog; otherwise its window would outlive the
        // activity.
        assertFalse(loading.isShowing());
        // Runs whatever the load posted, after the destroy.
        idle();
    }

    @Test
    public void onlySevenOnTheHighestOpenLevelUnlocksTheNext() {
        // Six right answers leave level 1 as the highest open level.
        answer(start(McqActivity.class, level("Physics", 1)), 0, 6);
        assertEquals(1, enabledLevel("Physics"));
        answer(start(McqActivity.class, level("Physics", 1)), 0, 7);
        // Seven right answers unlock level 2.
        assertEquals(2, enabledLevel("Physics"));
        answer(start(McqActivity.class, level("Physics", 1)), 0, 10);
        // Ten right answers on level 1 do not open level 3, because level 1 is no longer the
        // highest open level.
        assertEquals(2, enabledLevel("Physics"));
    }

    @Test
    public void aQuestionTimesOutAfterItsTime() {
        McqActivity quiz = start(McqActivity.class, level("Physics", 1));
        // 20,400 ms in, page 0 is still shown with 5 seconds left. 5,000 ms more passes 25
        // seconds, and the pager moves to page 1.
        advance(20_400);
        assertEquals(0, ((ViewPager) quiz.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals("00:05", text(page(quiz, 0), R.id.tv_timer));
        advance(5_000);
        assertEquals(1, ((ViewPager) quiz.findViewById(R.id.view_pager)).getCurrentItem());

        // Page 0 timed out, so answering starts at page 1; the first result is TIME_OUT with no
        // option chosen.
        QuizBO first = results(answer(quiz, 1, 9)).get(0);
        assertEquals(EnumUtils.ResponseType.TIME_OUT, first.getResponseType());
        assertEquals(EnumUtils.OptionType.NONE, first.getUserSelectedOption());
    }

    @Test
    public void aSwipeDoesNotTurnTheQuestion() {
        McqActivity quiz = start(McqActivity.class, level("Physics", 1));
        ViewPager pager = quiz.findViewById(R.id.view_pager);
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        // The pager is given a size first, because a pager with no width has nothing to page
        // through.
        pager.measure(size, size);
        pager.layout(0, 0, 1000, 1000);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, 10, 0));
        // A leftward drag from x 900 to 100 in 16 moves, 50 ms apart, which would turn an ordinary
        // ViewPager to the next page.
        for (int x = 850; x >= 100; x -= 50) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 900 - x, MotionEvent.ACTION_MOVE, x, 10, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 10, 0));
        idle();
        // The pager still shows page 0 after the drag.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void mathematicsGivesThirtySeconds() {
        start(McqActivity.class, level("Mathematics", 1));
        // Mathematics allows 30 seconds: at 25,400 ms no results intent exists yet.
        advance(25_400);
        assertNull(next());
        advance(5_000);
        // By 30,400 ms a results intent with score 0 has been started.
        assertEquals(0, next().getIntExtra("quizScore", -1));
    }

    @Test
    public void fiftyFiftyHidesTwoWrongOptionsAndGoesAfterThreeUses() {
        McqActivity quiz = start(McqActivity.class, level("Physics", 1));
        View page = page(quiz, 0);
        // The first use hides two options, and right stays visible.
        page.findViewById(R.id.tv_fifty_fifty).performClick();
        int shown = 0;
        for (int id : new int[]{R.id.option1, R.id.option2, R.id.option3, R.id.option4}) {
            shown += page.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(2, shown);
        assertEquals(View.VISIBLE, option(page, "right").getVisibility());

        page.findViewById(R.id.tv_fifty_fifty).performClick();
        // After two uses the button still shows on page 1.
        assertEquals(View.VISIBLE, page(quiz, 1).findViewById(R.id.tv_fifty_fifty).getVisibility());
        // The third use. Page 2 is checked afterwards because page 1 was built before it, while
        // page 2 is built only after the move to page 1.
        page.findViewById(R.id.tv_fifty_fifty).performClick();
        option(page, "right").performClick();
        idle();
        assertEquals(View.GONE, page(quiz, 2).findViewById(R.id.tv_fifty_fifty).getVisibility());
    }

    @Test
    public void aWrongAnswerVibratesOnlyWhenAllowed() {
        McqActivity quiz = start(McqActivity.class, level("Physics", 1));
        Vibrator vibrator = app.getSystemService(Vibrator.class);
        option(page(quiz, 0), "no").performClick();
        idle();
        // Vibration is off by default, so the first wrong answer does not vibrate.
        assertFalse(shadowOf(vibrator).isVibrating());
        // The setting is saved during the quiz, and the next wrong answer on page 1 vibrates.
        new SharedPrefs(app).save("vibrationAllowed", true);
        option(page(quiz, 1), "no").performClick();
        assertTrue(shadowOf(vibrator).isVibrating());
    }

    @Test
    public void aQuestionImageLoadsWithGlide() throws Exception {
        McqActivity quiz = start(McqActivity.class, level("Mathematics", 1));
        ImageView image = page(quiz, 0).findViewById(R.id.iv_question);
        // Glide loads off the main thread, so the loop waits in 50 ms steps, up to 10 seconds,
        // running the main looper so the loaded image can be set.
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        assertNotNull(image.getDrawable());
    }

    @Test
    public void timerQuizRunsTheSameFlow() {
        McqTimerActivity quiz = start(McqTimerActivity.class, level("Physics", 1));
        assertEquals("1/10", text(quiz.getWindow().getDecorView(), R.id.tv_question_no));
        // All ten right give 10 and unlock level 2, the same as in McqActivity.
        Intent result = answer(quiz, 0, 10);
        assertEquals(10, result.getIntExtra("quizScore", 0));
        assertEquals(2, enabledLevel("Physics"));
    }

    @Test
    public void monthlyQuizNeverUnlocksAndSendsNoScore() {
        // The level goes in as a String under keyLevel, not as an int under keyLevelNo.
        Intent intent = new Intent(app, MonthlyQuizActivity.class).putExtra("keySubject", "Physics").putExtra("keyLevel", "2");
        MonthlyQuizActivity quiz = start(MonthlyQuizActivity.class, intent);
        assertEquals("1/2", text(quiz.getWindow().getDecorView(), R.id.tv_question_no));
        Intent result = answer(quiz, 0, 2);
        // The monthly quiz reports -1 as its score and leaves the enabled level at 1.
        assertEquals(-1, result.getIntExtra("quizScore", 0));
        assertEquals(2, results(result).size());
        assertEquals(1, enabledLevel("Physics"));
    }

    @Test
    public void startingALevelQuizTracksItsSubject() {
        start(McqActivity.class, level("Physics", 1));
        boolean tracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // Analytics events show up in Robolectric's log under the FirebaseAnalytics tag; |=
            // keeps the flag true once any line matches.
            tracked |= item.msg.startsWith("event Physics ");
        }
        assertTrue(tracked);
    }
}

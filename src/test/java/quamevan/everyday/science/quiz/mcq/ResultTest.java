/*
 * Tests the quiz result screen by launching McqResultActivity with three fixed answers and a
 * chosen score, then reading its list rows, each option's background and the latest dialog.
 * showResult is the only way the tests launch the screen, and only the score changes between
 * tests, so the rows and their marks are the same in every test. A score of 7 gives the pass
 * dialog, 6 the fail dialog and -1 no dialog at all. Launching, row lookup and text reading go
 * through the AppTest helpers.
 */
package quamevan.everyday.science.quiz.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import quamevan.everyday.science.quiz.mcq.models.McqBO;
import quamevan.everyday.science.quiz.mcq.models.QuizBO;
import quamevan.everyday.science.quiz.mcq.models.QuizResultsBO;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils.OptionType;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils.ResponseType;

public class ResultTest extends AppTest {

    /**
     * Option view ids in display order, so index i in marks() is the (i+1)th option, matching
     * Option1 to Option4.
     */
    static final int[] OPTIONS = {R.id.tv_option1, R.id.tv_option2, R.id.tv_option3, R.id.tv_option4};

    /**
     * Every question has the options a to d. correctIndex counts from 1, as the row checks show:
     * Q2's 3 puts the correct mark on the third option, "c".
     */
    static McqBO mcq(String question, long correctIndex) {
        McqBO mcq = new McqBO();
        mcq.Question = question;
        mcq.Option1 = "a";
        mcq.Option2 = "b";
        mcq.Option3 = "c";
        mcq.Option4 = "d";
        mcq.CorrectIndex = correctIndex;
        return mcq;
    }

    /**
     * The answers are fixed: Q1 answered A and correct, Q2 answered B while the third option is
     * right, and Q3 timed out with no choice. The list and the score travel as the extras
     * "quizResultList" and "quizScore".
     */
    McqResultActivity showResult(int score) {
        List<QuizBO> answers = Arrays.asList(
                new QuizBO(mcq("Q1", 1), ResponseType.CORRECT, OptionType.A),
                new QuizBO(mcq("Q2", 3), ResponseType.WRONG, OptionType.B),
                new QuizBO(mcq("Q3", 4), ResponseType.TIME_OUT, OptionType.NONE));
        return start(McqResultActivity.class, new Intent(app, McqResultActivity.class)
                .putExtra("quizResultList", new QuizResultsBO(answers)).putExtra("quizScore", score));
    }

    static String dialogText(int id) {
        // Reads a TextView from the most recently shown dialog; getLatestDialog gives null when no
        // dialog was shown, so calling this then fails with a NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** The result row's option backgrounds, in order. */
    static int[] marks(View row) {
        int[] marks = new int[4];
        for (int i = 0; i < 4; i++) {
            // resId turns the background drawable back into a resource id, so rows can be compared
            // with the R.drawable ids as plain numbers.
            marks[i] = resId(row.findViewById(OPTIONS[i]).getBackground());
        }
        return marks;
    }

    @Test
    public void resultsListTheAnswersAndCongratulateAPass() {
        // A score of 7 out of 10 is a pass, so the title checked below is the pass text.
        List<View> rows = rows(showResult(7));
        assertEquals(3, rows.size());
        // The question text gets its 1-based position and padding: the first row reads "1.   Q1".
        assertEquals("1.   Q1", text(rows.get(0), R.id.tv_question));
        assertEquals("b", text(rows.get(0), R.id.tv_option2));
        assertEquals("Congrats, next level is accessible for you", dialogText(androidx.appcompat.R.id.alertTitle));
        assertEquals("Score : 7/10", dialogText(android.R.id.message));
    }

    @Test
    public void rowsMarkTheRightOptionAndAWrongChoice() {
        List<View> rows = rows(showResult(7));
        // s, c and w are the plain, correct and wrong backgrounds.
        int s = R.drawable.simple_bg, c = R.drawable.correct_bg, w = R.drawable.wrong_bg;
        // Q1 was answered correctly, so only its right option, the first, is marked, and nothing
        // is marked wrong.
        assertEquals(Arrays.toString(new int[]{c, s, s, s}), Arrays.toString(marks(rows.get(0))));
        // Q2 chose B but the correct index is 3, so the second option is marked wrong and the
        // third marked correct.
        assertEquals(Arrays.toString(new int[]{s, w, c, s}), Arrays.toString(marks(rows.get(1))));
        // Q3 timed out with OptionType.NONE, so no option is marked wrong; only the correct fourth
        // one is marked.
        assertEquals(Arrays.toString(new int[]{s, s, s, c}), Arrays.toString(marks(rows.get(2))));
    }

    @Test
    public void aFailGetsItsOwnDialogAndTheMonthlyQuizNone() {
        showResult(6);
        // 6/10 is below the 70 % named in the title, so the fail text shows.
        assertEquals("Your score less than 70 %. Stay in the same level.", dialogText(androidx.appcompat.R.id.alertTitle));
        assertEquals("Score : 6/10", dialogText(android.R.id.message));
        // Clears the recorded dialog so the null check below sees only what the -1 launch shows.
        ShadowDialog.reset();
        showResult(-1);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void pullToRefreshRebuildsTheList() throws Exception {
        McqResultActivity result = showResult(-1);
        RecyclerView list = result.findViewById(R.id.recycler_view);
        // The old adapter is kept so the check can show that refreshing installs a new adapter
        // rather than reusing this one.
        RecyclerView.Adapter<?> before = list.getAdapter();
        refresh(result);
        // The rebuild is checked only after the test clock moves on by 1000.
        advance(1000);
        assertNotSame(before, list.getAdapter());
        // The new adapter still lists the same three answers.
        assertEquals(3, rows(result).size());
    }
}

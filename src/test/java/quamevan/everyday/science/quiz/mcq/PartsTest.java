/*
 * Tests the smaller pieces one at a time, mostly away from the main screens. The pieces are the
 * message screen, the test screen's console output, ad and analytics logging, the alert helper,
 * the generic list adapter, the skip-question pager, the network checks, the option enums, the
 * parcelable models and the level adapter's tint. Several tests build a bare FragmentActivity host
 * and give it a single view, so one piece runs without its usual screen. ResultTest.mcq supplies
 * question models with four options "a" to "d" and a given correct index, which these tests use as
 * test data.
 */
package quamevan.everyday.science.quiz.mcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import quamevan.everyday.science.quiz.mcq.adapters.LevelAdapter;
import quamevan.everyday.science.quiz.mcq.adapters.SkipQuestionPagerAdapter;
import quamevan.everyday.science.quiz.mcq.models.McqBO;
import quamevan.everyday.science.quiz.mcq.models.McqListBO;
import quamevan.everyday.science.quiz.mcq.models.QuizBO;
import quamevan.everyday.science.quiz.mcq.models.QuizResultsBO;
import quamevan.everyday.science.quiz.mcq.testPackage.TestActivity;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils.OptionType;
import quamevan.everyday.science.quiz.mcq.utilities.EnumUtils.ResponseType;
import quamevan.everyday.science.quiz.mcq.utilities.EventLogUtil;
import quamevan.everyday.science.quiz.mcq.utilities.InternetOP;
import quamevan.everyday.science.quiz.mcq.xarlibrary.CommonAdapter;
import quamevan.everyday.science.quiz.mcq.xarlibrary.CommonViewHolder;
import quamevan.everyday.science.quiz.mcq.xarlibrary.activities.TransparentActivity;
import quamevan.everyday.science.quiz.mcq.xarlibrary.interfaces.OnRecyclerItemClick;
import quamevan.everyday.science.quiz.mcq.xarlibrary.utils.AlertOP;

public class PartsTest extends AppTest {

    @Test
    public void messageScreenShowsItsMessageAndCloses() {
        TransparentActivity message = start(TransparentActivity.class,
                new Intent(app, TransparentActivity.class).putExtra(TransparentActivity.MESSAGE_TO_SHOW_KEY, "Hello"));
        assertEquals("Hello", text(message.getWindow().getDecorView(), R.id.tv_message));
        message.findViewById(R.id.btn_i_know).performClick();
        // isFinishing shows that the button called finish; the activity has not been destroyed
        // yet.
        assertTrue(message.isFinishing());
    }

    @Test
    public void testScreenPrintsWhatEachAnimalDoes() {
        // System.out is swapped for a buffer only while the activity is created. The finally block
        // restores the console even if create throws, so later output is not lost.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            // Only create runs, so the expected lines must come from creation alone.
            Robolectric.buildActivity(TestActivity.class).create();
        } finally {
            System.setOut(console);
        }
        // The regex \R matches any line break, so the split works with both \n and \r\n endings.
        assertEquals(Arrays.asList("Animal Eats", "Cat Walks", "Animal Eats"), Arrays.asList(out.toString().trim().split("\\R")));
    }

    @Test
    public void bannerAndInterstitialAsksReachTheAdService() {
        // The subject list is started only for the ad requests it logs.
        start(SubjectListActivity.class, null);
        List<String> asks = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            // The first word of each Ads log line is taken as the kind of ad request.
            asks.add(item.msg.split(" ")[0]);
        }
        // containsAll allows extra or repeated requests. The list is also the failure message, so
        // a failure shows what was logged.
        assertTrue(asks.toString(), asks.containsAll(Arrays.asList("banner", "interstitial")));
    }

    @Test
    public void analyticsHelpersFormatTrimAndSwitchCollection() {
        // With pattern Z the result is the UTC offset, which is +0000 whatever the time.
        assertEquals("+0000", EventLogUtil.getCurrentUTCTime("Z"));
        assertEquals("abc", EventLogUtil.removeExceedingCharacters("abcdef", 3));
        assertEquals("abc", EventLogUtil.removeExceedingCharacters("abc", 3));
        // A negative limit leaves the text whole, and null input returns null rather than
        // throwing.
        assertEquals("abc", EventLogUtil.removeExceedingCharacters("abc", -1));
        assertNull(EventLogUtil.removeExceedingCharacters(null, 3));

        EventLogUtil events = EventLogUtil.getInstance(app);
        events.setAnalyticsCollectionStatus(false);
        // The log is cleared after collection is switched off, so only the trackSubject call could
        // add FirebaseAnalytics lines, and none may appear.
        ShadowLog.clear();
        events.trackSubject("Physics");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").isEmpty());
    }

    @Test
    public void alertClosesOnlyWithOk() {
        final List<AlertOP.ALERT_OPERATION> clicked = new ArrayList<>();
        // The callback receives each chosen operation, and clicked::add records them in order.
        AlertOP.showAlert(start(SettingActivity.class, null), "Title", "Message", clicked::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is not cancelable cannot be closed by back or an outside touch, only by a
        // button.
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog dismisses after a button click through a message on the main looper, so idle
        // runs it before isShowing is read.
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(AlertOP.ALERT_OPERATION.OK), clicked);
    }

    /**
     * Minimal holder that binds a String into a bare TextView, so CommonViewHolder's click wiring
     * is tested without app layouts.
     */
    static class Row extends CommonViewHolder<String> {
        Row(View view, OnRecyclerItemClick click) {
            super(view, click);
        }

        @Override
        public void bindData(String data) {
            ((TextView) itemView).setText(data);
        }
    }

    /**
     * Gives each row CommonAdapter's onRecyclerItemClick field; that inherited field is how clicks
     * reach the test.
     */
    static class Rows extends CommonAdapter<String, Row> {
        Rows(List<String> items, OnRecyclerItemClick click) {
            super(items, click);
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent's context is used so the TextView takes the host activity's theme.
            return new Row(new TextView(parent.getContext()), onRecyclerItemClick);
        }
    }

    @Test
    public void commonAdapterBindsItemsAndReportsClicks() {
        // setup runs the full lifecycle, so setContentView works on an attached window.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(host);
        // The id must be recycler_view, because rows() finds the list by that id.
        list.setId(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        final List<Integer> clicked = new ArrayList<>();
        list.setAdapter(new Rows(Arrays.asList("a", "b"), (view, pos) -> clicked.add(pos)));
        List<View> rows = rows(host);
        assertEquals("b", ((TextView) rows.get(1)).getText().toString());
        rows.get(1).performClick();
        // A click on the second row reports position 1, its adapter position.
        assertEquals(Arrays.asList(1), clicked);
    }

    @Test
    public void skipPagerTimesQuestionsAtTwentyFiveSecondsAndRecordsAnswers() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(host);
        pager.setId(R.id.view_pager);
        host.setContentView(pager);
        // Two questions: Q1 with correct index 2 and Q2 with correct index 1.
        SkipQuestionPagerAdapter adapter = new SkipQuestionPagerAdapter(host.getSupportFragmentManager(),
                Arrays.asList(ResultTest.mcq("Q1", 2), ResultTest.mcq("Q2", 1)));
        final List<String> forwarded = new ArrayList<>();
        // The listener records each forwarded result as its response type and question index.
        adapter.setOnNextQuestionListener((type, index) -> forwarded.add(type + " " + index));
        pager.setAdapter(adapter);
        idle();
        // At exactly 25,000 ms nothing has been forwarded yet.
        advance(25_000);
        assertTrue(forwarded.isEmpty());
        // 400 ms more passes the 25-second limit, so question 0 reports TIME_OUT. Option2 is B,
        // and Q2's correct index is 1, so the tap on page 1 reports WRONG 1.
        advance(400);
        page(host, 1).findViewById(R.id.option2).performClick();
        assertEquals(Arrays.asList("TIME_OUT 0", "WRONG 1"), forwarded);
        // The adapter stores the tapped option in its QuizBO list: B for question index 1.
        assertEquals(OptionType.B, adapter.getQuizBOs().get(1).getUserSelectedOption());
    }

    @Test
    public void internetChecksFollowTheNetworks() {
        // Robolectric starts with a connected active network, so the check passes before offline()
        // is called.
        assertTrue(InternetOP.isInternetAvailable(app));
        offline();
        assertFalse(InternetOP.isInternetAvailable(app));

        ShadowConnectivityManager networks = shadowOf(app.getSystemService(ConnectivityManager.class));
        // Clearing all networks removes the per-type entries; afterwards only a connected WIFI
        // entry turns the check back on.
        networks.clearAllNetworks();
        assertFalse(InternetOP.haveNetworkConnection(app));
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // newInstance takes no type name, so the WIFI name is written into the field directly.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        networks.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        assertTrue(InternetOP.haveNetworkConnection(app));
    }

    @Test
    public void enumHelpersMapOptionsAndAnswers() {
        McqBO mcq = ResultTest.mcq("Q", 2);
        assertEquals(OptionType.A, OptionType.getTypeFromIndex(1));
        assertEquals(OptionType.D, OptionType.getTypeFromIndex(4));
        // Indexes 1 to 4 map to A to D; 5 is out of range and gives NONE.
        assertEquals(OptionType.NONE, OptionType.getTypeFromIndex(5));
        assertEquals("c", OptionType.getUserSelectedAnswer(OptionType.C, mcq));
        // NONE means no option was chosen, which reads as Time Up.
        assertEquals("Time Up", OptionType.getUserSelectedAnswer(OptionType.NONE, mcq));
        assertTrue(OptionType.isCorrectOption(mcq, OptionType.B));
        assertFalse(OptionType.isCorrectOption(mcq, OptionType.A));
        assertEquals("d", OptionType.getCorrecAnswer(4, mcq));
        // A correct index outside 1 to 4 gives an empty answer.
        assertEquals("", OptionType.getCorrecAnswer(7, mcq));
        assertEquals("b", OptionType.getOrignalAnswer(mcq));
        // A correct index of 0 yields d.
        assertEquals("d", OptionType.getOrignalAnswer(ResultTest.mcq("Q", 0)));
        // A TIME_OUT response reads as Time Out, which differs from NONE's Time Up.
        assertEquals("Time Out", ResponseType.getUserAnswer(new QuizBO(mcq, ResponseType.TIME_OUT, OptionType.NONE)));
    }

    /**
     * Writes the value, rewinds the parcel to position 0 and reads it back through the creator,
     * the same round trip an intent extra takes. Without the rewind the read would start after the
     * written data.
     */
    static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @Test
    public void modelsSurviveAParcel() {
        McqBO mcq = ResultTest.mcq("Q", 3);
        mcq.imageUrl = "file:///q.png";
        McqBO copy = roundTrip(mcq, McqBO.CREATOR);
        // One list compares all seven fields at once; 3L shows that CorrectIndex is a long.
        assertEquals(Arrays.asList(3L, "Q", "a", "b", "c", "d", "file:///q.png"),
                Arrays.asList(copy.CorrectIndex, copy.Question, copy.Option1, copy.Option2, copy.Option3, copy.Option4, copy.imageUrl));

        QuizBO answer = roundTrip(new QuizBO(mcq, null, OptionType.C), QuizBO.CREATOR);
        // A null response type comes back as null.
        assertNull(answer.getResponseType());
        assertEquals(OptionType.C, answer.getUserSelectedOption());
        assertEquals("Q", answer.getMcqBO().Question);

        QuizResultsBO results = roundTrip(new QuizResultsBO(Arrays.asList(new QuizBO(mcq, ResponseType.WRONG, OptionType.A))), QuizResultsBO.CREATOR);
        assertEquals(ResponseType.WRONG, results.getQuizResults().get(0).getResponseType());
        assertEquals(1, roundTrip(new McqListBO(Arrays.asList(mcq)), McqListBO.CREATOR).getMcqBOList().size());
        // A list model built without a list comes back with a null list, not an empty one.
        assertNull(roundTrip(new McqListBO(), McqListBO.CREATOR).getMcqBOList());
    }

    @Test
    public void levelAdapterTintsADrawableBlue() {
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        // An empty list, level 1 and a null listener are enough, because only the tint method is
        // called.
        LevelAdapter adapter = new LevelAdapter(app, new ArrayList<>(), 1, null);
        adapter.applyThemeToDrawable(drawable);
        // PorterDuffColorFilter equality compares color and mode, so a newly built filter can
        // stand as the expected value.
        assertEquals(new PorterDuffColorFilter(Color.BLUE, PorterDuff.Mode.SRC_ATOP), drawable.getColorFilter());
        // A null drawable must not throw.
        adapter.applyThemeToDrawable(null);
    }
}

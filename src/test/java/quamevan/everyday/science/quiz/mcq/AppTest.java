/*
 * Base class for the Robolectric tests. System properties tell the app's database and Remote
 * Config replacements which JSON files to read. Static helpers drive the main looper, start
 * activities and fetch views. An @After step clears the properties and the static singletons, so
 * no test sees another's state. A test sets a property before it starts the activity or onCreate
 * call that reads it.
 */
package quamevan.everyday.science.quiz.mcq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import quamevan.everyday.science.quiz.mcq.utilities.EventLogUtil;

/**
 * Runs the app as the manifest starts it, with the database and Remote Config replacements
 * pointed at files of the test's own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Path where the build copies the test resource quiz.json; tests pass it to database().
     */
    static final String QUIZ = "target/test-classes/quiz.json";

    final Application app = RuntimeEnvironment.getApplication();

    @After
    public void resetServices() throws Exception {
        System.clearProperty("firebase.database.file");
        System.clearProperty("firebase.remoteconfig.file");
        // The app's singletons outlive one test; each test starts with fresh ones.
        for (Class<?> type : new Class<?>[]{FirebaseRemoteConfig.class, FirebaseAnalytics.class, EventLogUtil.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Only fields typed as the class itself are cleared, which matches a singleton's
                // instance field. set(null, null) works only because such a field is static.
                if (field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /**
     * Runs every task already due on the main looper, without moving its clock forward.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward and runs the tasks that come due in between; this is
     * how tests reach timed events.
     */
    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each call makes a new temp file, so two tests never write the same one.
     */
    static String file(String json) throws Exception {
        File file = File.createTempFile("data", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    static void database(String path) {
        System.setProperty("firebase.database.file", path);
    }

    /** Lets the app fetch and activate the given Remote Config values, as at its start. */
    void remoteConfig(String json) throws Exception {
        // The property must be set before app.onCreate runs, because that call starts the fetch.
        // idle then lets the fetch and activation finish.
        System.setProperty("firebase.remoteconfig.file", file(json));
        app.onCreate();
        idle();
    }

    void offline() {
        // A null active network is what an offline device reports.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible. idle then runs any work those
        // steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    Intent next() {
        // Consumes one started intent recorded by the shadow application, or returns null when
        // none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity that the app asked for last, which must be of the given type. */
    <T extends Activity> T startNext(Class<T> type) {
        Intent intent = next();
        // Fails with both class names when the app asked for a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    static void refresh(Activity activity) throws Exception {
        // SwipeRefreshLayout has no public getter for its listener, so the private mListener field
        // is read to fire the same callback a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_refresh))).onRefresh();
        idle();
    }

    /** The view of the question page at the given position. */
    static View page(FragmentActivity activity, int position) {
        // The tag follows the scheme FragmentPagerAdapter uses, pager id then position. Only pages
        // the adapter has already made are found; any other position gives a null fragment, and
        // getView then throws NullPointerException.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + position).getView();
    }

    /** The list's rows, laid out on a large screen. */
    static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // A 2000-pixel square gives short lists room to lay out all their rows as children.
        int size = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 2000, 2000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Reports which resource the drawable was loaded from, so tests can compare it with R.drawable
     * ids.
     */
    static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }
}

/*
 * Lazily created single instance wrapping FirebaseAnalytics, plus static helpers for UTC
 * timestamps and string truncation. getInstance builds the instance on its first call using the
 * given Context and ignores the Context on every later call, so the analytics object is tied to
 * whatever Context arrived first. trackSubject and the collection switch both act on that shared
 * FirebaseAnalytics object.
 */
package quamevan.everyday.science.quiz.mcq.utilities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class EventLogUtil {
    private static final int FIRE_BASE_MAX_USER_PROPERTY_LENGTH = 36;
    private static final int FIRE_BASE_MAX_KEY_EVENT_LENGTH = 40;
    private static final int FIRE_BASE_MAX_VALUE_EVENT_LENGTH = 100;

    private FirebaseAnalytics firebaseAnalytics;
    private static EventLogUtil eventLogUtil;
    private static final String TAG = EventLogUtil.class.getSimpleName();

    private EventLogUtil() {

    }

    private EventLogUtil(Context context) {
        if (firebaseAnalytics == null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        }
    }

    /**
     * Returns the shared instance, creating it from this Context only when none exists yet.
     */
    public static EventLogUtil getInstance(Context context) {
        if (eventLogUtil == null) {
            eventLogUtil = new EventLogUtil(context);
        }
        return eventLogUtil;
    }

    /**
     * Turns analytics collection on or off for the shared FirebaseAnalytics object.
     */
    public void setAnalyticsCollectionStatus(boolean status) {
        firebaseAnalytics.setAnalyticsCollectionEnabled(status);
    }

    public void trackSubject(String subject) {
        // The subject is stored under three keys so it appears under each of them on the logged
        // event.
        Bundle bundle = new Bundle();
        bundle.putString("value", subject);
        bundle.putString("content", subject);
        bundle.putString("item_name", subject);
        // The subject is the event name itself; a second event named "test_" plus the subject is
        // logged with no parameters.
        firebaseAnalytics.logEvent(subject, bundle);

        firebaseAnalytics.logEvent("test_" + subject, null);
    }

    /**
     * format is a SimpleDateFormat pattern and an invalid one throws IllegalArgumentException;
     * "yyyy-MM-dd" gives today's date in UTC, not device local time.
     */
    public static String getCurrentUTCTime(String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * Keeps only the first maxLength characters: "abcdef" with maxLength 4 gives "abcd". Null,
     * empty and shorter strings are returned unchanged; a negative maxLength makes substring
     * throw, which is logged and the input returned.
     */
    public static String removeExceedingCharacters(String input, int maxLength) {
        try {
            if (input != null && !input.isEmpty()) {
                if (input.length() > maxLength) {
                    return input.substring(0, maxLength);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        return input;
    }
}

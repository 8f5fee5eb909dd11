/*
 * Holds the shared string keys and notification ids used across the app, so that a value written
 * under a key, such as a fragment argument or a stored preference, is read back under the same
 * string.
 */
package quamevan.everyday.science.quiz.mcq.common;

public class Constants {

    public static final String TOPIC_GLOBAL = "global";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String PUSH_NOTIFICATION = "pushNotification";
    /**
     * MCQ_INDEX, MCQ_BO and TIMER_IN_MILLIS name the arguments that McqFragment.newInstance packs
     * and onCreate reads back.
     */
    public static final String MCQ_INDEX = "mcqIndex";
    public static final String QUIZ_RESULT_BO = "quizResultList";
    public static final String MCQ_BO = "mcqBO";
    public static final String KEY_SUBJECT = "keySubject";
    public static final String QUIZ_SCORE = "quizScore";
    public static final String LOGIN_TYPE = "LOGIN_TYPE";
    public static final String User_is_login = "User_is_login";
    /**
     * Boolean preference, default false, that decides whether a wrong answer vibrates.
     */
    public static final String VIBRATION_ALLOWED_KEY = "vibrationAllowed";
    /**
     * Stored count of fifty-fifty uses, shared by every question page.
     */
    public static final String KEY_FIFTY_COUNT = "keyFiftyCount";
    public static final String KEY_LEVEL = "keyLevel";
    public static final String KEY_LEVEL_NO = "keyLevelNo";
    public static final String KEY_ENABLE_LEVEL_NO = "enableLevelNo";
    public static final String TIMER_IN_MILLIS = "timerInMillis";

    // id to handle the notification in the notification tray
    public static final int NOTIFICATION_ID = 100;
    public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
}

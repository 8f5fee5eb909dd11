/*
 * Decides from Firebase Remote Config whether the installed app is older than a required version
 * and, if so, passes the store URL to a listener. A Builder gathers the context and listener, and
 * its check builds the checker and runs the test at once. check reads the flag, the required
 * version and the URL from the remote config singleton's current values and fetches nothing
 * itself. It compares the required version with the app's versionName after stripping letters and
 * hyphens.
 */
package quamevan.everyday.science.quiz.mcq.forceupdate;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import quamevan.everyday.science.quiz.mcq.utilities.Version;

public class ForceUpdateChecker {

    /**
     * Remote Config parameter names: the on/off flag, the minimum version string and the URL
     * handed to the listener.
     */
    public static final String KEY_UPDATE_REQUIRED = "force_update_required";
    public static final String KEY_CURRENT_VERSION = "force_update_current_version";
    public static final String KEY_UPDATE_URL = "force_update_store_url";

    private final static String TAG = ForceUpdateChecker.class.getSimpleName();

    private Context context;
    private OnUpdateNeededListener onUpdateNeededListener;

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public ForceUpdateChecker(Context context, OnUpdateNeededListener onUpdateNeededListener) {
        this.context = context;
        this.onUpdateNeededListener = onUpdateNeededListener;
    }

    /**
     * When the flag is false, no version is read and the listener is not called.
     */
    public void check() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        if (remoteConfig.getBoolean(KEY_UPDATE_REQUIRED)) {
            String currentVersion = remoteConfig.getString(KEY_CURRENT_VERSION);
            String appVersion = getAppVersion(context);
            String updateUrl = remoteConfig.getString(KEY_UPDATE_URL);

            // The listener is called only when the remote version is strictly newer and a listener
            // was supplied; with a null listener the check has no effect.
            if (isUpdateRequired(currentVersion, appVersion) && onUpdateNeededListener != null) {
                onUpdateNeededListener.onUpdateNeeded(updateUrl);
            }
        }
    }

    /**
     * True only when Version.compareTo returns exactly 1 for the remote version against the app
     * version; any other result, including equal versions, means no update. Example: remote "2.1"
     * against app "2.0" gives true.
     */
    private boolean isUpdateRequired(String curVersion, String prevVersion) {
        Version current = new Version(curVersion);
        Version previous = new Version(prevVersion);

        if (current.compareTo(previous) == 1) {
            return true;
        }
        return false;
    }


    /**
     * Returns versionName with every letter and hyphen removed, so "1.4.2-beta" becomes "1.4.2".
     * When the package is not found, the error is logged and "" is returned.
     */
    private String getAppVersion(Context context) {
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return result;
    }

    public static class Builder {

        private Context context;
        private OnUpdateNeededListener onUpdateNeededListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder onUpdateNeeded(OnUpdateNeededListener onUpdateNeededListener) {
            this.onUpdateNeededListener = onUpdateNeededListener;
            return this;
        }

        public ForceUpdateChecker build() {
            return new ForceUpdateChecker(context, onUpdateNeededListener);
        }

        /**
         * Shortcut for build() followed by check(); it returns the checker so the caller can run
         * check again later.
         */
        public ForceUpdateChecker check() {
            ForceUpdateChecker forceUpdateChecker = build();
            forceUpdateChecker.check();

            return forceUpdateChecker;
        }
    }

    //Listener
    public interface OnUpdateNeededListener {
        /**
         * Receives the raw string stored under KEY_UPDATE_URL.
         */
        void onUpdateNeeded(String updateUrl);
    }
}

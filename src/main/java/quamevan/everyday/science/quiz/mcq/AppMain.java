/*
 * Sets up app-wide services once when the process starts. It registers local defaults for the
 * three force-update keys, fetches remote config with a 60-second cache limit and activates the
 * values only if the fetch succeeds. It then starts mobile ads, turns on offline persistence for
 * the realtime database and enables crash reporting. Until a fetch is activated, the update check
 * sees "no update required" and the bundled version name.
 */
package quamevan.everyday.science.quiz.mcq;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import quamevan.everyday.science.quiz.mcq.forceupdate.ForceUpdateChecker;

import java.util.HashMap;
import java.util.Map;

public class AppMain extends MultiDexApplication {
    public static final String TAG = "AppMain";

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Map<String, Object> defaultMap = new HashMap<>();
        defaultMap.put(ForceUpdateChecker.KEY_UPDATE_REQUIRED, false);
        defaultMap.put(ForceUpdateChecker.KEY_CURRENT_VERSION, BuildConfig.VERSION_NAME);
        defaultMap.put(ForceUpdateChecker.KEY_UPDATE_URL, this.getPackageName());
        remoteConfig.setDefaultsAsync(defaultMap);
        // Values cached less than 60 seconds ago are reused instead of asking the server; a failed
        // fetch leaves the defaults or earlier activated values in force.
        remoteConfig.fetch(60).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                remoteConfig.activate();
            }
        });

        MobileAds.initialize(this.getApplicationContext(), this.getString(R.string.banner_ad_id));
        // Persistence must be enabled before any other use of the database instance, so it is set
        // here, ahead of every activity's reads.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    }

    @SuppressWarnings({"SameParameterValue", "unused"})
    private String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // Drops letters and hyphens, so "4.0.4-beta" becomes "4.0.4"; if the package lookup
            // fails the empty string is returned.
            versionName = versionName.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, e.getMessage());
        }
        return versionName;
    }
}

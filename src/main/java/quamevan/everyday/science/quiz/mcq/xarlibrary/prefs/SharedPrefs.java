/*
 * Thin wrapper that reads and writes int, boolean and string values by key in the app's default
 * shared preferences. The overload is chosen by the type of the default or value argument. Each
 * call fetches the preferences again from the stored context.
 */
package quamevan.everyday.science.quiz.mcq.xarlibrary.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPrefs {

    private Context mContext;

    public SharedPrefs(Context context) {
        this.mContext = context;
    }

    /**
     * Returns defaultValue when the key has never been saved. A key saved with a different type
     * throws ClassCastException.
     */
    public int read(String key, int defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getInt(key, defaultValue);
    }

    public void save(String key, int value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        // commit writes synchronously, so the value is on disk when save returns, at the cost of
        // blocking the calling thread.
        editor.commit();
    }

    public boolean read(String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public void save(String key, boolean value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public String read(String key, String defaultValue) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        return sharedPreferences.getString(key, defaultValue);
    }

    public void save(String key, String value) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }

}

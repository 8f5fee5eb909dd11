/*
 * Wraps a Context and builds implicit intents from the package name and string resources: a store
 * page view, a plain-text share through a chooser, and a mailto feedback message. Every method
 * starts its intent on the held context right away. The web store link is the one shared fallback
 * for both rating and sharing.
 */
package quamevan.everyday.science.quiz.mcq.xarlibrary.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import quamevan.everyday.science.quiz.mcq.BuildConfig;
import quamevan.everyday.science.quiz.mcq.R;

/**
 * Starts the rate, share and feedback intents of the settings screen.
 */
public class IntentOP {

    private Context mContext;

    public IntentOP(Context context) {
        this.mContext = context;
    }

    /**
     * Opens the store app at this app's page, or the web store page when no store app is there.
     */
    public void rateThisApp() {
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + mContext.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // The web link is built from the same package id as the market URI, so both point at
            // the same listing.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getWebStoreLink())));
        }
    }

    public void shareThisApp() {
        String appName = mContext.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        // The shared text carries the https link rather than the market URI, so receivers without
        // a store app can still open it.
        intent.putExtra(Intent.EXTRA_TEXT, "Try " + appName + ": " + getWebStoreLink());
        // The chooser makes the system show its app picker each time instead of going to a default
        // app.
        mContext.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public void giveFeedBack() {
        // ACTION_SENDTO with a mailto: URI limits the handlers to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + mContext.getString(R.string.feedback_email)));
        // The subject includes the build's version name, so each message shows which release it
        // came from.
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback: " + mContext.getString(R.string.app_name)
                + " " + BuildConfig.VERSION_NAME);
        mContext.startActivity(intent);
    }

    private String getWebStoreLink() {
        return "https://play.google.com/store/apps/details?id=" + mContext.getPackageName();
    }
}
